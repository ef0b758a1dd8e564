/*
 * Runs the first-launch guide: three inflated pages scroll in a ViewPager over three full-screen
 * background images, with a row of dot cursors below. initView sizes the images to the screen,
 * builds the pages and adapter, adds the dots and shows page 0. Each page selection hides every
 * background and resets every dot, then shows the image and selects the dot at that index, so
 * page, image and dot counts have to match. The last page's start button clears the first-run flag
 * and moves on to MainActivity.
 */
package com.yc.fit.activity.guide;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.base.BaseActivity;
import com.yc.fit.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.Resize;

public class NewGuideActivity extends BaseActivity {
    @BindView(R.id.guide_viewPager)
    ViewPager viewPager;
    @BindViews(value={R.id.bg_launch_siv_1, R.id.bg_launch_siv_2, R.id.bg_launch_siv_3})
    SketchImageView[] sketchImageView;//启动页背景图集合
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;//底部游标指示容器
    ArrayList<View> pages = new ArrayList<View>();
    protected ViewPagerAdapter adapter;
    private List<View> cursorViews = new ArrayList<View>();//游标view集合
    protected DisplayMetrics dm = new DisplayMetrics();

    @Override
    public void initView() {
        // Fills dm with the display size in pixels, which the loop below needs to size each image.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        for (SketchImageView imageView : sketchImageView) {
            // Asks for each background at exactly the screen's pixel size, e.g. 1080 by 1920 on
            // such a display.
            imageView.getOptions().setResize(new Resize(dm.widthPixels, dm.heightPixels, Resize.Mode.EXACTLY_SAME));
        }

        initData();
        adapter=new ViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                updateBgAndCursor(pageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The dots have to exist before updateBgAndCursor runs, because it indexes cursorViews by
        // page.
        loadCursors();
        //初始化背景图，底部游标等
        updateBgAndCursor(0);
    }

    private void initData() {
        // Clearing first keeps a repeat call from stacking a second set of pages.
        pages.clear();

        pages.add(LayoutInflater.from(this).inflate(
                R.layout.page_guide_page_one_layout, null));
        pages.add(LayoutInflater.from(this).inflate(
                R.layout.page_guide_page_two_layout, null));
        View pageThree=LayoutInflater.from(this).inflate(
                R.layout.page_guide_page_three_layout, null);

        pageThree.findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under isFristRun before leaving, then finishes so back does not
                // reopen the guide.
                PreferencesUtils.getInstance().putBoolean("isFristRun",false);
                startActivity(MainActivity.class);
                finish();
            }
        });

        pages.add(pageThree);

    }

    /***
     * 控制器适配
     */
    static class ViewPagerAdapter extends PagerAdapter {
        /**
         * Keeps a reference to the given list, not a copy; getCount and the item calls read it
         * directly.
         */
        private ArrayList<View> pages = null;

        public ViewPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page so it can be added again when the user scrolls back, since a view
            // can have only one parent.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the ready-made page and returns that same view as its key, which is why
            // isViewFromObject compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows back presses so the guide is only left through the start button; other keys
        // keep the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 加载底部游标
     */
    private void loadCursors() {
        // The dot count follows the number of background images, not the page list.
        int count = sketchImageView.length;
        // Each dot is 6 dp square with 6 dp on both sides, e.g. 12 px square with 12 px margins at
        // density 2.
        int cursorWidth = QMUIDisplayHelper.dp2px(this, 6);
        int cursorHeight = QMUIDisplayHelper.dp2px(this, 6);
        int marginWidth = QMUIDisplayHelper.dp2px(this, 6);

        View cursorView = null;
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < count; i++) {
            cursorView = new View(this);
            params = new LinearLayout.LayoutParams(
                    cursorWidth, cursorHeight);
            params.leftMargin = marginWidth;
            params.rightMargin = marginWidth;
            cursorView.setBackgroundResource(R.drawable.raduis_9_guide_cursor_unselect);
            pointsLayout.addView(cursorView, params);
            cursorViews.add(cursorView);
        }
    }

    /**
     * 更新
     * 图片切换及滚动游标移动，
     *
     * @param currIndex
     */
    private void updateBgAndCursor(int currIndex) {
        //将背景图设置为GONE
        for (int i = 0; i < sketchImageView.length; i++) {
            // Hiding every image and clearing every dot first means the previously selected page
            // needs no tracking.
            sketchImageView[i].setVisibility(View.GONE);
            //将背景图对应的游标设置为未选中
            cursorViews.get(i).setBackgroundResource(R.drawable.raduis_9_guide_cursor_unselect);
        }
        //当前背景图设置为可见，对应的游标设置为选中
        sketchImageView[currIndex].setVisibility(View.VISIBLE);
        // currIndex has to be below both sketchImageView.length and cursorViews.size(); with three
        // of each, index 2 shows the third image and selects the third dot.
        cursorViews.get(currIndex).setBackgroundResource(R.drawable.raduis_9_guide_cursor_select);
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_new_guide_layout;
    }
}
