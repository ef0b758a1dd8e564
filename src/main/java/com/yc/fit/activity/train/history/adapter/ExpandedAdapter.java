/*
 * Adapts the list of day groups to SwipeRecyclerView's ExpandableAdapter, which lays parents and
 * their children out as one row sequence. setGroupList stores the caller's own list reference, and
 * every count and bind call reads it directly, so the caller edits the list and then notifies. Day
 * rows are bound by ParentHolder, which shows the day string and an arrow whose selected state
 * follows the group's expanded flag. Session rows are bound by ChildHolder with time of day,
 * duration, steps, calorie and distance.
 */
package com.yc.fit.activity.train.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.ExpandableAdapter;
import com.yc.fit.R;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 一级可展开。
 */

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    private List<TrainHistoryBean> trainHistoryBeanList;
    private LayoutInflater mInflater;

    public ExpandedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    public void setGroupList(List<TrainHistoryBean> trainHistoryBeanList) {
        this.trainHistoryBeanList = trainHistoryBeanList;
    }

    @Override
    public int parentItemCount() {
        // Before setGroupList is called the list is null, and the adapter shows no rows.
        return trainHistoryBeanList == null ? 0 : trainHistoryBeanList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {
        List<TrainBean> trainDataTableList = trainHistoryBeanList.get(parentPosition).getTrainDataTableList();
        // A day whose session list is null has no child rows.
        return trainDataTableList == null ? 0 : trainDataTableList.size();
    }

    // SwipeRecyclerView x 1.3.2 refuses its own default view types (1 and 2), so the rows name
    // theirs; the parent type is the one SportHistoryActivity's swipe menu leaves out.
    @Override
    public int parentItemViewType(int parentPosition) {
        return 10000000;
    }

    /**
     * Every session row shares this type, which is the type the activity's swipe menu gives a
     * delete item.
     */
    @Override
    public int childItemViewType(int parentPosition, int childPosition) {
        return 20000000;
    }

    @Override
    public ViewHolder createParentHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_train_hsitory_list_group_layout, parent, false);
        return new ParentHolder(view, this);
    }

    @Override
    public ViewHolder createChildHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_train_hsitory_list_child_layout, parent, false);
        return new ChildHolder(view, this);
    }

    @Override
    public void bindParentHolder(ViewHolder parentHolder, int parentPosition) {
        ParentHolder holder = (ParentHolder) parentHolder;
        // parentPosition indexes the group list directly.
        holder.setData(trainHistoryBeanList.get(parentPosition));

    }

    @Override
    public void bindChildHolder(ViewHolder childHolder, int parentPosition, int childPosition) {
        ChildHolder holder = (ChildHolder) childHolder;
        holder.setData(trainHistoryBeanList.get(parentPosition).getTrainDataTableList().get(childPosition));
    }

    static class ParentHolder extends ExpandableAdapter.ViewHolder {
        @BindView(R.id.item_train_history_group_date_txtView)
        TextView train_item_parent_date_tv;
        @BindView(R.id.item_train_history_group_arraw_imgView)
        ImageView train_item_parent_state_iv;

        public ParentHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this,itemView);
        }

        public void setData(TrainHistoryBean dataBean) {
            train_item_parent_date_tv.setText(dataBean.getName());
            // The arrow's selected state mirrors isExpanded, so its drawable can show the open or
            // closed state; the activity sets the flag before it asks for a rebind.
            train_item_parent_state_iv.setSelected(dataBean.isExpanded());
        }

    }

    static class ChildHolder extends ExpandableAdapter.ViewHolder {

        @BindView(R.id.item_train_history_child_date_txtView)
        TextView item_train_history_child_date_txtView;
        @BindView(R.id.item_train_history_child_time_value_txtView)
        TextView item_train_history_child_time_value_txtView;
        @BindView(R.id.item_train_history_child_step_value_txtView)
        TextView item_train_history_child_step_value_txtView;
        @BindView(R.id.item_train_history_child_calorie_value_txtView)
        TextView item_train_history_child_calorie_value_txtView;
        @BindView(R.id.item_train_history_child_distance_value_txtView)
        TextView item_train_history_child_distance_value_txtView;

        public ChildHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this,itemView);

        }


        /**
         * Formats the full timestamp and keeps characters 11 to 15, so a timestamp printed with
         * 07:45:30 shows 07:45.
         */
        public void setData(TrainBean dataBean) {

            // 截取时间中的时:分部分
            item_train_history_child_date_txtView.
                    setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).
                            format(dataBean.getDate()).substring(11, 16));

            // The duration is narrowed from long to int before DateUtils.secondToTimeString turns
            // it into text.
            int time = Long.valueOf(dataBean.getTime()).intValue();
            item_train_history_child_time_value_txtView.setText(DateUtils.secondToTimeString(time));

            item_train_history_child_step_value_txtView.setText(dataBean.getStep() + "");
            item_train_history_child_calorie_value_txtView.setText(dataBean.getCalorie() + "");
            // The distance is divided by 1000 and shown with two decimals, so 1234 shows 1.23;
            // Locale.US keeps the decimal point a dot on every device.
            item_train_history_child_distance_value_txtView.setText(String.format(Locale.US,
                    "%.2f", (float) (((float) dataBean.getDistance() / 1000))));


        }
    }

}
