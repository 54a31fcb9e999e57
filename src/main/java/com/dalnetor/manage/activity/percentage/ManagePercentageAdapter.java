/*
 * Lists commission schemes in a RecyclerView, one row per PercentageModel, and each row holds a
 * nested list of per-device-type entries built by ManagePercentageItemAdapter. The delete
 * selection is stored on the models themselves: tapping a row's check icon flips the item's isDel
 * flag and rebinds that row, and getDelIds later collects the flagged ids. Tapping anywhere else
 * on a row opens the edit screen for a result, which needs the context to be an Activity.
 */
package com.dalnetor.manage.activity.percentage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.activity.percentage.add.ManageAddPercentageActivity;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提成方案列表: 每行显示方案名称、适用门店和各设备类型的提成 (ManagePercentageItemAdapter),
 * 删除模式下显示勾选框, 点击一行进入编辑.
 */
public class ManagePercentageAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<PercentageModel> mDataList;
    /**
     * This flag only sets whether the check icons are visible. Selection flags stay on the models,
     * so they survive hiding and showing the icons again.
     */
    private boolean isShowDel = false;

    public ManagePercentageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PercentageModel> data) {
        // The caller's list is kept by reference, so a later addDataList appends into that same
        // list. Null is accepted and shows zero rows.
        mDataList = data;
        notifyDataSetChanged();
    }

    public void addDataList(List<PercentageModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The list passed in must not be null, or addAll throws.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void showDel(boolean isShow) {
        isShowDel = isShow;
        notifyDataSetChanged();
    }

    /**
     * 选中要删除的方案 id, 以逗号分隔; 未选时为 ""
     */
    public String getDelIds() {
        String ids = "";
        if (mDataList != null) {
            for (PercentageModel model : mDataList) {
                if (model.isDel()) {
                    // For example, selected ids 3 and 7 build "3,7," here, and the step below
                    // trims the trailing comma.
                    ids += model.getId() + ",";
                }
            }
            // The trailing comma is cut only when something was selected, so "3,7," becomes "3,7".
            // With nothing selected the empty string is returned unchanged.
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cbSel;
        TextView tvPlanName;
        TextView tvStore;
        RecyclerView rvPlan;

        ViewHolder(View itemView) {
            super(itemView);
            cbSel = itemView.findViewById(R.id.cb_sel);
            tvPlanName = itemView.findViewById(R.id.tv_plan_name);
            tvStore = itemView.findViewById(R.id.tv_store);
            rvPlan = itemView.findViewById(R.id.rv_plan);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_percentage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PercentageModel item = mDataList.get(position);
        viewHolder.tvPlanName.setText(item.getSchemeName());
        // 适用门店, 以 "/" 分隔
        String stores = "";
        if (item.getStoreVOS() != null) {
            for (StoreModel storeModel : item.getStoreVOS()) {
                // The separator is added only before the second and later names, so abbreviations
                // A, B and C give "A/B/C". A null store list leaves the text empty.
                stores += (stores.isEmpty() ? "" : "/") + storeModel.getStoreAbbreviation();
            }
        }
        viewHolder.tvStore.setText(stores);

        // A new item adapter and layout manager are made on every bind. They replace whatever a
        // recycled holder showed before.
        ManagePercentageItemAdapter itemAdapter = new ManagePercentageItemAdapter(mContext);
        viewHolder.rvPlan.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rvPlan.setAdapter(itemAdapter);
        itemAdapter.setData(item.getDeviceOrgSchemeDevVos());

        viewHolder.cbSel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        viewHolder.cbSel.setImageResource(item.isDel() ? R.mipmap.icon_cb_sel : R.mipmap.icon_cb_unsel);
        viewHolder.cbSel.setOnClickListener(view -> {
            item.setDel(!item.isDel());
            // getAdapterPosition is used instead of the captured position because the row may have
            // moved since it was bound. The rebind redraws the icon from the new flag.
            notifyItemChanged(viewHolder.getAdapterPosition());
        });

        // 进入编辑, 结果回到 ManagePercentageActivity
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ManageAddPercentageActivity.class);
            // The whole model is handed to the edit screen under the "percentage_info" key. The
            // cast below throws ClassCastException if the adapter was built with a context that is
            // not an Activity.
            intent.putExtra("percentage_info", item);
            ((Activity) mContext).startActivityForResult(intent, ManagePercentageActivity.ADD_PLAN_REQUEST_CODE);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
