/*
 * Shows three guide pages in a ViewPager and blocks the back key while they are shown. initView
 * finds the pager, then initData builds the pages in display order and hands the list to a
 * GuideAdapter.
 */
package com.yc.fit.activity.guide;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yc.fit.R;
import com.yc.fit.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private GuidePageOne guidePageOne;
    private GuidePageTwo guidePageTwo;
    private GuidePageThree guidePageThree;
    private List<View> viewList;
    private GuideAdapter guideAdapter;
    private ViewPager viewPager;

    @Override
    public void initView() {
        viewPager=findViewById(R.id.guide_viewPager);
        initData();
    }

    private void initData() {
        guidePageOne=new GuidePageOne(GuideActivity.this);
        guidePageTwo=new GuidePageTwo(GuideActivity.this);
        guidePageThree=new GuidePageThree(GuideActivity.this);
        // Needs to happen before the start button on the last page is tapped, since that tap calls
        // finish on this activity.
        guidePageThree.setGuideActivity(GuideActivity.this);
        viewList=new ArrayList<>();
        viewList.add(guidePageOne);
        viewList.add(guidePageTwo);
        viewList.add(guidePageThree);

        guideAdapter=new GuideAdapter();
        guideAdapter.setViewList(viewList);
        viewPager.setAdapter(guideAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses, so the guide can only be left through the last
        // page; other keys keep the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_guide_layout;
    }
}
