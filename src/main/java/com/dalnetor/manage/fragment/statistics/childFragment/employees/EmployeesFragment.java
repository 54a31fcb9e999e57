/*
 * Shows the employee ranking in a vertical RecyclerView under a pull-to-refresh layout.
 * getPresenter creates the presenter lazily. onCreateView builds the adapter and immediately calls
 * presenter.getRank, so presenter must already have been set by getPresenter by then. Results
 * arrive through setRank, which stamps a date label and passes the list to the adapter. A
 * pull-to-refresh issues the same request again.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.employees;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.project.core.BasicsPresenter;
import com.project.core.util.DateUtils;
import com.dalnetor.manage.adapter.EmployeesAdapter;
import com.dalnetor.manage.entity.EmployeesModel;
import com.dalnetor.manage.fragment.statistics.RefreshFragment;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.List;

public class EmployeesFragment extends RefreshFragment implements EmployeesContract.View {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.updateTime)
    TextView updateTime;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private EmployeesAdapter employeesAdapter;
    EmployeesPresenter presenter;

    @Override
    protected TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_employees;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isRotationCreate) {
        initView();

    }

    private void initView() {
        initConsumableInventoryAdapter();
    }

    /**
     * 适配器
     */
    private void initConsumableInventoryAdapter() {

        rv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        employeesAdapter = new EmployeesAdapter(getContext());
        rv.setAdapter(employeesAdapter);
        // The divider is 1 unit thick in colour C_D4D4D4, drawn as horizontal lines between the
        // vertical items.
        rv.addItemDecoration(new RecyclerViewDivider(getContext(),  LinearLayoutManager.HORIZONTAL, 1,
                R.color.C_D4D4D4));
        // Initial load. It runs as soon as the adapter exists, so setRank always has an adapter to
        // fill.
        presenter.getRank();
    }


    @Override
    public BasicsPresenter getPresenter() {
        if (presenter == null)
            presenter = new EmployeesPresenter(this);
        return presenter;
    }

    @Override
    protected void refresh() {
        presenter.getRank();
        // Called right after the request is issued, not when the response arrives, so the refresh
        // indicator stops before new data appears.
        finishRefresh();
    }

    @Override
    public void setRank(List<EmployeesModel> data) {
        // Shows yesterday's date rather than the fetch time: the current millis minus 86,400,000
        // (1000*60*60*24), formatted yyyy-MM-dd.
        updateTime.setText("更新于：" + DateUtils.timeStampToDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyy-MM-dd"));
        // The list comes from the presenter without a null check.
        employeesAdapter.addAll(data);
    }
}
