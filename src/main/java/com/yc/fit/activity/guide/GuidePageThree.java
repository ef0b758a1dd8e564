/*
 * Builds the last guide page: a ScrollView around one inflated layout whose start button opens
 * MainActivity and then finishes the guide activity. The constructors only take a Context, so the
 * owning activity is handed in afterwards through setGuideActivity.
 */
package com.yc.fit.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;

/**
 * 第三页
 */
public class GuidePageThree extends ScrollView {
    private View rootView;
    private QMUIRoundButton startBtn;
    private GuideActivity guideActivity;
    public GuidePageThree(Context context) {
        super(context);
        initView();
    }

    public GuidePageThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuidePageThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Lets the inflated content stretch to the full viewport height when it is shorter than
        // the screen.
        setFillViewport(true);
        rootView=LayoutInflater.from(getContext()).inflate(R.layout.page_guide_page_three_layout,null);
        startBtn=rootView.findViewById(R.id.guide_start_btn);
        startBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next screen with the view's own context, then finishes the guide so
                // back does not return to it.
                getContext().startActivity(new Intent(getContext(), MainActivity.class));
                guideActivity.finish();
            }
        });
        RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,rootParams);
    }

    /**
     * Has to be called before the start button is tapped, since the click handler calls finish on
     * the activity stored here.
     */
    public void setGuideActivity(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }
}
