/*
 * Feeds a RecyclerView with malt stock records, one row per MaltStockListModel. Each row shows its
 * position number, its store abbreviation and a nested vertical list of its inventory entries.
 * Callers load rows with setData, addDataItem or addDataList, and each change refreshes the whole
 * list. Delete mode is a shared flag set by showDel that reveals a checkbox image on every row;
 * tapping the image flips that record's own del flag, and getDelIds later collects the flagged
 * records into one id string. Tapping a row opens ManageAddMaltStockActivity for result with that
 * record.
 */
package com.dalnetor.manage.activity.malt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.activity.malt.add.ManageAddMaltStockActivity;
import com.dalnetor.manage.entity.MaltStockListModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageMaltStockAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Null until data arrives, and getItemCount then reports zero. setData keeps the caller's list
     * reference, so later add and remove calls change that same list.
     */
    private List<MaltStockListModel> mDataList;
    private List<Integer> selPositions = new ArrayList<>();
    /**
     * When true, every bound row shows its selection image. It is read in onBindViewHolder, so
     * showDel has to rebind all rows for a change to show.
     */
    private boolean isShowDel = false;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void selItem(int position);

    }

    public List<MaltStockListModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null rather than throwing when the list is unset or the position is at or past its
     * end.
     */
    public MaltStockListModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }

        return null;
    }

    public void showDel(boolean isShow) {
        isShowDel = isShow;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored; otherwise all rows rebind, so the NO. numbers of later
     * rows shift down by one.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(MaltStockListModel model) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(model);
        notifyDataSetChanged();
    }

    public void addDataList(List<MaltStockListModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Builds a comma-separated list of getSeqInv values for the records flagged del, in list
     * order. For example, flagged records 5 and 9 give "5,9," which is trimmed to "5,9". With no
     * flagged records, or with no data, the result is the empty string.
     */
    public String getDelIds() {
        String ids = "";
        if (mDataList != null && mDataList.size() > 0) {
            for (MaltStockListModel stockModel : mDataList) {
                if (stockModel.isDel()) {
                    ids += stockModel.getSeqInv() + ",";
                }
            }

            // The trailing comma is removed only when at least one id was appended.
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_sel)
        ImageView cbSel;
        @BindView(R.id.tv_plan_num)
        TextView tvPlanNum;
        @BindView(R.id.rv_malt_stock)
        RecyclerView rvMaltStock;
        @BindView(R.id.tv_store)
        TextView tvStore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ManageMaltStockAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MaltStockListModel> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_malt_stock_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MaltStockListModel item = mDataList.get(position);
        // Numbering comes from the position, so it is 1-based: position 0 shows "NO.1".
        viewHolder.tvPlanNum.setText("NO." + (position + 1));

        // A new nested adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous record's entries.
        ManageMalkStockItemAdapter itemAdapter = new ManageMalkStockItemAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.rvMaltStock.setLayoutManager(manager);
        viewHolder.rvMaltStock.setAdapter(itemAdapter);

        itemAdapter.setData(item.getMatlInvVos());
        // Touches on the nested list are passed to the row view, so a tap inside the entries still
        // reaches the row click handler below. The return value tells whether the row consumed the
        // touch.
        viewHolder.rvMaltStock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewHolder.itemView.onTouchEvent(motionEvent);
            }
        });
        viewHolder.tvStore.setText(item.getStoreAbbreviation());

        if (isShowDel) {
            viewHolder.cbSel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbSel.setVisibility(View.GONE);
        }

        // The image follows the del flag stored on the model, so a selection survives scrolling
        // and rebinding.
        if (item.isDel()) {
            viewHolder.cbSel.setImageResource(R.mipmap.icon_cb_sel);
        } else {
            viewHolder.cbSel.setImageResource(R.mipmap.icon_cb_unsel);
        }

        viewHolder.cbSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the model, then rebinds only this row with a payload so its
                // image updates. getDelIds reads these same flags.
                item.setDel(!item.isDel());
                notifyItemChanged(position, 0);
            }
        });

        viewHolder.itemView.setOnClickListener(view -> {
            // Passes the record as the "malt_info" extra and starts the edit screen for result
            // with ADD_MALT_STOCK_REQUEST_CODE. mContext must be an Activity, or the cast throws
            // ClassCastException.
            Intent intent = new Intent(mContext, ManageAddMaltStockActivity.class);
            intent.putExtra("malt_info", item);
            ((Activity) mContext).startActivityForResult(intent, ManageMaltStockActivity.ADD_MALT_STOCK_REQUEST_CODE);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

}
