/*
 * Shows warehouse devices as cards in a RecyclerView and reports taps on a card. setData replaces
 * the list and addData appends a page; both redraw every row. updateName changes one row's alias
 * and redraws only that row. Each card shows an image, a type name, an alias and one usage line,
 * chosen from the item's sale type and use type.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.project.core.util.DateUtils;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageDeviceAdapter extends RecyclerView.Adapter{
    /**
     * Null until data first arrives; getItemCount reports 0 while it is null.
     */
    private List<WarehouseStoresDevicesModel> mDataList;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ManageDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WarehouseStoresDevicesModel> dataList) {
        // Keeps the caller's list object itself, so a later addData appends into that same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<WarehouseStoresDevicesModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // A null dataList makes addAll throw.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final WarehouseStoresDevicesModel item = mDataList.get(position);
        // Glide is bound to the adapter's context rather than the row, so image loads follow that
        // context's lifecycle.
        Glide.with(mContext).load(item.getUrlImg()).into(viewHolder.ivDevice);
        // The type name goes in the title line and the device's own name in the alias line.
        viewHolder.tvDeviceName.setText(item.getDeviceTypeName());
        viewHolder.tvDeviceAlias.setText(item.getDeviceName());
        // Sale type 0 shows the permanent label in gray. Any other sale type shows an orange
        // value: an expiry date when use type is 0, otherwise a remaining count.
        if (item.getSaleType() == 0) {
            //永久使用
            viewHolder.tvExpireTime.setText(mContext.getString(R.string.device_expire_time));
            viewHolder.tvTime.setText(mContext.getString(R.string.permanent_use));
            viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.C_333333));
        } else {
            viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.C_FE6302));
            if (item.getUseType() == 0) {
                viewHolder.tvExpireTime.setText(mContext.getString(R.string.device_expire_time));
                // Formats the expiry as year, month and day with Chinese unit characters, then
                // appends surplus_day with its placeholder filled by getNumRemainDay().
                viewHolder.tvTime.setText(DateUtils.StringToDay(item.getTmeExpire(), "yyyy年MM月dd日")
                        + String.format(mContext.getString(R.string.surplus_day), item.getNumRemainDay()));
            } else {
                viewHolder.tvExpireTime.setText(mContext.getString(R.string.remaining_times));
                viewHolder.tvTime.setText(String.format(mContext.getString(R.string.surplus_num), item.getNumRemain()));
            }
        }

        // The listener is set on each bind and captures that row's item, so a recycled row reports
        // its current item. mOnItemClickListener is read at click time, so a listener set later
        // still applies.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public WarehouseStoresDevicesModel getItemData(int index) {
        // No data yet, or an index at or past the size, gives null.
        if (mDataList != null && mDataList.size() > index) {
            return mDataList.get(index);
        }
        return null;
    }

    public void updateName(String name, int position) {
        // position must be inside the current list. The name is set on the stored item itself, so
        // it also shows in the list passed to setData.
        mDataList.get(position).setDeviceName(name);
        notifyItemChanged(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_alias)
        TextView tvDeviceAlias;
        @BindView(R.id.tv_expire_time)
        TextView tvExpireTime;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_device)
        ConstraintLayout clDevice;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row view; they are null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void itemClick(WarehouseStoresDevicesModel item);
    }
}
