/*
 * A RecyclerView adapter over a list of MaltStockModel items, drawing rows from
 * item_percentage_plan. setData replaces the list reference, addDataItem and addDataList append to
 * it, and delItemData removes from it. Each of these calls notifyDataSetChanged, so every visible
 * row is rebound. Binding a row only sets its alternating background. The click listener is only
 * stored here for callers to read back.
 */
package com.dalnetor.manage.activity.percentage.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageAddPercentageAdapter extends RecyclerView.Adapter {
    private final Context mContext;

    private List<MaltStockModel> mDataList;

    /**
     * 被选中的项
     */
    private List<Integer> selPositions = new ArrayList<>();

    private boolean isShowDel = false;

    public ManageAddPercentageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself, so later add and delete calls change that same list object.
     */
    public void setData(List<MaltStockModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_percentage_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // alternate row backgrounds
        if (position % 2 == 0) {
            viewHolder.lytItem.setBackgroundResource(R.color.white);
        } else {
            viewHolder.lytItem.setBackgroundResource(R.color.color_f9f8fa);
        }
    }

    public List<MaltStockModel> getmDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Returns null when the list is unset or the position is past its end; a negative position
     * still reaches get and throws.
     */
    public MaltStockModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public void showDel(boolean isShowDel) {
        this.isShowDel = isShowDel;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored; on removal, later items shift down one index.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(MaltStockModel stockModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(stockModel);
        notifyDataSetChanged();
    }

    /**
     * dataList must not be null, since addAll(null) throws.
     */
    public void addDataList(List<MaltStockModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lyt_item)
        LinearLayout lytItem;

        /**
         * Binding fills lytItem through the generated ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void selItem(int position);
    }

}
