package com.yc.fit.link;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.yc.fit.FitTest;
import com.yc.fit.bleModule.NpBleManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the band-link tests share: permissions and location on, a clean link, the sample replies. */
public abstract class LinkBase extends FitTest {

    @Before
    public void cleanLink() throws Exception {
        Object processing = ReflectionHelpers.getField(NpBleManager.getInstance(), "bleDataProcessingUtils");
        ReflectionHelpers.setField(processing, "currentRetryCount", 0);
        grantLinkPermissions();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        replies();
    }

    /** The command (bytes 3-4) of each packet the band received, as hex. */
    protected List<String> commands() {
        List<String> out = new ArrayList<>();
        for (String hex : sent()) out.add(hex.substring(6, 10));
        return out;
    }
}
