/*
 * Lists the weekdays through BaseRecycleAdapter, with one row per Boolean in the list given to the
 * constructor. Each row shows the day name, shows the choice icon only when its entry is true, and
 * shows a divider except under the last row. Tapping a row inverts its entry in that same list and
 * refreshes the rows. The caller's list therefore ends up holding the chosen days.
 */
package com.yc.fit.activity.device.alarmclock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yc.fit.R;

import java.util.List;

import ixnebex.runchinaup.adapter.BaseRecycleAdapter;
import ixnebex.runchinaup.adapter.BaseRecycleTag;

public class WeekRepeatAdapter extends BaseRecycleAdapter<Boolean, WeekRepeatAdapter.Holder> {

    private String[] weekArr = null;

    public WeekRepeatAdapter(Context context, List<Boolean> dataList) {
        super(context, dataList);
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_week_item;
    }

    @Override
    public Holder instanceTag(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void handDataAndView(Holder holder, final Boolean itemData, final int position) {
        // Labels are indexed by position, so the data list must not be longer than the week array.
        holder.tvName.setText(weekArr[position]);
        holder.ivChoiceState.setVisibility(itemData ? View.VISIBLE : View.GONE);
        // Only the last row hides its divider, so no line trails below the list; with seven
        // entries, only position 6 hides it.
        if (position == dataList.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the inverse of the value captured at bind time; the refresh that follows
                // rebinds the rows, so the next tap sees the new value.
                dataList.set(position, !itemData);
                notifyDataSetChanged();
            }
        });
    }

    public static final class Holder extends BaseRecycleTag {
        @BindView(R.id.item_bottom_line_view)
        View bottomLineView;
        @BindView(R.id.week_name_tv)
        TextView tvName;
        @BindView(R.id.week_choice_iv)
        ImageView ivChoiceState;

        public Holder(View view) {
            super(view);
        }
    }
}
