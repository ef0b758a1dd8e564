/*
 * Adapts a list of FAQ entries for a RecyclerView through the base adapter. The base asks
 * loadItemView for the row layout and wraps each row in a ViewHolder through instanceTag. It then
 * calls handDataAndView to fill each row. Each row shows a numbered question and sends taps to the
 * abstract onItemClick, which a subclass must supply.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yc.fit.R;
import com.yc.fit.netModule.entity.faq.FAQEntity;

import java.util.List;

import ixnebex.runchinaup.adapter.BaseRecycleAdapter;
import ixnebex.runchinaup.adapter.BaseRecycleTag;

public abstract class FaqAdapter extends BaseRecycleAdapter<FAQEntity, FaqAdapter.ViewHolder> {

    public FaqAdapter(Context context, List<FAQEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final FAQEntity data, final int position) {
        // Position is 0-based, so entry 0 is shown as "1." followed by its question.
        holder.item_faq_q_tv.setText((position + 1) + "." + data.getQuestion());

        // Each bind sets a new listener that replaces the old one, so a recycled row reports its
        // current data and position.
        holder.fucking_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data, position);
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_faq_layout;
    }


    public static class ViewHolder extends BaseRecycleTag {
        @BindView(R.id.item_faq_q_tv)
        TextView item_faq_q_tv;
        @BindView(R.id.fucking_item)
        View fucking_item;

        public ViewHolder(View view) {
            super(view);
        }
    }

    protected abstract void onItemClick(FAQEntity faqEntity, int position);
}
