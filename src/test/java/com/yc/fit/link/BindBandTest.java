/*
 * Drives binding and connecting through the app's screens. The first test binds from the Device
 * tab and checks the post-connect command order and the tab's status, battery and firmware. The
 * second starts with Bluetooth off and checks that the scan waits for the enable request's result.
 * The third drops the link of a bound band and checks that the app reconnects and re-runs its
 * post-connect sequence.
 */
package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.device.DeviceListActivity;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.junit.Test;

import java.util.Arrays;

/** J4 bind a band, J5 auto-connect and reconnect. */
public class BindBandTest extends LinkBase {

    @Test
    public void bindFromDeviceTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.page2).performClick();
        idle(200);
        TextView status = main.findViewById(R.id.device_oper_txtView);
        assertEquals(main.getString(R.string.bind_device), status.getText().toString());
        status.performClick();
        // Main is paused and stopped as it would be under the device list, and resumed at the end
        // so the Device tab refreshes.
        mainController.pause().stop();
        DeviceListActivity list = next(main, DeviceListActivity.class);
        // Gives the scan time to list the band before the row count is read.
        idle(1500);
        ListView listView = list.findViewById(R.id.band_wristband_listView);
        assertEquals(1, listView.getAdapter().getCount());
        assertTrue(text(list.getWindow().getDecorView()).contains(band.getMac()));
        listView.performItemClick(null, 0, 0);
        // Accepts the bind dialog the row click raised; the stored mac is checked right after.
        answer(true);

        assertEquals(band.getMac(), SharedPrefereceDevice.read().getMac());
        waitSynced();
        // After the sync, the list activity needs more time before it finishes.
        idle(1600);
        assertTrue(list.isFinishing());
        mainController.restart().start().resume();
        idle(100);
        // post-connect sequence: info, battery, time, language, hand light, user, DND, sleep monitor,
        // sedentary, unit, 5 alarms, all-day HR, steps, sleep
        assertEquals(Arrays.asList("FF21", "FF20", "FF22", "FF18", "FF12", "FF0F", "FF11", "FF0B", "FF10", "FF31",
                "FF0E", "FF0E", "FF0E", "FF0E", "FF0E", "FF2A", "FF0A", "FF0B"), commands());
        assertEquals("AB0002FF21", sent().get(0));
        assertEquals("AB0003FF2080", sent().get(1));
        // The eighteenth command is the sleep request, the last in the sequence above.
        assertEquals("AB0003FF0B81", sent().get(17));
        // the band's battery and info replies reach the Device tab
        assertEquals("85%", shown(main, R.id.dev_battery_tv));
        assertEquals("1.0.3", shown(main, R.id.device_info_firmware_tv));
        assertEquals(main.getString(R.string.device_had_conn), status.getText().toString());
        assertEquals(band.getName(), shown(main, R.id.device_name_txtView));
    }

    @Test
    public void indexBannerScanWaitsForBluetooth() {
        // With the adapter off, the device list cannot scan and must ask for Bluetooth first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = startApp();
        assertEquals(main.getString(R.string.not_bond_device),
                shown(main, R.id.index_ble_state_tv));
        main.findViewById(R.id.index_connect_state_view).performClick();
        DeviceListActivity list = next(main, DeviceListActivity.class);
        Intent ask = shadowOf(list).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        idle(1500);
        ListView listView = list.findViewById(R.id.band_wristband_listView);
        // No rows while Bluetooth stays off.
        assertEquals(0, listView.getAdapter().getCount());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Delivers RESULT_OK for the enable request, which is what lets the scan run and find the
        // band.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        idle(1500);
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void resumeConnectsSavedBandAndReconnectsAfterDrop() {
        MainActivity main = startBound();
        assertTrue(band.isConnected());
        assertEquals("AB0002FF21", sent().get(0));
        band.clearReceived();

        // After the drop, the Device tab must report not connected before any reconnect.
        band.dropLink();
        idle(200);
        assertFalse(NpBleManager.getInstance().isConnected());
        main.findViewById(R.id.page2).performClick();
        idle(100);
        assertEquals(main.getString(R.string.device_not_conn),
                shown(main, R.id.device_oper_txtView));
        // Waits for the reconnect; the first command logged is the info request again, so the
        // whole post-connect sequence starts over.
        idle(3000);
        waitSynced();
        assertEquals("AB0002FF21", sent().get(0));
        assertEquals(main.getString(R.string.device_had_conn),
                shown(main, R.id.device_oper_txtView));
    }
}
