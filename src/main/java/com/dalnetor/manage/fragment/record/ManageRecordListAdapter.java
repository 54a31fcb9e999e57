/*
 * Shows customer operation records grouped by day in a RecyclerView, inserting a date header row
 * before the first record of each new date. setData and addDataList both pass incoming records
 * through addDayTime, which builds one flat list. In that list, header rows are TimeRecordModel
 * objects that carry only a day, and record rows are the server items. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all tell the two apart by whether getDay is empty. The
 * last date seen is kept in tempDate across calls, so a page appended by addDataList continues the
 * previous day's group without a repeated header, and tapping a record row opens its detail
 * screen.
 */
package com.dalnetor.manage.fragment.record;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.record.detail.CustomerRecordDetailActivity;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type so one adapter can return both TimeHolder and
 * RecordHolder, casting the holder in onBindViewHolder according to the row's view type.
 */
public class ManageRecordListAdapter extends RecyclerView.Adapter {

    /**
     * View type of a date header row, meaning any row whose getDay is non-empty.
     */
    private final static int VIEW_TYPE_ITEM_TIME = 0;
    /**
     * View type of a customer record row, meaning any row whose getDay is empty.
     */
    private final static int VIEW_TYPE_ITEM_OPERA_RECORD = 1;

    private Context mContext;
    private List<TimeRecordModel> mDataList;
    private OnItemAddListenner onItemAddListenner;

    //日期临时存储，用于和新数据比较
    private String tempDate = "";

    /**
     * Circle-cropped avatar options. The boy set is used for every sex value other than 1, and
     * each set shows its default icon while loading, when the URL is null and when the load fails.
     */
    private RequestOptions optionsBoy;
    private RequestOptions optionsGirl;

    public ManageRecordListAdapter(Context context) {
        this.mContext = context;
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new CircleCrop());
        optionsBoy = options
                .placeholder(R.mipmap.icon_default_boy)
                .fallback(R.mipmap.icon_default_boy)
                .error(R.mipmap.icon_default_boy);

        RequestOptions options1 = new RequestOptions();
        options1 = RequestOptions.bitmapTransform(new CircleCrop());
        optionsGirl = options1
                .placeholder(R.mipmap.icon_default_girl)
                .fallback(R.mipmap.icon_default_girl)
                .error(R.mipmap.icon_default_girl);
    }

    /**
     * Replaces the whole list. After clear, addDayTime sees an empty list on its first item, so
     * the result always starts with a header. For example, dates [A, A, B] become [header A, r1,
     * r2, header B, r3]. A null dataList throws in addDayTime when its size is read.
     */
    public void setData(List<TimeRecordModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        addDayTime(dataList);

        notifyDataSetChanged();
    }

    /* 添加日期数据 */
    private void addDayTime(List<TimeRecordModel> newData) {
        // Example: tempDate is B from the previous page and the new page has dates [B, C, C]. The
        // first record joins B's group with no header, then one header for C is added before the
        // second record, giving [r1, header C, r2, r3]. Records with an empty date are skipped
        // entirely and leave tempDate unchanged.
        for (int i = 0; i < newData.size(); i++) {
            TimeRecordModel item = newData.get(i);
            String serverDate = item.getDevLogDate();
            Logger.e("addDayTime: ", serverDate + "        :" + newData.size());
            if (!TextUtils.isEmpty(serverDate)) {
                // With an empty list and the first item, a header is added regardless of tempDate,
                // which may still hold a date from an earlier load.
                if (mDataList.size() == 0 && i == 0) {
                    TimeRecordModel itemTime = new TimeRecordModel();
                    itemTime.setDay(serverDate);
                    mDataList.add(itemTime);
                    mDataList.add(item);
                } else {
                    if (!serverDate.equals(tempDate)) {      //新的一天
                        TimeRecordModel itemTime = new TimeRecordModel();
                        itemTime.setDay(serverDate);
                        mDataList.add(itemTime);
                        mDataList.add(item);
                    } else {
                        mDataList.add(item);
                    }
                }
                // Stored after each kept record, so the next record, or the first record of a
                // later addDataList call, is compared against it.
                tempDate = serverDate;
            }
        }
    }

    /* 数据 - 0: 代表时间数据 ,1: 客户操作数据 */
    @Override
    public int getItemViewType(int position) {
        // A row counts as a header only when getDay is non-empty; addDayTime sets day only on the
        // header objects it creates itself.
        TimeRecordModel item = mDataList.get(position);
        if (TextUtils.isEmpty(item.getDay())) {
            return VIEW_TYPE_ITEM_OPERA_RECORD;
        } else {
            return VIEW_TYPE_ITEM_TIME;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type chosen here decides which holder onBindViewHolder later casts to, so both
        // methods must classify rows the same way.
        if (viewType == VIEW_TYPE_ITEM_TIME) {
            View timeView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_manage_record_time, parent, false);
            return new TimeHolder(timeView);
        } else {
            View recordView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_manage_record, parent, false);
            return new RecordHolder(recordView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeRecordModel item = mDataList.get(position);
        //数据item
        if (TextUtils.isEmpty(item.getDay())) {
            // The cast holds because getItemViewType gave this position the record type, which
            // produced a RecordHolder.
            RecordHolder mHolder = (RecordHolder) holder;
            // Sex value 1 selects the girl placeholder set; every other value, including 0, gets
            // the boy set.
            if(item.getSex() == 1){
                Glide.with(mContext).load(item.getHeadImg()).apply(optionsGirl).into(mHolder.ivHead);
            }else {
                Glide.with(mContext).load(item.getHeadImg()).apply(optionsBoy).into(mHolder.ivHead);
            }
            mHolder.tvName.setText(item.getCustomerName());
            mHolder.tvOperate.setText(
                    mContext.getString(R.string.operate_employee) + item.getRecentlyOper());
            mHolder.tvProject.setText(
                    mContext.getString(R.string.manage_record_project) + item.getRecentlyProject());

            // An empty store name leaves just the label, so a null store list is never printed as
            // the text null.
            if (TextUtils.isEmpty(item.getStoreNames())) {
                mHolder.tvStore.setText(mContext.getString(R.string.manage_user_store));
            } else {
                mHolder.tvStore.setText(
                        mContext.getString(R.string.manage_user_store) + item.getStoreNames());
            }

            // A new listener is set on each bind, so it always captures the item now at this
            // position and replaces the one from the holder's previous use.
            mHolder.lytRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengStatistics.seeRecordDetailByTime(mContext);     //点击 - 查看记录详情-按操作时间
                    Intent intent = new Intent();
                    // The detail screen receives only the record id, under this key.
                    intent.putExtra("customer_one_record_id", item.getDevLogId());
                    intent.setClass(mContext, CustomerRecordDetailActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            });
        } else { //时间item
            TimeHolder mHolder = (TimeHolder) holder;
            mHolder.tvTime.setText(item.getDay());
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first setData, addDataList or addDataItem call creates the list.
        return (mDataList == null) ? 0 : mDataList.size();
    }


    public List<TimeRecordModel> getDataList() {
        return mDataList;
    }

    /**
     * Returns null for positions past the end, or when no data has been loaded yet.
     */
    public TimeRecordModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Removes the single row at position, whether header or record, without touching neighbouring
     * headers, then rebinds the whole list. Positions past the end are ignored.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the item as it is, bypassing addDayTime, so no date header is inserted and tempDate
     * is not updated.
     */
    public void addDataItem(TimeRecordModel dataItem) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(dataItem);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. Unlike setData it keeps the existing rows, and addDayTime compares
     * the first new record against tempDate to decide whether a header is needed.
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

    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }

    /*记录分组头部内容*/
    static class TimeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;

        TimeHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching binding class and fills tvTime from itemView,
            // throwing if the header layout lacks that id.
            ButterKnife.bind(this, itemView);
        }
    }

    /*分组中数据Item内容*/
    static class RecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_operate)
        TextView tvOperate;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_store)
        TextView tvStore;

        @BindView(R.id.lyt_record)
        LinearLayout lytRecord;

        RecordHolder(View itemView) {
            super(itemView);
            // Fills all six views from the record item layout; onBindViewHolder can use the holder
            // only after this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
