/*
 * Drives the dial style screen against the test server and band, checking which 0xFF29 frame each
 * choice sends and which style it saves. Both tests begin with replies() and the Device tab. The
 * first also reopens the screen to see that the custom choice survives. The second stops the
 * server before the screen opens.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceUIStyleSettingActivity;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J31: the dial list from the server's skin list; a choice goes to the band as 0xFF29. */
public class DialStyleTest extends DialsBase {

    @Test
    public void presetAndCustomDialChoice() throws Exception {
        replies();
        deviceTab();
        DeviceUIStyleSettingActivity screen = open(R.id.device_ui_style_item, DeviceUIStyleSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.swipeMenuRecyclerView);
        // Two rows and a visible find-more entry mean the skin list has arrived, and the server
        // round trip gets up to 5 s.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && screen.findViewById(R.id.find_more_dial_layout).getVisibility() == View.VISIBLE, 5000);

        // second preset (the editable type-1 skin is not listed)
        list.measure(0, 0);
        // A RecyclerView creates no view holders until it is measured and laid out, and 2000 px is
        // tall enough for position 1 to get one.
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        // A frame is AB, then a count of the bytes that follow (0003 covers FF, 29, 01), then the
        // command and its payload; payload 01 picks the second preset.
        assertEquals(Arrays.asList("AB0003FF2901"), sent());
        assertEquals(UIModeStyle.DEFAULT2, SharedPrefereceDevUIStyle.read());

        // custom dial: 0xFF29 [2], then the default custom configuration, as no image is set
        band.clearReceived();
        screen.findViewById(R.id.device_style_ui_custom).performClick();
        idle(300);
        // AB0007 counts FF, 32 and five zero bytes.
        assertEquals(Arrays.asList("AB0003FF2902", "AB0007FF320000000000"), sent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_style_ui_choice_custom).getVisibility());

        // shown again when the screen reopens
        screen.finish();
        DeviceUIStyleSettingActivity again = reopen(screen);
        assertEquals(View.VISIBLE, again.findViewById(R.id.device_style_ui_choice_custom).getVisibility());
        assertTrue(SharedPrefereceDevUIStyle.read() == UIModeStyle.CUSTOM);
    }

    @Test
    public void offlineSkinListsLeaveNoLoadingDialog() throws Exception {
        replies();
        deviceTab();
        // With the server down, the skin list request fails, and that path must dismiss the
        // loading dialog within 5 s.
        server.stop();
        open(R.id.device_ui_style_item, DeviceUIStyleSettingActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing(), 5000);
    }
}
