/*
 * Shows a paged list of one customer's TimeRecordModel records, with pull-to-refresh and
 * load-more. The customer id comes from the customer_id intent extra. loadData asks
 * CustomerAllRecordPresenter for the next page of limit items, and the presenter answers through
 * setRecord, which replaces or appends adapter data and ends the refresh animation. pageNum is the
 * shared page counter: each request increments it first and a refresh resets it to 0, so the first
 * request of each cycle asks for page 1.
 */
package com.dalnetor.sogiot.activity.record;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

public class CustomerAllRecordActivity extends CommonActivity implements CustomerAllRecordContract.View {

    @BindView(R.id.rv_customer_record)
    RecyclerView rvCustomerRecord;
    @BindView(R.id.refresh_customer)
    TwinklingRefreshLayout refreshCustomer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Last requested page, where 0 means none yet; pages are counted from 1.
     */
    private int pageNum = 0;
    private int limit = 10;
    private String mCustomerId;
    private CustomerAllRecordPresenter mCustomerAllRecordPresenter;
    private CustomerAllRecordAdapter mCustomerAllRecordAdapter;
    private PullLoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView triggers the first load, and loadData reads the presenter field directly, so
        // getPresenter must already have run at this point or the call hits a null presenter.
        initView();

        refreshListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_all_record;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mCustomerAllRecordPresenter == null) {
            mCustomerAllRecordPresenter = new CustomerAllRecordPresenter(this);
        }
        return mCustomerAllRecordPresenter;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.customer_record));
        mCustomerId = getIntent().getStringExtra("customer_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCustomerRecord.setLayoutManager(layoutManager);
        mCustomerAllRecordAdapter = new CustomerAllRecordAdapter(this);
        rvCustomerRecord.setAdapter(mCustomerAllRecordAdapter);
        loadData();
    }

    private void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCustomer.setBottomView(mLoadingView);
        refreshCustomer.setEnableLoadmore(true);
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any load-more in progress and turns load-more back on, because reaching
                // the end switches it off. Resetting pageNum to 0 makes the next request page 1.
                refreshCustomer.finishLoadmore();
                refreshCustomer.setEnableLoadmore(true);
                mLoadingView.isRefresh();
                pageNum = 0;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The pre-increment turns pageNum 0 into a request for page 1, then 2, and so on.
        mCustomerAllRecordPresenter.findByCustomerId(mCustomerId, limit, ++pageNum);
    }

    @Override
    public void setRecord(List<TimeRecordModel> records) {
        if (records != null && records.size() > 0) {
            // Page 1 replaces the list and later pages append to it. An empty first page leaves
            // the old items in place.
            if (pageNum == 1) {
                mCustomerAllRecordAdapter.setData(records);
            } else {
                mCustomerAllRecordAdapter.addData(records);
            }
        }
        if (pageNum == 1) {
            refreshCustomer.finishRefreshing();
        } else {
            if (records != null && records.size() > 0) {
                refreshCustomer.finishLoadmore();
            } else {
                // An empty later page marks the end: load-more is switched off and the footer
                // shows the last_remind text until the next refresh.
                refreshCustomer.finishLoadmore();
                refreshCustomer.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Ends both animations whichever one was running, so neither indicator is left spinning.
        refreshCustomer.finishRefreshing();
        refreshCustomer.finishLoadmore();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
