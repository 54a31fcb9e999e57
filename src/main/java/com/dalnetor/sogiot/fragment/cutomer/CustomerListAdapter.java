/*
 * RecyclerView adapter in which each row is one letter group: a header with the group's initials
 * and a nested vertical list of that group's customers. isEnterRecord chooses the nested adapter.
 * When it is false, the nested list uses CustomerAdapter. When it is true, it uses
 * RecordCustomerAdapter with a divider and a white background. Every data change calls
 * notifyDataSetChanged, so all rows are rebound.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerListModel;
import com.dalnetor.sogiot.fragment.record.RecordCustomerAdapter;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<CustomerListModel> mDataList;
    /**
     * Keeps the caller's list itself, so later addDataItem, addDataList and delItemData change
     * that same list. Passing null makes getItemCount return 0.
     */
    public void setData(ArrayList<CustomerListModel> list){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    public boolean isEnterRecord() {
        return isEnterRecord;
    }

    public void setEnterRecord(boolean enterRecord) {
        isEnterRecord = enterRecord;
    }

    /**
     * Read only when a row is bound. Changing it does not notify the adapter, so rows already on
     * screen keep their old nested adapter until they are bound again.
     */
    private boolean isEnterRecord = false;
    public CustomerListAdapter(Context context ) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        CustomerListModel model = mDataList.get(position);
        holder1.tvLetter.setText(model.getInitials());
        // Each bind creates a new layout manager and a new nested adapter, so a recycled holder
        // never keeps the previous group's items.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder1.rvCustomerList.setLayoutManager(manager);
        if (!isEnterRecord){
            CustomerAdapter customerAdapter = new CustomerAdapter(mContext, (ArrayList) model.getCustomerModelList());
            holder1.rvCustomerList.setAdapter(customerAdapter);
        }else {
            // Item decorations stay on a recycled view, so the divider is added only once per
            // nested list.
            if (holder1.rvCustomerList.getItemDecorationCount() == 0) {
                holder1.rvCustomerList.addItemDecoration(new RecyclerViewDivider(mContext, 0, 1, R.color.C_F4F4F4, 16, 16));
            }
            holder1.rvCustomerList.setBackground(mContext.getResources().getDrawable(R.color.white));
            RecordCustomerAdapter recordCustomerAdapter = new RecordCustomerAdapter(mContext, (ArrayList) model.getCustomerModelList());
            holder1.rvCustomerList.setAdapter(recordCustomerAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.rv_customer_list)
        RecyclerView rvCustomerList;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public List<CustomerListModel> getDataList() {
        return mDataList;
    }
    public CustomerListModel getItemData(int position){
        // A position at or past the end returns null instead of throwing.
        if (mDataList != null && mDataList.size() > position){
            return mDataList.get(position);
        }else {
            return null ;
        }
    }
    public void delItemData(int position){
        // A position at or past the end is ignored without any change or notification.
        if (mDataList != null && mDataList.size() > position){
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(CustomerListModel model){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(model);
        notifyDataSetChanged();
    }
    public void addDataList(List<CustomerListModel> list){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        // Appends to the current list. A null argument throws NullPointerException from
        // ArrayList.addAll.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    private OnItemAddListenner onItemAddListenner ;
    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    public interface OnItemAddListenner {
        void addImage();
        void delImage();
    }
}
