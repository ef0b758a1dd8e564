/*
 * Runs the firmware update screen end to end for two band types. The band's info reply is fixed at
 * version 1.0.1, so the server's 1.0.2 counts as newer. update() opens the screen, taps update,
 * waits for the new-firmware prompt and confirms it. Each test then waits for the success text and
 * checks that the progress ring reached 360.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.yc.fit.R;
import com.yc.fit.activity.device.WristbandOtaActivity;
import com.yc.fit.bleModule.NpBleManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** J35: the server's firmware (1.0.2) is newer than the band's (1.0.1) -> confirm -> download -> DFU with progress. */
public class FirmwareUpdateTest extends DialsBase {

    /**
     * The byte put in place of %s is 00 in the Nordic test and 03 in the Goodix test; the rest of
     * the reply is the same.
     */
    private static final String INFO_101 = "AB0002FF21 -> AB000CFF21010001%s77C5002B0101";

    private WristbandOtaActivity update() {
        deviceTab();
        WristbandOtaActivity screen = open(R.id.device_ota_item, WristbandOtaActivity.class);
        tap(screen, R.id.ota_update_btn);
        waitFor(() -> dialogTexts().contains(screen.getString(R.string.find_new_firmware_message)), 20000);
        answer(true);
        return screen;
    }

    private static int progressShown(WristbandOtaActivity screen) {
        // the ring's sweep: 360 degrees at 100 %
        return ReflectionHelpers.getField(screen.findViewById(R.id.ota_progress_view), "progressValue");
    }

    @Test
    public void nordicBandGetsTheFirmwareAndReconnects() throws Exception {
        replies(String.format(INFO_101, "00"));
        WristbandOtaActivity screen = update();
        waitFor(() -> dialogTexts().contains(screen.getString(R.string.ota_success)), 30000);

        byte[] firmware = Files.readAllBytes(new File("stubs/server/files/firmware/StandInBand_1.0.2.zip").toPath());
        // The band must receive the server's zip byte for byte.
        assertArrayEquals(firmware, band.firmwareImages().get(0));
        assertEquals("NORDIC", band.firmwareType());
        assertEquals(360, progressShown(screen));
        // After success the screen finishes and the band connects again.
        waitFor(() -> screen.isFinishing() && NpBleManager.getInstance().isConnected(), 10000);
    }

    @Test
    public void goodixBandIsToldOnceAndUpdated() throws Exception {
        replies(String.format(INFO_101, "03"));
        WristbandOtaActivity screen = update();
        waitFor(() -> dialogTexts().contains(screen.getString(R.string.ota_success)), 30000);
        assertEquals(360, progressShown(screen));
        // Sixteen seconds of looper time let any resend timer fire before the start frames are
        // counted.
        idle(16000);
        // "DR01" starts the Goodix update: written once, not resent while the update runs
        assertEquals(1, sent("AB0006FF4844523031").size());
    }
}
