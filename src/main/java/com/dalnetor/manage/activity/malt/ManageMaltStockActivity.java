/*
 * Screen for listing, paging, adding and deleting malt stock settings. A presenter fetches pages:
 * loadData increments page before each request, and setMaltStockList treats page 1 as a fresh list
 * and any higher page as an append. Pull-to-refresh, a successful delete and a return from the add
 * screen each reset page to 0 so the next load asks for page 1. A popup on the right icon either
 * opens the add screen or switches the list into delete mode, where the cancel text and delete
 * button replace the icon.
 */
package com.dalnetor.manage.activity.malt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.malt.add.ManageAddMaltStockActivity;
import com.dalnetor.manage.entity.MaltStockListModel;
import com.dalnetor.manage.view.CommissionPop;
import com.dalnetor.manage.view.ManageRemindAddPlanDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.CustomDialog;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

public class ManageMaltStockActivity extends CommonActivity implements ManageMaltStockContract.View {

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
     * Last page requested; 0 means nothing requested yet, since loadData pre-increments it.
     */
    private int page = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    private ManageMaltStockAdapter mManageMaltStockAdapter;
    private ManageMaltStockPresenter mManageMaltStockPresenter;
    private CommissionPop commissionPop;
    private PullLoadingView mLoadingView;
    /**
     * Both codes are 1; onActivityResult reloads only when the add screen finishes with result
     * code 1 for this request.
     */
    public static int ADD_MALT_STOCK_REQUEST_CODE = 1;
    public static int ADD_MALT_STOCK_RESULT_CODE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_percentage;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily; loadData uses the field directly, so this must have run before the first
        // load.
        if (mManageMaltStockPresenter == null) {
            mManageMaltStockPresenter = new ManageMaltStockPresenter(this);
        }
        return mManageMaltStockPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshListener();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.mine_stock_set));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_right_more);
        tvRight.setText(getString(R.string.cancel));
        tvNoRemind.setText(getString(R.string.no_malt_stock_set));
        commissionPop = new CommissionPop(this);
        // This is a ManageMaltStockAdapter, not the item adapter in this package; it supplies the
        // selected ids through getDelIds and toggles delete mode through showDel.
        mManageMaltStockAdapter = new ManageMaltStockAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPercentage.setLayoutManager(layoutManager);
        rvPercentage.setAdapter(mManageMaltStockAdapter);
        // Lets the list itself take focus ahead of its rows.
        rvPercentage.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rvPercentage.setFocusable(true);
        // First visit: the stored flag is false, so a reminder dialog is shown and the first load
        // waits until the user confirms, which also saves the flag; later visits load immediately.
        boolean isAdd = SPUtils.get(this, "malt_stock_add_remind", false);
        if (!isAdd) {
            ManageRemindAddPlanDialog manageRemindAddPlanDialog = new ManageRemindAddPlanDialog(this);
            manageRemindAddPlanDialog.setKnowClickListener(new ManageRemindAddPlanDialog.KnowClickListener() {
                @Override
                public void sure() {
                    SPUtils.save(getContext(), "malt_stock_add_remind", true);
                    loadData();
                }
            });
            manageRemindAddPlanDialog.setText(getString(R.string.no_malt_stock_set), getString(R.string.please_add_malt_stock));
            manageRemindAddPlanDialog.show();
        } else {
            loadData();
        }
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
                // Reset to page 0 so loadData requests page 1; the footer goes back to its loading
                // text because an earlier end-of-list load may have replaced it, and
                // setMaltStockList re-enables load more for page 1.
                page = 0;
                mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
                refreshCommonUse.finishLoadmore();
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests the next page, e.g. page 2 after the first, which setMaltStockList
                // appends.
                loadData();
            }
        });

    }

    /**
     * Pre-increment: from page 0 this sends page 1, from page 1 it sends page 2, and page keeps
     * the value just requested.
     */
    private void loadData() {
        mManageMaltStockPresenter.getMaltStockList(limit, ++page);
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
                        startActivityForResult(new Intent(ManageMaltStockActivity.this, ManageAddMaltStockActivity.class), ADD_MALT_STOCK_REQUEST_CODE);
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
                delMaltStockList();
                break;
        }
    }

    private void delMaltStockList() {
        if (mManageMaltStockAdapter != null) {
            // An empty getDelIds result means no row is selected, so only a toast is shown;
            // otherwise deletion runs after the user confirms in a dialog, reading the ids again
            // at that moment.
            if (TextUtils.isEmpty(mManageMaltStockAdapter.getDelIds())) {
                ToastUtil.show(getString(R.string.sel_del_malt_stock));
            } else {
                DialogUtil.getDialog(ManageMaltStockActivity.this, getString(R.string.del_sel_malt_stock),
                        new CustomDialog.ClickSureListener() {
                            @Override
                            public void sure() {
                                mManageMaltStockPresenter.delMaltStockList(mManageMaltStockAdapter.getDelIds());
                            }
                        });
            }
        }
    }

    private void showDel(boolean isVisible) {
        // Delete mode cannot be entered while the empty-state layout is showing; leaving it is
        // always allowed.
        if (lytNoRecord.getVisibility() == View.VISIBLE && isVisible) {
            ToastUtil.show("暂无耗材库存可删除");
            return;
        }

        if (mManageMaltStockAdapter != null) {
            mManageMaltStockAdapter.showDel(isVisible);
        }
        // Delete mode swaps the more icon for the cancel text and shows the delete button; leaving
        // reverses all three.
        ivRight.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        btnDel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void delSuccess() {
        // After deleting, leaves delete mode and rebuilds the list from the first page.
        showDel(false);
        page = 0;
        loadData();
    }

    @Override
    public void setMaltStockList(List<MaltStockListModel> maltStockListModels) {
        // Page 1 is a fresh load: it stops the refresh spinner and re-enables load more, then
        // either shows the rows, attaching the adapter again, or shows the empty-state layout.
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            refreshCommonUse.setEnableLoadmore(true);
            if (maltStockListModels.size() > 0) {
                rvPercentage.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                rvPercentage.setAdapter(mManageMaltStockAdapter);
                mManageMaltStockAdapter.setData(maltStockListModels);
            } else {
                rvPercentage.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // A later page with rows is appended; an empty or null page means the end, so load
            // more is turned off and the footer shows the last-page text until the next refresh.
            if (maltStockListModels != null && maltStockListModels.size() > 0) {
                refreshCommonUse.finishLoadmore();
                mManageMaltStockAdapter.addDataList(maltStockListModels);
            } else {
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Stops both indicators, whichever of refresh or load more was running.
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
        if (requestCode == ADD_MALT_STOCK_REQUEST_CODE
                && resultCode == ADD_MALT_STOCK_RESULT_CODE) {
            // Page 0 so loadData requests page 1 and setMaltStockList replaces the list rather
            // than appending.
            page = 0;
            loadData();
        }
    }
}
