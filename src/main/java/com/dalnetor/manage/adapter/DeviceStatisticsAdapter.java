/*
 * Shows device statistics per store, one row per StoresDeviceTypeModel, with a header and a grid
 * of half-screen-width cells. dataType 1 is the count per device type and dataType 2 is the use
 * count. In multi-store mode with type 1, an extra total cell is appended after invisible spacer
 * cells. Its nested ViewHolder is also created by the consumables adapters, so changing its fields
 * affects all three.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.manage.bean.StoresDeviceInfo;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatisticsAdapter extends RecyclerView.Adapter {
    private List<StoresDeviceTypeModel> mDataList = new ArrayList<>();
    private Context mContext;
    // 1: device count by type, 2: use count
    private int dataType;
    private boolean isSingle;

    public DeviceStatisticsAdapter(Context context,int dataType){
        mContext = context;
        this.dataType = dataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Cells are not created here; onBindViewHolder fills the grid each time a row is bound.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_statistics_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceStatisticsAdapter.ViewHolder holder = (DeviceStatisticsAdapter.ViewHolder) viewHolder;
        StoresDeviceTypeModel storesDeviceTypeModel = mDataList.get(i);
        // With a dataType other than 1 or 2, the header keeps the image and text the holder
        // already had.
        if (isSingle) {
            switch (dataType) {
                case 1:
                    holder.storeAddressImg.setImageResource(R.drawable.number_equipment_types);
                    holder.storeName.setText("设备类型数量");
                    break;
                case 2:
                    holder.storeAddressImg.setImageResource(R.drawable.device_use_number);
                    holder.storeName.setText("使用次数");
                    break;
            }
        } else {
            holder.storeAddressImg.setImageResource(R.drawable.store_address);
            holder.storeName.setText(storesDeviceTypeModel.getStoreName());
        }
        List<StoresDeviceInfo> storesDeviceInfos = storesDeviceTypeModel.getStoresDeviceInfos();
        holder.storeGridlayout.removeAllViews();
        // Stays 0 for any dataType other than 1 or 2, which leaves the grid empty.
        int itemNumber = 0;
        switch (dataType) {
            case 1:
                // one extra cell for the store total
                if (isSingle) {
                    itemNumber = storesDeviceInfos.size();
                } else {
                    itemNumber = storesDeviceInfos.size() + 1;
                }
                break;
            case 2:
                itemNumber = storesDeviceInfos.size();
                break;
        }
        // In type 1 multi-store mode the last pass has j equal to the list size and draws the
        // total cell instead of reading an entry.
        for (int j=0; j<itemNumber; j++){
            View statisticsItem = LayoutInflater.from(mContext).inflate( R.layout.device_statistics_item_type_number, null);
            statisticsItem.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView typeNumer = statisticsItem.findViewById(R.id.typeNumber);
            ImageView differenceImg = statisticsItem.findViewById(R.id.difference);
            differenceImg.setVisibility(View.INVISIBLE);
            // In two-per-line terms, spacers push the total into the right cell of a line with no
            // entries. With 2 entries (j=2, even), one spacer then the total gives cells e0 e1 /
            // sp total. With 3 entries (j=3, odd), two spacers give e0 e1 / e2 sp / sp total.
            if ((j == storesDeviceInfos.size()) && (dataType == 1)) {
                View gneral2 = LayoutInflater.from(mContext).inflate(R.layout.device_statistics_item_type_number, null);
                gneral2.setVisibility(View.INVISIBLE);
                holder.storeGridlayout.addView(gneral2);
                if (j%2 != 0){
                    View gneral1 = LayoutInflater.from(mContext).inflate(R.layout.device_statistics_item_type_number, null);
                    gneral1.setVisibility(View.INVISIBLE);
                    holder.storeGridlayout.addView(gneral1);
                }
                // The total comes from the model's own getTotalCount, not from summing the
                // entries, and uses its own text color.
                typeNumer.setText("总设备/台："+storesDeviceTypeModel.getTotalCount());
                typeNumer.setTextColor(Color.parseColor("#F66B42"));
            } else {
                StoresDeviceInfo storesDeviceInfo = storesDeviceInfos.get(j);
                switch (dataType) {
                    case 1:
                        // Type 1 labels each cell as units per device type; type 2 labels it as a
                        // number of uses.
                        typeNumer.setText(storesDeviceInfo.getDeviceName()+"/台："+storesDeviceInfo.getDeviceNumber());
                        break;
                    case 2:
                        typeNumer.setText(storesDeviceInfo.getDeviceName()+"/次："+storesDeviceInfo.getDeviceNumber());
                        break;
                }
                typeNumer.setTextColor(Color.parseColor("#333333"));
                // The difference icon uses the layout's default image; only entries flagged by
                // isMax make it visible.
                if (storesDeviceInfo.isMax()) {
                    differenceImg.setVisibility(View.VISIBLE);
                }
            }
            holder.storeGridlayout.addView(statisticsItem);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Replaces the list and redraws every row; the argument must not be null.
     */
    public void addAll(List<StoresDeviceTypeModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Changes both the header and whether the type 1 total cell appears, but only after the next
     * bind.
     */
    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public int dataSize(){
        return mDataList.size();
    }

    /**
     * Holds the grid, the title and the header image of device_statistics_item; the two
     * consumables adapters also create and cast to this class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        GridLayout storeGridlayout;
        TextView storeName;
        ImageView storeAddressImg;

        ViewHolder(View itemView) {
            super(itemView);
            storeGridlayout = itemView.findViewById(R.id.storeGridlayout);
            storeName = itemView.findViewById(R.id.storeName);
            storeAddressImg = itemView.findViewById(R.id.store_address_img);
        }
    }
}
