package com.yc.fit.base;

import android.graphics.Color;

import com.yc.fit.R;

/**
 * A TitleActivity whose title bar is dark, with a white title and back arrow.
 */
public abstract class TitleDarkActivity extends TitleActivity {

    @Override
    public void initView() {
        super.initView();
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.parseColor("#343846"));
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setLeftImage(R.mipmap.icon_back_);
        }
    }
}
