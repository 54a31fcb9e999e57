/*
 * Shows consumables statistics for the user's stores: a stock bar chart per store, a usage-count
 * list with written operating advice, a daily usage line chart over a chosen date range, and a
 * fixed sample pie chart. initView builds the adapters, pickers and calendar defaults, then asks
 * the presenter for three data sets. The presenter answers through the set... callbacks, which
 * turn server models into ChartData lists and feed the charts and lists. The store picker and the
 * calendar share selectSeqStore and the calendar's start and end strings, so changing either one
 * re-queries daily usage with the other's current value. Pull-to-refresh reruns the whole setup.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.consumables;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.project.core.BasicsPresenter;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.data.CakeValue;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;
import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.adapter.ConsumableInventoryAdapter;
import com.dalnetor.manage.adapter.ConsumablesAdapter;
import com.dalnetor.manage.bean.StoresDeviceInfo;
import com.dalnetor.manage.entity.ConsumableInventoryModel;
import com.dalnetor.manage.entity.MatlInvCountManyModel;
import com.dalnetor.manage.entity.MatlUseCountDayModel;
import com.dalnetor.manage.fragment.statistics.RefreshFragment;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the View side of the contract; every data callback below assumes initView has already
 * created both adapters and the pickers.
 */
public class ConsumablesFragment extends RefreshFragment implements ConsumablesContract.View {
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
    @BindView(R.id.UseNumberOperationalAdvice)
    TextView UseNumberOperationalAdvice;
    @BindView(R.id.brokenLine)
    BrokenLinesLayout brokenLine;
    @BindView(R.id.calendarPop)
    CalendarPop calendarPop;
    @BindView(R.id.selectItemPop)
    SelectItemPop selectItemPop;
    @BindView(R.id.consumablesSelectItemPop)
    SelectItemPop consumablesSelectItemPop;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * True when the user has at most one store; it hides both store pickers and picks the
     * single-store wording for the adapter and the advice text.
     */
    private boolean isSingle;

    private ConsumablesPresenter consumablesPresenter;

    private ConsumableInventoryAdapter consumableInventoryAdapter;
    private ConsumablesAdapter useNumberAdapter;
    /**
     * Picker positions index straight into this list, so its order must match the names handed to
     * selectItemPop.
     */
    private List<StoreModel> storeModels;
    /**
     * Store id for the daily usage query; it stays empty until initView takes the first id, and
     * each store-picker choice replaces it.
     */
    private String selectSeqStore = "";


    @Override
    protected TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isReload) {
        initView();
    }

    @Override
    protected void refresh() {
        // Rebuilding also replaces both adapters, so the callbacks' addAll fills fresh lists
        // instead of appending to the previous rows.
        initView();
        finishRefresh();
    }


    /**
     * Runs on first creation and on every refresh; it reads consumablesPresenter without creating
     * it, so getPresenter must have run first.
     */
    private void initView() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        storeModels = MyApplication.getInstance().getStoreModels();
        int storeCount = userModel.getStoreCount();
        // A count of 0 or 1 both count as single, e.g. 1 hides the pickers and 2 shows them.
        isSingle = storeCount <= 1;
        selectItemPop.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        consumablesSelectItemPop.setVisibility(isSingle ? View.GONE : View.VISIBLE);

        //分布情况数据
        pieChartLayout.setData(getPleData());

        initConsumableInventoryAdapter();
        initUseNumberAdapter();

        setListener();
        calendarPop.setStartTime(DateUtils.getStateTime());
        calendarPop.setEndTime(DateUtils.getCurrentDay());

        // With no stores the views, listeners and calendar defaults are still set up, but none of
        // the three requests is sent.
        if (storeCount <= 0) {
            return;
        }
        consumablesPresenter.getMatlInvCountMany();
        // The usage counts for the list and advice cover DateUtils.getFirstDay() to today,
        // independent of the calendar range.
        consumablesPresenter.getMatlUseTimeMany(DateUtils.getFirstDay(), DateUtils.getCurrentDay());

        // The default store is the first entry of the comma-separated ids, e.g. "12,34" gives
        // "12".
        selectSeqStore = userModel.getStoreIds().split(",")[0];
        // Uses the same start and end as the calendar defaults set above, so the chart matches
        // what the calendar shows.
        getMatlUseTimeDays(DateUtils.getStateTime(), DateUtils.getCurrentDay());
    }

    /**
     * 耗材使用情况
     */
    private void getMatlUseTimeDays(String startTime, String endTime) {
        // The calendar and picker callbacks reach this method without initView's store check, so
        // with zero stores it shows a toast instead of querying.
        if (MyApplication.getInstance().getUserModel().getStoreCount() == 0) {
            ToastUtil.show("该机构暂无门店");
            return;
        }
        consumablesPresenter.getMatlUseTimeDays(selectSeqStore, startTime, endTime);
    }

    /**
     * 设置组件监听事件
     */
    private void setListener() {
        calendarPop.setSelectCall(new CalendarLayout.CalendarSelectCall() {
            @Override
            public void onSelectTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                Logger.e(startYear + "年" + startMonth + "月" + startDay + "日  至" + endYear + "年" + endMonth + "月" + endDay + "日");
                // Month and day are zero-padded, e.g. month 3 and day 5 become "03" and "05",
                // giving a year-MM-dd string.
                calendarPop.setStartTime(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                calendarPop.setEndTime(endYear + "-" + String.format("%02d", endMonth) + "-" + String.format("%02d", endDay));
                calendarPop.dismiss();
                // The range is read back from calendarPop, so the query uses exactly the strings
                // just stored.
                getMatlUseTimeDays(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        List<String> list = new ArrayList<>();
        // Names are added in storeModels order, so a picker position maps to the StoreModel at the
        // same index.
        for (int i = 0; i < storeModels.size(); i++) {
            list.add(storeModels.get(i).getStoreAbbreviation());
        }
        selectItemPop.setData(list);
        selectItemPop.setTitle("门店选择");
        selectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String item) {
                selectItemPop.dismiss();
                StoreModel storeModel = storeModels.get(position);
                // Only the daily usage chart follows this picker; the inventory chart has its own
                // picker, filled in setMatlInvCountMany.
                selectSeqStore = storeModel.getId();
                getMatlUseTimeDays(calendarPop.getStartTime(), calendarPop.getEndTime());
            }
        });
        selectItemPop.setSelectItem(0);
    }

    /**
     * 库存情况 设备类型适配器
     */
    private void initConsumableInventoryAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceTypeUseNumber.setLayoutManager(layoutManager);
        consumableInventoryAdapter = new ConsumableInventoryAdapter(getContext());
        rvDeviceTypeUseNumber.setAdapter(consumableInventoryAdapter);
        // Because initView runs again on the same RecyclerView at each refresh, this guard keeps
        // dividers from stacking up.
        if (rvDeviceTypeUseNumber.getItemDecorationCount() == 0) {
            rvDeviceTypeUseNumber.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 3, R.color.C_D4D4D4));
        }
    }

    /**
     * 使用情况 适配器
     */
    private void initUseNumberAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceTypeNumber.setLayoutManager(layoutManager);
        useNumberAdapter = new ConsumablesAdapter(getContext(), 1);
        useNumberAdapter.setSingle(isSingle);
        rvDeviceTypeNumber.setAdapter(useNumberAdapter);
        if (rvDeviceTypeNumber.getItemDecorationCount() == 0) {
            // The same guard as in the inventory list, so repeated refreshes add only one divider.
            rvDeviceTypeNumber.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 3, R.color.C_D4D4D4));
        }
    }

    /**
     * 获取饼图数据
     */
    private List getPleData() {
        // Four hard-coded slices with fixed values and hex colors; the pie chart does not use
        // server data.
        List list = new ArrayList();
        list.add(new CakeValue("大白机", 1.0, "#FABD3B"));
        list.add(new CakeValue("氢慕斯", 5.0, "#F9943C"));
        list.add(new CakeValue("检测仪", 2.0, "#FFD822"));
        list.add(new CakeValue("理疗仪", 3.0, "#FF4610"));
        return list;
    }

    /**
     * 库存信息填充
     */
    private List<List<ChartData>> getMatlInvCountManyRecord(List<MatlInvCountManyModel> list) {
        // Builds one bar list per store in the order of list, so index i matches the i-th name
        // offered by consumablesSelectItemPop; each material becomes one single-bar entry labelled
        // by its short name and sized by its total stock.
        List<List<ChartData>> all = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MatlInvCountManyModel matlInvCountManyModel = list.get(i);
            List<MatlInvCountManyModel.MatlInvVosBean> matlInvVos = matlInvCountManyModel.getMatlInvVos();
            List<ChartData> chartDataList = new ArrayList<>();
            for (int j = 0; j < matlInvVos.size(); j++) {
                MatlInvCountManyModel.MatlInvVosBean matlInvVosBean = matlInvVos.get(j);
                String shortName = matlInvVosBean.getShortName();
                int numTotalInv = matlInvVosBean.getNumTotalInv();
                List<HistogramCharData> histogramCharDataList = new ArrayList<>();
                histogramCharDataList.add(new HistogramCharData(numTotalInv, "库存", Color.parseColor("#F66B42")));
                chartDataList.add(new ChartData(shortName, histogramCharDataList));
            }
            all.add(chartDataList);
        }
        return all;
    }

    /**
     * 耗材使用情况 数据填充
     */
    private List<List<ChartData>> getMatlUseTimeDays(List<MatlUseCountDayModel> list) {
        // Produces one series per material type; each day's tme, read as yyyy-MM-dd, is relabelled
        // MM/dd, e.g. a date ending -03-05 becomes 03/05, and carries the type name and count.
        List<List<ChartData>> all = new ArrayList<>();
        //折线遍历
        for (int i = 0; i < list.size(); i++) {
            MatlUseCountDayModel matlUseCountDayModel = list.get(i);
            String matlTypeName = matlUseCountDayModel.getMatlTypeName();
            List<MatlUseCountDayModel.ListBean> listBeans = matlUseCountDayModel.getList();
            List<ChartData> chartDataList = new ArrayList<>();
            for (int j = 0; j < listBeans.size(); j++) {
                MatlUseCountDayModel.ListBean listBean = listBeans.get(j);
                String tme = listBean.getTme();
                int count = listBean.getCount();
                String s = DateUtils.dateFormat(DateUtils.dateStrToDate(tme, "yyyy-MM-dd"), "MM/dd");
                ChartData chartData = new ChartData(s, matlTypeName, count);
                chartDataList.add(chartData);
            }
            all.add(chartDataList);
        }
        return all;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_consumables;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created on the first call; every later call returns the same instance.
        if (consumablesPresenter == null) {
            consumablesPresenter = new ConsumablesPresenter(this);
        }
        return consumablesPresenter;
    }

    /**
     * 库存情况
     */
    @Override
    public void setMatlInvCountMany(List<MatlInvCountManyModel> list) {
        // A null or empty result leaves the chart and picker as they were; after this check,
        // all.get(0) always has a store to read.
        if (list == null || list.size() == 0) {
            return;
        }
        List<List<ChartData>> all = getMatlInvCountManyRecord(list);
        // Names are collected in the same order as all, so a picker position selects the matching
        // bar list.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MatlInvCountManyModel matlInvCountManyModel = list.get(i);
            String storeAbbreviation = matlInvCountManyModel.getStoreAbbreviation();
            strings.add(storeAbbreviation);
        }
        consumablesSelectItemPop.setData(strings);
        consumablesSelectItemPop.setTitle("门店选择");
        consumablesSelectItemPop.setSelectCall(new SelectItemPop.DeviceSelectCall() {
            @Override
            public void onSelect(int position, String item) {
                consumablesSelectItemPop.dismiss();
                // The callback captures all, so switching stores redraws from it without another
                // request.
                histogramCharLayout.setData("类型", "总数", 10, 20, all.get(position), 24);
            }
        });
        consumablesSelectItemPop.setSelectItem(0);
        consumablesSelectItemPop.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        consumableInventoryAdapter.addAll(list);
        // The first store's bars are drawn directly, without depending on the picker's
        // preselection.
        histogramCharLayout.setData("类型", "总数", 10, 20, all.get(0), 24);
    }

    /**
     * 使用次数
     */
    @Override
    public void setMatlUseTimeMany(List<ConsumableInventoryModel> list) {
        // The list receives every model, including ones the ranking below skips.
        useNumberAdapter.addAll(list);
        // max/min need at least one store whose materials gave extremes; compareTo reads them
        List<ConsumableInventoryModel> ranked = new ArrayList<>();
        if (list != null) {
            for (ConsumableInventoryModel model : list) {
                if (model.getMaxStoresDeviceInfo() != null) {
                    ranked.add(model);
                }
            }
        }
        if (ranked.isEmpty()) {
            return;
        }
        ConsumableInventoryModel max = Collections.max(ranked);
        ConsumableInventoryModel min = Collections.min(ranked);

        StoresDeviceInfo maxStoresDeviceInfo = max.getMaxStoresDeviceInfo();
        StoresDeviceInfo minStoresDeviceInfo = min.getMinStoresDeviceInfo();
        // A reference comparison: it holds when the max model's top device and the min model's
        // bottom device are the same object, and then only one device is named.
        if (maxStoresDeviceInfo == minStoresDeviceInfo) {
            // The single-store wording leaves out the store names.
            if (isSingle) {
                typeNumberOperationalAdvice.setText("运营建议：本月目前，" + maxStoresDeviceInfo.getDeviceName() + "使用次数最多，请关注耗材库存，及时补货,建议提高该设备整体的推广模式。");
            } else {
                typeNumberOperationalAdvice.setText("运营建议：本月目前，" + max.getStoreName() + maxStoresDeviceInfo.getDeviceName() + "使用较多，建议关注该店项目的推广运营情况。");
            }
        } else {
            if (isSingle) {
                typeNumberOperationalAdvice.setText("运营建议：本月目前，" + maxStoresDeviceInfo.getDeviceName() + "使用次数最多，请关注耗材库存，及时补货" +
                        " " + minStoresDeviceInfo.getDeviceName() + "使用次数最少，建议提高该设备整体的推广模式。");
            } else {
                typeNumberOperationalAdvice.setText("运营建议：本月目前，" + max.getStoreName() + maxStoresDeviceInfo.getDeviceName() + "使用较多，" + min.getStoreName() + minStoresDeviceInfo.getDeviceName() + "使用较少，建议关注该店项目的推广运营情况。");
            }
        }
    }

    @Override
    public void setMatlUseTimeDays(List<MatlUseCountDayModel> list) {
        // Clearing before the empty check means an empty result removes the lines of the previous
        // range.
        brokenLine.clearBrokenLine();
        if (list == null || list.size() == 0) {
            return;
        }
        List<List<ChartData>> all = getMatlUseTimeDays(list);
        // The x-axis data comes only from the first series.
        brokenLine.setChartDataList(all.get(0));
        brokenLine.setX_axis_Label("时间");
        brokenLine.setY_axis_Label("使用次数");
        brokenLine.clearBrokenLine();
        // The top of the y scale is the largest number among each series' Collections.max element,
        // which follows ChartData's own ordering; every series needs at least one point, since
        // Collections.max throws on an empty list.
        int max = 0;
        for (int i = 0; i < all.size(); i++) {
            List<ChartData> chartDatas = all.get(i);
            int number = Collections.max(chartDatas).getNumber();
            if (number > max) {
                max = number;
            }
        }
        brokenLine.setY_interval_unit(max, 10, 10);
        //折线遍历
        for (int i = 0; i < all.size(); i++) {
            List<ChartData> chartDatas = all.get(i);
            // The colour comes from the model at the same index, because all was built in list
            // order; Color.parseColor throws on a string it cannot parse, and the legend name is
            // the first point's type name.
            brokenLine.addBrokenLine(chartDatas, Color.parseColor(list.get(i).getColor()), chartDatas.get(0).getTypeName());
        }
    }
}
