/*
 * Builds one header page of the revenue screen from a TotalRevenueModel. It reads the cumulative,
 * current-year and current-quarter figures, using profits for type 1 and performance otherwise.
 * Each figure goes through money before display, so a missing part of the model shows as a
 * formatted zero.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetor.manage.entity.TotalRevenueModel;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.sogiot.R;

/**
 * 收益页头部的一页：type 1 显示利润，type 2 显示业绩；大字为累计，下面是本年和本季度。
 */
public class RevenueHeadView extends LinearLayout {

    public RevenueHeadView(Context context, int type, TotalRevenueModel model) {
        super(context);
        inflate(context, R.layout.revenue_head_view, this);
        TextView tvTitle = findViewById(R.id.tv_head_title);
        TextView tvTotal = findViewById(R.id.tv_head_total);
        TextView tvYear = findViewById(R.id.tv_head_year);
        TextView tvQuarter = findViewById(R.id.tv_head_quarter);

        // Any type other than 1 falls through to the performance figures, not only type 2.
        boolean isProfits = type == 1;
        String name = isProfits ? "利润" : "业绩";
        String total = null;
        String year = null;
        String quarter = null;
        // A null model or a null sub-total leaves that string null, and money then renders it as
        // zero.
        if (model != null) {
            if (model.getTotalRevenue() != null) {
                total = isProfits ? model.getTotalRevenue().getProfits() : model.getTotalRevenue().getPerformance();
            }
            if (model.getCurYearRevenue() != null) {
                year = isProfits ? model.getCurYearRevenue().getProfits() : model.getCurYearRevenue().getPerformance();
            }
            if (model.getCurQuarterRevenue() != null) {
                quarter = isProfits ? model.getCurQuarterRevenue().getProfits() : model.getCurQuarterRevenue().getPerformance();
            }
        }
        tvTitle.setText("累计总" + name + "（元）");
        tvTotal.setText(money(total));
        tvYear.setText("本年" + name + "：" + money(year) + "元");
        tvQuarter.setText("本季度" + name + "：" + money(quarter) + "元");
    }

    /**
     * Formats an amount with StringUtils.format. A null or empty value shows the formatted zero,
     * and text that makes the formatter throw NumberFormatException is shown unchanged.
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
}
