/*
 * Shows the customer list grouped under initial letters and loads it through AllCustomerPresenter
 * with the type given at construction. onCreateView reads the type back from the arguments, and
 * initView starts the first load and then sets up the list, pull-to-refresh and the letter side
 * bar. The presenter answers through setCustomerList, which turns the letter-to-customers map into
 * groups for CustomerListAdapter. It keeps those groups in customerListModel so the side bar can
 * find a letter's position, and closeProgress ends a running refresh.
 */
package com.dalnetor.sogiot.fragment.record;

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
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerContract;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerPresenter;
import com.dalnetor.sogiot.fragment.cutomer.CustomerListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordCustomerFragment extends BaseFragment implements AllCustomerContract.View {
    @BindView(R.id.rv_my_customer)
    RecyclerView rvCustomer;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_customer)
    TwinklingRefreshLayout refreshCustomer;
    @BindView(R.id.sbv_letter)
    SideBarView sbvLetter;
    private CustomerListAdapter mCustomerListAdapter;
    private AllCustomerPresenter mAllCustomerPresenter;
    /**
     * The default 2 is replaced by the constructor argument, which the arguments keep for a
     * fragment the system recreates through the no-argument constructor.
     */
    private int mType = 2;
    /**
     * Groups in display order, rebuilt on each setCustomerList; the side bar uses an index in this
     * list as the scroll position.
     */
    private ArrayList<CustomerListModel> customerListModel;

    public RecordCustomerFragment() {
    }

    public RecordCustomerFragment(int mType) {
        this.mType = mType;
        Bundle args = new Bundle();
        args.putInt("type", mType);
        setArguments(args);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_all_customer;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        if (null != getArguments()) {
            // The type saved by the constructor wins; without it the current mType, 2 by default,
            // is kept.
            mType = getArguments().getInt("type", mType);
        }
        initView();
    }

    private void initView() {
        // mAllCustomerPresenter is only created in getPresenter, so getPresenter must have run
        // before this view setup. The first load passes modelType as its third argument, while a
        // pull-to-refresh and refreshCustomer pass an empty string.
        mAllCustomerPresenter.getCustomerList(mType, "", "modelType");

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvCustomer.setLayoutManager(manager1);
        mCustomerListAdapter = new CustomerListAdapter(getContext());
        rvCustomer.setAdapter(mCustomerListAdapter);

        refreshListener();

        sbvLetterListener();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (null == mAllCustomerPresenter) {
            mAllCustomerPresenter = new AllCustomerPresenter(this);
        }
        return mAllCustomerPresenter;
    }

    @Override
    public void showProgress() {
    }

    private void refreshListener() {
        //刷新控件监听
        final SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        // Only pull-down refresh is used; load-more is turned off and its callback is empty.
        refreshCustomer.setEnableLoadmore(false);
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //获取客户列表
                mAllCustomerPresenter.getCustomerList(mType, "", "");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout tkRefreshLayout) {
            }
        });
    }


    private void sbvLetterListener() {
        // Scrolls to the first group whose initials equal the touched letter. A letter with no
        // group, or no data yet, leaves the list where it is.
        sbvLetter.setOnTouchingLetterChangedListener(s -> {
            if (null != customerListModel && customerListModel.size() > 0) {
                for (int i = 0; i < customerListModel.size(); i++) {
                    if (customerListModel.get(i).getInitials().equals(s)) {
                        rvCustomer.scrollToPosition(i);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void setCustomerList(Map<String, List<CustomerModel>> map) {
        // A list that arrives after the view was destroyed and unbound is dropped, as in closeProgress.
        if (null == refreshCustomer) {
            return;
        }
        refreshCustomer.finishRefreshing();
        Set<String> set = map.keySet();
        customerListModel = new ArrayList<>();
        // Groups follow the map's key iteration order, and keys with a null or empty list are left
        // out. For example, A with 2 customers, B with none and C with 1 give group A at index 0
        // and group C at index 1.
        for (String key : set) {
            if (null != map.get(key) && map.get(key).size() > 0) {
                CustomerListModel customerListModel = new CustomerListModel();
                customerListModel.setInitials(key);
                customerListModel.setCustomerModelList(map.get(key));
                this.customerListModel.add(customerListModel);
            }
        }

        if (customerListModel.size() > 0) {
            rvCustomer.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            mCustomerListAdapter.setData(customerListModel);
        } else {
            rvCustomer.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }

    }

    public void refreshCustomer(String key) {
        // Reloads with the same type and the given search key.
        mAllCustomerPresenter.getCustomerList(mType, key, "");
    }

    @Override
    public void closeProgress() {
        if (null != refreshCustomer) {
            refreshCustomer.finishRefreshing();
        }
    }


}
