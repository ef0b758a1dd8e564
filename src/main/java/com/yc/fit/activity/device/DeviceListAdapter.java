/*
 * Rows are inflated from item_device_list only when no recycled row is offered; each new row gets
 * a ViewHolder in its tag, so a reused row costs just two setText calls for the device's name and
 * MAC.
 */
package com.yc.fit.activity.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.fit.R;

import java.util.ArrayList;

import ycble.runchinaup.device.BleDevice;

/**
 * The bands found by the scan, one row each with name and MAC. It reads the list it was given, so
 * the owner adds to that list and calls notifyDataSetChanged.
 */
public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the owner's list reference, so the owner's additions show up after
     * notifyDataSetChanged without a new adapter.
     */
    private ArrayList<BleDevice> deviceList;

    public DeviceListAdapter(Context context, ArrayList<BleDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not asked for any position
        // until the owner supplies one.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a device's id changes when another device is inserted
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it to the parent, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder in the tag, so findViewById is skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        BleDevice device = deviceList.get(position);
        holder.nameTxtView.setText(device.getName());
        holder.macTxtView.setText(device.getMac());
        return convertView;
    }

    class ViewHolder {
        TextView nameTxtView;
        TextView macTxtView;

        ViewHolder(View view) {
            nameTxtView = view.findViewById(R.id.item_device_name_txtView);
            macTxtView = view.findViewById(R.id.item_device_mac_txtView);
        }
    }
}
