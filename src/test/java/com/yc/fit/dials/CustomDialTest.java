/*
 * Drives the custom dial editor from start to finish and checks the bytes the band receives. The
 * test opens the style screen from the device tab, picks a 300 x 300 red picture and sets the text
 * colour, time position and top and bottom contents. It then clears what the band has received, so
 * that only the save's traffic is counted. After Save it waits up to 60 s for the editor to
 * finish, then checks the progress text, the image packets, the command sequence and the stored
 * settings.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceCustomUiStyleActivity;
import com.yc.fit.activity.device.DeviceUIStyleSettingActivity;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.views.TitleBar;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** J32: a picture from the gallery, colour, time position and contents -> RGB565 image packets -> 0xFF32 / 0xFF33. */
public class CustomDialTest extends DialsBase {

    @Test
    public void customDialImageIsSentWithItsSettings() throws Exception {
        // No reply rules are given for this flow.
        replies();
        deviceTab();
        DeviceUIStyleSettingActivity styles = open(R.id.device_ui_style_item, DeviceUIStyleSettingActivity.class);
        styles.findViewById(R.id.device_style_ui_custom).performClick();
        idle(300);
        styles.findViewById(R.id.device_custom_edit_item).performClick();
        DeviceCustomUiStyleActivity edit = next(styles, DeviceCustomUiStyleActivity.class);

        // A fully opaque red source bigger than the 240 x 240 dial, so it has to be scaled down
        // before sending.
        int[] red = new int[300 * 300];
        Arrays.fill(red, 0xFFFF0000);
        pickFromGallery(edit, R.id.device_select_image_layout, png("red.png", 300, 300, red));
        // The view named _3 is asserted below to be stored as text colour 2.
        tap(edit, R.id.device_text_color_3);
        tap(edit, R.id.time_position_item);
        pick(1);
        tap(edit, R.id.time_top_content_item);
        pick(2);
        tap(edit, R.id.time_bottom_content_item);
        pick(4);
        // Clearing here keeps the packets and commands from the set-up steps out of the counts
        // checked below.
        band.clearReceived();

        ((TitleBar) edit.findViewById(R.id.titleBar)).getChildAt(3).performClick(); // Save
        // 240x240 and, as the band scales dials, 192x192, RGB565: (115200 + 73728) / 18 = 10496 packets
        waitFor(edit::isFinishing, 60000);
        // The progress dialog is still readable after the editor finishes, and its text must have
        // reached 100%.
        TextView percent = progressDialog().findViewById(R.id.transport_image_progress_txtView);
        assertEquals("100%", percent.getText().toString());

        List<byte[]> packets = band.received(BleSomeCfg.imageDataWriteUUID);
        assertEquals(10496, packets.size());
        byte[] first = new byte[20];
        // Each packet holds 9 pixels of 2 bytes; red converts to RGB565 0xF800, all five red bits
        // set, stored high byte first.
        for (int i = 2; i < 20; i += 2) first[i] = (byte) 0xF8; // index 0, then red pixels F800
        assertArrayEquals(first, packets.get(0));
        assertEquals(0x28, packets.get(10495)[0]); // index 10495 = 0x28FF
        assertEquals((byte) 0xFF, packets.get(10495)[1]);
        // start, then the settings with the image flag, then the end of the transfer
        assertEquals(Arrays.asList("AB0005FF33010000", "AB0007FF320102010204", "AB0005FF33000000"), sent());
        // Besides the transfer, saving must store that an image is chosen, the colour index and a
        // non-empty image path.
        DevUISettingEntity saved = SharedPrefereceDevUI.read();
        assertTrue(saved.isChooseImage());
        assertEquals(2, saved.getTextColor());
        assertFalse(saved.getImagePath().isEmpty());
    }
}
