/*
 * Shows visit records as one flat list in which a date header row precedes each run of records
 * sharing a date. setData and addDataList both pass incoming records through addDayTime. It
 * inserts a new TimeRecordModel carrying only day and year-month text whenever the record date
 * changes. A row with a non-empty day is treated as a header by getItemViewType,
 * onCreateViewHolder and onBindViewHolder alike. Record rows load a circle-cropped avatar with
 * Glide and open the record detail screen on tap. tempDate carries the last seen date across
 * calls, so an appended page continues the same grouping.
 */
package com.dalnetor.sogiot.fragment.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.util.DateUtils;
import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.record.detail.CustomerRecordDetailActivity;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class RecordTimeListAdapter extends RecyclerView.Adapter {


    //adapter 条目类型：时间，个人信息
    private static final int VIEW_TYPE_ITEM_TIME = 0;
    /**
     * A row with an empty day uses this type; any row with a day set uses VIEW_TYPE_ITEM_TIME.
     */
    private static final int VIEW_TYPE_ITEM_OPERA_RECORD = 1;
    private Context mContext;
    private List<TimeRecordModel> mDataList;
    private OnItemAddListenner onItemAddListenner;
    /**
     * Circle-cropped avatar options that use the same default image as placeholder, fallback and
     * error.
     */
    private RequestOptions optionsBoy;
    private RequestOptions optionsGirl;

    /**
     * Date of the last record placed by addDayTime. It persists across calls, so the first record
     * of an appended page gets a header only if its date differs from the previous page's last
     * date.
     */
    private String tempDate = "";


    /**
     * 设置点击监听器
     */
    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }

    public RecordTimeListAdapter(Context context) {
        mContext = context;

        RequestOptions options = new RequestOptions();
        optionsBoy = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_boy)
                .fallback(R.mipmap.icon_default_boy)
                .error(R.mipmap.icon_default_boy);

        RequestOptions options1 = new RequestOptions();
        optionsGirl = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_girl)
                .fallback(R.mipmap.icon_default_girl)
                .error(R.mipmap.icon_default_girl);

    }

    /**
     * Clears and rebuilds through addDayTime. dataList must be non-null, because addDayTime calls
     * size on it.
     */
    public void setData(List<TimeRecordModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        addDayTime(dataList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // mDataList is non-null whenever positions are asked for, since getItemCount returns 0
        // while it is null.
        if (TextUtils.isEmpty(mDataList.get(position).getDay())) {
            return VIEW_TYPE_ITEM_OPERA_RECORD;
        } else {
            return VIEW_TYPE_ITEM_TIME;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both row types are stretched to screen width with wrap-content height, replacing the
        // width and height from the inflated layout.
        if (viewType == VIEW_TYPE_ITEM_TIME) {
            TimeHolder viewHolder = new TimeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_record_time_list, parent, false));
            ViewGroup.LayoutParams lp = viewHolder.lytTime.getLayoutParams();
            lp.width = DisplayUtils.getScreenWidth(mContext);
            //设置item高度
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHolder.lytTime.setLayoutParams(lp);
            return viewHolder;
        } else {
            RecordHolder viewHolder = new RecordHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_record_time_customer, parent, false));
            ViewGroup.LayoutParams lp = viewHolder.clCustomer.getLayoutParams();
            lp.width = DisplayUtils.getScreenWidth(mContext);
            //设置item高度
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHolder.clCustomer.setLayoutParams(lp);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final TimeRecordModel recordModel = mDataList.get(position);

        // Uses the same empty-day test as getItemViewType, so each cast matches the holder type
        // created for that row.
        if (TextUtils.isEmpty(recordModel.getDay())) {

            RecordHolder recordHolder = (RecordHolder) holder;
            //设置头像
            if (recordModel.getSex() == 1) {
                Glide.with(mContext)
                        .load(recordModel.getHeadImg())
                        .apply(optionsGirl)
                        .into(recordHolder.ivHead);
            } else {
                Glide.with(mContext)
                        .load(recordModel.getHeadImg())
                        .apply(optionsBoy)
                        .into(recordHolder.ivHead);
            }
            recordHolder.view.setVisibility(View.VISIBLE);

            //其他信息设置
            recordHolder.tvName.setText(recordModel.getCustomerName());
            recordHolder.tvOperate.setText(recordModel.getRecentlyOper());
            recordHolder.tvProject.setText(recordModel.getRecentlyProject());
            recordHolder.tvTime.setText(recordModel.getRecentlyComeDate());


            // The listener is replaced on every bind and captures this row's model. It opens
            // CustomerRecordDetailActivity with the row's devLogId under "customer_one_record_id".
            recordHolder.clCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengStatistics.seeRecordDetailByTime(mContext);
                    Intent intent = new Intent();
                    intent.putExtra("customer_one_record_id", recordModel.getDevLogId());
                    intent.setClass(mContext, CustomerRecordDetailActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            });
        } else {
            TimeHolder timeHolder = (TimeHolder) holder;
            //设置时间
            timeHolder.tvYear.setText(recordModel.getYearMonth());
            timeHolder.tvDate.setText(recordModel.getDay());
        }
    }


    @Override
    public int getItemCount() {
        // mDataList stays null until setData or an add method first runs.
        if (mDataList == null)
            return 0;
        return mDataList.size();

    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<TimeRecordModel> getDataList() {
        return mDataList;
    }


    /**
     * 根据position获取数据
     *
     * @param position
     * @return
     */
    public TimeRecordModel getItemData(int position) {
        // Returns null when there is no list or the position is at or past the end.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }

        return null;
    }

    /**
     * 根据position删除数据
     *
     * @param position
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the item as-is without going through addDayTime, so no header is inserted and
     * tempDate is unchanged.
     */
    public void addDataItem(TimeRecordModel item) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends through addDayTime, continuing the grouping from tempDate.
     */
    public void addDataList(List<TimeRecordModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        addDayTime(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    /**
     * Holder for a date header row. ButterKnife.bind fills its fields from the inflated view.
     */
    static class TimeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.lyt_time)
        LinearLayout lytTime;

        TimeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a record row. The bound fields are reset for each model in onBindViewHolder.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_operate)
        TextView tvOperate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.cl_customer)
        ConstraintLayout clCustomer;

        RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Records with an empty devLogDate are skipped and never added. For example, dates A, A, B
     * appended to an empty list give: header(A), r1, r2, header(B), r3.
     */
    private void addDayTime(List<TimeRecordModel> dataList) {
        String currentDate = "";
        for (int i = 0; i < dataList.size(); i++) {
            TimeRecordModel timeRecordModel = dataList.get(i);

            currentDate = timeRecordModel.getDevLogDate();
            Logger.e("addDayTime: ", currentDate + "        :" + dataList.size());

            if (!TextUtils.isEmpty(currentDate)) {
                // The first test forces a header at the start of a fresh list even when tempDate
                // still matches from an earlier load. This happens after setData clears mDataList,
                // because tempDate is not reset.
                if ((mDataList.size() == 0 && i == 0) || (!currentDate.equals(tempDate))) {

                    TimeRecordModel record = new TimeRecordModel();
                    // Both texts are formatted from the same devLogDate. The header row gets no
                    // devLogDate itself.
                    record.setDay(DateUtils.StringToDay(currentDate, "dd日"));//设置日
                    record.setYearMonth(DateUtils.StringToDay(currentDate, "yyyy年MM月"));//设置年月
                    mDataList.add(record);//添加日item
                    mDataList.add(timeRecordModel);//添加时间和个人信息的item
                } else {
                    mDataList.add(timeRecordModel);//添加时间和个人信息的item
                }
                // Updated only for records that have a date, so a skipped record does not break a
                // run.
                tempDate = currentDate;
            }

        }
    }

}
