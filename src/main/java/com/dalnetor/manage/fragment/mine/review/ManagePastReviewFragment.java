/*
 * Lists staff applications for one audit state. The fragment asks its ManageWaitReviewPresenter
 * for the list filtered by flgAudit, and the presenter answers through setPersonalApplyList, which
 * shows either the list or an empty-state layout. Pending entries (flgAudit 0) use
 * ManageWaitReviewAdapter with approve, refuse and detail callbacks; any other flag uses
 * ManagePastReviewAdapter. Pull-to-refresh repeats the request, and load-more is turned off.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.content.Intent;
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
import com.dalnetor.manage.activity.review.ManageReviewDetailActivity;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.entity.ReviewModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManagePastReviewFragment extends BaseFragment implements ManageWaitReviewContract.View {
    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    /**
     * Created on first use in getPresenter. getPersonalApplyList reads the field directly, so
     * getPresenter must have run before the first request.
     */
    private ManageWaitReviewPresenter mManageWaitReviewPresenter;
    /**
     * Both adapters are kept and reused across refreshes, but only the one that matches flgAudit
     * is ever created.
     */
    private ManageWaitReviewAdapter mManageWaitReviewAdapter;
    private ManagePastReviewAdapter mManagePastReviewAdapter;
    private PullLoadingView mLoadingView;
    /**
     * 0 selects the pending list; the value is sent unchanged to the presenter as the filter.
     */
    int flgAudit = 0;

    /**
     * The system recreates the fragment with the no-argument constructor; flgAudit then comes back
     * from the arguments in onCreateView.
     */
    public ManagePastReviewFragment() {
    }

    /**
     * The flag is also stored in the arguments so that it survives recreation, when the
     * no-argument constructor is used instead.
     */
    public ManagePastReviewFragment(int flgAudit) {
        this.flgAudit = flgAudit;
        Bundle arguments = new Bundle();
        arguments.putInt("flgAudit", flgAudit);
        setArguments(arguments);
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageWaitReviewPresenter == null) {
            mManageWaitReviewPresenter = new ManageWaitReviewPresenter(this);
        }
        return mManageWaitReviewPresenter;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.recycle_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        // The arguments take priority over the field, so a recreated fragment gets back the flag
        // it was created with.
        if (getArguments() != null) {
            flgAudit = getArguments().getInt("flgAudit");
        }
        // The refresh layout is set up before the first request, so the response can end its
        // refreshing state.
        initView();
        refreshListener();
        getPersonalApplyList();
    }

    private void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCommonUse.setBottomView(mLoadingView);
        // Only pull-down refresh is active, which is why onLoadMore below is empty.
        refreshCommonUse.setEnableLoadmore(false);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The footer is reset before the whole list is requested again.
                mLoadingView.isRefresh();
                getPersonalApplyList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }

        });
    }

    private void initView() {
    }

    public void getPersonalApplyList() {
        mManageWaitReviewPresenter.getPersonalApplyList(flgAudit);
    }

    @Override
    public void setPersonalApplyList(List<ReviewModel> modelList) {
        // The refresh spinner is stopped first, so it ends whether the result is empty or not.
        refreshCommonUse.finishRefreshing();
        if (modelList.size() > 0) {
            rvCommonUse.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            // A new vertical layout manager is set on every response.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCommonUse.setLayoutManager(linearLayoutManager);
            if (flgAudit == 0) {
                if (mManageWaitReviewAdapter == null) {
                    mManageWaitReviewAdapter = new ManageWaitReviewAdapter(getContext());
                    mManageWaitReviewAdapter.setOnItemClickListener(new ManageWaitReviewAdapter.OnItemClickListener() {
                        @Override
                        public void selRefuse(String id) {
                            // selRefuse sends decision 2 and selPast sends decision 1 to toExamine
                            // with the row id. Flag 2 is the value ManagePastReviewAdapter shows
                            // as refused.
                            mManageWaitReviewPresenter.toExamine(2, id);
                        }

                        @Override
                        public void selPast(String id) {
                            mManageWaitReviewPresenter.toExamine(1, id);
                        }

                        @Override
                        public void setOnItemClick(String id) {
                            Intent intent = new Intent(getContext(), ManageReviewDetailActivity.class);
                            intent.putExtra("staff_detail_id", id);
                            // The detail screen is opened for a result with request code 1.
                            startActivityForResult(intent,1);
                        }
                    });
                }
                // setData replaces the adapter's list with the new response.
                rvCommonUse.setAdapter(mManageWaitReviewAdapter);
                mManageWaitReviewAdapter.setData(modelList);
            } else {
                if (mManagePastReviewAdapter == null) {
                    mManagePastReviewAdapter = new ManagePastReviewAdapter(getContext());
                }
                rvCommonUse.setAdapter(mManagePastReviewAdapter);
                mManagePastReviewAdapter.setData(modelList);
            }
        } else {
            // An empty result hides the list and shows the no-record layout; the adapter keeps its
            // earlier data.
            rvCommonUse.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void examineSuccess() {
        // Only posts refresh_staff_list on the default EventBus; the list is not requested again
        // here.
        EventBus.getDefault().post(MessageStoreModifyEvent.getInstance("refresh_staff_list"));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // The end of a request through this path also stops the refresh spinner.
        refreshCommonUse.finishRefreshing();
    }
}
