/*
 * Shows the staff list grouped under initial letters, with pull-to-refresh and a side letter bar
 * for jumping between groups. initView builds the layout and outer adapter, wires the refresh
 * header and loads at once with the stored search keys. The presenter then calls back
 * showProgress, closeProgress and setStaffList. setStaffList turns the returned map into one group
 * per non-empty key, fills the adapter and letter bar, and rewires the letter and scroll
 * listeners. Those two listeners share mOldSelPosition, so a letter tap is not overridden by the
 * scroll it causes.
 */
package com.dalnetor.manage.fragment.manage.staff;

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
import com.dalnetor.manage.entity.StaffListModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

//员工列表;
public class ManageStaffFragment extends BaseFragment implements ManageStaffContract.View{

    @BindView(R.id.rv_common_use) RecyclerView rvCommonUse;
    @BindView(R.id.lyt_no_record) LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use) TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.sbv_letter) SideBarView sbvLetter;

    private String searchContent;
    private String searchStoreId;
    private java.util.List<StaffListModel> staffListModel;
    private LinearLayoutManager mLayoutManager;
    private ManageStaffListAdapter mManageStaffListAdapter;
    private ManageStaffPresenter mManageStaffPresenter;
    /**
     * Group index last jumped to from the letter bar, or -1. The scroll listener skips updating
     * the bar while the first visible group equals it.
     */
    private int mOldSelPosition = -1;
    private RecyclerView.OnScrollListener mOnScrollListener;

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isReuse) {
        initView();
    }

    protected void initView(){
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommonUse.setLayoutManager(mLayoutManager);
        mManageStaffListAdapter = new ManageStaffListAdapter(getContext());
        rvCommonUse.setAdapter(mManageStaffListAdapter);
        refreshListener();
        refreshStaffList();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageStaffPresenter == null){
            mManageStaffPresenter = new ManageStaffPresenter(this);
        }
        return mManageStaffPresenter;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_and_letter_fragment;
    }

    protected void refreshListener(){
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        // Only pull-down refresh is used; each pull reloads with the same stored search keys.
        refreshCommonUse.setEnableLoadmore(false);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refreshStaffList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    protected void sbvLetterListener(){
        sbvLetter.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if(staffListModel == null || staffListModel.size() <= 0)
                    return;
                // Scans groups in display order and jumps to the first whose initials equal the
                // touched letter, putting it at the top with zero offset; a letter with no group
                // does nothing.
                for (int i=0; i<staffListModel.size(); i++){
                    if(staffListModel.get(i).getInitials().equals(s)) {
                        mOldSelPosition = i;
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        // The old scroll listener is removed before a new one is added, because this method runs
        // after every load and listeners would otherwise pile up.
        rvCommonUse.removeOnScrollListener(mOnScrollListener);
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Example: tapping C jumps to group 2 and stores 2. While the first visible group
                // is 2, the bar keeps the tapped choice. Once scrolling shows another group, the
                // bar follows it and the stored index resets to -1.
                if(mOldSelPosition != pos) {
                    sbvLetter.setChoose(pos);
                    mOldSelPosition = -1;
                }
            }
        };
        rvCommonUse.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Only stores the filters; nothing reloads until refreshStaffList is called.
     */
    public void setSearchKey(String queryName, String storeId){
        this.searchContent = queryName;
        this.searchStoreId = storeId;
    }

    public void refreshStaffList(){
        // mManageStaffPresenter is only assigned in getPresenter, so that must have run before
        // this call.
        mManageStaffPresenter.getPersonalList(searchContent, searchStoreId);
    }

    @Override
    public void showProgress() {
        showProgress(getContext());
    }

    @Override
    public void closeProgress() {
        // Also ends the pull-to-refresh animation, as the presenter calls this on both a reply and
        // a network error.
        refreshCommonUse.finishRefreshing();
        hideProgress();
    }

    @Override
    public void setStaffList(Map<String, List<StaffModel>> map) {
        refreshCommonUse.finishRefreshing();
        Set<String> set = map.keySet();
        List<String> letList = new ArrayList<>();//存放字母用于右侧字母控件
        List<StaffListModel> lists = new ArrayList<>();
        // Groups and letters are added in the same order, so group index i and letter i match for
        // the jump and for setChoose. Keys whose list is null or empty are skipped:
        // {"A":[a],"B":[]} yields one group A and letters ["A"].
        for (String obj : set) {
            if(map.get(obj) != null && map.get(obj).size() > 0){
                StaffListModel listModel = new StaffListModel();
                listModel.setInitials(obj);
                listModel.setStaffModelList(map.get(obj));
                lists.add(listModel);
                letList.add(obj);
            }
        }
        if(lists.size() > 0){
            staffListModel = lists;
            rvCommonUse.setVisibility(View.VISIBLE);
            sbvLetter.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            sbvLetter.setLetter(letList);
            if(mManageStaffListAdapter == null){
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvCommonUse.setLayoutManager(mLayoutManager);
                mManageStaffListAdapter = new ManageStaffListAdapter(getContext());
            }
            rvCommonUse.setAdapter(mManageStaffListAdapter);
            mManageStaffListAdapter.setData(lists);
        }else{
            rvCommonUse.setVisibility(View.GONE);
            sbvLetter.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
        sbvLetterListener();
    }
}
