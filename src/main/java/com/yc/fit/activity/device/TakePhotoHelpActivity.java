/*
 * Shows a titled screen with the activity_take_photo_help layout and adds no behaviour of its own.
 */
package com.yc.fit.activity.device;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;

public class TakePhotoHelpActivity extends TitleActivity {
    @Override
    public int loadLayout() {
        return R.layout.activity_take_photo_help;
    }
}
