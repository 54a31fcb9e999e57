/*
 * Shows the store list in a vertical RecyclerView inside a pull-to-refresh layout, with an
 * empty-state layout in its place when there are no stores. Each load goes through the presenter
 * with the current search text and store id, and the presenter answers with closeProgress and
 * setStoreList. Search values are stored by setSearchKey and used only by the next load.
 */
package com.dalnetor.manage.fragment.manage.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public class ManageStoreFragment extends BaseFragment implements ManageStoreContract.View {
    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.sbv_letter)
    SideBarView sbvLetter;
    private ManageStorePresenter mManageStorePresenter;
    private ManageStoreAdapter mStoreAdapter;
    private String searchContent;//搜索内容
    private String searchStoreId;//搜索门店id

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_and_letter_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isSupportHidden) {
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily once; refreshStoreList calls through this same instance.
        if (mManageStorePresenter == null) {
            mManageStorePresenter = new ManageStorePresenter(this);
        }
        return mManageStorePresenter;
    }

    protected void initView() {
        // 配置Recycler View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommonUse.setLayoutManager(layoutManager);
        mStoreAdapter = new ManageStoreAdapter(getContext());
        rvCommonUse.setAdapter(mStoreAdapter);
        // Starts the first load, then wires pull-to-refresh; setStoreList(null) shows the empty
        // layout and hides the list until a non-empty list arrives.
        refreshStoreList();
        refreshListener();
        setStoreList(null);
    }

    /**
     * 刷新监听
     */
    protected void refreshListener() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(sinaRefreshView);
        // Only pull-down refresh is used; load-more is switched off, which is why onLoadMore below
        // does nothing.
        refreshCommonUse.setEnableLoadmore(false);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshStoreList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * Also called by pull-to-refresh, so every reload uses whatever search values are held at that
     * moment.
     */
    public void refreshStoreList() {
        mManageStorePresenter.getStoreList(searchContent, searchStoreId);
    }

    /**
     * Only stores the values; nothing reloads until refreshStoreList is called afterwards.
     */
    public void setSearchKey(String searchContent, String searchStoreId) {
        this.searchContent = searchContent;
        this.searchStoreId = searchStoreId;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Ends the pull-to-refresh animation; the presenter calls this on both success and
        // failure.
        refreshCommonUse.finishRefreshing();
    }

    @Override
    public void setStoreList(List<StoreModel> mStoreList) {
        // A null or empty list takes the empty-state branch: an empty response hides the
        // RecyclerView and shows lytNoRecord, while a non-empty one is handed to the adapter.
        if (null != mStoreList && mStoreList.size() > 0) {
            rvCommonUse.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            refreshCommonUse.finishRefreshing();
            mStoreAdapter.setData(mStoreList);
        } else {
            rvCommonUse.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
    }
}
