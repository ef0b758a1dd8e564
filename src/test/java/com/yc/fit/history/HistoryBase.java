package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.WelcomeActivity;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.database.DatabaseUtils;
import com.yc.fit.database.hourRaw.HourRawEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import ycble.runchinaup.device.BleDevice;

/** The history and measurement tests' start: a clean link and empty health tables (the BLE manager,
 *  the database and the callback lists are singletons that outlive a test's app), then the app
 *  started with the stand-in band saved as DeviceListActivity saves it, connected by Main's resume
 *  and done with its post-connect sync. */
public abstract class HistoryBase extends FitTest {

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void cleanState() throws Exception {
        NpBleManager.getInstance().disConnectDevice();
        LiteOrm orm = DatabaseUtils.getInstall().getLiteOrm();
        if (orm != null) {
            for (Class<?> table : new Class<?>[]{StepBean.class, SleepBean.class, HRBean.class, BOBean.class,
                    BPBean.class, HourRawEntity.class}) {
                orm.delete(WhereBuilder.create(table));
            }
        }
        ((Collection<?>) field(DevMeasureUtil.getInstance(), "devMeasureCallbackHashSet")).clear();
        DevDataSyncHelper.getInstance().callbackHashSet.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the app bound to the band, which answers info, battery and (empty) sleep. */
    protected MainActivity startWithBand() {
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5002B0101");
        band.addReply("AB0003FF2080 -> AB0005FF20800055");
        band.addReply("AB0003FF0B81 -> AB0006FF0B84FFFF00");
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_sure).performClick();
        idle(600);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        NpBleManager ble = NpBleManager.getInstance();
        waitFor(() -> ble.isConnected() && !ble.isSyncHistoryData());
        return main;
    }

    /** Runs the looper in 50 ms steps until the condition holds, for at least 20 s of looper time
     *  and 30 s of real time (the app's worker threads run in real time). */
    protected static void waitFor(BooleanSupplier condition) {
        long realEnd = System.currentTimeMillis() + 30000;
        for (int t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > 20000 && System.currentTimeMillis() > realEnd) {
                throw new AssertionError("condition not met");
            }
            idle(50);
        }
    }

    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }

    /** Today (phone's clock) plus the given days, at the given hour and minute. */
    protected static Calendar day(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    protected static String hex(int... bytes) {
        StringBuilder s = new StringBuilder();
        for (int b : bytes) {
            s.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return s.toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The values of the first line a chart was given ("none": no chart). */
    protected static String points(View chart) throws Exception {
        Object bean = field(chart, "chartBean");
        if (bean == null) {
            return "none";
        }
        List<NpChartLineDataBean> lines = field(bean, "npChartLineDataBeans");
        StringBuilder s = new StringBuilder();
        for (NpLineEntry e : lines.get(0).getNpLineEntryList()) {
            s.append(s.length() > 0 ? " " : "").append(Math.round(e.getValue()));
        }
        return s.toString();
    }

    /** Clicks tab i of a tab bar (its i-th child view). */
    protected static void tab(View tabBar, int i) {
        ((ViewGroup) tabBar).getChildAt(i).performClick();
        idle(10);
    }

    /** The title bar's right icon of an activity. */
    protected static View rightIcon(Activity activity) {
        return activity.findViewById(R.id.rightView);
    }

    /** The title bar's back icon of an activity. */
    protected static View backIcon(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(0);
    }

    /** The texts of the given views under root, joined by spaces. */
    protected static String shown(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return s.toString();
    }

    protected static String shown(Activity activity, int... ids) {
        return shown(activity.getWindow().getDecorView(), ids);
    }
}
