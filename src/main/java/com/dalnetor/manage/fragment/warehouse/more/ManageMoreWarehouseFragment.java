/*
 * Shows a paged, searchable list of the organisation's stores, with pull-to-refresh and load-more.
 * initView sets up the list and adapter, requests the first page, then installs the refresh and
 * search listeners. Every request goes through the presenter using the shared page counter, which
 * loadData increments before sending. The presenter calls back into closeProgress and
 * setWarehouseStores, which reads page to decide between replacing the list for page 1 and
 * appending later pages. Typed search text is only stored and is used by the next request.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.project.core.base.BaseFragment;
import com.dalnetor.manage.entity.WarehouseStoresModel;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

public class ManageMoreWarehouseFragment extends BaseFragment implements ManageMoreWarehouseContract.View {

    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.rv_common_use)
    RecyclerView rvCommonUse;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;

    private ManageMoreWarehousePresenter mManageWarehousePresenter;
    private int limit = 10;
    /**
     * Holds the number of the last page requested. It starts at 0 so the first loadData asks for
     * page 1.
     */
    private int page = 0;
    private PullLoadingView mLoadingView;
    private ManageMoreWarehouseAdapter mManageWarehouseAdapter;
    private String orgId;
    /**
     * Stays null until the user types. After that it sends the current search text with every
     * request, including load-more pages.
     */
    private String searchContent;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_warehouse;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean b) {
        initView();

    }

    @Override
    public BasicsPresenter getPresenter() {
        // The presenter is created lazily here, and loadData uses the field directly, so this
        // method must have run before initView requests data.
        if (mManageWarehousePresenter == null) {
            mManageWarehousePresenter = new ManageMoreWarehousePresenter(this);
        }
        return mManageWarehousePresenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // Ends both the refresh and the load-more animations, whichever kind of request just
        // finished, on success or failure.
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    protected void initView() {
        // Without a user model, orgId stays null and is still sent with each request.
        if (MyApplication.getInstance().getUserModel() != null) {
            orgId = MyApplication.getInstance().getUserModel().getOrgId();
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommonUse.setLayoutManager(manager);
        mManageWarehouseAdapter = new ManageMoreWarehouseAdapter(getContext());
        rvCommonUse.setAdapter(mManageWarehouseAdapter);

        // Runs before the listeners are attached, so the first page is requested with
        // searchContent still null.
        loadData();

        refreshListener();

        editSearchListener();

    }

    private void editSearchListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box holds text. Typing only updates
                // searchContent; the list is not reloaded until an editor action or a pull
                // refresh.
                if (editable.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                searchContent = editSearch.getText().toString();
            }
        };
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, restarts at page 1 with the current text.
                // Returning false lets the editor's default handling of the action run as well.
                refreshList();
                hideInput();
                return false;
            }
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
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh first ends any load-more indicator and turns load-more back on, since
                // an earlier empty page may have turned it off.
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(true);
                mLoadingView.isRefresh();
                refreshList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });

    }

    public void refreshList() {
        // Resetting to 0 makes loadData's pre-increment send page 1. For example, after three
        // pages the counter goes from 3 to 0, then to 1.
        page = 0;
        loadData();
    }

    public void loadData() {
        // The counter moves forward before the response arrives, so it already holds the new page
        // number when setWarehouseStores runs. A failed request does not move it back, so the next
        // load-more asks for the page after it.
        mManageWarehousePresenter.getWarehouseStores(limit, ++page, orgId, searchContent);
    }

    @OnClick(R.id.iv_del_search)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_del_search) {
            // Clearing the box also fires afterTextChanged, which hides the icon and stores the
            // empty text. The list is not reloaded.
            editSearch.setText("");
            searchContent = "";
        }

    }

    @Override
    public void setWarehouseStores(List<WarehouseStoresModel> warehouseStoresModel) {
        // page is 1 only for a first page, whether from initView or a refresh, so these results
        // replace the adapter's data.
        if (page == 1) {
            refreshCommonUse.finishRefreshing();
            refreshCommonUse.setEnableLoadmore(true);
            mLoadingView.isRefresh();
            // An empty or null first page hides the list and shows the no-record layout. The
            // adapter keeps its old rows underneath.
            if (warehouseStoresModel != null && warehouseStoresModel.size() > 0) {
                rvCommonUse.setVisibility(View.VISIBLE);
                lytNoRecord.setVisibility(View.GONE);
                mManageWarehouseAdapter.setData(warehouseStoresModel);
            } else {
                rvCommonUse.setVisibility(View.GONE);
                lytNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended. An empty or null page turns off load-more and puts the
            // last_remind text in the footer, so no more pages are requested until a refresh turns
            // it back on.
            if (warehouseStoresModel != null && warehouseStoresModel.size() > 0) {
                refreshCommonUse.finishLoadmore();
                mManageWarehouseAdapter.addDataList(warehouseStoresModel);
            } else {
                refreshCommonUse.finishLoadmore();
                refreshCommonUse.setEnableLoadmore(false);
                mLoadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

}
