/*
 * Shows a revenue statistics panel: month-to-date profit and performance summaries, a profit table
 * and a performance table of devices, two line charts and two pie charts, all inflated from one
 * layout and bound with ButterKnife. The public setters take lists or models and only render them.
 * The two calendar pops and the device selector instead send a device type id and a date range to
 * RevenuePresenter. The selected device type id and the start and end times held by
 * deviceCalendarPop are shared state that the calendar and selector callbacks reuse on every pick.
 * setRevenuePresenter must be called before any path that sends a request.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.data.CakeValue;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.adapter.RevenueAdapter;
import com.dalnetor.manage.adapter.RevenuePageAdapter;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.entity.RevenueModel;
import com.dalnetor.manage.utils.SpannableStringUtils;
import com.dalnetor.manage.utils.StringUtils;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.entity.OperateColorMap;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//收益
public class RevenueConstructionsLayout extends LinearLayout {
    @BindView(R.id.grossProfit)
    TextView grossProfit;//总利润
    @BindView(R.id.performance)
    TextView performance;//总业绩
    @BindView(R.id.lyt_pieChart)
    LinearLayout lytPieChart;
    @BindView(R.id.contrastOperationalAdvice)
    TextView contrastOperationalAdvice;
    @BindView(R.id.operationalAdvice)
    TextView operationalAdvice;
    @BindView(R.id.rvProfits)
    RecyclerView rvProfits;
    @BindView(R.id.rvResults)
    RecyclerView rvResults;
    @BindView(R.id.brokenLine)
    BrokenLinesLayout brokenLine;
    private Context context;

    @BindView(R.id.profitContrast)
    TextView profitContrast;
    @BindView(R.id.resultsContrast)
    TextView resultsContrast;
    @BindView(R.id.selectItemPop)
    SelectItemPop selectItemPop;
    @BindView(R.id.deviceCalendarPop)
    CalendarPop deviceCalendarPop;//设备对比
    @BindView(R.id.resultsCalendarPop)
    CalendarPop resultsCalendarPop;//总业绩，总利润对比
    @BindView(R.id.deviceBrokenLine)
    BrokenLinesLayout deviceBrokenLine;//各设备业绩利润变化
    @BindView(R.id.profitsPieChartLayout)
    PieChartLayout profitsPieChartLayout;// 利润饼图
    @BindView(R.id.resultsPieChartLayout)
    PieChartLayout resultsPieChartLayout;//各设备业绩饼图
    private RevenuePageAdapter revenuePageAdapter;
    /**
     * Injected through setRevenuePresenter; setTesultsCalendarPopTime, getDeviceOneWeek and
     * initDeviceList dereference it, so it must be set before any of them runs.
     */
    private RevenuePresenter revenuePresenter;

    private ProfitMonthModel profitMonthModel;

    /**
     * Null until initDeviceList runs; after that it holds the id of whichever list entry was
     * picked last, and the device calendar callback resends it with each new range.
     */
    private String selectSeqDeviceType;//业绩利润变化选择的设备ID

    /**
     * Both adapters are replaced with new instances on every setDevices call.
     */
    private RevenueAdapter rvResultsAdapter;
    private RevenueAdapter rvProfitsAdapter;


    public RevenueConstructionsLayout(Context context) {
        // Delegates with null attributes so code-created and XML-inflated instances share one init
        // path.
        this(context, null);
    }

    public RevenueConstructionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout must be inflated and bound here, before any setter runs, because every setter
        // touches bound views.
        initView();
    }


    private void initView() {
        inflate(context, R.layout.revenue_constructions, this);
        // Binding must follow inflate, since the annotated views only exist once the layout is
        // attached to this view.
        ButterKnife.bind(this, this);
        // Runs after binding because it configures the bound calendar pops.
        setListener();
    }

    /**
     * Builds two spannable sentences, one for profit and one for performance, from three revenue
     * beans: last month's total, this month so far, and last month up to the same day. A missing
     * bean leaves its figures at "0", so the text still renders with zeros.
     */
    public void setProfitMonth(ProfitMonthModel profitMonthModel) {
        this.profitMonthModel = profitMonthModel;
        ProfitMonthModel.LastMonthStoreRevenueBean lastMonthStoreRevenue = profitMonthModel.getLastMonthStoreRevenue();//上月总收益
        ProfitMonthModel.CurMonthStoreRevenueBean curMonthStoreRevenue = profitMonthModel.getCurMonthStoreRevenue();//本月总收益
        ProfitMonthModel.TodayLastMonthStoreRevenueBean todayLastMonthStoreRevenue = profitMonthModel.getTodayLastMonthStoreRevenue();//本月上月目前总收益
        String lastProfits = "0";
        String lastPerformance = "0";
        String curProfits = "0";
        String curPerformance = "0";
        String todayLastProfits = "0";
        String todayLastPerformance = "0";
        if (lastMonthStoreRevenue != null) {
            lastProfits = lastMonthStoreRevenue.getProfits();
            lastPerformance = lastMonthStoreRevenue.getPerformance();
        }

        if (curMonthStoreRevenue != null) {
            curProfits = curMonthStoreRevenue.getProfits();
            curPerformance = curMonthStoreRevenue.getPerformance();
        }
        if (todayLastMonthStoreRevenue != null) {
            todayLastProfits = todayLastMonthStoreRevenue.getProfits();
            todayLastPerformance = todayLastMonthStoreRevenue.getPerformance();
        }

        //起始值和最终值比较，并得到百分比之差 计算公式为（最终值-起始值）/计算值
        double profit = (Double.parseDouble(curProfits) - Double.parseDouble(todayLastProfits)) / Double.parseDouble(todayLastProfits) * 100;

        // Both changes divide by the figure for last month up to the same day, not by last month's
        // full total. Example: current 150 and same-point 100 give (150-100)/100*100 = 50.0;
        // current 80 gives -20.0. A same-point value of 0 gives Infinity, or NaN when the current
        // value is also 0. A non-numeric string makes parseDouble throw.
        double performanceDouble = (Double.parseDouble(curPerformance) - Double.parseDouble(todayLastPerformance)) / Double.parseDouble(todayLastPerformance) * 100;

        SpannableStringUtils instance = new SpannableStringUtils();
        instance.addNode("上月总利润：", Color.parseColor("#333330"))
                .addNode(StringUtils.format(lastProfits), Color.parseColor("#F66B42"), true)
                .addNode("元；本月目前总利润：", Color.parseColor("#333330"))
                .addNode(StringUtils.format(curProfits), Color.parseColor("#F66B42"), true)
                .addNode("元", Color.parseColor("#333330"));

        // When the divisor was zero the result is infinite or NaN, and the whole change clause is
        // left out, so only the two totals are shown.
        if (!Double.isInfinite(profit) && !Double.isNaN(profit)) {
            Drawable drawable = null;
            // A positive change gets the rising drawable and a negative one gets the decline
            // drawable. Zero takes the middle branch and gets no drawable, since drawable stays
            // null.
            int compare = Double.compare(profit, 0.0);
            if (compare > 0) {
                drawable = getResources().getDrawable(R.drawable.rising);
                instance.addNode("；本月目前 总利润与上月总利润环比上涨", Color.parseColor("#333330"));
            } else if (compare == 0) {
                instance.addNode("；本月目前 总利润与上月总利润环比下降", Color.parseColor("#333330"));
            } else {
                instance.addNode("；本月目前 总利润与上月总利润环比下降", Color.parseColor("#333330"));
                drawable = getResources().getDrawable(R.drawable.decline);
            }
            // Profit is formatted with two decimals, so 50.0 shows as "50.00%" and -20.0 shows as
            // "-20.00%". The performance sentence below uses StringUtils.format instead.
            instance.addNode(String.format("%.2f", profit) + "%", Color.parseColor("#F66B42"), true, drawable);
        }
        // The text is set even when the change clause was skipped, which replaces any earlier
        // text.
        grossProfit.setText(instance.getSpannable());


        SpannableStringUtils instance2 = new SpannableStringUtils();
        instance2.addNode("上月总业绩：", Color.parseColor("#333330"))
                .addNode(StringUtils.format(lastPerformance), Color.parseColor("#F66B42"), true)
                .addNode("元；本月目前总业绩：", Color.parseColor("#333330"))
                .addNode(StringUtils.format(curPerformance), Color.parseColor("#F66B42"), true)
                .addNode("元", Color.parseColor("#333330"));
        if (!Double.isInfinite(performanceDouble) && !Double.isNaN(performanceDouble)) {

            Drawable drawables2 = null;
            int compare = Double.compare(performanceDouble, 0.0);
            if (compare > 0) {
                drawables2 = getResources().getDrawable(R.drawable.rising);
                instance2.addNode("；本月目前 总业绩与上月总业绩环比上涨", Color.parseColor("#333330"));
            } else if (compare == 0) {
                instance2.addNode("；本月目前 总业绩与上月总业绩环比下降", Color.parseColor("#333330"));
            } else {
                instance2.addNode("；本月目前 总业绩与上月总业绩环比下降", Color.parseColor("#333330"));
                drawables2 = getResources().getDrawable(R.drawable.decline);

            }
            instance2.addNode(StringUtils.format(performanceDouble) + "%", Color.parseColor("#F66B42"), true, drawables2);
        }
        performance.setText(instance2.getSpannable());


    }

    //设置本月业绩利润对比的起始时间和结束时间
    public void setTesultsCalendarPopTime(String startTime, String endTime) {
        // With no stores it shows a toast and returns before touching the pop, so the pop keeps
        // its previous range and no request is sent.
        if (MyApplication.getInstance().getUserModel().getStoreCount() == 0) {
            ToastUtil.show("该机构暂无门店");
            return;
        }
        resultsCalendarPop.setStartTime(startTime);
        resultsCalendarPop.setEndTime(endTime);

        // Requests the combined profit and performance series for all of the user's store ids over
        // the given range.
        revenuePresenter.getOneWeekDetail(MyApplication.getInstance().getUserModel().getStoreIds(), startTime, endTime);

    }


    /**
     * Each call rebuilds both tables from scratch with fresh layout managers and adapters.
     */
    public void setDevices(List<RevenueModel> list) {
        initProfitsAdapter(list);
        initResultsAdapter(list);
    }

    public void setOeWeekDetail(List<OneWeekDetailModel> list) {
        // The chart is cleared before the empty check, so an empty or null list leaves a blank
        // chart instead of stale lines.
        brokenLine.clearBrokenLine();
        if (list == null || list.size() == 0) {
            return;
        }
        // Index 0 holds the profit series and index 1 the performance series, and both have one
        // point per input row.
        List<List<ChartData>> oneWeekDetail = getOneWeekDetail(list);
        int chart_max_y_number;

        List<ChartData> chart_1 = oneWeekDetail.get(0);
        List<ChartData> chart_2 = oneWeekDetail.get(1);
        // Collections.max uses ChartData's own ordering. Both lists are non-empty here because the
        // input list was non-empty.
        int chart_1_max = Collections.max(chart_1).getNumber();// 集合中的最大值
        int max = Collections.max(chart_2).getNumber();// 集合中的最大值
        if (chart_1_max > max) {
            chart_max_y_number = chart_1_max;
        } else {
            chart_max_y_number = max;
        }


        // The profit series is also passed as the chart's base data list, and both lines use the
        // same dates.
        brokenLine.setChartDataList(oneWeekDetail.get(0));
        brokenLine.setX_axis_Label("时间");
        brokenLine.setY_axis_Label("金额/元");

        // The y scale is sized from the larger of the two series maxima, so neither line is
        // clipped; the device chart below passes 10 and 100 instead of 20 and 300.
        brokenLine.setY_interval_unit(chart_max_y_number, 20, 300);


        brokenLine.addBrokenLine(oneWeekDetail.get(0), Color.parseColor("#F66B42"), "总利润", 57);
        brokenLine.addBrokenLine(oneWeekDetail.get(1), Color.parseColor("#4D7CFF"), "总业绩", 57);
        brokenLine.setLabel_unit("/元");

    }

    /**
     * Renders the selected device type's daily profit and performance: a text summary for each and
     * a two-line chart.
     */
    public void setDeviceOneWeek(List<DeviceProfitPerformance> deviceProfitList) {
        deviceBrokenLine.clearBrokenLine();
        // An empty result hides the pie chart container as well, and the device line chart has
        // already been cleared.
        if (deviceProfitList == null || deviceProfitList.size() == 0) {
            lytPieChart.setVisibility(View.GONE);
            return;
        } else {
            lytPieChart.setVisibility(View.VISIBLE);
        }
        // The conversion keeps input order and yields exactly one point per row, so both series
        // are non-empty from here on and none of the divisions by size() below can be zero.
        List<List<ChartData>> oneWeekDetail = getDeviceOneWeekData(deviceProfitList);
        //利润指数分析
        List<ChartData> profit = oneWeekDetail.get(0);
        List<ChartData> distance = oneWeekDetail.get(1);
        // The average is taken over the int-truncated chart values, not the raw doubles; values
        // 10, 20 and 31 average to 20.333….
        double profitAve = 0;
        for (int i = 0; i < profit.size(); i++) {
            int number = profit.get(i).getNumber();
            profitAve = profitAve + number;
        }
        profitAve = profitAve / profit.size();

        // Max and min follow ChartData's ordering; with equal values, which date is reported
        // depends on Collections' scan.
        ChartData profitMax = Collections.max(profit);
        ChartData profitMin = Collections.min(profit);

        int profitMaxNumber = profitMax.getNumber();//利润最高
        String profitMaxDate = profitMax.getDate();
        // Dates were already reduced to "MM/dd" by getDeviceOneWeekData, so they are parsed back
        // with that pattern to reach the "MM月dd日" form.
        profitMaxDate = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMaxDate, "MM/dd"), "MM月dd日");
        String profitMinDate = profitMin.getDate();
        profitMinDate = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMinDate, "MM/dd"), "MM月dd日");
        // The profit summary's range comes from the first and last data points, which can be
        // narrower than the range that was requested.
        String dateStart = profit.get(0).getDate();
        dateStart = DateUtils.dateFormat(DateUtils.dateStrToDate(dateStart, "MM/dd"), "MM月dd日");
        String dateEnd = profit.get(profit.size() - 1).getDate();
        dateEnd = DateUtils.dateFormat(DateUtils.dateStrToDate(dateEnd, "MM/dd"), "MM月dd日");
        dateStart = dateStart + "至" + dateEnd + ",";
        SpannableStringUtils instance = new SpannableStringUtils();
        instance
                .addNode(dateStart + profitMaxDate + "利润最高", Color.parseColor("#333330"))
                .addNode(profitMaxNumber + "", Color.parseColor("#F66B42"), true)
                .addNode("元, " + profitMinDate + "利润最低", Color.parseColor("#333330"))
                .addNode(profitMin.getNumber() + "", Color.parseColor("#F66B42"), true)
                .addNode("元；平均利润", Color.parseColor("#333330"))
                .addNode(StringUtils.format(profitAve), Color.parseColor("#F66B42"), true)
                .addNode("元", Color.parseColor("#333330"));
        profitContrast.setText(instance.getSpannable());// 分析文本


        // 业绩指数分析
        double distanceAve = 0;
        for (int i = 0; i < distance.size(); i++) {
            int number = distance.get(i).getNumber();
            distanceAve = distanceAve + number;
        }
        distanceAve = distanceAve / distance.size();

        ChartData profitMax2 = Collections.max(distance);
        ChartData profitMin2 = Collections.min(distance);

        int profitMaxNumber2 = profitMax2.getNumber();//业绩最高
        String profitMaxDate2 = profitMax2.getDate();
        profitMaxDate2 = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMaxDate2, "MM/dd"), "MM月dd日");
        String profitMinDate2 = profitMin2.getDate();
        profitMinDate2 = DateUtils.dateFormat(DateUtils.dateStrToDate(profitMinDate2, "MM/dd"), "MM月dd日");
        // The performance summary's range is taken from deviceCalendarPop's "yyyy-MM-dd" strings
        // instead of the data, so the two sentences can show different ranges.
        String dateStart2 = deviceCalendarPop.getStartTime();
        dateStart2 = DateUtils.dateFormat(DateUtils.dateStrToDate(dateStart2, "yyyy-MM-dd"), "MM月dd日");
        String dateEnd2 = deviceCalendarPop.getEndTime();
        dateEnd2 = DateUtils.dateFormat(DateUtils.dateStrToDate(dateEnd2, "yyyy-MM-dd"), "MM月dd日");
        dateStart2 = dateStart2 + "至" + dateEnd2 + ",";
        SpannableStringUtils instance2 = new SpannableStringUtils();
        instance2
                .addNode(dateStart2 + profitMaxDate2 + "业绩最佳", Color.parseColor("#333330"))
                .addNode(profitMaxNumber2 + "", Color.parseColor("#F66B42"), true)
                .addNode("元," + profitMinDate2 + "业绩最低", Color.parseColor("#333330"))
                .addNode(profitMin2.getNumber() + "", Color.parseColor("#F66B42"), true)
                .addNode("元, 平均业绩", Color.parseColor("#333330"))
                .addNode(StringUtils.format(distanceAve), Color.parseColor("#F66B42"), true)
                .addNode("元", Color.parseColor("#333330"));
        resultsContrast.setText(instance2.getSpannable());


        List<ChartData> chart_1 = oneWeekDetail.get(0);
        List<ChartData> chart_2 = oneWeekDetail.get(1);
        // Recomputes both maxima from the same lists; the larger one becomes the y scale bound.
        int max = Collections.max(chart_1).getNumber();// 集合中的最大值
        int max2 = Collections.max(chart_2).getNumber();// 集合中的最大值


        if (max <= max2) {
            max = max2;
        }


        deviceBrokenLine.setChartDataList(oneWeekDetail.get(0));
        deviceBrokenLine.setX_axis_Label("时间");
        deviceBrokenLine.setY_axis_Label("金额/元");

        deviceBrokenLine.setY_interval_unit(max, 10, 100);


        deviceBrokenLine.addBrokenLine(oneWeekDetail.get(0), Color.parseColor("#F66B42"), "总利润", 57);
        deviceBrokenLine.addBrokenLine(oneWeekDetail.get(1), Color.parseColor("#4D7CFF"), "总业绩", 57);
        deviceBrokenLine.setLabel_unit("/元");

    }

    /**
     * Fills the profit and performance pie charts with each device type's percentage share. A null
     * or empty list returns without touching the charts, so they keep what they showed before.
     */
    public void setDeviceOneWeekProportion(List<DeviceOneWeekProportion> deviceOneWeekProportionList) {
        if (deviceOneWeekProportionList == null || deviceOneWeekProportionList.size() <= 0) {
            return;
        }
        List<List<CakeValue>> oneWeekProportion = getPleData(deviceOneWeekProportionList);


        // Index 0 of the pie data holds profit shares and index 1 holds performance shares.
        profitsPieChartLayout.setDirection(2);
        profitsPieChartLayout.setData(oneWeekProportion.get(0));


        resultsPieChartLayout.setDirection(2);
        // Only the performance pie hides its indicator.
        resultsPieChartLayout.setIndicatorVisibility(View.GONE);
        resultsPieChartLayout.setData(oneWeekProportion.get(1));
    }

    /**
     * Gives the totals calendar its default range and sets the date-pick callbacks for both
     * calendar pops.
     */
    private void setListener() {

        // These defaults only preset the pop; no request is made until a range is picked.
        resultsCalendarPop.setStartTime(DateUtils.getStateTime());
        resultsCalendarPop.setEndTime(DateUtils.getCurrentDay());
        resultsCalendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日" + "  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // Builds "yyyy-MM-dd" strings with zero-padded month and day, so month 3 and day 5
                // become "03" and "05". The pop is dismissed even when the store check inside
                // returns early.
                setTesultsCalendarPopTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay), endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                resultsCalendarPop.dismiss();
            }
        });
        deviceCalendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日" + "  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // The times are written to the pop first because getDeviceOneWeek reads nothing
                // else, and the performance summary later reads this range back from the pop.
                deviceCalendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                deviceCalendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                // Reuses the device type chosen in the selector, which is still null if
                // initDeviceList has not run.
                getDeviceOneWeek(selectSeqDeviceType,deviceCalendarPop.getStartTime(),deviceCalendarPop.getEndTime());
                deviceCalendarPop.dismiss();
            }
        });
    }

    /**
     * Copies the input so that inserting the header row at index 0 does not change the caller's
     * list.
     */
    private void initResultsAdapter(List<RevenueModel> list) {
        List<RevenueModel> deviceList = new ArrayList<>();
        deviceList.addAll(list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvResults.setLayoutManager(mLayoutManager);
        // This table is built with 2 and the profit table with 1, and the adapter is given the
        // same header layout with different column titles.
        rvResultsAdapter = new RevenueAdapter(getContext(), 2);
        rvResults.setAdapter(rvResultsAdapter);
        RecyclerViewDivider profitRecyclerViewDivider = new
                RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                3, R.color.color_999999);

        // Repeated setDevices calls would otherwise stack another divider on each rebuild.
        if (rvResults.getItemDecorationCount() == 0) {
            rvResults.addItemDecoration(profitRecyclerViewDivider);
        }

        RevenueModel deviceModelTitle = new RevenueModel("设备名称", "上月业绩", "占比", "目前业绩", "占比", "幅度");
        // The header is a normal RevenueModel row placed first, so the adapter holds list.size() +
        // 1 items.
        deviceList.add(0, deviceModelTitle);
        rvResultsAdapter.addAll(deviceList);


    }

    /**
     * Mirrors initResultsAdapter for the profit table, with the same copy, divider guard and
     * header row.
     */
    private void initProfitsAdapter(List<RevenueModel> list) {
        List<RevenueModel> deviceList = new ArrayList<>();
        deviceList.addAll(list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvProfits.setLayoutManager(mLayoutManager);
        rvProfitsAdapter = new RevenueAdapter(getContext(), 1);
        rvProfits.setAdapter(rvProfitsAdapter);
        RecyclerViewDivider profitRecyclerViewDivider = new
                RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                3, R.color.color_999999);

        if (rvProfits.getItemDecorationCount() == 0) {
            rvProfits.addItemDecoration(profitRecyclerViewDivider);
        }

        // Column titles read device name, last month's profit, share, current profit, share and
        // change.
        RevenueModel deviceModelTitle = new RevenueModel("设备名称", "上月利润", "占比", "目前利润", "占比", "幅度");
        deviceList.add(0, deviceModelTitle);
        rvProfitsAdapter.addAll(deviceList);


    }


    /**
     * Fills the device selector with type names in list order, so a picked position indexes
     * straight back into deviceTypeList. The list must not be empty, because the first entry
     * becomes the default selection.
     */
    public void initDeviceList(List<DeviceTypeModel> deviceTypeList) {
        List<String> devicesName = new ArrayList<>();
        // A null deviceTypeList throws here, before the selector is touched.
        for (int i = 0; i < deviceTypeList.size(); i++) {
            devicesName.add(deviceTypeList.get(i).getTypeName());
        }

        // 设置数据
        selectItemPop.setData(devicesName);
        // 设置对话框标题
        selectItemPop.setTitle("设备选择");
        // 设置监听拿到选中的对象
        selectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String value) {
                // 选择后关闭对话框
                selectItemPop.dismiss();
                // The list captured by the callback is the one passed in, so a later call to
                // initDeviceList replaces both the names and this lookup.
                selectSeqDeviceType = deviceTypeList.get(position).getId();
                getDeviceOneWeek(selectSeqDeviceType,deviceCalendarPop.getStartTime(),deviceCalendarPop.getEndTime());

            }
        });
        // 默认选择的position
        selectSeqDeviceType = deviceTypeList.get(0).getId();
        // The default is the first type, and it is requested right away with the default range
        // below.
        selectItemPop.setSelectItem(0);


        String startTime = DateUtils.getStateTime();
        String endTime = DateUtils.getCurrentDay();
        // This goes through getDeviceOneWeek, which also writes the range into deviceCalendarPop
        // so later picks and summaries start from it.
        getDeviceOneWeek(selectSeqDeviceType,startTime,endTime);
    }

    // 处理一周业绩，利润变化数据
    private List<List<ChartData>> getOneWeekDetail(List<OneWeekDetailModel> list) {
        // Walks the input from last to first, so the series run in reverse input order: rows [c,
        // b, a] become points a, b, c. Each date is turned from "yyyy-MM-dd" into "MM/dd".
        List<List<ChartData>> listsAll = new ArrayList<>();
        List<ChartData> chart_1 = new ArrayList<>();
        List<ChartData> chart_2 = new ArrayList<>();
        ChartData chartData_1;
        ChartData chartData_2;
        for (int i = list.size() - 1; i >= 0; i--) {
            OneWeekDetailModel model = list.get(i);

            String date = model.getTme();
            String dateFormat = DateUtils.dateFormat(DateUtils.dateStrToDate(date, "yyyy-MM-dd"), "MM/dd");
            double profits = model.getProfits();
            // The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3. Chart values
            // and all maxima derived from them are whole numbers.
            chartData_1 = new ChartData(dateFormat, (int) profits);
            chart_1.add(chartData_1);
            double performance = model.getPerformance();
            chartData_2 = new ChartData(dateFormat, (int) performance);
            chart_2.add(chartData_2);

        }


        listsAll.add(chart_1);
        listsAll.add(chart_2);

        return listsAll;
    }


    // 处理各设备业绩利润数据
    private List<List<ChartData>> getDeviceOneWeekData(List<DeviceProfitPerformance> list) {
        // Same conversion as getOneWeekDetail, but it keeps input order instead of reversing it.
        List<List<ChartData>> listsAll = new ArrayList<>();
        List<ChartData> chart_1 = new ArrayList<>();
        List<ChartData> chart_2 = new ArrayList<>();
        ChartData chartData_1;
        ChartData chartData_2;
        // Profit and performance points are added in the same pass, so the two series always have
        // equal length and matching dates.
        for (int i = 0; i < list.size(); i++) {
            DeviceProfitPerformance model = list.get(i);

            String date = model.getTme();
            String dateFormat = DateUtils.dateFormat(DateUtils.dateStrToDate(date, "yyyy-MM-dd"), "MM/dd");
            double profits = model.getProfits();
            chartData_1 = new ChartData(dateFormat, (int) profits);
            chart_1.add(chartData_1);
            double performance = model.getPerformance();
            chartData_2 = new ChartData(dateFormat, (int) performance);
            chart_2.add(chartData_2);

        }
        listsAll.add(chart_1);
        listsAll.add(chart_2);

        return listsAll;
    }

    /**
     * Stores the range in deviceCalendarPop before the store check, so the pop shows the new range
     * even when no request is sent.
     */
    public void getDeviceOneWeek(String seqDeviceType,String startTime, String endTime) {
        deviceCalendarPop.setStartTime(startTime);
        deviceCalendarPop.setEndTime(endTime);
        // With no stores it shows a toast and sends neither request.
        if (MyApplication.getInstance().getUserModel().getStoreCount() == 0) {
            ToastUtil.show("该机构暂无门店");
            return;
        }
        // The line-chart request is filtered by the device type id. The proportion request is not,
        // because it covers all device types over the same range.
        revenuePresenter.getDeviceOneWeek(seqDeviceType, MyApplication.getInstance().getUserModel().getStoreIds(), startTime, endTime);
        revenuePresenter.getDeviceOneWeekProportion(MyApplication.getInstance().getUserModel().getStoreIds(), startTime, endTime);
    }


    /**
     * Turns per-device profit and performance into whole percentage shares. The first pass sums
     * the totals and the second divides each device's value by them.
     */
    private List<List<CakeValue>> getPleData(List<DeviceOneWeekProportion> list) {
        List<List<CakeValue>> listsAll = new ArrayList<>();
        List<CakeValue> chart_1 = new ArrayList<>();//利润饼状图
        List<CakeValue> chart_2 = new ArrayList<>();//业绩饼状图

        // The totals include negative values, so a mix of gains and losses can shrink the divisor
        // or make it zero or negative.
        double profitShareCount = 0;//利润合计
        double performanceShareCount = 0;//业绩合计
        for (int i = 0; i < list.size(); i++) {
            DeviceOneWeekProportion dataBean = list.get(i);
            //利润
            double profitShare = dataBean.getProfits();
            //业绩
            double performanceShare = dataBean.getPerformance();


            profitShareCount = profitShareCount + profitShare;
            performanceShareCount = performanceShareCount + performanceShare;
        }

        for (int i = 0; i < list.size(); i++) {
            DeviceOneWeekProportion dataBean = list.get(i);
            String deviceTime = dataBean.getDeviceTypeName();
            //计算利润百分比
            int profitShare = (int) (dataBean.getProfits() / profitShareCount * 100);
            // When the total is zero or negative every share becomes 0. This also replaces the NaN
            // or Infinity a zero divisor gives, which the int cast would turn into 0 or
            // Integer.MAX_VALUE.
            if (Double.compare(profitShareCount, 0) <= 0) {
                profitShare = 0;
            }

            //计算业绩百分比
            int performanceShare = (int) (dataBean.getPerformance() / performanceShareCount * 100);
            // Truncation means the shares may not add up to 100: three equal values give 33 each,
            // 99 in total. Values 50, 30 and 20 give 50, 30 and 20.
            if (Double.compare(performanceShareCount, 0) <= 0) {
                performanceShare = 0;
            }

            // Both pies color a device type the same way, by its type code.
            CakeValue chartData_1 = new CakeValue(deviceTime, profitShare, OperateColorMap.getDeviceTypeColor(dataBean.getTypeCode()));
            chart_1.add(chartData_1);
            CakeValue chartData_2 = new CakeValue(deviceTime, performanceShare, OperateColorMap.getDeviceTypeColor(dataBean.getTypeCode()));
            chart_2.add(chartData_2);

        }

        // Index 0 goes to the profit pie and index 1 to the performance pie.
        listsAll.add(chart_1);
        listsAll.add(chart_2);


        return listsAll;
    }

    public RevenuePresenter getRevenuePresenter() {
        return revenuePresenter;
    }

    /**
     * Must be called before any user action or initDeviceList triggers a request.
     */
    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
    }


}
