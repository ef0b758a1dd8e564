package com.yc.fit.dials;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.yc.fit.FitTest;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.dialog.TransportImageDialog;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The dial and band-event tests: no image transfer left from an earlier test, camera and pictures allowed. */
public abstract class DialsBase extends FitTest {

    @Before
    public void cleanTransfer() {
        // a singleton that outlives a test's app
        DevImageUtils.getInstance().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Taps a Device tab row and builds the screen it opens. */
    protected <T extends Activity> T open(int rowId, Class<T> screen) {
        main.findViewById(rowId).performClick();
        idle(100);
        return next(main, screen);
    }

    /** The image transfer dialog shown last. */
    protected static TransportImageDialog progressDialog() {
        TransportImageDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TransportImageDialog) found = (TransportImageDialog) d;
        return found;
    }

    /** The text of every dialog shown so far (tips, messages), one piece a line. */
    protected static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null) out.append(text(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    /** Taps a view of the screen (and lets ButterKnife's one-click-a-frame guard reset). */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(50);
    }

    /** Command frames the band received whose hex starts with the prefix. */
    protected List<String> sent(String prefix) {
        List<String> out = new ArrayList<>();
        for (String s : sent()) if (s.startsWith(prefix)) out.add(s);
        return out;
    }
}
