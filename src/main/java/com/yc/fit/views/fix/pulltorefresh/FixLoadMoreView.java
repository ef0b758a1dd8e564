/*
 * Provides the load-more footer for the library's FooterView contract, reusing the header layout
 * and its header_ ids. It follows the same thresholds as the refresh header: 90% of all for the
 * arrow and within 10 of all for the release text. The arrow rotation is reversed: 180 while
 * pulling and 0 past the threshold. normal shows the same pull-up text as an early pull.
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

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.yc.fit.R;

public class FixLoadMoreView extends FrameLayout implements FooterView {

    private TextView tv;
    private ImageView arrow;
    private ProgressBar progressBar;

    public FixLoadMoreView(Context context) {
        this(context, null, 0);
    }

    public FixLoadMoreView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FixLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Uses the same layout and ids as the refresh header, so changing that layout affects both
        // views.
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
        // With all=100 and progress=95, the arrow goes to 0 and, because 95>=90, the label reads
        // release_to_load_more.
        if(progress/all>=0.9f){
            arrow.setRotation(0);
        }else {
            arrow.setRotation(180);
        }
        if(progress>=all-10) {
            tv.setText(R.string.release_to_load_more);
        }else {
            tv.setText(R.string.pull_up_loading);
        }
    }

    @Override
    public void loading() {
        // While loading, the spinner replaces the arrow; normal restores the arrow.
        arrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tv.setText(R.string.loading);
    }

    /**
     * Does nothing; the footer keeps its loading state until normal is called.
     */
    @Override
    public void finishing(float progress, float all) {

    }

    @Override
    public void normal() {
        arrow.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tv.setText(R.string.pull_up_loading);
    }

    @Override
    public View getView() {
        return this;
    }
}
