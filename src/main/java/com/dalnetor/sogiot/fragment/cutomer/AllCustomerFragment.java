/*
 * Shows customers grouped under initial letters in a pull-to-refresh list, with a letter sidebar
 * for jumping between groups. onCreateView restores type, record flag and model type from the
 * arguments. initView then asks the presenter for the list with an empty key and wires the
 * adapter, refresh header and sidebar. The presenter answers through setCustomerList, which
 * rebuilds customerListModel and the sidebar letters. Pull-to-refresh and refreshCustomerList
 * repeat the request with the key held in mKey. initView uses mAllCustomerPresenter without
 * creating it, so getPresenter must have run first.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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

public class AllCustomerFragment extends BaseFragment implements AllCustomerContract.View {

    @BindView(R.id.rv_my_customer)
    protected RecyclerView rvCustomer;

    @BindView(R.id.lyt_no_record)
    protected LinearLayout lytNoRecord;

    @BindView(R.id.sbv_letter)
    protected SideBarView sbvLetter;

    @BindView(R.id.refresh_customer)
    protected TwinklingRefreshLayout refreshCustomer;

    /**
     * Created lazily in getPresenter and used for every list request.
     */
    protected AllCustomerPresenter mAllCustomerPresenter;

    private LinearLayoutManager mLayoutManager;

    private CustomerListAdapter mCustomerListAdapter;
    /**
     * Groups rebuilt by setCustomerList; the sidebar listener searches it by initials and scrolls
     * to the matching index as an adapter position.
     */
    private ArrayList<CustomerListModel> customerListModel;

    /**
     * Last search key; null until refreshCustomerList or setKey sets it, and reused by
     * pull-to-refresh.
     */
    public String mKey;
    private String mDeviceId;
    /**
     * Request type sent to the server; it stays 1 unless a constructor or the arguments set it.
     */
    private int mType = 1;

    private boolean isEnterRecord = false;   //是否进入记录列表
    /**
     * Index of the group last chosen on the sidebar; onScrolled skips highlighting while the first
     * visible item equals it, and the start value of -1 never matches a position.
     */
    private int mOldSelPosition = -1;
    private String modelType;

    public AllCustomerFragment() {

    }

    /**
     * If Android re-creates this fragment it calls the no-arg constructor; type, isEnterRecord and
     * modelType then come back from the arguments in onCreateView.
     */
    public AllCustomerFragment(int type) {
        this.mType = type;
        keepArguments();
    }

    public AllCustomerFragment(int type, boolean isEnterRecord) {
        this.mType = type;
        this.isEnterRecord = isEnterRecord;
        keepArguments();
    }

    public AllCustomerFragment(int type, boolean isEnterRecord, String modelType) {
        this.mType = type;
        this.isEnterRecord = isEnterRecord;
        this.modelType = modelType;
        keepArguments();
    }

    /**
     * Stores the constructor values in the arguments Bundle so that a fragment re-created through
     * the no-arg constructor gets them back; a null modelType is stored as null.
     */
    private void keepArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", mType);
        arguments.putBoolean("isEnterRecord", isEnterRecord);
        arguments.putString("modelType", modelType);
        setArguments(arguments);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_all_customer;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isFirstVisible) {
        // With no arguments (no-arg constructor), the field defaults stay: type 1, no record
        // entry, null model type.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            isEnterRecord = getArguments().getBoolean("isEnterRecord");
            modelType = getArguments().getString("modelType");
        }
        initView();
    }

    protected void initView(){
        // The request is sent before the adapter exists; setCustomerList builds the layout manager
        // and adapter itself if they are still null when the result arrives.
        mAllCustomerPresenter.getCustomerList(mType, "", modelType);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvCustomer.setLayoutManager(mLayoutManager);
        mCustomerListAdapter = new CustomerListAdapter(getContext());
        mCustomerListAdapter.setEnterRecord(isEnterRecord);
        rvCustomer.setAdapter(mCustomerListAdapter);
        refreshListener();
        sbvLetterListener();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mAllCustomerPresenter == null)
            mAllCustomerPresenter = new AllCustomerPresenter(this);
        return mAllCustomerPresenter;
    }

    protected void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        //设置下拉刷新文字颜色
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        // Only pull-down refresh is used, so onLoadMore below stays empty.
        refreshCustomer.setEnableLoadmore(false);
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Repeats the last search with mKey, which is null if no key was ever set, whereas
                // initView sends an empty key.
                refreshCustomerList(mKey);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    protected void sbvLetterListener() {
        sbvLetter.setOnTouchingLetterChangedListener(letter -> {
            // No groups loaded yet, so there is nothing to scroll to.
            if (customerListModel == null || customerListModel.size() <= 0) return;
            for (int i = 0; i < customerListModel.size(); i++) {
                // Linear search by initial: if letter "C" matches the third group, index 2 is
                // scrolled to the top and stored in mOldSelPosition. A letter with no group leaves
                // the list where it is.
                if (customerListModel.get(i).getInitials().equals(letter)) {
                    mOldSelPosition = i;
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        rvCustomer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in initView or setCustomerList.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Highlights the sidebar entry at the top visible group's index, which lines up
                // because letters and groups are built in the same order. When it equals the
                // position just chosen by touch, the sidebar keeps the touched state.
                if (mOldSelPosition != firstVisibleItemPosition)
                    sbvLetter.setChoose(firstVisibleItemPosition);
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
        // The field is null once the views are unbound, so a late callback does nothing.
        if (refreshCustomer != null) {
            refreshCustomer.finishRefreshing();
        }
    }

    @Override
    public void setCustomerList(Map<String, List<CustomerModel>> map) {
        // map must be non-null. Both branches replace the previous list, so an empty result hides
        // the list and sidebar. A list that arrives after the view was destroyed and unbound is dropped.
        if (refreshCustomer == null) {
            return;
        }
        refreshCustomer.finishRefreshing();
        // Groups follow the map's iteration order, which sets both the list order and the sidebar
        // order.
        Set<String> keys = map.keySet();
        List<String> letters = new ArrayList<>();
        customerListModel = new ArrayList<>();
        for (String key : keys) {
            //首字母下有数据
            if (map.get(key) != null && map.get(key).size() > 0) {
                CustomerListModel model = new CustomerListModel();
                model.setInitials(key);
                model.setCustomerModelList(map.get(key));
                customerListModel.add(model);
                letters.add(key);
            }
        }
        if (customerListModel.size() > 0) {
            rvCustomer.setVisibility(View.VISIBLE);
            sbvLetter.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            sbvLetter.setLetter(letters);
            // Used when no adapter exists yet; it builds the same layout manager and adapter that
            // initView does.
            if (mCustomerListAdapter == null) {
                mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                rvCustomer.setLayoutManager(mLayoutManager);
                mCustomerListAdapter = new CustomerListAdapter(getContext());
                mCustomerListAdapter.setEnterRecord(isEnterRecord);
            }
            // The adapter is attached again on every non-empty result before setData pushes the
            // new groups.
            rvCustomer.setAdapter(mCustomerListAdapter);
            mCustomerListAdapter.setData(customerListModel);
        } else {
            rvCustomer.setVisibility(View.GONE);
            sbvLetter.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The key is stored first so that a later pull-to-refresh repeats this same search.
     */
    public void refreshCustomerList(String key) {
        mKey = key;
        mAllCustomerPresenter.getCustomerList(mType, key, modelType);
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Only stores the key; no request is made until refreshCustomerList or a pull-to-refresh.
     */
    public void setKey(String key) {
        mKey = key;
    }
}
