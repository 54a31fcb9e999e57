/*
 * Lists a user's devices, either for the current store or for all stores, shows up to five
 * recently used ones taken from the local database, and then takes a chosen device through a
 * Bluetooth connection and into the device page. A device click checks the device's store and then
 * runs permissions, then openGPS, then Bluetooth enabling, then connectDevice. connectDevice picks
 * a device singleton by type code, and connectS1Blue wires its listeners and starts scanning.
 * After the connection come device init, the handshake, a software version read and a server
 * version check. That check leads either to the firmware update dialog or straight to
 * cancelUpdate, which runs the availability check and stores a DevicePageJumpModel in
 * MyApplication for the later contract callbacks to jump with. mSelDevice, mDeviceBase, the list
 * mode in type and one Handler are shared across all these steps, and every delayed step is posted
 * on that Handler.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BaseApplication;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.project.core.config.AppConstant;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.SPUtils;
import com.project.core.util.SystemUtil;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.control.DataConversion;
import com.dalnetor.bledevicelibrary.bledevice.control.DataInterceptionConversion;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k1.K1Device;
import com.dalnetor.bledevicelibrary.bledevice.k13.K13Device;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.bledevicelibrary.bledevice.k3.K3Device;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4Device;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8Device;
import com.dalnetor.bledevicelibrary.bledevice.q1.Q1Device;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;
import com.dalnetor.bledevicelibrary.bledevice.s5.S5Device;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoMiniDevice;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.EncryptionCalculate;
import com.dalnetor.manage.view.store.ManageBindingStoreSelDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceActivity;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DeviceModelDao;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TeachVideo;
import com.dalnetor.sogiot.utils.BlueConnectUtil;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.GpsUtil;
import com.dalnetor.sogiot.utils.Jump2PermissionSetting;
import com.dalnetor.sogiot.utils.PermissionManager;
import com.dalnetor.sogiot.utils.UmengStatistics;
import com.dalnetor.sogiot.view.CustomDialog;
import com.dalnetor.sogiot.view.DownVideoService;
import com.dalnetor.sogiot.view.HwUpdateDialogNew;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the contract's view side: the presenter is driven from here, and its results come
 * back through the overridden contract methods further down.
 */
public class PhysiatricsFragment extends BaseFragment implements PhysiatricsContract.View {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.rv_recently_used)
    RecyclerView rvRecentlyUsed;
    @BindView(R.id.rv_all_device)
    RecyclerView rvAllDevice;
    @BindView(R.id.lyt_search)
    LinearLayout lytSearch;
    @BindView(R.id.lyt_recently_used)
    LinearLayout lytRecentlyUsed;
    @BindView(R.id.lyt_all_device)
    LinearLayout lytAllDevice;
    @BindView(R.id.lyt_no_record)
    LinearLayout lytNoRecord;
    @BindView(R.id.tv_no_remind)
    TextView tv_no_remind;
    @BindView(R.id.refresh_customer)
    TwinklingRefreshLayout refreshCustomer;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.current_shop_layout)
    LinearLayout current_shop_layout;
    @BindView(R.id.all_shop_layout)
    LinearLayout all_shop_layout;
    @BindView(R.id.iv_qr_search)
    ImageView iv_qr_search;
    /**
     * Two adapters of the same class: a horizontal strip for recently used devices and a
     * two-column grid for every device. setType always pushes the same list mode into both.
     */
    private PhysiatricsAdapter mRecentlyUsedAdapter, mAllAdapter;
    private PhysiatricsPresenter mPhysiatricsPresenter;
    /**
     * Starts true, so the permissions() call from onCreateView only goes as far as the GPS check.
     * clickDevice clears it, and after that a granted permission set or an enabled GPS continues
     * on to the Bluetooth connection.
     */
    private boolean isFirst = true;
    private SearchPop editStore;
    /**
     * Filled by setStoreList, which answers getStoreList2 from initView. It stays null until that
     * answer arrives, and it is what the store picker in clickDevice shows.
     */
    private List<StoreModel> storeList;
    private PermissionManager permissionManager;//权限验证
    /**
     * Keeps the GPS prompt from being shown twice. openGPS clears it when it shows the dialog;
     * cancelling the dialog or a full permission grant sets it back to true.
     */
    private boolean isOpenGps = true;
    /**
     * The device the user chose in clickDevice. During the connection its MAC and device number
     * are overwritten with values read from the connected device, and later steps read them back
     * for version checks, availability and the local use record.
     */
    private DeviceModel mSelDevice;
    /**
     * Set only in connectS1Blue to the singleton that connectDevice chose, so every listener,
     * runnable and contract callback that uses it expects a connection attempt to have been
     * started first.
     */
    private DeviceBase mDeviceBase;
    /**
     * mAllDeviceList is replaced by each setDeviceList call, and getRecentlyUsed both filters and
     * remaps against it.
     */
    private List<DeviceModel> mAllDeviceList,mRecentlyUsedDevice;
    private int mType = 0;//0,1,渠道;0为默认,1为顾客页面跳转
    /**
     * Read from the hosting activity's intent and passed as the type filter to both device
     * queries. It is null when the extra is absent.
     */
    private String mDeviceTypeId;
    /**
     * Created lazily on the first click on a device from another store, then reused.
     */
    private ManageBindingStoreSelDialog mManageBindingStoreSelDialog;
    /**
     * Single handler for all delayed work: the post-Bluetooth-on connect, the delayed initDevice,
     * the version request and the post-update restart wait. onDestroy clears all of it.
     */
    Handler handler = new Handler();
    /**
     * Also chooses between getDevice and getDevice2 on refresh, search, scan result and successful
     * rebinding.
     */
    private int type = 1;//1为当前门店,2为所有门店
    /**
     * A new dialog is built for each version response. onResume leaves the device connection open
     * while this dialog is showing.
     */
    private HwUpdateDialogNew hwUpdateDialog;

    /**
     * 接收蓝牙开关状态广播，蓝牙打开后连接设备
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_STATE_CHANGED is registered in onStart, so this outer switch has a
            // single case.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches none of the adapter states, so
                    // nothing happens.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF:
                            Logger.e("onReceive: ", "STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.e("onReceive: ", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.e("onReceive: ", "STATE_ON");
                            // This is how openGPS's enableBluetooth call resumes the flow: once
                            // the adapter reports STATE_ON, connectDevice runs 500 ms later on the
                            // shared handler. connectDevice does nothing when no device has been
                            // selected.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connectDevice();
                                }
                            },500);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.e("onReceive: ", "STATE_TURNING_ON");
                            break;
                    }
                    break;
            }
        }
    };

    public PhysiatricsFragment(int type) {
    }

    public PhysiatricsFragment() {
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_physiatrics;
    }

    /**
     * Creates the presenter on the first call and returns that same instance afterwards.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mPhysiatricsPresenter == null) {
            mPhysiatricsPresenter = new PhysiatricsPresenter(this);
        }
        return mPhysiatricsPresenter;
    }

    /**
     * initView must run first: it reads the intent extras and builds the adapters that getDevice
     * and the listeners depend on. permissions() runs last, while isFirst is still true, so at
     * start it only checks GPS.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isCreated) {
        initView();
        editSearchListener();
        refreshListener();
        getDevice();
        permissions();
    }

    private void initView() {
        // A missing phy_enter_type extra leaves mType at 0, the default entry; newOperate treats
        // only 1 as arriving from a customer page.
        mDeviceTypeId = getActivity().getIntent().getStringExtra("sel_device_type_id");
        mType = getActivity().getIntent().getIntExtra("phy_enter_type",0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecentlyUsed.setLayoutManager(linearLayoutManager);
        mRecentlyUsedAdapter = new PhysiatricsAdapter(getActivity(), true);
        rvRecentlyUsed.setAdapter(mRecentlyUsedAdapter);
        mRecentlyUsedAdapter.setOnItemClickListener(new PhysiatricsAdapter.OnItemClickListener() {
            @Override
            public void modifyName(String deviceId, String name, int pos) {
                // The trailing 1 marks the recently used list. modifyNameSuccess uses that value
                // to pick which adapter to rename in, and the grid below passes 2 instead.
                mPhysiatricsPresenter.modifyDeviceName(pos,deviceId,name,1);
            }

            @Override
            public void itemClick(DeviceModel deviceModel) {
                clickDevice(deviceModel);
            }
        });
        // The grid's own vertical scrolling is switched off through this override.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAllDevice.setLayoutManager(layoutManager);
        mAllAdapter = new PhysiatricsAdapter(getActivity(), false);
        rvAllDevice.setAdapter(mAllAdapter);
        mAllAdapter.setOnItemClickListener(new PhysiatricsAdapter.OnItemClickListener() {
            @Override
            public void modifyName(String deviceId, String name, int pos) {
                mPhysiatricsPresenter.modifyDeviceName(pos,deviceId,name,2);
            }

            @Override
            public void itemClick(DeviceModel deviceModel) {
                clickDevice(deviceModel);
            }
        });
        // Matches the default type of 1 (current store). The store list is requested here so that
        // the rebinding picker already has data when a device from another store is clicked.
        setLayoutSelectedState(current_shop_layout, true);
        mPhysiatricsPresenter.getStoreList2();
        tv_no_remind.setText(R.string.device_not_find);
    }

    /**
     * Marks the group and only its direct TextView and ImageView children as selected. Nested
     * layouts are not walked, so their children keep their old state.
     */
    public void setLayoutSelectedState(ViewGroup viewGroup, boolean isSelected) {
        viewGroup.setSelected(isSelected);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                (((TextView) childView)).setSelected(isSelected);
            } else if (childView instanceof ImageView) {
                ((ImageView) childView).setSelected(isSelected);
            }
        }
    }

    private void setType(int type) {
        mRecentlyUsedAdapter.setType(type);
        mAllAdapter.setType(type);
    }

    /**
     * Branches on store ownership. A device bound to another store offers a rebinding through the
     * store picker. A device of the current store becomes the selection, its first teaching video
     * starts downloading, and the permission and GPS chain is re-run with isFirst cleared so that
     * it ends in connectDevice.
     */
    private void clickDevice(DeviceModel deviceModel) {
        String storeId = MyApplication.getInstance().getUserModel().getStoreId();
        String storeName = MyApplication.getInstance().getUserModel().getStoreName();
        // Compares the device's bound store with the logged-in user's store. The device's
        // seqStoreId must be non-null, since equals is called on it.
        if (!deviceModel.getSeqStoreId().equals(storeId)) {
            DialogUtil.getDialog(getActivity(), getString(R.string.device_not_at_current_store), new CustomDialog.ClickSureListener() {
                @Override
                public void sure() {
                    if (mManageBindingStoreSelDialog == null) {
                        mManageBindingStoreSelDialog = new ManageBindingStoreSelDialog(getActivity());
                        mManageBindingStoreSelDialog.setTvSelStoreText(getString(R.string.device_change_store));
                        mManageBindingStoreSelDialog.setManageSelStoreListener(new ManageBindingStoreSelDialog.ManageSelStoreListener() {
                            @Override
                            public void selStore(String storeId, String storeName) {
                                // Sends the device number, type name and old store name together
                                // with the newly chosen store. When the rebinding succeeds,
                                // bandingSuccess reloads the list for the current mode.
                                mPhysiatricsPresenter.storeBanding2(deviceModel.getDeviceNum(),deviceModel.getStoreName(),deviceModel.getDeviceTypeName(),storeId,storeName);
                            }
                        });
                    }
                    mManageBindingStoreSelDialog.setData(storeList);
                    mManageBindingStoreSelDialog.show();
                }
            });
        } else {
            mSelDevice = deviceModel;
            // Also published on MyApplication, so other screens can read the chosen device.
            MyApplication.getInstance().setDeviceModel(mSelDevice);
            List<TeachVideo> teachVideoList = deviceModel.getTeachVideoList();
            // Only the first teaching video is fetched, and only when the list is non-empty.
            if(teachVideoList!=null&&teachVideoList.size()>0){
                String fileId = teachVideoList.get(0).getTeachVideoUrl();
                downVideo(fileId);
            }
            isFirst = false;
            // The earlier Bluetooth helper state is torn down before a new connection flow begins.
            BlueConnectUtil.getInstance().destroy();
            permissions();
        }
    }

    /**
     * Skips the download when a file with the derived name already exists; only existence is
     * checked, not size or completeness. An empty or null fileId returns at once.
     */
    private void downVideo(String fileId) {
        if(TextUtils.isEmpty(fileId)){
            return;
        }
        // URL-encoding flattens the whole URL into one file name. For example "a/b c.mp4" becomes
        // "a%2Fb+c.mp4", so slashes never create subdirectories.
        String localFileName = URLEncoder.encode(fileId);
        String localDirectory = FileUtil.getFilePath(getActivity(), Environment.DIRECTORY_MOVIES);
        // The directory and file name are concatenated without adding a separator, so the path
        // returned for the movies directory must already end with one.
        String localPath = localDirectory + localFileName;
        File localFile = new File(localPath);
        if(!localFile.exists()){
            // The URL goes to the download service under the video_url extra. The service is
            // started from the activity, so it is not tied to this fragment's view.
            Intent intent = new Intent(getActivity(), DownVideoService.class);
            intent.putExtra("video_url",fileId);
            getActivity().startService(intent);
        }
    }

    private void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshCustomer.setHeaderView(headerView);
        refreshCustomer.setEnableLoadmore(false);
        // Pull-down reloads the list for the current mode. Load-more is disabled above, so
        // onLoadMore is left empty.
        refreshCustomer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                setType(type);
                if (type == 1) {
                    getDevice();
                } else {
                    getDevice2();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    private void editSearchListener() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-search icon is shown only while the field holds text.
                if (s.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
            }
        };
        editSearch.addTextChangedListener(mTextWatcher);
        // Any editor action, such as the keyboard's search key, reloads the list with the field
        // text as the keyword. Returning false leaves the action's default handling to the system.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (type == 1) {
                    getDevice();
                } else {
                    getDevice2();
                }
                setType(type);
                hideInput();
                return false;
            }
        });
    }

    /**
     * Rebuilds the recently used strip from local history. It returns early, leaving the strip as
     * it was, when no user is logged in, when the last fetched list is empty, or when storage
     * permissions are missing.
     */
    private void getRecentlyUsed() {
        if (MyApplication.getInstance().getUserModel() == null) {
            return;
        }
        if (this.mAllDeviceList == null || this.mAllDeviceList.size() == 0) {
            return;
        }
        if (lacksPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return;
        }
        // Collects the server ids of the devices currently listed, so local history rows for
        // devices no longer listed are left out of the query.
        List<String> deviceModelList=new ArrayList<>();
        for (DeviceModel deviceModel : this.mAllDeviceList) {
            deviceModelList.add(deviceModel.getId());
        }
        // Selects rows belonging to this user and this store whose id is in the current list,
        // newest useTime first, limited to 5. insertUser sets useTime, so the most recently
        // connected device comes first.
        List<DeviceModel> recentlyUsedList = MyApplication.getInstance().getDaoSession().queryBuilder(DeviceModel.class).
                where(DeviceModelDao.Properties.UserId.eq(MyApplication.getInstance().getUserModel().getId()),
                        DeviceModelDao.Properties.SeqStoreId.eq(MyApplication.getInstance().getUserModel().getStoreId()),DeviceModelDao.Properties.Id.in(deviceModelList))
                .orderDesc(DeviceModelDao.Properties.UseTime).limit(5).list();
        if (recentlyUsedList != null && recentlyUsedList.size() > 0) {
            try {
                // Swaps each stored row for the fresh server object with the same device number,
                // so the strip shows current server data in history order.
                List<DeviceModel> resultList = getEqualList(recentlyUsedList, this.mAllDeviceList);
                lytRecentlyUsed.setVisibility(View.VISIBLE);
                rvRecentlyUsed.setVisibility(View.VISIBLE);
                mRecentlyUsedAdapter.setData(removeDuplicate(resultList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lytRecentlyUsed.setVisibility(View.GONE);
            rvRecentlyUsed.setVisibility(View.GONE);
        }
    }
    /**
     * Keeps the first entry for each device number and preserves the order, then rewrites the
     * passed list in place and returns that same list. For example, [A(num 1), B(num 2), C(num 1)]
     * becomes [A, B].
     */
    private static List<DeviceModel> removeDuplicate(List<DeviceModel> list) {
        Logger.d("removeDuplicate:"+list.size());
        HashSet<String> set = new HashSet<>(list.size());
        List<DeviceModel> newList = new ArrayList<>(list.size());
        for (DeviceModel deviceModel : list) {
            if (set.add(deviceModel.getDeviceNum())) {
                newList.add(deviceModel);
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }
    /**
     * For each recent entry, takes the first server entry with an equal device number; a recent
     * entry with no match is dropped. The recent list holds at most 5 items, so the nested loop
     * stays short.
     */
    private List<DeviceModel> getEqualList(List<DeviceModel> recentlyList, List<DeviceModel> allDeviceList) {
        List<DeviceModel> resultList = new ArrayList<DeviceModel>();
        for (DeviceModel deviceModel1 : recentlyList) {
            for (DeviceModel deviceModel2 : allDeviceList) {
                if (deviceModel1.getDeviceNum().equals(deviceModel2.getDeviceNum())) {
                    resultList.add(deviceModel2);
                    break;
                }
            }
        }
        return resultList;
    }

    /**
     * Current-store query: the search text, the user's org id and the type filter, with two empty
     * arguments. setDeviceList is where a device list is rendered.
     */
    public void getDevice() {
        mPhysiatricsPresenter.getDevices(editSearch.getText().toString(), MyApplication.getInstance().getUserModel().getOrgId(),
                "", "",mDeviceTypeId);
    }

    /**
     * All-stores query: the same search text and type filter, but an empty org id.
     */
    public void getDevice2() {
        mPhysiatricsPresenter.getDevices2(editSearch.getText().toString(), "", "", "",mDeviceTypeId);
    }

    /**
     * With GPS off, it prompts once (or only shows a toast if a prompt is already pending). With
     * GPS on and a device already clicked, it either asks to enable Bluetooth, after which the
     * receiver connects on STATE_ON, or connects right away.
     */
    private void openGPS() {
        if (!GpsUtil.isOPen(getActivity())) {
            if (isOpenGps) {
                isOpenGps = false;
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.open_gps))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.show(getString(R.string.cancel_not_available));
                                isOpenGps = true;
                            }
                        })
                        .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 4 makes onActivityResult call openGPS again, so the
                                // GPS state is checked anew on return from settings whatever the
                                // result code is.
                                startActivityForResult(intent, 4);
                            }
                        })
                        .show();
            } else {
                ToastUtil.show(getString(R.string.location_service_not_open));
            }
        } else {
            // While isFirst is still true (startup), having GPS on is enough, and no connection is
            // attempted.
            if (!isFirst) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().enableBluetooth();
                } else {
                    connectDevice();
                }
            }
        }
    }

    /**
     * Needs a selected device and a user with both an org id and a store id. It sends the device
     * id with the app's stored location fields, and the verdict comes back through available.
     */
    private void availability() {
        if (mSelDevice != null) {
            if (MyApplication.getInstance().getUserModel() == null
                    || TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getOrgId())
                    || TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getStoreId())) {
                ToastUtil.show(getString(R.string.account_store_existent));
                return;
            }
            showProgress(getString(R.string.device_availability));
            mPhysiatricsPresenter.availability(mSelDevice.getId(), MyApplication.getInstance().getUserModel().getStoreId(),
                    MyApplication.getInstance().getUserModel().getOrgId(),
                    MyApplication.getInstance().getCity(),
                    MyApplication.getInstance().getDistrict(),
                    MyApplication.getInstance().getCountry(),
                    MyApplication.getInstance().getProvince(),
                    MyApplication.getInstance().getLatitude(),
                    MyApplication.getInstance().getLongitude());

        }
    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        this.storeList = list;
    }

    /**
     * Stops the pull-to-refresh animation first. A null or empty list hides both sections and
     * shows the empty view. Otherwise the grid is filled and getRecentlyUsed runs, which must come
     * after mAllDeviceList is assigned because it filters against it.
     */
    @Override
    public void setDeviceList(List<DeviceModel> list) {
        refreshCustomer.finishRefreshing();
        this.mAllDeviceList = list;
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

    /**
     * When the device is usable and has 5 days or fewer left, it shows a dialog with the count
     * whose confirmation calls findRecentRecord. For example, 3 days leads to the dialog, while 6
     * days calls findRecentRecord directly. Zero and negative counts also go through the dialog.
     * When the device is not usable, the Bluetooth connection is closed.
     */
    @Override
    public void available(boolean isAvailable, DeviceModel deviceModel) {
        if (isAvailable) {
            int expireDay = deviceModel.getExpireDay();
            if (expireDay <=5) {
                String s = "设备还有" + expireDay + "天到期,请及时续费";
                DialogUtil.getDialog(getContext(), s, false, new CustomDialog.ClickSureListener() {
                    @Override
                    public void sure() {
                        mPhysiatricsPresenter.findRecentRecord(mSelDevice.getId(), MyApplication.getInstance()
                                .getUserModel().getId(), mSelDevice.getDeviceMac());
                    }
                });
            } else {
                mPhysiatricsPresenter.findRecentRecord(mSelDevice.getId(), MyApplication.getInstance()
                        .getUserModel().getId(), mSelDevice.getDeviceMac());
            }
        } else {
            mDeviceBase.close();
        }
    }

    /**
     * On failure the storeName argument is shown as the dialog text. On success the list is
     * reloaded for the current mode so the device shows up under its new store.
     */
    @Override
    public void bandingSuccess(String storeName, boolean isSuc, String deviceNum) {
        if (isSuc) {
            DialogUtil.getDialog(getActivity(), deviceNum + getString(R.string.replace_success), storeName);
            setType(type);
            if (type == 1) {
                getDevice();
            } else {
                getDevice2();
            }
        } else {
            DialogUtil.getDialog(getActivity(), storeName, false);
        }

    }

    /**
     * Two branches: devices of the AppConstant.DJM_TYPE origin connect whatever their number, and
     * any other device connects only if its number equals its MAC without colons. For example, MAC
     * "AA:BB:CC:DD:EE:FF" needs device number "AABBCCDDEEFF". The type code then picks the device
     * singleton, or the QR check screen for the listed codes. An unknown code only hides the
     * progress dialog.
     */
    private void connectDevice() {
        if (mSelDevice != null) {
            if(mSelDevice.getDeviceFrom()==AppConstant.DJM_TYPE||mSelDevice.getDeviceNum().equals(mSelDevice.getDeviceMac().replace(":",""))){
                switch (mSelDevice.getTypeCode()) {
                    case "T1":
                        T1Connect();
                        break;
                    case "S1":
                        connectS1Blue(S1Device.getInstance());
                        break;
                    case "S3":
                        // S3 shares the T1Device singleton, so its device type must be set
                        // before connecting, as T1Connect does for "T1".
                        T1Device.setDeviceType("S3");
                        connectS1Blue(T1Device.getInstance());
                        break;
                    case "H5":
                        connectS1Blue(S5Device.getInstance());
                        break;
                    case "SE-G1-1":
                    case "SE-G4-1":
                    case "MA-G2-1":
                    case "MR-G3-1":
                    case "DMR3-8":
                    case "DMR3-5":
                    case "DMR3-6":
                    case "DBE2-1":
                    case "DBE4-1":
                    case "DBQ1-2":
                    case "DBR1-2":
                    case "DME5-1":
                        // These codes skip Bluetooth and open the scan screen with the expected
                        // device number. Request code 10 brings its result back to
                        // onActivityResult.
                        Intent intent=new Intent(getActivity(),ScanQrDeviceActivity.class);
                        intent.putExtra("phy_sel_seyo",mSelDevice.getDeviceNum());
                        startActivityForResult(intent,10);
                        break;
                    case "Q1":
                        connectS1Blue(Q1Device.getInstance());
                        break;
                    case "K1":
                        connectS1Blue(K1Device.getInstance());
                        break;
                    case "K2":
                        connectS1Blue(K2Device.getInstance());
                        break;
                    case "K3":
                        connectS1Blue(K3Device.getInstance());
                        break;
                    case "K4":
                        connectS1Blue(K4Device.getInstance());
                        break;
                    case "K8":
                        connectS1Blue(K8Device.getInstance());
                        break;
                    case "K13":
                        connectS1Blue(K13Device.getInstance());
                        break;
                    case "SE-S4-1":
                        connectS1Blue(SeyoMiniDevice.getInstance());
                        break;
                    default:
                        hideProgress();
                        break;
                }
            }else{
                ToastUtil.show(getString(R.string.num_mac_different));
            }
        }
    }

    /**
     * Sets the shared singleton's type before connecting. The hardware-setup modify callback
     * finishes the flow through cancelUpdate with no version.
     */
    private void T1Connect() {
        T1Device.setDeviceType("T1");
        T1Device.getInstance().setModifyHardwareSetupListener(new T1Device.ModifyHardwareSetupListener() {
            @Override
            public void modify() {
                cancelUpdate("");
            }
        });
        connectS1Blue(T1Device.getInstance());
    }

    /**
     * Every listener and the scan rule are installed before startScanBle, so no connection or data
     * event can arrive before its handler exists. Calling this again on the same singleton
     * replaces the listeners from the previous call.
     */
    private void connectS1Blue(DeviceBase deviceBase) {
        mDeviceBase = deviceBase;
        showProgress();
        setProgressText(getString(R.string.blue_connecting));

        mDeviceBase.setConnectListener(new BleConnectBase.ConnectListener() {
            @Override
            public void connectStatus(boolean connect) {
                // The progress dialog is closed on both success and failure.
                closeProgress();
                if (connect) {
                    // Switches on the flag that onDataInterceptionConversion passes into every
                    // DataConversion it builds.
                    mDeviceBase.setDataConversion(true);
                    // Stores the MAC of the device actually connected, which matters for
                    // DJM-origin devices scanned with an empty rule. onDevicveID later derives the
                    // device number from this MAC.
                    mSelDevice.setDeviceMac(mDeviceBase.getBleDevice().getMac());
                    String name = mDeviceBase.getBleDevice().getName();
                    Logger.e("success-------hc", "蓝牙连接了" + name);
                    // Names containing "K" run initDevice twice, 200 ms after connecting: first
                    // with DeviceConstant's old flag set, then with it cleared. cancelUpdate runs
                    // at once, without waiting for a version check. All other names get one
                    // delayed initDevice and go through the version check.
                    if (name.contains("K")) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeviceConstant.setIsOld(true);
                                mDeviceBase.initDevice();
                                DeviceConstant.setIsOld(false);
                                mDeviceBase.initDevice();
                            }
                        }, 200);
                        cancelUpdate("");
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDeviceBase.initDevice();
                            }
                        }, 200);
                    }
                } else {
                    mDeviceBase.close();
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.device_blue_is_open));
                }
            }

            @Override
            public void onBlueEnableState(boolean open) {

            }

            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {

            }

            // A drop closes the device and removes any update dialog, so the dialog cannot be left
            // showing progress for a lost link.
            @Override
            public void onDisConnected(BleDevice bleDevice) {
                mDeviceBase.close();
                if (hwUpdateDialog != null) {
                    hwUpdateDialog.dismiss();
                }
            }
        });
        mDeviceBase.setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            @Override
            public void onDevicveID(byte[] bytes) {
                mDeviceBase.getSoftwareVersion();
                mSelDevice.setDeviceNum(mSelDevice.getDeviceMac().replace(":",""));
            }

            @Override
            public void onHandshake(BleMsg bleMsg) {
                int type = bleMsg.getFunctionType();
                byte[] bytes = bleMsg.getData();
                if (mDeviceBase.isNotify()) {
                    mDeviceBase.setReceivingHandshake(true);
                    byte[] encryptionBytes = encryptionCalculate(bytes);
                    mDeviceBase.handshake(encryptionBytes);
                }
            }

            @Override
            public void onSoftwareVersion(String versionCode) {
                showProgress("升级校验中");
                switch (mSelDevice.getTypeCode()) {
                    case "H5":
                        mPhysiatricsPresenter.findHTypeHardVersion("H5_C105,H5_R105", versionCode, SystemUtil.getCountry(),mSelDevice.getDeviceNum());
                        break;
                    case "Q1":
                        mPhysiatricsPresenter.findH4TypeHardVersion("Q1", versionCode, SystemUtil.getCountry(),mSelDevice.getDeviceNum());
                        break;
                    case "SE-S4-1":
                        mPhysiatricsPresenter.findH4TypeHardVersion("H4", versionCode, SystemUtil.getCountry(),mSelDevice.getDeviceNum());
                        break;
                    default:
                        mPhysiatricsPresenter.findHardVersion(versionCode, SystemUtil.getCountry(),mSelDevice.getDeviceNum());
                        break;
                }
            }

            @Override
            public void onuSoftwareVersionUpgrading(int progress) {
                if (hwUpdateDialog != null) {
                    hwUpdateDialog.setProgress(progress);
                }
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int progress) {
                mDeviceBase.setDataConversion(true);
                if (hwUpdateDialog != null) {
                    updateSuccess(hwUpdateDialog.getHardVersion());
                    hwUpdateDialog.dismiss();
                }
                if (mDeviceBase.isWaitUpdate()) {
                    showProgress("升级成功,设备正在重启,请勿操作设备");
                    handler.postDelayed(waitUpdateRunnable, 1000 * 18);
                } else {
                    ToastUtil.show("升级成功，请重新连接设备");
                }
            }

            @Override
            public void onuSoftwareVersionUpdateError(String error) {
                ToastUtil.show(error);
                mDeviceBase.setDataConversion(true);
                if (hwUpdateDialog != null) {
                    hwUpdateDialog.showReUpdateRemind(error);
                }
            }

            @Override
            public void onDeviceCmd(BleMsg bleMsg) {
                String hexStr = HexUtil.encodeHexStr(bleMsg.getDeviceType());
                Logger.e("=====>", bleMsg.toString());
                int functionType = bleMsg.getFunctionType();
                switch (functionType) {
                    // While notifications and the handshake are active, each -2 message restarts a
                    // 500 ms timer, so a burst of them results in a single software version
                    // request.
                    case -2:
                        if (mDeviceBase.isNotify() && mDeviceBase.isReceivingHandshake()) {
                            handler.removeCallbacks(getSoftwareVersionRunnable);
                            handler.postDelayed(getSoftwareVersionRunnable, 500);
                        }
                        break;
                    case DeviceConstant.CMD_HAND_FUNCTION:
                        byte[] data = bleMsg.getData();
                        String verStr = "";
                        for (byte b : data) {
                            double versionDouble = DataChangeUtil.byteArrayToInt(b) / 10.0;
                            verStr = verStr + versionDouble + ".";
                        }
                        // An empty payload leaves verStr empty, and this check keeps substring
                        // from being called with an end index of -1.
                        if (!TextUtils.isEmpty(verStr)) {
                            verStr = verStr.substring(0, verStr.length() - 1);
                        }
                        String name = mDeviceBase.getBleDevice().getName();
                        // K 系列、SE-S4-1、H5、Q1 不在此处结束升级校验
                        if (!name.contains("K") && !name.equals("SE-S4-1") && !name.equals("H5") && !name.equals("Q1")) {
                            cancelUpdate(verStr);
                        }
                        break;
                    // During a YMODEM-style update, function type 0x20 turns conversion off so
                    // that raw transfer bytes are not converted.
                    case 0x20:
                        if (mDeviceBase.isYmodeUpdate()) {
                            mDeviceBase.setDataConversion(false);
                        }
                        break;
                }
            }

            @Override
            public void onChangeMac(String macString) {

            }
        });
        // Wraps every incoming byte array with the flag's value at that moment, so the connect,
        // update and 0x20 handlers that toggle the flag change how later data is handled.
        mDeviceBase.setDataInterceptionConversion(new DataInterceptionConversion() {
            @Override
            public DataConversion onDataInterceptionConversion(byte[] bytes) {
                return new DataConversion(bytes, mDeviceBase.isDataConversion());
            }
        });
        Logger.e("mSelDevice","mSelDevice:"+mSelDevice);
        // DJM-origin devices scan with an empty rule; all others are limited to the stored MAC.
        if(mSelDevice.getDeviceFrom()==AppConstant.DJM_TYPE){
            mDeviceBase.initScanRule("");
        }else {
            mDeviceBase.initScanRule(mSelDevice.getDeviceMac());
        }
        mDeviceBase.startScanBle();
    }

    /**
     * Upserts the local history row for this device and user, keyed by server id and user id. A
     * matching row keeps its local key Id_ and is updated; otherwise a new row is inserted.
     * useTime is set to now so that getRecentlyUsed puts this device first, and that strip is
     * rebuilt at the end.
     */
    public void insertUser(DeviceModel deviceModel) {
        List<DeviceModel> deviceModelWhereOrder = MyApplication.getInstance().getDaoSession().queryRaw(DeviceModel.class, " where id = ? and user_Id = ?", deviceModel.getId(), MyApplication.getInstance().getUserModel().getId());
        DeviceModelDao deviceModelDao = MyApplication.getInstance().getDaoSession().getDeviceModelDao();
        deviceModel.setUserId(MyApplication.getInstance().getUserModel().getId());
        deviceModel.setUseTime(System.currentTimeMillis());
        if (deviceModelWhereOrder != null && deviceModelWhereOrder.size() > 0) {
            deviceModel.setId_(deviceModelWhereOrder.get(0).getId_());
            deviceModelDao.update(deviceModel);
        } else {
            deviceModelDao.insert(deviceModel);
        }
        getRecentlyUsed();
    }

    protected byte[] encryptionCalculate(byte[] pin) {
        return EncryptionCalculate.encryption_calculate(pin);
    }

    /**
     * The type parameter shadows the list-mode field: 1 renames in the recently used strip and any
     * other value in the grid, at the same position that was passed to modifyDeviceName.
     */
    @Override
    public void modifyNameSuccess(String name, int pos,int type) {
        setType(type);
        if (type == 1) {
            mRecentlyUsedAdapter.updateName(name, pos);
        } else {
            mAllAdapter.updateName(name, pos);
        }
    }

    @Override
    public void cancelUpdate(String newHardVersion) {
        availability();
        hideProgress();
        insertUser(mSelDevice);
        DevicePageJumpModel operateRecordTempModel = new DevicePageJumpModel();
        operateRecordTempModel.setDeviceInfo(mSelDevice, newHardVersion);
        MyApplication.getInstance().setmDevicePageJumpModel(operateRecordTempModel);
    }

    /**
     * Completes the jump using the stored model. When mType is 1 it marks customer selection and
     * copies the customer name and id from the activity intent; otherwise it logs the device-entry
     * statistic. The S1Device singleton is unbound afterwards.
     */
    @Override
    public void newOperate() {
        DevicePageJumpModel devicePageJumpModel = MyApplication.getInstance().getmDevicePageJumpModel();
        setType(type);
        if (mType == 1) {
            UmengStatistics.customerEnterPhy(getActivity());
            devicePageJumpModel.setJumpSelCustomer(true);
            devicePageJumpModel.setCustomerInfo(getActivity().getIntent().getStringExtra("customer_name")
                    , getActivity().getIntent().getStringExtra("customer_id"));
        } else {
            UmengStatistics.deviceEnterPhy(getActivity());
        }

        devicePageJumpModel.skip();
        S1Device.getInstance().unbind();
    }

    @Override
    public void updateSuccess(String hardEdition) {
        // Builds a JSON object with the country, device type name, new hardware version, device
        // id, device number and device type id, and sends it through putVersion.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("country", SystemUtil.getCountry());
        paramsMap.put("deviceName", mSelDevice.getDeviceTypeName());
        paramsMap.put("hardVersion", hardEdition);
        paramsMap.put("seqDevice", mSelDevice.getId());
        paramsMap.put("seqDeviceNum", mSelDevice.getDeviceNum());
        paramsMap.put("seqDeviceType", mSelDevice.getSeqDeviceTypeId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramsMap));
        mPhysiatricsPresenter.putVersion(body);

    }

    @Override
    public void downloadSbinComplete(final String path) {
        // Posted to the handler so that updateDevice runs on the handler's looper, whichever
        // thread reports the finished download.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceBase.updateDevice(path);
            }
        });
    }

    @Override
    public void showLastVersionResponse(final HwVersionModel hwVersionModel) {
        // Forced updates are flagged on the dialog when isForced is 1. Cancelling finishes the
        // flow with a version text: H5 uses the version the device itself reported, and every
        // other code uses the server's hardVersion.
        hwUpdateDialog = new HwUpdateDialogNew(getActivity());
        hwUpdateDialog.setHwContent(hwVersionModel);
        hwUpdateDialog.setProgress(0);
        if (hwVersionModel.getIsForced() == 1) {
            hwUpdateDialog.setForced();
        }
        hwUpdateDialog.setBtnClickListener(new HwUpdateDialogNew.BtnClickListener() {
            @Override
            public void cancel() {
                switch (mSelDevice.getTypeCode()) {
                    case "H5":
                        cancelUpdate(mDeviceBase.getSwVersion());
                        break;
                    default:
                        cancelUpdate(hwVersionModel.getHardVersion());
                        break;
                }
            }

            @Override
            public void update() {
                // Downloads the firmware from the server URL under the device's bin name. Progress
                // is only logged here, while downloadSbinComplete hands the saved path to
                // updateDevice.
                mPhysiatricsPresenter.update(hwVersionModel.getUrl(), mDeviceBase.getBinName(), new DownloadProgressListener() {
                    @Override
                    public void progress(long totalLength, long downloadLength) {
                        Logger.e("下载数据:" + "totalLength:" + totalLength + " currentLength:" + downloadLength);
                    }
                });
            }
        });
        hwUpdateDialog.show();
    }

    @Override
    public void downloadSbinError(Throwable throwable) {
        ToastUtil.show("下载文件出错");
        hwUpdateDialog.dismiss();
        mDeviceBase.close();

    }

    /**
     * Records the use and attaches the unfinished operation record to the jump model before
     * jumping. It then copies the stored s1_mode preference, which defaults to "", into
     * MyApplication and unbinds the S1Device singleton.
     */
    @Override
    public void continueOperate(OperateRecordTempModel operateRecordTempModel) {
        insertUser(mSelDevice);
        DevicePageJumpModel devicePageJumpModel = MyApplication.getInstance().getmDevicePageJumpModel();
        devicePageJumpModel.setOperateRecordTempModel(operateRecordTempModel);
        MyApplication.getInstance().setmDevicePageJumpModel(devicePageJumpModel);
        devicePageJumpModel.skip();
        MyApplication.getInstance().setS1Mode(SPUtils.get(getActivity(), "s1_mode", "").toString());
        S1Device.getInstance().unbind();
    }


    private void showProgress(String val) {
        showProgress(getActivity());
        setProgressText(val);
    }

    @Override
    public void showProgress() {
        showProgress(getActivity());
    }

    /**
     * Also stops the pull-to-refresh animation. The null check covers calls made while no view is
     * bound.
     */
    @Override
    public void closeProgress() {
        hideProgress();
        if (refreshCustomer != null) {
            refreshCustomer.finishRefreshing();
        }
    }

    /**
     * Asks for both location permissions and both storage permissions. When all are granted, the
     * GPS prompt flag is reset and openGPS runs. When some are denied, a dialog offers the app's
     * settings page. requestPs asks the system, and the answer comes back through
     * onRequestPermissionsResult.
     */
    private void permissions() {
        PermissionManager.VerifyPermissionsCallback callback = new PermissionManager.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {
                isOpenGps = true;
                openGPS();
            }

            @Override
            public void onPermissionDeny(String[] deniedPermissions) {

                String toastStr = getString(R.string.please_open_permission);
                new AlertDialog.Builder(getActivity())
                        .setMessage(toastStr)
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.show(getString(R.string.cancel_not_permission));
                            }
                        })
                        .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Jump2PermissionSetting.jump2PerSetting(getActivity());
                            }
                        }).show();
            }

            @Override
            public void requestPs(String[] deniedPermissions) {
                requestPermissions(deniedPermissions, PermissionManager.REQUEST_CODE);
            }
        };
        permissionManager = new PermissionManager(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,});
        permissionManager.setCallbackMultiple(callback);
        permissionManager.verifyPermissions(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required, or the manager would never report the grant or denial to the
        // callback above.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(getSoftwareVersionRunnable);
        // Passing null removes every pending runnable and message on the handler, including the
        // delayed connect, the delayed initDevice and the restart wait.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posted from the -2 command case. It reads mDeviceBase when it runs, not when it is posted.
     */
    Runnable getSoftwareVersionRunnable = new Runnable() {
        @Override
        public void run() {
            mDeviceBase.getSoftwareVersion();
        }
    };
    /**
     * Runs 18 s after an update that needs a restart, then finishes the flow without a version
     * text.
     */
    Runnable waitUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            cancelUpdate("");
            hideProgress();
        }
    };

    @OnClick({R.id.current_shop_layout,
            R.id.all_shop_layout,
            R.id.iv_del_search,
            R.id.iv_scan,
            R.id.iv_qr_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_search://扫码
                Intent i=new Intent(getActivity(),ScanQrDeviceActivity.class);
                i.putExtra("type",2);
                startActivityForResult(i,10);
                break;
            case R.id.iv_scan:
                Intent intent=new Intent(getActivity(),ScanQrDeviceActivity.class);
                startActivityForResult(intent,10);
                break;
            case R.id.iv_del_search:
                editSearch.setText("");
                break;
            case R.id.current_shop_layout:
                showProgress();
                type = 1;
                setLayoutSelectedState(current_shop_layout, true);
                setLayoutSelectedState(all_shop_layout, false);
                getDevice();
                setType(type);
                break;
            case R.id.all_shop_layout:
                showProgress();
                type = 2;
                setLayoutSelectedState(all_shop_layout, true);
                setLayoutSelectedState(current_shop_layout, false);
                getDevice2();
                setType(type);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4 returns from location settings and re-checks GPS. Code 10 returns from the scan
        // screen: result 10 shows the check-success dialog, and result 11 puts the scanned valueId
        // into the search field and reloads. Result 11 needs a non-null data intent.
        switch (requestCode) {
            //gps
            case 4:
                openGPS();
                break;
            case 10:
                if(resultCode==10){
                    DialogUtil.getDialog(getActivity(),getString(R.string.check_success_start_device),false);
                }else if(resultCode==11){
                    String code=data.getStringExtra("valueId");
                    editSearch.setText(code);
                    setType(type);
                    if (type == 1) {
                        getDevice();
                    } else {
                        getDevice2();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        // Unregisters the receiver that onStart registered, so Bluetooth state changes are only
        // handled between onStart and onStop.
        super.onStop();
        Activity activity = getActivity();
        activity.unregisterReceiver(mStatusReceive);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        Activity activity = getActivity();
        activity.registerReceiver(mStatusReceive, filter);
        Logger.e("onStart: ", "======>>>");
        // Any progress dialog still shown from before is hidden each time the fragment starts
        // again.
        hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("返回设备列表界面");
        // Returning to the list closes the S1Device singleton unless an update dialog is showing,
        // so that an update in progress is not interrupted.
        if (hwUpdateDialog == null || !hwUpdateDialog.isShowing()) {
            S1Device.getInstance().close();
        }
    }

}
