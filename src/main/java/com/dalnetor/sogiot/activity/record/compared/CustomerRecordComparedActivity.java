/*
 * Lists a customer's photo records page by page for comparison, with a right-side drawer to filter
 * by device type and by a start and end date. The page counter is shared state: loadData
 * increments it before each request, while refresh, reset and confirm set it to 0 so the next
 * request asks for page 1. setRecord uses page 1 to replace the list and later pages to append.
 * Tag taps only change a pending device-type id; the confirm button copies it and the two date
 * texts into the active filters and reloads. The presenter answers through setRecord,
 * setDeviceTypeList and closeProgress.
 */
package com.dalnetor.sogiot.activity.record.compared;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.internal.FlowLayout;
import com.google.android.material.navigation.NavigationView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.utils.TimesSelUtils;
import com.dalnetor.sogiot.view.PullLoadingView;
import com.dalnetor.sogiot.view.TagAdapter;
import com.dalnetor.sogiot.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件对比
 */
public class CustomerRecordComparedActivity extends CommonActivity implements CustomerRecordComparesContract.View {

    @BindView(R.id.rv_customer_compared)
    RecyclerView rvCustomerCompared;
    @BindView(R.id.refresh_customer)
    TwinklingRefreshLayout refreshCustomer;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dl_compared)
    DrawerLayout dlCompared;
    @BindView(R.id.lyt_filter)
    LinearLayout lytFilter;
    @BindView(R.id.tab_device_type)
    TagFlowLayout tabDeviceType;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    @BindView(R.id.tv_right_time)
    TextView tvRightTime;
    @BindView(R.id.nav_right)
    NavigationView navRight;
    private PullLoadingView mLoadingView;            //上拉加载更多的图标
    /**
     * Number of the last page requested; starts at 0 and is incremented by loadData before each
     * request.
     */
    private int page;
    private int limit = 10;
    private String mCustomerId;
    private String mSelDeviceTypeId;                //选择的设备类型id
    /**
     * Set by tag taps and copied into mSelDeviceTypeId only when the confirm button is pressed, so
     * an unconfirmed choice does not affect loading.
     */
    private String mSelDeviceTypeIdTemp;            //临时使用，点击确定后赋值
    private String mStartTime;
    private String mEndTime;
    private CustomerRecordComparedPresenter mCustomerRecordComparedPresenter;
    private CustomerRecordComparedAdapter mCustomerRecordComparedAdapter;
    /**
     * The tag currently shown in white as selected, or null when none is.
     */
    private View oldSelView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshListener();                    //刷新数据
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_record_compared;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mCustomerRecordComparedPresenter == null) {
            mCustomerRecordComparedPresenter = new CustomerRecordComparedPresenter(this);
        }
        return mCustomerRecordComparedPresenter;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.photo_compared));

        mCustomerId = getIntent().getStringExtra("customer_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCustomerCompared.setLayoutManager(linearLayoutManager);
        mCustomerRecordComparedAdapter = new CustomerRecordComparedAdapter(this);
        rvCustomerCompared.setAdapter(mCustomerRecordComparedAdapter);

        // Both calls use mCustomerRecordComparedPresenter directly, so it must already have been
        // created through getPresenter before initView runs.
        loadData();
        mCustomerRecordComparedPresenter.getDeviceTypeList();
    }

    public void loadData() {
        // Pre-increment means a page of 0 requests page 1, and each load-more call asks for the
        // page after the last one requested.
        mCustomerRecordComparedPresenter.findPicByCustomerId(limit, ++page, mCustomerId, mStartTime, mEndTime, mSelDeviceTypeId);
    }

    @OnClick({R.id.iv_back, R.id.lyt_filter, R.id.tv_reset, R.id.tv_definite, R.id.tv_right_time, R.id.tv_left_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_filter:
                dlCompared.openDrawer(navRight);
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_definite:
                // Closing the drawer and setting page to 0 before loadData makes the confirmed
                // filters reload from page 1; the dates are taken as the texts shown, empty when
                // none was picked.
                dlCompared.closeDrawer(navRight);
                //点击确定
                page = 0;
                mStartTime = tvLeftTime.getText().toString();
                mEndTime = tvRightTime.getText().toString();
                mSelDeviceTypeId = mSelDeviceTypeIdTemp;
                loadData();
                break;
            case R.id.tv_left_time:
                selTime(true);
                break;
            case R.id.tv_right_time:
                selTime(false);
                break;
        }
    }

    //重置筛选条件
    private void reset() {
        // Unlike confirm, reset applies at once: it clears the highlight, the pending and active
        // filters and the shown dates, then reloads page 1.
        if (oldSelView != null) {
            ((TextView) oldSelView).setTextColor(getResources().getColor(R.color.C_999999));
            oldSelView = null;
        }
        mSelDeviceTypeIdTemp = "";
        mSelDeviceTypeId = "";
        mStartTime = "";
        mEndTime = "";
        tvLeftTime.setText("");
        tvRightTime.setText("");

        page = 0;
        loadData();
    }


    //时间选择器 如果是左边的时间isLeft为true，右边时间选择器为false
    private void selTime(boolean isLeft) {
        // The picker is preselected with the string from getDeviceTimeOfYMD, split on '-' into
        // year, month and day integers.
        String[] times = TimesSelUtils.getDeviceTimeOfYMD().split("-");
        TimesSelUtils.showDatePickerDialog(this, true, "",
                Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]),
                new TimesSelUtils.OnDatePickerListener() {
                    @Override
                    public void onConfirm(int year, int month, int day) {
                        if (isLeft) {
                            // The chosen date is written as year-month-day without zero padding,
                            // and this text is what confirm later passes as the start or end time.
                            tvLeftTime.setText(year + "-" + month + "-" + day);
                        } else {
                            tvRightTime.setText(year + "-" + month + "-" + day);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (isLeft) {
                            // Cancelling the picker clears that side's date, which removes it from
                            // the filter at the next confirm.
                            tvLeftTime.setText("");
                        } else {
                            tvRightTime.setText("");
                        }
                    }
                });

    }

    @Override
    public void setRecord(List<CustomerPicRecordModel> list) {
        // A first-page result replaces the adapter data or, when empty, hides the list and shows
        // the no-record layout.
        if (page == 1) {
            refreshCustomer.finishRefreshing();
            if (list.size() > 0) {
                rvCustomerCompared.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mCustomerRecordComparedAdapter.setData(list);
            } else {
                rvCustomerCompared.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty later page shows the last_remind text in the footer and returns without
            // appending; page keeps its incremented value, so after page 3 comes back empty the
            // next pull-up requests page 4.
            if (list == null || list.size() <= 0) {
                refreshCustomer.setEnableLoadmore(true);                 //是否开启上拉加载的功能
                mLoadingView.setTextContext(getString(R.string.last_remind));
                return;
            } else {
                refreshCustomer.finishLoadmore();
                mCustomerRecordComparedAdapter.addDataList(list);
            }
        }
    }

    @Override
    public void setDeviceTypeList(final List<DeviceTypeModel> list) {
        if (list != null) {
            List<String> stringList = new ArrayList<>();
            // Tag texts keep the order of list, so a tag's position indexes the same
            // DeviceTypeModel in the click handler.
            for (DeviceTypeModel model : list) {
                stringList.add(model.getTypeName());
            }
            tabDeviceType.setAdapter(new TagAdapter<String>(stringList) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    //选项，
                    TextView tv = (TextView) LayoutInflater.from(CustomerRecordComparedActivity.this).inflate(R.layout.tv, tabDeviceType, false);
                    int padding = getResources().getDimensionPixelOffset(R.dimen.dp_11);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_5));
                    tv.setLayoutParams(params);
                    tv.setPadding(padding, padding, padding, padding);
                    // New tags start grey, the unselected color that reset also restores.
                    tv.setTextColor(getResources().getColor(R.color.C_999999));
                    tv.setText(o);
                    return tv;
                }
            });
            tabDeviceType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    //如果点击的是自己就销毁
                    if (list.get(position).getId().equals(mSelDeviceTypeIdTemp)) {
                        mSelDeviceTypeIdTemp = "";
                    } else {
                        mSelDeviceTypeIdTemp = list.get(position).getId();
                    }

                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                    if (oldSelView != null) {
                        ((TextView) oldSelView).setTextColor(getResources().getColor(R.color.C_999999));
                    }
                    if (oldSelView == view) {
                        oldSelView = null;
                    } else {
                        oldSelView = view;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Stops both the refresh and the load-more animation after every response or error,
        // whichever one was running.
        refreshCustomer.finishRefreshing();
        refreshCustomer.finishLoadmore();
    }

    @Override
    public Context getContext() {
        return CustomerRecordComparedActivity.this;
    }

    private void refreshListener() {
        final SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCustomer.setBottomView(mLoadingView);
        //设置是否开启上拉加载的功能
        refreshCustomer.setEnableLoadmore(true);
        // Pull-down re-enables load-more, sets page to 0 and reloads page 1 with the active
        // filters; pull-up loads the next page.
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshCustomer.finishLoadmore();                 //停止一直压缩中的动画
                refreshCustomer.setEnableLoadmore(true);                 //是否开启上拉加载的功能
                mLoadingView.isRefresh();
                page = 0;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }

        });
    }
}
