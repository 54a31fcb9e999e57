/*
 * Shows malt stock entries as multi-select rows in a RecyclerView. Each row is toggled by tapping
 * and shows a checked or unchecked icon taken from the model's own sel flag. Because the flag
 * lives on the models, a selection survives redraws, and getSelMaltName, getSelMaltType and
 * getMaltData read it back. cancelSelMalt and selAllStore change it from outside. The list passed
 * to setData is held directly, so deletions and additions alter it in place, and each of these
 * list changes redraws the whole list.
 */
package com.dalnetor.manage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageSelMaltAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until data is supplied; the count and lookup methods treat null as empty.
     */
    private List<MaltStockModel> mDataList;
    private OnItemClickListener onItemClickListener;
    //插入新数据
    public void setData(List<MaltStockModel> model){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        // Holds the caller's list itself, not a copy, so each model keeps whatever sel flag it
        // already had.
        mDataList = model;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_sel_store, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
         ViewHolder holder = (ViewHolder)viewHolder;
         MaltStockModel model = mDataList.get(position);
        holder.tvStore.setText(model.getShortName());
        // The icon is set in both branches, so a recycled row never keeps another entry's state.
        if(model.isSel()){
            holder.ivSel.setImageResource(R.mipmap.icon_cb_sel);
        }else{
            holder.ivSel.setImageResource(R.mipmap.icon_cb_unsel);
        }
        holder.lytStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the bound model, then redraws only this row with a payload.
                model.setSel(!model.isSel());
                // The position was captured at bind time; any list change calls
                // notifyDataSetChanged, which rebinds the rows and renews it.
                notifyItemChanged(position,0);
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
        ImageView ivSel;


        ViewHolder(View root) {
            super(root);
            lytStore = (LinearLayout) root.findViewById(R.id.lyt_store);
            tvStore = (TextView) root.findViewById(R.id.tv_store);
            tvPlan = (TextView) root.findViewById(R.id.tv_plan);
            ivSel = (ImageView) root.findViewById(R.id.iv_sel);

        }
    }

    public List<MaltStockModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null for an index at or past the end.
     */
    public MaltStockModel getItemData(int pos){
        if(mDataList != null && mDataList.size() > pos)
            return mDataList.get(pos);
        else
            return null;
    }

    public void delItemData(int pos){
        if(mDataList != null && mDataList.size() > pos){
            mDataList.remove(pos);
            notifyDataSetChanged();
        }
    }
    //根据麦芽类型取消该麦芽选择状态
    public void cancelSelMalt(String malCode){
        // Clears only the first model whose seqMatlType equals malCode, then redraws the whole
        // list even when nothing matched.
        if(mDataList != null){
            for (MaltStockModel model:mDataList
                 ) {
                if(model.getSeqMatlType().equals(malCode)){
                    model.setSel(false);
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    public void addDataItem(MaltStockModel data){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataList(List<MaltStockModel> data){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Checks or clears every entry at once and redraws; it does nothing on a null or empty list.
     */
    public void selAllStore(boolean isSel){
        if(mDataList != null && mDataList.size() > 0){
            for (MaltStockModel model:mDataList
                    ) {
                model.setSel(isSel);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the short names of flagged entries with "/" and drops the trailing slash, so A and B
     * build "A/B/" and return "A/B". With nothing flagged it returns an empty string.
     */
    public String getSelMaltName(){
        String selNames = "";
        if(mDataList != null && mDataList.size() > 0){
            for (MaltStockModel model:mDataList
                 ) {
                if(model.isSel()){
                    selNames += model.getShortName() + "/";
                }
            }
            if(!TextUtils.isEmpty(selNames)){
                return selNames.substring(0,selNames.length()-1);
            }
        }
        return selNames;
    }

    /**
     * Returns a new list of the flagged models in display order; the models themselves are shared,
     * so changing one changes the state of its row.
     */
    public List<MaltStockModel> getSelMaltType(){
        List<MaltStockModel> data = new ArrayList<>();
        if(mDataList != null && mDataList.size() > 0){
            for (MaltStockModel model:mDataList
            ) {
                if(model.isSel()){
                    data.add(model);
                }
            }
        }
        return data;
    }

    /**
     * Applies the same filter as getSelMaltType and likewise returns a fresh list holding the
     * shared flagged models.
     */
    public List<MaltStockModel> getMaltData(){
        List<MaltStockModel> data = new ArrayList<>();
        if(mDataList != null && mDataList.size() > 0){
            for (MaltStockModel model:mDataList
            ) {
                if(model.isSel()){
                    data.add(model);
                }
            }
        }
        return data;
    }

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
