/*
 * Runs one S1 device treatment session screen. It reads the session parameters and mode from the
 * application-wide jump model, plays a teaching video, drives the S1Device singleton over BLE and
 * reports the session through S1DevicePresenter. User input from the S1ControlLayout listener
 * (mode, flow, vacuum, start/stop) becomes S1Device commands, while S1Device callbacks send
 * connection changes, pressure, the waste-bottle alarm and the countdown back to the layout.
 * Outside XD mode, starting needs a server record first: runDevice calls postRecord, the presenter
 * answers in setRecord, and setRecord sets mStartTime, marks the device running and calls
 * runDevice again. Once mStartTime is set, mode, flow and vacuum changes append snapshots to
 * mOperateParamList, which updateRecord sends and getTempRecord serializes so setContinueData can
 * resume the session later.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.AppManager;
import com.project.core.util.DateUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.project.core.view.LoadingDialog;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.showphoto.ShowPhotoActivity;
import com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto.UploadPhotoActivity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.Matl;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.TeachVideo;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.SoundPoolUtil;
import com.dalnetor.sogiot.view.MySecretVideoPlay;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View of S1DeviceContract, so the presenter reports record creation and update
 * results back through setRecord and updateSuccess.
 */
public class S1DeviceActivity extends CommonActivity implements S1DeviceContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_device_version)
    TextView tv_device_version;
    /**
     * These two labels are bound with findViewById in onCreate rather than by ButterKnife;
     * pressure shows the raw reading from the pressure message.
     */
    TextView version;
    TextView pressure;
    @BindView(R.id.iv_video_status)
    ImageView ivVideoStatus;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.lyt_video_status)
    LinearLayout lytVideoStatus;
    @BindView(R.id.iv_video)
    MySecretVideoPlay ivVideo;

    @BindView(R.id.s1ControlLayout)
    S1ControlLayout s1ControlLayout;

    private LoadingDialog loadingDialog;

    /**
     * Session parameters from the jump model, also the request body: postRecord writes location,
     * operator and material fields into this same object before sending it.
     */
    private DeviceOperateParamModel operateParamModel;
    private S1DevicePresenter mS1DevicePresenter;

    /**
     * Server id of the session record, set by setRecord or restored by setContinueData, sent as
     * "id" by updateRecord and cleared by reSetDate.
     */
    private String mRecordId;
    /**
     * Zero until a record is created or resumed; setOperateParam logs nothing while it is zero.
     */
    private long mStartTime;//开始使用的时间
    /**
     * Milliseconds, taken from the countdown as maltOrDeviceTime minus the remaining time.
     */
    private long mUseTime;//使用的有效时长
    /**
     * Seconds, not milliseconds, computed in updateRecord from wall-clock time since mStartTime.
     */
    private long mTotalUsedTime;//总计使用时长
    /**
     * Planned countdown in milliseconds handed to S1Device.setUsableTime; for example QP_FY with
     * durations of 10 and 5 minutes gives (10 + 5) * 60 * 1000 = 900000.
     */
    private int maltOrDeviceTime;
    /**
     * Set from the jump model in onNewIntent; while true, onControlDevice skips reconnecting and
     * routes the start button to returnStart.
     */
    private boolean isEndReturn = false;
    private List<OperateParamModel> mOperateParamList = new ArrayList<>();

    /**
     * Created on the thread that builds the activity, so its delayed runnables touch views on that
     * thread; onDestroy clears every pending one.
     */
    Handler handler = new Handler();
    private int xdTime = 1;
    /**
     * True when resuming a session; setMalt then reads material codes from preferences saved by
     * the first run instead of from operateParamModel.
     */
    private boolean isContinueData = false;
    /**
     * Set when an XD countdown ends, after which the start button leads to returnStart instead of
     * runDevice.
     */
    private boolean xdTimeFinish = false;
    /**
     * True while the waste-bottle alarm is active; the 15-second check posted in onDeviceCmd reads
     * it to decide whether to stop the device.
     */
    private boolean isBj = false;
    /**
     * Posted 200 ms after onCreate and again after each successful connection, so device
     * initialization runs once more after a short delay.
     */
    Runnable runnableStart = new Runnable() {
        @Override
        public void run() {
            S1Device.getInstance().initDevice();
        }
    };
    /**
     * Ends the one-second warning sound and restarts the vacuum animation in its non-alarm form.
     */
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            SoundPoolUtil.getInstance().stopWarning();
            s1ControlLayout.vacuumAnimationStop();
            s1ControlLayout.vacuumAnimationStart(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_s1_device;
    }

    /**
     * Order matters: initView computes maltOrDeviceTime before setUsableTime reads it, and
     * loadingDialog must exist before setS1Listener registers callbacks that cancel it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setText(getString(R.string.phy_device_connect_wait));
        version = findViewById(R.id.version);
        pressure = findViewById(R.id.pressure);

        setS1Listener();
        setListener();
        S1Device.getInstance().setUsableTime(maltOrDeviceTime);
        // initDevice runs 200 ms later through runnableStart, after every listener above is
        // registered.
        handler.postDelayed(runnableStart,200);
    }

    /**
     * Loads the session from the jump model, picks the teaching video and countdown length for the
     * current mode, shows the firmware version, then either restores a resumed session or saves
     * material codes for a new one.
     */
    private void initView() {
        SPUtils.save(this, "s1_mode", MyApplication.getInstance().getS1Mode());
        s1ControlLayout.showLyt(MyApplication.getInstance().getS1Mode());
        mOperateParamList.clear();
        operateParamModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateParamModel();
        // Without parameters the method stops here, so maltOrDeviceTime stays 0 and S1Device is
        // not told the mode.
        if (operateParamModel == null) return;
        List<TeachVideo> teachVideoList = operateParamModel.getTeachVideoList();

        if (teachVideoList != null && teachVideoList.size() > 0) {
            // The video list is indexed by mode through getWhat, so QP plays entry 0 and XD entry
            // 3; the list needs an entry at that index.
            startVideo(teachVideoList.get(getWhat(MyApplication.getInstance().getS1Mode())).getTeachVideoUrl());
        }
        tvCustomerName.setText(getString(R.string.customer) + operateParamModel.getCustomerName());
        tvDeviceId.setText(getString(R.string.device_id) + operateParamModel.getDeviceNum());
        // XD always counts down a fixed 15 minutes (900000 ms) and ignores the configured
        // durations.
        if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
            maltOrDeviceTime = 15 * 60 * 1000;
        } else {
            if ("QP_FY".equals(MyApplication.getInstance().getS1Mode())) {
                // QP_FY runs both phases back to back, so the two durations are added.
                maltOrDeviceTime = operateParamModel.getUseDuration() * 60 * 1000 + operateParamModel.getUseDurationTwo() * 60 * 1000;
            } else {
                maltOrDeviceTime = operateParamModel.getUseDuration() * 60 * 1000;
            }
        }

        String version = S1Device.getInstance().getHwVersion() + "_SW_V" + S1Device.getInstance().getSwVersion();
        // The version label stays hidden unless both the hardware and software versions are
        // present.
        if (TextUtils.isEmpty(S1Device.getInstance().getHwVersion()) || TextUtils.isEmpty(S1Device.getInstance().getSwVersion())) {
            tv_device_version.setVisibility(View.GONE);
        } else {
            tv_device_version.setText("固件版本：" + version);
            tv_device_version.setVisibility(View.VISIBLE);
        }

        // Resuming overrides the maltOrDeviceTime computed above with the remaining time from
        // setContinueData.
        if (MyApplication.getInstance().getmDevicePageJumpModel().isContinueOperate()) {
            isContinueData = true;
            setContinueData();
        } else {
            if (!"XD".equals(MyApplication.getInstance().getS1Mode())) {
                isContinueData = false;
                // Saved so that a later resumed session can rebuild its material list in setMalt;
                // XD mode saves no codes.
                SPUtils.save(this, "s1_malt_code", operateParamModel.getMatlCode());
                if ("QP_FY".equals(MyApplication.getInstance().getS1Mode())) {
                    SPUtils.save(this, "s1_malt_code_two", operateParamModel.getMatlCodeTwo());
                }
            }
        }
        S1Device.getInstance().setS1Mode(MyApplication.getInstance().getS1Mode());
    }

    /**
     * Maps the mode string to a teaching-video index; unknown modes fall back to 0, like QP.
     * s1Mode must not be null.
     */
    private int getWhat(String s1Mode) {
        int what = 0;
        if (s1Mode.equals("QP")) {
            what = 0;
        } else if (s1Mode.equals("FY")) {
            what = 1;
        } else if (s1Mode.equals("QP_FY")) {
            what = 2;
        } else if (s1Mode.equals("XD")) {
            what = 3;
        }
        return what;
    }

    /**
     * Restores the countdown, parameter log, record id and timestamps of an interrupted session
     * from the model that getTempRecord built.
     */
    private void setContinueData() {
        OperateRecordTempModel operateRecordTempModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateRecordTempModel();
        // Remaining time is planned total minus time already used, both in milliseconds.
        maltOrDeviceTime = operateRecordTempModel.getTotalTime() - operateRecordTempModel.getUseTime();

        // The remaining time is capped at 24 minutes: a total of 1800000 with 300000 used leaves
        // 1500000, which exceeds 1440000 and becomes 1440000.
        if (maltOrDeviceTime > (24 * 60 * 1000)) {//24分钟
            maltOrDeviceTime = 24 * 60 * 1000;
        }
        // Gson returns null for a null string, which is what getTempRecord leaves when it had no
        // entries, hence the empty-list fallback below.
        mOperateParamList = new Gson().fromJson(operateRecordTempModel.getOperateRecordStr(), new TypeToken<List<OperateParamModel>>() {
        }.getType());
        if (mOperateParamList == null) {
            mOperateParamList = new ArrayList<>();
        }
        mRecordId = operateRecordTempModel.getRecordId();
        mStartTime = operateRecordTempModel.getStartTime();
        mUseTime = operateRecordTempModel.getUseTime();
    }

    private void startVideo(String url) {
        //如果视频链接为空，就什么都不做了
        if (TextUtils.isEmpty(url)) return;
        // A cached copy is looked up in the app's movies directory, named by the URL-encoded URL;
        // if absent, the remote URL is played directly.
        String videoPath = FileUtil.getFilePath(getContext(), Environment.DIRECTORY_MOVIES) + URLEncoder.encode(url);
        if (new File(videoPath).exists()) {//判断本地存储内是否存在视频
            ivVideo.setUp(videoPath, "");
        } else {
            ivVideo.setUp(url, "");
        }
        ivVideo.startVideo();//播放视频
    }

    /**
     * Registers the S1Device callbacks for connection state, command writes, hardware setup and
     * the countdown; each one updates this screen.
     */
    private void setS1Listener() {
        S1Device.getInstance().setConnectListener(new BleConnectBase.ConnectListener() {
            @Override
            public void connectStatus(boolean status) {
                loadingDialog.cancel();
                if (status) {//连接成功
                    // initDevice runs now and once more 200 ms later through runnableStart.
                    S1Device.getInstance().initDevice();
                    handler.postDelayed(runnableStart,200);
                    // A connection outside XD mode with no session running creates a new server
                    // record, and setRecord then starts the device.
                    if (!S1Device.getInstance().isRun()) {
                        if (!"XD".equals(MyApplication.getInstance().getS1Mode())) {
                            postRecord();
                        }
                    }
                } else {
                    ToastUtil.show(getString(R.string.device_blue_is_open));
                }
            }

            // Switching Bluetooth off and a disconnect (below) are handled alike: all mode layouts
            // reset, the mode type becomes -1, which checkDeviceRun treats as no mode chosen, and
            // stopDevice logs a final entry.
            @Override
            public void onBlueEnableState(boolean blueEnable) {
                loadingDialog.cancel();
                ToastUtil.show("设备断开连接");
                s1ControlLayout.reSetModelLayout();
                s1ControlLayout.reSetQPModelLayout();
                s1ControlLayout.reSetFYModelLayout();
                S1Device.getInstance().setModeType(-1);
                stopDevice();
            }

            @Override
            public void onDisConnected(BleDevice device) {
                loadingDialog.cancel();
                ToastUtil.show("设备断开连接");
                s1ControlLayout.reSetModelLayout();
                s1ControlLayout.reSetQPModelLayout();
                s1ControlLayout.reSetFYModelLayout();
                S1Device.getInstance().setModeType(-1);
                stopDevice();
            }

            @Override
            public void onScanning(BleDevice device) {

            }

            @Override
            public void onScanFinished(BleDevice finalResult) {
            }
        });
        S1Device.getInstance().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception, byte[] justWrite) {
            }
        });

        S1Device.getInstance().setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            // Hardware setup runs as a chain: the device id reply requests the software version,
            // and the version reply starts the handshake.
            @Override
            public void onDevicveID(byte[] bytes) {

                S1Device.getInstance().getSoftwareVersion();
            }

            @Override
            public void onSoftwareVersion(String softwareVersion) {
                S1Device.getInstance().handshake();
            }

            @Override
            public void onChangeMac(String macData) {

            }

            @Override
            public void onDeviceCmd(BleMsg bleMsg) {
                Logger.e("hc-bleMsg", "bleMsg:" + bleMsg);
                switch (bleMsg.getFunctionType()) {
                    case 95://压力
                        byte[] modelData = bleMsg.getData();
                        // Masking with 0xFF reads the first byte as unsigned 0 to 255, so a byte
                        // of -56 becomes 200.
                        int pressure = modelData[0] & 0xFF;
                        Logger.e("压力：" + pressure);
                        S1DeviceActivity.this.pressure.setText("压力：" + pressure);
                        s1ControlLayout.setPressure(pressure);
                        break;
                    case 79://废水瓶
                        Logger.e("水位报警：");
                        byte[] warning = bleMsg.getData();
                        // The alarm sound lasts one second: any pending runnableAlarm is removed
                        // and re-posted so only the latest remains.
                        if (warning[0] == 0x01) {//报警
                            Logger.e("水位报警：");
                            isBj = true;
                            s1ControlLayout.vacuumAnimationStart(true);
                            handler.removeCallbacks(runnableAlarm);
                            SoundPoolUtil.getInstance().playWarning();
                            // A separate one-shot check 15 seconds later stops the device if isBj
                            // is still true; clearing the alarm before then only sets isBj false.
                            handler.postDelayed(runnableAlarm, 1000);
                            ToastUtil.show("废水瓶已满、请及时处理");
                            // 15秒后仍在报警则停止设备
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isBj) {
                                        stopDevice();
                                    }
                                }
                            }, 15000);
                        } else if (warning[0] == 0) {//解除报警
                            Logger.e("解除报警：");
                            isBj = false;
                            s1ControlLayout.vacuumAnimationStart(false);
                            SoundPoolUtil.getInstance().stopWarning();
                        }
                        break;
                    default:
                        Logger.e(bleMsg.toString());
                        break;
                }
            }

            @Override
            public void onHandshake(BleMsg bleMsg) {
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int code) {

            }

            @Override
            public void onuSoftwareVersionUpgrading(int currentIndex) {

            }

            @Override
            public void onuSoftwareVersionUpdateError(String message) {

            }
        });

        // time is the remaining milliseconds; with maltOrDeviceTime 900000 and time 600000 the
        // layout shows secondsToFormat(600) and mUseTime becomes 300000.
        S1Device.getInstance().setOnTimeChange(new S1Device.OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                // 改变界面显示的值
                s1ControlLayout.setTime(DateUtils.secondsToFormat((int) (time / 1000)));
                mUseTime = maltOrDeviceTime - time;
            }

            // When the countdown ends, XD only sets xdTimeFinish, while other modes report the
            // session through updateRecord with the full planned time counted as used.
            @Override
            public void onTimeFinish() {
                endUseDevice();
                mUseTime = maltOrDeviceTime;
                if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
                    xdTimeFinish = true;
                } else {
                    updateRecord();
                }
            }
        });
    }

    /**
     * Clears the running flag, stops the device and returns the control layout to idle; it does
     * not touch the server record.
     */
    private void endUseDevice() {
        S1Device.getInstance().setRun(false);
        S1Device.getInstance().stop();
        s1ControlLayout.vacuumAnimationStop();
        s1ControlLayout.setControlDeviceSelected(false);
        s1ControlLayout.reSet();
    }

    private void setListener() {
        // All user input from the control layout enters here and is turned into S1Device commands.
        s1ControlLayout.setS1ControlListener(new S1ControlLayout.S1ControlListener() {
            @Override
            public boolean checkBleState() {
                boolean connect = S1Device.getInstance().isConnect();
                if (!connect) {
                    ToastUtil.show("设备未连接");
                }
                return connect;
            }

            // Mode type -1 means no mode is chosen. Code 23 passes when no mode is chosen or the
            // device is not started; code 47 passes only once a mode is chosen; any other code
            // returns false.
            @Override
            public boolean checkDeviceRun(int code) {
                boolean isSelectMode = true;
                int modeType = S1Device.getInstance().getModeType();
                if (modeType == -1) {
                    isSelectMode = true;
                } else {
                    isSelectMode = false;
                }
                boolean isStart = S1Device.getInstance().isStart();
                switch (code) {
                    case 23:
                        if (isSelectMode) {
                            return true;
                        } else {
                            if (!isStart) {
                                return true;
                            } else {
                                ToastUtil.show("设备运行中，不可选择");
                            }
                        }
                        break;
                    case 47:
                        if (!isSelectMode) {
                            return true;
                        } else {
                            ToastUtil.show("请先选择模式");
                        }
                        break;
                }
                return false;
            }

            // Mode types 3 and 4 keep flow at maximum, matching setTrafficlLayoutSelectMax in
            // selectFunctionMode.
            @Override
            public void trafficlOnClickListener(int position, View view) {
                int modeType = S1Device.getInstance().getModeType();
                if (!(modeType == 3 || modeType == 4)) {//消毒
                    // Clicking the selected item deselects it; only a new selection sends a gear,
                    // position 0 becoming gear 1.
                    boolean selected = !view.isSelected();

                    s1ControlLayout.reSetTrafficlLayout();
                    s1ControlLayout.setLayoutSelectedState((ViewGroup) view, selected);
                    if (selected) {
                        S1Device.getInstance().setFlowGear(position + 1);
                        setOperateParam();
                    }
                } else {
                    ToastUtil.show("消毒模式，流量最大不可调节");
                }
            }

            @Override
            public void modelOnClickListener(int position, View view) {
                selectFunctionMode(position, view);
            }

            @Override
            public void onItemSelected(View parent, Object item, int position) {
                // A negative position means vacuum cannot be adjusted; the toast gives the reason
                // from the mode type (2, or 3 and 4) and otherwise asks for a mode.
                if (position < 0) {
                    int modeType = S1Device.getInstance().getModeType();
                    String message = "请先选择模式";
                    if (modeType == 2) {
                        message = "氢泡模式，真空不可调节";
                    } else if (modeType == 3 || modeType == 4) {
                        message = "消毒模式，真空不可调节";
                    } else {
                        message = "请先选择模式";
                    }
                    ToastUtil.show(message);
                    return;
                }
                // Positions are zero-based and vacuum levels one-based, so position 2 sends vacuum
                // 3.
                int vacuum = position + 1;
                Logger.e("选中位置：" + vacuum);
                S1Device.getInstance().setvacuum(vacuum);
                setOperateParam();
            }

            // Checks run in order: Bluetooth on, then connected (skipped after an end return),
            // then a mode chosen; each failure returns early.
            @Override
            public void onControlDevice(View view) {

                if (!S1Device.getInstance().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                } else if (!S1Device.getInstance().isConnect() && !isEndReturn) {
                    connectBlue();
                    return;
                } else if (S1Device.getInstance().getModeType() < 0) {
                    ToastUtil.show("请先选择模式");
                    return;
                }
                // After an end return or a finished XD countdown the button starts a new round
                // instead of toggling the device.
                if (isEndReturn || xdTimeFinish) {
                    returnStart();
                } else {
                    runDevice();
                }
            }
        });
    }

    /**
     * Positions 1 and 3 put S1Device in QP, 0 and 2 in FY, and position p is sent as function mode
     * p + 1. The vacuum display resets to 0 first, then the resulting mode type fixes the flow and
     * whether vacuum can be adjusted.
     */
    public void selectFunctionMode(int position, View view) {
        s1ControlLayout.setVacuum(0);
        Logger.e("selectFunctionMode", "position:" + position);
        if (position == 3 || position == 1) {
            S1Device.getInstance().setS1Mode("QP");
        } else if (position == 2 || position == 0) {
            S1Device.getInstance().setS1Mode("FY");
        }
        boolean selected = !view.isSelected();
        s1ControlLayout.reSetModelLayout();
        s1ControlLayout.reSetQPModelLayout();
        s1ControlLayout.reSetFYModelLayout();
        s1ControlLayout.setLayoutSelectedState((ViewGroup) view, selected);
        // Deselecting sends no function mode, yet the switch below still acts on whatever mode
        // type S1Device reports.
        if (selected) {
            S1Device.getInstance().setFunctionMode(position + 1);
        }
        int modeType = S1Device.getInstance().getModeType();
        // Types 3 and 4 force maximum flow with vacuum locked, 2 minimum flow with vacuum locked,
        // 1 minimum flow with vacuum adjustable; other values change neither.
        switch (modeType) {
            case 3:
            case 4:
                setTrafficlLayoutSelectMax();
                s1ControlLayout.setVacuumAdjust(false);
                break;
            case 2:
                setTrafficlLayoutSelectMin();
                s1ControlLayout.setVacuumAdjust(false);
                break;
            case 1:
                setTrafficlLayoutSelectMin();
                s1ControlLayout.setVacuumAdjust(true);
                break;

        }
        setOperateParam();
    }

    /**
     * Called once a record exists; finishes the camera, photo, scan and upload screens through
     * AppManager.
     */
    public void closeActivity() {
        AppManager.getInstance().finishActivity(OldCameraActivity.class);
        AppManager.getInstance().finishActivity(ShowPhotoActivity.class);
        AppManager.getInstance().finishActivity(S1ScanActivity.class);
        AppManager.getInstance().finishActivity(UploadPhotoActivity.class);
    }

    /**
     * The layout shows index 0 at once, and gear 1 is sent 200 ms later, after the function-mode
     * command that selectFunctionMode sends first.
     */
    public void setTrafficlLayoutSelectMin() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                S1Device.getInstance().setFlowGear(0x01);//设置流量最小
            }
        }, 200);
        s1ControlLayout.setTrafficlLayoutSelect(0);
    }

    /**
     * Index 3 and gear 4 follow the same gear = index + 1 rule used for manual flow clicks.
     */
    public void setTrafficlLayoutSelectMax() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                S1Device.getInstance().setFlowGear(0x04);//设置流量最大
            }
        }, 200);
        s1ControlLayout.setTrafficlLayoutSelect(3);
    }

    /**
     * An entry is logged only if start() reports success and the mode is not XD; the control view
     * is refreshed from isStart either way.
     */
    private void startDevice() {
        if (S1Device.getInstance().start()) {
            if (!"XD".equals(MyApplication.getInstance().getS1Mode())) {
                setOperateParam();
            }
        }
        changeControlDeviceViewState();
    }

    /**
     * Stops and logs in every mode, XD included; setOperateParam itself adds nothing until
     * mStartTime is set.
     */
    private void stopDevice() {
        S1Device.getInstance().stop();
        setOperateParam();
        changeControlDeviceViewState();
    }

    /**
     * Appends a snapshot of the current mode name, flow name and vacuum, stamped with whole
     * seconds since mStartTime; 90500 ms after start gives operateTime 90.
     */
    private void setOperateParam() {
        if (mStartTime == 0) {
            return;
        }
        OperateParamModel operateParamModel = new OperateParamModel();
        operateParamModel.setOperateTime((int) ((System.currentTimeMillis() - mStartTime) / 1000));
        operateParamModel.setOperateName(S1Device.getInstance().getModeTypeName());
        operateParamModel.setOperateTraffic(S1Device.getInstance().getFlowGearName());
        operateParamModel.setOperateVacuum(S1Device.getInstance().getVacuum());
        operateParamModel.setDeviceType("S1");
        mOperateParamList.add(operateParamModel);
    }

    /**
     * Chooses by the layout's selected state rather than the device: an unselected button starts,
     * a selected one stops.
     */
    private void changeControlDeviceState() {
        boolean selected = s1ControlLayout.isControlDeviceSelected();

        if (!selected) {
            startDevice();
        } else {
            stopDevice();
        }
    }

    /**
     * The button and the vacuum animation follow S1Device.isStart, so a start command that failed
     * leaves them idle.
     */
    private void changeControlDeviceViewState() {
        boolean selected = S1Device.getInstance().isStart();

        if (selected) {
            s1ControlLayout.vacuumAnimationStart(false);
        } else {
            s1ControlLayout.vacuumAnimationStop();
        }
        s1ControlLayout.setControlDeviceSelected(selected);
    }

    /**
     * XD toggles the device directly with no record. Other modes create a record through
     * postRecord when nothing is running; setRecord then marks the session running and calls back
     * here, so the second pass toggles the device.
     */
    private void runDevice() {
        if (S1Device.getInstance().isConnect()) {

            if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
                changeControlDeviceState();
                // The running flag is set after every XD toggle, including a stop.
                S1Device.getInstance().setRun(true);
            } else {
                if (!S1Device.getInstance().isRun()) {
                    postRecord();
                } else {
                    changeControlDeviceState();
                }
            }

        } else {
            connectBlue();
        }
    }

    /**
     * Shows the waiting dialog once and connects by the MAC from the session parameters; the
     * result arrives in connectStatus, which cancels the dialog.
     */
    private void connectBlue() {
        loadingDialog.setText(getString(R.string.phy_device_connect_wait));
        Logger.e("connectBlue: ", "=====>>");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        S1Device.getInstance().connect(operateParamModel.getDeviceMac());
    }

    /**
     * Clears the parameter log, stamps location and operator details from the application onto
     * operateParamModel, adds the material list, then asks the presenter to create the record; the
     * answer arrives in setRecord.
     */
    private void postRecord() {
        mOperateParamList.clear();
        operateParamModel.setAddress(MyApplication.getInstance().getAddress());
        operateParamModel.setCity(MyApplication.getInstance().getCity());
        operateParamModel.setCountry(MyApplication.getInstance().getCountry());
        operateParamModel.setDistrict(MyApplication.getInstance().getDistrict());
        operateParamModel.setProvince(MyApplication.getInstance().getProvince());
        operateParamModel.setLatitude(MyApplication.getInstance().getLatitude());
        operateParamModel.setLongitude(MyApplication.getInstance().getLongitude());
        UserModel userModel = MyApplication.getInstance().getUserModel();
        operateParamModel.setOperatorName(userModel.getNickname());
        operateParamModel.setOrgName(userModel.getOrgName());
        operateParamModel.setSeqOrg(userModel.getOrgId());
        operateParamModel.setStoreName(userModel.getStoreName());
        operateParamModel.setSeqStore(userModel.getStoreId());
        operateParamModel.setSeqOperator(userModel.getId());
        setMalt();
        mS1DevicePresenter.record(operateParamModel);
    }

    /**
     * QP_FY sends two entries, MODE_QP and MODE_FY, each with its own code; any other mode sends
     * one, so "FY" gives "MODE_FY". When resuming, a missing preference yields an empty code.
     */
    private void setMalt() {
        String s1Mode = MyApplication.getInstance().getS1Mode();
        List<Matl> matlList = new ArrayList<>();
        if (s1Mode.equals("QP_FY")) {
            Matl matlQP = new Matl();
            matlQP.setMode("MODE_QP");
            matlQP.setMatlCode(isContinueData ? SPUtils.get(this, "s1_malt_code", "").toString() : operateParamModel.getMatlCode());
            matlList.add(matlQP);
            Matl matlFY = new Matl();
            matlFY.setMode("MODE_FY");
            matlFY.setMatlCode(isContinueData ? SPUtils.get(this, "s1_malt_code_two", "").toString() : operateParamModel.getMatlCodeTwo());
            matlList.add(matlFY);
        } else {
            Matl matl = new Matl();
            matl.setMode("MODE_" + s1Mode);
            matl.setMatlCode(isContinueData ? SPUtils.get(this, "s1_malt_code", "").toString() : operateParamModel.getMatlCode());
            matlList.add(matl);
        }
        operateParamModel.setMatl(matlList);
    }

    /**
     * Logs a last snapshot, then sends the whole parameter log nested as devParam.operateParam
     * together with the record id and the time totals as strings of seconds.
     */
    private void updateRecord() {
        long nowTime = System.currentTimeMillis();
        Logger.e("操作时间：" + DateUtils.timeStampToDate(nowTime, "yyyy-MM-dd HH:mm:ss"));
        mTotalUsedTime = (nowTime - mStartTime) / 1000;
        setOperateParam();

        Map<String, Object> mapEndRecord = new HashMap<>();
        Map<String, Object> mapDevParam = new HashMap<>();
        mapDevParam.put("operateParam", mOperateParamList);
        mapEndRecord.put("devParam", mapDevParam);
        mapEndRecord.put("id", mRecordId);
        mapEndRecord.put("isNormal", "1");
        mapEndRecord.put("totalTime", "" + mTotalUsedTime);//总计时间
        mapEndRecord.put("totalUsedTime", "" + mUseTime / 1000);//使用的有效时长
        // Pause time is wall-clock time minus effective use, both in seconds: 1200 s since start
        // and 900000 ms used give 300.
        mapEndRecord.put("tmePause", "" + (mTotalUsedTime - mUseTime / 1000));
        String jsonStr = new Gson().toJson(mapEndRecord);
        mS1DevicePresenter.updateRecord(jsonStr, mRecordId);
    }

    /**
     * After the user confirms, a running device is stopped and the jump model moves on; only XD
     * also finishes this screen.
     */
    private void returnStart() {
        DialogUtil.getDialog(getContext(), getString(R.string.now_open_operate), () -> {
            if (S1Device.getInstance().isRun()) {
                stopDevice();
            }
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
            if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
                finish();
            }
        });
    }

    @Override
    public BasicsPresenter getPresenter() {
        // The presenter is created on the first call and reused afterwards.
        return mS1DevicePresenter != null ? mS1DevicePresenter : (mS1DevicePresenter = new S1DevicePresenter(this));
    }

    @Override
    public void deviceCancelUpdate() {

    }

    /**
     * On failure nothing changes and the device stays idle.
     */
    @Override
    public void setRecord(boolean isSuccess, String recordId) {
        if (isSuccess) {
            closeActivity();
            // The running flag and mStartTime must be set before runDevice, so it takes the toggle
            // branch and setOperateParam can log.
            S1Device.getInstance().setRun(true);
            mRecordId = recordId;
            MyApplication.getInstance().getmDevicePageJumpModel().setRecordId(mRecordId);
            mStartTime = System.currentTimeMillis();
            Logger.e("开始时间：" + DateUtils.timeStampToDate(mStartTime, "yyyy-MM-dd HH:mm:ss"));
            runDevice();
        }
    }

    /**
     * The jump model handles navigation once the presenter confirms the update.
     */
    @Override
    public void updateSuccess() {
        MyApplication.getInstance().getmDevicePageJumpModel().skip();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    /**
     * Builds the state that setContinueData restores. TotalTime is the planned duration in ms, both
     * phases for QP_FY.
     */
    @Override
    public OperateRecordTempModel getTempRecord() {
        OperateRecordTempModel operateRecordTempModel = new OperateRecordTempModel();
        operateRecordTempModel.setRecordId(mRecordId);
        if (operateParamModel != null) {
            operateRecordTempModel.setUserId(operateParamModel.getSeqCustomer());
            operateRecordTempModel.setUserName(operateParamModel.getCustomerName());
            operateRecordTempModel.setOperateId(operateParamModel.getSeqOperator());
            operateRecordTempModel.setOperateName(operateParamModel.getOperatorName());
            operateRecordTempModel.setDeviceNum(operateParamModel.getDeviceNum());
            operateRecordTempModel.setDeviceId(operateParamModel.getSeqDevice());
            operateRecordTempModel.setMaltId(operateParamModel.getSeqMatl());
            operateRecordTempModel.setStoreId(operateParamModel.getSeqStore());
            // Same total as initView gives for QP_FY and other modes; XD is not treated separately
            // here.
            operateRecordTempModel.setTotalTime(operateParamModel.getUseDuration() * 60 * 1000
                    + ("QP_FY".equals(MyApplication.getInstance().getS1Mode()) ? operateParamModel.getUseDurationTwo() * 60 * 1000 : 0));
            operateRecordTempModel.setDeviceMac(operateParamModel.getDeviceMac());
        }
        operateRecordTempModel.setStartTime(mStartTime);
        // useTime is stored in milliseconds as an int, while totalUseTime below is in seconds.
        operateRecordTempModel.setUseTime((int) mUseTime);
        operateRecordTempModel.setTotalUseTime((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            // The log is copied and serialized only when non-empty, so an empty log leaves
            // operateRecordStr unset; any exception here is ignored and the model is returned
            // without it.
            List<OperateParamModel> temp = new ArrayList<>(mOperateParamList);
            if (temp.size() > 0) {
                String s = new Gson().toJson(temp);
                operateRecordTempModel.setOperateRecordStr(s);
            }
        } catch (Exception e) {

        }
        return operateRecordTempModel;
    }

    private final int REQUEST_ENABLE_BT = 99;

    /**
     * Asks the system to turn Bluetooth on through the ACTION_REQUEST_ENABLE screen, whose result
     * comes back with request code 99.
     */
    public void enableBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * When the jump model reports a return, the session data is cleared so the next start creates
     * a new record.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isEndReturn = MyApplication.getInstance().getmDevicePageJumpModel().isReturn();
        if (isEndReturn) {
            reSetDate();
        }
        Logger.e("onNewIntent: ", "" + isEndReturn);
    }

    /**
     * Only the log, record id, countdown and total are cleared; mStartTime and mUseTime keep their
     * values.
     */
    private void reSetDate() {
        mOperateParamList.clear();
        mRecordId = "";
        maltOrDeviceTime = 0;
        mTotalUsedTime = 0;
    }

    /**
     * Back is always consumed and routed to remindDialog; any other key returns false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindDialog();
            return true;
        }
        return false;
    }

    /**
     * A running session asks for confirmation first, otherwise the screen goes back at once.
     */
    private void remindDialog() {
        if (S1Device.getInstance().isRun()) {
            DialogUtil.getDialog(getContext(), getString(R.string.quit_phy_remind), () -> {
                // XD ends locally and tells the jump model to go back to customer selection at
                // position 0 before finishing.
                if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
                    endUseDevice();
                    MyApplication.getInstance().getmDevicePageJumpModel().setPosition(0);
                    MyApplication.getInstance().getmDevicePageJumpModel().setJumpSelCustomer(true);
                    MyApplication.getInstance().getmDevicePageJumpModel().endClosePage();
                    MyApplication.getInstance().getmDevicePageJumpModel().skip();
                    finish();
                } else {
                    endUseDevice();
                    // Other modes report the session, and updateSuccess then moves on through the
                    // jump model.
                    updateRecord();
                }
            });
        } else {
            backPage();
        }
    }

    /**
     * XD stops the device before leaving; other modes leave it as it is.
     */
    public void backPage() {
        if ("XD".equals(MyApplication.getInstance().getS1Mode())) {
            endUseDevice();
        }
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        super.finish();
    }

    /**
     * removeCallbacksAndMessages(null) also drops the anonymous 15-second alarm check and the
     * delayed flow commands, so none of them run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnableStart);
        handler.removeCallbacks(runnableAlarm);
        handler.removeCallbacksAndMessages(null);
        S1Device.getInstance().reSet();
        Jzvd.releaseAllVideos();
    }

    /**
     * The video toggle hides or shows the player and pauses or resumes playback to match.
     */
    @OnClick({R.id.iv_back, R.id.lyt_video_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                remindDialog();
                break;
            case R.id.lyt_video_status://开启or关闭视频
                if (ivVideo.getVisibility() == View.GONE) {
                    ivVideo.setVisibility(View.VISIBLE);
                    tvVideoStatus.setText(getString(R.string.video_close));
                    ivVideoStatus.setSelected(true);
                    Jzvd.goOnPlayOnResume();
                } else {
                    ivVideo.setVisibility(View.GONE);
                    ivVideoStatus.setSelected(false);
                    tvVideoStatus.setText(getString(R.string.video_open));
                    Jzvd.goOnPlayOnPause();
                }
                break;
        }
    }

    @Override
    public void deviceUpdateSuccess() {

    }
}
