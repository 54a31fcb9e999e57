/*
 * Adapts a list of warehouse store records to rows of a RecyclerView and opens a single-warehouse
 * screen when a row is tapped. The data list is set whole by setData or grown by addDataItem and
 * addDataList. Each change calls notifyDataSetChanged. onCreateViewHolder inflates the row layout
 * into a ViewHolder whose fields ButterKnife fills, and onBindViewHolder copies one record's
 * fields into it.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.activity.warehouse.ManageOneWarehouseActivity;
import com.dalnetor.manage.entity.WarehouseStoresModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter uses the raw holder type, so onBindViewHolder casts each holder back to ViewHolder.
 * This works because onCreateViewHolder creates only ViewHolder instances, whatever the view type.
 */
public class ManageMoreWarehouseAdapter extends RecyclerView.Adapter {
    private List<WarehouseStoresModel> mDataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ManageMoreWarehouseAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {

        void selItem(int position);
    }

    /**
     * The list passed in replaces the current one outright and is kept by reference, so later add
     * and delete calls also change the caller's list. A null argument leaves the adapter with zero
     * rows.
     */
    public void setData(List<WarehouseStoresModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        this.mDataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_warehouse, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // RecyclerView only binds positions below getItemCount, so mDataList is non-null and the
        // index is in range here.
        final WarehouseStoresModel item = mDataList.get(position);

        viewHolder.tvStoreName.setText(item.getStoreName());
        viewHolder.tvCharge.setText(item.getLinkman());
        viewHolder.tvNumber.setText(item.getLicensePhone());
        viewHolder.tvAddress.setText(item.getStoreAddress());
        viewHolder.tvDeviceCount.setText(item.getNumTotalDev());
        viewHolder.tvMaltCount.setText(item.getNumTotalMatlType());
        viewHolder.lytStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row starts the single-warehouse activity with the row's id under the
                // extra key sel_device_id. The cast that follows requires the constructor's
                // context to be an Activity.
                Intent intent = new Intent(mContext, ManageOneWarehouseActivity.class);
                intent.putExtra("sel_device_id", item.getId());
                ((Activity) mContext).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, which is what the adapter reports before setData or
        // addDataList first runs.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<WarehouseStoresModel> getDataList() {
        return mDataList;
    }

    public WarehouseStoresModel getItemData(int index) {

        // Only the upper bound is checked, so callers must pass a non-negative index. An index at
        // or past the size returns null.
        if (mDataList != null && mDataList.size() > index) {

            return mDataList.get(index);
        }
        return null;
    }

    public void delItemData(int index) {

        // An index at or past the end is ignored. A removal refreshes the whole list, not one row.
        if (mDataList != null && mDataList.size() > index) {

            mDataList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on first use, so items can be added before any setData call.
     */
    public void addDataItem(WarehouseStoresModel obj) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(obj);
        notifyDataSetChanged();
    }

    public void addDataList(List<WarehouseStoresModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // addAll appends after the existing rows, so earlier pages stay. If the list came from
        // setData, the caller's list grows too. A null dataList is not accepted by addAll.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_charge)
        TextView tvCharge;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_device_count)
        TextView tvDeviceCount;
        @BindView(R.id.tv_malt_count)
        TextView tvMaltCount;
        @BindView(R.id.lyt_store)
        LinearLayout lytStore;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewHolder_ViewBinding
         * class, which looks each id up in this row view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
