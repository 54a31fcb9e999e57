/*
 * Shows a paged list of customer time records with a search box and a side drawer of filters for
 * name, store and date range. The filters last applied (searchContent, searchStoreId, startTime,
 * endTime) are kept apart from the drawer's pending inputs, and loadData sends the applied set
 * with the next page number. Pull-to-refresh, the keyboard search action, reset and confirm start
 * again from page 1, while load-more asks for the following page. The presenter replies through
 * setRecordList, which treats page 1 as a fresh list and later pages as appends, and through
 * setStoreList, which fills the store picker.
 */
package com.dalnetor.manage.fragment.record;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.project.core.base.BaseFragment;
import com.dalnetor.manage.adapter.SearchStoreAdapter;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.utils.TimesSelUtils;
import com.dalnetor.sogiot.view.PullLoadingView;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.util.ArrayList;
import java.util.List;

public class ManageRecordFragment extends BaseFragment implements ManageRecordContract.View {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.rv_manage_record)
    RecyclerView rvManageRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.edit_search_content)
    EditText editSearchContent;
    @BindView(R.id.edit_store)
    SearchPop editStore;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    @BindView(R.id.tv_right_time)
    TextView tvRightTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_definite)
    TextView tvDefinite;
    @BindView(R.id.dl_manage)
    MyDrawerLayout dlManage;
    @BindView(R.id.nav_right)
    NavigationView navRight;
    @BindView(R.id.lyt_filter)
    LinearLayout lytFilter;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    /**
     * limit is the page size sent with each request. page holds the last requested page and starts
     * at 0, so the first loadData asks for page 1.
     */
    private int limit = 10;
    private int page = 0;
    private PullLoadingView mLoadingView;
    private ManageRecordPresenter mManageRecordPresenter;
    private ManageRecordListAdapter mManageRecordListAdapter;
    /**
     * selStoreId is the store picked in the drawer but not yet applied. search copies it into
     * searchStoreId, which is what requests use.
     */
    private String selStoreId;
    private String searchStoreId;
    /**
     * The applied date range is year-month-day text taken from the drawer labels, without zero
     * padding, and is empty or null when unset.
     */
    private String startTime;
    private String endTime;
    private String searchContent;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_manage_record;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily. initView uses mManageRecordPresenter directly, so getPresenter must have
        // run before initView.
        if (null == mManageRecordPresenter) {
            mManageRecordPresenter = new ManageRecordPresenter(this);
        }
        return mManageRecordPresenter;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isFirst) {
        initView();
    }

    protected void initView() {
        ViewGroup.LayoutParams layoutParams = navRight.getLayoutParams();
        // The filter drawer takes eleven fifteenths of the screen width, for example 792 px on a
        // 1080 px screen. The multiplication comes first, so integer division only truncates the
        // final result.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 11 / 15;
        navRight.setLayoutParams(layoutParams);
        // Order matters: refreshListener creates mLoadingView, which refresh and setRecordList
        // use. The first page and the store list are requested only after the listeners are set.
        refreshListener();
        editSearchListener();
        loadData();
        mManageRecordPresenter.getStoreList();
    }

    private void editSearchListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                // Each edit in the top box is mirrored into the drawer's search field and applied
                // to searchContent at once. No request goes out until a search or refresh.
                searchContent = editSearch.getText().toString();
                editSearchContent.setText(searchContent);
            }
        };
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning false leaves the default
                // editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    hideInput();
                }
                return false;
            }
        });
    }

    /**
     * page goes back to 0 so loadData's pre-increment asks for page 1. Any pending load-more is
     * finished and the footer text is reset, so an earlier end-of-list footer does not stay.
     */
    private void refresh() {
        page = 0;
        mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
        refreshCommonUse.finishLoadmore();
        loadData();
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
                // Load-more reuses loadData, whose pre-increment asks for the next page with the
                // same applied filters.
                loadData();
            }
        });
    }

    public void loadData() {
        // ++page advances before the call, so with page at 3 the request is for page 4. The
        // arguments follow the contract's order, with endTime second and startTime last.
        mManageRecordPresenter.findCustomerRecordByOperaterId(limit, ++page, endTime, searchContent, searchStoreId, startTime);
    }

    @OnClick({R.id.iv_del_search, R.id.lyt_filter, R.id.tv_left_time, R.id.tv_right_time,
            R.id.tv_reset, R.id.tv_definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_search:
                // Clearing the top box also clears the drawer field through the text watcher. The
                // list is not reloaded until the next search.
                editSearch.setText("");
                searchContent = "";
                break;
            case R.id.lyt_filter:
                dlManage.openDrawer(navRight);
                break;
            case R.id.tv_left_time:
                selTime(true);
                break;
            case R.id.tv_right_time:
                selTime(false);
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_definite:
                search();
                break;
        }
    }

    private void selTime(boolean isLeft) {
        // The picker opens on the device's current date, which is split on "-" into year, month
        // and day ints.
        String[] stringYMD = TimesSelUtils.getDeviceTimeOfYMD().split("-");
        int y = Integer.parseInt(stringYMD[0]);
        int m = Integer.parseInt(stringYMD[1]);
        int d = Integer.parseInt(stringYMD[2]);
        TimesSelUtils.showDatePickerDialog(getContext(), true, "", y, m, d, new TimesSelUtils.OnDatePickerListener() {
            @Override
            public void onCancel() {
                // Cancelling clears the date for the chosen side, which also removes that bound at
                // the next search.
                if (isLeft) {
                    tvLeftTime.setText("");
                } else {
                    tvRightTime.setText("");
                }
            }

            @Override
            public void onConfirm(int year, int month, int day) {
                if (isLeft) {
                    // Month and day are written without padding. search later sends this label
                    // text as the time filter.
                    tvLeftTime.setText(year + "-" + month + "-" + day);
                } else {
                    tvRightTime.setText(year + "-" + month + "-" + day);
                }
            }
        });
    }

    /**
     * Clears both the shown inputs and the applied filters, then loads page 1 with no filters. The
     * drawer is not closed here.
     */
    private void reset() {
        editSearchContent.setText("");
        editSearch.setText("");
        tvLeftTime.setText("");
        tvRightTime.setText("");
        editStore.setText("");
        searchStoreId = "";
        selStoreId = "";
        searchContent = "";
        startTime = "";
        endTime = "";

        page = 0;
        loadData();
    }

    /**
     * Applies the drawer's inputs. The name is copied to the top box, the picked store becomes the
     * request store and the two date labels become the time range, then page 1 is loaded. Setting
     * editSearch fires its watcher, which writes the same text back, so both boxes stay equal.
     */
    private void search() {
        dlManage.closeDrawer(navRight);
        searchContent = editSearchContent.getText().toString();
        editSearch.setText(searchContent);
        searchStoreId = selStoreId;
        startTime = tvLeftTime.getText().toString();
        endTime = tvRightTime.getText().toString();
        page = 0;
        loadData();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Ends both the refresh and load-more animations, whichever request finished.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    @Override
    public void setRecordList(List<TimeRecordModel> mDataModelList) {
        // The layout manager and adapter are created on the first response. The adapter is
        // attached to the list only when a first page has rows.
        if (null == mManageRecordListAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvManageRecord.setLayoutManager(layoutManager);
            mManageRecordListAdapter = new ManageRecordListAdapter(getContext());
        }
        // Page 1 means a fresh query, so its rows replace the list and load-more is enabled again.
        // An empty first page hides the list and shows the no-record view instead.
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            refreshCommonUse.setEnableLoadmore(true);
            mLoadingView.setLoadingVisible(getString(R.string.pull_loading));
            if (mDataModelList.size() > 0) {
                rvManageRecord.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                rvManageRecord.setAdapter(mManageRecordListAdapter);
                mManageRecordListAdapter.setData(mDataModelList);
            } else {
                rvManageRecord.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // A later page with no rows marks the end: load-more is turned off and the footer
            // shows last_remind until a refresh sets it back.
            if (mDataModelList != null && mDataModelList.size() > 0) {
                refreshCommonUse.finishLoadmore();
                mManageRecordListAdapter.addDataList(mDataModelList);
            } else {
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }

    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        List<String> stringList = new ArrayList<>();
        // Store abbreviations are listed in the order received, so position i from the picker maps
        // straight to list.get(i) for the store id.
        for (StoreModel storeModel : list) {
            stringList.add(storeModel.getStoreAbbreviation());
        }
        SearchStoreAdapter adapter = new SearchStoreAdapter(getContext(), stringList);
        editStore.setAdapter(adapter);
        adapter.setSelPositionListener(new SearchStoreAdapter.SelPositionListener() {
            @Override
            public void selPosition(int i) {
                // Only the pending store id changes; it takes effect when search runs.
                selStoreId = list.get(i).getId();
            }
        });
    }
}
