/*
 * A linear layout that shows, for one store and one device type over a date range, daily profit
 * and turnover as two chart lines, plus two text summaries naming the best and worst day of each.
 * The constructor inflates the content, binds the views and wires the calendar and store popups.
 * getDeviceOneWeek() then sets up the device popup and runs the first query. Any later change of
 * range, store or device re-runs the two-argument getDeviceOneWeek with the current selections.
 * setDeviceOneWeek takes the returned rows and reads the range back out of calendarPop to build
 * its text, so the store id, device type id and calendar range are the state these steps share.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.graphics.Color;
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
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.utils.SpannableStringUtils;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RevenueProfitPerformanceSingleDeviceLayout extends LinearLayout {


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
    @BindView(R.id.storesSelectItemPop)
    SelectItemPop storesSelectItemPop;
    @BindView(R.id.deviceSelectItemPop)
    SelectItemPop deviceSelectItemPop;
    @BindView(R.id.calendarPop)
    CalendarPop calendarPop;
    @BindView(R.id.brokenLine)
    BrokenLinesLayout brokenLine;
    @BindView(R.id.lyt_one_store_achievement)
    LinearLayout lytOneStoreAchievement;

    /**
     * Store list read from the application at construction; its order matches the store popup
     * entries, so a popup position maps straight to a store id.
     */
    private List<StoreModel> storeModels;
    /**
     * Store id sent with every query; stays null if the application holds no stores.
     */
    private String selectSeqStore;
    /**
     * Device type id sent with every query; stays null until getDeviceOneWeek() finds at least one
     * device type.
     */
    private String selectSeqDeviceType;
    /**
     * Must be set through setRevenuePresenter before any query, because the two-argument
     * getDeviceOneWeek calls it without a null check.
     */
    RevenuePresenter revenuePresenter;
    /**
     * Refreshed on each call of getDeviceOneWeek(); its order matches the device popup entries.
     */
    private List<DeviceTypeModel> deviceTypeList;

    public RevenueProfitPerformanceSingleDeviceLayout(Context context) {
        this(context, null);
    }

    public RevenueProfitPerformanceSingleDeviceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run first, since setListener reads storeModels and the bound popups.
        initView();
        setListener();
    }

    private void initView() {
        inflate(context, R.layout.revenue_profit_performance_single_device, this);
        // Must follow inflate so the ten annotated ids exist among this view's children when the
        // fields are filled.
        ButterKnife.bind(this, this);

        storeModels = MyApplication.getInstance().getStoreModels();
        // With no stores, selectSeqStore stays null; setListener still runs and gives the store
        // popup an empty list.
        if (storeModels.size() <= 0)
            return;
        selectSeqStore = storeModels.get(0).getId();
    }

    private void setListener() {
        calendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear,int startMonth, int startDay, int endYear,int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日" + "  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // Zero-pads month and day, e.g. month 3 and day 7 become "-03-07", giving the
                // yyyy-MM-dd form that setDeviceOneWeek parses back.
                calendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                calendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                calendarPop.dismiss();

                // Re-queries with the range just saved, keeping the current store and device type.
                getDeviceOneWeek(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        List<String> list = new ArrayList<>();
        for (int i = 0; i < storeModels.size(); i++) {
            list.add(storeModels.get(i).getStoreAbbreviation());
        }
        storesSelectItemPop.setData(list);
        storesSelectItemPop.setTitle("门店选择");
        storesSelectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String name) {
                storesSelectItemPop.dismiss();
                // The position indexes storeModels directly because the popup list was built in
                // the same order.
                selectSeqStore = storeModels.get(position).getId();
                getDeviceOneWeek(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        // Index 0 matches the first store that initView already put in selectSeqStore.
        storesSelectItemPop.setSelectItem(0);
    }

    /**
     * Splits the rows into two parallel series, profit at index 0 and turnover at index 1, each
     * point labelled with its day as MM/dd; row order is kept, and an empty input yields two empty
     * lists.
     */
    private List<List<ChartData>> getDeviceProfitPerformanceRecord(List<DeviceProfitPerformance> data) {
        List<List<ChartData>> lists = new ArrayList<>();
        List<ChartData> revenue = new ArrayList<>();
        List<ChartData> turnOver = new ArrayList<>();
        int profit, turnover;
        String strDate;
        Date d;
        ChartData data1;
        for (int i = 0; i < data.size(); i++) {
            DeviceProfitPerformance model = data.get(i);
            // If the getters return fractional amounts, the cast drops the fraction, e.g. 12.9
            // becomes 12.
            turnover = (int) model.getPerformance();
            profit = (int) model.getProfits();
            d = DateUtils.dateStrToDate(model.getTme(), "yyyy-MM-dd");
            // A day such as "...-03-07" becomes the label "03/07".
            strDate = DateUtils.dateFormat(d, "MM/dd");
            data1 = new ChartData(strDate, profit);
            revenue.add(data1);
            data1 = new ChartData(strDate, turnover);
            turnOver.add(data1);
        }
        lists.add(revenue);
        lists.add(turnOver);
        return lists;
    }

    /**
     * Resets the device type choice to the first type, refills the device popup and replaces its
     * callback, then queries from DateUtils.getStateTime() to the current day.
     */
    public void getDeviceOneWeek() {
        deviceTypeList = MyApplication.getInstance().getDeviceTypeList();
        if (deviceTypeList.size() > 0) {
            selectSeqDeviceType = deviceTypeList.get(0).getId();

            List<String> list = new ArrayList<>();
            for (int i = 0; i < deviceTypeList.size(); i++) {
                list.add(deviceTypeList.get(i).getTypeName());
            }
            deviceSelectItemPop.setData(list);
            deviceSelectItemPop.setTitle("设备选择");
            deviceSelectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
                @Override
                public void onSelect(int position, String name) {
                    deviceSelectItemPop.dismiss();
                    selectSeqDeviceType = deviceTypeList.get(position).getId();
                    getDeviceOneWeek(calendarPop.getStartTime(), calendarPop.getEndTime());
                }
            });
            deviceSelectItemPop.setSelectItem(0);
        }
        // Runs even when there are no device types, in which case the query uses whatever
        // selectSeqDeviceType already holds.
        getDeviceOneWeek(DateUtils.getStateTime(), DateUtils.getCurrentDay());
    }

    public void getDeviceOneWeek(String beginTime, String endTime) {
        // The range is stored first because the popup callbacks and setDeviceOneWeek read it back
        // from calendarPop.
        calendarPop.setStartTime(beginTime);
        calendarPop.setEndTime(endTime);
        revenuePresenter.getDeviceOneWeek(selectSeqDeviceType, selectSeqStore, beginTime, endTime);
    }

    public void setDeviceOneWeek(List<DeviceProfitPerformance> data) {
        // Clearing before the empty check means a null or empty result leaves no stale lines, and
        // the summary block is hidden.
        brokenLine.clearBrokenLine();
        if (data == null || data.size() == 0) {
            lytOneStoreAchievement.setVisibility(GONE);
            return;
        }
        lytOneStoreAchievement.setVisibility(VISIBLE);
        List<List<ChartData>> lists = getDeviceProfitPerformanceRecord(data);
        // Index order comes from getDeviceProfitPerformanceRecord: profit first, turnover second.
        List<ChartData> profit = lists.get(0);
        List<ChartData> turnover = lists.get(1);
        /*提炼总利润信息*/
        ChartData profitMax = Collections.max(profit);
        // Max and min follow ChartData's natural ordering; the list is non-empty here thanks to
        // the earlier check.
        ChartData profitMin = Collections.min(profit);
        int profitMaxNumber = profitMax.getNumber();
        Date d;
        String sDate = calendarPop.getStartTime();
        // The stored range must be in yyyy-MM-dd form for this parse.
        d = DateUtils.dateStrToDate(sDate, "yyyy-MM-dd");
        sDate = DateUtils.dateFormat(d, "MM月dd日");
        String eDate = calendarPop.getEndTime();
        d = DateUtils.dateStrToDate(eDate, "yyyy-MM-dd");
        eDate = DateUtils.dateFormat(d, "MM月dd日");
        String profitMaxDate = profitMax.getDate();
        // Point labels are parsed back from MM/dd into the MM月dd日 form, e.g. "03/07" becomes
        // "03月07日".
        d = DateUtils.dateStrToDate(profitMaxDate, "MM/dd");
        profitMaxDate = DateUtils.dateFormat(d, "MM月dd日");
        String profitMinDate = profitMin.getDate();
        d = DateUtils.dateStrToDate(profitMinDate, "MM/dd");
        profitMinDate = DateUtils.dateFormat(d, "MM月dd日");
        SpannableStringUtils profitStr = new SpannableStringUtils();
        // Builds a sentence giving the range, the selected device type, then the best and worst
        // profit days with their amounts in yuan; the amounts are passed true and use the accent
        // colour.
        profitStr.addNode(sDate + "至" + eDate + ", " + deviceSelectItemPop.getSelectItem() + profitMaxDate + "利润最佳",
                Color.parseColor("#333330"));
        profitStr.addNode(String.valueOf(profitMax.getNumber()), Color.parseColor("#F66B42"), true);
        profitStr.addNode("元, " + profitMinDate + "利润最低", Color.parseColor("#333330"));
        profitStr.addNode(String.valueOf(profitMin.getNumber()), Color.parseColor("#F66B42"), true);
        profitStr.addNode("元。", Color.parseColor("#333330"));
        grossProfit.setText(profitStr.getSpannable());
        /*提炼业绩信息*/
        ChartData turnoverMax = Collections.max(turnover);
        ChartData turnoverMin = Collections.min(turnover);
        int turnoverMaxNumber = turnoverMax.getNumber();
        // Takes the larger of the two maxima, e.g. profit 500 and turnover 1200 give 1200, so the
        // y axis covers both lines.
        int yMax = profitMaxNumber > turnoverMaxNumber ? profitMaxNumber : turnoverMaxNumber;
        String turnoverMaxDate = turnoverMax.getDate();
        d = DateUtils.dateStrToDate(turnoverMaxDate, "MM/dd");
        turnoverMaxDate = DateUtils.dateFormat(d, "MM月dd日");
        String turnoverMinDate = turnoverMin.getDate();
        d = DateUtils.dateStrToDate(turnoverMinDate, "MM/dd");
        turnoverMinDate = DateUtils.dateFormat(d, "MM月dd日");

        SpannableStringUtils turnover1 = new SpannableStringUtils();
        // Same sentence layout as the profit text, built from the turnover series.
        turnover1.addNode(sDate + "至" + eDate + ", " + deviceSelectItemPop.getSelectItem() + turnoverMaxDate + "业绩最佳",
                Color.parseColor("#333330"));
        turnover1.addNode(String.valueOf(turnoverMax.getNumber()), Color.parseColor("#F66B42"), true);
        turnover1.addNode("元, " + turnoverMinDate + "业绩最低", Color.parseColor("#333330"));
        turnover1.addNode(String.valueOf(turnoverMin.getNumber()), Color.parseColor("#F66B42"), true);
        turnover1.addNode("元。", Color.parseColor("#333330"));
        performance.setText(turnover1.getSpannable());
        // The store name shown is the store popup's current selection.
        storeName.setText(storesSelectItemPop.getSelectItem());

        // Profit and turnover points carry the same dates, since both come from the same rows.
        brokenLine.setChartDataList(lists.get(0));
        brokenLine.setX_axis_Label("时间");
        brokenLine.setY_axis_Label("金额/元");
        brokenLine.setY_interval_unit(yMax, 20, 300);

        // Cleared again right before adding, so only the profit and turnover lines are drawn.
        brokenLine.clearBrokenLine();
        brokenLine.addBrokenLine(profit, Color.parseColor("#F66B42"), "总利润", 57);
        brokenLine.addBrokenLine(turnover, Color.parseColor("#4D7CFF"), "总业绩", 57);

        brokenLine.setLabel_unit("/元");
    }

    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
    }
}
