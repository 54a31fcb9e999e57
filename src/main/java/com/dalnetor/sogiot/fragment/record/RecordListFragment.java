/*
 * Shows a paged list of visit records inside the customer-list screen it extends, reusing the
 * parent's refresh layout, recycler view and empty-state layout. initView builds a
 * RecordListPresenter and triggers the first load. Pull-to-refresh and load-more both go through
 * refreshRecordList, which pre-increments the shared page counter before asking the presenter. The
 * presenter calls back into setRecordList, which treats page 1 as a fresh list and any later page
 * as an append. Status 1 instead hands the key to the parent's customer search and turns load-more
 * off.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerFragment;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

public class RecordListFragment extends AllCustomerFragment implements RecordListContract.View {

    /**
     * In refreshRecordList only 1 takes the operator path. Any other value takes the store path.
     */
    private int mType = 1;//1 个人，2 门店

    private RecordTimeListAdapter mRecordTimeAdapter;

    private RecordListPresenter mRecordListPresenter;

    private int mStatus = 0;//0刷新，1滑动

    private PullLoadingView mLoadingView;

    private int limit = 10;

    /**
     * Page last requested. refreshRecordList pre-increments it, so starting from 0 the first
     * request asks for page 1, and setRecordList then sees page == 1.
     */
    private int page = 0;

    public RecordListFragment() {

    }

    /**
     * Stores the type so the load in initView uses the same mode. Arguments, when present,
     * override it.
     */
    public RecordListFragment(int type) {
        super(type, true, "1");
        mType = type;

    }

    public RecordListFragment(int type, int checkType) {
        super(type, true);
        mType = type;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        mRecordListPresenter = new RecordListPresenter(this);
        // refreshListener creates mLoadingView, which setRecordList uses when a later page comes
        // back empty.
        refreshListener();
        sbvLetterListener();
        sbvLetter.setVisibility(View.GONE);
        // Starts with an empty key and status 0, so the first request is page 1 of the unfiltered
        // list.
        refreshRecordList("", mStatus);
    }

    @Override
    protected void refreshListener() {
        sbvLetter.setVisibility(View.GONE);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCustomer.setBottomView(mLoadingView);

        refreshCustomer.setEnableLoadmore(true);
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 0 makes the pre-increment in refreshRecordList ask for page 1
                // again, so setRecordList replaces the list instead of appending.
                page = 0;
                mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
                refreshCustomer.finishLoadmore();
                refreshRecordList(mKey, mStatus);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page keeps its value here, so the pre-increment asks for the next page. For
                // example, after page 1 is shown, this requests page 2.
                refreshRecordList(mKey, mStatus);
            }
        });
    }

    private void setStatus(int status) {
        mStatus = status;
    }


    /**
     * @param key    搜索的关键字
     * @param status 0刷新，1滑动
     */
    public void refreshRecordList(String key, int status) {
        this.mKey = key;
        this.mStatus = status;
        if (status == 0) {
            refreshCustomer.setEnableLoadmore(true);

            //每次刷新重置滑动bar
            sbvLetter.setVisibility(View.GONE);

            // The page increment happens inside each branch, so when the store path has no user
            // model, no request is sent and page stays unchanged.
            if (mType == 1) {
                //个人做客记录列表
                mRecordListPresenter.findByOperaterId(limit, ++page, key);
            } else {
                //门店做客记录列表
                if (MyApplication.getInstance().getUserModel() != null) {
                    mRecordListPresenter.findByStoreId(limit, ++page, MyApplication.getInstance().getUserModel().getStoreId(), key);
                }
            }
        } else {
            //每次到这个页面重置一下刷新加载更多的页码
            page = 0;
            // Stops any pending load-more and disables it while the parent's customer search is
            // showing instead of record pages.
            refreshCustomer.finishLoadmore();
            refreshCustomer.setEnableLoadmore(false);
            super.refreshCustomerList(key);
        }
    }

    /**
     * Sets page before delegating. With status 0 the delegate pre-increments, so passing 0
     * requests page 1 and passing n requests page n+1.
     */
    public void refreshRecordList(String key, int status, int page) {
        this.page = page;
        refreshRecordList(key, status);
    }


    @Override
    public void setRecordList(List<TimeRecordModel> recordList) {
        // A list that arrives after the view was destroyed and unbound is dropped.
        if (rvCustomer == null) {
            return;
        }
        // The layout manager and adapter are created on the first result only. The adapter is
        // attached to the recycler view only when page 1 arrives non-empty.
        if (mRecordTimeAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCustomer.setLayoutManager(layoutManager);
            mRecordTimeAdapter = new RecordTimeListAdapter(getContext());
        }
        // page still holds the number just requested, so 1 marks a fresh load. A null or empty
        // list then shows the empty-state layout.
        if (page == 1) {
            refreshCustomer.finishRefreshing();
            //刷新页面，重新加载数据
            if (recordList != null && recordList.size() > 0) {
                rvCustomer.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                rvCustomer.setAdapter(mRecordTimeAdapter);
                mRecordTimeAdapter.setData(recordList);

            } else {
                rvCustomer.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // A later page is appended. An empty or null page keeps load-more enabled and shows
            // the last_remind text on the loading view.
            if (recordList != null && recordList.size() > 0) {
                refreshCustomer.finishLoadmore();
                mRecordTimeAdapter.addDataList(recordList);
            } else {
                refreshCustomer.setEnableLoadmore(true);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }

        }


    }

}
