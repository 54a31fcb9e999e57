/*
 * Runs a treatment session on a K1 Bluetooth device through the K1Device singleton. The user picks
 * one of two modes and a sub-option, then taps start; the start handler checks Bluetooth, the
 * connection, the mode and the frequency in that order before it starts or stops the device.
 * Device callbacks drive the session: a start report creates a record through the presenter,
 * setRecord then stamps the start time and starts the countdown, and the countdown's end or a
 * confirmed exit calls updateRecord to send the summary. scaleVlaue, mStartTime, mRecordId,
 * mOperateParamList and mDownTimer are shared across these steps, and findView, initView and
 * setListener must run in that order.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k1;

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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DateUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.project.core.view.LoadingDialog;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k1.K1Device;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.t1.T1DeviceContract;
import com.dalnetor.sogiot.activity.Physiatrics.operate.t1.T1DevicePresenter;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.TeachVideo;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.bledevicelibrary.utils.DownTimer;
import com.dalnetor.sogiot.view.CircleGearView;
import com.dalnetor.sogiot.view.MySecretVideoPlay;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements T1DeviceContract.View so the shared T1DevicePresenter can call back setRecord,
 * updateSuccess and the progress methods. All device control goes through K1Device.getInstance(),
 * so the listeners set here replace any set before them, and onDestroy clears them.
 */
public class K1DeviceActivity extends CommonActivity implements T1DeviceContract.View {

    /**
     * Read from the page jump model only in onNewIntent and false after onCreate. When true, the
     * start button opens a confirm dialog instead of running the device, and leaving the page also
     * closes the device.
     */
    private boolean isEndReturn;
    private LinearLayout controlLayout;
    private CircleGearView dial_progress_bar;
    private TextView tvCustomerName;
    TextView tvDeviceId;
    TextView tvTime;
    MySecretVideoPlay ivVideo;
    ImageView ivStart;
    TextView tvRemind;
    TextView tvVideoStatus;
    ImageView ivVideoStatus;
    ImageView iv_back;
    LinearLayout lyt_video_status;
    TextView tv_device_version;
    ImageButton k1_minu_btn;
    ImageButton k1_plus_btn;
    /**
     * Power level shown on the dial and sent with setPower. The plus and minus handlers keep it in
     * 0..60, and it drops back to 0 on stop, on connect, in updateRecord and when a heartbeat
     * reports 0.
     */
    private int scaleVlaue = 0;
    //按照顺序，序列号0,1
    private List<LinearLayout> linearLayoutList = new ArrayList<>();
    //按照顺序，序列号0,1,2,3
    private List<LinearLayout> smallLayoutList = new ArrayList<>();
    //正压，负压
    private List<LinearLayout> ionBboxLayoutList = new ArrayList<>();
    LinearLayout water_swim_layout;
    LinearLayout ion_layout;
    LinearLayout zp_layout;
    LinearLayout px_layout;
    LinearLayout jr_layout;
    LinearLayout znbp_layout;
    LinearLayout positive_layout;
    LinearLayout negative_layout;
    LinearLayout water_swim_box_layout;
    LinearLayout ion_box_layout;
    /**
     * Index 0..3 of the last sub-mode chosen while connected. The plus and minus handlers use it
     * to highlight that sub-mode again.
     */
    int smallLyoutSelectPosition = 0;
    /**
     * Created while the activity is built, so it posts to the main thread. It delays initDevice by
     * 100 ms after a connect, and onDestroy removes its pending callbacks.
     */
    Handler handler = new Handler();
    /**
     * 手动或者设备的时长毫秒值
     */
    private int maltOrDeviceTime;
    /**
     * Seconds of treatment counted by the countdown: total duration minus the time remaining, or
     * the full duration when the timer finishes.
     */
    private int mUseTime = 0;
    /**
     * Wall-clock seconds since mStartTime, computed in updateRecord. Its difference from mUseTime
     * is reported as pause time.
     */
    private long mTotalUsedTime;
    /**
     * Set to 0 together with the dial whenever the device starts or stops. The power actually sent
     * to the device comes from scaleVlaue.
     */
    private int mSelPower = 0;

    /**
     * Record id returned by the presenter in setRecord and sent back in updateRecord. reSetDate
     * empties it.
     */
    private String mRecordId;
    /**
     * Built by setLayoutSelectedStateAndChooseName from the texts of the option just chosen, and
     * copied into each OperateParamModel snapshot.
     */
    private String mOperateName;
    private LoadingDialog mDialog;
    /**
     * Function mode sent by initCommand.
     */
    private byte selProject = 1;
    private String mDeviceTypeName;
    /**
     * Parameter snapshots of the session. setOperateParam adds a new model or replaces an equal
     * one, and updateRecord sends the list as devParam.operateParam.
     */
    private List<OperateParamModel> mOperateParamList;

    /**
     * Stays 0 until setRecord succeeds. setOperateParam does nothing while it is 0, so no snapshot
     * is stored before a record exists.
     */
    private long mStartTime;

    private T1DevicePresenter mT1DevicePresenter;
    /**
     * Taken from the page jump model in initView. It supplies customer, device, duration and video
     * data, and postRecord fills in its location and operator fields before sending it.
     */
    private DeviceOperateParamModel operateParamModel;
    private Context context;

    /**
     * Creates the presenter lazily on first call. postRecord and updateRecord use the field
     * directly, so they rely on this method having run first.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mT1DevicePresenter == null) {
            mT1DevicePresenter = new T1DevicePresenter(this);
        }
        return mT1DevicePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_k1_device;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isEndReturn = MyApplication.getInstance().getmDevicePageJumpModel().isReturn();
        if (!isEndReturn) {
            findView();
            initView();
            setListener();
        } else {
            reSetDate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
        setListener();
    }

    /**
     * Clears the customer, reminder, parameter list, record id and durations so a new session can
     * start on the same views.
     */
    private void reSetDate() {
        ivStart.setImageResource(R.mipmap.icon_start);
        tvCustomerName.setText("");
        tvRemind.setText("");
        mOperateParamList.clear();
        mRecordId = "";
        maltOrDeviceTime = 0;
        mTotalUsedTime = 0;
        mTotalUsedTime = 0;
        // Runs the first mode's listener, which selects water swim again and sends the matching
        // mode type. If the device is still running, the listener only shows a toast.
        linearLayoutList.get(0).performClick();
    }

    //初始化控件
    private void findView() {
        // Replaces the parameter list, then clears each layout list before filling it so a second
        // call from onNewIntent does not duplicate entries. The order in which layouts are added
        // sets the indexes the listeners use: water swim is 0 and ion is 1, sub-modes are 0..3 and
        // become function modes 1..4, and positive and negative are 0 and 1.
        mOperateParamList = new ArrayList<>();
        controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
        linearLayoutList.clear();
        water_swim_layout = (LinearLayout) findViewById(R.id.water_swim_layout);
        ion_layout = (LinearLayout) findViewById(R.id.ion_layout);
        linearLayoutList.add(water_swim_layout);
        linearLayoutList.add(ion_layout);
        smallLayoutList.clear();
        zp_layout = (LinearLayout) findViewById(R.id.zp_layout);
        px_layout = (LinearLayout) findViewById(R.id.px_layout);
        jr_layout = (LinearLayout) findViewById(R.id.jr_layout);
        znbp_layout = (LinearLayout) findViewById(R.id.znbp_layout);
        smallLayoutList.add(zp_layout);
        smallLayoutList.add(px_layout);
        smallLayoutList.add(jr_layout);
        smallLayoutList.add(znbp_layout);
        ionBboxLayoutList.clear();
        positive_layout = (LinearLayout) findViewById(R.id.positive_layout);
        negative_layout = (LinearLayout) findViewById(R.id.negative_layout);
        ionBboxLayoutList.add(positive_layout);
        ionBboxLayoutList.add(negative_layout);
        k1_minu_btn = (ImageButton) findViewById(R.id.k1_minu_btn);
        k1_plus_btn = (ImageButton) findViewById(R.id.k1_plus_btn);
        ion_box_layout = (LinearLayout) findViewById(R.id.ion_box_layout);
        water_swim_box_layout = (LinearLayout) findViewById(R.id.water_swim_box_layout);
        //刻度盘
        dial_progress_bar = (CircleGearView) findViewById(R.id.dial_progress_bar);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvDeviceId = (TextView) findViewById(R.id.tv_device_id);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivVideo = (MySecretVideoPlay) findViewById(R.id.iv_video);
        ivStart = (ImageView) findViewById(R.id.iv_start);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvVideoStatus = (TextView) findViewById(R.id.tv_video_status);
        ivVideoStatus = (ImageView) findViewById(R.id.iv_video_status);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lyt_video_status = (LinearLayout) findViewById(R.id.lyt_video_status);
        tv_device_version = (TextView) findViewById(R.id.tv_device_version);
    }

    private long lastClickTime = 0;

    /**
     * Returns true when a click comes within 800 ms of the last accepted one. Only accepted clicks
     * move lastClickTime, so taps at 0, 500 and 1000 ms are accepted, rejected and accepted. A
     * zero or negative gap counts as not fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void setListener() {
        // Each mode click clears both modes, selects the clicked one and sends a mode type. Mode 0
        // sends the 1-based index of the selected sub-mode, or -1 if none is selected; mode 1
        // sends 4 if positive or negative is selected, otherwise -1. setViable then shows the
        // matching option box.
        for (int i = 0; i < linearLayoutList.size(); i++) {
            int finalI = i;
            linearLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (K1Device.getInstance().isStart() == true) {
                        ToastUtil.show("设备运行中，不可选择");
                        return;
                    }
                    reSetModelLayout();
                    v.setSelected(true);
                    setLayoutSelectedState((ViewGroup) v, true);
                    int value = -1;
                    if (finalI == 0) {
                        value = getSelectedLayoutValue();
                        K1Device.getInstance().setModeType(value);
                    } else if (finalI == 1) {
                        value = getSelectedOilValue();
                        K1Device.getInstance().setModeType(value);
                    }
                    setViable(finalI);
                }
            });
        }
        //默认选中第一个模式
        linearLayoutList.get(0).performClick();
        // A sub-mode is highlighted even while disconnected, but function mode finalI + 1 is sent
        // and the position remembered only when the device is connected. For example, px_layout at
        // index 1 sends function mode 2.
        for (int i = 0; i < smallLayoutList.size(); i++) {
            int finalI = i;
            smallLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (K1Device.getInstance().isStart() == true) {
                        ToastUtil.show("设备运行中，不可选择");
                        return;
                    }
                    reSetTrafficlLayout();
                    v.setSelected(true);
                    setLayoutSelectedStateAndChooseName((ViewGroup) v, true);
                    if (K1Device.getInstance().isConnect()) {
                        if (K1Device.getInstance().isStart() == true) {
                            ToastUtil.show("设备运行中，不可选择");
                            return;
                        } else {
                            K1Device.getInstance().setFunctionMode(finalI + 1);
                        }
                        selectFourMode(finalI);
                        smallLyoutSelectPosition = finalI;
                    } else {
                        ToastUtil.show("设备未连接");
                    }
                }
            });
        }

        // Positive and negative both send function mode 4. Which of the two was chosen shows only
        // in mOperateName.
        for (int i = 0; i < ionBboxLayoutList.size(); i++) {
            ionBboxLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (K1Device.getInstance().isStart() == true) {
                        ToastUtil.show("设备运行中，不可选择");
                        return;
                    }
                    reSetOilLayout();
                    v.setSelected(true);
                    setLayoutSelectedStateAndChooseName((ViewGroup) v, true);
                    K1Device.getInstance().setFunctionMode(4);
                }
            });
        }

        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Drops repeated taps within 800 ms so one press does not both start and stop the
                // device.
                if (isFastDoubleClick()) {
                    return;
                }

                if (isEndReturn) {
                    returnStart();
                    return;
                }

                // A hidden version label means no firmware version has been read yet, so the
                // device is initialised again. The UI thread then blocks for one second before the
                // Bluetooth check.
                if (tv_device_version.getVisibility() == View.GONE) {
                    K1Device.getInstance().initDevice();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                //首先蓝牙判断，是否打开，如果打开，判断设备是否连接
                if (!K1Device.getInstance().isBlueEnable()) {
                    // Shows the system prompt to enable Bluetooth and returns, so the user must
                    // tap start again once Bluetooth is on.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 99);
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }
                if (!K1Device.getInstance().isConnect()) {
                    // Starts a scan and shows the connecting dialog. The connect listener hides
                    // the dialog, so this tap does not start the device.
                    connectBlue();
                    return;
                }

                //第一步：判断模式，第二步：判断频率，都选择，才可以启动设备
                //第一步：判断模式
                View layout = getModeLayout(0);
                View layout1 = getModeLayout(1);
                boolean layoutSelected = layout.isSelected();
                boolean layout1Selected = layout1.isSelected();
                if (!layoutSelected && !layout1Selected) {
                    ToastUtil.show("请先选择模式");
                    return;
                }
                //第二步：判断频率
                int iFreq = K1Device.getInstance().getModeType();
                if (iFreq < 0) {
                    if (layoutSelected) {
                        reSetTrafficlLayout();
                    } else if (layout1Selected) {
                        reSetOilLayout();
                    }
                    ToastUtil.show("请先选择频率");
                    return;
                }
                //开关操作
                if (v.isSelected()) {
                    K1Device.getInstance().stop();
                    scaleVlaue = 0;
                    dial_progress_bar.setMyProgree(scaleVlaue);
                    //重置加减键的选中状态
                    setPlusMinus();
                } else {
                    K1Device.getInstance().start();
                }
                v.setSelected(K1Device.getInstance().isStart());
            }
        });

        //减
        k1_minu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Power can be changed only while running. The level drops by one with a floor of
                // 0: 1 becomes 0, and 0 becomes -1 and is clamped back to 0.
                if (K1Device.getInstance().isStart()) {
                    //使上一次选择的按钮处于选择状态
                    setTrafficlLayoutSelect(smallLyoutSelectPosition);
                    scaleVlaue = scaleVlaue - 1;
                    if (scaleVlaue <= 0) {
                        scaleVlaue = 0;
                    }
                    dial_progress_bar.setMyProgree(scaleVlaue);
                    k1_minu_btn.setSelected(true);
                    k1_plus_btn.setSelected(false);
                    K1Device.getInstance().setPower(scaleVlaue);
                } else {
                    ToastUtil.show("理疗开始后再调节能量");
                }
            }
        });

        //加
        k1_plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the level by one with a cap of 60: 59 becomes 60, and 60 becomes 61 and
                // is clamped back to 60.
                if (K1Device.getInstance().isStart()) {
                    //使上一次选择的按钮处于选择状态
                    setTrafficlLayoutSelect(smallLyoutSelectPosition);
                    scaleVlaue = scaleVlaue + 1;
                    if (scaleVlaue > 60) {
                        scaleVlaue = 60;
                    }
                    dial_progress_bar.setMyProgree(scaleVlaue);
                    k1_plus_btn.setSelected(true);
                    k1_minu_btn.setSelected(false);
                    K1Device.getInstance().setPower(scaleVlaue);
                } else {
                    ToastUtil.show("理疗开始后再调节能量");
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialog();
            }
        });

        // Tapping the video status area hides or shows the teaching video.
        lyt_video_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
            }
        });
    }

    /**
     * 根据位置显示不同样式布局
     * @param position
     */
    public void setViable(int position){
        // Position 0 shows the water swim options and 1 shows the ion options. Any other value
        // leaves both boxes unchanged.
        if (position == 0) {
            ion_box_layout.setVisibility(View.GONE);
            water_swim_box_layout.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ion_box_layout.setVisibility(View.VISIBLE);
            water_swim_box_layout.setVisibility(View.GONE);
        }
    }

    private void returnStart() {
        // Asks for confirmation, then hands control to the page jump model's skip.
        DialogUtil.getDialog(getContext(), getString(R.string.now_open_operate), () -> {
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
        });
    }

    //获取模式四个的布局
    public View getFourModeLayout(int position) {
        // Any position outside 0..3 throws IndexOutOfBoundsException.
        return smallLayoutList.get(position);
    }

    //选择四个布局模式中的一个
    public void selectFourMode(int position) {
        // Clears all four sub-modes, then selects one. It uses setLayoutSelectedState, so
        // mOperateName keeps the text set by the click that called it.
        View fourModeLayout = getFourModeLayout(position);
        reSetTrafficlLayout();
        fourModeLayout.setSelected(true);
        setLayoutSelectedState((ViewGroup) fourModeLayout, true);
    }

    //重置加减键的选中状态
    public void setPlusMinus() {
        k1_plus_btn.setSelected(false);
        k1_minu_btn.setSelected(false);
    }

    //获取模式都两个的布局
    public View getModeLayout(int position) {
        return linearLayoutList.get(position);
    }

    //获取正负压，大气压时候，被选中了
    public int getSelectedOilValue() {
        // Returns 4 if positive or negative is selected and -1 if neither is. Which of the two is
        // selected makes no difference to the value.
        int value = -1;
        for (int i = 0; i < ionBboxLayoutList.size(); i++) {
            View view = ionBboxLayoutList.get(i);
            if (view.isSelected()) {
                value = 4;
            }
        }
        return value;
    }


    /**
     * 重新设定模式的选中状态
     */
    public void reSetModelLayout() {
        for (int i = 0; i < linearLayoutList.size(); i++) {
            LinearLayout layout = linearLayoutList.get(i);
            layout.setSelected(false);
            setLayoutSelectedState(layout, false);
        }
    }

    //设定四个模式的选中状态
    public void setTrafficlLayoutSelect(int position) {
        // setLayoutSelectedState also marks the layout itself selected, so getSelectedLayoutValue
        // afterwards returns position + 1.
        reSetTrafficlLayout();
        LinearLayout layout = smallLayoutList.get(position);
        setLayoutSelectedState(layout, true);
    }

    /**
     * 重新设定四个模式的选中状态
     */
    public void reSetTrafficlLayout() {
        for (int i = 0; i < smallLayoutList.size(); i++) {
            LinearLayout layout = smallLayoutList.get(i);
            layout.setSelected(false);
            setLayoutSelectedState(layout, false);
        }
    }

    /**
     * 重新设定正负压的选中状态
     */
    public void reSetOilLayout() {
        for (int i = 0; i < ionBboxLayoutList.size(); i++) {
            LinearLayout layout = ionBboxLayoutList.get(i);
            layout.setSelected(false);
            setLayoutSelectedState(layout, false);
        }
    }

    //设置布局及其子view的选中状态
    public void setLayoutSelectedState(ViewGroup layout, boolean isSelected) {
        // Changes only direct children. Nested groups keep their own state, and a Button child
        // falls into the TextView branch.
        layout.setSelected(isSelected);
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setSelected(isSelected);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setSelected(isSelected);
            }
        }
    }

    //view的选中状态，保存文字描述
    public void setLayoutSelectedStateAndChooseName(ViewGroup layout, boolean isSelected) {
        // Rebuilds mOperateName from the TextView children. Text at index 0 becomes the name, and
        // later texts are added in parentheses, so texts A and B give A(B). If an ImageView comes
        // first, the first text still becomes the name because the name is empty at that point.
        // Deselecting leaves the name empty.
        mOperateName = "";
        layout.setSelected(isSelected);
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            if (view instanceof TextView) {
                TextView tvTitle = (TextView) view;
                tvTitle.setSelected(isSelected);
                if (isSelected) {
                    if (i == 0) {
                        mOperateName = tvTitle.getText().toString();
                    } else {
                        if (mOperateName.equals("")) {
                            mOperateName = tvTitle.getText().toString();
                        } else {
                            mOperateName += "(" + tvTitle.getText().toString() + ")";
                        }
                    }
                }

            } else if (view instanceof ImageView) {
                ((ImageView) view).setSelected(isSelected);
            }
        }
    }

    //获取四个布局哪个选中了，1，2，3，4，未选中为-1
    public int getSelectedLayoutValue() {
        // The last selected layout wins, and the value is 1-based: the third layout gives 3, and
        // none selected gives -1.
        int value = -1;
        for (int i = 0; i < smallLayoutList.size(); i++) {
            View view = smallLayoutList.get(i);
            if (view.isSelected()) {
                value = i + 1;
            }
        }
        return value;
    }


    private void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the screen on for as long as the window is shown.
        mOperateParamList = new ArrayList<>();
        operateParamModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateParamModel();
        tvCustomerName.setText(getString(R.string.customer) + operateParamModel.getCustomerName());
        tvDeviceId.setText(getString(R.string.device_id) + operateParamModel.getDeviceNum());
        // An empty version hides the label and starts device initialisation. The hidden label
        // later makes the start button initialise the device again.
        if (TextUtils.isEmpty(operateParamModel.getVersion())) {
            tv_device_version.setVisibility(View.GONE);
            K1Device.getInstance().initDevice();
        } else {
            tv_device_version.setVisibility(View.VISIBLE);
            tv_device_version.setText("固件版本：" + operateParamModel.getVersion());
        }
        // Converts minutes to milliseconds: 20 minutes gives 1,200,000 ms, shown as 1200 seconds
        // in tvTime.
        maltOrDeviceTime = operateParamModel.getUseDuration() * 60 * 1000;
        tvTime.setText(DateUtils.secondsToFormat(maltOrDeviceTime / 1000));
        List<TeachVideo> teachVideos = operateParamModel.getTeachVideoList();
        // Only the first teaching video is played.
        if (teachVideos != null && teachVideos.size() > 0) {
            startVideo(teachVideos.get(0).getTeachVideoUrl());
        }
        mDeviceTypeName = operateParamModel.getDeviceTypeName();
        setDeviceListener();
    }

    //连接蓝牙
    private void connectBlue() {
        // Starts a scan and shows the connecting dialog. The power level and dial are reset so a
        // new connection begins at zero power.
        K1Device.getInstance().initScanRule("");
        K1Device.getInstance().startScanBle();
        showProgress(this);
        scaleVlaue = 0;
        dial_progress_bar.setMyProgree(scaleVlaue);
    }

    private void setDeviceListener() {
        //添加设备连接回调事件
        K1Device.getInstance().setConnectListener(new BleConnectBase.ConnectListener() {
            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {
            }

            @Override
            public void connectStatus(boolean isConnected) {
                // After a successful connect, initDevice runs 100 ms later through the handler; a
                // failed connect shows a toast. The connecting dialog is hidden in both cases.
                if (isConnected) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            K1Device.getInstance().initDevice();
                        }
                    }, 100);
                } else {
                    ToastUtil.show(getString(R.string.device_blue_is_open));
                }
                hideProgress();
            }

            @Override
            public void onDisConnected(BleDevice bleDevice) {
                ToastUtil.show("设备断开连接");
                // stop() also stores a parameter snapshot if a session has started. Both option
                // groups are cleared and the mode type is set to -1, so the user must pick again
                // before starting.
                stop();
                reSetTrafficlLayout();
                reSetOilLayout();
                K1Device.getInstance().setModeType(-1);
            }

            @Override
            public void onBlueEnableState(boolean isEnable) {
            }
        });
        // Setup runs as a chain where each reply triggers the next request: device id, then
        // software version, then handshake.
        K1Device.getInstance().setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            @Override
            public void onDevicveID(byte[] MCUID) {//获取设备ID
                K1Device.getInstance().getSoftwareVersion();//获取软件固件版本号
            }

            @Override
            public void onSoftwareVersion(String softwareVersion) {//获取固件版本号
                K1Device.getInstance().handshake();
            }

            @Override
            public void onHandshake(BleMsg bleMsg) {//设备握手返回
            }

            @Override
            public void onChangeMac(String s) {
                //获取修改的mac

            }

            @Override
            public void onuSoftwareVersionUpgrading(int i) {
                //固件升级
            }

            @Override
            public void onuSoftwareVersionUpdateError(String s) {
                //固件升级中断
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int i) {
                //固件升级成功

            }

            @Override
            public void onDeviceCmd(BleMsg bleMsg) {//设备返回命令
                // Function type 2 carries a start or stop report in data[0]. A report of 1 marks
                // the button running and cancels the device timer, then creates a record if no
                // session is running yet, or resumes the countdown if one is. A report of 0 stops
                // the session through stop().
                if (bleMsg != null) {
                    int functionType = bleMsg.getFunctionType();
                    if (functionType == 02) {// 指令集的辅助功能
                        if (bleMsg.getData()[0] == 1) {//发送启动指令
                            ivStart.setSelected(true);
                            K1Device.getInstance().cancelTimer();
                            if (!K1Device.getInstance().isRun()) {//运行后默认不会发此指令（如果运行中发启动指令返回值1）
                                postRecord();
                            } else {
                                if (mDownTimer != null) {
                                    mDownTimer.resume();
                                }
                            }
                            if (!K1Device.getInstance().isConnect()) {
                                connectBlue();
                            }
                        } else if (bleMsg.getData()[0] == 0) {//停止
                            stop();
                        }
                    } else if (functionType == 31) {//心跳包返回
                        // A heartbeat reporting 0 resets the power level and the dial to zero.
                        byte data = bleMsg.getData()[0];
                        Logger.e("hc",  "bleMsg.getData()[0]-data:"+data);
                        if (data == 0) {
                            scaleVlaue = 0;
                            dial_progress_bar.setMyProgree(scaleVlaue);
                        }
                    } else if (functionType == DeviceConstant.CMD_HAND_FUNCTION) {
                        byte[] data = bleMsg.getData();
                        int length = data.length;
                        String version = "";
                        for (int i = 0; i < length; i++) {
                            version += DataChangeUtil.byteArrayToInt(data[i]) / 10.0 + ".";
                        }
                        if (!TextUtils.isEmpty(version)) {
                            version = version.substring(0, version.length() - 1);
                        }
                        tv_device_version.setText("固件版本：" + version);
                        if ("".equals(version)) {
                            tv_device_version.setVisibility(View.GONE);
                        }else {
                            tv_device_version.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        K1Device.getInstance().setStarListener(new K1Device.StarListener() {
            @Override
            public void startDevice(boolean isEnable) {//启动设备命令
                if (mDownTimer != null) {
                    mDownTimer.pause();
                }
                mSelPower = 0;
                dial_progress_bar.setMyProgree(mSelPower);
                ivStart.setSelected(false);
                ToastUtil.show(getString(R.string.device_start_up));
            }

            @Override
            public void stopDevice(boolean isEnable) {//发停止命令
                // Pauses the countdown and zeros the dial. The button state and parameter list are
                // left unchanged.
                if (mDownTimer != null) {
                    mDownTimer.pause();
                }
                mSelPower = 0;
                dial_progress_bar.setMyProgree(mSelPower);
            }
        });
    }

    /**
     * Pauses the countdown instead of discarding it, so a later start report can resume it. It
     * then stops the device, zeros the dial and stores a parameter snapshot.
     */
    private void stop() {
        ivStart.setSelected(false);
        if (mDownTimer != null) {
            mDownTimer.pause();
        }
        K1Device.getInstance().stop();
        mSelPower = 0;
        dial_progress_bar.setMyProgree(0);
        setOperateParam();
    }

    //保存记录
    private void postRecord() {
        // Fills location from the application and operator fields from the user model, which must
        // be non-null, then asks the presenter to create a record. The result arrives in
        // setRecord.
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
        mT1DevicePresenter.record(operateParamModel);
    }

    private DownTimer mDownTimer;

    //开始启动倒计时
    private void initCountDown() {
        // Creates the timer only when none exists, so a paused timer is resumed rather than
        // replaced. updateRecord sets it to null, and the next session gets a fresh timer with
        // one-second ticks.
        if (mDownTimer == null) {
            mDownTimer = new DownTimer();
            mDownTimer.setTotalTime(maltOrDeviceTime);
            mDownTimer.setIntervalTime(1000);
            mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    // When the timer runs out, the full duration counts as used before the record
                    // is finalised.
                    mUseTime = maltOrDeviceTime / 1000;
                    updateRecord();
                }

                @Override
                public void onInterval(long l) {
                    // l is the time remaining in milliseconds. With 1,200,000 total and l =
                    // 1,170,000, the display shows 1170 seconds and mUseTime becomes 30. The
                    // reminder appears once 30 seconds or fewer remain.
                    tvTime.setText(DateUtils.secondsToFormat((int) (l / 1000)));
                    mUseTime = (int) ((maltOrDeviceTime - l) / 1000);
                    int second = (int) (l / 1000);
                    if (second <= 30) {
                        tvRemind.setText(String.format(getResources().getString(R.string.distance_end), second));
                    }
                }
            });
            mDownTimer.start();
        }
    }

    //更新记录
    private void updateRecord() {
        // Discards the timer, stops and resets the device and clears the display and dial. It then
        // computes the wall time, stores a final snapshot and sends JSON with
        // devParam.operateParam, id, isNormal "1", totalTime, totalUsedTime and tmePause. For
        // example, 1500 wall seconds with 1200 counted gives a tmePause of 300.
        if (mDownTimer != null) {
            mDownTimer.pause();
            mDownTimer = null;
        }
        pauseDevice();
        K1Device.getInstance().reSetDevice();
        tvTime.setText("00:00:00");
        scaleVlaue = 0;
        dial_progress_bar.setMyProgree(scaleVlaue);
        mTotalUsedTime = (System.currentTimeMillis() - mStartTime) / 1000;
        setOperateParam();
        Map<String, Object> parMap = new HashMap<>();
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("operateParam", mOperateParamList);
        parMap.put("devParam", mParams);
        parMap.put("id", mRecordId);
        parMap.put("isNormal", "1");
        parMap.put("totalTime", "" + mTotalUsedTime);
        parMap.put("totalUsedTime", "" + mUseTime);
        parMap.put("tmePause", "" + (mTotalUsedTime - mUseTime));
        mT1DevicePresenter.updateRecord(new Gson().toJson(parMap), mRecordId);
    }

    /**
     * 设置参数记录
     */
    private void setOperateParam() {
        // Stores elapsed seconds since the start, the device's power value, mOperateName and the
        // device type code. indexOf relies on OperateParamModel.equals, so an existing entry is
        // replaced only when equals matches it.
        if (mStartTime == 0) {
            return;
        }
        OperateParamModel model = new OperateParamModel();
        model.setOperateTime((int) ((System.currentTimeMillis() - mStartTime) / 1000));
        model.setOperatePower(K1Device.getInstance().getPowerValue());
        model.setOperateName(mOperateName);
        model.setDeviceType(operateParamModel.getTypeCode());
        int index = mOperateParamList.indexOf(model);
        if (index < 0) {
            mOperateParamList.add(model);
        } else {
            mOperateParamList.set(index, model);
        }
    }

    //暂停设备
    private void pauseDevice() {
        K1Device.getInstance().stop();
    }

    private void startVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Looks for a cached copy in the app's movies directory, named by the URL-encoded URL. It
        // plays that file if it exists and streams the URL otherwise.
        String savePath = FileUtil.getFilePath(getContext(), Environment.DIRECTORY_MOVIES) + URLEncoder.encode(videoUrl);
        File file = new File(savePath);
        if (file.exists()) {
            ivVideo.setUp(savePath, "");
        } else {
            ivVideo.setUp(videoUrl, "");
        }
        ivVideo.startVideo();
    }

    //初始化指令
    private void initCommand() {
        K1Device.getInstance().setFunctionMode(selProject);
    }

    //重置按钮
    private void resetBtn() {
        // Called when record creation fails. It restores the start icon and clears the device's
        // start flag.
        ivStart.setImageResource(R.mipmap.icon_start);
        K1Device.getInstance().setStart(false);

    }

    //等待对话框
    @Override
    public void showProgress(Context context) {
        // Reuses a single dialog and shows it only if it is not already showing.
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
            mDialog.setText(context.getResources().getString(R.string.blue_connecting));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    //等待对话框关闭
    @Override
    public void hideProgress() {
        // Any exception from dismiss is caught and printed, so closing the dialog never throws out
        // of this method.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提示对话框
    private void remindDialog() {
        // While a session is running, confirming the dialog finalises the record through
        // updateRecord. Otherwise the page closes at once, first closing the device when
        // isEndReturn is set.
        if (K1Device.getInstance().isRun()) {
            DialogUtil.getDialog(getContext(), getString(R.string.quit_phy_remind), () -> {
                updateRecord();
            });
        } else {
            if (isEndReturn) {
                K1Device.getInstance().close();
            }
            backPage();
        }
    }

    public void backPage() {
        // Informs the page jump model, then finishes through the superclass's finish.
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        super.finish();
    }

    private void resetView() {
        // Hiding the player pauses playback and updates the label and icon to "open"; showing it
        // resumes playback and updates them to "close".
        if (ivVideo.getVisibility() == View.VISIBLE) {
            ivVideo.setVisibility(View.GONE);
            Jzvd.goOnPlayOnPause();
            tvVideoStatus.setText(getString(R.string.video_open));
            ivVideoStatus.setImageResource(R.mipmap.icon_open_video);
        } else {
            ivVideo.setVisibility(View.VISIBLE);
            Jzvd.goOnPlayOnResume();
            tvVideoStatus.setText(getString(R.string.video_close));
            ivVideoStatus.setImageResource(R.mipmap.icon_close_video);
        }
    }

    @Override
    protected void onDestroy() {
        // Discards the timer and the handler's pending callbacks, detaches the three listeners
        // from the singleton so it stops calling into this page, and resets the device.
        super.onDestroy();
        if (mDownTimer != null) {
            mDownTimer.pause();
            mDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        K1Device.getInstance().setConnectListener(null);
        K1Device.getInstance().setHardwareSetupListener(null);
        K1Device.getInstance().setStarListener(null);
        K1Device.getInstance().reSetDevice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to remindDialog. Other keys return false without
        // passing to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            remindDialog();
            return true;
        }
        return false;
    }

    /*********presenter回调方法***********/
    @Override
    public void setRecord(boolean isSuccess, String id) {
        // On success, marks the device as running so later start reports resume instead of posting
        // again. It also stamps the start time, saves the record id to the jump model, stores the
        // first snapshot and starts the countdown. On failure, it resets the start button.
        if (isSuccess) {
            K1Device.getInstance().setRun(true);
            mStartTime = System.currentTimeMillis();
            mRecordId = id;
            MyApplication.getInstance().getmDevicePageJumpModel().setRecordId(mRecordId);
            setOperateParam();
            initCountDown();
        } else {
            resetBtn();
        }
    }

    @Override
    public void deviceCancelUpdate() {

    }

    @Override
    public void updateSuccess() {
        // After the record update succeeds, control passes to the page jump model's skip.
        MyApplication.getInstance().getmDevicePageJumpModel().skip();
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
    public void deviceUpdateSuccess() {

    }

    @Override
    public Context getContext() {
        return K1DeviceActivity.this;
    }

    @Override
    public OperateRecordTempModel getTempRecord() {
        return null;
    }
}
