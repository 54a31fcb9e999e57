/*
 * Shows one customer per row: a circular avatar loaded with Glide, the name, the latest visit date
 * and the store abbreviations. Tapping a row starts ManageAddCustomerActivity with that customer
 * attached. The list comes from the constructor or setData and is kept by reference. The add and
 * remove helpers change it in place and redraw every row with notifyDataSetChanged. The avatar's
 * default image is picked from the customer's sex field and used while loading, when the URL is
 * null and when loading fails.
 */
package com.dalnetor.manage.fragment.manage.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.manage.activity.customer.ManageAddCustomerActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.ArrayList;
import java.util.List;

public class ManageCustomerAdapter extends RecyclerView.Adapter {
    private final String POSITION_TYPE = "1";
    private Context mContext;
    private List<CustomerModel> mDataList;
    private OnItemClickListener onItemClickListener;

    /**
     * Two option sets are built once in the constructor and reused on every bind instead of being
     * rebuilt per row.
     */
    private RequestOptions optionsBoy;
    private RequestOptions optionsGirl;

    /**
     * Each option set crops the avatar to a circle and uses one default image for all three
     * non-loaded states. The list argument is stored as given, so the caller's list and this
     * adapter share one object.
     */
    public ManageCustomerAdapter(Context mContext, List<CustomerModel> mDataList) {
        this.mContext = mContext;
        RequestOptions requestOptions = new RequestOptions();
        optionsBoy = requestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_boy)           //加载成功之前占位图
                .fallback(R.mipmap.icon_default_boy)              //url为空的时候,显示的图片
                .error(R.mipmap.icon_default_boy);                //加载失败显示的图片

        // A second RequestOptions instance keeps the girl settings on their own object, apart from
        // the boy set built just above.
        RequestOptions requestOptions1= new RequestOptions();
        optionsGirl = requestOptions1
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_girl)           //加载成功之前占位图
                .fallback(R.mipmap.icon_default_girl)              //url为空的时候,显示的图片
                .error(R.mipmap.icon_default_girl);                //加载失败显示的图片
        this.mDataList = mDataList;
    }

    /**
     * Replaces the list reference with the caller's list and redraws all rows. Passing null leaves
     * an empty view, because getItemCount then returns 0.
     */
    public void setData(List<CustomerModel> mList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        CustomerModel customerModel = mDataList.get(position);
        // Sex 1 selects the girl default image. Any other value, such as 0 or 2, selects the boy
        // one.
        if (customerModel.getSex() == 1) {
            Glide.with(mContext)
                    .load(customerModel.getHeadImg())
                    .apply(optionsGirl)
                    .into(mViewHolder.ivHead);
        } else {
            Glide.with(mContext)
                    .load(customerModel.getHeadImg())
                    .apply(optionsBoy)
                    .into(mViewHolder.ivHead);
        }
        mViewHolder.tvName.setText(customerModel.getCustomerName());
        // The date is appended to the localized label with no separator added here.
        mViewHolder.tvTime.setText(mContext.getString(R.string.manage_customer_time) + customerModel.getRecentlyComeDate());
        if (!TextUtils.isEmpty(customerModel.getStoreNameAbbreviation())) {
            // Commas in the abbreviation list become slashes, so "A,B" is shown as "A/B" after the
            // store label.
            mViewHolder.tvStore.setText(mContext.getString(R.string.user_store) + customerModel.getStoreNameAbbreviation().replace(",", "/"));
        } else {
            // Clearing is needed because holders are recycled. Without it, a customer with no
            // store would show the store text of whichever customer the holder displayed before.
            mViewHolder.tvStore.setText("");
        }
        // A new listener is set on every bind so the click uses this row's model, not one the
        // recycled holder showed earlier.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManageAddCustomerActivity.class);
                // The model travels as the "customer_info" extra, so CustomerModel must be
                // Serializable or Parcelable. The cast below requires mContext to be an Activity,
                // and request code 7 comes back to that activity's onActivityResult.
                intent.putExtra("customer_info", customerModel);
                ((Activity) mContext).startActivityForResult(intent, 7);
            }
        });
    }

    public List<CustomerModel> getmDataList () {
        return mDataList;
    }

    /**
     * Returns null when the list is null or the position is at or past the end. A negative
     * position passes the size check and makes get throw.
     */
    public CustomerModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Uses the same bounds check as getItemData, then redraws every row instead of animating the
     * single removal.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on first use, then appends to it and redraws every row.
     */
    public void addDataItem(CustomerModel customerModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(customerModel);
        notifyDataSetChanged();
    }

    public void addDataList(List<CustomerModel> customerModelList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // A null argument makes addAll throw.
        mDataList.addAll(customerModelList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Finds the four row views of item_manage_customer once per holder, so binding never searches
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvStore;

        ViewHolder(View itemView) {
            super(itemView);
            this.ivHead = itemView.findViewById(R.id.iv_head);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvTime = itemView.findViewById(R.id.tv_time);
            this.tvStore = itemView.findViewById(R.id.tv_store);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void selItem(int position);
    }
}
