/*
 * Shows the detail screen for one malt material. The image, name, unit and effect come from a
 * WarehouseStoresMaltModel passed in the launching Intent. The used-this-month and total-used
 * counts arrive later from the presenter through setMaltDetail. getPresenter creates the presenter
 * lazily, but initView uses the field directly. So getPresenter must already have run, and the
 * views must already be bound, by the time super.onCreate returns; otherwise initView throws a
 * NullPointerException.
 */
package com.dalnetor.manage.activity.warehouse.malt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;
import com.dalnetor.sogiot.R;

import java.util.Map;

/**
 * 麦芽详情
 */
public class ManageMaltDetailActivity extends CommonActivity implements ManageMaltDetailContract.View{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_malt_name)
    TextView tvMaltName;
    @BindView(R.id.tv_malt_specs)
    TextView tvMaltSpecs;
    @BindView(R.id.tv_malt_effect)
    TextView tvMaltEffect;
    @BindView(R.id.tv_malt_month_consume)
    TextView tvMaltMonthConsume;
    @BindView(R.id.tv_malt_consume_count)
    TextView tvMaltConsumeCount;
    @BindView(R.id.iv_malt)
    ImageView ivMalt;

    /**
     * Created on the first getPresenter call and reused after that; initView dereferences it
     * without a null check.
     */
    private ManageMaltDetailPresenter mManageMaltDetailPresenter;
    /**
     * Taken from the "storeId" Intent extra and sent with the detail request.
     */
    private String storeId;
    private String orgId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_malt;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Lazy creation means every caller of getPresenter gets the same presenter instance.
        if (mManageMaltDetailPresenter == null){
            mManageMaltDetailPresenter = new ManageMaltDetailPresenter(this);
        }
        return mManageMaltDetailPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout, the bound views and the presenter are expected
        // to be in place.
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.malt_detail));
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        // If the caller does not pass this extra, the screen shows only its title and no request
        // is sent.
        WarehouseStoresMaltModel maltModel = (WarehouseStoresMaltModel) intent.getSerializableExtra("WarehouseStoresMaltModel");
        if (maltModel != null){
            Glide.with(this).load(maltModel.getUrlImg()).into(ivMalt);
            tvMaltName.setText(maltModel.getMatlTypeName());
            tvMaltSpecs.setText(maltModel.getMatlUnit());
            tvMaltEffect.setText(maltModel.getMatlEffect());

            // The request is keyed by the store id and the model's material type sequence; the
            // answer comes back through setMaltDetail.
            mManageMaltDetailPresenter.getWarehouseMaltDetail(storeId, maltModel.getSeqMatlType());
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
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
    public void setMaltDetail(Map<String, String> data) {
        // The "numTotalUsed" entry fills the total count and the "numUsedMonth" entry fills the
        // month count, each formatted through the total_num string.
        tvMaltConsumeCount.setText(String.format(getString(R.string.total_num), data.get("numTotalUsed")));
        tvMaltMonthConsume.setText(String.format(getString(R.string.total_num), data.get("numUsedMonth")));
    }

    /**
     * The presenter uses this context for its observer and for its toasts.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
