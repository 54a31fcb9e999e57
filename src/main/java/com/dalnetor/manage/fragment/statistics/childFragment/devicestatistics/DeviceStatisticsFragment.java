/*
 * Shows device statistics: per-store device counts, usage counts with advice text, and a line
 * chart of daily use for one store over a chosen date range. initView runs on creation and again
 * on each pull-to-refresh. It decides single- or multi-store mode, sets up the two lists and the
 * calendar callback, and asks the presenter for type counts and usage counts. The presenter
 * answers through setDevTypeCountMany, setDevUseCountMany and setDevUseCountDays. When type counts
 * arrive, the store picker is filled and the first daily-usage request is made, so the line chart
 * only loads after that callback. Later picker or calendar choices re-query using selectSeqStore
 * and the calendar's current start and end strings.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.devicestatistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.project.core.BasicsPresenter;
import com.project.core.net.BaseResult;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.data.CakeValue;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;
import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.adapter.DeviceStatisticsAdapter;
import com.dalnetor.manage.bean.StoresDeviceInfo;
import com.dalnetor.manage.entity.DevUseCountDayModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.manage.entity.WarehouseStoresModel;
import com.dalnetor.manage.fragment.statistics.RefreshFragment;
import com.dalnetor.manage.fragment.warehouse.more.ManageMoreWarehouseContract;
import com.dalnetor.manage.fragment.warehouse.one.device.ManageDeviceContract;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.OperateColorMap;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view for three contracts, but only the device-statistics callbacks do any work here;
 * the warehouse and device callbacks have empty bodies.
 */
public class DeviceStatisticsFragment extends RefreshFragment implements DeviceStatisticsContract.View , ManageMoreWarehouseContract.View, ManageDeviceContract.View {

    @BindView(R.id.histogramCharLayout)
    HistogramCharLayout histogramCharLayout;
    @BindView(R.id.pieChartLayout)
    PieChartLayout pieChartLayout;
    @BindView(R.id.rvDeviceTypeNumber)
    RecyclerView rvDeviceTypeNumber;
    @BindView(R.id.typeNumberOperationalAdvice)
    TextView typeNumberOperationalAdvice;
    @BindView(R.id.rvDeviceTypeUseNumber)
    RecyclerView rvDeviceTypeUseNumber;
    @BindView(R.id.useNumberOperationalAdvice)
    TextView useNumberOperationalAdvice;
    @BindView(R.id.brokenLine)
    BrokenLinesLayout brokenLine;
    @BindView(R.id.deviceTypeCalendarPop)
    CalendarPop deviceTypeCalendarPop;
    @BindView(R.id.selectItemPop)
    SelectItemPop selectItemPop;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private DeviceStatisticsAdapter deviceTypeNumberAdapter;
    private StoresDeviceTypeModel selectStoresDeviceTypeModel;
    private DeviceStatisticsAdapter deviceTypeUseNumberAdapter;
    private DeviceStatisticsPresenter deviceStatisticsPresenter;
    private List<StoreModel> storeModels;
    /**
     * True when the user has at most one store, zero included. It chooses pie chart over
     * histogram, hides the store picker, and picks the advice wording.
     */
    private boolean isSingle;
    /**
     * Id of the store whose daily usage is queried. It stays empty until setSelectItemPopData
     * picks the first store, so a calendar choice made before then sends an empty id.
     */
    private String selectSeqStore = "";

    @Override
    protected void refresh() {
        // Rebuilds everything and ends the refresh indicator at once, without waiting for the
        // requests started by initView to return.
        initView();
        finishRefresh();
    }

    @Override
    protected TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_device_statistics;
    }

    @Override
    protected void onCreateView(Bundle saveInstanceState, boolean isCreate) {
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Read again on every init, so a change in store count is picked up on refresh.
        isSingle = MyApplication.getInstance().getUserModel().getStoreCount() <= 1;
        viewDisplay();

        storeModels = MyApplication.getInstance().getStoreModels();
        initDeviceTypeNumberAdapter();
        initDeviceTypeUseNumberAdapter();

        setListener();

        // Assumes deviceStatisticsPresenter already exists; getPresenter is what creates it.
        deviceStatisticsPresenter.getDevTypeCountMany();

        // The usage-count range starts at DateUtils.getFirstDay, while the calendar below defaults
        // its start to DateUtils.getStateTime, so the two need not match.
        deviceStatisticsPresenter.getDevUseCountMany(DateUtils.getFirstDay(), DateUtils.getCurrentDay());
        deviceTypeCalendarPop.setStartTime(DateUtils.getStateTime());
        deviceTypeCalendarPop.setEndTime(DateUtils.getCurrentDay());
    }

    /**
     * 设置监听
     */
    private void setListener() {

        //选择时间
        deviceTypeCalendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日" + "  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // Zero-pads month and day so the strings read as yyyy-MM-dd; for example, month 3
                // and day 5 become "-03-05".
                deviceTypeCalendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                deviceTypeCalendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                deviceTypeCalendarPop.dismiss();
                // Reads the times back from the calendar so the request uses exactly what was just
                // stored.
                getDevUseCountDays(deviceTypeCalendarPop.getStartTime(), deviceTypeCalendarPop.getEndTime());
            }
        });

    }

    private void getDevUseCountDays(String startTime, String endTime) {
        deviceStatisticsPresenter.getDevUseCountDays(selectSeqStore, startTime, endTime);
    }

    /**
     * 初始化设备数量数据
     */
    private void initDeviceTypeNumberAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceTypeNumber.setLayoutManager(linearLayoutManager);
        deviceTypeNumberAdapter = new DeviceStatisticsAdapter(getContext(), 1);
        deviceTypeNumberAdapter.setSingle(isSingle);
        rvDeviceTypeNumber.setAdapter(deviceTypeNumberAdapter);
        // initView runs again on each refresh while the RecyclerView stays the same, so this check
        // keeps dividers from piling up.
        if (rvDeviceTypeNumber.getItemDecorationCount() == 0)
            rvDeviceTypeNumber.addItemDecoration(new RecyclerViewDivider(getContext(), 0, 3, R.color.C_D4D4D4));

    }

    /**
     * 初始化设备使用数量数据
     */
    private void initDeviceTypeUseNumberAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceTypeUseNumber.setLayoutManager(linearLayoutManager);
        deviceTypeUseNumberAdapter = new DeviceStatisticsAdapter(getContext(), 2);
        rvDeviceTypeUseNumber.setAdapter(deviceTypeUseNumberAdapter);
        deviceTypeUseNumberAdapter.setSingle(isSingle);
        // Same guard as for the type-count list: add the divider only once.
        if (rvDeviceTypeUseNumber.getItemDecorationCount() == 0)
            rvDeviceTypeUseNumber.addItemDecoration(new RecyclerViewDivider(getContext(), 0, 3, R.color.C_D4D4D4));
    }

    /**
     * 获取饼状图数据
     *
     * @return list
     */
    private List getPleData(List<StoresDeviceTypeModel> deviceTypes) {
        // Flattens every store's devices into one list of pie slices, one slice per device entry,
        // in store order then device order.
        List<CakeValue> pleData = new ArrayList<>();
        for (int i = 0; i < deviceTypes.size(); i++) {
            StoresDeviceTypeModel model = deviceTypes.get(i);
            List<StoresDeviceInfo> storesDeviceInfos = model.getStoresDeviceInfos();
            for (int j = 0; j < storesDeviceInfos.size(); j++) {
                StoresDeviceInfo info = storesDeviceInfos.get(j);
                // The colour string from OperateColorMap is passed as it is here, whereas the
                // histogram parses it with Color.parseColor.
                pleData.add(new CakeValue(info.getDeviceName(),  info.getDeviceNumber(), OperateColorMap.getDeviceTypeColor(info.getTypeCode())));
            }
        }
        return pleData;
    }

    /**
     * 获取柱状图数据
     *
     * @return list
     */
    private List<ChartData> getRecord(List<StoresDeviceTypeModel> deviceTypes) {
        // Builds one histogram group per store, labelled with the store name, holding one bar per
        // device with that device's count and type colour.
        List<ChartData> chartDataList = new ArrayList<>();
        for (int i = 0; i < deviceTypes.size(); i++) {
            StoresDeviceTypeModel model = deviceTypes.get(i);
            List<HistogramCharData> datas = new ArrayList<>();
            List<StoresDeviceInfo> storesDeviceInfos = model.getStoresDeviceInfos();
            for (int j = 0; j < storesDeviceInfos.size(); j++) {
                StoresDeviceInfo info = storesDeviceInfos.get(j);
                datas.add(new HistogramCharData(info.getDeviceNumber(), info.getDeviceName(), Color.parseColor(OperateColorMap.getDeviceTypeColor(info.getTypeCode()))));
            }
            chartDataList.add(new ChartData(model.getStoreName(), datas));
        }
        return chartDataList;
    }

    /**
     * 获取设备按天使用次数---折线图数据
     */
    private List<List<ChartData>> getDevUseCountDaysRecord(List<DevUseCountDayModel> data) {
        // Reads only the first element of data; the caller makes sure data is not empty.
        List<DevUseCountDayModel.DevListBean> devList = data.get(0).getDevList();
        List<List<ChartData>> chartDataList = new ArrayList<>();
        // Builds one series per device type, in devList order. setDevUseCountDays depends on this
        // order to find each series' colour by index.
        for (int id = 0; id < devList.size(); id++) {
            DevUseCountDayModel.DevListBean bean = devList.get(id);
            String typeName = bean.getDevTypeName();
            List<DevUseCountDayModel.DevListBean.ListBean> list = bean.getList();
            List<ChartData> chartDataList1 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                DevUseCountDayModel.DevListBean.ListBean listBean = list.get(i);
                String tme = listBean.getTme();
                int count = listBean.getCount();
                // Turns each "yyyy-MM-dd" point date into an "MM/dd" axis label, so "…-03-05"
                // becomes "03/05".
                String s = DateUtils.dateFormat(DateUtils.dateStrToDate(tme, "yyyy-MM-dd"), "MM/dd");
                chartDataList1.add(new ChartData(s, typeName, count));
            }
            chartDataList.add(chartDataList1);
        }
        return chartDataList;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public BasicsPresenter getPresenter() {
        // Creates the presenter lazily, once, and returns the same instance on every later call.
        if (deviceStatisticsPresenter == null)
            deviceStatisticsPresenter = new DeviceStatisticsPresenter(this);
        return deviceStatisticsPresenter;
    }

    @Override
    public void setDevTypeCountMany(List<StoresDeviceTypeModel> storesDeviceTypeModels) {
        // The list receives every model, including those with no extremes, even when the charts
        // and advice below are skipped.
        deviceTypeNumberAdapter.addAll(storesDeviceTypeModels);
        // Collections.max needs at least one model with extremes (compareTo reads them), so charts
        // and advice are skipped when there is none.
        List<StoresDeviceTypeModel> ranked = withExtremes(storesDeviceTypeModels);
        if (ranked.isEmpty())
            return;
        // Visibility is set again here because an early return above leaves it as viewDisplay set
        // it.
        histogramCharLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        pieChartLayout.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        // Picks the top model through StoresDeviceTypeModel's own compareTo; its max device names
        // the advice.
        StoresDeviceTypeModel model = Collections.max(ranked);
        StoresDeviceInfo maxStoresDeviceInfo = model.getMaxStoresDeviceInfo();
        if (isSingle) {
            typeNumberOperationalAdvice.setText("运营建议：" + maxStoresDeviceInfo.getDeviceName() + "数量最多，建议加大该设备的推广，以达到效益最大化。");
            List<CakeValue> pleData = getPleData(storesDeviceTypeModels);
            pieChartLayout.setData(pleData);
        } else {
            // In multi-store mode the advice also names the store, and the histogram is drawn from
            // the full list, not only the ranked models.
            histogramCharLayout.setData("门店","数量",15,2, getRecord(storesDeviceTypeModels), 24);
            typeNumberOperationalAdvice.setText("运营建议：" + model.getStoreName() + "，" + maxStoresDeviceInfo.getDeviceName() + "数量最多，建议加大该设备的推广，以达到效益最大化。");
        }

        // This local list shadows the field; it is fetched again from the application, and it must
        // not be empty for the picker setup.
        List<StoreModel> storeModels = MyApplication.getInstance().getStoreModels();
        setSelectItemPopData(storeModels);
    }

    /**
     * Sets visibility straight away on init, before any data arrives, so the layout matches the
     * mode from the start.
     */
    public void viewDisplay() {
        histogramCharLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        pieChartLayout.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        selectItemPop.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the picker with store abbreviations in list order. The callback maps the chosen
     * position back into the same list, so the names and ids stay aligned.
     */
    private void setSelectItemPopData(List<StoreModel> stores) {
        List<String> storeNames = new ArrayList<>();
        for (int i = 0; i < stores.size(); i++) {
            StoreModel model = stores.get(i);
            storeNames.add(model.getStoreAbbreviation());
        }
        selectItemPop.setData(storeNames);
        selectItemPop.setTitle("门店选择");
        selectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String selectName) {
                selectItemPop.dismiss();
                // A picked store is queried with whatever range the calendar currently holds.
                selectSeqStore = stores.get(position).getId();
                getDevUseCountDays(deviceTypeCalendarPop.getStartTime(), deviceTypeCalendarPop.getEndTime());
            }
        });
        // Each call resets to the first store and the default date range, then requests daily
        // usage for them.
        selectSeqStore = stores.get(0).getId();
        selectItemPop.setSelectItem(0);
        String timeOrgin = DateUtils.getStateTime();
        String nowDate = DateUtils.getCurrentDay();

        deviceTypeCalendarPop.setStartTime(timeOrgin);
        deviceTypeCalendarPop.setEndTime(nowDate);

        getDevUseCountDays(timeOrgin, nowDate);
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setWarehouseStores(List<WarehouseStoresModel> warehouseStoresModels) {

    }

    @Override
    public void setDeviceList(List<WarehouseStoresDevicesModel> storesDevicesModels) {

    }

    /** The models that have extremes, the only ones that compareTo and so max/min can take. */
    private static List<StoresDeviceTypeModel> withExtremes(List<StoresDeviceTypeModel> models) {
        List<StoresDeviceTypeModel> ranked = new ArrayList<>();
        for (StoresDeviceTypeModel typeModel : models) {
            if (typeModel.getMaxStoresDeviceInfo() != null)
                ranked.add(typeModel);
        }
        return ranked;
    }

    @Override
    public void setDevUseCountMany(List<StoresDeviceTypeModel> storesDeviceTypeModels) {

        // Like the type-count list, this list shows every model, whatever the ranking below finds.
        deviceTypeUseNumberAdapter.addAll(storesDeviceTypeModels);
        // min/max need at least one model with extremes (compareTo reads them).
        List<StoresDeviceTypeModel> ranked = withExtremes(storesDeviceTypeModels);
        if (ranked.isEmpty())
            return;
        //使用数量
        StoresDeviceTypeModel minStoresDeviceTypeModel = Collections.min(ranked);
        StoresDeviceTypeModel maxStoresDeviceTypeModel = Collections.max(ranked);
        StoresDeviceInfo min = minStoresDeviceTypeModel.getMinStoresDeviceInfo();
        StoresDeviceInfo max = maxStoresDeviceTypeModel.getMaxStoresDeviceInfo();
        // Compares references: the two are the same object when one device is both highest and
        // lowest, for example when only one device type exists. In that case the single-store
        // advice drops the "lowest" half. The multi-store text is the same in both branches.
        if (min != max) {
            if (isSingle)
                useNumberOperationalAdvice.setText("运营建议：本月目前，" + max.getDeviceName() + "平均使用次数最高，请继续保持，" + " " + min.getDeviceName() + "平均使用次数最低，建议加大宣传力度！");
            else
                useNumberOperationalAdvice.setText("运营建议：本月目前，" + minStoresDeviceTypeModel.getStoreName() + min.getDeviceName() + "平均使用最低，建议结合具体门店需求和客户反馈信息进行推广调整。");
        } else {
            if (isSingle)
                useNumberOperationalAdvice.setText("运营建议：本月目前，" + max.getDeviceName() + "平均使用次数最高，请继续保持");
            else
                useNumberOperationalAdvice.setText("运营建议：本月目前，" + minStoresDeviceTypeModel.getStoreName() + min.getDeviceName() + "平均使用最低，建议结合具体门店需求和客户反馈信息进行推广调整。");
        }

        // Shows the store picker again in multi-store mode, because this callback can run after
        // viewDisplay.
        selectItemPop.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDevUseCountDays(BaseResult<List<DevUseCountDayModel>> modelBaseResult) {
        // Clears the chart first, so a failed or empty reply leaves an empty chart rather than the
        // previous store's lines.
        brokenLine.clearBrokenLine();
        if (!modelBaseResult.isSuccess()) {
            ToastUtil.show(getContext(), modelBaseResult.getMsg());
            return;
        }
        List<DevUseCountDayModel> data = modelBaseResult.getData();
        if (data.isEmpty())
            return;
        List<List<ChartData>> devUseCountDaysRecord = getDevUseCountDaysRecord(data);
        if (devUseCountDaysRecord.isEmpty())
            return;
        // The first series provides the x-axis points for the whole chart.
        brokenLine.setChartDataList(devUseCountDaysRecord.get(0));

        brokenLine.setX_axis_Label("时间");
        brokenLine.setY_axis_Label("使用次数");
        // Finds the largest count across all series, using ChartData's ordering, so the y-axis
        // scale fits every line.
        int maxData = 0;
        for (int i = 0; i < devUseCountDaysRecord.size(); i++) {
            List<ChartData> chartData = devUseCountDaysRecord.get(i);
            ChartData max = Collections.max(chartData);
            int number = max.getNumber();
            if (number > maxData)
                maxData = number;
        }
        brokenLine.setY_interval_unit(maxData, 10, 10);
        for (int i = 0; i < devUseCountDaysRecord.size(); i++) {
            List<ChartData> chartData = devUseCountDaysRecord.get(i);
                // Index i matches devList order because getDevUseCountDaysRecord built the series
                // in that order. The legend name comes from the series' first point.
                brokenLine.addBrokenLine(chartData, Color.parseColor(OperateColorMap.getDeviceTypeColor(data.get(0).getDevList().get(i).getTypeCode())), chartData.get(0).getTypeName());

        }
    }
}
