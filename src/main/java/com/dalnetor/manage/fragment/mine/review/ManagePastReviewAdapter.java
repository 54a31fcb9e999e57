/*
 * Shows a list of staff applications that have already been reviewed, in a RecyclerView. Rows come
 * from a ReviewModel list given by setData or extended by addDataItem and addDataList.
 * onBindViewHolder fills one row per item and routes a row click by audit flag to either a review
 * detail screen or a staff-add screen, both receiving the item id. Each method that changes the
 * list ends with notifyDataSetChanged, so the whole list redraws after every change.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.activity.review.ManageReviewDetailActivity;
import com.dalnetor.manage.activity.staff.add.ManageAddStaffActivity;
import com.dalnetor.manage.entity.ReviewModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManagePastReviewAdapter extends RecyclerView.Adapter {
    /**
     * Null until data arrives; getItemCount reports 0 while it is null.
     */
    private List<ReviewModel> mDataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ManagePastReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The caller's list is kept by reference, so later add and delete calls change that same list
     * object.
     */
    public void setData(List<ReviewModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_store)
        TextView tvStore;
        @BindView(R.id.tv_applicant_time)
        TextView tvApplicantTime;
        @BindView(R.id.tv_examine_time)
        TextView tvExamineTime;
        @BindView(R.id.iv_refuse)
        ImageView ivRefuse;

        /**
         * Binding in the constructor fills the six annotated fields before onBindViewHolder reads
         * them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_past_review, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        ReviewModel item = mDataList.get(position);
        mHolder.tvName.setText(item.getPname());
        mHolder.tvStore.setText(item.getSeqStoreName());
        mHolder.tvPhone.setText(item.getPhone());
        mHolder.tvApplicantTime.setText(item.getTemApplyDate());
        mHolder.tvExamineTime.setText(item.getAuditDate());
        // Audit flag 2 shows the refuse marker and any other flag hides it. A recycled row needs
        // the hide branch, since it may still show the marker from an earlier item.
        if (item.getFlgAudit() == 2) {
            mHolder.ivRefuse.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivRefuse.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row always opens the item it now
        // shows.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 2 opens the detail screen and every other flag opens the add-staff screen;
                // both pass the id under staff_detail_id.
                if (item.getFlgAudit() == 2) {
                    Intent intent = new Intent(mContext, ManageReviewDetailActivity.class);
                    intent.putExtra("staff_detail_id", item.getId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ManageAddStaffActivity.class);
                    intent.putExtra("staff_detail_id", item.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<ReviewModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null instead of throwing when position is at or past the end, for example position 3
     * on a three-item list.
     */
    public ReviewModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Positions at or past the end are ignored, and no redraw happens for them.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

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
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }
}
