/*
 * Shows a list of strings in an AdapterView, one row per string, each inflated from
 * device_select_pop_item. setDataList swaps in a new list and asks the view to redraw.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

import java.util.List;

/**
 * 设备列表类型选择器
 */

public class DeviceSelectAdapter extends BaseAdapter {
    private List<String> mDataList;
    private LayoutInflater inflater;

    /**
     * Holds the list it is given, not a copy, so later changes to it by the caller show up on the
     * next redraw.
     */
    public DeviceSelectAdapter(List<String> datasource, Context mcontext) {
        mDataList = datasource;
        inflater = LayoutInflater.from(mcontext);
    }
    /**
     * A null list is allowed and gives zero rows.
     */
    public void setDataList(List<String> deviceList) {
        mDataList = deviceList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Treats a null list as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be within the current list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String info = (String) getItem(position);
        // A new row is inflated on every call and convertView is ignored; with a null parent, the
        // row root's layout parameters from the XML are not applied.
        convertView = inflater.inflate(R.layout.device_select_pop_item,null);
        TextView textView = convertView.findViewById(R.id.deviceName);
        textView.setText(info);
        return convertView;
    }
}
