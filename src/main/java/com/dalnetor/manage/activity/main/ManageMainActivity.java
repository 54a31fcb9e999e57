/*
 * Hosts the manager home screen. A bottom bar of five tabs switches fragments inside fl_fragment,
 * and a ManageMainPresenter fetches version, store and daily-summary data whose results come back
 * through the ManageMainContract.View callbacks. Each tab fragment is created on its first
 * selection and added with a fixed tag; after that it is only hidden or shown, so its state
 * survives tab switches. The selected index is saved with the instance state and used on
 * re-creation to re-find the fragments by tag. Store and staff changes arrive as
 * MessageStoreModifyEvent on the main thread and are pushed into the fragments that already exist.
 */
package com.dalnetor.manage.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.config.AppConstant;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.SPUtils;
import com.project.core.util.SystemUtil;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.fragment.manage.ManageFragment;
import com.dalnetor.manage.fragment.mine.ManageMineFragment;
import com.dalnetor.manage.fragment.record.ManageRecordFragment;
import com.dalnetor.manage.fragment.statistics.ManageStatisticsFragment;
import com.dalnetor.manage.fragment.warehouse.ManageWarehouseFragment;
import com.dalnetor.manage.view.ManageOperateDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.StatusBarUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理版
 */
public class ManageMainActivity extends CommonActivity implements ManageMainContract.View {

    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.iv_manage)
    ImageView ivManage;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.iv_statistics)
    ImageView ivStatistics;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    /**
     * Set in onCreate from getSupportFragmentManager; every tab transaction starts from it.
     */
    private FragmentManager mFragmentManager;

    private ManageFragment mManageFragment;
    private ManageStatisticsFragment mManageStatisticeFragment;
    /**
     * The fragment currently visible; showFragment hides it before adding or showing the next one,
     * then points it at the new tab.
     */
    private Fragment mCurrentFragment;
    private ManageMainPresenter mManageMainPresenter;
    private ManageMineFragment mManageMineFragment;
    private ManageRecordFragment mManageRecordFragment;
    private ManageWarehouseFragment mManageWarehouseFragment;
    /**
     * Only tab clicks and the restored bundle change this; showFragment reads its argument and
     * never updates the field itself.
     */
    private int mSelPosition = 0;//0 首页，1 记录，2 仓库, 3 统计， 4 我的


    /**
     * Creates the presenter on the first call and returns the same instance afterwards; initView
     * uses the field directly, so this must have run before initView.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mManageMainPresenter == null)
            mManageMainPresenter = new ManageMainPresenter(this);
        return mManageMainPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.with(this).init();

        mFragmentManager = getSupportFragmentManager();
        // On re-creation the fragment manager has already re-added the earlier tab fragments, so
        // they are looked up by the tags used when adding them instead of creating duplicates; a
        // tab never opened before gives null and is created on its first selection.
        if (savedInstanceState != null) {
            mManageFragment = (ManageFragment) mFragmentManager.findFragmentByTag("ManageFragment");
            mManageRecordFragment = (ManageRecordFragment) mFragmentManager.findFragmentByTag("ManageRecordFragment");
            mManageWarehouseFragment = (ManageWarehouseFragment) mFragmentManager.findFragmentByTag("ManageWarehouseFragment");
            // This tag must match the one used in showFragment case 3 exactly, or the restored
            // statistics fragment would not be found and a second one would be added.
            mManageStatisticeFragment = (ManageStatisticsFragment) mFragmentManager.findFragmentByTag("ManageStatisticeFragment");
            mManageMineFragment = (ManageMineFragment) mFragmentManager.findFragmentByTag("ManageMineFragment");
            mSelPosition = savedInstanceState.getInt("mSelPosition", 0);
            showFragment(mSelPosition);
        } else {
            // The version check and store-list request run only on a fresh start, not when the
            // activity is restored from saved state.
            initView();
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initView() {
        showFragment(mSelPosition);
        // Asks for the newest release for this app name, country and type; when no newer version
        // exists, or the user cancels the optional update dialog, the presenter goes on to request
        // yesterday's business summary.
        mManageMainPresenter.showLastVersion("SOGIOT", SystemUtil.getCountry(), "1");
        // The result goes into MyApplication's store list rather than to this view.
        mManageMainPresenter.getStoreList();
    }

    /**
     * Switches the visible tab in one transaction: hide the current fragment, add the target on
     * first use or show it otherwise, mark the matching icon and label selected, then commit.
     * Callers pass only 0 to 4. Example: going from tab 0 to tab 2 hides the manage fragment; the
     * warehouse fragment is added under tag ManageWarehouseFragment on the first visit and only
     * shown on later visits.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        ImageView ivBg = null;
        TextView tvBg = null;
        switch (position) {
            case 0:
                ivBg = ivManage;
                tvBg = tvManage;
                if (mManageFragment == null) {
                    mManageFragment = new ManageFragment();
                    transaction.add(R.id.fl_fragment, mManageFragment, "ManageFragment");
                } else {
                    transaction.show(mManageFragment);
                }
                mCurrentFragment = mManageFragment;
                break;
            case 1:
                ivBg = ivRecord;
                tvBg = tvRecord;

                if (mManageRecordFragment == null) {
                    mManageRecordFragment = new ManageRecordFragment();
                    transaction.add(R.id.fl_fragment, mManageRecordFragment, "ManageRecordFragment");
                } else {
                    transaction.show(mManageRecordFragment);
                }
                mCurrentFragment = mManageRecordFragment;
                break;
            case 2:
                ivBg = ivWarehouse;
                tvBg = tvWarehouse;
                // The warehouse case is delegated to showWarehouse, which updates mCurrentFragment
                // the same way the inline cases do.
                showWarehouse(transaction);
                break;
            case 3:
                ivBg = ivStatistics;
                tvBg = tvStatistics;

                if (mManageStatisticeFragment == null) {
                    mManageStatisticeFragment = new ManageStatisticsFragment();
                    transaction.add(R.id.fl_fragment, mManageStatisticeFragment, "ManageStatisticeFragment");
                } else {
                    transaction.show(mManageStatisticeFragment);
                }
                mCurrentFragment = mManageStatisticeFragment;
                break;
            case 4:
                ivBg = ivMine;
                tvBg = tvMine;

                if (mManageMineFragment == null) {
                    mManageMineFragment = new ManageMineFragment();
                    transaction.add(R.id.fl_fragment, mManageMineFragment, "ManageMineFragment");
                } else {
                    transaction.show(mManageMineFragment);
                }
                mCurrentFragment = mManageMineFragment;
                break;
        }
        setChangeBg(ivBg, tvBg);
        // commitAllowingStateLoss lets the switch commit even after state has been saved, at the
        // cost of possibly losing that change if the activity is then re-created.
        transaction.commitAllowingStateLoss();
    }

    private void showWarehouse(FragmentTransaction transaction) {
        if (mManageWarehouseFragment == null) {
            mManageWarehouseFragment = new ManageWarehouseFragment();
            transaction.add(R.id.fl_fragment, mManageWarehouseFragment, "ManageWarehouseFragment");
        } else {
            transaction.show(mManageWarehouseFragment);
        }
        mCurrentFragment = mManageWarehouseFragment;

    }

    /**
     * Clears the selected state on all five icon and label pairs, then selects only the given
     * pair, so exactly one tab is marked selected.
     */
    private void setChangeBg(ImageView ivBg, TextView tvBg) {
        ivManage.setSelected(false);
        tvManage.setSelected(false);

        ivRecord.setSelected(false);
        tvRecord.setSelected(false);

        ivWarehouse.setSelected(false);
        tvWarehouse.setSelected(false);

        ivStatistics.setSelected(false);
        tvStatistics.setSelected(false);

        ivMine.setSelected(false);
        tvMine.setSelected(false);

        ivBg.setSelected(true);
        tvBg.setSelected(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can reopen the same tab after re-creation; the fragments themselves
        // come back through the fragment manager and are re-found by tag.
        outState.putInt("mSelPosition", mSelPosition);
    }

    /**
     * Each bottom-bar layout maps to its tab index, and the index is stored before switching so
     * that onSaveInstanceState saves it.
     */
    @OnClick({R.id.lyt_manage, R.id.lyt_mine, R.id.lyt_statistics, R.id.lyt_record, R.id.lyt_warehouse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_manage:
                mSelPosition = 0;
                showFragment(0);
                break;
            case R.id.lyt_record:
                mSelPosition = 1;
                showFragment(1);
                break;
            case R.id.lyt_warehouse:
                mSelPosition = 2;
                showFragment(2);
                break;
            case R.id.lyt_statistics:
                mSelPosition = 3;
                showFragment(3);
                break;

            case R.id.lyt_mine:
                mSelPosition = 4;
                showFragment(4);
                break;
        }

    }

    @Override
    public void setUserInfo(UserModel model) {
        MyApplication.getInstance().setUserModel(model);
    }

    /**
     * After the dialog is shown, today's date in yyyy-MM-dd form is saved under
     * YESTERDAY_BUSINESS; getYesterdayBusiness compares against it and skips the request for the
     * rest of that day.
     */
    @Override
    public void setYesterdayBusiness(Map<String, String> hashMap) {
        ManageOperateDialog mManageOperateDialog = new ManageOperateDialog(getContext());
        mManageOperateDialog.setText(hashMap.get("deviceNumUsed"), hashMap.get("matlNumUsed"));
        mManageOperateDialog.show();
        SPUtils.save(this, AppConstant.YESTERDAY_BUSINESS, DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from requests 7 or 8 only reloads customer data in the manage tab; request
        // 9 also reloads the store list. The null check covers a manage tab that was never
        // created.
        if ((requestCode == 8 || requestCode == 7)
                && resultCode == 1) {
            if (mManageFragment != null)
                mManageFragment.refreshCustomer();
        }

        if (requestCode == 9 && resultCode == 1) {
            if (mManageFragment != null)
                mManageFragment.refreshCustomer();
            mManageMainPresenter.getStoreList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageStoreModifyEvent event) {
        Logger.e("onEventMainThread: ", "===>");
        if ("refresh_staff_list".equals(event.getMessage())) {
            mManageFragment.refreshStaffList();
        } else {
            mManageFragment.setStoreList(MyApplication.getInstance().getStoreModels());
            if (mManageWarehouseFragment != null) {
                mManageWarehouseFragment.initView();
            }
        }
    }

    /**
     * Returns the activity itself, so the presenter uses it for dialogs, toasts and preferences.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
