package com.yc.fit.mine;

import android.view.View;

import com.yc.fit.FitTest;
import com.yc.fit.R;

/** Helpers of the Mine-tab tests. */
public abstract class MineBase extends FitTest {

    /** Shows the Mine tab and returns the view with the id on it. */
    protected View mineView(int id) {
        main.findViewById(R.id.page3).performClick();
        idle(100);
        return main.findViewById(id);
    }

    /** The last frame of the command (e.g. "FF0F") the band received, or null. */
    protected String lastSent(String cmd) {
        String last = null;
        for (String frame : sent()) {
            if (frame.startsWith(cmd, 6)) {
                last = frame;
            }
        }
        return last;
    }
}
