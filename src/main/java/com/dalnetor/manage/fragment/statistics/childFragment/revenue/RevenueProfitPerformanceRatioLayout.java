/*
 * Shows, for one store and date range, how profit and performance split across device types, as
 * two pie charts and two highlighted text summaries. A store picker and a calendar popup both call
 * getDeviceOneWeek, which sends the chosen store id and dates to the presenter. The result comes
 * back through setDeviceOneWeekProportion, which turns the raw amounts into percentages. The
 * selected store id and the start and end times held by calendarPop are the state shared between
 * requests. setRevenuePresenter must run before either popup can trigger a request, since it
 * supplies the presenter that getDeviceOneWeek calls.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.dalnetor.chart.data.CakeValue;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.utils.SpannableStringUtils;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.OperateColorMap;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class RevenueProfitPerformanceRatioLayout extends LinearLayout {
    private Context context;

    @BindView(R.id.store_address_img)
    ImageView storeAddressImg;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.grossProfit)
    TextView grossProfit;
    @BindView(R.id.performance)
    TextView performance;
    @BindView(R.id.constructionsOperationalAdvice)
    TextView constructionsOperationalAdvice;
    @BindView(R.id.profitsPieChartLayout)
    PieChartLayout profitsPieChartLayout;
    @BindView(R.id.resultsPieChartLayout)
    PieChartLayout resultsPieChartLayout;
    @BindView(R.id.selectItemPop)
    SelectItemPop selectItemPop;
    @BindView(R.id.calendarPop)
    CalendarPop calendarPop;
    @BindView(R.id.lyt_one_store_achievement)
    LinearLayout lytOneStoreAchievement;
    @BindView(R.id.lyt_pieChart)
    LinearLayout lytPieChart;


    /**
     * Assigned only in setRevenuePresenter; getDeviceOneWeek calls it for every request.
     */
    RevenuePresenter revenuePresenter;

    /**
     * Taken from the application instance; its order matches the picker's item list, so a picker
     * position indexes straight into it.
     */
    private List<StoreModel> storeModels;
    /**
     * Id of the store sent with each request; defaults to the first store's id and stays null when
     * there are no stores.
     */
    private String selectSeqStore;
    public RevenueProfitPerformanceRatioLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before setListener, because setListener reads storeModels and the bound
     * popups.
     */
    public RevenueProfitPerformanceRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }


    private void initView() {
        // The child views must be inflated before ButterKnife can bind them.
        inflate(context, R.layout.revenue_profit_performance_ratio, this);
        ButterKnife.bind(this, this);
        storeModels = MyApplication.getInstance().getStoreModels();
        // With no stores, returning here leaves selectSeqStore null; storeModels itself must not
        // be null.
        if (storeModels.size() <= 0) {
            return;
        }
        selectSeqStore=storeModels.get(0).getId();
    }


    private void setListener() {
        calendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日  至" + endYear + "年" + endMonth + "月" + endDay + "日");

                calendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                calendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                calendarPop.dismiss();
                // The times are read back from calendarPop, so the request uses the strings just
                // stored there.
                getDeviceOneWeek(calendarPop.getStartTime(),calendarPop.getEndTime());
            }
        });

        // Built in storeModels order so that the picker's position maps directly to
        // storeModels.get(position).
        List<String> list = new ArrayList<>();
        for (int i = 0; i < storeModels.size(); i++) {
            list.add(storeModels.get(i).getStoreAbbreviation());
        }
        selectItemPop.setData(list);
        selectItemPop.setTitle("门店选择");
        selectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String item) {
                selectItemPop.dismiss();
                // Keeps the current date range and only changes the store before re-requesting.
                selectSeqStore = storeModels.get(position).getId();
                getDeviceOneWeek(calendarPop.getStartTime(),calendarPop.getEndTime());
            }
        });

        //默认选择第0个
        selectItemPop.setSelectItem(0);
    }



    /**
     * Receives the presenter's result; a null or empty list hides both sections and leaves the
     * previous charts and text as they were.
     */
    public void setDeviceOneWeekProportion(List<DeviceOneWeekProportion> deviceOneWeekProportions) {
        if (null==deviceOneWeekProportions||deviceOneWeekProportions.size()==0) {
            lytOneStoreAchievement.setVisibility(View.GONE);
            lytPieChart.setVisibility(View.GONE);
            return;
        }
        lytOneStoreAchievement.setVisibility(View.VISIBLE);
        lytPieChart.setVisibility(View.VISIBLE);
        // Index 0 holds the profit shares and index 1 holds the performance shares, in the order
        // getPleData adds them.
        List<List<CakeValue>> pleData = getPleData(deviceOneWeekProportions);

        profitsPieChartLayout.setDirection(2);
        List<CakeValue> profits = pleData.get(0);
        profitsPieChartLayout.setData(profits);


        resultsPieChartLayout.setDirection(2);
        // Only the performance chart hides its indicator; the profit chart keeps it.
        resultsPieChartLayout.setIndicatorVisibility(View.GONE);
        List<CakeValue> performas = pleData.get(1);
        resultsPieChartLayout.setData(performas);



        SpannableStringUtils profitsUtils = new SpannableStringUtils();
        // Converts calendarPop's yyyy-MM-dd strings into the month-and-day form used in both
        // summaries.
        String startDate=DateUtils.dateFormat(DateUtils.dateStrToDate( calendarPop.getStartTime(),"yyyy-MM-dd"),"MM月dd日");
        String endDate=DateUtils.dateFormat(DateUtils.dateStrToDate(calendarPop.getEndTime(),"yyyy-MM-dd"),"MM月dd日");
        profitsUtils.addNode(startDate+"至"+endDate+",总利润", Color.parseColor("#333330"));

        // Each device type appends its name, its share (formatted by StringUtils.format2f and
        // highlighted) and a separator, so the last item is followed by a separator too.
        for (int i = 0; i < profits.size(); i++) {
            CakeValue cakeValue = profits.get(i);
            String name=cakeValue.getItemType();
            double value=cakeValue.getItemValue();
            profitsUtils.addNode(name+"占比", Color.parseColor("#333330"));
            profitsUtils.addNode(StringUtils.format2f(value)+"%", Color.parseColor("#F66B42"), true);
            profitsUtils.addNode("，", Color.parseColor("#333330"));
        }
        grossProfit.setText(profitsUtils.getSpannable());




        SpannableStringUtils resultUtils = new SpannableStringUtils();
        resultUtils.addNode(startDate+"至"+endDate+",总业绩", Color.parseColor("#333330"));
        for (int i = 0; i < performas.size(); i++) {
            CakeValue cakeValue = performas.get(i);
            String name=cakeValue.getItemType();
            double value=cakeValue.getItemValue();
            resultUtils.addNode(name+"占比", Color.parseColor("#333330"));
            resultUtils.addNode(StringUtils.format2f(value)+"%", Color.parseColor("#F66B42"), true);
            resultUtils.addNode("，", Color.parseColor("#333330"));
        }
        performance.setText(resultUtils.getSpannable());

        // The store name shown is the picker's current item text, not looked up from
        // selectSeqStore.
        storeName.setText(selectItemPop.getSelectItem());

    }

    /**
     * Makes two passes: the first sums profits and performance over all types, and the second
     * divides each amount by its total. For example, profits of 30 and 70 give shares of 30.0 and
     * 70.0. When a total is zero or negative, every share of that kind stays 0 instead of
     * dividing. Both charts use the same colour for a type code, so the two charts match.
     */
    private List<List<CakeValue>> getPleData(List<DeviceOneWeekProportion> deviceOneWeekProportions) {
        List<List<CakeValue>> lists=new ArrayList<>();
        List<CakeValue> profits=new ArrayList<>();
        List<CakeValue> performas=new ArrayList<>();

        double allProfit=0.0d;
        double allPerforma=0.0d;
        for (int i = 0; i < deviceOneWeekProportions.size(); i++) {
            DeviceOneWeekProportion deviceOneWeekProportion=deviceOneWeekProportions.get(i);

            double profit=deviceOneWeekProportion.getProfits();
            double performa=deviceOneWeekProportion.getPerformance();

            allProfit+=profit;
            allPerforma+=performa;
        }


        for (int i = 0; i < deviceOneWeekProportions.size(); i++) {
            DeviceOneWeekProportion deviceOneWeekProportion=deviceOneWeekProportions.get(i);

            String itemType=deviceOneWeekProportion.getDeviceTypeName();
            double profit=deviceOneWeekProportion.getProfits();
            double proportion=0.0d;
            if (Double.compare(allProfit,0.0d)>0){
                proportion=profit/allProfit * 100;
            }
            double performa=deviceOneWeekProportion.getPerformance();
            double performaproportion=0.0d;
            if (Double.compare(allPerforma,0.0d)>0){
                performaproportion=performa/allPerforma * 100;
            }
            profits.add(new CakeValue(itemType,proportion, OperateColorMap.getDeviceTypeColor(deviceOneWeekProportion.getTypeCode())));
            performas.add(new CakeValue(itemType,performaproportion, OperateColorMap.getDeviceTypeColor(deviceOneWeekProportion.getTypeCode())));
        }
        lists.add(profits);
        lists.add(performas);

        return lists;
    }

    /**
     * Stores the range in calendarPop so that a later store change re-requests with the same
     * dates.
     */
    public void getDeviceOneWeek(String startTime, String endTime) {
        calendarPop.setStartTime(startTime);
        calendarPop.setEndTime(endTime);
        revenuePresenter.getDeviceOneWeekProportion(selectSeqStore,  startTime, endTime);
    }

    /**
     * Sets the presenter and immediately makes the first request, from DateUtils.getStateTime() to
     * DateUtils.getCurrentDay(), for the default store.
     */
    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
        getDeviceOneWeek(DateUtils.getStateTime(),DateUtils.getCurrentDay());
    }

    /**
     * Passes the refresh to the store picker only when it has been bound.
     */
    public void refreshList() {
        if (selectItemPop != null) {
            selectItemPop.refreshList();
        }
    }

}
