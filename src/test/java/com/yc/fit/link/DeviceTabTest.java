/*
 * Tests the Device tab against the simulated band shared through LinkBase: unbinding, factory
 * reset, finding the band, and how the tab follows the band's reported info. The first three tests
 * start from deviceTabWithSedentaryOn, so each has a reminder and a step goal to lose and an empty
 * packet log. The last test scripts its own info replies, then calls replies() and drops the link
 * so the reconnect sees the default band. Sent commands are checked as whole hex frames.
 */
package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.device.DeviceListActivity;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.utils.PreferencesUtils;

import org.junit.Test;

/** J6 unbind, J7 factory reset, J8 find the band, J42 the Device tab's state. */
public class DeviceTabTest extends LinkBase {

    /**
     * Binds, stores a sedentary reminder switched on (60) and a step goal of 12000, and opens the
     * Device tab. It then empties the band's received log, so sent().get(0) in a test is the first
     * frame its own tap produced.
     */
    private MainActivity deviceTabWithSedentaryOn() {
        MainActivity main = startBound();
        LongSitEntity longSit = new LongSitEntity();
        longSit.setBoolLongSitEnable(true);
        longSit.setIntLongSitDuration(60);
        SharedPrefereceLongSit.save(longSit);
        PreferencesUtils.getInstance().putString("sportsTargetValue", "12000");
        main.findViewById(R.id.page2).performClick();
        idle(100);
        // Confirms the tab really shows the reminder as on before any action, so a later "unopen"
        // check proves a change rather than a default.
        assertEquals(main.getString(R.string.open), shown(main, R.id.device_long_sit_state_tv));
        band.clearReceived();
        return main;
    }

    @Test
    public void unbindDisconnectsAndClearsTheBand() {
        MainActivity main = deviceTabWithSedentaryOn();
        main.findViewById(R.id.device_unbind_btn).performClick();
        // The tap alone does not act; the step is finished with answer(true) before waiting.
        answer(true);
        // The long idle gives the disconnect and the clearing of stored data time to finish before
        // the checks.
        idle(4000);
        assertFalse(band.isConnected());
        assertFalse(NpBleManager.getInstance().isConnected());
        // Unbinding drops both the stored device and the reminder setting, and the tab falls back
        // to "--" and the bind action.
        assertNull(SharedPrefereceDevice.read());
        assertNull(SharedPrefereceLongSit.read());
        assertEquals("--", shown(main, R.id.device_name_txtView));
        assertEquals(main.getString(R.string.bind_device), shown(main, R.id.device_oper_txtView));
        assertEquals(main.getString(R.string.unopen), shown(main, R.id.device_long_sit_state_tv));

        // the Index banner now offers binding, and leads to the device list
        main.findViewById(R.id.page1).performClick();
        idle(100);
        assertEquals(main.getString(R.string.not_bond_device), shown(main, R.id.index_ble_state_tv));
        // With no bound device the Index banner opens the device list instead.
        main.findViewById(R.id.index_connect_state_view).performClick();
        next(main, DeviceListActivity.class);
    }

    @Test
    public void factoryResetSendsResetAndClearsSettings() {
        MainActivity main = deviceTabWithSedentaryOn();
        main.findViewById(R.id.device_reset_item_layout).performClick();
        answer(true);
        idle(100);
        // The reset frame differs from the find frame in findSendsFindCommand only in the command
        // byte (26 against 2C).
        assertEquals("AB0003FF2680", sent().get(0));
        assertNull(SharedPrefereceLongSit.read());
        assertEquals(main.getString(R.string.unopen), shown(main, R.id.device_long_sit_state_tv));
        // the step goal goes back to the default every other screen uses
        assertEquals("8000", PreferencesUtils.getInstance().getString("sportsTargetValue", null));
        // Unlike unbinding, a reset keeps the link and the stored device MAC.
        assertTrue(band.isConnected());
        assertEquals(band.getMac(), SharedPrefereceDevice.read().getMac());
    }

    @Test
    public void findSendsFindCommand() {
        MainActivity main = deviceTabWithSedentaryOn();
        main.findViewById(R.id.device_find_device_item_layout).performClick();
        idle(100);
        assertEquals("AB0003FF2C80", sent().get(0));
    }

    @Test
    public void deviceTabFollowsTheBandsInfo() throws Exception {
        // With no cached skins, the device picture can only come from the server.
        clearTables(DeviceSkinEntity.class);
        // firmware 1.0.1 (the server offers 1.0.2), HR / BP / SpO2 only, Telink platform
        band.clearReplies();
        band.addReply("AB0002FF21 -> AB000CFF2101000101070000000001");
        band.addReply("AB0003FF2080 -> AB0005FF20800132");
        MainActivity main = startBound();
        main.findViewById(R.id.page2).performClick();
        ImageView picture = main.findViewById(R.id.device_icon_iv);
        View hint = main.findViewById(R.id.iv_upgrade_tip);
        // Both the picture and the upgrade hint arrive asynchronously from the server, hence the
        // combined wait of up to 20 s.
        waitFor(() -> picture.getDrawable() != null && hint.getVisibility() == View.VISIBLE, 20000);

        assertEquals("50%", shown(main, R.id.dev_battery_tv));
        assertEquals("1.0.1", shown(main, R.id.device_info_firmware_tv));
        // All seven feature rows stay hidden because the scripted info reply lists only HR, BP and
        // SpO2.
        for (int row : new int[]{R.id.device_ui_style_item, R.id.all_day_hr_item, R.id.device_contacts_item,
                R.id.drink_water_item, R.id.time_24format_item, R.id.device_money_item, R.id.woman_remind_item}) {
            assertEquals(View.GONE, main.findViewById(row).getVisibility());
        }
        // the server's device picture (skin type 3: a dark grey pixel)
        assertEquals(Color.rgb(0x30, 0x30, 0x30), ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        // the sample band: every feature row, no newer firmware
        replies();
        band.dropLink();
        idle(3500);
        waitSynced();
        waitFor(() -> hint.getVisibility() == View.GONE, 5000);
        // The default firmware is not older than the server's offer, so the hint goes away and
        // 1.0.3 shows.
        assertEquals("1.0.3", shown(main, R.id.device_info_firmware_tv));
        for (int row : new int[]{R.id.device_ui_style_item, R.id.all_day_hr_item, R.id.device_contacts_item,
                R.id.drink_water_item, R.id.time_24format_item, R.id.device_money_item, R.id.woman_remind_item}) {
            assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        }
    }
}
