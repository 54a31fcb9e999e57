/*
 * Single-choice grid adapter for the program dialog. On a click it records the row as highlighted
 * and then passes that row's bean and index to a listener. The dialog can move the highlight
 * through setSelect without a callback. Every change rebinds all rows with notifyDataSetChanged.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectProDialogAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SeyoModeBean> mDataList = new ArrayList<>();
    /**
     * Highlighted row; -1, or any index outside the list, highlights none.
     */
    private int mPosition = -1;

    private ItemClickListener mItemClickListener;

    /*条目点击事件回调接口*/
    public interface ItemClickListener {
        void clickItem(SeyoModeBean SeyoModeBean, int position);
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /*设置Item的点击事件的监听*/
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /*
    创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seyo_select_pro_dialog_list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes no selection but still rebinds the rows.
                if (null != mItemClickListener) {
                    int position = viewHolder.getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder has no current row,
                    // for example during removal; returning here keeps mDataList.get from being
                    // called with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mPosition = position;
                    mItemClickListener.clickItem(mDataList.get(mPosition), mPosition);
                }
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        SeyoModeBean item = mDataList.get(position);
        viewHolder.modeName.setText(item.getModeName());
        // Both the row layout and its text are marked selected, so each can show the highlight
        // state; all other rows are cleared to undo recycled state.
        if (position == mPosition) {
            viewHolder.mode_name_layout.setSelected(true);
            viewHolder.modeName.setSelected(true);
        } else {
            viewHolder.mode_name_layout.setSelected(false);
            viewHolder.modeName.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    /*
    ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView modeName;
        LinearLayout mode_name_layout;

        ViewHolder(View view) {
            super(view);
            modeName = (TextView) view.findViewById(R.id.modeName);
            mode_name_layout = (LinearLayout) view.findViewById(R.id.mode_name_layout);

        }
    }

    /*
    填充数据源，并更新View
     */
    public void addAll(List<SeyoModeBean> list) {
        // Replaces the list rather than appending; the highlighted index is kept as is.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The dialog calls this to seed or restore the highlight; the listener is not called.
     */
    public void setSelect(int position) {
        this.mPosition = position;
        notifyDataSetChanged();

    }

    /*
    构造方法
     */
    public SeyoSelectProDialogAdapter(Context context) {
        mContext = context;
    }

}
