/*
 * Shows a list of MaltStockModel rows in a RecyclerView, one item_manage_malt_stock row per entry
 * with name, total stock and safety stock, striped by position. Callers replace the list with
 * setData or grow or shrink it with addDataItem, addDataList and delItemData, and each of these
 * calls notifyDataSetChanged so the whole list redraws. getItemCount treats a null list as empty,
 * so the adapter can be attached before any data arrives.
 */
package com.dalnetor.manage.activity.malt;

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

import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageMalkStockItemAdapter extends RecyclerView.Adapter {
    private List<MaltStockModel> mDataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public ManageMalkStockItemAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setData(List<MaltStockModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The list passed in is kept by reference, so later add and delete calls change the
        // caller's list too.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manage_malt_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        MaltStockModel maltStockModel = mDataList.get(position);
        viewHolder.tvMaltTypeName.setText(maltStockModel.getShortName());
        viewHolder.tvMaltTotalStock.setText(maltStockModel.getNumTotalInv());
        viewHolder.tvMaltSafeStock.setText(maltStockModel.getNumSafetyInv());
        // Alternating backgrounds: position 0 gets white, 1 the other color, 2 white again.
        if (position % 2 == 0) {
            viewHolder.lytStockPlan.setBackgroundResource(R.color.white);
        } else {
            viewHolder.lytStockPlan.setBackgroundResource(R.color.color_f9f8fa);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<MaltStockModel> getmDataList() {
        return mDataList;
    }

    public MaltStockModel getItemData(int position) {
        // Positions at or past the end give null instead of throwing.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Out-of-range positions are ignored; a valid one removes the item and redraws every row, not
     * just the removed one.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(MaltStockModel dataBean) {
        // Creates the list on first use so adding before setData works.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(dataBean);
        notifyDataSetChanged();
    }

    public void addDataList(List<MaltStockModel> datas) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Appends after the existing rows, so later pages add to the list instead of replacing it.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor and must match ids in the item
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_malt_type_name)
        TextView tvMaltTypeName;
        @BindView(R.id.tv_malt_total_stock)
        TextView tvMaltTotalStock;
        @BindView(R.id.tv_malt_safe_stock)
        TextView tvMaltSafeStock;
        @BindView(R.id.lyt_stock_plan)
        LinearLayout lytStockPlan;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void selItem(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
