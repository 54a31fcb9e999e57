/*
 * Lists stores as single-choice rows in a RecyclerView, where at most one checkbox is checked. The
 * choice is tracked by the index mSelectedPos rather than by a flag on the model. Tapping a row
 * checks it, queues a redraw of the old row, moves the index and reports the new position to an
 * optional listener. getSelStoreId and getSelStoreName then read the chosen store. setData and
 * delItemData keep the index in step with the list by clearing it or shifting it.
 */
package com.dalnetor.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class ManageBindingSelStoreAdapter extends RecyclerView.Adapter {
    /**
     * Holds whatever list setData was given, not a copy, so add and delete calls here change the
     * caller's list too.
     */
    private List<StoreModel> mDataList;
    private OnItemClickListener onItemClickListener;
    private int mSelectedPos = -1;//默认-1  防止误识别成选中第一条
    //插入新数据
    public void setData(List<StoreModel> model){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList = model;
        // New data makes the old index meaningless, so the selection is cleared.
        mSelectedPos = -1;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_binding_sel_store, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
         ViewHolder holder = (ViewHolder)viewHolder;
         StoreModel model = mDataList.get(position);
        holder.tvStore.setText(model.getStoreAbbreviation());
        // The checked state comes only from mSelectedPos, so a recycled holder always shows the
        // right state.
        holder.cbSel.setChecked(mSelectedPos == position);
        // The listener keeps the position it had at bind time; every list change here calls
        // notifyDataSetChanged, which rebinds the rows and renews that value.
        holder.lytStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a choice cannot be
                // cleared by tapping it again.
                if(mSelectedPos != position){
                    //选中通知
                    holder.cbSel.setChecked(true);
                    //取消选中通知
                    notifyItemChanged(mSelectedPos, 0);
                    // The index moves after the old row's redraw is queued; when that row rebinds,
                    // it reads the new index and shows unchecked, while the tapped row was checked
                    // directly.
                    mSelectedPos = position;
                    if(onItemClickListener != null){
                        onItemClickListener.selItem(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout lytStore;
        TextView tvStore;
        TextView tvPlan;
        CheckBox cbSel;


        ViewHolder(View root) {
            super(root);
            lytStore = (LinearLayout) root.findViewById(R.id.lyt_store);
            tvStore = (TextView) root.findViewById(R.id.tv_store);
            tvPlan = (TextView) root.findViewById(R.id.tv_plan);
            cbSel = (CheckBox) root.findViewById(R.id.cb_sel);
        }
    }

    public List<StoreModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public StoreModel getItemData(int pos){
        if(mDataList != null && mDataList.size() > pos)
            return mDataList.get(pos);
        else
            return null;
    }

    /**
     * Keeps the selection on the same store: with index 3 selected, removing 1 moves the index to
     * 2, removing 3 clears it, and removing 5 leaves it at 3.
     */
    public void delItemData(int pos){
        if(mDataList != null && mDataList.size() > pos){
            mDataList.remove(pos);
            if(pos == mSelectedPos){
                mSelectedPos = -1;
            }else if(pos < mSelectedPos){
                mSelectedPos--;
            }
            notifyDataSetChanged();
        }
    }

    public void addDataItem(StoreModel data){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataList(List<StoreModel> data){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Sets the sel flag on every model and redraws; the checkboxes in this adapter follow
     * mSelectedPos, not this flag.
     */
    public void selAllStore(boolean isSel){
        if(mDataList != null && mDataList.size() > 0){
            for (StoreModel model:mDataList
                    ) {
                model.setSel(isSel);
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedPos(){
        return mSelectedPos;
    }

    /**
     * Returns the id of the store at mSelectedPos when the list has entries, and an empty string
     * when it is null or empty.
     */
    public String getSelStoreId(){
        String selIds = "";
        if(mDataList != null && mDataList.size() > 0){
            return mDataList.get(mSelectedPos).getId();
        }
        return selIds;
    }

    /**
     * Does the same lookup as getSelStoreId but returns the abbreviated name shown in the row.
     */
    public String getSelStoreName(){
        String selNames = "";
        if(mDataList != null && mDataList.size() > 0){
            return mDataList.get(mSelectedPos).getStoreAbbreviation();
        }
        return selNames;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the newly selected position after each change of selection.
     */
    public interface OnItemClickListener {
        void selItem(int position);
    }


}
