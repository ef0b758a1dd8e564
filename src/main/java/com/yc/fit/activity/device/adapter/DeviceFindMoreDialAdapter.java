/*
 * Lists more dial skins to choose from, loading each entry's image URL into the row's preview.
 * Unlike DeviceDialAdapter it keeps no selection and does not redraw on click: a row click hands
 * the clicked skin entity straight to the subclass's onItemClick.
 */
package com.yc.fit.activity.device.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.yc.fit.R;
import com.yc.fit.database.skin.DeviceSkinEntity;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import ixnebex.runchinaup.adapter.BaseRecycleAdapter;
import ixnebex.runchinaup.adapter.BaseRecycleTag;

public abstract class DeviceFindMoreDialAdapter extends BaseRecycleAdapter<DeviceSkinEntity, DeviceFindMoreDialAdapter.ViewHolder> {

    public DeviceFindMoreDialAdapter(Context context, List<DeviceSkinEntity> dataEntities) {
        super(context, dataEntities);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void handDataAndView(ViewHolder holder, final DeviceSkinEntity data, int position) {
        holder.find_more_iamge.displayImage(data.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is final and captured at each bind, so the listener reports the entity of
                // the row it was last bound to.
                onItemClick(data);
            }
        });
    }

    protected abstract void onItemClick(DeviceSkinEntity data);

    @Override
    public int loadItemView() {
        return R.layout.item_device_find_more_dial_layout;
    }

    public static class ViewHolder extends BaseRecycleTag {

        public ViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.find_more_iamge)
        SketchImageView find_more_iamge;
    }
}
