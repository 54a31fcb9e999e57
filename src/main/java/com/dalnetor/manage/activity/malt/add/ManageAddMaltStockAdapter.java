/*
 * Recycler adapter for the form's consumable rows. Each row shows a model's short name and two
 * stock fields, and text watchers write edits straight back into that model. The delete icon
 * removes the row from the adapter's list, then reports the type's seqMatlType through
 * OnItemOperateListener so the owner can drop it from its own list. addDataList and addDataItem
 * append models to a list the adapter creates itself, while setData adopts the caller's list as it
 * is.
 */
package com.dalnetor.manage.activity.malt.add;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageAddMaltStockAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first add or setData call; getItemCount reports 0 while it is null.
     */
    private List<MaltStockModel> mDataList;
    private final Context mContext;
    private List<Integer> selPositions = new ArrayList<>();
    //是否显示删除
    private boolean isShowDel = false;

    private OnItemOperateListener onItemOperateListener;

    public ManageAddMaltStockAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MaltStockModel> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The caller's list object becomes the adapter's list, so later removals here change that
        // caller's list too.
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_malt_stock, parent, false));
        // Holders are kept out of the recycled-view pool, so a row's EditTexts and their watchers
        // are not handed to a different model while scrolling.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MaltStockModel item = mDataList.get(position);

        // Alternates row colours by position: rows 0, 2, 4 are white and rows 1, 3 take the second
        // colour.
        if (position % 2 == 0) {
            viewHolder.lytItem.setBackgroundResource(R.color.white);
        } else {
            viewHolder.lytItem.setBackgroundResource(R.color.color_f9f8fa);
        }

        viewHolder.editMatlName.setText(item.getShortName());

        // Watchers are attached before the saved values are set below, so those setText calls also
        // fire afterTextChanged and write the same value back into item.
        viewHolder.editTotalStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setNumTotalInv(s.toString());
            }
        });

        viewHolder.editSafeStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setNumSafetyInv(s.toString());

            }
        });

        // Only non-empty saved values are put into the fields; otherwise the field keeps its
        // layout default.
        if (!TextUtils.isEmpty(item.getNumTotalInv())) {
            viewHolder.editTotalStock.setText(item.getNumTotalInv());
        }
        if (!TextUtils.isEmpty(item.getNumSafetyInv())) {
            viewHolder.editSafeStock.setText(item.getNumSafetyInv());
        }

        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so the remaining rows get fresh positions and fresh delete handlers.
                mDataList.remove(position);
                notifyDataSetChanged();
                if (onItemOperateListener != null) {
                    onItemOperateListener.delMalt(item.getSeqMatlType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<MaltStockModel> getmDataList() {
        return mDataList;
    }

    public MaltStockModel getItemData(int position) {
        // Returns null for a position at or past the end, or when no list exists yet.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public MaltStockModel getItemData(String name) {
        // Returns the first model whose short name equals name, or null if none does.
        for (MaltStockModel model : mDataList) {
            if (model.getShortName().equals(name)) {
                return model;
            }
        }
        return null;
    }

    public void showDel(boolean isShow) {
        this.isShowDel = isShow;
        notifyDataSetChanged();
    }

    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(MaltStockModel model) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(model);
        notifyDataSetChanged();
    }

    /**
     * Appends the models themselves, so edits made through the row watchers show up in the
     * caller's objects too.
     */
    public void addDataList(List<MaltStockModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edit_matl_name)
        EditText editMatlName;
        @BindView(R.id.lyt_item)
        LinearLayout lytItem;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.edit_total_stock)
        EditText editTotalStock;
        @BindView(R.id.edit_safe_stock)
        EditText editSafeStock;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public OnItemOperateListener getOnItemOperateListener() {
        return onItemOperateListener;
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    /**
     * Receives the seqMatlType of a row after that row has already left the adapter's list.
     */
    public interface OnItemOperateListener {
        void delMalt(String matlTypeId);
    }
}
