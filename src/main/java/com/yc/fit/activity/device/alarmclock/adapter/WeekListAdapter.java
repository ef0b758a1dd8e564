/*
 * Shows one row per weekday in a ListView, each with a day label from the week string array and a
 * checkbox. The caller hands in a list of Booleans through setWeekBeanList, and each row's
 * checkbox mirrors the entry at its position. Tapping a row flips that entry in place, updates the
 * checkbox and reports the new value through the abstract onChange. A subclass therefore hears
 * about each toggle, and the list the caller passed in holds the current selection.
 */
package com.yc.fit.activity.device.alarmclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yc.fit.R;

import java.util.List;

public abstract class WeekListAdapter extends BaseAdapter {

    private String[] weekArr = null;
    private List<Boolean> weekBeanList;
    private Context context;

    public WeekListAdapter(Context context){
        this.context = context;
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    public void setWeekBeanList(List<Boolean> weekBeanList){
        this.weekBeanList = weekBeanList;
    }

    @Override
    public int getCount() {
        // Before setWeekBeanList is called, or after it is set to null, the list shows no rows.
        return weekBeanList==null?0:weekBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws if called before setWeekBeanList, since the list is only null-checked in
        // getCount.
        return weekBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_list_layout, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Labels are read by position, so the Boolean list must not be longer than the week array;
        // for example, an eight-entry list over a seven-entry array throws on the eighth row.
        holder.nameTxtView.setText(weekArr[position]);
        holder.checkBox.setChecked(weekBeanList.get(position));

        final ViewHolder finalHolder = holder;

        // A new listener is set on every bind because a recycled row view may now stand for a
        // different position; reusing the old listener would toggle the wrong entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weekBeanList.set(position,!weekBeanList.get(position));
                finalHolder.checkBox.setChecked(weekBeanList.get(position));
                onChange(position,weekBeanList.get(position));
            }
        });

        return convertView;

    }
    /**
     * Called after the entry at position has been flipped, with its new value.
     */
    protected abstract void onChange(int position,boolean newVale);

    class ViewHolder{
        TextView nameTxtView;
        CheckBox checkBox;

        public ViewHolder(View view){
            nameTxtView = view.findViewById(R.id.week_name);
            checkBox = view.findViewById(R.id.week_checkbox_view);
        }
    }
}
