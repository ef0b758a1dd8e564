/*
 * Tests the rules the link jobs rest on. A sleep sync missing segments and a band that never
 * answers a request each end after three requests. A band that reset itself resets the app's
 * settings. A short info reply still yields the firmware. Firmware versions compare part by part.
 */
package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.sleep.SleepDatabaseUtils;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceAudio;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;

import org.junit.Test;

import java.util.Collections;

/** The rules the link jobs rest on: lost packets, silent bands, the band's own reset, short info, versions. */
public class LinkRulesTest extends LinkBase {

    /**
     * The end frame counts 3 segments but only 2 arrive. The app asks 0xFF0B 0x81 three times in
     * all, then ends the sync and keeps what did arrive.
     */
    @Test
    public void lostSleepSegmentIsAskedForAgainThenGivenUp() {
        clearTables(SleepBean.class);
        band.clearReplies();
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5002B0101");
        // the end frame counts 3 segments, only 2 arrive
        band.addReply("AB0003FF0B81 -> " + SyncDashboardTest.sleep(1, 0, 0, 120) + " "
                + SyncDashboardTest.sleep(3, 0, 1, 90) + " AB0006FF0B84FFFF03");
        startBound();
        assertEquals(3, Collections.frequency(sent(), "AB0003FF0B81"));
        assertFalse(NpBleManager.getInstance().isSyncHistoryData());
        // The first segment (deep, 120 min) is stored even though the set never became complete.
        assertEquals("120", SleepDatabaseUtils.getInstance().getTodaySleepBean().getDeep());
    }

    /**
     * The band never answers the 0xFF47 request. After three tries the sync still finishes, and
     * the audio name from 0xFF36 is kept.
     */
    @Test
    public void bandSilentOnAudioMacStillEndsTheSync() {
        band.clearReplies();
        // audio name and audio MAC supported; the band names its audio side, never its MAC
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5003B0301");
        band.addReply("AB0002FF36 -> AB0011FF36" + "5374616E64496E417564696F000000");
        band.addReply("AB0003FF0B81 -> AB0006FF0B84FFFF00");
        startBound();
        assertEquals(3, Collections.frequency(sent(), "AB0003FF4780"));
        assertFalse(NpBleManager.getInstance().isSyncHistoryData());
        assertEquals("StandInAudio", SharedPrefereceAudio.read().getName());
    }

    /**
     * The info reply here tells the app that the band reset itself. The stored reminder is
     * switched off and the clock list is rewritten with 5 entries.
     */
    @Test
    public void bandResetOnItsOwnResetsTheAppsSettings() {
        LongSitEntity longSit = new LongSitEntity();
        longSit.setBoolLongSitEnable(true);
        SharedPrefereceLongSit.save(longSit);
        band.clearReplies();
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5002F0101");
        startBound();
        assertFalse(SharedPrefereceLongSit.read().isBoolLongSitEnable());
        assertEquals(5, SharedPrefereceClock.read().size());
    }

    /**
     * A reply that is too short to carry the function list must still set the firmware rather than
     * be dropped.
     */
    @Test
    public void infoReplyWithoutFunctionBytesStillGivesTheFirmware() {
        band.clearReplies();
        // 9 bytes: version 2.1.5 and the platform, no function list
        band.addReply("AB0002FF21 -> AB0005FF2102010500");
        startBound();
        assertEquals("2.1.5", DevFunctionHelper.getInstance().getDevInfoEntity().getFirmware());
    }

    /**
     * isCanOTA(current, offered) is true only when offered is newer, comparing each dotted part as
     * a number. For example, "1.0.9" against "1.0.10" compares 9 with 10, whereas a text compare
     * would rank 9 higher. In "1.0.10" against "1.1", 0 < 1 at the second part decides, whatever
     * the part count. Equal versions and an empty current version give false.
     */
    @Test
    public void firmwareVersionsCompareByParts() {
        assertTrue(DevDataBaleUtils.isCanOTA("1.2.10", "1.3.0"));
        assertTrue(DevDataBaleUtils.isCanOTA("1.0.9", "1.0.10"));
        assertTrue(DevDataBaleUtils.isCanOTA("1.0.10", "1.1"));
        assertFalse(DevDataBaleUtils.isCanOTA("1.3.0", "1.2.10"));
        assertFalse(DevDataBaleUtils.isCanOTA("1.0.3", "1.0.3"));
        assertFalse(DevDataBaleUtils.isCanOTA("", "1.0.3"));
    }
}
