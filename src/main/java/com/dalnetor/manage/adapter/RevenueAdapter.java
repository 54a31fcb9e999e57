/*
 * Fills a per-device revenue table for one store, showing either profit or performance figures
 * depending on the type given at construction. A row with a non-null last-month profit title is
 * treated as a header: its title strings are shown in grey and no numbers are computed. Data rows
 * show the formatted last and current values, their ratio strings, and the change from last month
 * as a percentage, coloured by direction. addAll replaces the whole list.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.entity.RevenueModel;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单店各设备的收益表：一行一个设备，列为 设备名称、上月、占比、本月目前、占比、幅度。
 * type 1 显示利润，type 2 显示业绩。带标题的行（标题字段不为空，调用方放在第 0 行）原样显示各列标题。
 * 幅度 =（本月 - 上月）/ 上月，上月为 0 时显示 "--"。
 */
public class RevenueAdapter extends RecyclerView.Adapter {
    /**
     * Any type value other than this one selects the performance fields.
     */
    public static final int TYPE_PROFITS = 1;

    private Context mContext;
    private int mType;
    private List<RevenueModel> mDataList = new ArrayList<>();

    public RevenueAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_revenue, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        RevenueModel model = mDataList.get(position);
        holder.tvName.setText(model.getDeviceName());
        // Header detection rests on this one field alone, so a data row that carries it is drawn
        // as a header.
        if (model.getLastMonthProfitsTitle() != null) {
            // 标题行
            holder.setTextColor(Color.parseColor("#999999"));
            holder.tvLast.setText(model.getLastMonthProfitsTitle());
            holder.tvLastRatio.setText(model.getLastMonthProfitsProportion());
            holder.tvCurrent.setText(model.getImmediateProfititle());
            holder.tvCurrentRatio.setText(model.getImmediateProfitProportion());
            holder.tvAmplitude.setText(model.getTvAmplitude());
            return;
        }
        // Colours are reset on every bind, so a recycled holder never keeps the red or green left
        // from another row.
        holder.setTextColor(Color.parseColor("#333333"));
        double last;
        double current;
        if (mType == TYPE_PROFITS) {
            last = model.getLastMonthProfits();
            current = model.getImmediateProfit();
            holder.tvLastRatio.setText(model.getLastMonthProfitsProportion());
            holder.tvCurrentRatio.setText(model.getImmediateProfitProportion());
        } else {
            last = model.getLastPerformance();
            current = model.getImmediatePerformance();
            holder.tvLastRatio.setText(model.getLastPerformanceProportion());
            holder.tvCurrentRatio.setText(model.getIimmediatePerformanceProportion());
        }
        holder.tvLast.setText(StringUtils.format(last));
        holder.tvCurrent.setText(StringUtils.format(current));
        // When last is zero the change would divide by zero, so "--" is shown instead.
        if (Double.compare(last, 0) == 0) {
            holder.tvAmplitude.setText("--");
        } else {
            // Dividing by the absolute value keeps a positive result meaning growth. For example,
            // last 100 and current 150 give 50, and last -200 and current -100 give (-100 + 200) /
            // 200 × 100 = 50, where dividing by last itself would give -50.
            double amplitude = (current - last) / Math.abs(last) * 100;
            holder.tvAmplitude.setText(StringUtils.format1f(amplitude) + "%");
            // 上涨红色，下降绿色
            if (amplitude > 0) {
                // A change of exactly zero keeps the dark colour set above.
                holder.tvAmplitude.setTextColor(Color.parseColor("#F66B42"));
            } else if (amplitude < 0) {
                holder.tvAmplitude.setTextColor(Color.parseColor("#2DB56B"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void addAll(List<RevenueModel> list) {
        // The list is cleared and then refilled, so the adapter keeps its own list, and null gives
        // an empty table.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvLast;
        TextView tvLastRatio;
        TextView tvCurrent;
        TextView tvCurrentRatio;
        TextView tvAmplitude;

        ViewHolder(View root) {
            super(root);
            tvName = root.findViewById(R.id.tv_revenue_name);
            tvLast = root.findViewById(R.id.tv_revenue_last);
            tvLastRatio = root.findViewById(R.id.tv_revenue_last_ratio);
            tvCurrent = root.findViewById(R.id.tv_revenue_current);
            tvCurrentRatio = root.findViewById(R.id.tv_revenue_current_ratio);
            tvAmplitude = root.findViewById(R.id.tv_revenue_amplitude);
        }

        void setTextColor(int color) {
            tvName.setTextColor(color);
            tvLast.setTextColor(color);
            tvLastRatio.setTextColor(color);
            tvCurrent.setTextColor(color);
            tvCurrentRatio.setTextColor(color);
            tvAmplitude.setTextColor(color);
        }
    }
}
