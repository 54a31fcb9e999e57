/*
 * Shows each customer picture record as a row: its date, start and end time, optional
 * problem-analysis text, and a before image and an after image side by side. The rows are backed
 * by one list. setData replaces that list, while delItemData, addDataItem and addDataList change
 * it in place. Every change calls notifyDataSetChanged, so all rows are rebound.
 * onCreateViewHolder sizes the images from the screen width once per holder, and onBindViewHolder
 * fills the texts and starts Glide loads with the shared options.
 */
package com.dalnetor.sogiot.activity.record.compared;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.record.detail.PreviewImageActivity;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerRecordComparedAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private RequestOptions options;
    /**
     * May be null until data arrives; getItemCount, getItemData and delItemData all treat null as
     * an empty list.
     */
    private List<CustomerPicRecordModel> mDataList;
    private OnItemAddListenner onItemAddListenner;

    /**
     * Keeps the passed list itself rather than a copy, so later add and delete calls also change
     * the caller's list.
     */
    public CustomerRecordComparedAdapter(Context context, ArrayList<CustomerPicRecordModel> dataList) {
        this(context);
        mDataList = dataList;
    }

    public CustomerRecordComparedAdapter(Context context) {
        mContext = context;
        //使用Glide加载图片
        options = new RequestOptions()
                // 加载中的资源占位符
                .placeholder(R.mipmap.icon_no_image)
                // URL为空的资源占位符
                .fallback(R.mipmap.icon_no_image)
                // 加载失败的资源占位符
                .error(R.mipmap.icon_img_error);
    }

    /**
     * Replaces the list reference with dataList, which may be null; in that case no rows show, and
     * a later add call starts a fresh list.
     */
    public void setData(List<CustomerPicRecordModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_record_compared, parent, false));
        //根据屏幕宽度计算View宽度和高度
        int mScreenWidth = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_93);
        int itemWidth = mScreenWidth / 2;
        //按比例设置图片宽度和高度
        ViewGroup.LayoutParams beforeLp = holder.ivBefore.getLayoutParams();
        beforeLp.width = itemWidth;
        beforeLp.height = itemWidth;
        holder.ivBefore.setLayoutParams(beforeLp);
        ViewGroup.LayoutParams afterLp = holder.ivAfter.getLayoutParams();
        afterLp.width = itemWidth;
        afterLp.height = itemWidth;
        holder.ivAfter.setLayoutParams(afterLp);
        //按比例设置背景宽度和高度
        int itemWidth1 = itemWidth + mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        ViewGroup.LayoutParams beforeBgLp = holder.ivBeforeBg.getLayoutParams();
        beforeBgLp.width = itemWidth1;
        beforeBgLp.height = itemWidth1;
        holder.ivBeforeBg.setLayoutParams(beforeBgLp);
        ViewGroup.LayoutParams afterBgLp = holder.ivAfterBg.getLayoutParams();
        afterBgLp.width = itemWidth1;
        afterBgLp.height = itemWidth1;
        holder.ivAfterBg.setLayoutParams(afterBgLp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // mDataList cannot be null here, because getItemCount returns 0 for a null list and then
        // no row is ever bound.
        CustomerPicRecordModel item = mDataList.get(position);
        mHolder.tvDay.setText(item.getLogDate());
        mHolder.tvStartTime.setText(item.getTmeStart());
        mHolder.tvStopTime.setText(item.getTmeEnd());
        // Rows without analysis text hide the view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(item.getProblemAnalysis())) {
            mHolder.tvQuestion.setVisibility(View.GONE);
        } else {
            mHolder.tvQuestion.setVisibility(View.VISIBLE);
            mHolder.tvQuestion.setText(item.getProblemAnalysis());
        }

        //检测图片
        if (!TextUtils.isEmpty(item.getPicBefore())) {
            Glide.with(mContext).load(item.getPicBefore()).apply(options).into(mHolder.ivBefore);
            // The listener captures this row's item, so each rebind replaces it. The preview
            // receives a one-element path list under the key "preview_path".
            mHolder.ivBefore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PreviewImageActivity.class).putStringArrayListExtra("preview_path", new ArrayList<String>() {
                        {
                            add(item.getPicBefore());
                        }
                    });
                    // The new-task flag lets startActivity work even when mContext is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A recycled holder may still show the previous row's picture and carry its listener,
            // so both are reset when there is no before path.
            mHolder.ivBefore.setImageResource(R.mipmap.icon_no_image);
            mHolder.ivBefore.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(item.getPicAfter())) {
            Glide.with(mContext).load(item.getPicAfter()).apply(options).into(mHolder.ivAfter);
            mHolder.ivAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PreviewImageActivity.class).putStringArrayListExtra("preview_path", new ArrayList<String>() {
                        {
                            add(item.getPicAfter());
                        }
                    });
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Same reset for the after image, for the same recycling reason.
            mHolder.ivAfter.setImageResource(R.mipmap.icon_no_image);
            mHolder.ivAfter.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<CustomerPicRecordModel> getDataList() {
        return mDataList;
    }

    public CustomerPicRecordModel getItemData(int position) {
        // Returns null instead of throwing when the list is missing or the position is at or past
        // its end.
        if (mDataList == null || mDataList.size() <= position) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * 删除一个子对象
     *
     * @param position
     */
    public void delItemData(int position) {
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        // Removal by index shifts later items down; the full refresh then rebinds every row at its
        // new position.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void addDataItem(CustomerPicRecordModel addBean) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Adds to the end of whichever list is held, which may be the list the caller passed in.
        mDataList.add(addBean);
        notifyDataSetChanged();
    }

    public void addDataList(List<CustomerPicRecordModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // dataList must not be null, because addAll throws NullPointerException on it.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.iv_before_bg)
        ImageView ivBeforeBg;
        @BindView(R.id.iv_after_bg)
        ImageView ivAfterBg;
        @BindView(R.id.iv_before)
        RoundImageView ivBefore;
        @BindView(R.id.iv_after)
        RoundImageView ivAfter;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_stop_time)
        TextView tvStopTime;
        @BindView(R.id.tv_question)
        TextView tvQuestion;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through
            // CustomerRecordComparedAdapter$ViewHolder_ViewBinding; the layout must contain every
            // one of those ids.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

}
