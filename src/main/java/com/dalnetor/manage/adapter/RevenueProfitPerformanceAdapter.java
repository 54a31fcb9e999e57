/*
 * Shows a store-by-store table of last and current month profit and performance. Position 0 is
 * always the fixed title row, so the item count is one more than the data and row n reads model
 * n-1, and an empty list still shows the header. Each data row uses the store abbreviation,
 * falling back to the full name, and formats every amount through money.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多门店的月度利润、业绩表：第 0 行为列标题，之后一行一个门店（门店简称，没有时用门店名），
 * 列为 上月利润、本月利润、上月业绩、本月业绩；缺的数据显示 0.00。
 */
public class RevenueProfitPerformanceAdapter extends RecyclerView.Adapter {
    /**
     * The order must match the columns array in ViewHolder, because bind pairs texts with columns
     * by index.
     */
    private static final String[] TITLES = {"门店", "上月利润", "本月利润", "上月业绩", "本月业绩"};

    private Context mContext;
    private List<ProfitMonthModel> mDataList = new ArrayList<>();

    public RevenueProfitPerformanceAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_revenue_profit_performance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (position == 0) {
            holder.bind(Color.parseColor("#999999"), TITLES);
            return;
        }
        ProfitMonthModel model = mDataList.get(position - 1);
        // A null abbreviation becomes an empty string, so the store-name fallback below applies.
        String name = model.getStoreAbbreviation() == null ? "" : model.getStoreAbbreviation().toString();
        if (TextUtils.isEmpty(name)) {
            name = model.getStoreName();
        }
        // These zeros stay in place when a month's revenue object is null.
        String lastProfits = "0";
        String lastPerformance = "0";
        String curProfits = "0";
        String curPerformance = "0";
        if (model.getLastMonthStoreRevenue() != null) {
            lastProfits = model.getLastMonthStoreRevenue().getProfits();
            lastPerformance = model.getLastMonthStoreRevenue().getPerformance();
        }
        if (model.getCurMonthStoreRevenue() != null) {
            curProfits = model.getCurMonthStoreRevenue().getProfits();
            curPerformance = model.getCurMonthStoreRevenue().getPerformance();
        }
        holder.bind(Color.parseColor("#333333"), name, money(lastProfits), money(curProfits),
                money(lastPerformance), money(curPerformance));
    }

    /**
     * A null or empty value formats as zero. If formatting throws NumberFormatException, the raw
     * text is shown rather than failing the bind.
     */
    private static String money(String value) {
        if (TextUtils.isEmpty(value)) {
            return StringUtils.format(0);
        }
        try {
            return StringUtils.format(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the title row at position 0.
        return mDataList.size() + 1;
    }

    public void addAll(List<ProfitMonthModel> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView[] columns;

        ViewHolder(View root) {
            super(root);
            columns = new TextView[]{
                    root.findViewById(R.id.tv_store_name),
                    root.findViewById(R.id.tv_last_profits),
                    root.findViewById(R.id.tv_cur_profits),
                    root.findViewById(R.id.tv_last_performance),
                    root.findViewById(R.id.tv_cur_performance)};
        }

        /**
         * texts must hold at least as many entries as there are columns (five), or the loop throws
         * ArrayIndexOutOfBoundsException.
         */
        void bind(int color, String... texts) {
            for (int i = 0; i < columns.length; i++) {
                columns[i].setTextColor(color);
                columns[i].setText(texts[i]);
            }
        }
    }
}
