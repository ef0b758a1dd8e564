/*
 * Keeps one list shared with the parent adapter: setViewList empties and refills it in place, then
 * tells the pager to redraw.
 */
package com.yc.fit.activity.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * GuideActivity's pager adapter: NewGuideActivity's page adapter over a list that setViewList
 * fills.
 */
public class GuideAdapter extends NewGuideActivity.ViewPagerAdapter {

    /**
     * Same instance the parent received, so changes here are what the parent reads.
     */
    private final ArrayList<View> viewList;

    public GuideAdapter() {
        this(new ArrayList<View>());
    }

    private GuideAdapter(ArrayList<View> viewList) {
        super(viewList);
        this.viewList = viewList;
    }

    public void setViewList(List<View> views) {
        viewList.clear();
        viewList.addAll(views);
        notifyDataSetChanged();
    }
}
