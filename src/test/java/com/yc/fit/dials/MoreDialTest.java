/*
 * Tests the find-more-dial path: the styles screen, the server's dial list, then download, image
 * transfer and the final 0xFF29 [3] choice. chooseDial walks to the "use this dial?" prompt and
 * clears what the band has received, so later sent() lists hold only what follows the choice.
 * moreDials also confirms the prompt. The three tests cover a completed transfer, Back while the
 * band stalls the transfer, and Back while the download still runs.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceFindMoreDialActivity;
import com.yc.fit.activity.device.DeviceUIStyleSettingActivity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** J33: a dial bin from the server's list (skin type 2) -> downloaded -> sent as image packets -> 0xFF29 [3]. */
public class MoreDialTest extends DialsBase {

    private DeviceFindMoreDialActivity moreDials() {
        DeviceFindMoreDialActivity screen = chooseDial();
        answer(true); // use this dial
        return screen;
    }

    /** Device tab -> dial styles -> find more -> the first dial tapped: "use this dial?" shows. */
    private DeviceFindMoreDialActivity chooseDial() {
        deviceTab();
        DeviceUIStyleSettingActivity styles = open(R.id.device_ui_style_item, DeviceUIStyleSettingActivity.class);
        View more = styles.findViewById(R.id.find_more_dial_layout);
        // The find-more entry becomes visible only after the skin list loads.
        waitFor(() -> more.getVisibility() == View.VISIBLE, 5000);
        more.performClick();
        idle(100);
        DeviceFindMoreDialActivity screen = next(styles, DeviceFindMoreDialActivity.class);
        RecyclerView list = screen.findViewById(R.id.swipeMenuRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        band.clearReceived();
        return screen;
    }

    @Test
    public void dialIsDownloadedSentAndChosen() throws Exception {
        replies();
        DeviceFindMoreDialActivity screen = moreDials();
        waitFor(() -> sent().contains("AB0003FF2903"), 20000);

        byte[] bin = Files.readAllBytes(new File("stubs/server/files/dial/StandInBand_7.bin").toPath());
        // The download is stored under the app's files directory without the .bin suffix and must
        // match the server's file.
        assertArrayEquals(bin, Files.readAllBytes(new File(screen.getFilesDir(), "DiriFit/dials/StandInBand_7").toPath()));
        List<byte[]> packets = band.received(BleSomeCfg.imageDataWriteUUID);
        assertEquals(1, packets.size());
        // The bin fits one 20-byte packet: bytes 0 and 1 are index 0 and the file follows, padded
        // with zeros. arraycopy would throw if the file were longer than 18 bytes.
        byte[] expected = new byte[20];
        System.arraycopy(bin, 0, expected, 2, bin.length);
        assertArrayEquals(expected, packets.get(0));
        // The count is 0005 for FF, 33 and three payload bytes; the payload starts with 01 and
        // then 00 before the choice frame with payload 03.
        assertEquals(Arrays.asList("AB0005FF33010100", "AB0005FF33000100", "AB0003FF2903"), sent());
        assertEquals(UIModeStyle.MORE_DIAL, SharedPrefereceDevUIStyle.read());
        // Once the transfer ends, the first text line of the progress dialog reads 100%.
        assertEquals("100%", text(progressDialog().getWindow().getDecorView()).split("\n")[0]);
    }

    @Test
    public void backDuringTransferAsksAndGivingUpCancelsOnTheBand() throws Exception {
        // An entry with nothing after the arrow leaves that frame unanswered, so the transfer
        // stops after its opening frame.
        replies("AB0005FF3301 ->"); // the band never asks for the first packet
        DeviceFindMoreDialActivity screen = moreDials();
        waitFor(() -> sent().contains("AB0005FF33010100"), 20000);

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        // Back during a transfer asks for confirmation instead of leaving.
        assertFalse(screen.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        answer(true); // give up
        idle(3000);
        // the band supports cancelling a dial: mode 2, then back to the first dial
        assertEquals(Arrays.asList("AB0005FF33010100", "AB0005FF33020100", "AB0003FF2900"), sent());
        assertTrue(screen.isFinishing());
        assertFalse(NpBleManager.getInstance().isImageTransmissionMode());
        assertEquals(UIModeStyle.DEFAULT1, SharedPrefereceDevUIStyle.read());
    }

    @Test
    public void backBeforeTheDownloadEndsStartsNoTransfer() throws Exception {
        replies();
        DeviceFindMoreDialActivity screen = chooseDial();
        // use this dial, then Back at once, while the download runs
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        Handler handler = ReflectionHelpers.getField(screen, "handler");
        // Message 0 arrives while the main looper is paused, so it stays queued; this wait checks
        // it in real time, up to 20 s.
        for (long end = System.currentTimeMillis() + 20000; !handler.hasMessages(0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10); // until the download's end is queued
        }
        // Running that message on a finishing screen must not start any transfer, so the band
        // receives nothing.
        idle(1000);
        assertEquals(Arrays.asList(), sent());
    }
}
