/*
 * Binds one month page of DateEntity cells into views, colouring each cell by its type code. Taps
 * go to an OnDateClickListener together with this adapter, so the listener can reach both the cell
 * list and the page number. The constructor takes the page's year and month from the first cell of
 * type 0. reSetSelectState uses them to turn every cell back into in-month (0) or out-of-month
 * (4). Apart from that reset, the adapter only reads the type codes.
 */
package com.dalnetor.manage.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.view.calendar.entity.DateEntity;
import com.dalnetor.sogiot.R;

import java.util.List;

/**
 * 一个月的日期格子（7 列）。position 为它在 CalendarPageAdapter 里的页码。
 * 非当月日期为灰字；选中的一周首尾为主色底白字，中间几天为浅色底。
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    public interface OnDateClickListener {
        void onDateClick(DateAdapter adapter, int position);
    }

    private final Context mContext;
    private final int mPosition;
    private final List<DateEntity> mList;
    /**
     * 本页所属的年月（月份 1-12），用于清除选中时恢复当月/非当月
     */
    private int mYear;
    private int mMonth;
    private OnDateClickListener mClickListener;

    public DateAdapter(Context context, int position, List<DateEntity> list) {
        mContext = context;
        mPosition = position;
        mList = list;
        // Must run while the cells are unselected. If the list has no type 0 cell, mYear and
        // mMonth stay 0, and a later reset then marks every cell 4.
        for (DateEntity entity : list) {
            if (entity.getType() == 0) {
                mYear = entity.getYear();
                mMonth = entity.getParentPos();
                break;
            }
        }
    }

    public List<DateEntity> getList() {
        return mList;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 清掉选中状态（不刷新界面）
     */
    public void reSetSelectState() {
        for (DateEntity entity : mList) {
            // Year and month are both compared. On a March page, a trailing 1st with parentPos 4
            // gets type 4, while the 15th with parentPos 3 gets 0.
            boolean isCurrentMonth = entity.getYear() == mYear && entity.getParentPos() == mMonth;
            entity.setType(isCurrentMonth ? 0 : 4);
        }
    }

    public void setClickListener(OnDateClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DateEntity entity = mList.get(position);
        holder.tvDate.setText(String.valueOf(entity.getDate()));
        switch (entity.getType()) {
            // The first and last days of the selected week share the accent fill with white text.
            case 7:
            case 6:
                holder.tvDate.setBackgroundColor(Color.parseColor("#FE6302"));
                holder.tvDate.setTextColor(Color.WHITE);
                break;
            case 5:
                holder.tvDate.setBackgroundColor(Color.parseColor("#FFE3D1"));
                holder.tvDate.setTextColor(Color.parseColor("#333333"));
                break;
            // Out-of-month days have no fill and grey text.
            case 4:
                holder.tvDate.setBackgroundColor(Color.TRANSPARENT);
                holder.tvDate.setTextColor(Color.parseColor("#CCCCCC"));
                break;
            default:
                holder.tvDate.setBackgroundColor(Color.TRANSPARENT);
                holder.tvDate.setTextColor(Color.parseColor("#333333"));
                break;
        }
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Passes this adapter so the listener can call getList and getPosition to tell
                    // which page and cell were tapped.
                    mClickListener.onDateClick(DateAdapter.this, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        ViewHolder(View root) {
            super(root);
            tvDate = root.findViewById(R.id.tv_date);
        }
    }
}
