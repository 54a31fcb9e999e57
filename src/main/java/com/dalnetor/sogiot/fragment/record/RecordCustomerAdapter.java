/*
 * Shows customers as rows with a round avatar, name, latest operation, latest project and latest
 * visit date, and handles a row tap according to the activity that hosts it. Rows come from
 * mDataList, which the setters and the add and remove methods replace or change, each followed by
 * a full notifyDataSetChanged. onCreateViewHolder inflates a row and sizes it to the screen width,
 * and onBindViewHolder fills it from the CustomerModel at that position.
 */
package com.dalnetor.sogiot.fragment.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.util.DateUtils;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.dalnetor.sogiot.activity.record.CustomerAllRecordActivity;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class RecordCustomerAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private OnItemAddListenner onItemAddListenner;

    private ArrayList<CustomerModel> mDataList;

    /**
     * optionsBoy and optionsGirl are built once in the constructor and chosen per row by sex in
     * onBindViewHolder. Each circle-crops the avatar and shows the default boy or girl image while
     * loading, for a null source and on error.
     */
    private RequestOptions optionsBoy;

    private RequestOptions optionsGirl;


    public RecordCustomerAdapter(Context mContext, ArrayList<CustomerModel> list) {
        this.mContext = mContext;
        RequestOptions options = new RequestOptions();
        optionsBoy = options.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_boy)
                .fallback(R.mipmap.icon_default_boy)
                .error(R.mipmap.icon_default_boy);

        RequestOptions options1 = new RequestOptions();
        optionsGirl = options1.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_girl)
                .fallback(R.mipmap.icon_default_girl)
                .error(R.mipmap.icon_default_girl);

        // The caller's list itself is kept, not a copy, so later changes the caller makes to it
        // show up after the next notify.
        this.mDataList = list;
    }

    public void setData(ArrayList<CustomerModel> list) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        // Replaces the list with the given one, null included; getItemCount then reports 0 for a
        // null list.
        this.mDataList = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordCustomerAdapter.ViewHolder holder = new RecordCustomerAdapter.ViewHolder(LayoutInflater.from(parent.getContext()
        ).inflate(R.layout.item_record_customer, parent, false));
        ViewGroup.LayoutParams layoutParams = holder.clCustomer.getLayoutParams();
        //定义图片动态显示的大小
        layoutParams.width = DisplayUtils.getScreenWidth(mContext);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each row is as wide as the screen and as
        // tall as its content.
        layoutParams.height = -2;
        holder.clCustomer.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordCustomerAdapter.ViewHolder viewHolder = (RecordCustomerAdapter.ViewHolder) holder;
        final CustomerModel item = mDataList.get(position);
        // Sex 1 gets the girl avatar defaults; every other value, 0 included, gets the boy
        // defaults.
        if (item.getSex() == 1) {
            Glide.with(mContext).load(item.getHeadImg()).apply(optionsGirl).into(viewHolder.ivHead);
        } else {
            Glide.with(mContext).load(item.getHeadImg()).apply(optionsBoy).into(viewHolder.ivHead);
        }
        viewHolder.tvName.setText(item.getCustomerName());
        viewHolder.tvOperate.setText(item.getRecentlyOper());
        viewHolder.tvProject.setText(item.getRecentlyProject());
        // That literal value is shown as it comes; any other value goes through
        // DateUtils.stringToDate with the pattern yyyy-MM-dd before display.
        if (item.getRecentlyComeDate().equals("无")){
            viewHolder.tvTime.setText(item.getRecentlyComeDate());
        }else{
            viewHolder.tvTime.setText(DateUtils.stringToDate(item.getRecentlyComeDate(), "yyyy-MM-dd"));
        }

        // The listener is set again on every bind, so a recycled row always acts on the item bound
        // last. In MainActivity a tap opens CustomerAllRecordActivity with the customer id under
        // customer_id. In SelCustomerActivity it stores the name and id on the app-wide
        // DevicePageJumpModel and calls skip. In any other context it does nothing.
        viewHolder.clCustomer.setOnClickListener(v -> {
            if (mContext instanceof MainActivity) {
                UmengStatistics.seeCustomerRecord(mContext);
                Intent intent = new Intent();
                intent.putExtra("customer_id", item.getId());
                intent.setClass(mContext, CustomerAllRecordActivity.class);
                ((Activity) mContext).startActivity(intent);
            } else if ((mContext instanceof SelCustomerActivity)) {
                DevicePageJumpModel mDevicePageJumpModel = MyApplication.getInstance().getmDevicePageJumpModel();
                //存储客户信息
                mDevicePageJumpModel.setCustomerInfo(item.getCustomerName(), item.getId());
                mDevicePageJumpModel.skip();
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    public List<CustomerModel> getDataList() {
        return mDataList;
    }

    /**
     * Returns null for a null list or a position at or past the end; for example, position 3 of a
     * 3-item list gives null.
     */
    public CustomerModel getItemData(int position) {
        CustomerModel model = null;
        if (null != mDataList && mDataList.size() > position) {
            model = mDataList.get(position);
        }
        return model;
    }

    /**
     * A position at or past the end is ignored, and no notify is sent.
     */
    public void delItemData(int position) {
        if (null != mDataList && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(CustomerModel model) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(model);
        notifyDataSetChanged();
    }

    /**
     * Appends every element of list in order, then redraws the whole list rather than just the new
     * range.
     */
    public void addDataList(List<CustomerModel> list) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_customer)
        ConstraintLayout clCustomer;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_operate)
        TextView tvOperate;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through RecordCustomerAdapter$ViewHolder_ViewBinding, so
            // onCreateViewHolder can read clCustomer as soon as the holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    public interface OnItemAddListenner {

        void delImage();

        void addImage();
    }

}
