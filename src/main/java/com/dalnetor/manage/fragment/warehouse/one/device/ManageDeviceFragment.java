/*
 * Lists one store's devices in a two-column grid with pull-to-refresh and load-more paging. The
 * store id comes from the signed-in user when that user has exactly one store, and otherwise from
 * the activity's intent. getDevice asks the presenter for page + 1 with the current search text.
 * setDeviceList then advances page and either replaces the list (on page 1) or appends to it.
 * refreshList resets page so the next response replaces the list. Tapping a device opens its
 * detail screen.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.dalnetor.manage.activity.warehouse.device.ManageDeviceDetailActivity;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

public class ManageDeviceFragment extends BaseFragment implements ManageDeviceContract.View {

    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;

    private ManageDeviceAdapter mManageDeviceAdapter;
    private ManageDevicePresenter mManageDevicePresenter;
    private PullLoadingView mLoadingView;

    /**
     * The last page received. getDevice asks for page + 1, so 0 makes the next request ask for
     * page 1, which setDeviceList treats as a fresh load.
     */
    private int page = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    private String mStoreId;
    /**
     * Null until the parent sets a key; passed unchanged with every request.
     */
    private String searchContent;

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_fragment;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created on the first call; later calls return the same instance.
        if (mManageDevicePresenter == null) {
            mManageDevicePresenter = new ManageDevicePresenter(this);
        }
        return mManageDevicePresenter;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState, boolean isVisibleToUser) {
        // initView must run first, because getDevice needs mStoreId and setDeviceList needs the
        // adapter.
        initView();
        refreshListener();
        getDevice();
    }

    private void initView() {
        // For example, a user with getStoreCount() of 1 and non-empty store ids uses those ids.
        // With 2 stores, or no user, the id comes from the sel_device_id extra; if that is empty,
        // getDevice shows the empty view.
        if (MyApplication.getInstance().getUserModel() != null
                && MyApplication.getInstance().getUserModel().getStoreCount() == 1
                && !TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getStoreIds())) {
            mStoreId = MyApplication.getInstance().getUserModel().getStoreIds();
        } else {
            mStoreId = getActivity().getIntent().getStringExtra("sel_device_id");
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);//两列
        rvCommonUse.setLayoutManager(gridLayoutManager);
        mManageDeviceAdapter = new ManageDeviceAdapter(getContext());
        rvCommonUse.setAdapter(mManageDeviceAdapter);

        mManageDeviceAdapter.setOnItemClickListener(new ManageDeviceAdapter.OnItemClickListener() {
            @Override
            public void itemClick(WarehouseStoresDevicesModel item) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("WarehouseStoresDevicesModel", item);
                bundle.putString("storeId", mStoreId);
                openActivity(ManageDeviceDetailActivity.class, bundle);
            }
        });
    }

    private void refreshListener(){
        //刷新样式
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCommonUse.setBottomView(mLoadingView);
        refreshCommonUse.setEnableLoadmore(true);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any running load-more and turns it back on, so a list that reached its end
                // can page again after a refresh.
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(true);
                mLoadingView.isRefresh();
                refreshList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for page + 1; page itself moves only when the response reaches
                // setDeviceList.
                getDevice();
            }
        });
    }

    /**
     * Only stores the key; the list reloads when refreshList runs.
     */
    public void setSearchKey(String searchContent){
        this.searchContent = searchContent;
    }

    public void refreshList(){
        // Resetting to 0 makes the next response count as page 1, so setDeviceList replaces the
        // list instead of appending to it.
        page = 0;
        getDevice();
    }

    private void getDevice() {
        // With no store id, no request is made. page advances only when a response arrives, so a
        // failed request is asked for again. The empty view is shown and refreshing stops.
        if (!TextUtils.isEmpty(mStoreId)) {
            mManageDevicePresenter.getWarehouseStoreDevices(mStoreId, limit, page + 1, searchContent);
        } else {
            rvCommonUse.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
            refreshCommonUse.finishRefreshing();
        }
    }

    @Override
    public void setDeviceList(List<WarehouseStoresDevicesModel> list) {
        // Trace: after refreshList, page is 0 and the response makes it 1, which replaces the
        // data. A load-more then asks for page 2, and its response makes page 2 and appends.
        page++;
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            refreshCommonUse.setEnableLoadmore(true);
            mLoadingView.isRefresh();
            // An empty first page hides the grid and shows the no-record view.
            if (list != null && list.size() > 0) {
                rvCommonUse.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mManageDeviceAdapter.setData(list);
            } else {
                rvCommonUse.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty later page ends and disables load-more, shows the last_remind text in the
            // footer and leaves the adapter unchanged.
            if (list == null || list.size() <= 0) {
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            } else {
                refreshCommonUse.finishLoadmore();
                // A non-empty later page is appended after the rows already shown.
                mManageDeviceAdapter.addData(list);
            }
        }

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Stops both the refresh and the load-more indicators, whichever is running.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }
}
