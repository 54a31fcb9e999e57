/*
 * Shows one row per letter group. Each row holds a letter header and a nested vertical list whose
 * own ManageCustomerAdapter shows that group's customers. Every bind gives the nested list a fresh
 * layout manager and a fresh inner adapter built on the group's own customer list. The data list
 * is replaced by setData or changed by the add and remove helpers, and each change redraws every
 * row.
 */
package com.dalnetor.manage.fragment.manage.customer;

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
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ManageCustomerListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Each element is one group, and its index is the row position that the fragment's side bar
     * scrolls to.
     */
    private ArrayList<CustomerListModel> mDataList;
    private boolean isEnterRecord = false;
    public ManageCustomerListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Adopts the caller's list reference and redraws all rows. A null argument leaves the view
     * empty, because getItemCount returns 0.
     */
    public void setData(ArrayList<CustomerListModel> mList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = mList;
        notifyDataSetChanged();
    }

    public boolean isEnterRecord() {
        return this.isEnterRecord;
    }
    public void setEnterRecord(boolean isEnterRecord) {
        this.isEnterRecord = isEnterRecord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_customer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        CustomerListModel customerListModel = mDataList.get(position);
        mViewHolder.tvLetter.setText(customerListModel.getInitials());
        // A new layout manager is made on each bind because a recycled holder may now show a
        // different group.
        LinearLayoutManager mCustomerInStoreLayoutManager = new LinearLayoutManager(mContext);
        mCustomerInStoreLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewHolder.rvCustomerList.setLayoutManager(mCustomerInStoreLayoutManager);
        // Holders are reused, so the divider is added only once
        if (mViewHolder.rvCustomerList.getItemDecorationCount() == 0) {
            mViewHolder.rvCustomerList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, R.color.C_F6F6F6, 16, 16));
        }
        // The cast requires getCustomerModelList to return an ArrayList. The inner adapter keeps
        // that list by reference, and its row click casts mContext to Activity.
        ManageCustomerAdapter mManageCustomerAdapter = new ManageCustomerAdapter(mContext, (ArrayList<CustomerModel>)customerListModel.getCustomerModelList());
        mViewHolder.rvCustomerList.setAdapter(mManageCustomerAdapter);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<CustomerListModel> getDataList() {
        return mDataList;
    }

    /**
     * Returns null for a null list or an index at or past the end. A negative index still throws.
     */
    public CustomerListModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Removes one group and redraws all rows, under the same bounds check as getItemData.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(CustomerListModel customerModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(customerModel);
        notifyDataSetChanged();
    }

    /**
     * A null argument makes addAll throw.
     */
    public void addDataList(List<CustomerListModel> customerModelList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(customerModelList);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.rv_customer_list)
        RecyclerView rvCustomerList;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvLetter and rvCustomerList through the matching ViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemAddListenner onItemAddListenner;

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }
}
