/*
 * Drives the T1 device screen. It wires the T1ControlLayout buttons to the T1Device singleton,
 * turns device messages into view updates, and feeds power, mode and remaining time into the base
 * class's operation record. onCreate relies on addControl having already created t1ControlLayout.
 * It then installs the control and timer listeners, asks a connected device for its state after
 * 100 ms, and pushes the run time to the device. Messages arrive through deviceMsg, which routes
 * frames with the old header to djmT1BleMsg. Both paths use startModify and stopModify to keep the
 * device's run flag and timer in step.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.sogt1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1OldExecuteHandshake;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.entity.OperateParamModel;

/**
 * T1设备的工作界面
 */
public class SogDeviceTestT1Activity extends BaseOperateActivity {
    T1ControlLayout t1ControlLayout;
    /**
     * Counts retried writes over the activity's life; nothing in this class resets it, so at most
     * 30 retries are sent in total.
     */
    private int countErr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlListener();
        getAppStatus();
        modifyCommand();
        setDeviceTime();
    }


    private void setDeviceTime() {
        // Multiplies by 1000 for the device's millisecond timer, e.g. an mRemainTime of 900
        // becomes 900000; setRecord repeats the same conversion.
        getDeviceBase().setRunTime(mRemainTime * 1000);
    }

    private void modifyCommand() {
        getDeviceBase().setModifyHardwareSetupListener(new T1Device.ModifyHardwareSetupListener() {
            @Override
            public void modify() {
                // Applies the new hardware setup first and waits 100 ms before sending
                // handshakeMi, so the two commands are not written back to back.
                setHardwareSetup();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceBase().handshakeMi();
                    }
                },100);
            }
        });

        getDeviceBase().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {

            }

            @Override
            public void onWriteFailure(BleException exception, byte[] sendCommands) {
                Logger.e("SogDeviceTestT1Activity", "onWriteFailure:exception:" + exception + "  data:" + HexUtil.encodeHexStr(sendCommands));
                final byte[] data = sendCommands;
                int code = exception.getCode();
                String description = exception.getDescription();
                // Retries only codes 100 and 102 whose description lacks "not connect", resending
                // the same bytes after 200 ms. A retry that fails again comes back here and can be
                // retried while countErr stays under 30.
                if ((code == 100 || code == 102) && countErr < 30 && !description.contains("not connect")) {
                    countErr++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDeviceBase().bluWrite(data);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        lytVideoStatus.setVisibility(View.VISIBLE);
        resetView();
    }

    /**
     * 在app启动后 获取设备当前的工作状态 确定当前设备是否正在工作
     */
    private void getAppStatus() {
        // A disconnected device is not queried; for a connected one the handshake is delayed 100
        // ms.
        if (getDeviceBase().isConnect()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDeviceBase().handshake();
                }
            }, 100);

        }

    }

    @Override
    public View addControl() {
        t1ControlLayout = new T1ControlLayout(this);
        return t1ControlLayout;
    }

    @Override
    public T1Device getDeviceBase() {
        return T1Device.getInstance();
    }

    private void setControlListener() {
        t1ControlLayout.setT1ControlListener(new T1ControlLayout.T1ControlListener() {
            /*模式的点击*/
            @Override
            public void functionClick(int type, View view) {
                if (!getDeviceBase().isConnect()) {
                    ToastUtil.show("设备未连接");
                    return;
                }

                if (T1Device.getInstance().isStart()) { //在工作中
                    ToastUtil.show("请先暂停再切换模式");
                    return;
                }
                // isSelected is the state the tapped row will take, so tapping the mode that is
                // already active deselects it.
                boolean isSelected = !view.isSelected();
                //只锁住一种模式
                t1ControlLayout.reSetModelLayout();
                t1ControlLayout.setLayoutSelectedState((ViewGroup) view, isSelected);
                // Only a selection sends a mode to the device; a deselection just clears the rows.
                if (isSelected){
                    getDeviceBase().setFunctionMode(type);
                }

            }

            @Override
            public void setPower(boolean isAdd) {
                subAndAddPower(isAdd);
            }

            @Override
            public void startDevice() {
                // This is the layout's start button handler, separate from the activity's own
                // startDevice override below.
                if (!getDeviceBase().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }
                // A hidden version label is treated as a lost connection, so the device object is
                // closed instead of being toggled.
                if (tvDeviceVersion.getVisibility() == View.GONE) {
                    //已断开
                    T1Device.getInstance().close();
                } else {
                    //未断开
                    startAndStopDevice();
                }
            }
        });

        getDeviceBase().setT1OnTimeChange(new T1Device.T1OnTimeChange() {
            @Override
            public void onTimeChange(long timeMillis) {
                // Device time is in milliseconds and is cut to whole seconds before formatting,
                // e.g. 3723500 becomes 3723.
                String format = DateUtils.secondsToFormat((int) (timeMillis / 1000));
                t1ControlLayout.setTime(format);
            }

            @Override
            public void onTimeFinish() {
                updateRecord();
            }

            @Override
            public void onModeTimeChange(long timeMillis) {

            }

            @Override
            public void onModeTimeFinish() { //模式的时间结束
                t1ControlLayout.reSetModelLayout();
            }

        });
    }

    private void subAndAddPower(boolean isAdd) {
        // setOperateParam refreshes the record with the changed power value.
        T1Device.getInstance().setPower(isAdd);
        setOperateParam();
    }


    @Override
    protected void changeControlDeviceState() {
        // A selected control button means the device is running, so an unselected button starts it
        // and a selected one pauses it.
        if (!t1ControlLayout.isControlDeviceSelected()) {
            //开始
            startDevice();
        } else {
            //暂停
            stopDevice();
        }

    }


    @Override
    protected void startDevice() {
        getDeviceBase().start();
    }


    @Override
    protected void stopDevice() {
        getDeviceBase().stop();
    }


    @Override
    public void deviceConnectStatus(boolean connect) {

    }

    @Override
    public void deviceDisConnected() {
        //链接断开 数据置为初始化
        getDeviceBase().disDeviceRestData();
        // After resetting the device data and hardware setup, the run button, power display and
        // mode rows are cleared and the mode type is set to -1.
        setHardwareSetup();
        changeControlDeviceViewState();
        t1ControlLayout.setPower(0);
        t1ControlLayout.reSetModelLayout();
        getDeviceBase().setModeType(-1);

    }

    /**
     * 获取版本号后 信息会发生改变，可以在这个回调中做一些方法
     */
    @Override
    protected void receiveDeviceID() {
        if (getDeviceBase().isConnect()) {
            // Asks for status and version once the id has arrived, but only while still connected.
            getDeviceBase().statusAndVersion();
        }
    }

    @Override
    public void deviceMsg(BleMsg msg) {
        // Only the first two bytes of the event type are compared with the old handshake header; a
        // match goes to the old-protocol handler.
        if (msg.getEventType()[0] == T1OldExecuteHandshake.getInstance().getHead()[0] &&
                msg.getEventType()[1] == T1OldExecuteHandshake.getInstance().getHead()[1]){ //旧协议头
            djmT1BleMsg(msg);
            return;
        }
        switch (msg.getFunctionType()) {
            case 2:
                onPauseAndRun(msg.getData());
                break;
            case 31:
                // New-protocol power is shown exactly as sent, while the old protocol's value is
                // halved.
                t1ControlLayout.setPower(msg.getData()[0]);
                break;
            case 24:
                // data[1] is 1-based while selModel is 0-based, e.g. 3 selects index 2. The run
                // state and the rows are cleared first, so the reported mode is selected even while
                // running; the device is then stopped.
                stopModify();
                t1ControlLayout.reSetModelLayout();
                t1ControlLayout.selModel(msg.getData()[1] - 1);
                T1Device.getInstance().stop();
                break;
            default:
                Logger.e(msg.toString());
        }
    }

    //旧协议头的消息处理
    private void djmT1BleMsg(BleMsg msg) {
        switch (msg.getFunctionType()) {
            case 2:
                onPauseAndRunOld(msg.getData());
                break;
            case 31:
                // Old-protocol power is halved by integer division, e.g. a raw 9 is shown as 4.
                t1ControlLayout.setPower((int) msg.getData()[0] / 2);
                break;
            case DeviceConstant.CMD_HAND_FUNCTION:
                byte[] mVersion = msg.getData();
                int mLen = mVersion.length;
                String newVersion = "";
                for (int k = 0; k < mLen; k++) {
                    double versionPart = (double) DataChangeUtil.byteArrayToInt(mVersion[k]);
                    newVersion += (versionPart / 10) + ".";
                }
                // An empty payload leaves an empty string, which is passed to setVersion
                // unchanged.
                if (!TextUtils.isEmpty(newVersion)) {
                    newVersion = newVersion.substring(0, newVersion.length() - 1);
                }
                setVersion(newVersion);
                break;
            default:
                Logger.e(msg.toString());
        }
    }

    private void onPauseAndRunOld(byte[] arr) {
        // Values other than 1 and 0 change neither the run flag nor the timer, but the view is
        // still refreshed.
        if (arr[0] == 1) {
            startModify();
        } else if (arr[0] == 0) {
            stopModify();
        }
        changeControlDeviceViewState();
    }

    private void onPauseAndRun(byte[] arr) {
        if (arr[0] == 1) {
            startModify();
        } else if (arr[0] == 0) {
            stopModify();
        }
        changeControlDeviceViewState();

        // Each run-state report, on start or on stop, is answered with the remaining time as a
        // two-byte array.
        byte[] remainingTime = DataChangeUtil.intToHeightByteArray(mRemainTime, 2);
        T1Device.getInstance().setTime(remainingTime);
    }

    private void startModify() {
        T1Device.getInstance().setStart(true);
        T1Device.getInstance().startTime();
    }

    private void stopModify() {
        T1Device.getInstance().setStart(false);
        // Stopping also shows power 0 on the layout.
        T1Device.getInstance().stopTime();
        t1ControlLayout.setPower(0);
    }

    private void changeControlDeviceViewState() {
        // The button follows the device's own run flag, which startModify and stopModify set,
        // rather than the last tap.
        boolean state = getDeviceBase().isStart();
        t1ControlLayout.setControlDeviceSelected(state);
        setOperateParam();
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // The remaining time is refreshed before power and mode name are copied in, so the record
        // matches the device at this moment.
        setTime(getDeviceBase().getTimeRemaining());
        operateParamModel.setOperatePower(T1Device.getInstance().getPowerValue());

        operateParamModel.setOperateName(T1Device.getInstance().getModeTypeName());


        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        T1Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        setTime(getDeviceBase().getTimeRemaining());

    }

    @Override
    public void setRecord(boolean isRunDevice, String custNo) {
        if (isRunDevice) {
            // When the record starts a run, the device is flagged as running and its run time is
            // reloaded from mRemainTime before the base class handles the record.
            getDeviceBase().setRun(true);
            getDeviceBase().setRunTime(mRemainTime * 1000);
        }
        super.setRecord(isRunDevice, custNo);
    }

    @Override
    public void updateSuccess() {
        // After a successful upload the device is stopped and reset, and the layout shows zero
        // power, 00:00:00 and a released button before the base class finishes.
        getDeviceBase().stop();
        getDeviceBase().reSetDevice();
        t1ControlLayout.setPower(0);
        t1ControlLayout.setTime("00:00:00");
        t1ControlLayout.setControlDeviceSelected(false);
        super.updateSuccess();
    }
}
