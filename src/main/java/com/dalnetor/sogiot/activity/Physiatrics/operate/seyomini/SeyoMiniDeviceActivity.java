/*
 * Runs the operating screen for a single BLE device: it builds the control layout, checks start
 * and stop taps, and reacts to device messages by updating the run state, the pressure and
 * temperature readouts and the protection dialogs. A start tap is refused until Bluetooth is
 * connected and a skin type and program are chosen. It then either toggles the device at once or,
 * after idling or protection, asks it to run and waits five seconds. A two-minute idle countdown
 * starts when the device reports power-on or the user pauses; when it finishes, the device is
 * stopped and marked asleep. Tap handlers and incoming messages both set the start and run flags
 * on the shared SeyoMiniDevice singleton.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.project.core.util.DateUtils;
import com.project.core.util.RxTimerUtil;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoMiniDevice;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.CustomDialog;

import java.nio.ByteBuffer;

public class SeyoMiniDeviceActivity extends BaseOperateActivity {
    private SeyoMiniControlLayout seyoMiniControl;
    /**
     * True only during the five-second start window opened by fiveSecondStart; while set,
     * changeControlDeviceState ignores calls and a "running" report delays the pressure/flow beat
     * by 5000 ms.
     */
    private boolean isFiveMinute = false;
    private TextView pro_time_tv;
    CustomDialog customDialog;
    /**
     * Counts write retries; it only grows, so at most 30 delayed resends are scheduled for the
     * life of this activity.
     */
    private int countErr = 0;
    /**
     * Set when the idle countdown finishes or a protection message arrives, and cleared on each
     * countdown tick or when a delayed start completes; while true, a start tap goes through
     * fiveSecondStart instead of startAndStopDevice.
     */
    private boolean isTwoMinStop = false;

    /**
     * Idle timer shared by startCountDown, the stop and start paths and onDestroy; each of them
     * closes it before reuse so that only one schedule is active.
     */
    private final Countdown stopCountdown = new Countdown();

    // 终端设备闲置
    private long stopDeviceTime = 2 * 60 * 1000;
    private long stopDeviceValue = 0;

    /**
     * Time of the last accepted start tap; taps rejected by isFastDoubleClick leave it unchanged.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after addControl has assigned seyoMiniControl, because the listener is attached
        // to that layout.
        setDeviceListener();
    }


    @Override
    public View addControl() {
        seyoMiniControl = new SeyoMiniControlLayout(this);
        return seyoMiniControl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_operate_base_mini_seyo;
    }

    @Override
    protected void initView() {
        super.initView();
        // The give-up control asks for confirmation, then stops the device, clears the start flag,
        // refreshes both views, closes the layout timer and cancels the idle countdown.
        TextView pro_stop_tv = (TextView) findViewById(R.id.pro_stop_tv);
        pro_time_tv = (TextView) findViewById(R.id.pro_time_tv);
        //视频
        ivVideo.setVisibility(View.VISIBLE);
        pro_stop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog(SeyoMiniDeviceActivity.this, "确定要放弃程序吗？", new CustomDialog.ClickSureListener() {
                    @Override
                    public void sure() {
                        seyoMiniControl.giveUp();
                        seyoMiniControl.stopDevice();
                        SeyoMiniDevice.getInstance().setStart(false);
                        seyoMiniControl.changeControlDeviceViewState();
                        changeControlDeviceViewState();
                        seyoMiniControl.timeClose();
                        stopCountdown.close();//终端计时器
                    }
                });
            }
        });

        // Resends a failed write 200 ms later through the handler, so a transient failure does not
        // drop the command.
        SeyoMiniDevice.getInstance().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteFailure(final BleException exception, final byte[] data) {
                Logger.e("SeyoMiniDeviceActivity", "onWriteFailure:" + "exception:" + exception + "  data:" + HexUtil.encodeHexStr(data));
                int code = exception.getCode();
                String description = exception.getDescription();
                // Only failure codes 100 and 102 are retried, and not when the description says
                // the device is not connected, since resending cannot succeed then.
                if (code == 100 || code == 102) {
                    if (countErr < 30 && !description.contains("not connect")) {
                        countErr++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SeyoMiniDevice.getInstance().bluWrite(data);
                            }
                        }, 200);
                    }

                }
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {

            }
        });
    }

    /**
     * Creates the shared dialog first, because the start path and the message handlers show it
     * without checking for null.
     */
    private void setDeviceListener() {
        getDialog();
        seyoMiniControl.setSeyoMiniControlListener(new SeyoMiniControlLayout.SeyoMiniControlListener() {
            @Override
            public void onControlDevice(String skin, String program) {

                // Checks run in order: connection, then skin, then program, then the double-tap
                // guard; an unconnected device triggers a connect attempt instead of a start.
                if (!SeyoMiniDevice.getInstance().isConnect()) {//判断是否连接蓝牙
                    connectBlue();
                    return;
                }
                if ("".equals(skin)) {
                    ToastUtil.show("请选择肤质");
                    return;
                }
                if ("".equals(program)) {
                    ToastUtil.show("请选择程序");
                    return;
                }
                if (isFastDoubleClick())
                    return;
                // After sleep or protection the device must be woken through the delayed-start
                // path instead of a plain toggle.
                if (isTwoMinStop) {
                    fiveSecondStart();
                } else {
                    startAndStopDevice();//如果不在休眠状态，启动或停止设备
                }
            }

            @Override
            public void onDeviceTimeEndForRecord() {//设备计时结束--记录操作记录

                updateRecord();
            }
        });


    }

    /**
     * 启动或停止设备
     */
    @Override
    protected void changeControlDeviceState() {
        // Ignores toggles while a five-second start is pending, so the device cannot be stopped or
        // restarted halfway through it.
        if (isFiveMinute) {
            return;
        }
        // The selected state of the layout's control view decides the direction: unselected means
        // the device is idle and gets started, selected means it is stopped.
        if (!seyoMiniControl.getControlDevice().isSelected()) {
            seyoMiniControl.startDevice(false);
            stopCountdown.close();//关闭未启动设备计时器
            SeyoMiniDevice.getInstance().setRun(true);
            Logger.e("设备运行");
            SeyoMiniDevice.getInstance().setStart(true);
            seyoMiniControl.startSetAirPressTrafficBeat();//开机后下发气压流量节拍
            seyoMiniControl.changeControlDeviceViewState();
            changeControlDeviceViewState();
        } else {
            // On a manual pause the sleep flags are cleared and the idle countdown restarts, so
            // the device sleeps after two more minutes of inactivity.
            stopCountdown.close();//关闭未启动设备计时器
            isTwoMinStop = false;
            isFiveMinute = false;
            seyoMiniControl.stopDevice();
            startCountDown();//手动暂停后，2分钟后进入休眠状态
            //延迟再读取温度气压
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeyoMiniDevice.getInstance().readTemperaturePress();
                }
            }, 500);
        }
    }

    /**
     * Refreshes the remaining-time display and the operation parameters shared with the base
     * screen.
     */
    private void changeControlDeviceViewState() {
        setTime(getmRemainTime());
        setOperateParam();
    }


    /**
     * Shows the five-second notice, sends run, and after 5000 ms clears both sleep flags, starts
     * the layout and resets the pressure and temperature labels to their bare captions.
     */
    public void fiveSecondStart() {
        if (customDialog != null) {
            customDialog.setText("设备正在启动中,5秒之后开始运行");
            customDialog.showDialog();
        }
        isFiveMinute = true;
        SeyoMiniDevice.getInstance().run();
        // The timer callback dismisses customDialog without a null check, so getDialog must
        // already have run.
        RxTimerUtil.timer(5000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                customDialog.dismiss();
                ToastUtil.show("开始运行");
                isFiveMinute = false;
                isTwoMinStop = false;
                seyoMiniControl.startDevice(true);
                seyoMiniControl.setMainCylinderValue("主缸:", "药缸:");
                seyoMiniControl.setMainCylinderValue("主板:");
            }
        });
    }

    public TextView getPro_time_tv() {
        return pro_time_tv;
    }

    public SeyoMiniControlLayout getSeyoMiniControl() {
        return seyoMiniControl;
    }

    @Override
    protected void initData() {
        super.initData();
        //进入页面更新时间
        pro_time_tv.setText(DateUtils.secondsToFormat(getmRemainTime()));
    }

    @Override
    public DeviceBase getDeviceBase() {
        return SeyoMiniDevice.getInstance();
    }

    @Override
    public void deviceDisConnected() {
        // On disconnect, the device is marked stopped and the readouts are reset to their
        // captions, so no stale values stay on screen.
        seyoMiniControl.stopDevice();
        SeyoMiniDevice.getInstance().setStart(false);
        seyoMiniControl.changeControlDeviceViewState();
        changeControlDeviceViewState();

        seyoMiniControl.stopRun();
        seyoMiniControl.setMainCylinderValue("主缸:", "药缸:");
        seyoMiniControl.setMainCylinderValue("主板:");
    }

    @Override
    public void deviceConnectStatus(boolean isSuccess) {

    }

    @Override
    public void deviceMsg(BleMsg msg) {
        // Dispatches on function code; most branches also check the command word and direction
        // before reading data.
        int functionType = msg.getFunctionType();//功能码
        int cmdType = msg.getCmdType();//命令字
        int direction = msg.getDirection();//方向
        byte[] data = msg.getData();
        Logger.d(SeyoMiniDeviceActivity.class.getSimpleName() + "-" + "BleMsg" + msg);

        switch (functionType) {
            // Function code -2 asks for the device to be initialised again.
            case -2:
                //重新初始化设备
                getDeviceBase().initDevice();
                break;
            case DeviceConstant.CMD_HAND_FUNCTION:
                // A handshake reply carries the firmware version in data[0]; receiving it also
                // triggers start on the device.
                if (cmdType == 82 && direction == 1) {
                    Logger.e("固件版本号:" + data[0]);
                    SeyoMiniDevice.getInstance().start();
                    // The value is divided by ten and a trailing dot appended, then the last
                    // character is cut: a value of 12 gives "1.2." and then "1.2".
                    String versionStr = DataChangeUtil.byteArrayToInt(data[0]) / 10.0 + ".";
                    if (!TextUtils.isEmpty(versionStr)) {
                        versionStr = versionStr.substring(0, versionStr.length() - 1);
                    }
                    setVersion(versionStr);
                }
                break;
            case 1:
                if (cmdType == 67 && direction == 1) {
                    switch (data[0]) {
                        case 0:
                            Logger.e("设备关机");
                            break;
                        case 1:
                            Logger.e("设备开机");
                            // A power-on report starts the two-minute idle countdown, so an
                            // untouched device falls asleep.
                            startCountDown();//开机后，2分钟倒计时
                            break;
                    }
                }

                break;
            case 2:
                // Run-state report: 0 means paused, so the start flag is cleared, the
                // pressure/flow beat stops and the readouts reset; 1 means running, so the idle
                // timer is closed and the run and start flags are set.
                if (cmdType == 67 && direction == 1) {
                    switch (data[0]) {
                        case 0:
                            Logger.e("设备暂停");
                            SeyoMiniDevice.getInstance().setStart(false);
                            seyoMiniControl.stopSetAirPressTrafficBeat();//暂停后停止下发气压流量节拍
                            seyoMiniControl.changeControlDeviceViewState();

                            seyoMiniControl.setMainCylinderValue("主缸:", "药缸:");//暂停后气压值显示重置
                            seyoMiniControl.setMainCylinderValue("主板:");//暂停后温度显示重置

                            break;
                        case 1:
                            stopCountdown.close();//关闭未启动设备计时器
                            SeyoMiniDevice.getInstance().setRun(true);
                            Logger.e("设备运行");
                            SeyoMiniDevice.getInstance().setStart(true);
                            // During the five-second start window the beat is held back 5000 ms to
                            // match the notice shown to the user.
                            if (isFiveMinute) {//5秒启动等待中，延时下发气压流量节拍
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seyoMiniControl.startSetAirPressTrafficBeat();
                                        seyoMiniControl.changeControlDeviceViewState();
                                    }
                                }, 5000);
                            } else {
                                seyoMiniControl.startSetAirPressTrafficBeat();
                                seyoMiniControl.changeControlDeviceViewState();
                            }

                            break;
                    }
                    changeControlDeviceViewState();
                }

                break;

            // Protection stops the device and sets isTwoMinStop, so the next start must use the
            // five-second path; data[0] picks the message, 1 for over-temperature and 2 for the
            // lock fault.
            case 25:
                Logger.e("过温保护");
                seyoMiniControl.stopRun();
                SeyoMiniDevice.getInstance().setStart(false);
                seyoMiniControl.changeControlDeviceViewState();
                seyoMiniControl.setMainCylinderValue("主缸:", "药缸:");//气压值显示重置
                seyoMiniControl.setMainCylinderValue("主板:");//温度显示重置
                isTwoMinStop = true;
                switch (data[0]) {
                    case 1:
                        Logger.e("过温保护");
                        customDialog.setText("温度过高保护");
                        customDialog.showDialog();
                        break;
                    case 2:
                        Logger.e("无锁保护");
                        customDialog.setText("分子筛锁异常保护");
                        customDialog.showDialog();
                        break;
                }
                break;
            //主缸限压比较压力值
            case 44:
                if (cmdType != 82 && cmdType == 67) {
                    // ByteBuffer reads big-endian by default, so bytes 0x01 0x2C give 300.
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    short value = buffer.getShort();
                    Logger.e("主缸限压比较压力值:" + value);
                }
                break;
            case 41:
                if (cmdType != 82 && cmdType == 67) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    short value = buffer.getShort();
                    Logger.e("设置比较流量值:" + value);
                }
                break;
            case 13:
                if (cmdType != 82 && cmdType == 67 && direction == 2) {
                    Logger.e("设备设置流量模式:" + data[0]);
                }
                break;
            case 14:
                if (cmdType != 82 && cmdType == 67 && direction == 2) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    short value = buffer.getShort();
                    Logger.e("设置比较气压值:" + value);
                }
                break;
            case 15:
                if (cmdType != 82 && cmdType == 67 && direction == 2) {
                    Logger.e("设置节拍模式:" + data[0]);
                }
                break;
            case 49:
                if (cmdType != 82 && cmdType == 67) {
                    switch (data[0]) {
                        case 0:
                            Logger.e("自动限压关闭");
                            break;
                        case 1:
                            Logger.e("自动限压打开");
                            break;
                        case 2:
                            Logger.e("自动限压输出");
                            break;
                    }
                }
                break;
            case 50:
                if (cmdType == 67) {
                    switch (data[0]) {
                        case 0:
                            Logger.e("AB通道关闭");
                            break;
                        case 1:
                            Logger.e("AB通道打开");
                            break;
                    }
                    switch (data[1]) {
                        case 0:
                            Logger.e("A通道关闭");
                            break;
                        case 1:
                            Logger.e("A通道打开");
                            break;
                    }
                    switch (data[2]) {
                        case 0:
                            Logger.e("B通道关闭");
                            break;
                        case 1:
                            Logger.e("B通道打开");
                            break;
                    }
                }
                break;
            case 51:
                if (cmdType != 82 && cmdType == 67) {
                    Logger.e("设置流量高电平时间：" + data[0]);
                }
                break;
            //温度值
            case 8:
                // Java bytes are signed, so each temperature shown falls between -128 and 127.
                byte data0 = data[0];//主板温度值
                byte data1 = data[1];//空1 温度值
                byte data2 = data[2];//空2 温度值
                Logger.e("温度值:" + "状态" + data + "  -data[0]:" + data0 + "----" + "data1:" + data1 + "----" + "data2:" + data2);
                String temperatrueStr = "主板:" + data0 + "°C" + ",空1:" + data1 + "°C" + ",空2:" + data2 + "°C";
                seyoMiniControl.setMainCylinderValue(temperatrueStr);
                break;
            case 20:
                //气压值：6个字节：BY0BY1 = 主缸气压值, BY2BY3 = 辅缸气压值,BY4BY5 = 流量气压值
                ByteBuffer byteBuffer = ByteBuffer.wrap(data);

                Short mainCylinderValue = byteBuffer.getShort();
                Short auxiliaryCylinderValue = byteBuffer.getShort();
                Short flowCylinderValue = byteBuffer.getShort();
                Logger.e("主缸气压值:" + mainCylinderValue);
                Logger.e("辅缸气压值:" + auxiliaryCylinderValue);
                Logger.e("流量气压值:" + flowCylinderValue);
                // Only the main and auxiliary cylinder values are shown, each passed through the
                // layout's getShowPressValue with argument 2; the flow value is only logged.
                seyoMiniControl.setMainCylinderValue("主缸:" + seyoMiniControl.getShowPressValue(2, mainCylinderValue.shortValue()) + "Kpa", "药缸:" + seyoMiniControl.getShowPressValue(2, auxiliaryCylinderValue.shortValue()) + "Kpa");
                break;
        }
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // Fills the shared record model with the mode name, program and level before the base
        // class submits it.
        operateParamModel.setOperateName(SeyoMiniDevice.getInstance().getModeTypeName());
        operateParamModel.setProgram(SeyoMiniDevice.getInstance().getProgram());
        operateParamModel.setDruck(seyoMiniControl.getLevel());
        return operateParamModel;
    }

    @Override
    public void updateRecordStart() {
        // Passes the remaining time multiplied by 1000 to setTime, unlike
        // changeControlDeviceViewState, which passes it unscaled.
        setTime(getmRemainTime() * 1000);
    }

    @Override
    public void updateRecordEnd() {
    }

    @Override
    public void updateSuccess() {
        // After a successful record, the layout's time is ended and the run flag cleared before
        // the base class continues.
        seyoMiniControl.deviceTimeEnd();
        SeyoMiniDevice.getInstance().setRun(false);
        // The stop command waits 200 ms so that it is not sent immediately after the other
        // end-of-run commands.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 运行结束状态，蓝牙命令延时200发送。
                seyoMiniControl.stopRun();
            }
        }, 200);
        super.updateSuccess();
    }

    @Override
    public void setRecord(boolean send, String contante) {
        // Sending a record marks the device as running if it was not already.
        if (send) {
            if (!SeyoMiniDevice.getInstance().isRun()) {
                SeyoMiniDevice.getInstance().setRun(true);
            }
        }
        super.setRecord(send, contante);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the device and cancels the idle timer so that neither outlives the screen.
        seyoMiniControl.stopDevice();
        stopCountdown.close();//关闭终端闲置计时器
    }

    public Countdown getStopCountdown() {
        return stopCountdown;
    }

    /**
     * 设备闲置2分钟倒计时
     */
    public void startCountDown() {
        // Closing first discards any running schedule, so repeated calls restart the full 120000
        // ms instead of stacking timers.
        stopCountdown.close();
        stopCountdown.setTimeRemaining(stopDeviceTime);//默认2分钟倒计时，然后进入休眠状态
        stopCountdown.setOnTimeChange(new Countdown.OnTimeChange() {
            @Override
            public void onTimeChange(long finishTimeRemaining) {
                Log.d("stopCountdown-time", "time:" + finishTimeRemaining / 1000);
                // Temperature and pressure are read only on odd remaining values, which halves the
                // read traffic over the countdown.
                if (finishTimeRemaining % 2 != 0) {
                    SeyoMiniDevice.getInstance().readTemperaturePress();
                }
                //计时中，发送读温度气压命令
                isTwoMinStop = false;
            }

            @Override
            public void onTimeFinish() {
                // On expiry the device is stopped and flagged as asleep, and the dialog tells the
                // user.
                isTwoMinStop = true;
                stopCountdown.close();
                seyoMiniControl.stopRun();
                customDialog.setText("设备已进入休眠状态");
                customDialog.showDialog();
            }
        });
        stopCountdown.startTime();
    }


    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejects a tap less than 500 ms after the last accepted one: accepted at 1000, a tap at
        // 1300 is rejected and one at 1600 is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Builds the dialog only once and hides its cancel button, so every notice on this screen
     * reuses the same instance.
     */
    private void getDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
            customDialog.setShowCancel(false);
        }
    }
}
