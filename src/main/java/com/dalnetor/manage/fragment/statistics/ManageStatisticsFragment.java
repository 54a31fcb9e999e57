/*
 * Hosts a four-tab statistics screen. initView styles the top tab bar, fills a pager adapter with
 * the device, consumables, revenue and employee child fragments in that order, and links the tabs
 * to the ViewPager. The presenter is built lazily on the first getPresenter call, and setStoreList
 * copies incoming stores into the fragment's own list.
 */
package com.dalnetor.manage.fragment.statistics;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.project.core.util.DisplayUtils;
import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.manage.fragment.statistics.childFragment.consumables.ConsumablesFragment;
import com.dalnetor.manage.fragment.statistics.childFragment.devicestatistics.DeviceStatisticsFragment;
import com.dalnetor.manage.fragment.statistics.childFragment.employees.EmployeesFragment;
import com.dalnetor.manage.fragment.statistics.childFragment.revenue.RevenueFragment;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析页面
 */
public class ManageStatisticsFragment extends BaseFragment implements ManageStatisticsContract.View {
    @BindView(R.id.top_tab)
    ModifyTabLayout topTab;
    @BindView(R.id.vp_customer)
    ViewPager vpCustomer;
    private ManageStatisticsPresenter presenter;

    /**
     * Owned by this fragment and never replaced; setStoreList rewrites its contents in place.
     */
    private List<StoreModel> list = new ArrayList<>();

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        initView();
    }

    private void initView() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // 100dp of horizontal space is kept out of the tab bar width; on a 1080px-wide screen at
        // density 3 this is about 300px, leaving about 780px.
        int paddings = DisplayUtils.dip2px(getContext(), 100f);
        //设置顶部导航
        topTab.setmTextColorSelect(ContextCompat.getColor(getContext(), R.color.top_tab_color));
        topTab.setmTextColorUnSelect(ContextCompat.getColor(getContext(), R.color.C_666666));
        topTab.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        topTab.setViewHeight(DisplayUtils.dip2px(getContext(), 36));
        topTab.setBottomLineWidth(DisplayUtils.dip2px(getContext(), 20));
        topTab.setBottomLineHeight(DisplayUtils.dip2px(getContext(), 4));
        topTab.setNeedEqual(true, (screenWidth - paddings));
        topTab.setSelTextSize(18f);
        topTab.setUnSelTextSize(18f);
        ConsumablesFragment consumablesFragment = new ConsumablesFragment();
        DeviceStatisticsFragment statisticsFragment = new DeviceStatisticsFragment();
        RevenueFragment revenueFragment = new RevenueFragment();
        EmployeesFragment employeesFragment = new EmployeesFragment();
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        // The order of the addFrag calls sets the tab order, so the device tab comes first even
        // though the consumables fragment is created first.
        adapter.addFrag(statisticsFragment, getString(R.string.statistics_device));
        adapter.addFrag(consumablesFragment, getString(R.string.statistics_Consumables));
        adapter.addFrag(revenueFragment, getString(R.string.statistics_revenue));
        adapter.addFrag(employeesFragment, getString(R.string.statistics_employees));
        vpCustomer.setAdapter(adapter);
        // With four pages the limit is four, so the ViewPager keeps every child fragment alive
        // instead of only the default of one page on each side of the current one.
        vpCustomer.setOffscreenPageLimit(adapter.getCount());
        topTab.setupWithViewPager(vpCustomer);
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created once and reused, so every call returns the same presenter tied to this view.
        if (presenter == null) {
            presenter = new ManageStatisticsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        // Clearing before adding replaces the old stores rather than appending duplicates.
        this.list.clear();
        this.list.addAll(list);
    }
}
