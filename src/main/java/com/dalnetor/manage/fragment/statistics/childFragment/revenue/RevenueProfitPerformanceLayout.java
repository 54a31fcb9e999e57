/*
 * A LinearLayout that shows a per-store histogram of profit and performance, a list of monthly
 * figures, and a calendar popup for choosing a date range. Construction inflates the layout, binds
 * the views through ButterKnife and wires the calendar callback. setRevenuePresenter must come
 * next: it stores the presenter and requests the initial range. Every chosen range goes to the
 * presenter's getOneWeek, while the public setters setOneWeekModels and setProfitMonths fill the
 * chart and the list.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;
import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.manage.adapter.RevenueProfitPerformanceAdapter;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class RevenueProfitPerformanceLayout extends LinearLayout {

    @BindView(R.id.operationalAdvice)
    TextView operationalAdvice;
    @BindView(R.id.histogramCharLayout)
    HistogramCharLayout histogramCharLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.calendarPop)
    CalendarPop calendarPop;

    private Context context;
    private RevenueProfitPerformanceAdapter revenueProfitPerformanceAdapter;
    /**
     * Null until setRevenuePresenter runs; the calendar callback and getOneWeek need it set first.
     */
    private RevenuePresenter revenuePresenter;

    public RevenueProfitPerformanceLayout(Context context) {
        this(context, null);
    }

    public RevenueProfitPerformanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run before setListener, because calendarPop is only bound inside initView.
        initView();
        setListener();
    }

    private void setListener() {
        calendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay
                        + "日  至" + endYear + "年" + endMonth + "月" + endDay + "日");

                // Builds year-month-day text with month and day zero-padded to two digits, so
                // month 3 and day 7 become 03 and 07.
                calendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                calendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                calendarPop.dismiss();
                // Rereads the text just stored on calendarPop and requests that range.
                getOneWeek(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
    }

    private void initView() {
        inflate(context, R.layout.revenue_profit_performance, this);
        ButterKnife.bind(this, this);
        initRvAdapter();
    }

    private void initRvAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        revenueProfitPerformanceAdapter = new RevenueProfitPerformanceAdapter(getContext());
        rv.setAdapter(revenueProfitPerformanceAdapter);
        rv.addItemDecoration(new RecyclerViewDivider(getContext(), 0, 3, R.color.C_D4D4D4));
    }

    public void setProfitMonths(List<ProfitMonthModel> profitMonths) {
        // Hands the monthly rows to the adapter, which owns how they merge with any rows already
        // shown.
        revenueProfitPerformanceAdapter.addAll(profitMonths);
    }

    public void setOneWeekModels(List<OneWeekModel> oneWeekModels) {
        // getOneWeekRecord returns null for a missing or empty list, and that null is passed to
        // the chart as is.
        histogramCharLayout.setData("门店", "金额/元", 15, 2000, getOneWeekRecord(oneWeekModels), 24);
    }

    /**
     * Builds one chart group per store, with two bars: total profit, then total performance.
     */
    private List<ChartData> getOneWeekRecord(List<OneWeekModel> oneWeekModels) {
        if (oneWeekModels != null && oneWeekModels.size() > 0) {
            List<ChartData> chartDataList = new ArrayList<>();
            for (int i = 0; i < oneWeekModels.size(); i++) {
                OneWeekModel oneWeekModel = oneWeekModels.get(i);
                double profits = oneWeekModel.getProfits();
                double performance = oneWeekModel.getPerformance();
                String storeName = oneWeekModel.getStoreName();
                List<HistogramCharData> histogramCharDataList = new ArrayList<>();
                // The (int) cast drops the fraction toward zero, so 1234.9 plots as 1234.
                histogramCharDataList.add(new HistogramCharData((int) profits, "总利润", Color.parseColor("#F66B42")));
                histogramCharDataList.add(new HistogramCharData((int) performance, "总业绩", Color.parseColor("#7196FF")));
                chartDataList.add(new ChartData(storeName, histogramCharDataList));
            }
            return chartDataList;
        }
        return null;
    }

    private void getOneWeek(String startTime, String endTime) {
        // Keeps the range shown on calendarPop in step with the range requested, including the
        // initial one.
        calendarPop.setStartTime(startTime);
        calendarPop.setEndTime(endTime);
        revenuePresenter.getOneWeek(startTime, endTime);
    }

    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
        // Stores the presenter first, because getOneWeek calls it, then loads from the DateUtils
        // start time to the current day.
        String stateTime = DateUtils.getStateTime();
        String currentDay = DateUtils.getCurrentDay();
        getOneWeek(stateTime, currentDay);
    }
}
