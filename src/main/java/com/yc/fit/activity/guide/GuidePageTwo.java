/*
 * Builds the second guide page: a ScrollView holding a single inflated layout sized to fill the
 * page.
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
 * 第二页
 */
public class GuidePageTwo extends ScrollView {
    private View rootView;
    
    public GuidePageTwo(Context context) {
        super(context);
        initView();
    }

    public GuidePageTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuidePageTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With fill viewport on, content shorter than the screen is stretched to the ScrollView's
        // height.
        setFillViewport(true);
        // No parent is passed, so the XML root's layout params are dropped and the explicit
        // MATCH_PARENT params decide the size.
        rootView=LayoutInflater.from(getContext()).inflate(R.layout.page_guide_page_two_layout,null);
        RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,rootParams);
    }
}
