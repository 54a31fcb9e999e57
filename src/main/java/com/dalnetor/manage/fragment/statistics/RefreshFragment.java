/*
 * Base for child fragments with pull-to-refresh. After the base view is created it asks the
 * subclass for its TwinklingRefreshLayout, attaches a header and a listener, and routes each
 * pull-down to the abstract refresh. Subclasses end the refresh animation with finishRefresh.
 */
package com.dalnetor.manage.fragment.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.base.BaseFragment;
import com.dalnetor.sogiot.R;

public abstract class RefreshFragment extends BaseFragment {
    TwinklingRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Looked up only after the base onCreateView has run; the value that call returns is
        // dropped and getRootView is returned instead.
        refreshLayout = getRefreshLayout();
        refreshListener();//刷新回调

        return getRootView();
    }

    private void refreshListener() {
        // A subclass that returns null gets no header and no listener; finishRefresh is guarded
        // the same way.
        if (refreshLayout == null) {
            return;
        }

        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshLayout.setHeaderView(headerView);
        // Load-more is switched off, so the empty onLoadMore is not expected to fire.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();//下拉刷新获取
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 完成刷新
     */
    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * 设置布局
     * @return 布局ID
     */
    @Override
    protected abstract int inflateLayoutId();

    /**
     * 下拉刷新
     */
    protected abstract void refresh();

    protected abstract TwinklingRefreshLayout getRefreshLayout();

}
