/*
 * Shows a store's materials as a two-column grid with pull-to-refresh and load-more, and opens a
 * detail screen on tap. onCreateView resolves the store id, builds the adapter and refresh views,
 * then requests the first page. Every request asks for page + 1, and page itself advances only in
 * setMaltList. There, page 1 replaces the adapter data, while a later page either appends or, if
 * empty, stops load-more. refreshList resets page, so the next reply is treated as a first page.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.dalnetor.manage.activity.warehouse.malt.ManageMaltDetailActivity;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

/**
 * Paged material list for one store. page counts the pages received since the last reset, so it is
 * 1 while the first page is shown.
 */
public class ManageMaltFragment extends BaseFragment implements ManageMaltContract.View {

    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;

    /**
     * Created lazily in getPresenter. getMalt reads this field directly, so getPresenter must have
     * run before any load.
     */
    private ManageMaltPresenter mManageMaltPresenter;
    private ManageMaltAdapter mManageMaltAdapter;
    private PullLoadingView mLoadingView;
    /**
     * page starts at 0 and each request asks for page + 1, so the first request asks for
     * page 1.
     */
    private int page = 0;
    /**
     * Number of items requested per page.
     */
    private int limit = 10;
    /**
     * Null until setSearchKey sets it, and sent to the API as it stands.
     */
    private String searchContent;
    private String mStoreId;

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_fragment;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageMaltPresenter == null) {
            mManageMaltPresenter = new ManageMaltPresenter(this);
        }
        return mManageMaltPresenter;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isFragmentVisible) {
        // The order matters. initView sets mStoreId and the adapter, and refreshListener creates
        // mLoadingView, all of which getMalt and setMaltList use.
        initView();
        refreshListener();
        getMalt();
    }

    private void initView() {
        // A user with exactly one store and a non-empty store id string uses that id. Otherwise,
        // including when no user is loaded, the id comes from the hosting activity's intent extra.
        if (MyApplication.getInstance().getUserModel() != null && MyApplication.getInstance().getUserModel().getStoreCount() == 1 && !TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getStoreIds())) {
            mStoreId = MyApplication.getInstance().getUserModel().getStoreIds();
        } else {
            mStoreId = getActivity().getIntent().getStringExtra("sel_device_id");
        }
        // Vertical scrolling is switched off in the grid's own layout manager.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rvCommonUse.setLayoutManager(layoutManager);

        mManageMaltAdapter = new ManageMaltAdapter(getContext());
        rvCommonUse.setAdapter(mManageMaltAdapter);

        mManageMaltAdapter.setOnItemClickListener(new ManageMaltAdapter.OnItemClickListener() {
            @Override
            public void itemClick(WarehouseStoresMaltModel storeModel) {
                // The detail screen receives the tapped model and the store id used for this list.
                Bundle bundle = new Bundle();
                bundle.putSerializable("WarehouseStoresMaltModel", storeModel);
                bundle.putString("storeId", mStoreId);
                openActivity(ManageMaltDetailActivity.class, bundle);
            }
        });
    }

    private void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCommonUse.setBottomView(mLoadingView);
        refreshCommonUse.setEnableLoadmore(true);

        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any pending load-more and re-enables it with the footer reset, since an
                // earlier empty page may have disabled it.
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(true);
                mLoadingView.isRefresh();
                refreshList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for page + 1 without resetting; for example, after two received pages it
                // requests page 3.
                getMalt();
            }
        });
    }

    public void refreshList() {
        // With page at 0, the next reply takes the page == 1 branch and replaces the data; for
        // example, after three pages a refresh requests page 1 again.
        page = 0;
        getMalt();
    }

    private void getMalt() {
        if (!TextUtils.isEmpty(mStoreId)) {
            // page advances only when a response arrives, so a failed request is asked for again.
            mManageMaltPresenter.getWarehouseStoreMalt(mStoreId, limit, page + 1, searchContent);
        } else {
            // Without a store id nothing is requested; the refresh stops and the empty-record
            // layout is shown instead.
            refreshCommonUse.finishRefreshing();
            rvCommonUse.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
    }

    public void setSearchKey(String searchKey) {
        // Only stores the key. A new search takes effect on the next request, so refreshList is
        // what restarts it from page 1.
        this.searchContent = searchKey;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // The presenter calls this before setMaltList and on failures, so both indicators stop
        // whatever the outcome.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    @Override
    public void setMaltList(List<WarehouseStoresMaltModel> list) {
        page++;
        // page is incremented before the check, so the first reply after a reset (0 to 1) replaces
        // the adapter data and every later one appends.
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            refreshCommonUse.setEnableLoadmore(true);
            mLoadingView.isRefresh();
            if (list != null && list.size() > 0) {
                rvCommonUse.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mManageMaltAdapter.setData(list);
            } else {
                rvCommonUse.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            if (list != null && list.size() > 0) {
                refreshCommonUse.finishLoadmore();
                mManageMaltAdapter.addData(list);
            } else {
                // An empty later page ends and disables load-more and shows the last-item reminder
                // in the footer.
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }
}
