/*
 * Drives a K13 device through the shared K13Device singleton from a BaseOperateActivity screen,
 * using the K13ControlLayout built in addControl as its control panel. onCreate calls initCmd and
 * then setDeviceListener. setDeviceListener wires the panel's clicks to device calls, shows write
 * failures as toasts, and feeds the device countdown into the panel and a working sound. deviceMsg
 * sorts incoming BleMsg frames by function type to update run/pause, probe, fault and zk state,
 * and frames of type -128 stop or restart the device timer. When the countdown finishes,
 * updateRecord runs, and the record hooks stop or reset the device.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k13;

import android.os.Bundle;
import android.view.View;

import com.clj.fastble.exception.BleException;
import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k13.K13Device;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.SoundUtil;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.utils.DialogUtil;

public class K13DeviceActivity extends BaseOperateActivity {
    /**
     * Assigned only in addControl, and every listener and message handler here dereferences it, so
     * addControl must have run before setDeviceListener or deviceMsg is called.
     */
    K13ControlLayout k13ControlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCmd();
        // Needs k13ControlLayout to be set already, because the first statement of
        // setDeviceListener calls a method on it.
        setDeviceListener();
    }


    /**
     * Sends startRF and then reSetPower to the singleton; deviceMsg runs this again when a frame
     * of function type 24 arrives.
     */
    private void initCmd() {
        K13Device.getInstance().startRF();
        K13Device.getInstance().reSetPower();
    }


    @Override
    protected void initView() {
        ivVideo.setVisibility(View.GONE);
        lytVideoStatus.setVisibility(View.GONE);
    }

    /**
     * 添加控制界面
     */
    @Override
    public View addControl() {
        k13ControlLayout = new K13ControlLayout(K13DeviceActivity.this);
        // Preselects the fifth mode entry (index 4). selectFunctionMode sends type + 1, so the
        // device mode becomes 5, which is the only mode type for which probe clicks are accepted
        // below.
        selectFunctionMode(4, k13ControlLayout.getModeLayout(4));
        return k13ControlLayout;
    }

    /**
     * 设备处理类
     */
    @Override
    public K13Device getDeviceBase() {
        return K13Device.getInstance();
    }

    /**
     * 蓝牙可用
     */
    @Override
    public void bluetoothEnabled() {
        // A connection is attempted each time the base class reports Bluetooth as available.
        connectBlue();
    }

    @Override
    public void bluetoothDisable() {

    }

    @Override
    public void deviceConnectStatus(boolean connected) {

    }

    @Override
    public void deviceDisConnected() {
        // The countdown is stopped and the start flag cleared before the panel is resynced, so the
        // switch shows stopped and the time shown is whatever remaining time the device still
        // holds.
        K13Device.getInstance().stopTime();
        K13Device.getInstance().setStart(false);
        changeControlDeviceViewState();
    }

    @Override
    public void deviceMsg(BleMsg bleMsg) {
        // data[0] is the payload for each handled case, so frames of these types must carry at
        // least one byte, and -128 frames must carry three.
        int functionType = bleMsg.getFunctionType();



        int cmdType = bleMsg.getCmdType();
        byte[] data = bleMsg.getData();


        // Function types not listed here have no effect apart from the -128 check after the
        // switch.
        switch (functionType) {
            //工作/暂停
            case 2:
                onPauseAndRun(bleMsg);
                break;
            //探头类型
            case 22:
                onProbeType(bleMsg);
                break;
            case 25:  //故障
                // The fault code in data[0] is reported back to the device, the device is stopped,
                // and a dialog with the message for that code is shown, in that order.
                K13Device.getInstance().sendFaultMessage(data[0]);
                K13Device.getInstance().stop();
                DialogUtil.getDialog(this, DialogUtil.getMessage(data[0]), false);
                break;
            case 29:  //基体度
                // The zk value is drawn on the panel and also sent back to the device.
                k13ControlLayout.setZk(data[0]);
                K13Device.getInstance().sendZK(data[0]);
                break;
            case 24:
                initCmd();
                break;
        }

        //设置查询
        if (functionType == -128) {
            //设备运行时间（时分秒）
            int hms = (data[0] * 60 * 60 + data[1] * 60 + data[2]) * 1000;
            //确认更改数据
            if (cmdType == K2ExecuteCmd.getInstance().cmdModifyTypeGet()) {
                //停止计时器
                K13Device.getInstance().stopTime();
            } else if (cmdType == K2ExecuteCmd.getInstance().cmdReadTypeGet()) {
                // For a read reply, the run time is replaced by hms and the timer restarted; a
                // modify reply only stops the timer. hms is hours, minutes and seconds from
                // data[0..2] in milliseconds, for example 1, 2, 3 gives (3600 + 120 + 3) * 1000 =
                // 3723000.
                K13Device.getInstance().changeRunTime(hms);
                K13Device.getInstance().startTime();
            }
        }
    }

    /**
     * 设备设置监听
     */
    private void setDeviceListener() {
        k13ControlLayout.setK13ControlListener(new K13ControlLayout.K13ControlListener() {
            @Override
            public boolean checkBleState(boolean checkBleState) {
                // Returns the live connection state whatever the argument; the argument only
                // decides whether the not-connected toast is shown.
                boolean connect = K13Device.getInstance().isConnect();
                if (!connect && checkBleState) {
                    ToastUtil.show("设备未连接");
                }
                return connect;
            }

            @Override
            public void modelOnClickListener(int type, View view) {
                // Mode clicks are ignored while the device is started, so the mode cannot change
                // mid-run.
                if (K13Device.getInstance().isStart()) {
                    return;
                }

                selectFunctionMode(type, view);
            }


            @Override
            public void probeOnClickListener(int index, View imageView) {
                // Probe clicks are accepted only while the device mode type is 5, the mode set
                // from entry index 4.
                if (K13Device.getInstance().getModeType() != 5) {
                    return;
                }
                selectProbe(index, imageView);
            }


            @Override
            public void onPowerChange(int power) {
                // The new power is stored on the device first, so setOperateParam runs after the
                // value has changed.
                K13Device.getInstance().setPower(power);
                setOperateParam();
            }


            @Override
            public void onControlDevice(View view) {
                //蓝牙未开启，界面不处理
                if (!K13Device.getInstance().isBlueEnable()) {
                    // With Bluetooth off, enabling is requested and the click is dropped, so the
                    // user must press again once Bluetooth is on.
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }

                // Reached only when Bluetooth is enabled; the connection state is not checked
                // here.
                startAndStopDevice();
            }

            @Override
            public void onAging(View view) {
                // Only the Bluetooth prompt happens here; with Bluetooth on, the click has no
                // further effect.
                if (!K13Device.getInstance().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }
            }

            @Override
            public boolean checkDeviceRun(int modeType) {
                // Always reports the device as not running.
                return false;
            }
        });

        //命令发送的状态
        K13Device.getInstance().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception, byte[] data) {
                //发送失败
                switch (exception.getCode()) {
                    // Code 102 shows its toast through handler.post, while 103 and 104 show the
                    // exception's own description on the callback's thread; other codes are
                    // ignored.
                    case 102:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("设备未连接");
                            }
                        });
                        break;
                    case 103:
                    case 104:
                        ToastUtil.show(exception.getDescription());
                        break;
                }
            }
        });


        K13Device.getInstance().setK13OnTimeChange(new K13Device.K13OnTimeChange() {
            @Override
            public void onTimeChange(long timeRemaining) {
                // timeRemaining is in milliseconds and is shown as whole seconds, so 65500 ms
                // shows the formatted value of 65 seconds.
                k13ControlLayout.setK13FunctionRunTime(DateUtils.secondsToFormat((int) (timeRemaining / 1000)));
                int step = (int) (timeRemaining / 1000);
                // Plays when the elapsed seconds (maltOrDeviceTime minus the remaining seconds)
                // are a nonzero multiple of 3. With maltOrDeviceTime at 600, a remaining 594 gives
                // 6 and plays, while 600 gives 0 and does not.
                if (maltOrDeviceTime - step != 0 && (maltOrDeviceTime - step) % 3 == 0) {
                    SoundUtil.playWorkingSound(K13DeviceActivity.this);
                }
            }

            @Override
            public void onTimeFinish() {
                // The end of the countdown triggers saving the record.
                updateRecord();
            }

            @Override
            public void onModeTimeChange(long timeRemaining) {

            }

            @Override
            public void onModeTimeFinish() {
                // When a mode segment ends, the probe selection on the panel is cleared.
                k13ControlLayout.reSetProbeLayout();
            }
        });

    }

    /**
     * Copies power, mode name and probe type from the device into the given model and returns that
     * same object.
     */
    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        operateParamModel.setOperatePower(K13Device.getInstance().getPowerValue());
        operateParamModel.setOperateName(K13Device.getInstance().getModeTypeName());
        operateParamModel.setProbeType(K13Device.getInstance().getProbeType());
        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        // Stops the device once the record update has ended.
        K13Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        // Restores the displayed time from the device's remaining time when a record update
        // starts.
        setTime(getDeviceBase().getTimeRemaining());
    }

    /**
     * 改变设备状态(开启/结束)，正常使用状态(APP控制)
     */
    @Override
    protected void changeControlDeviceState() {
        //设备控制
        boolean controlDeviceSelected = k13ControlLayout.isControlDeviceSelected();
        // A selected switch means running, so an unselected switch starts the device and a
        // selected one stops it. The switch is not changed here; changeControlDeviceViewState sets
        // it from the device's start flag.
        if (!controlDeviceSelected) {
            startDevice();
        } else {
            stopDevice();
        }
    }

    @Override
    protected void startDevice() {
        K13Device.getInstance().start();
    }

    @Override
    protected void stopDevice() {
        K13Device.getInstance().stop();
    }

    /**
     * 修改设备状态（和实体设备开启/暂停时一致）
     */
    private void changeControlDeviceViewState() {
        // The panel follows the device's start flag rather than the click, which keeps the switch
        // in step with the physical device.
        boolean isStart = K13Device.getInstance().isStart();
        k13ControlLayout.setControlDeviceSelected(isStart);
        setTime(getDeviceBase().getTimeRemaining());
        setOperateParam();
    }


    /**
     * A probe already shown as selected is not sent again. The panel is not updated here;
     * onProbeType sets it when a function type 22 frame arrives.
     */
    private void selectProbe(int type, View view) {
        boolean selected = view.isSelected();
        if (!selected) {
            K13Device.getInstance().setProbe(type);
        }
    }

    /**
     * Toggles against the view's current state. An unselected view ends up selected and sets
     * device mode type + 1 (index 4 gives 5), while a selected view ends with all modes cleared
     * and no mode sent. In both cases the probes, device probe and power are reset first.
     */
    public void selectFunctionMode(int type, View view) {
        //是否选中
        boolean selected = !view.isSelected();

        //重置模式
        k13ControlLayout.reSetModelLayout();
        // 重置探头模式
        k13ControlLayout.reSetProbeLayout();
        K13Device.getInstance().reSetProbe();
        //重置功率
        k13ControlLayout.reSetPower();

        k13ControlLayout.setLayoutSelectedState(view, selected);
        if (selected) {
            K13Device.getInstance().setFunctionMode(type + 1);
        }
    }


    @Override
    public void setRecord(boolean silent, String operateTime) {
        // In silent mode, a device not yet marked running is marked so and given mRemainTime
        // seconds as milliseconds (300 gives 300000) before the base record logic runs.
        if (silent && !K13Device.getInstance().isRun()) {
            K13Device.getInstance().setRun(true);
            K13Device.getInstance().setRunTime(mRemainTime * 1000);
        }
        super.setRecord(silent, operateTime);
    }

    /**
     * 探头模式
     */
    private void onProbeType(BleMsg bleMsg) {
        byte[] data = bleMsg.getData();

        // Only probe values 0 and 1 update the device and the panel; any other value leaves them
        // unchanged, but runMode and setOperateParam still run.
        switch (data[0]) {
            case 0:
                K13Device.getInstance().setProbeType(data[0]);
                k13ControlLayout.setProbeType(data[0]);
                break;
            case 1:
                K13Device.getInstance().setProbeType(data[0]);
                k13ControlLayout.setProbeType(data[0]);
                break;
        }
        K13Device.getInstance().runMode();
        setOperateParam();
    }

    /**
     * 暂停/工作状态
     */
    private void onPauseAndRun(BleMsg bleMsg) {
        byte[] data = bleMsg.getData();
        // 0 means pause (mode stopped, start flag cleared, hourglass hidden) and 1 means run. Any
        // other value changes nothing, but the view is still resynced from the current start flag.
        switch (data[0]) {
            case 0:
                K13Device.getInstance().stopMode();
                K13Device.getInstance().setStart(false);
                k13ControlLayout.setHourglass(View.GONE);
                break;
            case 1:
                K13Device.getInstance().setStart(true);
                K13Device.getInstance().setRunMode();
                k13ControlLayout.setHourglass(View.VISIBLE);
                break;
        }
        changeControlDeviceViewState();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The working sound is paused together with the screen so it does not keep playing in the
        // background.
        SoundUtil.pauseSound();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 更新成功后的操作
     */
    @Override
    public void updateSuccess() {
        // The displayed time is cleared and the device stopped and reset before the base class's
        // success handling runs.
        k13ControlLayout.setK13FunctionRunTime("00:00:00");
        getDeviceBase().stop();
        getDeviceBase().reSet();
        super.updateSuccess();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base class's own teardown, RF is stopped, the device state reset and then
        // unbind called.
        K13Device.getInstance().stopRF();
        K13Device.getInstance().reSet();
        K13Device.getInstance().unbind();
    }
}
