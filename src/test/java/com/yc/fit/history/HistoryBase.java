package com.yc.fit.history;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.database.hourRaw.HourRawEntity;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

/** The history and measurement tests' start: empty health tables and no callbacks of earlier
 *  tests' screens (the database and the callback lists are singletons that outlive a test's app),
 *  then the app started with the stand-in band bound, connected and done with its post-connect sync. */
public abstract class HistoryBase extends FitTest {

    @Before
    public void cleanState() throws Exception {
        clearTables(StepBean.class, SleepBean.class, HRBean.class, BOBean.class, BPBean.class, HourRawEntity.class);
        ((Collection<?>) field(DevMeasureUtil.getInstance(), "devMeasureCallbackHashSet")).clear();
        DevDataSyncHelper.getInstance().callbackHashSet.clear();
    }

    /** Starts the app bound to the band, which answers info, battery and (empty) sleep. */
    protected MainActivity startWithBand() {
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5002B0101");
        band.addReply("AB0003FF2080 -> AB0005FF20800055");
        band.addReply("AB0003FF0B81 -> AB0006FF0B84FFFF00");
        return startBound();
    }

    protected static String hex(int... bytes) {
        StringBuilder s = new StringBuilder();
        for (int b : bytes) {
            s.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return s.toString();
    }

    protected static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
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
}
