/*
 * Hosts a four-tab bottom bar that swaps fragments inside one container, and prompts some users to
 * pick a service store at most once per day. A tab click sets mSelPosition and calls showFragment.
 * showFragment hides the current fragment, adds or shows the chosen one under a fixed tag, and
 * marks the matching icon and label as selected. Those tags let onCreate find the same fragments
 * again after recreation. MainPresenter is driven through MainContract.View: the store dialog asks
 * it for mechanism and store lists, and results come back through setMechanismList, setStoreList
 * and setUserInfo.
 */
package com.dalnetor.sogiot.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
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
import com.project.core.util.SPUtils;
import com.project.core.util.SystemUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceTypeListFragment;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.fragment.cutomer.CustomerFragment;
import com.dalnetor.sogiot.fragment.mine.MineFragment;
import com.dalnetor.sogiot.fragment.record.RecordFragment;
import com.dalnetor.sogiot.utils.StatusBarUtils;
import com.dalnetor.sogiot.view.SelServiceStoreDialog;

import java.util.List;

public class MainActivity extends CommonActivity implements MainContract.View {


    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.iv_physiatrics)
    ImageView ivPhysiatrics;
    @BindView(R.id.tv_physiatrics)
    TextView tvPhysiatrics;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    private CustomerFragment mCustomerFragment;
    private DeviceTypeListFragment mDeviceTypeListFragment;
    private RecordFragment mRecordFragment;
    private MainPresenter mMainPresenter;
    private MineFragment mMineFragment;
    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Bundle key under which onSaveInstanceState stores the selected tab and onCreate reads it
     * back.
     */
    private final String SEL_POSITION = "sel_position";
    /**
     * Index of the selected tab: 0 customer, 1 device types, 2 record, 3 mine. These match the
     * cases in showFragment and onViewClicked.
     */
    private int mSelPosition = 0;
    /**
     * setUserInfo and setMechanismList need this to be non-null, so initSelServiceDialog must run
     * in onCreate before any presenter result arrives.
     */
    private SelServiceStoreDialog selServiceStoreDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        // The dialog and its listener are built first, so they exist before any presenter callback
        // can reach setUserInfo or setMechanismList.
        initSelServiceDialog();
        mFragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager already holds the restored fragments. Looking them up
        // by the tags showFragment used makes showFragment show them instead of adding second
        // copies. The version check and database search in initView are skipped on this path.
        if (savedInstanceState != null) {
            mSelPosition = savedInstanceState.getInt(SEL_POSITION, 0);
            mCustomerFragment = (CustomerFragment) mFragmentManager.findFragmentByTag("CustomerFragment");
            mDeviceTypeListFragment = (DeviceTypeListFragment) mFragmentManager.findFragmentByTag("DeviceTypeListFragment");
            mRecordFragment = (RecordFragment) mFragmentManager.findFragmentByTag("RecordFragment");
            mMineFragment = (MineFragment) mFragmentManager.findFragmentByTag("MineFragment");
            // Reopens the saved tab; for example, a saved 2 shows the restored RecordFragment and
            // selects the record icon and label.
            showFragment(mSelPosition);
        } else {
            initView();
        }
        // Runs on both creation paths; onDestroy unregisters this same receiver instance.
        updateReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main; //根布局
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily, so repeated calls return the same presenter, which initView and the
        // dialog listener reach through the field.
        if (mMainPresenter == null) {
            mMainPresenter = new MainPresenter(this);
        }
        return mMainPresenter;
    }


    /**
     * Runs only on first creation. It reads mMainPresenter directly, and only getPresenter assigns
     * that field, so getPresenter must have been called before this.
     */
    private void initView() {
        showFragment(mSelPosition);
        mMainPresenter.showLastVersion("SOGIOT", SystemUtil.getCountry(), "1");
        // When lacksPermissions reports true for the storage permissions, searchNetDb is skipped;
        // the version check above still runs.
        if (lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        mMainPresenter.searchNetDb();
    }

    /**
     * 接收更新广播
     */
    @SuppressLint("NewApi")
    private void updateReceiver() {
        // Refreshes whichever of the customer and record fragments have been created; a tab never
        // opened is skipped.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mCustomerFragment != null) {
                    mCustomerFragment.refreshCustomer();
                }
                if (mRecordFragment != null) {
                    mRecordFragment.refreshCustomer();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        // UPDATE_USER_INFO is the only action this receiver matches.
        filter.addAction(AppConstant.UPDATE_USER_INFO);
        registerReceiver(mBroadcastReceiver, filter);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can reopen the same tab after recreation.
        outState.putInt(SEL_POSITION, mSelPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in updateReceiver.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        // Reports only whether the GPS provider is enabled; other location providers are not
        // checked.
        LocationManager locationManager
                = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * 跳转GPS设置
     */
    private void openGPSSettings() {
        // Does nothing when GPS is already on. Otherwise it shows a dialog that cannot be
        // dismissed by tapping outside, offering to open location settings.
        if (checkGPSIsOpen()) { // 定位是否开启
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.warm_remind))
                    .setMessage(getString(R.string.get_location))
                    // 取消选项
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                    // 确定选项
                    .setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request code 1 brings the result back to onActivityResult,
                                    // which calls openGPSSettings again. The prompt therefore
                                    // repeats until GPS is on or the user picks cancel.
                                    startActivityForResult(intent, 1);
                                }
                            }).setCancelable(false).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            openGPSSettings();
        } else if (requestCode == 2 && resultCode == 1) {
            if (mCustomerFragment != null) {
                mCustomerFragment.refreshCustomer();
            }
        }
    }

    @Override
    public void setUserInfo(UserModel userModel) {
        // Stores the user on the application singleton, where showServiceStoreDialog and
        // setMechanismList read it. The store dialog is then closed if it is showing.
        MyApplication.getInstance().setUserModel(userModel);
        if (selServiceStoreDialog.isShowing()) {
            selServiceStoreDialog.dismiss();
        }
    }

    @Override
    public void setStoreList(List<StoreModel> storeList) {
        // Creates a dialog only if none exists; such a dialog has no listener attached, unlike the
        // one built by initSelServiceDialog.
        if (selServiceStoreDialog == null) {
            selServiceStoreDialog = new SelServiceStoreDialog(MainActivity.this);
        }
        selServiceStoreDialog.setStoreList(storeList);
    }

    /**
     * Builds the dialog at most once and routes its three requests to the presenter.
     * modifyServiceId ignores userId and passes only storeId.
     */
    private void initSelServiceDialog() {
        if (selServiceStoreDialog == null) {
            selServiceStoreDialog = new SelServiceStoreDialog(MainActivity.this);
            selServiceStoreDialog.setGetStoreListListener(new SelServiceStoreDialog.GetStoreListListener() {
                @Override
                public void getMechanismIdList() {
                    mMainPresenter.getMechanismList();
                }

                @Override
                public void getStoreList(String orgId) {
                    mMainPresenter.getStoreList(orgId);
                }

                @Override
                public void modifyServiceId(String userId, String storeId) {
                    mMainPresenter.toggleServiceStore(storeId);
                }
            });
        }
    }

    @Override
    public void setMechanismList(List<MechanismModel> mechanismList) {
        // Only a non-empty list for a user whose special flag is non-zero reaches the dialog.
        // Saving today's date under SEL_SERVICE_STORE marks the prompt as done, so
        // showServiceStoreDialog will not reopen it until the formatted date changes.
        if (mechanismList != null && mechanismList.size() > 0 && MyApplication.getInstance().getUserModel() != null
                && MyApplication.getInstance().getUserModel().getSpecial() != 0) {
            selServiceStoreDialog.setMechanism(mechanismList);
            SPUtils.save(MainActivity.this, AppConstant.SEL_SERVICE_STORE,
                    DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        }

    }

    @Override
    public void showServiceStoreDialog() {
        if (MyApplication.getInstance().getUserModel() != null
                && MyApplication.getInstance().getUserModel().getSpecial() != 0) {
            String date = SPUtils.get(getContext(), AppConstant.SEL_SERVICE_STORE, "");
            // Compares the saved date string with today's yyyy-MM-dd. A value saved yesterday
            // differs, so the dialog opens; once setMechanismList has saved today's date, they
            // match and nothing happens.
            if (!date.equals(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                initSelServiceDialog();
                if (!selServiceStoreDialog.isShowing()) {
                    // Lists are requested only when the user has an orgId, but the dialog is shown
                    // either way.
                    if (MyApplication.getInstance().getUserModel().getOrgId() != null) {
                        mMainPresenter.getMechanismList();
                        mMainPresenter.getStoreList(MyApplication.getInstance().getUserModel().getOrgId());
                    }

                    selServiceStoreDialog.show();
                }
            }
        }
    }

    @OnClick({R.id.lyt_customer, R.id.lyt_physiatrics, R.id.lyt_record, R.id.lyt_mine})
    public void onViewClicked(View view) {
        // Each case stores its index before switching, so onSaveInstanceState saves the latest
        // choice.
        switch (view.getId()) {
            case R.id.lyt_customer:
                mSelPosition = 0;
                showFragment(0);
                break;
            case R.id.lyt_physiatrics:
                mSelPosition = 1;
                showFragment(1);
                break;
            case R.id.lyt_record:
                mSelPosition = 2;
                showFragment(2);
                break;
            case R.id.lyt_mine:
                mSelPosition = 3;
                showFragment(3);
                break;
        }
    }

    /**
     * 切换页面
     */
    private void showFragment(int position) {
        // Fragments are kept alive and toggled with hide and show, so each is added only once
        // under its tag and keeps its state across tab switches.
        ImageView imageView = null;
        TextView textView = null;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            // If the same tab is chosen again, the hide and the show in this one transaction leave
            // it visible.
            transaction.hide(mCurrentFragment);
        }
        switch (position) {
            case 0:
                imageView = ivCustomer;
                textView = tvCustomer;
                if (mCustomerFragment == null) {
                    mCustomerFragment = new CustomerFragment();
                    transaction.add(R.id.fl_fragment, mCustomerFragment, "CustomerFragment");
                } else {
                    transaction.show(mCustomerFragment);
                }
                mCurrentFragment = mCustomerFragment;
                break;
            case 1:
                imageView = ivPhysiatrics;
                textView = tvPhysiatrics;
                if (mDeviceTypeListFragment == null) {
                    // The device type list is created with argument 0.
                    mDeviceTypeListFragment = new DeviceTypeListFragment(0);
                    transaction.add(R.id.fl_fragment, mDeviceTypeListFragment, "DeviceTypeListFragment");
                } else {
                    transaction.show(mDeviceTypeListFragment);
                }
                mCurrentFragment = mDeviceTypeListFragment;
                break;
            case 2:
                imageView = ivRecord;
                textView = tvRecord;
                if (mRecordFragment == null) {
                    mRecordFragment = new RecordFragment();
                    transaction.add(R.id.fl_fragment, mRecordFragment, "RecordFragment");
                } else {
                    transaction.show(mRecordFragment);
                }
                mCurrentFragment = mRecordFragment;
                break;
            case 3:
                imageView = ivMine;
                textView = tvMine;
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fl_fragment, mMineFragment, "MineFragment");
                } else {
                    transaction.show(mMineFragment);
                }
                mCurrentFragment = mMineFragment;
                break;
        }
        setChangeBg(imageView, textView);
        // commitAllowingStateLoss lets the switch run even after state has been saved, accepting
        // that this transaction may be lost rather than throwing.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 切换底部图片及文字显示状态
     */
    private void setChangeBg(ImageView iv, TextView tv) {
        // Clears all eight views before selecting the given pair, so only one tab appears
        // selected.
        ivCustomer.setSelected(false);
        tvCustomer.setSelected(false);
        ivPhysiatrics.setSelected(false);
        tvPhysiatrics.setSelected(false);
        ivRecord.setSelected(false);
        tvRecord.setSelected(false);
        ivMine.setSelected(false);
        tvMine.setSelected(false);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; showServiceStoreDialog uses it to read preferences.
        return this;
    }

}
