/*
 * Lists per-store device figures for consumables, one row per ConsumableInventoryModel, using
 * DeviceStatisticsAdapter's row layout and holder. dataType chooses the header label used in
 * single mode and which icon each cell may get. Each bind rebuilds the row's grid with a
 * half-screen-width cell per StoresDeviceInfo, showing its name and number. addAll replaces the
 * data, and setSingle needs a later rebind to take effect.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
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
import com.dalnetor.manage.entity.ConsumableInventoryModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ConsumablesAdapter extends RecyclerView.Adapter {
    private List<ConsumableInventoryModel> mDataList = new ArrayList<>();
    private Context mContext;
    // 1: use count, 2: consumable inventory
    private int dataType;
    private boolean isSingle;

    public ConsumablesAdapter(Context context,int dataType){
        mContext = context;
        this.dataType = dataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses DeviceStatisticsAdapter's holder for its header image view; the bind method casts
        // back to that type.
        return new DeviceStatisticsAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_statistics_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceStatisticsAdapter.ViewHolder holder = (DeviceStatisticsAdapter.ViewHolder) viewHolder;
        ConsumableInventoryModel consumablesModel = mDataList.get(i);
        // With a dataType other than 1 or 2, the header keeps whatever image and text the inflated
        // or recycled holder already had.
        if (isSingle) {
            switch (dataType) {
                case 1:
                    holder.storeAddressImg.setImageResource(R.drawable.use_number);
                    holder.storeName.setText("消耗次数");
                    break;
                case 2:
                    holder.storeAddressImg.setImageResource(R.drawable.use_number);
                    holder.storeName.setText("耗材库存");
                    break;
            }
        } else {
            holder.storeAddressImg.setImageResource(R.drawable.store_address);
            holder.storeName.setText(consumablesModel.getStoreName());
        }
        // Each StoresDeviceInfo entry becomes one grid cell.
        List<StoresDeviceInfo> storesDeviceInfos = consumablesModel.getStoresDeviceInfos();
        // Clearing first stops a recycled holder from keeping the previous row's cells.
        holder.storeGridlayout.removeAllViews();
        for (int j=0; j<storesDeviceInfos.size(); j++){
            View statisticsItem = LayoutInflater.from(mContext).inflate( R.layout.device_statistics_item_type_number, null);
            // Half the screen width per cell; a 720 px screen gives 360 px cells.
            statisticsItem.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView typeNumer = statisticsItem.findViewById(R.id.typeNumber);
            ImageView differenceImg = statisticsItem.findViewById(R.id.difference);
            // The icon starts hidden and is shown only by the type 1 branch below.
            differenceImg.setVisibility(View.INVISIBLE);
            StoresDeviceInfo storesDeviceInfo = storesDeviceInfos.get(j);
            typeNumer.setText(storesDeviceInfo.getDeviceName()+"/次："+storesDeviceInfo.getDeviceNumber());
            switch (dataType) {
                case 1:
                    // For use counts, entries flagged by isMax get the difference icon made
                    // visible.
                    if (storesDeviceInfo.isMax()) {
                        differenceImg.setImageResource(R.drawable.difference);
                        differenceImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // For inventory, the understock image is set but visibility stays INVISIBLE,
                    // so nothing is shown.
                    differenceImg.setImageResource(R.drawable.understock);
                    break;
            }
            holder.storeGridlayout.addView(statisticsItem);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Replaces the list contents and redraws every row; null input is not allowed.
     */
    public void addAll(List<ConsumableInventoryModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Takes effect only when rows are next bound, because no change is notified here.
     */
    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public int dataSize(){
        // Size of the current data, the same value getItemCount returns.
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        GridLayout storeGridlayout;
        TextView storeName;

        ViewHolder(View itemView) {
            super(itemView);
            storeGridlayout = itemView.findViewById(R.id.storeGridlayout);
            storeName = itemView.findViewById(R.id.storeName);
        }
    }
}
