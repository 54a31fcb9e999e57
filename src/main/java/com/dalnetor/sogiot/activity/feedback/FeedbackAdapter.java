/*
 * Shows the feedback photos as square grid tiles, plus an extra add tile after them while fewer
 * than three are present. Both the item count and the bind logic treat position size() as the add
 * tile. Tapping that tile calls addImage on the listener. Each photo's delete button removes its
 * path, refreshes the whole grid and then calls delImage. The host fills the list through
 * addDataItem and reads it back with getmDataList.
 */
package com.dalnetor.sogiot.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {

    /**
     * Local image paths. The list stays null until something is added or set.
     */
    private ArrayList<String> mDataList;
    private Context context;
    /**
     * The ceiling on photos, and also the divisor for tile width.
     */
    private final int totalNum = 3; //图片总数
    private final RequestOptions options;
    private int imgWidth;

    public FeedbackAdapter(Context context) {
        this.context = context;
        RoundedCorners roundedCornersTransform = new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        // Built once, so every Glide load rounds corners by the dp_5 dimension.
        options = RequestOptions.bitmapTransform(roundedCornersTransform);
    }

    public void setData(ArrayList<String> mDataList) {
        if (this.mDataList == null) {
            this.mDataList = new ArrayList();
        }
        // The adapter keeps the caller's list itself, so later adds and deletes change that list.
        // Passing null returns to the state with only the add tile.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false));
        // The tile side is the screen width minus the dp_140 margin, split three ways. For
        // example, a 1080 px screen where dp_140 resolves to 420 px gives 220 px squares.
        imgWidth = (DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp_140)) / totalNum;
        ViewGroup.LayoutParams layoutParams = ((ViewHolder) viewHolder).ivFb.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgWidth;
        ((ViewHolder) viewHolder).ivFb.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With two paths, getItemCount is 3 and position 2 is the add tile. With three paths no
        // position reaches size, so every tile is a photo.
        if (mDataList == null || (mDataList.size() < totalNum && position == mDataList.size())) {
            //没有数据或者没有达到Totalsize的数量且点击的位置item为最后为加号按钮
            viewHolder.ivFb.setImageDrawable(context.getResources().getDrawable(R.drawable.dotted_line_bg));
            viewHolder.ivAdd.setVisibility(View.VISIBLE);
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.ivFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemAddListenner != null) {
                        onItemAddListenner.addImage();
                    }
                }
            });
            viewHolder.ivDel.setVisibility(View.GONE);
        } else {
            viewHolder.ivAdd.setVisibility(View.GONE);
            viewHolder.tvAdd.setVisibility(View.GONE);
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            Glide.with(context).load(mDataList.get(position)).apply(options)
                    .into(viewHolder.ivFb);
            // An empty listener replaces any add handler a recycled holder may still carry, so
            // tapping a photo does nothing.
            viewHolder.ivFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time. delItemData refreshes every item,
                    // so the remaining tiles get fresh positions when they rebind.
                    delItemData(position);
                    if (onItemAddListenner != null) {
                        onItemAddListenner.delImage();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 1, for the lone add tile. Below the cap, one extra slot is added for
        // it. At or above the cap, only the photos count.
        if (mDataList != null) {
            if (mDataList.size() < totalNum) {
                return mDataList.size() + 1;
            } else {
                return mDataList.size();
            }
        }
        return 1;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFb;
        ImageView ivDel;
        ImageView ivAdd;
        TextView tvAdd;

        ViewHolder(View itemView) {
            super(itemView);
            ivFb = itemView.findViewById(R.id.iv_fb);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }

    }

    public List<String> getmDataList() {
        // Returns the live list, or null if no photo was ever added. The presenter treats both
        // null and empty as no images.
        return mDataList;
    }

    public String getItemData(int position) {
        // An out-of-range position returns null instead of throwing.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public void delItemData(int position) {
        // Deletes at out-of-range positions are ignored.
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(String data) {
        if (mDataList == null) {
            mDataList = new ArrayList();
        }
        // No cap is applied here. The three-photo limit comes only from the add tile disappearing
        // once size reaches totalNum.
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataList(List<String> mDatas) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * addImage fires on an add tile tap, and delImage fires after the path has been removed.
     */
    public interface OnItemAddListenner {
        void addImage();
        void delImage();
    }

    private OnItemAddListenner onItemAddListenner;

    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

}
