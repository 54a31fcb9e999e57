/*
 * Shows a flat list of CustomerModel rows, each with a round avatar, name, last operation, project
 * and visit date. Tapping a row opens AddCustomerActivity with the whole model. The row button
 * opens DeviceTypeListActivity with the customer id and name. Both use startActivityForResult with
 * request code 2, so mContext has to be an Activity. The list is held by reference: setData adopts
 * the caller's list, and the add and delete helpers change it in place and redraw all rows.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceTypeListActivity;
import com.dalnetor.sogiot.activity.customer.AddCustomerActivity;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount returns 0.
     */
    private ArrayList<CustomerModel> mDataList;
    private Context mContext;

    /**
     * Built once and reused for every row: a circle crop, with the same default image for
     * placeholder, null URL (fallback) and load error.
     */
    private final RequestOptions optionsBoy;
    private final RequestOptions optionsGirl;

    private OnItemAddListenner onItemAddListenner;

    public interface OnItemAddListenner{
        void addImage(); //添加图片监听
        void delImage(); //删除图片监听
    }

    /**
     * list may be null; the add helpers create a list on first use.
     */
    public CustomerAdapter (Context context, ArrayList<CustomerModel> list){
        mContext = context;
        optionsBoy = new RequestOptions()
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_boy)
                .fallback(R.mipmap.icon_default_boy)
                .error(R.mipmap.icon_default_boy);
        optionsGirl = new RequestOptions()
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_girl)
                .fallback(R.mipmap.icon_default_girl)
                .error(R.mipmap.icon_default_girl);
        this.mDataList = list;
    }

    /**
     * Replaces the list with the caller's own list, null included, and redraws every row.
     */
    public void setData(ArrayList<CustomerModel> list){
        if (mDataList == null){
            this.mDataList = new ArrayList<>();
        }
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false));
        ViewGroup.LayoutParams layoutParams = vh.clCustomer.getLayoutParams();
        // Card width is the screen width minus the dp_32 dimension in pixels; for example a 1080
        // px screen and a 96 px offset give 984 px.
        layoutParams.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_32);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.clCustomer.setLayoutParams(layoutParams);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        CustomerModel model = mDataList.get(position);

        // sex 1 selects the girl defaults; any other value, including 0, uses the boy defaults.
        if (model.getSex() == 1){
            Glide.with(mContext).load(model.getHeadImg()).apply(optionsGirl).into(vh.ivHead);
        } else {
            Glide.with(mContext).load(model.getHeadImg()).apply(optionsBoy).into(vh.ivHead);
        }

        vh.tvName.setText(model.getCustomerName());
        vh.tvOperate.setText(model.getRecentlyOper());
        vh.tvProject.setText(model.getRecentlyProject());
        // The literal "无" is shown as is; any other value is formatted by DateUtils.stringToDate
        // with the pattern yyyy-MM-dd. getRecentlyComeDate must be non-null here.
        if (model.getRecentlyComeDate().equals("无")) {
            vh.tvTime.setText(model.getRecentlyComeDate());
        } else {
            vh.tvTime.setText(DateUtils.stringToDate(model.getRecentlyComeDate(), "yyyy-MM-dd"));
        }
        // The last row gets no bottom margin and every other row gets dp_15, so spacing appears
        // only between cards. Both branches set the margin because a recycled holder keeps the
        // margin from its previous position.
        if (position == mDataList.size() - 1) {
            RecyclerView.LayoutParams params3 = (RecyclerView.LayoutParams) vh.clCustomer.getLayoutParams();
            params3.bottomMargin = 0;
            vh.clCustomer.setLayoutParams(params3);
        } else {
            RecyclerView.LayoutParams params3 = (RecyclerView.LayoutParams) vh.clCustomer.getLayoutParams();
            params3.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            vh.clCustomer.setLayoutParams(params3);
        }
        // Listeners are replaced on every bind and capture this position's model.
        vh.clCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Putting the model in an extra requires CustomerModel to be Serializable or
                // Parcelable.
                intent.putExtra("customer_info", model);
                intent.setClass(mContext, AddCustomerActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 2);
            }
        });
        vh.btnEnterPhysiatrics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the statistics event before navigating.
                UmengStatistics.customerEnterDevice(mContext);

                Intent intent = new Intent();
                intent.putExtra("customer_id", model.getId());
                intent.putExtra("customer_name", model.getCustomerName());
                intent.setClass(mContext, DeviceTypeListActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<CustomerModel> getDataList(){
        return mDataList;
    }

    /**
     * Returns null for a null list or a position past the end; a negative position still throws
     * from ArrayList.get.
     */
    public CustomerModel getItemData(int position){
        if (mDataList == null || mDataList.size() <= position){
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * Same bounds check as getItemData; after the removal every row is redrawn, not just the
     * removed one.
     */
    public void delItemData(int position){
        if (mDataList == null || mDataList.size() <= position){
            return ;
        }
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void addDataItem(CustomerModel item){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends in order to the shared list; a null argument throws from addAll.
     */
    public void addDataList(List<CustomerModel> list){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Fields are package-private so that the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.btn_enter_physiatrics)
        Button btnEnterPhysiatrics;
        @BindView(R.id.tv_operate)
        TextView tvOperate;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_customer)
        ConstraintLayout clCustomer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemAddListenner(OnItemAddListenner listenner){
        onItemAddListenner = listenner;
    }


}
