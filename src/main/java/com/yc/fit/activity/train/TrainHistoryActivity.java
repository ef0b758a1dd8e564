/*
 * Shows the workout history as an expandable list: each group is a date and its children are the
 * workouts recorded that day, both read from TrainDatabaseUtils. Pull-to-refresh drives loading.
 * initView starts an automatic refresh, and refresh() rebuilds the date list and a map of workouts
 * keyed by group index, then hands both to TrainHistoryExpandableListAdapter. Tapping a workout
 * opens TrainHistoryMapActivity with that workout's figures and route as intent extras.
 */
package com.yc.fit.activity.train;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动历史列表
 */
public class TrainHistoryActivity extends TitleActivity implements BaseRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private ExpandableListView expandableListView;
    private TrainHistoryExpandableListAdapter trainHistoryExpandableListAdapter;
    private List<TrainHistoryGroupBean> trainHistoryGroupBeanList;
    private Map<Integer, List<TrainBean>> trainBeanMap;

    @Override
    public int loadLayout() {
        return R.layout.activity_train_history_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.train_count_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.train_history_list_refresh_view);
        // Only pull-down refresh is offered; loadMore is left empty because loading more is
        // switched off here.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(this);
        expandableListView = findViewById(R.id.train_history_expandableListView);
        // Group rows draw their own up or down arrow in the adapter, so the list's default
        // indicator is removed.
        expandableListView.setGroupIndicator(null);
        trainHistoryExpandableListAdapter = new TrainHistoryExpandableListAdapter(this);
        expandableListView.setAdapter(trainHistoryExpandableListAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(TrainHistoryActivity.this, TrainHistoryMapActivity.class);
                // The values are sent as strings because TrainHistoryMapActivity reads them with
                // getStringExtra and puts them straight into text views. The map is keyed by group
                // index, so groupPosition and then childPosition pick out the tapped workout
                // directly.
                intent.putExtra("distance", "" + trainBeanMap.get(groupPosition).get(childPosition).getDistance());
                intent.putExtra("calorie", "" + trainBeanMap.get(groupPosition).get(childPosition).getCalorie());
                intent.putExtra("step", "" + trainBeanMap.get(groupPosition).get(childPosition).getStep());
                // TrainHistoryMapActivity reads this extra as a string and parses it with Gson
                // into a list of LatLng, which it draws as the route.
                intent.putExtra("latLngList", trainBeanMap.get(groupPosition).get(childPosition).getLatLngList());
                startActivity(intent);
                // Returning true tells the list the click was handled.
                return true;
            }
        });
        // Calls refresh() for the first load, so the list fills without a manual pull.
        pullToRefreshLayout.autoRefresh();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        getTrainHistoryData();
    }

    private void getTrainHistoryData() {
        trainHistoryGroupBeanList = TrainDatabaseUtils.getInstance().getTrainHistoryGroupBeanList();
        // With no history the adapter is left untouched, so whatever it showed before stays on
        // screen; the refresh spinner is still stopped.
        if (trainHistoryGroupBeanList.isEmpty()) {
            pullToRefreshLayout.finishRefresh();
        } else {
            // Keys are the group positions 0, 1, 2... and are inserted in that order. For example,
            // the workouts of the third date sit under key 2. Both the adapter and the click
            // handler rely on this.
            trainBeanMap = new LinkedHashMap<>();
            for (int i = 0; i < trainHistoryGroupBeanList.size(); i++) {
                List<TrainBean> trainBeanList = TrainDatabaseUtils.getInstance().getTrainBeanListByDate(trainHistoryGroupBeanList.get(i).getDate());
                trainBeanMap.put(i, trainBeanList);
            }
            // Both collections are set before notifyDataSetChanged, so the group count and the
            // child lists agree on the next layout pass.
            trainHistoryExpandableListAdapter.setTrainHistoryGroupBeanList(trainHistoryGroupBeanList);
            trainHistoryExpandableListAdapter.setTrainBeanMap(trainBeanMap);
            trainHistoryExpandableListAdapter.notifyDataSetChanged();
            pullToRefreshLayout.finishRefresh();
        }
    }
}
