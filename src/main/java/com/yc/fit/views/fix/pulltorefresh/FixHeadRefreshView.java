/*
 * Provides the pull-to-refresh header for the library's HeadView contract by inflating
 * layout_header and switching its arrow, spinner and label. The library drives it through normal,
 * progress and loading. progress flips the arrow once the pull passes 90% of all, and shows the
 * release text once progress comes within 10 of all. getView returns this frame so the library can
 * place it.
 */
package com.yc.fit.views.fix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.HeadView;
import com.yc.fit.R;

public class FixHeadRefreshView extends FrameLayout implements HeadView {

    private TextView tv;
    private ImageView arrow;
    private ProgressBar progressBar;

    public FixHeadRefreshView(Context context) {
        this(context, null, 0);
    }

    public FixHeadRefreshView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FixHeadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The layout is inflated without a parent and then added, so the root's layout_ attributes
        // are not applied from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header,null);
        addView(view);
        tv = (TextView) view.findViewById(R.id.header_tv);
        arrow = (ImageView) view.findViewById(R.id.header_arrow);
        progressBar = (ProgressBar) view.findViewById(R.id.header_progress);
    }


    @Override
    public void begin() {

    }

    @Override
    public void progress(float progress, float all) {
        // With all=100, the arrow flips at 90 and the label also switches at 90. With all=200, the
        // arrow flips at 180 but the label switches only at 190.
        if(progress/all>=0.9f){
            arrow.setRotation(180);
        }else {
            arrow.setRotation(0);
        }
        if(progress>=all-10) {
            tv.setText(R.string.release_to_refresh);
        }else {
            tv.setText(R.string.drop_down_loading);
        }
    }

    @Override
    public void loading() {
        // Shows the spinner in place of the arrow; normal reverses this.
        arrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tv.setText(R.string.refreshing);
    }

    /**
     * Does nothing, so the view keeps whatever state the previous call left.
     */
    @Override
    public void finishing(float progress, float all) {

    }

    @Override
    public void normal() {
        arrow.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tv.setText(R.string.pull_down_to_refresh);
    }

    @Override
    public View getView() {
        return this;
    }
}
