/*
 * Device binding screen. It lists devices page by page, filtered by a device-number search text
 * and a store id, and lets a device be moved to another store through a store-picker dialog. The
 * "type" intent extra decides, at each call, whether the presenter's plain or "2" methods serve
 * the device list, the store list and the binding. The main search field and the drawer's search
 * field copy each other. A store picked in the drawer waits in selStoreId until the confirm button
 * copies it to searchStoreId, which is the value sent with each list request. The page field
 * counts the last requested page: refresh resets it to 0 and loadData pre-increments it, so
 * setBindingList treats page 1 as a replace and any later page as an append.
 */
package com.dalnetor.manage.activity.mine.binding;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.manage.adapter.SearchStoreAdapter;
import com.dalnetor.manage.entity.BindingModel;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.manage.view.store.ManageBindingStoreSelDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.PullLoadingView;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备绑定: 按设备编号和门店筛选设备, 把设备绑定或变更到某个门店.
 * extra "type": 1 管理端, 2 员工端 (走 presenter 的 "2" 方法).
 */
public class ManageBindingActivity extends CommonActivity implements ManageBindingContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.rv_binding)
    RecyclerView rvBinding;
    @BindView(R.id.edit_store)
    SearchPop editStore;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_definite)
    TextView tvDefinite;
    @BindView(R.id.nav_right)
    NavigationView navRight;
    @BindView(R.id.dl_manage)
    MyDrawerLayout dlManage;
    @BindView(R.id.lyt_filter)
    LinearLayout lytFilter;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.edit_right_search)
    EditText editRightSearch;
    @BindView(R.id.tv_no_remind)
    TextView tv_no_remind;

    private ManageBindingPresenter mManageBindingPresenter;
    private ManageBindingAdapter mManageBindingAdapter;
    private ManageBindingStoreSelDialog mManageBindingStoreSelDialog;
    private PullLoadingView mLoadingView;
    private List<StoreModel> storeList = new ArrayList<>();
    /**
     * Stays 1 unless the intent carries an Integer "type" extra. The value 2 selects the
     * presenter's "2" variants everywhere.
     */
    private int type = 1;
    /**
     * The page number last requested, 0 before the first load. Because loadData uses ++page, the
     * first request asks for page 1.
     */
    private int page = 0;
    private int limit = 10;
    private String searchContent = "";
    /**
     * The store chosen in the drawer dropdown. It does not filter anything until tv_definite
     * copies it into searchStoreId.
     */
    private String selStoreId = "";
    /**
     * The store id actually sent with getBindingList / getBindingList2; an empty string means no
     * store filter.
     */
    private String searchStoreId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_binding;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageBindingPresenter == null) {
            mManageBindingPresenter = new ManageBindingPresenter(this);
        }
        return mManageBindingPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves type at its default of 1.
        Integer extraType = (Integer) getIntent().getSerializableExtra("type");
        if (extraType != null) {
            type = extraType;
        }
        // Views and listeners are set up before the first load. loadData and the store-list call
        // below use mManageBindingPresenter, which is only assigned in getPresenter().
        initView();
        refreshListener();
        editSearchListener();
        loadData();
        if (type == 2) {
            mManageBindingPresenter.getStoreList2();
        } else {
            mManageBindingPresenter.getStoreList();
        }
    }

    private void initView() {
        tvTitle.setText(getString(R.string.mine_device_binding));
        tv_no_remind.setText(getString(R.string.no_binding_device));
        ViewGroup.LayoutParams layoutParams = navRight.getLayoutParams();
        // The filter drawer is 11/15 of the screen width in integer pixels; for example, 1080 px ×
        // 11 / 15 = 792 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 11 / 15;
        navRight.setLayoutParams(layoutParams);

        mManageBindingAdapter = new ManageBindingAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBinding.setLayoutManager(layoutManager);
        rvBinding.setAdapter(mManageBindingAdapter);
        // Only the replace action does anything; a plain item click is ignored.
        mManageBindingAdapter.setOnItemClickListener(new ManageBindingAdapter.OnItemClickListener() {
            @Override
            public void itemClick() {

            }

            @Override
            public void replace(String deviceNum, String storeName, String typeName) {
                selBindingStore(deviceNum, storeName, typeName);
            }
        });
    }

    /**
     * 选择要绑定到的门店, 选定后提交绑定
     */
    private void selBindingStore(String deviceNum, String storeName, String typeName) {
        // The dialog is built once, but its listener is replaced on every call so the lambda
        // captures the device number, store name and type name of the row just tapped.
        if (mManageBindingStoreSelDialog == null) {
            mManageBindingStoreSelDialog = new ManageBindingStoreSelDialog(this);
            mManageBindingStoreSelDialog.setTvSelStoreText(getString(R.string.device_change_store));
        }
        mManageBindingStoreSelDialog.setManageSelStoreListener((storeId, changeStoreName) -> {
            // Progress opens here. The presenter reports back through bandingSuccess, and
            // closeProgress ends the spinner.
            showProgress();
            if (type == 2) {
                mManageBindingPresenter.storeBanding2(deviceNum, storeName, typeName, storeId, changeStoreName);
            } else {
                mManageBindingPresenter.storeBanding(deviceNum, storeName, typeName, storeId, changeStoreName);
            }
        });
        // Passes the list from the latest setStoreList call, which is empty until the store list
        // has loaded.
        mManageBindingStoreSelDialog.setData(storeList);
        mManageBindingStoreSelDialog.show();
    }

    private void editSearchListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit toggles the clear icon, stores the text and copies it into the drawer
                // field. The list is not reloaded until an IME search action or a refresh.
                ivDelSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchContent = s.toString();
                editRightSearch.setText(searchContent);
            }
        });
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
            }
            // Returning false leaves the default IME action handling in place.
            return false;
        });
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
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Resets page to 0, puts back the footer's loading text (which may be showing the last-page
     * message), ends any running load-more, and then loadData requests page 1.
     */
    private void refresh() {
        page = 0;
        mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
        refreshCommonUse.finishLoadmore();
        loadData();
    }

    private void loadData() {
        if (type == 2) {
            // Pre-increment: page is advanced before it is sent, so page always equals the page
            // this request asks for.
            mManageBindingPresenter.getBindingList2(++page, limit, searchContent, searchStoreId);
        } else {
            mManageBindingPresenter.getBindingList(++page, limit, searchContent, searchStoreId);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_del_search, R.id.lyt_filter, R.id.tv_reset, R.id.tv_definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del_search:
                // Clears the search but does not reload, so the list still reflects the old text
                // until the next search or refresh.
                editSearch.setText("");
                searchContent = "";
                break;
            case R.id.lyt_filter:
                dlManage.openDrawer(navRight);
                break;
            case R.id.tv_reset:
                // Clears both search fields and both store ids, then reloads from page 1 with no
                // filters. Setting editSearch to "" also runs its watcher, which copies the same
                // empty text back into the drawer field.
                editRightSearch.setText("");
                editStore.setText("");
                selStoreId = "";
                searchStoreId = "";
                editSearch.setText("");
                refresh();
                break;
            case R.id.tv_definite:
                dlManage.closeDrawer(navRight);
                // Confirm makes the drawer text the search text and mirrors it into the main
                // field, then commits the pending store selection before reloading.
                searchContent = editRightSearch.getText().toString();
                editSearch.setText(searchContent);
                searchStoreId = selStoreId;
                refresh();
                break;
        }
    }

    @Override
    public void setBindingList(List<BindingModel> data) {
        // 第一页替换列表, 之后的页追加
        if (page == 1) {
            // An empty or null first page hides the list and shows the no-record layout. An empty
            // later page keeps the list and sets the footer to the last-page message.
            refreshCommonUse.finishRefreshing();
            if (data != null && data.size() > 0) {
                rvBinding.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mManageBindingAdapter.setData(data);
            } else {
                rvBinding.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            refreshCommonUse.finishLoadmore();
            if (data != null && data.size() > 0) {
                mManageBindingAdapter.addDataList(data);
            } else {
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @Override
    public void setStoreList(List<StoreModel> data) {
        // Kept for the store-picker dialog. The dropdown shows store abbreviations in the same
        // order, so dropdown index i matches data.get(i).
        storeList = data;
        List<String> stringList = new ArrayList<>();
        for (StoreModel storeModel : data) {
            stringList.add(storeModel.getStoreAbbreviation());
        }
        SearchStoreAdapter adapter = new SearchStoreAdapter(this, stringList);
        editStore.setAdapter(adapter);
        // Picking dropdown row i only records data.get(i).getId() as the pending store; nothing is
        // reloaded.
        adapter.setSelPositionListener(i -> selStoreId = data.get(i).getId());
    }

    @Override
    public void bandingSuccess(String message, boolean result, String typeName) {
        if (result) {
            // On success, a dialog titled with the device type plus the replace-success text is
            // shown, and the list reloads from page 1 to show the new store. On failure, only the
            // message dialog is shown.
            DialogUtil.getDialog(this, typeName + getString(R.string.replace_success), message);
            refresh();
        } else {
            DialogUtil.getDialog(this, message, false);
        }
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
        // Also ends both pull animations, so an error that closes progress does not leave the
        // header or footer spinning.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
