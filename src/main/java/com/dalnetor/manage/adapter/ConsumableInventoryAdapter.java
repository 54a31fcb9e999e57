/*
 * Lists material inventory in a RecyclerView, one row per MatlInvCountManyModel. It reuses
 * DeviceStatisticsAdapter's row layout and ViewHolder. In single-warehouse mode each row has a
 * fixed icon and label; otherwise it has the store icon and the store abbreviation. Each bind
 * rebuilds the row's grid with one cell per inventory entry, and a cell shows the understock icon
 * when stock is at or below its safety level. setSingle does not refresh the list, so it should be
 * called before addAll.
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
import com.dalnetor.manage.entity.MatlInvCountManyModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ConsumableInventoryAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is replaced, never appended to, by addAll.
     */
    private List<MatlInvCountManyModel> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * Switches the row header between the fixed inventory label and the store abbreviation.
     */
    private boolean isSingle;

    public ConsumableInventoryAdapter(Context context){
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Builds DeviceStatisticsAdapter's holder, which has the image view this adapter needs, so
        // onBindViewHolder casts to that type.
        return new DeviceStatisticsAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_statistics_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceStatisticsAdapter.ViewHolder holder = (DeviceStatisticsAdapter.ViewHolder) viewHolder;
        MatlInvCountManyModel matlInvCount = mDataList.get(i);
        if (isSingle) {
            holder.storeAddressImg.setImageResource(R.drawable.use_number);
            holder.storeName.setText("耗材库存");
        } else {
            holder.storeAddressImg.setImageResource(R.drawable.store_address);
            holder.storeName.setText(matlInvCount.getStoreAbbreviation());
        }
        List<MatlInvCountManyModel.MatlInvVosBean> storesDeviceInfos = matlInvCount.getMatlInvVos();
        // Holders are recycled, so the old cells must be removed or cells from earlier bindings
        // would pile up in the grid.
        holder.storeGridlayout.removeAllViews();
        for (int j=0; j<storesDeviceInfos.size(); j++){
            View statisticsItem = LayoutInflater.from(mContext).inflate( R.layout.device_statistics_item_type_number, null);
            // Each cell is half the screen width; on a 1080 px wide screen that is 540 px per
            // cell.
            statisticsItem.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView typeNumer = statisticsItem.findViewById(R.id.typeNumber);
            ImageView differenceImg = statisticsItem.findViewById(R.id.difference);
            // Hidden by default but still taking up its space, so cells with and without the icon
            // line up.
            differenceImg.setVisibility(View.INVISIBLE);
            MatlInvCountManyModel.MatlInvVosBean storesDeviceInfo = storesDeviceInfos.get(j);
            int numTotalInv = storesDeviceInfo.getNumTotalInv();
            int numSafetyInv = storesDeviceInfo.getNumSafetyInv();
            typeNumer.setText(storesDeviceInfo.getShortName()+"/次："+numTotalInv);
            // A value equal to the safety level counts as low: total 5 with safety 5 shows the
            // icon, while total 6 does not.
            if (numTotalInv <= numSafetyInv){
                differenceImg.setImageResource(R.drawable.understock);
                differenceImg.setVisibility(View.VISIBLE);
            }
            holder.storeGridlayout.addView(statisticsItem);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Replaces the whole list and redraws everything; the argument must not be null.
     */
    public void addAll(List<MatlInvCountManyModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     *
     * @return true单个仓库
     */
    public boolean isSingle() {
        return isSingle;
    }

    /**
     * 单个仓库
     * @param isSingle true
     */
    public void setSingle(boolean isSingle) {
        // Does not notify the RecyclerView, so the new header style shows only when rows are next
        // bound.
        this.isSingle = isSingle;
    }

    /**
     * 获取数据長度
     * @return 长度
     */
    public int dataSize(){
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
