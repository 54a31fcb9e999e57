/*
 * Shows the current store's devices as a two-column grid and a horizontal strip of up to five
 * recently used ones, and walks a tapped device through the steps needed before an operation can
 * start. A tap stores the device in mSelDevice, which the following steps all read: a permission
 * check, a GPS check, enabling Bluetooth, an availability request to the presenter, a BLE scan and
 * connection, a firmware version lookup and an optional firmware upgrade. cancelUpdate then
 * records the use in the local database and opens either the camera or the customer picker,
 * depending on mType. Bluetooth state broadcasts, received between onStart and onStop, resume the
 * flow once the adapter turns on.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.project.core.config.AppConstant;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.SystemUtil;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceActivity;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DeviceModelDao;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.BlueConnectUtil;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.GpsUtil;
import com.dalnetor.sogiot.utils.Jump2PermissionSetting;
import com.dalnetor.sogiot.utils.PermissionManager;
import com.dalnetor.sogiot.utils.UmengStatistics;
import com.dalnetor.sogiot.view.DownVideoService;
import com.dalnetor.sogiot.view.HwUpdateDialogNew;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhysiatricsFragmentBase extends BaseFragment implements PhysiatricsContract.View {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.lyt_search)
    LinearLayout lytSearch;
    @BindView(R.id.rv_recently_used)
    RecyclerView rvRecentlyUsed;
    @BindView(R.id.lyt_recently_used)
    LinearLayout lytRecentlyUsed;
    @BindView(R.id.refresh_customer)
    TwinklingRefreshLayout refreshCustomer;
    @BindView(R.id.rv_all_device)
    RecyclerView rvAllDevice;
    @BindView(R.id.lyt_all_device)
    LinearLayout lytAllDevice;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    /**
     * Created lazily by getPresenter; every other method dereferences it directly, so getPresenter
     * must have run before any of them.
     */
    private PhysiatricsPresenter mPhysiatricsPresenter;
    private PhysiatricsAdapter mRecentlyUsedAdapter;
    private PhysiatricsAdapter mAllAdapter;
    private PermissionManager permissionManager;
    /**
     * The device the user last tapped; availability, connection, version reporting and
     * cancelUpdate all read their fields from it.
     */
    private DeviceModel mSelDevice;
    /**
     * Stays true until the first tap, so the permission check run from onCreateView only verifies
     * GPS and never starts Bluetooth or an availability check.
     */
    private boolean isFirst = true;
    /**
     * Rebuilt by each showLastVersionResponse; the BLE callbacks check it for null because no
     * version response may have arrived yet.
     */
    private HwUpdateDialogNew hwUpdateDialog;
    /**
     * The device singleton chosen by connectS1Blue, kept so that the later callbacks and
     * downloadSbinComplete talk to the same device.
     */
    private DeviceBase mDeviceBase;
    /**
     * Set to false while the open-GPS dialog is offered, so repeated GPS checks show a toast
     * instead of stacking dialogs; cancelling or granting permissions again resets it.
     */
    private boolean isOpenGps = true;
    private List<DeviceModel> mRecentlyUsedDevice;
    /**
     * The last list returned by the server; the recently-used query is restricted to these ids, so
     * devices that have left the store never appear in the strip.
     */
    private List<DeviceModel> mAllDeviceList;
    /**
     * 区分是否是从使用历史界面跳转过来的，如果是则去拍照，反之，到选择客户界面
     * 0:代表选择设备界面
     * 1：代表查看使用历史界面
     */
    private int mType = 0;

    /**
     * Leaves mType at 0, the device-selection mode.
     */
    public PhysiatricsFragmentBase() {

    }


    /**
     * A type of 1 gives the search bar a different margin, height and padding, and sends the user
     * to the camera after connecting instead of to customer selection.
     */
    public PhysiatricsFragmentBase(int type) {
        this.mType = type;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_physiatrics;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isFirstLoad) {
        // Binds adapters and listeners before getDevice, so the list result has adapters to fill.
        initView();
        editSearchListener();
        refreshListener();
        getDevice();
        permissions();
    }


    @Override
    public BasicsPresenter getPresenter() {
        // Lazily creates the presenter once and returns the same instance afterwards.
        if (mPhysiatricsPresenter == null)
            mPhysiatricsPresenter = new PhysiatricsPresenter(this);
        return mPhysiatricsPresenter;
    }

    private void initView() {
        if (mType == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lytSearch.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_5));
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_60);
            lytSearch.setLayoutParams(layoutParams);
            lytSearch.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
        }
        LinearLayoutManager recentlyUsedLayoutManager = new LinearLayoutManager(getContext());
        recentlyUsedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecentlyUsed.setLayoutManager(recentlyUsedLayoutManager);
        mRecentlyUsedAdapter = new PhysiatricsAdapter(getContext(), true);
        rvRecentlyUsed.setAdapter(mRecentlyUsedAdapter);
        mRecentlyUsedAdapter.setOnItemClickListener(new PhysiatricsAdapter.OnItemClickListener() {
            @Override
            public void modifyName(String deviceId, String name, int position) {
                // The trailing 1 tags the request so that modifyNameSuccess updates the
                // recently-used adapter; the grid below passes 2.
                mPhysiatricsPresenter.modifyDeviceName(position, deviceId, name, 1);
            }

            @Override
            public void itemClick(DeviceModel deviceModel) {
                clickDevice(deviceModel);
            }
        });
        // Vertical scrolling is turned off, so the two-column grid does not scroll by itself and
        // leaves scrolling to its parent.
        RecyclerView.LayoutManager allLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((StaggeredGridLayoutManager) allLayoutManager).setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rvAllDevice.setLayoutManager(allLayoutManager);
        mAllAdapter = new PhysiatricsAdapter(getContext(), false);
        rvAllDevice.setAdapter(mAllAdapter);
        mAllAdapter.setOnItemClickListener(new PhysiatricsAdapter.OnItemClickListener() {
            @Override
            public void modifyName(String deviceId, String name, int position) {
                mPhysiatricsPresenter.modifyDeviceName(position, deviceId, name, 2);
            }

            @Override
            public void itemClick(DeviceModel deviceModel) {
                clickDevice(deviceModel);
            }
        });
    }

    private void clickDevice(DeviceModel deviceModel) {
        // Stored before anything else because the GPS, Bluetooth and availability steps read the
        // selection.
        mSelDevice = deviceModel;
        // The teaching video starts downloading in the background while the connection steps go
        // on.
        downVideo(deviceModel.getTeachUrl());
        // Clearing isFirst lets openGPS go on to Bluetooth and availability this time.
        isFirst = false;
        // Tears down any earlier BlueConnectUtil session before the flow starts again for the new
        // device.
        BlueConnectUtil.getInstance().destroy();
        permissions();
    }

    private void downVideo(String url) {
        // An empty or null URL means there is no video, so nothing is downloaded.
        if (TextUtils.isEmpty(url)) return;
        // The URL-encoded URL becomes a single file name under the movies directory; for example,
        // ':' and '/' become %3A and %2F. A file already stored under that name skips the download
        // service.
        String viedoUrl = FileUtil.getFilePath(getContext(), Environment.DIRECTORY_MOVIES) + URLEncoder.encode(url);
        if (!new File(viedoUrl).exists()) {
            Intent intent = new Intent(getContext(), DownVideoService.class);
            intent.putExtra("video_url", url);
            getContext().startService(intent);
        }
    }

    private void refreshListener() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(sinaRefreshView);
        // Only pull-to-refresh is used; it reloads the device list with the current search text.
        refreshCustomer.setEnableLoadmore(false);
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDevice();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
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
                // The clear icon is shown only while the search box holds text.
                if (editable.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
            }
        };
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action re-runs the query with the current text; returning false
                // leaves the keyboard's default handling in place.
                getDevice();
                hideInput();
                return false;
            }
        });
    }

    /**
     * 拿到最近常用设备列表
     */
    private void getRecentlyUsed() {
        // Each guard returns without touching the views, so the strip keeps whatever it showed
        // before.
        if (MyApplication.getInstance().getUserModel() == null) return;
        if (mAllDeviceList == null) return;
        if (mAllDeviceList.size() == 0) return;
        if (lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;
        List<DeviceModel> mRecentlyList;
        List<String> ids = new ArrayList<>();
        // The server ids limit the local query to devices that the current list still contains.
        for (DeviceModel deviceModel : mAllDeviceList) {
            ids.add(deviceModel.getId());
        }
        // Filters by the current user, the current store and the ids above, newest UseTime first,
        // and keeps at most 5 rows.
        mRecentlyList = MyApplication.getInstance().getDaoSession().queryBuilder(DeviceModel.class)
                .where(DeviceModelDao.Properties.UserId.eq(MyApplication.getInstance().getUserModel().getId()),
                        DeviceModelDao.Properties.SeqStoreId.eq(MyApplication.getInstance().getUserModel().getStoreId()),
                        DeviceModelDao.Properties.Id.in(ids)
                ).orderDesc(DeviceModelDao.Properties.UseTime).limit(5).list();
        if (mRecentlyList != null && mRecentlyList.size() > 0) {
            try {
                // Replaces the database rows with the matching server objects so the strip shows
                // names changed since those rows were saved.
                mRecentlyList = getEqualList(mRecentlyList, mAllDeviceList);
                lytRecentlyUsed.setVisibility(View.VISIBLE);
                rvRecentlyUsed.setVisibility(View.VISIBLE);
                mRecentlyUsedAdapter.setData(mRecentlyList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lytRecentlyUsed.setVisibility(View.GONE);
            rvRecentlyUsed.setVisibility(View.GONE);
        }
    }

    /**
     * 拿到有相同设备编号的列表，把shopName 设置为全部列表中的设置上，主要是给昵称变更后，recyclerview 中的昵称字段与数据库中的不一致
     */
    private List<DeviceModel> getEqualList(List<DeviceModel> list1, List<DeviceModel> list2) {
        // Keeps list1's order, the most recent use first, and takes the first list2 entry whose
        // device number is equal; entries without a match are dropped. For example, list1 [A(01),
        // B(02)] and list2 [X(02), Y(01)] give [Y, X].
        List<DeviceModel> reList = new ArrayList<>();
        for (DeviceModel deviceModel : list1) {
            for (DeviceModel deviceModel1 : list2) {
                if (deviceModel.getDeviceNum().equals(deviceModel1.getDeviceNum())) {
                    reList.add(deviceModel1);
                    break;
                }
            }
        }
        return reList;
    }

    //拿到设备列表
    public void getDevice() {
        // The search text and the store id are sent with three empty strings; the result comes
        // back through setDeviceList. A logged-in user must exist, or getUserModel() would return
        // null here.
        mPhysiatricsPresenter.getDevices(editSearch.getText().toString(), MyApplication.getInstance().getUserModel().getStoreId(), "", "", "");
    }


    private void openGPS() {
        // With GPS off, the first call offers a dialog and later calls only show a toast until the
        // dialog is cancelled. "Open" goes to location settings with request code 4, and
        // onActivityResult runs this check again on return.
        if (!GpsUtil.isOPen(getContext())) {
            if (isOpenGps) {
                isOpenGps = false;
                new AlertDialog.Builder(getContext()).setMessage(getString(R.string.open_gps))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToastUtil.show(getString(R.string.cancel_not_available));
                                isOpenGps = true;
                            }
                        }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4);
                    }
                }).show();
            } else {
                ToastUtil.show(getString(R.string.location_service_not_open));
            }
        } else {
            if (!isFirst) {
                // Enabling Bluetooth does not continue the flow directly; the STATE_ON broadcast
                // in mStatusReceive calls availability once the adapter is on.
                if (!BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().enableBluetooth();
                } else {
                    availability();
                }
            }
        }
    }

    private void availability() {
        // Without a selection, for example a Bluetooth broadcast before any tap, nothing happens.
        if (mSelDevice == null) return;
        // The device number must equal the MAC with its colons removed, compared case-sensitively;
        // MAC AA:BB:CC:11:22:33 needs the number AABBCC112233.
        if (!mSelDevice.getDeviceNum().equals(mSelDevice.getDeviceMac().replace(":", ""))) {
            ToastUtil.show(getString(R.string.num_mac_different));
            return;
        }
        // An availability check needs a logged-in user with both an org id and a store id.
        if (MyApplication.getInstance().getUserModel() == null || TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getOrgId()) || TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getStoreId())) {
            ToastUtil.show(getString(R.string.account_store_existent));
            return;
        }
        // The request carries the device's ids and the location cached on the application.
        showProgress();
        setProgressText(getString(R.string.device_availability));
        mPhysiatricsPresenter.availability(mSelDevice.getId(), mSelDevice.getSeqStoreId(), mSelDevice.getSeqOrgId(), MyApplication.getInstance().getCity(),
                MyApplication.getInstance().getDistrict(), MyApplication.getInstance().getCountry(), MyApplication.getInstance().getProvince(), MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude());
    }

    @Override
    public void bandingSuccess(String deviceNum, boolean isFirst, String queryDeviceNum) {

    }


    @Override
    public void setStoreList(List<StoreModel> list) {
    }

    /**
     * 刷新设备列表
     */
    @Override
    public void setDeviceList(List<DeviceModel> list) {
        refreshCustomer.finishRefreshing();
        mAllDeviceList = list;
        if (list != null && list.size() > 0) {
            rvAllDevice.setVisibility(View.VISIBLE);
            lytAllDevice.setVisibility(View.VISIBLE);
            lytNoRecord.setVisibility(View.GONE);
            mAllAdapter.setData(list);
            getRecentlyUsed();
        } else {
            rvRecentlyUsed.setVisibility(View.GONE);
            rvAllDevice.setVisibility(View.GONE);
            lytRecentlyUsed.setVisibility(View.GONE);
            lytAllDevice.setVisibility(View.GONE);
            lytNoRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void continueOperate(OperateRecordTempModel operateRecordTempModel) {

    }

    @Override
    public void newOperate() {

    }

    @Override
    public void available(boolean isAvailable, DeviceModel deviceModel) {

    }

    private void deVavailable(DeviceModel deviceModel) {
        // Copies the server's fields into the selection, then picks the connection by type code.
        // T1 connects only when the device is not of the DJM source type. S3 uses the T1 singleton
        // tagged "S3". DBE2-1 opens the QR scanner with request code 10. Any other code does
        // nothing.
        mSelDevice.setUseType(deviceModel.getUseType());
        mSelDevice.setSeqAgentId(deviceModel.getSeqAgentId());
        mSelDevice.setAgentName(deviceModel.getAgentName());
        mSelDevice.setDeviceMac(deviceModel.getDeviceMac());
        mSelDevice.setDeviceTypeName(deviceModel.getDeviceTypeName());
        mSelDevice.setTeachUrl(deviceModel.getTeachUrl());
        switch (mSelDevice.getTypeCode()) {
            case "T1":
                if (mSelDevice.getDeviceFrom() != AppConstant.DJM_TYPE) {
                    T1Device.getInstance().setDeviceType("T1");
                    connectS1Blue(T1Device.getInstance());
                }
                break;
            case "S1":
                connectS1Blue(S1Device.getInstance());
                break;
            case "S3":
                T1Device.getInstance().setDeviceType("S3");
                connectS1Blue(T1Device.getInstance());
                break;
            case "DBE2-1":
                Intent intent = new Intent(getContext(), ScanQrDeviceActivity.class);
                intent.putExtra("phy_sel_seyo", mSelDevice.getDeviceNum());
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    /**
     * Used only to delay initDevice after a successful connection.
     */
    Handler handler = new Handler();

    private void connectS1Blue(DeviceBase deviceBase) {
        mDeviceBase = deviceBase;
        setProgressText(getString(R.string.blue_connecting));
        // Both listeners are attached before the scan starts, so no early connection or device
        // event is missed.
        mDeviceBase.setConnectListener(new BleConnectBase.ConnectListener() {
            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {

            }


            @Override
            public void connectStatus(boolean i) {
                closeProgress();
                // On success, initDevice runs 200 ms later instead of straight away inside the
                // connect callback; on failure the device is closed and the user is told to check
                // its Bluetooth.
                if (i) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDeviceBase.initDevice();
                        }
                    }, 200);
                } else {
                    mDeviceBase.close();
                    ToastUtil.show(getString(R.string.device_blue_is_open));
                }
            }

            @Override
            public void onDisConnected(BleDevice bleDevice) {
                // A disconnection also dismisses any upgrade dialog, since the upgrade cannot
                // continue.
                mDeviceBase.close();
                if (hwUpdateDialog != null)
                    hwUpdateDialog.dismiss();
            }

            @Override
            public void onBlueEnableState(boolean b) {

            }
        });
        mDeviceBase.setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            @Override
            public void onChangeMac(String s) {

            }


            @Override
            public void onDeviceCmd(BleMsg bleMsg) {

            }

            @Override
            public void onHandshake(BleMsg bleMsg) {

            }

            @Override
            public void onDevicveID(byte[] b) {
                // The device id is only logged; its arrival starts the version query that drives
                // the upgrade check.
                Logger.e("onDevicveID: ", DataChangeUtil.toHexString(b));
                mDeviceBase.getSoftwareVersion();
            }

            @Override
            public void onSoftwareVersion(String version) {
                Logger.e("设备版本：" + version);
                // The version, the system country and the device type go to the presenter to look
                // up the latest firmware.
                mPhysiatricsPresenter.findHardVersion(version, SystemUtil.getCountry(), mSelDevice.getSeqDeviceTypeId());
            }

            @Override
            public void onuSoftwareVersionUpgrading(int progress) {
                if (hwUpdateDialog != null)
                    hwUpdateDialog.setProgress(progress);
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int message) {
                ToastUtil.show("升级成功，请重新连接设备");
                // The new version is read from the dialog and reported before the dialog is
                // dismissed.
                if (hwUpdateDialog != null) {
                    updateSuccess(hwUpdateDialog.getHardVersion());
                    hwUpdateDialog.dismiss();
                }
            }

            @Override
            public void onuSoftwareVersionUpdateError(String message) {
                ToastUtil.show(message);
            }
        });
        // The scan is limited to the selected device's MAC.
        mDeviceBase.initScanRule(mSelDevice.getDeviceMac());
        mDeviceBase.startScanBle();
    }

    private void connectBlue(BlueConnectUtil blue) {
        setProgressText(getString(R.string.blue_connecting));
        // Only DJM-source devices go on to cancelUpdate, with a fixed version constant, after
        // connecting; for other connected devices the progress stays up.
        blue.startScanBle(mSelDevice.getTypeCode(), mSelDevice.getDeviceMac(), mSelDevice.getDeviceFrom(), new BlueConnectUtil.BlueConnectListener() {
            @Override
            public void connect(boolean isConnect) {
                if (isConnect) {
                    if (mSelDevice.getDeviceFrom() == AppConstant.DJM_TYPE) {
                        closeProgress();
                        cancelUpdate(AppConstant.DJM_VERSION_CONSTANT);
                    }
                } else {
                    closeProgress();
                    ToastUtil.show(getString(R.string.device_blue_is_open));
                }
            }

            @Override
            public void setVersion(String version) {
            }
        });
    }


    /**
     * 插入数据库
     *
     * @param deviceModel
     */
    public void insertUser(DeviceModel deviceModel) {
        // Looks for an existing row with the same device id and current user id. If one exists its
        // primary key id_ is reused and the row is updated; otherwise a new row is inserted. The
        // fresh UseTime puts the device first in the recently-used strip, which is rebuilt right
        // after.
        List<DeviceModel> list = MyApplication.getInstance().getDaoSession().queryRaw(DeviceModel.class, " where id = ? and user_Id = ?", deviceModel.getId(), MyApplication.getInstance().getUserModel().getId());
        DeviceModelDao userModelDao = MyApplication.getInstance().getDaoSession().getDeviceModelDao();
        deviceModel.setUserId(MyApplication.getInstance().getUserModel().getId());
        deviceModel.setUseTime(System.currentTimeMillis());
        if (list != null && list.size() > 0) {
            deviceModel.setId_(list.get(0).getId_());
            userModelDao.update(deviceModel);
        } else {
            userModelDao.insert(deviceModel);
        }
        getRecentlyUsed();
    }

    @Override
    public void modifyNameSuccess(String deviceName, int position, int type) {
        // Type 1 came from the recently-used strip; any other value updates the grid.
        if (type == 1) {
            mRecentlyUsedAdapter.updateName(deviceName, position);
        } else {
            mAllAdapter.updateName(deviceName, position);
        }
    }


    @Override
    public void cancelUpdate(String hardVersion) {
        // Runs both when the upgrade is declined and after a DJM connection: it records the use,
        // then builds the parameters for the next screen from mSelDevice plus the given version.
        hideProgress();
        insertUser(mSelDevice);
        Bundle bundle = new Bundle();
        DeviceOperateParamModel deviceOperateParamModel = new DeviceOperateParamModel();
        deviceOperateParamModel.setDeviceMac(mSelDevice.getDeviceMac());
        deviceOperateParamModel.setSeqDevice(mSelDevice.getId());
        deviceOperateParamModel.setDeviceNum(mSelDevice.getDeviceNum());
        deviceOperateParamModel.setDeviceNum(mSelDevice.getDeviceNum());
        deviceOperateParamModel.setDeviceTypeName(mSelDevice.getDeviceTypeName());
        deviceOperateParamModel.setSeqDeviceType(mSelDevice.getSeqDeviceTypeId());
        deviceOperateParamModel.setUseType(mSelDevice.getUseType());
        deviceOperateParamModel.setDeviceTime(mSelDevice.getDeviceTime());
        deviceOperateParamModel.setSeqDevAgent(mSelDevice.getSeqAgentId());
        deviceOperateParamModel.setDevAgentName(mSelDevice.getAgentName());
        deviceOperateParamModel.setTypeCode(mSelDevice.getTypeCode());
        deviceOperateParamModel.setTeachUrl(mSelDevice.getTeachUrl());
        deviceOperateParamModel.setDeviceFrom(mSelDevice.getDeviceFrom());
        deviceOperateParamModel.setVersion(hardVersion);
        // For use type 1, the device time also becomes the use duration.
        if (mSelDevice.getUseType() == 1) {
            //设备属于临时设备，直接可拍照
            deviceOperateParamModel.setUseDuration(mSelDevice.getDeviceTime());
        }
        // In mode 1 the customer is already known from the host activity's extras, so the camera
        // opens directly; otherwise the customer picker opens with request code 5.
        if (mType == 1) {
            UmengStatistics.customerEnterPhy(getContext());
            deviceOperateParamModel.setSeqCustomer(getActivity().getIntent().getStringExtra("customer_id"));
            deviceOperateParamModel.setCustomerName(getActivity().getIntent().getStringExtra("customer_name"));
            bundle.putSerializable("operate_device_info", deviceOperateParamModel);
            openActivity(OldCameraActivity.class, bundle);
        } else {
            UmengStatistics.deviceEnterPhy(getContext());
            Intent intent = new Intent();
            intent.setClass(getContext(), SelCustomerActivity.class);
            intent.putExtra("operate_device_info", deviceOperateParamModel);
            startActivityForResult(intent, 5);
        }
        // The S1 singleton is unbound once the next screen has been launched.
        S1Device.getInstance().unbind();
        Logger.e("操作信息：" + deviceOperateParamModel.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("返回设备列表界面");
        // Each return to this screen closes the S1 connection, so a fresh tap always starts a new
        // connection.
        S1Device.getInstance().close();
    }

    @Override
    public void updateSuccess(String hardVersion) {
        // Sends six string fields (country, deviceName, hardVersion, seqDevice, seqDeviceNum,
        // seqDeviceType) as a UTF-8 JSON body to record the device's new firmware version.
        Map<String, String> map = new HashMap<>();
        map.put("country", SystemUtil.getCountry());
        map.put("deviceName", mSelDevice.getDeviceTypeName());
        map.put("hardVersion", hardVersion);
        map.put("seqDevice", mSelDevice.getId());
        map.put("seqDeviceNum", mSelDevice.getDeviceNum());
        map.put("seqDeviceType", mSelDevice.getSeqDeviceTypeId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        mPhysiatricsPresenter.putVersion(body);
    }

    @Override
    public void downloadSbinComplete(String sbinPath) {
        // The downloaded firmware file goes to the same device object the upgrade dialog was
        // opened for.
        mDeviceBase.updateDevice(sbinPath);
    }

    @Override
    public void showLastVersionResponse(HwVersionModel hwContentModel) {
        // A new dialog is built for each response; an isForced value of 1 marks it forced. Cancel
        // moves on through cancelUpdate with the offered version, and update downloads the file
        // from the given URL as "app1.sbin".
        hwUpdateDialog = new HwUpdateDialogNew(getContext());
        hwUpdateDialog.setHwContent(hwContentModel);
        if (hwContentModel.getIsForced() == 1)
            hwUpdateDialog.setForced();
        hwUpdateDialog.setBtnClickListener(new HwUpdateDialogNew.BtnClickListener() {
            @Override
            public void cancel() {
                cancelUpdate(hwContentModel.getHardVersion());
            }

            @Override
            public void update() {
                mPhysiatricsPresenter.update(hwContentModel.getUrl(), "app1.sbin", new DownloadProgressListener() {
                    @Override
                    public void progress(long totalLength, long currentLength) {
                        Logger.e("下载数据:" + "totalLength:" + totalLength + " currentLength:" + currentLength);
                    }
                });
            }
        });
        hwUpdateDialog.show();
    }

    @Override
    public void downloadSbinError(Throwable e) {
        // A failed download closes both the dialog and the BLE connection, so the user has to tap
        // the device again.
        ToastUtil.show("下载文件出错");
        hwUpdateDialog.dismiss();
        mDeviceBase.close();
    }

    @Override
    public void showProgress() {
        showProgress(getContext());
    }

    @Override
    public void closeProgress() {
        // Also ends any pull-to-refresh; the null check covers a call made when the view is not
        // bound.
        hideProgress();
        if (refreshCustomer != null)
            refreshCustomer.finishRefreshing();
    }

    /**
     * 权限判断
     */
    private void permissions() {
        // When all permissions are granted the GPS dialog guard is reset and the GPS step runs. A
        // denial offers a jump to the app's permission settings. Requests go through the fragment,
        // so the results come back to onRequestPermissionsResult.
        PermissionManager.VerifyPermissionsCallback verifyPermissionsCallback = new PermissionManager.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {
                isOpenGps = true;
                openGPS();
            }

            @Override
            public void onPermissionDeny(final String[] deniedPermission) {
                String tip = getString(R.string.please_open_permission);
                new AlertDialog.Builder(getContext()).setMessage(tip)
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToastUtil.show(getString(R.string.cancel_not_permission));
                            }
                        }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Jump2PermissionSetting.jump2PerSetting(getActivity());
                    }
                }).show();
            }

            @Override
            public void requestPs(String[] strings) {
                requestPermissions(strings, PermissionManager.REQUEST_CODE);
            }
        };
        // Location permissions are requested along with storage because Android requires location
        // access for BLE scanning; the storage permissions also gate the recently-used query.
        String[] requestPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionManager = new PermissionManager(requestPermission);
        permissionManager.setCallbackMultiple(verifyPermissionsCallback);
        permissionManager.verifyPermissions(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissionManager is set in onCreateView, before any request can be made.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_del_search, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_search:
                // Clearing the text also hides the clear icon through the text watcher.
                editSearch.setText("");
                break;
            case R.id.iv_scan:
                // Request code 10 is shared with the DBE2-1 path; a result code of 10 is handled
                // in onActivityResult.
                Intent intent1 = new Intent(getContext(), ScanQrDeviceActivity.class);
                startActivityForResult(intent1, 10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 4:
                //如果没有打开gps，再次尝试去打开gps
                openGPS();
                break;
            case 10:
                // A result code of 10 shows the "check succeeded, start the device" dialog; other
                // results and request code 5 are ignored.
                if (resultCode == 10) {
                    DialogUtil.getDialog(getContext(), getString(R.string.check_success_start_device), false);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only STATE_ON has an effect: it continues the flow by calling availability, which does
     * nothing until a device has been selected. The other states are only logged.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which matches no state and falls to the default
                    // branch.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.e("onReceive: ", "STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.e("onReceive: ", "STATE_ON");
                            availability();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.e("onReceive: ", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Logger.e("onReceive: ", "STATE_OFF");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two must stay paired.
        getContext().unregisterReceiver(mStatusReceive);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(mStatusReceive, intentFilter);
        Logger.e("onStart: ", "======>>>");
        // Clears any progress indicator still showing when the fragment comes back into view.
        hideProgress();
    }
}
