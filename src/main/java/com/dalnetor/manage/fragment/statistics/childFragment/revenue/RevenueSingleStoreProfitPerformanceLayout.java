/*
 * Shows one store's profit and performance over a date range as two summary texts and a two-line
 * chart. Construction inflates the layout, binds the views and picks the first store from the
 * application's store list. The store picker and the calendar popup both lead to getOneWeekDetail,
 * which stores the range in the calendar popup and asks the presenter for data. setOeWeekDetail
 * takes the day rows passed to it, turns them into profit and performance series, writes max, min
 * and average summaries and redraws the chart. The calendar popup's start and end strings are
 * shared state read by several methods, and selectSeqStore holds the chosen store id.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.utils.SpannableStringUtils;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RevenueSingleStoreProfitPerformanceLayout extends LinearLayout {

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
    @BindView(R.id.brokenLine)
    BrokenLinesLayout brokenLine;
    @BindView(R.id.selectItemPop)
    SelectItemPop selectItemPop;
    @BindView(R.id.calendarPop)
    CalendarPop calendarPop;
    @BindView(R.id.lyt_one_store_achievement)
    LinearLayout lytOneStoreAchievement;
    /**
     * Snapshot of the application's store list, taken in initView; picker positions index straight
     * into it.
     */
    private List<StoreModel> storeModels;
    /**
     * Null until setRevenuePresenter is called, and getOneWeekDetail dereferences it whenever a
     * store id is set, so requests expect the presenter to be set first.
     */
    private RevenuePresenter revenuePresenter;


    public RevenueSingleStoreProfitPerformanceLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here; initView must run before setListener because the listener setup
     * reads storeModels and the bound popups.
     */
    public RevenueSingleStoreProfitPerformanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        inflate(context, R.layout.revenue_single_store_profit_performance, this);
        ButterKnife.bind(this, this);
        storeModels = MyApplication.getInstance().getStoreModels();
        // With no stores, selectSeqStore stays null and every later getOneWeekDetail returns
        // without a request.
        if (storeModels.size() <= 0) {
            return;
        }
        selectSeqStore = storeModels.get(0).getId();
    }

    private void setListener() {
        calendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // Month and day are zero-padded to two digits, so month 3 and day 5 become "03"
                // and "05", matching the yyyy-MM-dd pattern that setOeWeekDetail parses back.
                calendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                calendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                calendarPop.dismiss();
                // Reads the strings just stored, so the request and the later performance title
                // use the same range.
                getOneWeekDetail(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        // Names are added in storeModels order, so a picker position maps directly to
        // storeModels.get(position).
        List<String> storeNames = new ArrayList<>();
        for (int i = 0; i < storeModels.size(); i++) {
            storeNames.add(storeModels.get(i).getStoreAbbreviation());
        }
        selectItemPop.setData(storeNames);
        selectItemPop.setTitle("门店选择");
        selectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String item) {
                selectItemPop.dismiss();
                // Only the store changes; the current calendar range is kept and reused for the
                // new request.
                selectSeqStore = storeModels.get(position).getId();
                getOneWeekDetail(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        // Preselects position 0, matching the store already chosen in initView.
        selectItemPop.setSelectItem(0);
    }


    /**
     * Builds two parallel series with identical date labels: index 0 holds profits and index 1
     * performance. Each yyyy-MM-dd day is relabelled MM/dd, and each amount is cast to int, which
     * drops the fraction toward zero, so 123.9 becomes 123.
     */
    private List<List<ChartData>> getOneWeekDetailRecord(List<OneWeekDetailModel> list) {
        List<List<ChartData>> lists = new ArrayList<>();
        List<ChartData> gross_profitNumbers = new ArrayList<>();
        List<ChartData> performanceNumbers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OneWeekDetailModel oneWeekDetailModel = list.get(i);
            String time = DateUtils.dateFormat(DateUtils.dateStrToDate(oneWeekDetailModel.getTme(), "yyyy-MM-dd"), "MM/dd");
            double profits = oneWeekDetailModel.getProfits();
            gross_profitNumbers.add(new ChartData(time, (int) profits));
            double performance = oneWeekDetailModel.getPerformance();
            performanceNumbers.add(new ChartData(time, (int) performance));
        }
        lists.add(gross_profitNumbers);
        lists.add(performanceNumbers);
        return lists;
    }

    public void setOeWeekDetail(List<OneWeekDetailModel> list) {
        // Cleared first, so lines from an earlier range never stay on the chart, even when the new
        // list is empty and the block is hidden.
        brokenLine.clearBrokenLine();
        if (list == null || list.size() == 0) {
            lytOneStoreAchievement.setVisibility(GONE);
            return;
        }
        lytOneStoreAchievement.setVisibility(VISIBLE);
        List<List<ChartData>> chartData = getOneWeekDetailRecord(list);
        List<ChartData> profitChart = chartData.get(0);

        //利润日期范围
        double profitSum = 0;
        for (int i = 0; i < profitChart.size(); i++) {
            profitSum += profitChart.get(i).getNumber();
        }
        // The list has at least one entry here, so size is never zero. The average uses the
        // truncated ints: 100, 200 and 301 give 601 / 3, about 200.33, before formatting.
        double profitAvg = (profitSum / profitChart.size());
        // Max and min follow ChartData's own ordering; their MM/dd labels are parsed back and
        // reformatted for the text.
        ChartData profitMaxChartData = Collections.max(profitChart);
        ChartData profitMinChartData = Collections.min(profitChart);
        // Starts the shared y-axis ceiling at the profit peak; it is raised below if performance
        // peaks higher.
        int yAxisMax = profitMaxChartData.getNumber();
        String profitMaxLabel = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMaxChartData.getDate(), "MM/dd"), "MM月dd日");
        String profitMinLabel = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMinChartData.getDate(), "MM/dd"), "MM月dd日");
        // This title spans the first and last chart labels, that is, the first and last rows in
        // the order they arrived.
        String titleTime = DateUtils.dateFormat(DateUtils.dateStrToDate(profitChart.get(0).getDate(), "MM/dd"), "MM月dd日") + "至" + DateUtils.dateFormat(DateUtils.dateStrToDate(profitChart.get(profitChart.size() - 1).getDate(), "MM/dd"), "MM月dd日") + ",";
        SpannableStringUtils spannableStringUtils = new SpannableStringUtils();
        spannableStringUtils.addNode(titleTime + profitMaxLabel + "利润最高", Color.parseColor("#333330"));
        spannableStringUtils.addNode(String.valueOf(profitMaxChartData.getNumber()), Color.parseColor("#F66B42"), true);
        spannableStringUtils.addNode("元, " + profitMinLabel + "利润最低", Color.parseColor("#333330"));
        spannableStringUtils.addNode(String.valueOf(profitMinChartData.getNumber()), Color.parseColor("#F66B42"), true);
        spannableStringUtils.addNode("元；平均利润", Color.parseColor("#333330"));
        spannableStringUtils.addNode(StringUtils.format(profitAvg), Color.parseColor("#F66B42"), true);
        spannableStringUtils.addNode("元", Color.parseColor("#333330"));
        grossProfit.setText(spannableStringUtils.getSpannable());

        //业绩日期范围
        List<ChartData> performanceChart = chartData.get(1);
        double performanceSum = 0;
        for (int i = 0; i < performanceChart.size(); i++) {
            performanceSum += performanceChart.get(i).getNumber();
        }
        double performanceAvg = performanceSum / performanceChart.size();
        ChartData performanceMaxChartData = Collections.max(performanceChart);
        ChartData performanceMinChartData = Collections.min(performanceChart);
        // Example: a profit peak of 500 and a performance peak of 800 make yAxisMax 800, so both
        // lines fit under one axis.
        if (yAxisMax < performanceMaxChartData.getNumber()) {
            yAxisMax = performanceMaxChartData.getNumber();
        }
        String performanceMaxLabel = DateUtils.dateFormat(DateUtils.dateStrToDate(performanceMaxChartData.getDate(), "MM/dd"), "MM月dd日");
        String performanceMinLabel = DateUtils.dateFormat(DateUtils.dateStrToDate(performanceMinChartData.getDate(), "MM/dd"), "MM月dd日");
        // This title takes its range from calendarPop rather than from the rows, so those strings
        // must be in yyyy-MM-dd form.
        String performanceTitleTime = DateUtils.dateFormat(DateUtils.dateStrToDate(calendarPop.getStartTime(), "yyyy-MM-dd"), "MM月dd日") + "至" + DateUtils.dateFormat(DateUtils.dateStrToDate(calendarPop.getEndTime(), "yyyy-MM-dd"), "MM月dd日") + ",";
        SpannableStringUtils performanceSpannableStringUtils = new SpannableStringUtils();
        performanceSpannableStringUtils.addNode(performanceTitleTime + performanceMaxLabel + "业绩最佳", Color.parseColor("#333330"));
        performanceSpannableStringUtils.addNode(String.valueOf(performanceMaxChartData.getNumber()), Color.parseColor("#F66B42"), true);
        performanceSpannableStringUtils.addNode("元," + performanceMinLabel + "业绩最低", Color.parseColor("#333330"));
        performanceSpannableStringUtils.addNode(String.valueOf(performanceMinChartData.getNumber()), Color.parseColor("#F66B42"), true);
        performanceSpannableStringUtils.addNode("元, 平均业绩", Color.parseColor("#333330"));
        performanceSpannableStringUtils.addNode(StringUtils.format(performanceAvg), Color.parseColor("#F66B42"), true);
        performanceSpannableStringUtils.addNode("元", Color.parseColor("#333330"));
        performance.setText(performanceSpannableStringUtils.getSpannable());

        // The store name comes from the picker's current item, not from storeModels.
        storeName.setText(selectItemPop.getSelectItem());
        brokenLine.setChartDataList(profitChart);
        brokenLine.setX_axis_Label("时间");
        brokenLine.setY_axis_Label("金额/元");
        brokenLine.setY_interval_unit(yAxisMax, 20, 300);
        // Both series carry the same x labels, so their points line up day by day.
        brokenLine.addBrokenLine(chartData.get(0), Color.parseColor("#F66B42"), "总利润", 57);
        brokenLine.addBrokenLine(chartData.get(1), Color.parseColor("#4D7CFF"), "总业绩", 57);
        brokenLine.setLabel_unit("/元");
    }

    /**
     * Returns without a request when no store id is set. Otherwise it first records the range in
     * calendarPop, because setOeWeekDetail later reads it for the performance title.
     */
    public void getOneWeekDetail(String startDate, String endDate) {
        if (TextUtils.isEmpty(selectSeqStore)) {
            return;
        }
        calendarPop.setStartTime(startDate);
        calendarPop.setEndTime(endDate);
        revenuePresenter.getOneWeekDetail(selectSeqStore, startDate, endDate);
    }

    /**
     * Id of the chosen store. It is set from the first store in initView and from picker
     * selections.
     */
    private String selectSeqStore;

    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
        // Setting the presenter also fires the first request, over the range from
        // DateUtils.getStateTime to DateUtils.getCurrentDay.
        getOneWeekDetail(DateUtils.getStateTime(), DateUtils.getCurrentDay());
    }

    public void refreshList() {
        // selectItemPop becomes null once the bindings are cleared, hence the check.
        if (selectItemPop != null) {
            selectItemPop.refreshList();
        }
    }

}
