/*
 * Grid adapter for one set of choices in the i-mode dialog. It keeps a single highlighted index
 * and passes clicks to a listener only while unlocked. Each click, and each call to addAll,
 * setItemSelect or setIsCanClick, rebinds every row.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectIModeDialogTwoAdapter extends RecyclerView.Adapter<SeyoSelectIModeDialogTwoAdapter.GridViewHolder> {

    private List<SeyotIModeBean> mDataList = new ArrayList<>();
    /**
     * Index of the highlighted row; -1, or any value outside the list, highlights none.
     */
    private int mPosition = -1;
    private ItemClickListener mItemClickListener;
    private Context context;
    /**
     * Starts false, so a new adapter rejects clicks until setIsCanClick(true) is called.
     */
    private boolean isCanClick =false;


    public SeyoSelectIModeDialogTwoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seyo_select_imode_dialog_list_item_btn, parent, false);

        final GridViewHolder viewHolder = new GridViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    // The highlight moves before the listener runs. A locked click shows a toast
                    // and keeps the old highlight; with no listener set, a click neither selects
                    // nor toasts.
                    if(isCanClick){
                        mPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.clickItem(mPosition);
                    }else{
                        ToastUtil.show("请先选择流量");
                    }

                }
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        SeyotIModeBean menuBean = mDataList.get(position);
        holder.menuName.setText(menuBean.getMenuName());
        // Only the row whose index equals mPosition has its TextView marked selected; every other
        // bound row is cleared, so recycled views do not keep a stale highlight.
        if (position == mPosition) {
            holder.menuName.setSelected(true);
        } else {
            holder.menuName.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public void addAll(List<SeyotIModeBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView menuName;

        public GridViewHolder(View itemView) {
            super(itemView);
            menuName = (TextView) itemView.findViewById(R.id.iModeName);
        }
    }


    /**
     * Moves the highlight without calling the listener; the dialog uses this to reset grids to
     * entry 0.
     */
    public void setItemSelect(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }
    public void setIsCanClick(boolean isCanClick) {
        this.isCanClick=isCanClick;
        notifyDataSetChanged();
    }

    /*条目点击事件回调接口*/
    public interface ItemClickListener {
        void clickItem(int position);
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /*设置Item的点击事件的监听*/
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}
