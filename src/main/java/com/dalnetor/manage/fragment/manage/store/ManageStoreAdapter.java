/*
 * Feeds a RecyclerView with store rows: each row shows a StoreModel's abbreviation, contact
 * person, service phone and address, and tapping a row opens ManageAddStoreActivity for that
 * store. The list is replaced through setData or extended through addDataItem and addDataList, and
 * every change calls notifyDataSetChanged so the whole list redraws. The host creates it with a
 * context that the row click later casts to an Activity.
 */
package com.dalnetor.manage.fragment.manage.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.activity.store.ManageAddStoreActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class ManageStoreAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first setData or add call, and getItemCount reports 0 in that state, so the
     * RecyclerView draws nothing.
     */
    private List<StoreModel> mDataList;
    private Context mContext;

    public ManageStoreAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later addDataItem, addDataList
     * and delItemData change that same list.
     */
    public void setData(List<StoreModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_manage_store, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        StoreModel model = mDataList.get(i);
        holder.tvStoreName.setText(model.getStoreAbbreviation());
        holder.tvCharge.setText(model.getLinkman());
        holder.tvNumber.setText(model.getServiceTel());
        holder.tvAddress.setText(model.getStoreAddress());
        // The listener captures this row's model, so a click sends the store bound here under the
        // key store_info with request code 9, and the result returns to that Activity's
        // onActivityResult.
        holder.lytStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManageAddStoreActivity.class);
                intent.putExtra("store_info", model);
                ((Activity) mContext).startActivityForResult(intent, 9);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Holds the five views of item_manage_store, looked up once when the holder is created so
     * binding only sets text and the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lytStore;
        TextView tvStoreName;
        TextView tvCharge;
        TextView tvNumber;
        TextView tvAddress;

        ViewHolder(View view) {
            super(view);
            lytStore = view.findViewById(R.id.lyt_store);
            tvStoreName = view.findViewById(R.id.tv_store_name);
            tvCharge = view.findViewById(R.id.tv_charge);
            tvNumber = view.findViewById(R.id.tv_number);
            tvAddress = view.findViewById(R.id.tv_address);
        }
    }

    public List<StoreModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null instead of throwing when the list is missing or the position is past the end;
     * with three stores, position 3 gives null.
     */
    public StoreModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Removes the row only when the position is inside the list, and the removal also changes the
     * list that was passed to setData.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(StoreModel storeModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(storeModel);
        notifyDataSetChanged();
    }

    public void addDataList(List<StoreModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback that receives a row position; the adapter keeps it through the getter and setter
     * below.
     */
    public interface OnItemClickListener {
        void selItem(int position);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
