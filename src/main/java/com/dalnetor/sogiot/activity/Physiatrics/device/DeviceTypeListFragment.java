/*
 * Shows the device type list with pull-to-refresh, an empty-state panel and a scan icon, in one of
 * two modes set by the constructor argument: 0 for entry from the main page, 1 for device
 * selection. On creation it sets up the title bar, the RecyclerView and its adapter, and the
 * refresh layout, then asks the presenter for the list, which comes back through setDeviceTypeList
 * and closeProgress. Tapping a type opens DeviceListActivity with the type id, the mode and the
 * host intent's customer name and id. The scan icon opens ScanQrDeviceActivity with request code
 * 10 and shows a dialog when it returns result code 10.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceActivity;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.PullLoadingView;

import java.util.List;

/**
 * 设备类型列表
 */

public class DeviceTypeListFragment extends BaseFragment implements DeviceTypeListContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_device_type)
    RecyclerView rvDeviceType;
    @BindView(R.id.tv_no_remind)
    TextView tvNoRemind;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.refresh_common_use)
    TwinklingRefreshLayout refreshCommonUse;
    @BindView(R.id.rl_bar)
    ConstraintLayout rlBar;
    private DeviceTypeListAdapter mDeviceTypeListAdapter;
    private DeviceTypeListPresenter mDeviceTypeListPresenter;
    private int page = 0;
    private PullLoadingView mLoadingView;
    /**
     * Stays 0 when the no-argument constructor is used, which gives the main-page title bar.
     */
    private int mType = 0;// 0 主页进入，1 设备选择进入
    public DeviceTypeListFragment(int type) {
        super();
        mType = type;
    }

    /**
     * Lets the framework recreate the fragment with no arguments; an instance made this way keeps
     * mType at 0.
     */
    public DeviceTypeListFragment() {
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_device_type;
    }

    /**
     * Order matters: initView and initRv need the bound views, refreshListener installs the footer
     * that onRefresh uses, and loadData comes last so the adapter exists when the result arrives.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        super.onCreate(savedInstanceState);
        initView();
        initRv();
        refreshListener();
        loadData();
    }

    private void initView() {
        if(mType == 1){
            tvTitle.setText("仪器选择");
        }else{
            tvTitle.setText("理疗");
        }
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_device_scan);

        // Main-page mode makes the bar taller (dp_76) with a dp_24 top padding and hides the back
        // icon; the cast means rlBar's parent must be a LinearLayout or this throws
        // ClassCastException.
        if(mType == 0){// 主页进去的
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) rlBar.getLayoutParams();
            lp.height=(int)getResources().getDimensionPixelSize(R.dimen.dp_76);
            rlBar.setLayoutParams(lp);
            rlBar.setPadding(0,(int)getResources().getDimensionPixelSize(R.dimen.dp_24),0,0);
            ivBack.setVisibility(View.GONE);
        }else{
            ivBack.setVisibility(View.VISIBLE);
        }

    }

    protected void refreshListener() {
        SinaRefreshView pullHeadView = new SinaRefreshView(getContext());
        pullHeadView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCommonUse.setHeaderView(pullHeadView);
        mLoadingView = new PullLoadingView(getContext());
        refreshCommonUse.setBottomView(mLoadingView);

        // Load-more is switched off, so onLoadMore below only runs if this is turned back on, and
        // pull-to-refresh is the only way to reload.
        refreshCommonUse.setEnableLoadmore(false);

        refreshCommonUse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh resets the page counter, restores the footer's loading text and ends
                // any load-more in progress before reloading.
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

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceType.setLayoutManager(layoutManager);
        mDeviceTypeListAdapter = new DeviceTypeListAdapter(getContext());
        mDeviceTypeListAdapter.setOnItemClickListener(new DeviceTypeListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String deviceTypeId) {
                // The customer extras are read from the host activity's intent at tap time; if
                // that intent lacks them, getStringExtra gives null and null is passed on.
                Intent intent = new Intent(getContext(), DeviceListActivity.class);
                intent.putExtra("sel_device_type_id",deviceTypeId);
                intent.putExtra("phy_enter_type",mType);// 0 主页进入，1 设备选择进入
                intent.putExtra("customer_name",getActivity().getIntent().getStringExtra("customer_name"));
                intent.putExtra("customer_id",getActivity().getIntent().getStringExtra("customer_id"));
                startActivity(intent);
            }
        });
        rvDeviceType.setAdapter(mDeviceTypeListAdapter);

    }

    /**
     * loadData does not create the presenter, so getPresenter must have run before this is first
     * called.
     */
    private void loadData() {
        mDeviceTypeListPresenter.getDeviceTypeList();
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_right:
                // 扫码添加设备，请求码 10
                startActivityForResult(new Intent(getContext(), ScanQrDeviceActivity.class), 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the scanner's result code must be 10; any other result,
        // including a cancel (result code 0), shows nothing.
        if (requestCode == 10 && resultCode == 10) {
            DialogUtil.getDialog(getContext(), getString(R.string.check_success_start_device), false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {

    }

    /**
     * Ends both the refresh and the load-more animation, so whichever gesture started the load,
     * its indicator stops.
     */
    @Override
    public void closeProgress() {
        refreshCommonUse.finishRefreshing();
        refreshCommonUse.finishLoadmore();
    }

    /**
     * A null or empty result swaps the list for the no-record panel and leaves the adapter's
     * earlier data untouched; a non-empty result is handed to the adapter, which keeps that same
     * list object.
     */
    @Override
    public void setDeviceTypeList(List<DeviceTypeModel> deviceTypeModels) {
        refreshCommonUse.finishRefreshing();
        if (deviceTypeModels == null || deviceTypeModels.size() == 0) {
            lytNoRecord.setVisibility(View.VISIBLE);
            rvDeviceType.setVisibility(View.GONE);
        } else {
            lytNoRecord.setVisibility(View.GONE);
            rvDeviceType.setVisibility(View.VISIBLE);
            mDeviceTypeListAdapter.setData(deviceTypeModels);
        }
    }

    /**
     * Creates the presenter on the first call and returns that same instance afterwards, so
     * getPresenter and loadData share one presenter.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mDeviceTypeListPresenter == null) {
            mDeviceTypeListPresenter = new DeviceTypeListPresenter(this);
        }
        return mDeviceTypeListPresenter;

    }
}
