/*
 * Commission plan list screen. It pages plans from the presenter with pull-to-refresh and
 * load-more, using the same counter as the other list screens: page holds the last requested page,
 * loadData pre-increments it, page 1 replaces the list and later pages append. The right-hand
 * popup either opens the add screen for a result, after which the list reloads, or enters delete
 * mode. In delete mode the adapter shows its delete state, the more icon is swapped for a cancel
 * label, and a delete button sends the selected ids after a confirmation dialog.
 */
package com.dalnetor.manage.activity.percentage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.percentage.add.ManageAddPercentageActivity;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.manage.view.CommissionPop;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

/**
 * 提成方案列表: 下拉刷新、分页加载, 右上角添加或多选删除, 点击方案进入编辑.
 */
public class ManagePercentageActivity extends CommonActivity implements ManagePercentageContract.View {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_percentage)
    RecyclerView rvPercentage;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.tv_no_remind)
    TextView tvNoRemind;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 添加/编辑方案的请求码; 添加页以 ADD_PLAN_RESULT_CODE 返回时刷新列表
     */
    public static final int ADD_PLAN_REQUEST_CODE = 1;
    /**
     * onActivityResult reloads only when both the request code and this result code are 1.
     * Activity.RESULT_OK is -1, so the add screen must return 1 for the list to refresh.
     */
    public static final int ADD_PLAN_RESULT_CODE = 1;

    /**
     * The page number last requested, 0 before the first load; ++page in loadData makes the first
     * request page 1.
     */
    private int page = 0;
    private int limit = 10;
    private ManagePercentagePresenter mManagePercentagePresenter;
    private ManagePercentageAdapter mManagePercentageAdapter;
    private CommissionPop commissionPop;
    private PullLoadingView mLoadingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_percentage;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManagePercentagePresenter == null) {
            mManagePercentagePresenter = new ManagePercentagePresenter(this);
        }
        return mManagePercentagePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshListener();
        // loadData uses mManagePercentagePresenter, which is only assigned in getPresenter().
        loadData();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.mine_commission_set));
        // The more icon opens the add/delete popup; tvRight, holding the cancel text, is shown
        // only in delete mode.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_right_more);
        tvRight.setText(getString(R.string.cancel));
        tvNoRemind.setText(getString(R.string.no_percentage_plan));
        commissionPop = new CommissionPop(this);
        mManagePercentageAdapter = new ManagePercentageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPercentage.setLayoutManager(layoutManager);
        rvPercentage.setAdapter(mManagePercentageAdapter);
    }

    protected void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(headerView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCommonUse.setBottomView(mLoadingView);
        refreshCommonUse.setEnableLoadmore(true);
        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh resets page to 0, restores the footer's loading text, ends any
                // running load-more, and requests page 1.
                page = 0;
                mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
                refreshCommonUse.finishLoadmore();
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Pre-increment: the page requested is the new value of page, which setPercentageList then
        // compares with 1.
        mManagePercentagePresenter.getPercentageList(++page, limit);
    }

    @OnClick({R.id.iv_back, R.id.btn_del, R.id.tv_right, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                commissionPop.show(ivRight, new CommissionPop.SetUpCall() {
                    @Override
                    public void onAdd() {
                        // Started for a result so that a successful add, returned with result code
                        // 1, reloads the list.
                        startActivityForResult(new Intent(ManagePercentageActivity.this, ManageAddPercentageActivity.class), ADD_PLAN_REQUEST_CODE);
                    }

                    @Override
                    public void onDel() {
                        showDel(true);
                    }
                });
                break;
            case R.id.tv_right:
                showDel(false);
                break;
            case R.id.btn_del:
                delPercentageList();
                break;
        }
    }

    private void delPercentageList() {
        // getDelIds returns the selected ids as one string; empty means nothing is selected. The
        // confirm callback reads the ids again when confirmed, so it sends the selection as it is
        // at that moment.
        if (TextUtils.isEmpty(mManagePercentageAdapter.getDelIds())) {
            ToastUtil.show(getString(R.string.sel_del_percentage));
        } else {
            DialogUtil.getDialog(this, getString(R.string.del_sel_percentage),
                    () -> mManagePercentagePresenter.delPercentageList(mManagePercentageAdapter.getDelIds()));
        }
    }

    /**
     * 进入/退出删除模式; 没有方案时不进入
     */
    private void showDel(boolean isVisible) {
        // Delete mode is refused while the no-record layout is visible. Leaving delete mode is
        // always allowed.
        if (lytNoRecord.getVisibility() == View.VISIBLE && isVisible) {
            ToastUtil.show(getString(R.string.no_percentage_plan));
            return;
        }
        mManagePercentageAdapter.showDel(isVisible);
        // The more icon and the cancel label swap places, and the delete button appears only in
        // delete mode.
        ivRight.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        btnDel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPercentageList(List<PercentageModel> list) {
        // 第一页替换列表, 之后的页追加
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            if (list != null && list.size() > 0) {
                rvPercentage.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mManagePercentageAdapter.setData(list);
            } else {
                rvPercentage.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            if (list != null && list.size() > 0) {
                // Either way, load-more is finished. An empty later page also sets the footer to
                // the last-page message.
                refreshCommonUse.finishLoadmore();
                mManagePercentageAdapter.addDataList(list);
            } else {
                refreshCommonUse.finishLoadmore();
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @Override
    public void delSuccess(boolean isSuccess, String msg) {
        if (isSuccess) {
            // After a successful delete, delete mode closes and the list reloads from page 1.
            // Unlike a pull refresh, the footer text is not reset here.
            showDel(false);
            page = 0;
            loadData();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void closeProgress() {
        hideProgress();
        // Also ends both pull animations, so a failed request does not leave the header or footer
        // spinning.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a cancel, leaves the list as it is.
        if (requestCode == ADD_PLAN_REQUEST_CODE && resultCode == ADD_PLAN_RESULT_CODE) {
            page = 0;
            loadData();
        }
    }
}
