/*
 * Shows a store's material items in a RecyclerView and reports taps on a row. setData replaces the
 * list and addData appends a later page, and both redraw the whole list. getItemCount reads the
 * same list, so a missing list shows no rows. Each bound row loads its image with Glide, fills the
 * name and spec text, and forwards clicks to the listener if one is set.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageMaltAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<WarehouseStoresMaltModel> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public ManageMaltAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list is kept, not copied, so later addData calls append into the caller's list.
     * Null is allowed and shows zero rows.
     */
    public void setData(List<WarehouseStoresMaltModel> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void addData(List<WarehouseStoresMaltModel> list) {
        // The list is created here only when setData never supplied one, so a first page can also
        // arrive through this method.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_malt, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is zero while the list is
        // null, so the list exists here.
        WarehouseStoresMaltModel item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        Glide.with(mContext).load(item.getUrlImg()).into(viewHolder.ivMalt);

        viewHolder.tvMaltName.setText(item.getMatlTypeName());
        // The spec label is the localized prefix joined directly to the unit, with no separator
        // added.
        viewHolder.tvMaltSize.setText(mContext.getString(R.string.specs) + item.getMatlUnit());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives taps
                // on existing rows.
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

    public WarehouseStoresMaltModel getItemData(int position) {
        // A position at or past the end, or any position before data exists, returns null instead
        // of throwing.
        if (mDataList == null || mDataList.size() <= position) {
            return null;
        }
        return mDataList.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_malt)
        ImageView ivMalt;
        @BindView(R.id.tv_malt_name)
        TextView tvMaltName;
        @BindView(R.id.tv_malt_size)
        TextView tvMaltSize;
        @BindView(R.id.cl_device)
        ConstraintLayout clDevice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param device 相应信息
         */
        void itemClick(WarehouseStoresMaltModel device);
    }
}
