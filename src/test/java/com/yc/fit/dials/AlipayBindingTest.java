package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.yc.fit.R;
import com.yc.fit.bleModule.NpBleManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** J41: a band that offers Alipay (info byte 13 bit 3) gets the binding tried after the sync; the pay
 *  service refuses, and the refusal ends the sync at once (not by the 10 s watchdog): the band stays usable. */
public class AlipayBindingTest extends DialsBase {

    @Test
    public void refusedBindingEndsTheSyncAndTheBandStaysUsable() throws Exception {
        replies("AB0002FF21 -> AB000CFF210100030077C5002B0901");
        long started = SystemClock.uptimeMillis();
        deviceTab();
        assertTrue(SystemClock.uptimeMillis() - started < 10000);
        assertTrue((Boolean) ReflectionHelpers.getField(NpBleManager.getInstance(), "hadAlipayAuth"));

        tap(main, R.id.device_find_device_item_layout);
        assertEquals(Arrays.asList("AB0003FF2C80"), sent());
    }
}
