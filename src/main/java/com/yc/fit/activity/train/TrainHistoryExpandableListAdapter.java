/*
 * Feeds the workout history to an ExpandableListView. Group rows show a date and an up or down
 * arrow. Child rows show one workout's start time, distance, duration, calories and steps. The
 * owner passes in a list of groups and a map from group index to that group's workouts through the
 * two setters, then calls notifyDataSetChanged; until the setters run, the list reports no groups.
 * Rows reuse inflated views, with small holder classes kept as view tags.
 */
package com.yc.fit.activity.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrainHistoryExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group headers in display order; entry i must describe the workouts stored under key i of
     * trainBeanMap.
     */
    private List<TrainHistoryGroupBean> trainHistoryGroupBeanList;
    /**
     * Workouts per group, keyed by group index. The map's insertion order must be 0, 1, 2...,
     * because some methods look a list up by its position in the key set and others by the integer
     * key itself.
     */
    private Map<Integer, List<TrainBean>> trainBeanMap;

    public TrainHistoryExpandableListAdapter(Context context) {
        this.context = context;
    }

    public void setTrainHistoryGroupBeanList(List<TrainHistoryGroupBean> trainHistoryGroupBeanList) {
        this.trainHistoryGroupBeanList = trainHistoryGroupBeanList;
    }

    public void setTrainBeanMap(Map<Integer, List<TrainBean>> trainBeanMap) {
        this.trainBeanMap = trainBeanMap;
    }

    @Override
    public int getGroupCount() {
        return trainHistoryGroupBeanList == null ? 0 : trainHistoryGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (trainBeanMap == null) return 0;
        // The key set is turned into an array and the key at position groupPosition is used. When
        // keys were inserted as 0..n-1, this gives the same list as looking up groupPosition
        // directly. A group whose list is missing reports 0 children.
        Object[] objects = (Object[]) trainBeanMap.keySet().toArray();
        List<TrainBean> trainBeanList = trainBeanMap.get(objects[groupPosition]);
        return trainBeanList != null ? trainBeanList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // There is no null check here; the list only asks for positions below getGroupCount, which
        // is 0 while the list is unset.
        return trainHistoryGroupBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (trainBeanMap == null) return null;
        Object[] objects = (Object[]) trainBeanMap.keySet().toArray();
        List<TrainBean> trainBeanList = trainBeanMap.get(objects[groupPosition]);
        return trainBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated only when there is none to recycle. A recycled row already carries
        // its holder as its tag, so findViewById runs once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_hsitory_list_group_layout, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.dateTxtView.setText(trainHistoryGroupBeanList.get(groupPosition).getDate());
        // Both branches set the image, because a recycled row would otherwise keep the arrow of
        // the group it showed last.
        if (isExpanded) {
            groupViewHolder.arrowImageView.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            groupViewHolder.arrowImageView.setImageResource(R.mipmap.icon_arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_hsitory_list_child_layout, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Shows only the hour and minute, e.g. 07:05, with Locale.US so the digits stay the same
        // whatever the device locale. This method reads the map by integer key, unlike
        // getChildrenCount, which is why keys must equal group positions.
        childViewHolder.dateTxtView.setText(new SimpleDateFormat("HH:mm", Locale.US).format(trainBeanMap.get(groupPosition).get(childPosition).getDate()));
        childViewHolder.distanceTxtView.setText(trainBeanMap.get(groupPosition).get(childPosition).getDistance() + "");
        // The duration is cast to whole int seconds before DateUtils.secondToTimeString formats
        // it.
        childViewHolder.timeTxtView.setText(DateUtils.secondToTimeString((int) trainBeanMap.get(groupPosition).get(childPosition).getTime()));
        childViewHolder.calorieTxtView.setText(trainBeanMap.get(groupPosition).get(childPosition).getCalorie() + "");
        childViewHolder.stepTxtView.setText(trainBeanMap.get(groupPosition).get(childPosition).getStep() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the child click listener in TrainHistoryActivity to
        // receive taps.
        return true;
    }

    /**
     * Keeps the group row's date text and arrow image, so a recycled row skips the lookups.
     */
    class GroupViewHolder {
        TextView dateTxtView;
        ImageView arrowImageView;

        public GroupViewHolder(View v) {
            dateTxtView = v.findViewById(R.id.item_train_history_group_date_txtView);
            arrowImageView = v.findViewById(R.id.item_train_history_group_arraw_imgView);
        }
    }

    /**
     * Keeps the five text views of a child row, filled in getChildView.
     */
    class ChildViewHolder {
        TextView dateTxtView;
        TextView distanceTxtView;
        TextView timeTxtView;
        TextView stepTxtView;
        TextView calorieTxtView;


        public ChildViewHolder(View v) {
            dateTxtView = v.findViewById(R.id.item_train_history_child_date_txtView);
            distanceTxtView = v.findViewById(R.id.item_train_history_child_distance_value_txtView);
            timeTxtView = v.findViewById(R.id.item_train_history_child_time_value_txtView);
            stepTxtView = v.findViewById(R.id.item_train_history_child_step_value_txtView);
            calorieTxtView = v.findViewById(R.id.item_train_history_child_calorie_value_txtView);
        }
    }
}
