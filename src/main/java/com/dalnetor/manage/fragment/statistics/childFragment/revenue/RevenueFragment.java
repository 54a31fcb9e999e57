/*
 * Shows revenue statistics in one of two layouts, chosen by the signed-in user's store count. A
 * single store uses the construction layout and more than one store uses the many-stores layout.
 * initHeadLayout fixes isSingle and asks the shared presenter for totals, stores and device types.
 * The presenter answers through the RevenueContract.View callbacks below, and each one sends its
 * data to whichever layout isSingle selects. Some answers start further requests, such as loading
 * devices for the only store. An EventBus subscription, registered on view creation and removed in
 * onDestroy, refreshes the many-stores lists when a store is modified.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.project.core.BasicsPresenter;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.dalnetor.manage.adapter.RevenuePageAdapter;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.entity.RevenueModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.manage.entity.TotalRevenueModel;
import com.dalnetor.manage.fragment.statistics.RefreshFragment;
import com.dalnetor.manage.view.RevenueHeadView;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RevenueFragment extends RefreshFragment implements RevenueContract.View {
    @BindView(R.id.revenueConstructionsLayout)
    RevenueConstructionsLayout revenueConstructionsLayout;
    @BindView(R.id.revenueManyStoresLayout)
    RevenueManyStoresLayout revenueManyStoresLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private RevenuePresenter revenuePresenter;
    private RevenuePageAdapter revenuePageAdapter;
    /**
     * Set anew on every initHeadLayout before any request is sent, so every callback below routes
     * by the store count current when its request was made.
     */
    private boolean isSingle; //true  only one store
    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        initView();
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void refresh() {
        // finishRefresh runs straight after the requests are sent, so the pull-to-refresh
        // indicator stops before the presenter's answers arrive.
        initHeadLayout();
        finishRefresh();
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_revenue;
    }

    private void initView() {
        initHeadLayout();
    }

    private void initHeadLayout() {
        // A count of 0 or 1 gives the single-store layout; 2 or more gives the many-stores layout.
        int storeCount = MyApplication.getInstance().getUserModel().getStoreCount();
        isSingle = storeCount <= 1;
        revenueManyStoresLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        revenueConstructionsLayout.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        // Both layouts get the presenter even though one is hidden, and revenuePresenter is only
        // assigned inside getPresenter, so that must have run first.
        revenueConstructionsLayout.setRevenuePresenter(revenuePresenter);
        revenueManyStoresLayout.setRevenuePresenter(revenuePresenter);
        revenuePresenter.getTotal();
        revenuePresenter.getStores();
        // Each request answers through its matching callback, for example getStores through
        // setStores and getDeviceTypeList through setDeviceTypeList.
        revenuePresenter.getDeviceTypeList();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created once and reused, so the layouts and this fragment share one presenter instance.
        if (revenuePresenter == null) {
            revenuePresenter = new RevenuePresenter(this);
        }
        return revenuePresenter;
    }

    @Override
    public void setTotal(TotalRevenueModel models) { //总收益
        // Both pages show the same model, told apart only by the mode argument 1 or 2. Each call
        // builds a new adapter and navigator.
        List<View> views = new ArrayList<>();
        views.add(new RevenueHeadView(getContext(), 1, models));
        views.add(new RevenueHeadView(getContext(), 2, models));

        revenuePageAdapter = new RevenuePageAdapter(views);
        CircleNavigator navigator = new CircleNavigator(getActivity());
        navigator.setFollowTouch(false);
        // The circle count is taken from the page list so the indicator always has one dot per
        // page, two here.
        navigator.setCircleCount(views.size());
        navigator.setCircleColor(Color.parseColor("#D1D0D0"));
        // The listener is empty, so tapping a dot does not change the page; only swiping does.
        navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
            }
        });
        indicator.setNavigator(navigator);
        vp.setAdapter(revenuePageAdapter);
        ViewPagerHelper.bind(indicator, vp);
    }

    @Override
    public void setOneWeekDetail(List<OneWeekDetailModel> list) {//一周的详情数据返回
        if (isSingle) {
            revenueConstructionsLayout.setOeWeekDetail(list);
        } else {
            revenueManyStoresLayout.setOeWeekDetail(list);
        }
    }

    @Override
    public void setOneWeek(List<OneWeekModel> models) {//一周的利润数据返回
        revenueManyStoresLayout.setOneWeekModels(models);
    }

    @Override
    public void setStores(List<ProfitMonthModel> models) { //门店详情
        // An empty list leaves both layouts untouched.
        if (models.size() < 1) return;
        if (isSingle) {
            // With one store only the first entry is used, and its id starts a device request
            // whose answer comes back through setDevices.
            ProfitMonthModel model = models.get(0);
            revenueConstructionsLayout.setProfitMonth(model);
            revenueConstructionsLayout.setTesultsCalendarPopTime(DateUtils.getStateTime(), DateUtils.getCurrentDay());
            String storeId = model.getStoreId();
            revenuePresenter.getDevices(storeId);
        } else {
            revenueManyStoresLayout.setProfitMonths(models);
        }
    }

    @Override
    public void setDevices(List<RevenueModel> models) { //设备详情
        // Device lists are only shown in single-store mode and are dropped otherwise.
        if (isSingle)
            revenueConstructionsLayout.setDevices(models);
    }

    @Override
    public void setDeviceOneWeek(List<DeviceProfitPerformance> models) {//单个设备的一周收益列表
        if (isSingle)
            revenueConstructionsLayout.setDeviceOneWeek(models);
        else
            revenueManyStoresLayout.setDeviceOneWeek(models);
    }

    @Override
    public void setDeviceOneWeekProportion(List<DeviceOneWeekProportion> models) {//单个门店的一周收益占比
        if (isSingle){
            revenueConstructionsLayout.setDeviceOneWeekProportion(models);
        } else {
            revenueManyStoresLayout.setDeviceOneWeekProportion(models);
        }
    }

    @Override
    public void setRevenueTotal(List<StoresDeviceTypeModel> models) {
    }

    @Override
    public void setDeviceTypeList(List<DeviceTypeModel> models) {
        // The list is stored on the application object before it is shown here.
        MyApplication.getInstance().addDeviceTypeList(models);
        if (isSingle) {
            revenueConstructionsLayout.initDeviceList(models);
        } else {
            // In many-store mode the device types start a one-week request in the single-device
            // section; its result returns through setDeviceOneWeek.
            revenueManyStoresLayout.getDeviceOneWeek();
        }
    }

    @Override
    public void setStatistics(List<StoresDeviceTypeModel> models){
    }


    /**
     * Delivered on the main thread, so the layouts can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageStoreModifyEvent event) {
        Logger.e("onEventMainThread: ", "===>");
        // The constant is compared first, so a null message is skipped without error; only
        // "modify_store" refreshes the lists.
        if ("modify_store".equals(event.getMessage())) {
            revenueManyStoresLayout.refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
