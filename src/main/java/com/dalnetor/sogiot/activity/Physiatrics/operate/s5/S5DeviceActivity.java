/*
 * Operates the device through the shared S5Device.getInstance() object, with H5ControlLayout as
 * its control panel inside the BaseOperateActivity screen. User actions arrive through the
 * K2ControlListener set in setDeviceListener and become device calls. Device replies arrive in
 * deviceMsg and update both the device object and the panel. A software-version request goes out
 * shortly after creation, and the reply that deviceMsg reads as a version starts the RF output.
 * The device's timer listener drives the run-time label, the periodic voice prompts and the
 * end-of-session record, and onDestroy stops RF, resets and unbinds the device.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s5;

import android.os.Bundle;
import android.view.View;

import com.clj.fastble.exception.BleException;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.s5.S5Device;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.PublicMethod;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2ControlLayout;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.SoundUtil;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.utils.DialogUtil;

public class S5DeviceActivity extends BaseOperateActivity {

    /**
     * Built in addControl, then used by setDeviceListener, deviceMsg and the timer callbacks.
     */
    H5ControlLayout k2ControlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("页面开始：" + S5DeviceActivity.class.getSimpleName());
        // Sends the version request after a 400 ms delay. deviceMsg reads the reply's first two
        // bytes as the version and then calls initCmd.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                S5Device.getInstance().getSoftwareVersion();
            }
        }, 400);

        // k2ControlLayout is dereferenced inside this call, so addControl must have run by this
        // point.
        setDeviceListener();
    }

    /**
     * 发送命令
     */
    private void initCmd() {
        // Runs 200 ms after the version reply. It turns RF on and then resets the power wheel,
        // with 200 ms sleeps on the handler thread around the reset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                S5Device.getInstance().startRF();
                PublicMethod.sleep(200);
                k2ControlLayout.reSetPower();
                PublicMethod.sleep(200);
            }
        }, 200);
    }

    @Override
    protected void initView() {
        super.initView();

        lytVideoStatus.setVisibility(View.VISIBLE);
        resetView();
    }

    @Override
    public View addControl() {
        k2ControlLayout = new H5ControlLayout(this);
        // 默认选中手动
        View viewById = k2ControlLayout.getModeLayout(4);
        // Index 4 is the customer button, which selectFunctionMode maps to device function mode 5.
        selectFunctionMode(4, viewById);
        return k2ControlLayout;
    }

    @Override
    public void bluetoothDisable() {

    }

    @Override
    public void bluetoothEnabled() {
        connectBlue();
    }

    @Override
    public void deviceDisConnected() {
        // On disconnect, the timer is stopped and the started flag cleared before the switch and
        // time display are resynced.
        S5Device.getInstance().stopTime();
        S5Device.getInstance().setStart(false);
        changeControlDeviceViewState();
    }

    @Override
    public void deviceConnectStatus(boolean isSuccess) {

    }

    @Override
    public void onSoftwareVersionCall(String version) {
        k2ControlLayout.reSetPower();
    }

    @Override
    public void deviceMsg(BleMsg data) {

        int functionType = data.getFunctionType();
        int cmdType = data.getCmdType();
        byte[] bytes = data.getData();

        // functionType selects the kind of reply: 2 is run/pause state, 22 is probe side, 29 is
        // the indicator image index (0 to 10, as setZk requires), 25 is a fault code and
        // CMD_HAND_FUNCTION is the version.
        switch (functionType) {
            case 2:
                onPauseAndRun(data);
                break;
            case 22:
                onProbeType(data);
                break;

            case DeviceConstant.CMD_HAND_FUNCTION:
                // The version text is the first two bytes joined by a dot, so bytes 1 and 3 give
                // "1.3".
                modifyVersion(bytes[0] + "." + bytes[1]);
                initCmd();
                break;
            case 29:
                k2ControlLayout.setZk(bytes[0]);
                break;

            case 25:
                // A fault reply is forwarded by its code, the device is stopped and a dialog with
                // that code's message is shown.
                S5Device.getInstance().sendFaultMessage(bytes[0]);
                S5Device.getInstance().stop();
                DialogUtil.getDialog(this, DialogUtil.getMessage(bytes[0]), false);
                break;
        }

        if (functionType == -128) {
            // The bytes are hours, minutes and seconds, converted to milliseconds. For example, 0,
            // 30, 15 gives 1815 s, which is 1,815,000 ms. 'R' loads this as the run time and
            // starts the timer, and 'C' stops the timer.
            int time = bytes[0] * 60 * 60 + bytes[1] * 60 + bytes[2];
            time *= 1000;
            switch (cmdType) {
                case 'R':
                    S5Device.getInstance().changeRunTime(time);
                    S5Device.getInstance().startTime();
                    break;
                case 'C':
                    S5Device.getInstance().stopTime();
                    break;
            }
        }
    }

    @Override
    public S5Device getDeviceBase() {
        return S5Device.getInstance();
    }

    private void setDeviceListener() {
        k2ControlLayout.setK2ControlListener(new K2ControlLayout.K2ControlListener() {
            @Override
            public boolean checkBleState(boolean isFlag) {
                // Returns the live connection state. The toast appears only when the panel's flag
                // is true, so reSet can run the check silently.
                boolean connect = S5Device.getInstance().isConnect();
                if (!connect) {
                    if (isFlag) {
                        ToastUtil.show("设备未连接");
                    }
                }
                return connect;
            }

            @Override
            public void modelOnClickListener(int position, View v) {
                // Mode changes are ignored while the device is started.
                if (!S5Device.getInstance().isStart()) {
                    // 选中模式
                    selectFunctionMode(position, v);
                }
            }

            @Override
            public void probeOnClickListener(int position, View v) {
                // Probe selection is allowed only while the device's mode type is 5.
                if (S5Device.getInstance().getModeType() == 5) {
                    selectProbe(position, v);
                }
            }

            @Override
            public void onPowerChange(int power) {
                // Stores the power on the device, then refreshes the displayed operation
                // parameters.
                S5Device.getInstance().setPower(power);
                setOperateParam();
            }

            @Override
            public void onControlDevice(View v) {
                // When Bluetooth is off, the enable request and the toast replace the start/stop
                // action.
                if (!S5Device.getInstance().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }
                startAndStopDevice();
            }

            @Override
            public boolean checkDeviceRun(int functionMode) {
                return false;
            }

            @Override
            public void onAging(View v) {
                if (!S5Device.getInstance().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }


            }
        });

        S5Device.getInstance().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteSuccess(int sendCount, int totalCount, byte[] writeByte) {

            }

            @Override
            public void onWriteFailure(BleException exception, byte[] writeByte) {
                // Code 102 shows the not-connected toast through handler.post, codes 103 and 104
                // show the exception's description directly, and other codes are ignored.
                switch (exception.getCode()) {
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
        S5Device.getInstance().setS5OnTimeChange(new S5Device.S5OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                // Converts timer milliseconds to whole seconds for the run-time label.
                int countTime = (int) (time / 1000);
                k2ControlLayout.setK2FunctionRunTime(DateUtils.secondsToFormat(countTime));

                // 持续时间语音提醒
                if (maltOrDeviceTime - countTime != 0 && (maltOrDeviceTime - countTime) % 3 == 0) {
                    // Plays a prompt whenever maltOrDeviceTime minus the seconds count is a
                    // nonzero multiple of 3. For example, 600 and 594 differ by 6 and play, while
                    // 600 and 600 differ by 0 and do not.
                    SoundUtil.playWorkingSound(S5DeviceActivity.this);
                }
            }

            @Override
            public void onTimeFinish() {
                // When the timer finishes, the session record is saved.
                updateRecord();
            }

            @Override
            public void onModeTimeChange(long time) {

            }

            @Override
            public void onModeTimeFinish() {
                // When the mode timer finishes, the probe highlight is cleared.
                k2ControlLayout.reSetProbeLayout();
            }
        });
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // Copies the power, mode name and probe type from the device into the record model.
        operateParamModel.setOperatePower(S5Device.getInstance().getPowerValue());
        operateParamModel.setOperateName(S5Device.getInstance().getModeTypeName());
        operateParamModel.setProbeType(S5Device.getInstance().getProbeType());
        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        S5Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        // When recording starts, the display shows the device's remaining time.
        int time = getDeviceBase().getTimeRemaining();
        setTime(time);
    }

    /**
     * 按钮改变
     */
    @Override
    protected void changeControlDeviceState() {
        // The switch's selected state stands for running, so an unselected switch means start and
        // a selected one means stop.
        if (!k2ControlLayout.isControlDeviceSelected()) {
            startDevice();
        } else {
            stopDevice();
        }
    }

    @Override
    protected void startDevice() {
        S5Device.getInstance().start();
    }

    @Override
    protected void stopDevice() {
        S5Device.getInstance().stop();
    }

    /**
     * 启停界面改变状态
     */
    private void changeControlDeviceViewState() {
        // Resyncs the switch, the used time and the parameters from the device's started flag. It
        // is called after pause/run replies and on disconnect.
        boolean isStart = S5Device.getInstance().isStart();
        // 按钮改变
        k2ControlLayout.setControlDeviceSelected(isStart);
        // 时间
        int time = getDeviceBase().getUseTime();
        setTime(time);
        setOperateParam();
    }

    private void selectProbe(int position, View v) {
        // Sends the probe to the device only if that button is not already selected.
        if (!v.isSelected()) {
            S5Device.getInstance().setProbe(position);
        }
    }

    /**
     * 选择模式
     */
    public void selectFunctionMode(int position, View v) {
        // The toggle is read before the resets, because they clear every mode's selection. All
        // modes, the probes (on the panel and the device) and the power return to their defaults,
        // then only v gets the new state.
        boolean selected = !v.isSelected();
        // 重置模式状态
        k2ControlLayout.reSetModelLayout();
        // 重置探头状态
        k2ControlLayout.reSetProbeLayout();
        // 重置探头
        S5Device.getInstance().reSetProbe();
        // 重置功率
        k2ControlLayout.reSetPower();

        k2ControlLayout.setLayoutSelectedState(v, selected);

        if (selected) {
            // The button index is offset by one for the device, so index 0 is mode 1 and index 4
            // is mode 5. Mode types 1 and 2 cap the wheel at 60, types 3 to 5 cap it at 80, and
            // other types leave it unchanged.
            S5Device.getInstance().setFunctionMode(position + 1);
            int modeType = S5Device.getInstance().getModeType();
            switch (modeType) {
                case 1:
                case 2:
                    k2ControlLayout.setPowerLimit(true);
                    break;
                case 3:
                case 4:
                case 5:
                    k2ControlLayout.setPowerLimit(false);
                    break;
            }
        }
    }

    @Override
    public void setRecord(boolean show, String time) {
        // 启动按钮
        if (show) {
            // On the first record start, the device is marked running and given mRemainTime
            // multiplied by 1000, the same factor deviceMsg uses to turn seconds into
            // milliseconds.
            if (!S5Device.getInstance().isRun()) {
                S5Device.getInstance().setRun(true);
                S5Device.getInstance().setRunTime(mRemainTime * 1000);
            }
        }
        super.setRecord(show, time);
    }

    private void onProbeType(BleMsg data) {
        byte probe = data.getData()[0];
        // Only 0 (left) and 1 (right) update the probe type and the highlight. Any value still
        // triggers runMode and refreshes the parameters.
        switch (probe) {
            case 0: // 左
            case 1: // 右
                S5Device.getInstance().setProbeType(probe);
                k2ControlLayout.setProbeType(probe);
                break;
        }
        S5Device.getInstance().runMode();
        setOperateParam();
    }

    private void onPauseAndRun(BleMsg data) {
        byte run = data.getData()[0];
        // 0 stops the mode, clears the started flag and hides the hourglass. 1 sets started,
        // enters run mode and shows the hourglass. The view is resynced for any value.
        switch (run) {
            case 0:
                S5Device.getInstance().stopMode();
                S5Device.getInstance().setStart(false);
                k2ControlLayout.setHourglass(View.GONE);
                break;
            case 1:
                S5Device.getInstance().setStart(true);
                S5Device.getInstance().setRunMode();
                k2ControlLayout.setHourglass(View.VISIBLE);
                break;
        }
        changeControlDeviceViewState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound is paused together with the screen.
        SoundUtil.pauseSound();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateSuccess() {
        // After a successful upload, the run time is zeroed and the device is stopped and reset
        // before the base handling runs.
        k2ControlLayout.setK2FunctionRunTime("00:00:00");
        getDeviceBase().stop();
        getDeviceBase().reSet();
        super.updateSuccess();
    }

    @Override
    protected void onDestroy() {
        // The device object is shared through getInstance, so teardown stops RF, then resets it,
        // then unbinds it.
        super.onDestroy();

        Logger.e("页面结束：" + S5DeviceActivity.class.getSimpleName());
        // 关闭无线射频
        S5Device.getInstance().stopRF();
        // 重置
        S5Device.getInstance().reSet();
        // 解绑
        S5Device.getInstance().unbind();
    }
}
