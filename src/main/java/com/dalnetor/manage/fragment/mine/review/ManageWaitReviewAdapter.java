/*
 * Shows pending personnel applications as RecyclerView rows and passes row actions out by
 * application id. The rows come from mDataList: setData replaces it, and the add and delete
 * methods change it in place, each followed by a full notifyDataSetChanged. onBindViewHolder reads
 * that list by position and wires a row tap, a refuse button and a pass button to the
 * OnItemClickListener set from outside.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.ReviewModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageWaitReviewAdapter extends RecyclerView.Adapter {
    private List<ReviewModel> mDataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ManageWaitReviewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list passed in becomes the adapter's list by reference, so later add and delete calls
     * change the caller's list too. A null list is accepted and shows zero rows, since
     * getItemCount treats null as empty.
     */
    public void setData(List<ReviewModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manage_wait_review, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // item is final so the three handlers below capture this row's model. Rebinding a recycled
        // holder replaces all three listeners with ones for the new item.
        final ReviewModel item = mDataList.get(position);
        viewHolder.tvName.setText(item.getPname());
        viewHolder.tvStore.setText(item.getSeqStoreName());
        viewHolder.tvPhone.setText(item.getPhone());
        viewHolder.tvApplicantTime.setText(item.getTemApplyDate());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.setOnItemClick(item.getId());
            }
        });
        viewHolder.btnRefuse.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.selRefuse(item.getId());
            }
        });
        viewHolder.btnPast.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.selPast(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives zero rows before any data arrives, so the list can be attached before setData.
        return null == mDataList ? 0 : mDataList.size();
    }

    public List<ReviewModel> getmDataList() {
        return mDataList;
    }

    public ReviewModel getItemData(int position) {
        // Returns null when no list is set or the position is at or past the end, for example
        // position 5 in a list of 5.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            // remove(int) takes the index overload, so position is an index, not an object. The
            // whole list is then redrawn, not just the removed row.
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, creating one first if none was set. After setData it appends
     * into that same caller-owned list.
     */
    public void addDataItem(ReviewModel reviewModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(reviewModel);
        notifyDataSetChanged();
    }

    public void addDataList(List<ReviewModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // addAll throws a NullPointerException when list is null.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_store)
        TextView tvStore;
        @BindView(R.id.tv_applicant_time)
        TextView tvApplicantTime;
        @BindView(R.id.btn_refuse)
        Button btnRefuse;
        @BindView(R.id.btn_past)
        Button btnPast;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the row's application id: setOnItemClick for a row tap, selRefuse for
     * the refuse button and selPast for the pass button.
     */
    public interface OnItemClickListener {
        void setOnItemClick(String id);

        void selRefuse(String id);

        void selPast(String id);
    }

}
