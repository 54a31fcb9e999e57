/*
 * Displays one row per letter group: a letter header over a nested vertical list whose rows come
 * from a new ManageStaffAdapter holding that group's staff. The fragment hands in the groups
 * through setData. The add and delete methods mirror those of ManageStaffAdapter, and each redraws
 * everything. ButterKnife fills the row holder from its annotated fields.
 */
package com.dalnetor.manage.fragment.manage.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.StaffListModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ManageStaffListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<StaffListModel> mDataList;
    /**
     * Only stored and read through its accessors in this class.
     */
    private boolean isEnterRecord = false;

    public ManageStaffListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object, so later add and delete calls change that list; null makes
     * the count 0.
     */
    public void setData(List<StaffListModel> dataList){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public boolean isEnterRecord() {
        return isEnterRecord;
    }

    public void setEnterRecord(boolean enterRecord) {
        isEnterRecord = enterRecord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_customer_list, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        StaffListModel item = mDataList.get(i);
        holder.tvLetter.setText(item.getInitials());
        // A fresh layout manager and inner adapter are set on every bind, so a recycled row shows
        // only the current group's staff.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvCustomerList.setLayoutManager(layoutManager);
        // Holders are recycled, so the divider is added only the first time; adding it on each
        // bind would stack extra dividers.
        if (holder.rvCustomerList.getItemDecorationCount() == 0) {
            holder.rvCustomerList.addItemDecoration(new RecyclerViewDivider(mContext, 0, 1, R.color.C_F6F6F6, 16, 16));
        }
        ManageStaffAdapter adapter = new ManageStaffAdapter(mContext);
        adapter.setData(item.getStaffModelList());
        holder.rvCustomerList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero groups.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<StaffListModel> getDataList() { return mDataList;}

    public StaffListModel getItemData(int position){
        // Returns null when there is no list or position is not below its size.
        if(mDataList != null && mDataList.size() > position){
            return  mDataList.get(position);
        }
        return null;
    }

    public void delItemData(int position){
        if(mDataList != null && mDataList.size() > position){
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(StaffListModel data){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataList(List<StaffListModel> lists){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(lists);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_letter) TextView tvLetter;
        @BindView(R.id.rv_customer_list) RecyclerView rvCustomerList;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvLetter and rvCustomerList through the generated
            // ManageStaffListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemAddListenner onItemAddListenner;

    public interface OnItemAddListenner{
        void addImage();
        void delImage();
    }

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }
}
