/*
 * Shows customers grouped by initial letter in a pull-to-refresh list, with a letter side bar for
 * jumping between groups. initView wires the layout manager, the outer adapter, the refresh header
 * and the side-bar and scroll listeners, then requests the first load. The presenter answers
 * through setCustomerList, which turns each non-empty map entry into a group, keeps the groups for
 * side-bar lookups, and switches between the list and the empty layout. setSearchKey only stores
 * the filter that the next refresh sends. The presenter is created by getPresenter, and
 * refreshCustomerList reads that field directly, so getPresenter must run before the first
 * refresh.
 */
package com.dalnetor.manage.fragment.manage.customer;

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
import com.dalnetor.sogiot.entity.CustomerListModel;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManageCustomerFragment extends BaseFragment implements ManageCustomerContract.View {
    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;

    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;

    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;

    @BindView(R.id.sbv_letter)
    SideBarView sbvLetter;

    /**
     * This is the filter sent on every refresh. Both values stay null until setSearchKey is called
     * and are passed to the presenter unchanged.
     */
    private String searchContent;
    private String searchStoreId;

    /**
     * Holds the groups from the last non-empty result. Index i here is row i of the outer list,
     * which the side-bar handler relies on when it scrolls.
     */
    private List<CustomerListModel> customerListModel;
    /**
     * Holds the group index last jumped to from the side bar, and is -1 until the first jump.
     * onScrolled skips re-highlighting while that group is the first visible row.
     */
    private int mOldSelPosition = -1;
    private LinearLayoutManager mLayoutManager;
    private ManageCustomerListAdapter mManageCustomerListAdapter;

    private ManageCustomerPresenter mManageCustomerPresenter;

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_and_letter_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisible) {
        initView();
    }

    protected void initView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommonUse.setLayoutManager(mLayoutManager);
        // The adapter starts empty; its rows arrive later through setCustomerList.
        mManageCustomerListAdapter = new ManageCustomerListAdapter(getContext());
        rvCommonUse.setAdapter(mManageCustomerListAdapter);
        refreshListener();
        sbvLetterListener();
        refreshCustomerList();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Creates the presenter once and returns the same instance afterwards.
        if (mManageCustomerPresenter == null) {
            mManageCustomerPresenter = new ManageCustomerPresenter(this);
        }
        return mManageCustomerPresenter;
    }


    protected void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        // Only pull-down refresh is used, so load-more is switched off and onLoadMore does
        // nothing.
        refreshCommonUse.setEnableLoadmore(false);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshCustomerList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    protected void sbvLetterListener() {
        sbvLetter.setOnTouchingLetterChangedListener(s -> {
            // Scans the groups for the first one whose initials equal the touched letter. With
            // groups A, C and F, touching "C" puts group 1 at the top with no offset. If no group
            // matches, or nothing has loaded yet, nothing happens.
            if (customerListModel != null && customerListModel.size() > 0) {
                for (int i = 0; i < customerListModel.size(); i++) {
                    if (customerListModel.get(i).getInitials().equals(s)) {
                        mOldSelPosition = i;
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        rvCommonUse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the user scrolls, the first visible group index is passed to the side bar
                // so its highlight follows the list. After a side-bar jump that index equals
                // mOldSelPosition, so the chosen letter is left as it is.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (mOldSelPosition != firstVisibleItemPosition) {
                    sbvLetter.setChoose(firstVisibleItemPosition);
                }
            }
        });
    }

    /**
     * Only stores the filter. The list changes the next time refreshCustomerList runs.
     */
    public void setSearchKey(String content, String storeId) {
        this.searchContent = content;
        this.searchStoreId = storeId;
    }

    public void refreshCustomerList() {
        mManageCustomerPresenter.getCustomerList(searchContent, searchStoreId);
    }

    @Override
    public void showProgress() {
        showProgress(getContext());
    }

    @Override
    public void closeProgress() {
        // Both presenter outcomes call this, so the refresh header also stops here on a failed or
        // erroring request.
        refreshCommonUse.finishRefreshing();
        hideProgress();
    }

    @Override
    public void setCustomerList(Map<String, List<CustomerModel>> resultMap) {
        refreshCommonUse.finishRefreshing();
        Set<String> keySet = resultMap.keySet();
        List<String> mList = new ArrayList<>();
        ArrayList<CustomerListModel> resultList = new ArrayList<>();
        for (String key : keySet) {
            if (resultMap.get(key) != null && resultMap.get(key).size() > 0) {
                CustomerListModel customerListModel = new CustomerListModel();
                customerListModel.setInitials(key);
                customerListModel.setCustomerModelList(resultMap.get(key));
                resultList.add(customerListModel);
                mList.add(key);
            }
        }
        // At least one group shows the list and the side bar. No groups hides both and shows the
        // no-record layout.
        if (resultList.size() > 0){
            customerListModel = resultList;
            rvCommonUse.setVisibility(View.VISIBLE);
            sbvLetter.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            // The letters are set from the same keys as the groups, so letter i and row i name the
            // same group.
            sbvLetter.setLetter(mList);
            rvCommonUse.setAdapter(mManageCustomerListAdapter);
            mManageCustomerListAdapter.setData(resultList);
        } else {
            rvCommonUse.setVisibility(View.GONE);
            sbvLetter.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }

    }

}
