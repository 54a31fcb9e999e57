/*
 * Combines four revenue sections for users with more than one store, inflated into this
 * LinearLayout from one layout resource. Each setter passes presenter answers on to the single
 * section that shows them. setRevenuePresenter gives the shared presenter to all four sections so
 * they can make their own requests. refreshList reloads the store-dependent sections after a store
 * changes.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class RevenueManyStoresLayout extends LinearLayout {
    @BindView(R.id.revenueProfitPerformanceLayout)
    RevenueProfitPerformanceLayout revenueProfitPerformanceLayout;
    @BindView(R.id.revenueSingleStoreProfitPerformanceLayout)
    RevenueSingleStoreProfitPerformanceLayout revenueSingleStoreProfitPerformanceLayout;
    @BindView(R.id.revenueProfitPerformanceRatioLayout)
    RevenueProfitPerformanceRatioLayout revenueProfitPerformanceRatioLayout;
    @BindView(R.id.revenueProfitPerformanceSingleDeviceLayout)
    RevenueProfitPerformanceSingleDeviceLayout revenueProfitPerformanceSingleDeviceLayout;
    private Context context;
    private RevenuePresenter revenuePresenter;

    public RevenueManyStoresLayout(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends here, so inflating and binding always happen during
     * construction, before any setter can use the child fields.
     */
    public RevenueManyStoresLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.revenue_many_stores, this);
        // The layout is both target and source because the children are inflated into this view.
        ButterKnife.bind(this, this);
    }

    public void setProfitMonths(List<ProfitMonthModel> models) {
        revenueProfitPerformanceLayout.setProfitMonths(models);
    }

    public void setOneWeekModels(List<OneWeekModel> models) { //一周收益
        revenueProfitPerformanceLayout.setOneWeekModels(models);
    }

    public void setOeWeekDetail(List<OneWeekDetailModel> list) { //一周详情
        revenueSingleStoreProfitPerformanceLayout.setOeWeekDetail(list);
    }

    public void setDeviceOneWeekProportion(List<DeviceOneWeekProportion> list) {
        revenueProfitPerformanceRatioLayout.setDeviceOneWeekProportion(list);
    }

    /**
     * Asks the single-device section to load its one-week data; the answer comes back later
     * through setDeviceOneWeek.
     */
    public void getDeviceOneWeek() {
        revenueProfitPerformanceSingleDeviceLayout.getDeviceOneWeek();
    }

    public void setDeviceOneWeek(List<DeviceProfitPerformance> models) {//单个门店的一周收益，单个设备
        revenueProfitPerformanceSingleDeviceLayout.setDeviceOneWeek(models);
    }

    public RevenuePresenter getRevenuePresenter() {
        return revenuePresenter;
    }

    /**
     * Must be called before the sections make requests, since each keeps its own reference to this
     * presenter.
     */
    public void setRevenuePresenter(RevenuePresenter revenuePresenter) {
        this.revenuePresenter = revenuePresenter;
        revenueProfitPerformanceLayout.setRevenuePresenter(revenuePresenter);
        revenueSingleStoreProfitPerformanceLayout.setRevenuePresenter(revenuePresenter);
        revenueProfitPerformanceRatioLayout.setRevenuePresenter(revenuePresenter);
        revenueProfitPerformanceSingleDeviceLayout.setRevenuePresenter(revenuePresenter);
    }

    /**
     * Only the single-store and ratio sections reload; the profit-performance and single-device
     * sections keep their data.
     */
    public void refreshList() {
        revenueSingleStoreProfitPerformanceLayout.refreshList();
        revenueProfitPerformanceRatioLayout.refreshList();
    }
}
