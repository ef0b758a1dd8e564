package com.yc.fit.base;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.views.TitleBar;

/**
 * A screen whose layout holds a TitleBar with id titleBar. Subclasses call super.initView() first;
 * the bar then shows a back arrow that closes the screen.
 */
public abstract class TitleActivity extends BaseActivity {

    protected TitleBar titleBar;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setLeftImage(R.mipmap.icon_back);
            titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
