/*
 * Shows the stored training sessions as an expandable list with one group per calendar day, newest
 * day first. initView sets up the list, its click listeners and swipe menu, then calls loadData.
 * loadData reads every session from TrainDatabaseUtils, groups them by day into mDataList and
 * hands that same list to ExpandedAdapter. mDataList is shared state: the click handlers and
 * deleteData edit it in place and then notify the adapter, so an adapter parent position is an
 * index into this list. Tapping a day toggles it, tapping a session opens its map, and swiping a
 * session offers deletion behind a confirmation dialog.
 */
package com.yc.fit.activity.train.history;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.yc.fit.R;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.activity.train.TrainHistoryMapActivity;
import com.yc.fit.activity.train.history.adapter.ExpandedAdapter;
import com.yc.fit.activity.train.history.adapter.TrainHistoryBean;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.utils.ResourcesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

/**
 *
 * 运动历史
 */
public class SportHistoryActivity extends TitleActivity {

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;         //列表控件

    /**
     * Groups in display order. After loadData the adapter holds this same list reference, so edits
     * here change what it shows once it is notified.
     */
    private List<TrainHistoryBean> mDataList;          //数据源
    private ExpandedAdapter mAdapter;

    @Override
    public int loadLayout() {
        return R.layout.activity_hisroty_sport_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.train_count_title);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider uses divider_color, spans the full screen width and is 1dp high.
        swipeRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color), QMUIDisplayHelper.getScreenWidth(this), QMUIDisplayHelper.dp2px(this,1))); // 添加分割线。
        swipeRecyclerView.setOnItemClickListener(onItemClickListener);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The flat adapter position is split into a day index and a session index within
                // that day before the confirmation opens; day rows are ignored.
                if (!mAdapter.isParentItem(position)) {
                    int parentPosition = mAdapter.parentItemPosition(position);
                    int childPosition = mAdapter.childItemPosition(position);
                    showExitDialog(parentPosition, childPosition);
                }
            }
        });
        // 设置菜单创建器。
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Order matters: both the adapter and mDataList must exist before loadData runs, because
        // it clears the list and passes it to the adapter.
        mAdapter = new ExpandedAdapter(this);
        swipeRecyclerView.setAdapter(mAdapter);
        mDataList = new ArrayList<>();
        loadData();
    }
    /**
     * Asks for confirmation before removing one session; only the OK button leads to deleteData,
     * with the positions captured when the menu item was tapped.
     */
    private void showExitDialog(int parentPostion, int childPosition) {
        MessageDialog.show(SportHistoryActivity.this,
                ResourcesUtils.getText(R.string.dialog_title), getString(R.string.you_sure_delete_data),
                //                确定
                ResourcesUtils.getText(R.string.ok),
                //                取消
                ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        deleteData(parentPostion, childPosition);
                        return false;
                    }
                }).setCancelable(false);
    }

    /**
     * 删除数据
     */
    private void deleteData(int parentPosition, int childPosition) {
        // The bean is read before its list entry is removed because its date is the value the
        // database delete is given.
        TrainBean trainBean = mDataList.get
                (parentPosition).getTrainDataTableList().get(childPosition);
        mAdapter.notifyChildRemoved(parentPosition, childPosition);
        TrainDatabaseUtils.getInstance().deleteData(trainBean.getDate());
        mDataList.get(parentPosition).getTrainDataTableList().remove(childPosition);

        // A day whose last session was just removed is dropped. Positions of the groups after it
        // shift, and the adapter keeps its expanded flags by position, so they are set again from
        // each day's own flag and the whole list is refreshed.
        if (mDataList.get
                (parentPosition) == null || mDataList.get(parentPosition).getTrainDataTableList().size() < 1) {
            for (int i = parentPosition; i < mDataList.size(); i++) mAdapter.collapseParent(i);
            mDataList.remove(parentPosition);
            for (int i = parentPosition; i < mDataList.size(); i++) if (mDataList.get(i).isExpanded()) mAdapter.expandParent(i);
            mAdapter.notifyDataSetChanged();
        }
        // Reports a finished sync of TRAIN data through DevDataSyncHelper once the local delete is
        // done.
        DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.TRAIN);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Rebuilds mDataList from the database. Sessions are bucketed into sportDataMap by their
        // yyyy-MM-dd day string, formatted in the device's default time zone, and each day's list
        // keeps the order getAllDataByDesc returned.
        mDataList.clear();


        // 获取全部的运动数据
        List<TrainBean> allData = TrainDatabaseUtils.getInstance().getAllDataByDesc();
        //  有数据的日期列表
        Set<String> hasDataDate = new HashSet<>();
        //  数据map
        Map<String, List<TrainBean>> sportDataMap = new HashMap<>();
        for (int i = 0; i < allData.size(); i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(allData.get(i).getDate());
            hasDataDate.add(date);
            if (sportDataMap.containsKey(date)) {
                sportDataMap.get(date).add(allData.get(i));
            } else {
                List<TrainBean> data = new ArrayList<>();
                data.add(allData.get(i));
                sportDataMap.put(date, data);
            }
        }

        // A HashSet has no order, so its day strings are copied into allDateList and sorted below.
        for (String date : hasDataDate) {
            allDateList.add(date);
        }
        // 日期倒序排列
        Collections.sort(allDateList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Subtracting lhs from rhs puts later days first: two days one day apart differ by
                // 86400 seconds, so the later one sorts ahead. A day string that fails to parse
                // counts as 0 and sorts last.
                int ret = (int) (getTimestampWithSecondByDate(rhs) - getTimestampWithSecondByDate(lhs));
                return ret;
            }
        });
        if (null != allDateList && allDateList.size() > 0) {
            for (String s : allDateList) {
                // Each day becomes one group, named by its day string and holding that day's
                // sessions from sportDataMap.
                TrainHistoryBean trainHistoryBean = new TrainHistoryBean();
                trainHistoryBean.setName(s);
                trainHistoryBean.setTrainDataTableList(sportDataMap.get(s));
                mDataList.add(trainHistoryBean);
            }
        }
        // The adapter keeps this reference, so later in-place edits of mDataList need only a
        // notify call.
        mAdapter.setGroupList(mDataList);
        mAdapter.notifyDataSetChanged();
        NpLog.log("有数据的日期====>"+new Gson().toJson(mDataList));
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone to Unix seconds at the start of that
     * day; on ParseException it prints the trace and returns 0.
     */
    public static long getTimestampWithSecondByDate(String date) {
        long timestamp = 0L;
        try {
            Date date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            timestamp = date1.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;

    }

    /**
     * Filled by loadData with the distinct day strings, sorted newest first.
     */
    List<String> allDateList = new ArrayList<>();
    /**
     * 滑动菜单创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // The type is looked up from the flat position; ExpandedAdapter gives day rows
            // 10000000 and session rows 20000000.
            int itemViewType = swipeRecyclerView.getItemViewType(position);
            // 只有组中item项才能够被滑动
            if (itemViewType == 10000000) {
                return;
            }
            // Rows of type 1 also get no menu.
            if (itemViewType == 1) {
                return;
            }
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            SwipeMenuItem deleteItem = new SwipeMenuItem(SportHistoryActivity.this)
                    // 各种文字和图标属性设置。
                    .setBackgroundColor(getResources().getColor(R.color.deleteColor))
                    .setText(R.string.delete_text)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(QMUIDisplayHelper.dp2px(SportHistoryActivity.this, 70))
                    // 高度，match_parent，就是与item的总高度一致。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A single 70dp-wide delete item on the right side; tapping it reaches the
            // OnItemMenuClickListener set in initView.
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };
    /**
     * Day rows toggle expansion, and session rows open TrainHistoryMapActivity with that session's
     * figures.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int adapterPosition) {
            if (mAdapter.isParentItem(adapterPosition)) {
                int parentPosition = mAdapter.parentItemPosition(adapterPosition);
                if (mAdapter.isExpanded(parentPosition)) {
                    // The bean's flag is set before notifyParentChanged so that the rebound day
                    // row shows the new arrow state. deleteData also reads this flag to restore
                    // expansion after a day is removed.
                    mDataList.get(parentPosition).setExpanded(false);
                    mAdapter.notifyParentChanged(parentPosition);
                    mAdapter.collapseParent(parentPosition);
                } else {
                    mDataList.get(parentPosition).setExpanded(true);
                    mAdapter.notifyParentChanged(parentPosition);
                    mAdapter.expandParent(parentPosition);
                }
            } else {
                int parentPosition = mAdapter.parentItemPosition(adapterPosition);
                int childPosition = mAdapter.childItemPosition(adapterPosition);
                TrainBean trainBean = mDataList.get
                        (parentPosition).getTrainDataTableList().get(childPosition);

                // Distance, calorie and step are sent as strings built by concatenation, so the
                // receiver must read them with getStringExtra; latLngList is passed as the bean
                // returns it.
                Intent intent = new Intent(SportHistoryActivity.this, TrainHistoryMapActivity.class);
                intent.putExtra("distance", "" + trainBean.getDistance());
                intent.putExtra("calorie", "" + trainBean.getCalorie());
                intent.putExtra("step", "" + trainBean.getStep());
                intent.putExtra("latLngList", trainBean.getLatLngList());
                startActivity(intent);

            }
        }
    };

}
