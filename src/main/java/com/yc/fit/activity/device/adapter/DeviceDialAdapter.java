/*
 * Shows a list of device dial skins, each row with its preview image and a check mark on the row
 * whose position equals the current UI mode style's type. Clicking a row turns its position into a
 * style, stores it, reports it to the subclass through onItemClick and redraws every row, so the
 * mark follows the new choice. setUiModeStyle lets the caller set the choice from outside, with
 * the same redraw.
 */
package com.yc.fit.activity.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.yc.fit.R;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.database.skin.DeviceSkinEntity;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import ixnebex.runchinaup.adapter.BaseRecycleAdapter;
import ixnebex.runchinaup.adapter.BaseRecycleTag;

public abstract class DeviceDialAdapter extends BaseRecycleAdapter<DeviceSkinEntity, DeviceDialAdapter.ViewHolder> {

    private UIModeStyle uiModeStyle;


    public void setUiModeStyle(UIModeStyle uiModeStyle) {
        this.uiModeStyle = uiModeStyle;
        notifyDataSetChanged();
    }

    public DeviceDialAdapter(Context context, List<DeviceSkinEntity> dataEntities) {
        super(context, dataEntities);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final DeviceSkinEntity data, final int position) {
        // Hide the mark first because holders are reused; without this a recycled row could keep
        // the mark of an earlier position.
        holder.device_style_ui_choice.setVisibility(View.GONE);
        if (uiModeStyle != null)
            if (uiModeStyle.getType() == position)
                holder.device_style_ui_choice.setVisibility(View.VISIBLE);
        holder.device_style_ui_image_preview.displayImage(data.getImageUrl());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position is taken as the style number, so tapping row 2 passes 2 to
                // getUIModeStyle.
                uiModeStyle = UIModeStyle.getUIModeStyle(position);
                onItemClick(uiModeStyle);
                // Every row is redrawn so the mark can leave the old row as well as appear on the
                // new one.
                notifyDataSetChanged();
            }
        });
    }

    protected abstract void onItemClick(UIModeStyle uiModeStyle);


    @Override
    public int loadItemView() {
        return R.layout.item_device_dial_layout;
    }

    public static class ViewHolder extends BaseRecycleTag {

        public ViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.device_style_ui_image_preview)
        SketchImageView device_style_ui_image_preview;
        @BindView(R.id.device_style_ui_choice)
        ImageView device_style_ui_choice;
    }
}
