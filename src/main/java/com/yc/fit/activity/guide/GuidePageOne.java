/*
 * Builds the first guide page: a ScrollView that inflates one layout as its only child and
 * stretches it to fill the visible area.
 */
package com.yc.fit.activity.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.yc.fit.R;

/**
 * 第一页
 */
public class GuidePageOne  extends ScrollView {
    private View rootView;
    public GuidePageOne(Context context) {
        super(context);
        initView();
    }

    public GuidePageOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuidePageOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Fill viewport lets a child shorter than the screen grow to the ScrollView's full height.
        setFillViewport(true);
        // Inflated with no parent, so the layout root's own params are not applied; the
        // MATCH_PARENT params below set the size instead.
        rootView=LayoutInflater.from(getContext()).inflate(R.layout.page_guide_page_one_layout,null);
        RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,rootParams);
    }
}
