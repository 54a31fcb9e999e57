/*
 * Adapts a list of TimeRecordModel entries to RecyclerView rows, one customer per row, showing
 * name, log day, latest operation, project and visit time. Every data change goes through the
 * setters and adders, which change mDataList and then call notifyDataSetChanged to redraw the
 * whole list. onCreateViewHolder inflates and widens each row; onBindViewHolder fills its texts
 * and makes a tap open the record detail screen for that row's log id. The context given at
 * construction also starts that screen and is cast to Activity there, so it has to be an Activity.
 */
package com.dalnetor.sogiot.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.record.detail.CustomerRecordDetailActivity;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户全部记录列表
 */
public class CustomerAllRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TimeRecordModel> mDataList;

    //定义接口
    private OnItemAddListenner onItemAddListenner;


    //按钮点击事件对外的接口
    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    public CustomerAllRecordAdapter(Context context, List<TimeRecordModel> list) {
        mContext = context;
        mDataList = list;
    }

    public CustomerAllRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * The held list becomes the caller's list object itself, replacing the empty list created just
     * above; later adds therefore change the caller's list, and passing null leaves the adapter
     * showing zero rows.
     */
    public void setData(List<TimeRecordModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating an empty one first if none is held yet.
     */
    public void addData(List<TimeRecordModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_all_record, parent, false);
        ViewHolder presentViewHolder = new ViewHolder(view);
        ViewGroup.LayoutParams layoutParams = presentViewHolder.clCustomer.getLayoutParams();
        // Row width is the screen width less the dp_32 dimension; for example, a 1080 px screen
        // with dp_32 at 96 px gives 984 px rows. Height follows the content.
        layoutParams.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_32);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        presentViewHolder.clCustomer.setLayoutParams(layoutParams);
        return presentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder customerHolder = (ViewHolder) holder;
        TimeRecordModel item = mDataList.get(position);
        customerHolder.tvName.setText(item.getCustomerName());
        customerHolder.tvDay.setText(item.getDevLogDate());
        customerHolder.tvOperate.setText(item.getRecentlyOper());
        customerHolder.tvProject.setText(item.getRecentlyProject());
        customerHolder.tvTime.setText(item.getRecentlyComeDate());

        // The listener is set again on every bind so it carries the item of the current position,
        // since recycled holders are reused for other rows.
        customerHolder.clCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatistics.seeRecordDetailByCustomer(mContext);
                Intent intent = new Intent();
                // The detail screen receives the row's devLogId under the key
                // customer_one_record_id.
                intent.putExtra("customer_one_record_id", item.getDevLogId());
                intent.setClass(mContext, CustomerRecordDetailActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<TimeRecordModel> getDataList() {
        return mDataList;
    }

    public TimeRecordModel getItemData(int pos) {
        // Returns null instead of throwing when no list is held or pos is not below the list size.
        if (mDataList != null&&mDataList.size()>pos){
            return mDataList.get(pos);
        }
        return null;
    }

    public void delItemData(int pos){
        // Positions at or past the end are ignored; a valid removal redraws the whole list rather
        // than only the removed row.
        if (mDataList != null&&mDataList.size()>pos){
            mDataList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加一个数据
     *
     * @param data
     */
    public void addDataItem(TimeRecordModel data) {
        if (mDataList == null) {
            mDataList = new ArrayList<TimeRecordModel>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    /**
     * 添加一个数据集合
     *
     * @param list
     */
    public void addDataList(List<TimeRecordModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<TimeRecordModel>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemAddListenner {
        void delImage();                  //删除照片

        void addImage();                  //添加照片
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are set before
     * onCreateViewHolder reads clCustomer.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_customer)
        ConstraintLayout clCustomer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_operate)
        TextView tvOperate;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_day)
        TextView tvDay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
