/*
 * Lists stores by full name in a RecyclerView, where tapping a row at once reports that store's
 * name and id to the listener. Each model also carries a sel flag. selAllStore sets it on every
 * row, and getSelStoreId and getSelStoreName read it back as joined strings. The list given to
 * setData is held directly, so add and delete calls change it in place, and each of these changes
 * redraws the whole list.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class ManageSearchStoreAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setData, addDataItem or addDataList runs; getItemCount reports 0 until
     * then.
     */
    private List<StoreModel> mDataList;
    private OnItemClickListener onItemClickListener;
    //插入新数据
    public void setData(List<StoreModel> model){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        // Keeps the caller's list itself, not a copy.
        mDataList = model;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_search_store, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
         ViewHolder holder = (ViewHolder)viewHolder;
         StoreModel model = mDataList.get(position);
        holder.tvStore.setText(model.getStoreName());
        // The listener is called without a null check, so it must be set before any row can be
        // tapped.
        holder.lytStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the model captured at bind time, so the name and id match the row the
                // user saw.
                onItemClickListener.selItem(model.getStoreName(),model.getId());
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

        ViewHolder(View root) {
            super(root);
            lytStore = (LinearLayout) root.findViewById(R.id.lyt_store);
            tvStore = (TextView) root.findViewById(R.id.tv_store);
        }
    }

    public List<StoreModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null for an index at or past the end.
     */
    public StoreModel getItemData(int pos){
        if(mDataList != null && mDataList.size() > pos)
            return mDataList.get(pos);
        else
            return null;
    }

    /**
     * Ignores indexes at or past the end; a removal redraws everything because every later index
     * shifts down by one.
     */
    public void delItemData(int pos){
        if(mDataList != null && mDataList.size() > pos){
            mDataList.remove(pos);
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
     * Marks every model as selected or cleared; getSelStoreId and getSelStoreName read this flag,
     * while the rows themselves do not show it.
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

    /**
     * Joins the ids of flagged models with commas and drops the trailing comma, so ids 12 and 7
     * build "12,7," and return "12,7". With nothing flagged, or no list, it returns an empty
     * string.
     */
    public String getSelStoreId(){
        String selIds = "";
        if(mDataList != null && mDataList.size() > 0){
            for (StoreModel model:mDataList
                 ) {
                if(model.isSel()){
                    selIds += model.getId() + ",";
                }
            }
            if(!TextUtils.isEmpty(selIds)){
                return selIds.substring(0,selIds.length()-1);
            }
        }
        return selIds;
    }

    /**
     * Uses the same scheme with full store names and a slash, so stores A and B give "A/B".
     */
    public String getSelStoreName(){
        String selNames = "";
        if(mDataList != null && mDataList.size() > 0){
            for (StoreModel model:mDataList
            ) {
                if(model.isSel()){
                    selNames += model.getStoreName() + "/";
                }
            }
            if(!TextUtils.isEmpty(selNames)){
                return selNames.substring(0,selNames.length()-1);
            }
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
     * Called with the tapped store's full name and id.
     */
    public interface OnItemClickListener {
        void selItem(String storeName,String storeId);
    }

    private Context mContext;
    /**
     * A rounded-corner transform sized from the dp_5 dimension, built once in the constructor.
     */
    private final RequestOptions options;
    private int imgWidth;
    /**
     * The context is needed to read the corner radius from the resources.
     */
    public ManageSearchStoreAdapter(Context c) {
        this.mContext = c;
        options = RequestOptions.bitmapTransform(new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5)));
    }
}
