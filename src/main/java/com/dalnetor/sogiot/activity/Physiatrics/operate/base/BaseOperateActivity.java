/*
 * Base screen for running one Bluetooth device during an operation session; subclasses supply the
 * device object, the control view, the per-command parameter fill-in and the message handling.
 * onCreate inserts the subclass control view and sizes the video player. initData reads the
 * session model held by MyApplication, either as a new session or as a resume from a temporary
 * record. initListener registers the connection and hardware callbacks, which initialize the
 * device, answer the encrypted handshake, fetch the firmware version and pass every device command
 * to deviceMsg. Starting a run creates or reuses a server record through the presenter, and later
 * updateRecord uploads the collected parameter list with timing fields as JSON.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.config.AppConstant;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.DisplayUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SystemUtil;
import com.project.core.util.ToastUtil;
import com.project.core.view.LoadingDialog;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.EncryptionCalculate;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.TeachVideo;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.MySecretVideoPlay;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Abstract base for device-operation screens; the layout comes from getLayoutId and the view hooks
 * from BaseOperateContract.View are implemented here or left for subclasses.
 */
public abstract class BaseOperateActivity extends CommonActivity implements BaseOperateContract.View {
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.iv_right)
    protected TextView ivRight;

    private List<TeachVideo> videos;
    @BindView(R.id.iv_video)
    protected MySecretVideoPlay ivVideo;
    @BindView(R.id.lyt_operate)
    protected LinearLayout lytOperate;

    /**
     * Shared main-thread handler for the delayed initialization and version requests; onDestroy
     * clears every pending callback on it.
     */
    protected Handler handler = new Handler();
    /**
     * Session parameters taken from the application's page-jump model; most methods here
     * dereference it without a null check, so they assume initData found it.
     */
    protected DeviceOperateParamModel operateParamModel;
    /**
     * Server record id for the current run; set by setRecord or restored by setContinueData,
     * cleared by reSetDate, and sent as "id" by updateRecord.
     */
    private String mRecordId;
    /**
     * Cached result of getDeviceBase() taken in onCreate; the callbacks and runDevice use this
     * field while other paths call getDeviceBase() again.
     */
    private DeviceBase mDeviceBase;

    /**
     * One entry per parameter snapshot taken by setOperateParam; uploaded by updateRecord and
     * serialized into the temporary record for resuming.
     */
    private ArrayList<OperateParamModel> mOperateParamList;
    /**
     * Created lazily by getPresenter; interval, record and updateRecord use this field directly,
     * so they rely on getPresenter having run first.
     */
    private BaseOperatePresenter mBaseOperatePresenter;

    @BindView(R.id.iv_video_status)
    ImageView ivVideoStatus;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.lyt_video_status)
    protected LinearLayout lytVideoStatus;

    /**
     * 开始运行时间
     */
    protected long mStartTime;
    /**
     * 总运行时间
     */
    protected int mTotalUsedTime;
    /**
     * 实际操做时间
     */
    protected int mUseTime;
    /**
     * 剩余时间
     */
    protected int mRemainTime;
    //总时间
    protected int maltOrDeviceTime;
    @BindView(R.id.tv_device_version)
    protected TextView tvDeviceVersion;

    /**
     * True when the page-jump model reports a return in onNewIntent; it decides whether the device
     * is closed on the back path (remindDialog) or in onDestroy, and routes startAndStopDevice to
     * returnStart.
     */
    protected boolean isEndReturn;
    /**
     * Created in initData and shown by connectBlue while scanning; the connection callback cancels
     * it on success and on failure.
     */
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.rl_video)
    protected RelativeLayout rlVideo;
    /**
     * Device model read from the application in putVersion and used only for the version report.
     */
    DeviceModel mSelDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subclass control view is added before any init step, so initView, initData and
        // initListener can already reach the controls it holds.
        super.onCreate(savedInstanceState);
        lytOperate.addView(addControl());
        // Cached before initData, which asks the device for its hardware and software versions.
        mDeviceBase = getDeviceBase();
        //设置视图的长款
        initView();
        //初始化数据
        initData();
        //设置相应的监听
        initListener();
    }

    /**
     * Registers the callbacks, then either starts a scan-and-connect or, when the link already
     * exists, reinitializes only the device types matched below.
     */
    private void initListener() {
        /**
         * 蓝牙状态回调监听
         */
        setDeviceConnectListener();
        // An existing connection is reused; initDevice is sent again only for type codes
        // containing "K" or equal to "SE-S4-1" or "Q1".
        if (!getDeviceBase().isConnect()) {
            //连接蓝牙
            connectBlue();
        } else if (operateParamModel.getTypeCode().contains("K") || operateParamModel.getTypeCode().equals("SE-S4-1")
                || operateParamModel.getTypeCode().equals("Q1")) {
            getDeviceBase().initDevice();
        }
    }


    /**
     * 设置下视图的高度
     */
    protected void initView() {
        // The player is made 30dp narrower than the screen and keeps a 69:31 width-to-height
        // ratio.
        int width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dip2px(this, 30);
        // Integer division truncates: with a 1080px screen at density 3, width is 1080 - 90 = 990
        // and height is 990 * 31 / 69 = 444.
        int playerHeight = width * 31 / 69;
        RelativeLayout.LayoutParams para;
        para = (RelativeLayout.LayoutParams) ivVideo.getLayoutParams();
        // 视图的大小设置为总尺寸
        para.height = playerHeight;
        para.width = width;
        // 设置完毕需要主动另其调用刷新 否则 新的大小不会生效
        ivVideo.setLayoutParams(para);
    }

    /**
     * 获取当前的操作presenter
     *
     * @return
     */
    @Override
    public BasicsPresenter getPresenter() {
        // Lazy creation keeps one presenter for the life of the activity, so every later call
        // reaches the same instance.
        if (mBaseOperatePresenter == null) {
            mBaseOperatePresenter = new BaseOperatePresenter(this);
        }
        return mBaseOperatePresenter;
    }

    public int getmRemainTime() {
        return mRemainTime;
    }

    public void setmRemainTime(int mRemainTime) {
        this.mRemainTime = mRemainTime;
    }

    /**
     * 获取教学视频列表
     *
     * @return
     */
    public List<TeachVideo> getVideos() {
        return videos;
    }

    /**
     * 初始化当前的数据
     */
    protected void initData() {
        // Starts empty so a new session has a list to add to; setContinueData replaces it when
        // resuming.
        mOperateParamList = new ArrayList<>();
        if (MyApplication.getInstance().getmDevicePageJumpModel() != null) {
            operateParamModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateParamModel();
            // Without session parameters the method returns before the loading dialog and the
            // timing fields are set.
            if (operateParamModel == null) return;
            // Only the first teaching video plays automatically.
            videos = operateParamModel.getTeachVideoList();
            if (videos != null && videos.size() > 0) {
                startVideo(videos.get(0).getTeachVideoUrl());
            }
            //设置客户name
            tvCustomerName.setText(getString(R.string.customer) + operateParamModel.getCustomerName());
            tvDeviceId.setText(getString(R.string.device_id) + operateParamModel.getDeviceNum());
            // A hardware version already known to the device overrides the stored version,
            // combined as "<hw>_SW_V<sw>".
            if (!TextUtils.isEmpty(getDeviceBase().getHwVersion())) {
                String version = getDeviceBase().getHwVersion() + "_SW_V" + getDeviceBase().getSwVersion();
                operateParamModel.setVersion(version);
            }
            setVersion(operateParamModel.getVersion());
        }
        mLoadingDialog = new LoadingDialog(this);
        // A resumed session restores its times and parameter list from the temporary record; a new
        // one takes the full duration in seconds as both total and remaining time.
        if (MyApplication.getInstance().getmDevicePageJumpModel().isContinueOperate()) {
            setContinueData();
        } else {
            // useDuration is in minutes, so 20 minutes gives maltOrDeviceTime = mRemainTime = 1200
            // seconds.
            maltOrDeviceTime = operateParamModel.getUseDuration() * 60;
            mRemainTime = maltOrDeviceTime;
        }
    }

    /**
     * Latest firmware version shown on screen; putVersion sends it as "hardVersion".
     */
    private String mVersion = "";

    /**
     * Shows or hides the version label and copies the value into the session parameters so that
     * the uploaded record carries it.
     */
    protected void setVersion(String version) {
        mVersion = version;
        if (TextUtils.isEmpty(version)) {
            tvDeviceVersion.setVisibility(View.GONE);
        } else {
            tvDeviceVersion.setVisibility(View.VISIBLE);
            tvDeviceVersion.setText("固件版本：" + version);
        }
        if (operateParamModel != null) {
            operateParamModel.setVersion(version);
        }
    }

    /**
     * 设置临时数据
     */
    protected void setContinueData() {
        // Restores a paused session from the temporary record produced earlier by getTempRecord.
        OperateRecordTempModel operateRecordTempModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateRecordTempModel();
        maltOrDeviceTime = operateRecordTempModel.getTotalTime();
        // Remaining time is total minus time already used, e.g. 1200 - 300 = 900 seconds.
        mRemainTime = operateRecordTempModel.getTotalTime() - operateRecordTempModel.getUseTime();
        // getTempRecord leaves the record string unset when the list was empty, and Gson returns
        // null for a null string, which is why the fallback below is needed.
        mOperateParamList = new Gson().fromJson(operateRecordTempModel.getOperateRecordStr(), new TypeToken<List<OperateParamModel>>() {
        }.getType());
        if (mOperateParamList == null) {
            mOperateParamList = new ArrayList<>();
        }
        // The restored id and start time let runDevice continue the same server record instead of
        // creating a new one.
        mRecordId = operateRecordTempModel.getRecordId();
        mStartTime = operateRecordTempModel.getStartTime();
        mUseTime = operateRecordTempModel.getUseTime();
    }

    /**
     * 开始播放视频
     *
     * @param url 播放地址
     */
    private void startVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A cached copy is looked for in the app's movies directory under the URL-encoded URL
            // as its file name; when it is missing the remote URL is streamed.
            String filePath = FileUtil.getFilePath(getContext(), Environment.DIRECTORY_MOVIES) + URLEncoder.encode(url);
            File f = new File(filePath);
            if (f.exists()) {
                ivVideo.setUp(filePath, "");
            } else {
                ivVideo.setUp(url, "");
            }
            ivVideo.startVideo();
        }
    }

    /**
     * 开始计时
     */
    protected void interval() {
        // Delegates the countdown to the presenter; setRecord starts the same timer for devices
        // whose name lacks "K".
        mBaseOperatePresenter.interval();
    }

    /**
     * 连接蓝牙
     *
     */
    protected void connectBlue() {
        // Nothing happens when enableBluetooth on the device object returns false.
        if (getDeviceBase().enableBluetooth()) {
            //蓝牙状态回调监听
            setDeviceConnectListener();
            //设置相应的监听
            setHardwareSetup();
            //显示蓝牙连接的dialog
            mLoadingDialog.setText(getString(R.string.phy_device_connect_wait));
            // Checked so a repeated connect attempt does not show the dialog a second time.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            // Sessions with deviceFrom equal to AppConstant.DJM_TYPE scan without a MAC filter;
            // all others pass the stored device MAC as the scan rule.
            if (operateParamModel.getDeviceFrom() == AppConstant.DJM_TYPE) {
                getDeviceBase().initScanRule("");
            } else {

                getDeviceBase().initScanRule(operateParamModel.getDeviceMac());
            }
            // The result arrives through the connect listener set above, which cancels the dialog
            // and initializes the device.
            getDeviceBase().startScanBle();
        }
    }


    /**
     * The back icon follows the same path as the hardware back key, the right icon goes to the
     * rightClick hook, and the status bar toggles the video.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.lyt_video_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                remindDialog();
                break;
            case R.id.iv_right:
                rightClick();
                break;
            case R.id.lyt_video_status:
                resetView();
                break;
        }
    }

    /**
     * 右侧按钮点击相应
     */
    protected void rightClick() {

    }

    /**
     * 计算握手的加密数据
     */
    protected byte[] encryptionCalculate(byte[] bytes) {
        // Turns the handshake challenge from the device into the bytes sent back in onHandshake.
        return EncryptionCalculate.encryption_calculate(bytes);
    }

    /**
     * 返回键，点击事件处理
     *
     * @param keyCode 按键代码
     * @param event   事件对象
     * @return 如果返回true则表示Activity将处理该事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through remindDialog so a running device is never left without asking;
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindDialog();
            return true;
        }
        return false;
    }

    /**
     * 提醒弹窗
     */
    private void remindDialog() {
        // While the device runs, leaving requires confirmation and then uploads the record instead
        // of going back directly.
        if (getDeviceBase().isRun()) {
            DialogUtil.getDialog(getContext(), getString(R.string.quit_phy_remind), () -> {
                updateRecord();
            });
        } else {
            // On a return flow the device is closed here, because onDestroy skips closing when
            // isEndReturn is true.
            if (isEndReturn) {
                mDeviceBase.close();
            }
            //返回到之前的界面
            backPage();
        }
    }

    /**
     * Updates the page-jump model before finishing, so the next screen is chosen by that model.
     */
    public void backPage() {
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        super.finish();
    }

    /**
     * 重置页面的试图
     */
    protected void resetView() {
        // Toggles between showing and hiding the player; the label and icon state are inverted and
        // playback is resumed or paused to match.
        if (ivVideo.getVisibility() == View.GONE) {
            //设置为显示
            ivVideo.setVisibility(View.VISIBLE);
            tvVideoStatus.setText(getString(R.string.video_close));
            ivVideoStatus.setSelected(false);
            Jzvd.goOnPlayOnResume();
        } else {
            //设置为隐藏
            ivVideo.setVisibility(View.GONE);
            ivVideoStatus.setSelected(true);
            tvVideoStatus.setText(getString(R.string.video_open));
            Jzvd.goOnPlayOnPause();
        }
        // Margins are reset to zero after either toggle.
        setMargins(lytOperate, 0, 0, 0, 0, 0);
    }

    /**
     * Sets margins.
     * 设置边界
     *
     * @param view   the view
     * @param left   the left
     * @param top    the top
     * @param right  the right
     * @param bottom the bottom
     * @param index  the index
     */
    private void setMargins(LinearLayout view, int left, int top, int right, int bottom, int index) {
        // Arguments are in dp and converted to pixels; the view must sit in a LinearLayout for
        // this cast to hold.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        //设置左上右下的边距
        layoutParams.setMargins(DisplayUtils.dip2px(this, left), DisplayUtils.dip2px(this, top),
                DisplayUtils.dip2px(this, right), DisplayUtils.dip2px(this, bottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置当前运行的指令的数据，主要用于上传数据
     */
    protected void setOperateParam() {
        // The subclass fills in the command-specific fields; the elapsed total and the device type
        // code are added here.
        OperateParamModel operateParamModel = addOperateParam(new OperateParamModel());
        operateParamModel.setOperateTime(mTotalUsedTime);
        operateParamModel.setDeviceType(this.operateParamModel.getTypeCode());
        // Whether an entry is replaced or appended depends on OperateParamModel.equals, since
        // indexOf uses it.
        int index = mOperateParamList.indexOf(operateParamModel);
        if (index < 0) {
            mOperateParamList.add(operateParamModel);
        } else {
            mOperateParamList.set(index, operateParamModel);
        }
    }

    /**
     * 这个方法是子类进行赋值的
     *
     * @param operateParamModel 参数
     * @return
     */
    public abstract OperateParamModel addOperateParam(OperateParamModel operateParamModel);

    /**
     * 上传操作记录
     */
    protected void updateRecord() {
        // The subclass start hook runs first, then a final snapshot is taken so the upload
        // includes the latest parameters.
        updateRecordStart();
        setOperateParam();
        // Times come from setTime: totalTime is the seconds since mStartTime, totalUsedTime is the
        // full duration minus the remaining seconds it received.
        Map map = new HashMap<>();
        Map operateParam = new HashMap<>();
        operateParam.put("operateParam", mOperateParamList);
        map.put("devParam", operateParam);
        map.put("id", mRecordId);
        map.put("isNormal", "1");
        map.put("totalTime", mTotalUsedTime + "");//总时间
        map.put("totalUsedTime", mUseTime + "");//总操做时间
        // Pause time is the difference of the two, e.g. total 400 seconds with 300 used gives 100.
        map.put("tmePause", (mTotalUsedTime - mUseTime) + "");//暂停时间
        // The body is the map as JSON, sent with the record id; the end hook runs right after the
        // call returns.
        mBaseOperatePresenter.updateRecord(new Gson().toJson(map), mRecordId);
        updateRecordEnd();

    }

    /**
     * 获取临时记录的数据
     *
     * @return
     */
    @Override
    public OperateRecordTempModel getTempRecord() {
        // Builds the snapshot that setContinueData later reads back to resume this session.
        updateRecordStart();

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
            // Stored in seconds, matching maltOrDeviceTime.
            operateRecordTempModel.setTotalTime(operateParamModel.getUseDuration() * 60);
            operateRecordTempModel.setDeviceMac(operateParamModel.getDeviceMac());
        }
        operateRecordTempModel.setStartTime(mStartTime);
        operateRecordTempModel.setUseTime(mUseTime);
        // Seconds elapsed since the run started, taken at the time of the call.
        operateRecordTempModel.setTotalUseTime((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            // The list is serialized from a copy, and any exception during serialization is
            // swallowed, leaving the record string unset.
            List<OperateParamModel> tempList = new ArrayList<>(mOperateParamList);
            if (tempList.size() > 0) {
                operateRecordTempModel.setOperateRecordStr(new Gson().toJson(tempList));
            }
        } catch (Exception e) {
        }

        return operateRecordTempModel;
    }

    /**
     * 设置总时间
     *
     * @param time
     */
    protected void setTime(long time) {
        //获取总时间
        mTotalUsedTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        //获取操作时间
        mUseTime = maltOrDeviceTime - (int) (time / 1000);

    }

    /**
     * Both progress hooks from the view contract are empty here; the loading dialog is driven only
     * by the Bluetooth connection path.
     */
    @Override
    public void closeProgress() {
    }

    @Override
    public void showProgress() {
    }

    /**
     * 上传数据成功后的动作
     */
    @Override
    public void updateSuccess() {
        // After a successful upload the page-jump model moves to the next screen.
        MyApplication.getInstance().getmDevicePageJumpModel().skip();
    }


    /**
     * 上下文获取
     *
     * @return
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_operate_base;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending version requests and all other posted callbacks are dropped so none run after
        // the activity is gone.
        handler.removeCallbacks(getSoftwareVersionRunnable);
        // Passing null removes every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        //如果是返回键 希望走按键定制
        if (!isEndReturn) {
            //蓝牙断开连接操作
            mDeviceBase.close();
        }

    }

    /**
     * Handles the activity being brought back with a new intent: a return flow clears session
     * state, otherwise the player size is recomputed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isEndReturn = MyApplication.getInstance().getmDevicePageJumpModel().isReturn();
        if (isEndReturn) {
            reSetDate();
        } else {
            initView();
        }
    }

    /**
     * Clears the record id, parameter list, customer name and times, and marks the device as not
     * running so the next start asks before continuing.
     */
    private void reSetDate() {
        mOperateParamList.clear();
        tvCustomerName.setText("");
        mRecordId = "";
        mTotalUsedTime = 0;
        maltOrDeviceTime = 0;
        getDeviceBase().setRun(false);
    }

    /**
     * 开始设备运动
     */
    protected void startAndStopDevice() {
        // On a return flow, unless setGoon(true) was called, starting asks the user to move on
        // instead of driving the device.
        if (isEndReturn && !isGoon) {
            returnStart();
        } else {
            runDevice();
        }
    }

    /**
     * Lets a subclass allow driving the device even on a return flow.
     */
    private boolean isGoon = false;

    public boolean isGoon() {
        return isGoon;
    }

    public void setGoon(boolean goon) {
        isGoon = goon;
    }

    /**
     * 开始继续操做
     */
    protected void returnStart() {
        //继续
        DialogUtil.getDialog(getContext(), getString(R.string.now_open_operate), () -> {
            // Confirming hands the flow to the page-jump model.
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
        });
    }

    /**
     * 开始（暂停）运行设备
     */
    protected void runDevice() {
        //判断当前在连接状态，如果不在连接状态则进行连接
        if (mDeviceBase.isConnect()) {
            // The first start creates or reuses a record; later presses while running only call
            // the state-change hook.
            if (!mDeviceBase.isRun()) {
                // Resuming reuses the restored id through setRecord directly, so no new record
                // request is sent.
                if (MyApplication.getInstance().getmDevicePageJumpModel().isContinueOperate()) {
                    // 开始操作记录任务
                    setRecord(true, mRecordId);
                } else {
                    // A new session first fills location and operator fields and asks the
                    // presenter to create the record.
                    postRecord();
                }
            } else {
                changeControlDeviceState();
            }
        } else {
            connectBlue();
        }
    }

    private void postRecord() {
        operateParamModel.setAddress(MyApplication.getInstance().getAddress());
        operateParamModel.setCity(MyApplication.getInstance().getCity());
        operateParamModel.setCountry(MyApplication.getInstance().getCountry());
        operateParamModel.setDistrict(MyApplication.getInstance().getDistrict());
        operateParamModel.setProvince(MyApplication.getInstance().getProvince());
        operateParamModel.setLatitude(MyApplication.getInstance().getLatitude());
        operateParamModel.setLongitude(MyApplication.getInstance().getLongitude());

        // Operator, organization and store come from the logged-in user.
        UserModel userModel = MyApplication.getInstance().getUserModel();
        operateParamModel.setOperatorName(userModel.getNickname());
        operateParamModel.setOrgName(userModel.getOrgName());
        operateParamModel.setSeqOrg(userModel.getOrgId());
        operateParamModel.setStoreName(userModel.getStoreName());
        operateParamModel.setSeqStore(userModel.getStoreId());
        operateParamModel.setSeqOperator(userModel.getId());

        // 开始操作记录任务
        mBaseOperatePresenter.record(operateParamModel);
    }

    /**
     * Posted with a delay from onDeviceCmd; the handler removes it first so repeated triggers
     * leave one pending request.
     */
    Runnable getSoftwareVersionRunnable = new Runnable() {
        @Override
        public void run() {
            //获取软件版本
            mDeviceBase.getSoftwareVersion();

        }
    };

    public void putVersion() {
        // The version is reported when a record starts. Results and errors are ignored.
        mSelDevice = MyApplication.getInstance().getDeviceModel();
        // Values come from the selected device model and the current firmware version string.
        Map map = new HashMap<>();
        map.put("country", SystemUtil.getCountry());
        map.put("deviceName", mSelDevice.getDeviceTypeName());
        map.put("hardVersion", mVersion);
        map.put("seqDevice", mSelDevice.getId());
        map.put("seqDeviceNum", mSelDevice.getDeviceNum());
        map.put("seqDeviceType", mSelDevice.getSeqDeviceTypeId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiService apiService = DefaultRetrofit.createHttpRequest(ApiService.class);
        apiService.putVersion(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result -> {
                }, throwable -> {
                });

    }

    /**
     * Marks the start of a run once a record id is known: it reports the version, stores the id,
     * snapshots the parameters, calls the state hook and starts the timer.
     */
    @Override
    public void setRecord(boolean isStart, String recordId) {
        // 开始操作记录任务
        if (isStart) {
            putVersion();
            //拿到当前记得id
            mRecordId = recordId;

            // A resumed session keeps its restored start time so elapsed time counts from the
            // original start.
            if (!MyApplication.getInstance().getmDevicePageJumpModel().isContinueOperate()) {
                //获取本次运动的开始时间
                mStartTime = System.currentTimeMillis();
            }
            //存储记录id
            MyApplication.getInstance().getmDevicePageJumpModel().setRecordId(mRecordId);
            //记录操作参数
            setOperateParam();
            // The subclass hook runs after the id and the snapshot are in place.
            changeControlDeviceState();
            //开始计时
            if (!mDeviceBase.getmBleName().contains("K")) {
                mBaseOperatePresenter.interval();
            }
        }
    }

    /**
     * 当前运行状态
     */
    protected void changeControlDeviceState() {

    }


    /**
     * Subclasses call this and stopDevice around commands so each change is recorded.
     */
    protected void startDevice() {
        //记录操作参数
        setOperateParam();
    }

    protected void stopDevice() {
        //记录操作参数
        setOperateParam();

    }

    /**
     * Called with the connection result after initialization is scheduled.
     */
    public abstract void deviceConnectStatus(boolean isConnect);

    public abstract void deviceDisConnected();

    protected void receiveDeviceID() {
    }

    public abstract void deviceMsg(BleMsg msg);

    public abstract DeviceBase getDeviceBase();

    public abstract View addControl();

    public abstract void updateRecordEnd();

    public abstract void updateRecordStart();

    /**
     * 获取当前的设备版本
     */
    public void onSoftwareVersionCall(String version) {

    }


    /**
     * 蓝牙状态通知
     */
    protected void setDeviceConnectListener() {
        // Each call replaces the listener; connectBlue and initListener both call this, so the
        // last registration wins.
        getDeviceBase().setConnectListener(new BleConnectBase.ConnectListener() {

            @Override
            public void connectStatus(boolean connectStatus) {
                // The wait dialog closes on both outcomes.
                mLoadingDialog.cancel();
                if (connectStatus) {
                    ToastUtil.show("蓝牙连接成功");
                    // Initialization waits 200ms after the connection is reported.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // For names containing "K" the device is initialized twice, first with
                            // DeviceConstant.setIsOld(true), then again 100ms later with it set
                            // back to false.
                            if (mDeviceBase.getmBleName().contains("K")) {
                                DeviceConstant.setIsOld(true);
                                getDeviceBase().initDevice();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceConstant.setIsOld(false);
                                        getDeviceBase().initDevice();

                                    }
                                }, 100);
                            } else {
                                getDeviceBase().initDevice();
                            }
                            // Runs right after the first initDevice, before the delayed second one
                            // for "K" devices.
                            deviceConnectStatus(connectStatus);

                        }
                    }, 200);
                } else {
                    ToastUtil.show(getString(R.string.device_blue_is_open));
                    deviceConnectStatus(false);

                }
            }

            @Override
            public void onDisConnected(BleDevice bleDevice) {
                // Disconnection and a Bluetooth enable-state change both show the same message and
                // call deviceDisConnected.
                ToastUtil.show("设备断开连接");
                deviceDisConnected();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onBlueEnableState(boolean enabledState) {
                ToastUtil.show("设备断开连接");
                deviceDisConnected();
            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {

            }
        });
        setHardwareSetup();
    }

    /**
     * 设置硬件参数回调
     */
    protected void setHardwareSetup() {
        // Connects the device's hardware events to this screen; every command message reaches
        // deviceMsg after the handling here.
        mDeviceBase.setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            @Override
            public void onDevicveID(byte[] bytes) {
                Logger.d("======>>", "onDevicveID() returned: ");
                // 收回deviceID
                if (mDeviceBase != null) {
                    receiveDeviceID();
                }
            }

            @Override
            public void onHandshake(BleMsg bleMsg) {
                // The payload is the challenge answered below.
                byte[] data = bleMsg.getData();
                //蓝牙沟通成功后，状态状态值
                if (mDeviceBase.isNotify()) {
                    // Only answered when notifications are on; the flag marks that a handshake is
                    // in progress so later command handling can fetch the version.
                    mDeviceBase.setReceivingHandshake(true);
                    //创建加密校验的byte
                    byte[] encryptionBytes = encryptionCalculate(data);
                    //执行蓝牙握手
                    mDeviceBase.handshake(encryptionBytes);
                }
            }

            @Override
            public void onChangeMac(String mac) {

            }

            @Override
            public void onSoftwareVersion(String version) {
                onSoftwareVersionCall(version);
                setVersion(version);
            }

            @Override
            public void onDeviceCmd(BleMsg bleMsg) {

                // Function type decides the handling below; cmdType and blueType are read but not
                // used in the shown branches.
                int cmdFunction = bleMsg.getFunctionType();
                int cmdType = bleMsg.getCmdType();
                String blueType = mDeviceBase.getmBleName();

                switch (cmdFunction) {
                    // For function -2, after a handshake has begun, a version request is scheduled
                    // 500ms later.
                    case -2:
                        if (mDeviceBase.isNotify() && mDeviceBase.isReceivingHandshake()) {
                            handler.removeCallbacks(getSoftwareVersionRunnable);
                            //延迟取固件版本号
                            handler.postDelayed(getSoftwareVersionRunnable, 500);
                        }
                        break;
                    // For function 32, data conversion is turned off while a Y-mode update is
                    // active.
                    case 32:
                        if (mDeviceBase.isYmodeUpdate()) {
                            //y_mode
                            mDeviceBase.setDataConversion(false);//转换规则
                        }
                        break;
                    default:
                        break;
                }
                //版本号
                if (cmdFunction == DeviceConstant.CMD_HAND_FUNCTION) {
                    // Each byte becomes a value divided by 10, joined with dots.
                    byte[] versionByte = bleMsg.getData();
                    String versionStr = "";
                    for (int i = 0; i < versionByte.length; i++) {
                        // If byteArrayToInt yields 12 and 5 for two bytes, the pieces are 1.2 and
                        // 0.5, giving "1.2.0.5." before trimming.
                        double number = (double) DataChangeUtil.byteArrayToInt(versionByte[i]) / 10;
                        versionStr = versionStr + number + ".";
                    }
                    if (!TextUtils.isEmpty(versionStr)) {
                        // The trailing dot is removed; an empty payload leaves the string empty.
                        versionStr = versionStr.substring(0, versionStr.length() - 1);

                    }
                    modifyVersion(versionStr);
                }
                // Forwarded to the subclass for every command, including the ones handled above.
                deviceMsg(bleMsg);
            }

            @Override
            public void onuSoftwareVersionUpgrading(int pro) {

            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int success) {

            }

            @Override
            public void onuSoftwareVersionUpdateError(String version) {

            }
        });

    }

    /**
     * Shows the version and stores it on the session parameters.
     */
    public void modifyVersion(String versionStr) {
        setVersion(versionStr);
        operateParamModel.setVersion(versionStr);
    }


    /************************************************************蓝牙回调状态*******************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the Bluetooth enable request is handled.
        if (requestCode == REQUEST_ENABLE_BT) {
            switch (resultCode) {
                // -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED; they map to the
                // empty bluetoothEnabled and bluetoothDisable hooks.
                case -1:
                    //蓝牙打开
                    bluetoothEnabled();
                    break;
                case 0:
                    bluetoothDisable();
                    break;
                default:
                    break;
            }
        }
    }

    public void bluetoothEnabled() {

    }

    public void bluetoothDisable() {
    }

    /**
     * Request code that links enableBluetooth to onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 2457;

    public void enableBluetooth() {
        // Starts the system dialog for turning Bluetooth on; the answer arrives in
        // onActivityResult.
        Intent camera = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(camera, REQUEST_ENABLE_BT);
    }

}
