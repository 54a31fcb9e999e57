/*
 * Shows a single warehouse device. The header fields are filled at once from the serialized model
 * passed in the Intent. The presenter then fetches usage counts and durations, which arrive in
 * setDeviceDetail. getPresenter creates the presenter lazily, but initView reads
 * mManageDeviceDetailPresenter directly, so getPresenter must already have run before initView.
 * Progress display and the back button map onto the base activity's helpers and finish().
 */
package com.dalnetor.manage.activity.warehouse.device;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DateUtils;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.sogiot.R;

import java.util.Map;

public class ManageDeviceDetailActivity extends CommonActivity implements ManageDeviceDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_use_count)
    TextView tvUseCount;
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_month_duration)
    TextView tvMonthDuration;
    @BindView(R.id.iv_device_img)
    ImageView ivDeviceImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sale_type)
    TextView tvSaleType;

    /**
     * Set only by getPresenter; initView reads it directly.
     */
    private ManageDeviceDetailPresenter mManageDeviceDetailPresenter;
    private String storeId;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_device_detail;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageDeviceDetailPresenter == null) {
            mManageDeviceDetailPresenter = new ManageDeviceDetailPresenter(this);
        }
        return mManageDeviceDetailPresenter;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.device_detail));
        // Intent extras: "storeId" and the device model under the key
        // "WarehouseStoresDevicesModel".
        storeId = getIntent().getStringExtra("storeId");
        WarehouseStoresDevicesModel warehouseStoresDevicesModel = (WarehouseStoresDevicesModel) getIntent().getSerializableExtra("WarehouseStoresDevicesModel");
        // Without the model no field is filled and no detail request is made.
        if (warehouseStoresDevicesModel != null) {
            Glide.with(this).load(warehouseStoresDevicesModel.getUrlImg()).into(ivDeviceImg);
            tvDeviceName.setText(warehouseStoresDevicesModel.getDeviceTypeName());
            tvDeviceNumber.setText(warehouseStoresDevicesModel.getDeviceNum());
            // saleType 0 shows full payment and permanent use in dark text. Any other value shows
            // a lease in orange, and useType then chooses between an expiry date and a
            // remaining-use count.
            if (warehouseStoresDevicesModel.getSaleType() == 0) {
                tvExpireTime.setText(getString(R.string.device_expire_time));
                tvTime.setText(getString(R.string.permanent_use));
                tvTime.setTextColor(getResources().getColor(R.color.C_333333));
                tvSaleType.setText(getString(R.string.device_full_payment));
            } else {
                tvTime.setTextColor(getResources().getColor(R.color.C_FE6302));
                tvSaleType.setText(getString(R.string.device_lease));
                if (warehouseStoresDevicesModel.getUseType() == 0) { //使用时长
                    tvExpireTime.setText(getString(R.string.device_expire_time));
                    // Formats the expiry with the pattern "yyyy年MM月dd日" and appends surplus_day
                    // filled with the remaining day count.
                    tvTime.setText(DateUtils.StringToDay(warehouseStoresDevicesModel.getTmeExpire(),"yyyy年MM月dd日")
                            + String.format(getString(R.string.surplus_day), warehouseStoresDevicesModel.getNumRemainDay()));
                } else {  //使用次数
                    tvExpireTime.setText(getString(R.string.remaining_times));
                    tvTime.setText(String.format(getString(R.string.surplus_num), warehouseStoresDevicesModel.getNumRemain()));
                }
            }
            // The detail request is keyed by the Intent's store id and the model's device id.
            mManageDeviceDetailPresenter.getWarehouseDeviceDetail(storeId, warehouseStoresDevicesModel.getId());
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void setDeviceDetail(Map<String, String> deviceUseInfo) {
        // numUsed and numUsedMonth are inserted as strings into the total_num template.
        tvUseCount.setText(String.format(getString(R.string.total_num), deviceUseInfo.get("numUsed")));
        tvMonthCount.setText(String.format(getString(R.string.total_num), deviceUseInfo.get("numUsedMonth")));
        // Durations are parsed as whole seconds, so a missing or non-numeric value makes
        // Long.parseLong throw. For example, "3600" passes 3600 seconds to getSecondsToTime for
        // display.
        Long totalTime = Long.parseLong(deviceUseInfo.get("numUsedDuration"));
        Long monthTime = Long.parseLong(deviceUseInfo.get("numUsedDurationMonth"));
        String total = DateUtils.getSecondsToTime(totalTime);
        String month = DateUtils.getSecondsToTime(monthTime);
        tvTotalCount.setText(total);
        tvMonthDuration.setText(month);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
