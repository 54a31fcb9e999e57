/*
 * Shows percentage-plan rows in a RecyclerView, one read-only row per DeviceOrgScheme, with its
 * formatted price, cost and two commission rates. The list is held by reference and edited in
 * place by the add and delete helpers, and each of them redraws the whole list. Rows are inflated
 * in onCreateViewHolder, their views bound through ViewHolder, and filled in onBindViewHolder;
 * while no list is set, zero rows show.
 */
package com.dalnetor.manage.activity.percentage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManagePercentageItemAdapter extends RecyclerView.Adapter{

    private List<PercentageModel.DeviceOrgScheme> mDataList;
    private Context mContext;
    private List<Integer> selPositions = new ArrayList<>();
    private boolean isShowDel = false;

    public void setData(List<PercentageModel.DeviceOrgScheme> dataList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        // The caller's list itself is kept, not a copy, so later removals and additions here also
        // change the caller's list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public ManagePercentageItemAdapter(Context mContext){
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_percentage_plan_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PercentageModel.DeviceOrgScheme item = mDataList.get(position);
        viewHolder.tvDeviceTypeName.setText(item.getSeqDeviceTypeName());
        // Price and cost arrive as strings and are shown with two decimals, for example "12.5"
        // becomes "12.50"; a null or non-numeric value throws here.
        viewHolder.editOnePrice.setText(String.format("%.2f",Double.valueOf(item.getAmtPrice())));
        viewHolder.editOneCost.setText(String.format("%.2f",Double.valueOf(item.getCost())));
        // Commission strings are fractions scaled to a percentage, for example "0.5" shows as
        // "50.0%".
        viewHolder.editManualCommission.setText(Float.parseFloat(item.getArtificialCommission()) * 100 + "%");
        viewHolder.editSalesCommission.setText(Float.parseFloat(item.getSellCommission()) * 100 + "%");
        // Even positions get a white background and odd ones a light shade, so the rows alternate.
        if (position % 2 == 0) {
            viewHolder.lytPlan.setBackgroundResource(R.color.white);
        } else {
            viewHolder.lytPlan.setBackgroundResource(R.color.color_f9f8fa);
        }
    }


    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    public List<PercentageModel.DeviceOrgScheme> getmDataList(){
        return mDataList;
    }

    public PercentageModel.DeviceOrgScheme getItemData(int pos){
        // Only the upper bound is checked: an index past the end returns null, while a negative
        // one reaches get and throws.
        if (mDataList != null && mDataList.size() > pos){
            return mDataList.get(pos);
        }
        return null;
    }

    public void showDel(boolean show){
        this.isShowDel = show;
        notifyDataSetChanged();
    }

    public void delItemData(int pos){
        if (mDataList != null && mDataList.size() > pos){
            // The removal happens in the shared list, and the full redraw replaces any per-row
            // change animation.
            mDataList.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(PercentageModel.DeviceOrgScheme item){
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void addDataList(List<PercentageModel.DeviceOrgScheme> list){
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lyt_plan)
        LinearLayout lytPlan;
        @BindView(R.id.tv_device_type_name)
        TextView tvDeviceTypeName;
        @BindView(R.id.edit_one_price)
        TextView editOnePrice;
        @BindView(R.id.edit_one_cost)
        TextView editOneCost;
        @BindView(R.id.edit_manual_commission)
        TextView editManualCommission;
        @BindView(R.id.edit_sales_commission)
        TextView editSalesCommission;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The four value fields are disabled, so each row only displays its figures and cannot
            // be edited.
            editOnePrice.setEnabled(false);
            editOneCost.setEnabled(false);
            editManualCommission.setEnabled(false);
            editSalesCommission.setEnabled(false);
        }
    }


    public interface OnItemClickListener{
        void selItem(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
