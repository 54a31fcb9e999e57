/*
 * RecyclerView adapter that shows one row per PositionModel with its label. A tap on a row is
 * reported through OnItemClickListener as the model's value and label. The list is held by
 * reference: setData keeps the caller's list, and the add and delete methods change that same list
 * and then redraw every row with notifyDataSetChanged. getItemCount counts a null list as zero
 * rows, so the adapter can be attached before any data is set.
 */
package com.dalnetor.manage.view.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageSelPositionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PositionModel> mDataList;
    private final RequestOptions options;
    private int imgWidth;
    private OnItemClickListener onItemClickListener;

    public ManageSelPositionAdapter(Context context) {
        this.mContext = context;
        options = RequestOptions.bitmapTransform(new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5))); //圆角图像
    }

    public void setData(List<PositionModel> mDataList) {
        if (this.mDataList == null) {
            this.mDataList = new ArrayList<>();
        }
        // Keeps the given list itself rather than a copy; passing null leaves the list null, which
        // getItemCount reads as zero rows.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_sel_position, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is captured as final, so each row's click reports the model bound to it at that
        // moment. A recycled holder gets a new listener on every bind.
        final PositionModel item = mDataList.get(position);
        viewHolder.tvPosition.setText(item.getDictLabel());

        viewHolder.lytPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // dictValue is reported as the code and dictLabel as the name.
                    onItemClickListener.selItem(item.getDictValue(),item.getDictLabel());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    public List<PositionModel> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null instead of throwing when position is at or past the end, e.g. position 3 in a
     * list of 3.
     */
    public PositionModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Does nothing when position is at or past the end. Otherwise the row is removed, and since
     * the list is shared, it is also removed from the list the caller passed to setData.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {

            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * A new list is created only when none is set yet; otherwise the item is appended to the
     * current list, which may be the caller's own.
     */
    public void addDataItem(PositionModel dataItem) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(dataItem);
        notifyDataSetChanged();
    }

    public void addDataList(List<PositionModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // dataList must not be null, because addAll throws on a null collection.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's label and the layout that receives taps.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPosition;
        LinearLayout lytPosition;

        ViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            lytPosition = itemView.findViewById(R.id.lyt_position);
        }


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void selItem(String code,String name);

    }
}
