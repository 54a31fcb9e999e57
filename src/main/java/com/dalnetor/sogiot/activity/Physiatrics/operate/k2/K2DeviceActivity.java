/*
 * Runs one BLE therapy device from an Android screen through the shared K2Device singleton, with
 * K2ControlLayout as its control panel. Messages from the device arrive in deviceMsg, which
 * updates device state and the panel according to the message's function type. Panel clicks, write
 * failures and timer ticks come back through listeners that setDeviceListener registers. Those
 * listeners call k2ControlLayout, which only addControl assigns, so addControl must run before
 * setDeviceListener.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k2;

import android.os.Bundle;
import android.view.View;

import com.clj.fastble.exception.BleException;
import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.SoundUtil;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.utils.DialogUtil;

public class K2DeviceActivity extends BaseOperateActivity {

    /**
     * Control panel that is null until addControl creates it; most methods below call it without a
     * null check.
     */
    K2ControlLayout k2ControlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RF start and the power reset are sent before any listener is registered, and they are
        // sent again whenever a type 24 message arrives.
        initCmd();
        setDeviceListener();
    }

    private void initCmd() {
        K2Device.getInstance().startRF();
        K2Device.getInstance().reSetPower();
    }

    @Override
    protected void initView() {
        ivVideo.setVisibility(View.GONE);
        lytVideoStatus.setVisibility(View.GONE);
    }

    @Override
    public View addControl() {
        k2ControlLayout = new K2ControlLayout(this);
        // Preselects panel mode index 4, which selectFunctionMode turns into setFunctionMode(5)
        // because it adds one to the index.
        selectFunctionMode(4, k2ControlLayout.getModeLayout(4));
        return k2ControlLayout;
    }

    @Override
    public K2Device getDeviceBase() {
        return K2Device.getInstance();
    }



    @Override
    public void bluetoothEnabled() {
        connectBlue();
    }

    @Override
    public void bluetoothDisable() {

    }

    @Override
    public void deviceConnectStatus(boolean isConnection) {

    }

    @Override
    public void deviceDisConnected() {
        // Stops the countdown and clears the started flag, then syncs the start button and the
        // shown time with that stopped state.
        K2Device.getInstance().stopTime();
        K2Device.getInstance().setStart(false);
        changeControlDeviceViewState();
    }

    @Override
    public void deviceMsg(BleMsg bleMsg) {
        int type = bleMsg.getFunctionType();
        K2ExecuteCmd k2Cmd = K2ExecuteCmd.getInstance();
        int cmdType = bleMsg.getCmdType();
        byte[] arr = bleMsg.getData();
        // Dispatches on the message's function type; each case reads only the first data byte.
        switch (type) {
            case 2:
                onPauseAndRun(bleMsg);
                break;
            case 22:
                onProbeType(bleMsg);
                break;
            case 29:
                // The byte is shown on the panel and also written back to the device.
                k2ControlLayout.setZk(arr[0]);
                K2Device.getInstance().sendZK(arr[0]);
                break;
            case 25:
                // Sends the fault byte back, stops the device, then opens a dialog with the text
                // DialogUtil maps to that byte.
                K2Device.getInstance().sendFaultMessage(arr[0]);
                K2Device.getInstance().stop();
                DialogUtil.getDialog(this, DialogUtil.getMessage(arr[0]), false);
                break;
            case 24:
                initCmd();
                break;

        }
        // Type -128 is checked outside the switch, and its three data bytes are hours, minutes and
        // seconds. For example, 0, 1, 30 gives (0 + 60 + 30) * 1000 = 90000 ms.
        if (type == -128) {
            int h = arr[0];
            int m = arr[1];
            int s = arr[2];
            int time = (h * 60 * 60 + m * 60 + s) * 1000;
            // A modify-type reply only stops the local timer, while a read-type reply loads the
            // device's time into the timer and restarts it.
            if (cmdType == k2Cmd.cmdModifyTypeGet()) {
                K2Device.getInstance().stopTime();
            } else if (cmdType == k2Cmd.cmdReadTypeGet()) {
                K2Device.getInstance().changeRunTime(time);
                K2Device.getInstance().startTime();
            }
        }
    }

    private void setDeviceListener() {
        k2ControlLayout.setK2ControlListener(new K2ControlLayout.K2ControlListener() {
            @Override
            public boolean checkDeviceRun(int mode) {
                return false;
            }

            @Override
            public void modelOnClickListener(int mode, View view) {
                // Mode clicks are ignored while the device is started.
                if (!K2Device.getInstance().isStart()) {
                    selectFunctionMode(mode, view);
                }
            }

            @Override
            public void probeOnClickListener(int probe, View view) {
                // Probes can be picked only when the mode type is 5.
                if (K2Device.getInstance().getModeType() == 5) {
                    selectProbe(probe, view);
                }
            }

            /**
             * 功率调节
             * @param value 功率值
             */
            @Override
            public void onPowerChange(int value) {
                K2Device.getInstance().setPower(value);
                // Refreshes the shown operating parameters so they include the new power value.
                setOperateParam();
            }

            @Override
            public void onControlDevice(View view) {
                if (K2Device.getInstance().isBlueEnable()) {
                    startAndStopDevice();
                } else {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                }
            }

            @Override
            public void onAging(View view) {
                // When Bluetooth is on this does nothing; otherwise it asks to enable Bluetooth
                // like onControlDevice does.
                if (K2Device.getInstance().isBlueEnable()) {

                } else {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                }
            }

            @Override
            public boolean checkBleState(boolean isConnect) {
                // Shows the not-connected toast only when the caller passes true, but returns the
                // real connection state either way.
                boolean connect = K2Device.getInstance().isConnect();
                if (!connect && isConnect)
                    ToastUtil.show("设备未连接");
                return connect;
            }


        });


        K2Device.getInstance().setCmdSendStateListener(new BleConnectBase.CmdSendStateListener() {
            @Override
            public void onWriteFailure(BleException exception, byte[] sendCmd) {
                // Code 102 shows its toast through the handler, codes 103 and 104 show the
                // exception text directly, and any other code is ignored.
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

            @Override
            public void onWriteSuccess(int functionType, int cmdType, byte[] sendCmd) {
            }
        });

        K2Device.getInstance().setK2OnTimeChange(new K2Device.K2OnTimeChange() {
            @Override
            public void onTimeFinish() {
                // When the countdown ends, the usage record is written.
                updateRecord();
            }

            @Override
            public void onModeTimeFinish() {
                k2ControlLayout.reSetProbeLayout();
            }

            @Override
            public void onTimeChange(long millisUntilFinished) {
                // A sound plays each time the seconds elapsed since maltOrDeviceTime reach a
                // nonzero multiple of 3. With maltOrDeviceTime 600, 597 seconds left plays it and
                // 600 does not.
                int seconds = (int) (millisUntilFinished / 1000);
                k2ControlLayout.setK2FunctionRunTime(DateUtils.secondsToFormat(seconds));
                if ((maltOrDeviceTime - seconds) != 0 && ((maltOrDeviceTime - seconds) % 3) == 0)
                    SoundUtil.playWorkingSound(K2DeviceActivity.this);
            }

            @Override
            public void onModeTimeChange(long runTime) {
            }
        });
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // Copies power, mode name and probe type from the device into the model that will be
        // saved.
        operateParamModel.setOperatePower(K2Device.getInstance().getPowerValue());
        operateParamModel.setOperateName(K2Device.getInstance().getModeTypeName());
        operateParamModel.setProbeType(K2Device.getInstance().getProbeType());
        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        K2Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        setTime(getDeviceBase().getTimeRemaining());
    }

    @Override
    protected void changeControlDeviceState() {
        // The button's selected state stands for running, so a selected button stops the device
        // and an unselected one starts it.
        if (!k2ControlLayout.isControlDeviceSelected()) {
            startDevice();
        } else {
            stopDevice();
        }
    }

    @Override
    protected void startDevice() {
        K2Device.getInstance().start();
    }

    @Override
    protected void stopDevice() {
        K2Device.getInstance().stop();
    }

    private void changeControlDeviceViewState() {
        // Makes the start button match the device's started flag, then shows the elapsed use time
        // and the current parameters.
        boolean isStart = K2Device.getInstance().isStart();
        k2ControlLayout.setControlDeviceSelected(isStart);
        setTime(getDeviceBase().getUseTime());
        setOperateParam();
    }

    private void selectProbe(int probe, View v) {
        // Clicking the probe that is already selected sends nothing.
        if (v.isSelected()) return;
        K2Device.getInstance().setProbe(probe);
    }

    public void selectFunctionMode(int mode, View v) {
        // Clicking a mode that is already selected deselects it. Mode, probe and power are always
        // reset before the new selection is applied.
        boolean nSelected = !v.isSelected();
        k2ControlLayout.reSetModelLayout();
        k2ControlLayout.reSetProbeLayout();
        K2Device.getInstance().reSetProbe();
        k2ControlLayout.reSetPower();
        k2ControlLayout.setLayoutSelectedState(v, nSelected);
        // The device mode is the panel index plus one. Types 3 to 5 remove the power limit, types
        // 1 and 2 set it, and any other type leaves it unchanged.
        if (nSelected) {
            K2Device.getInstance().setFunctionMode(mode + 1);
            switch (K2Device.getInstance().getModeType()) {
                case 3:
                case 4:
                case 5:
                    k2ControlLayout.setPowerLimit(false);
                    break;
                case 1:
                case 2:
                    k2ControlLayout.setPowerLimit(true);

                    break;

            }
        }
    }

    @Override
    public void setRecord(boolean isRecord, String name) {
        // The first time recording starts, the device is marked as running and its run time is set
        // from mRemainTime in seconds, so 300 becomes 300000 ms.
        if (isRecord && !K2Device.getInstance().isRun()) {
            K2Device.getInstance().setRun(true);
            K2Device.getInstance().setRunTime(mRemainTime * 1000);
        }
        super.setRecord(isRecord, name);
    }

    private void onProbeType(BleMsg bleMsg) {
        byte[] arr = bleMsg.getData();
        // Probe types 0 and 1 are stored and shown, and 2 to 4 are ignored. In every case runMode
        // is then called and the parameters are refreshed.
        switch (arr[0]) {
            case 0x00:
                K2Device.getInstance().setProbeType(arr[0]);
                k2ControlLayout.setProbeType(arr[0]);
                break;
            case 0x01:
                K2Device.getInstance().setProbeType(arr[0]);
                k2ControlLayout.setProbeType(arr[0]);
                break;
            case 0x02:
            case 0x03:
            case 0x04:
                break;
        }

        K2Device.getInstance().runMode();
        setOperateParam();
    }

    private void onPauseAndRun(BleMsg bleMsg) {
        byte[] arr = bleMsg.getData();
        // STOP clears the started flag and hides the hourglass, RUN sets it and shows the
        // hourglass, and PAUSE changes nothing. The view is refreshed afterwards in all three
        // cases.
        switch (arr[0]) {
            case 0x00://STOP
                K2Device.getInstance().stopMode();
                K2Device.getInstance().setStart(false);
                k2ControlLayout.setHourglass(View.GONE);
                break;
            case 0x01://RUN
                K2Device.getInstance().setStart(true);
                K2Device.getInstance().setRunMode();
                k2ControlLayout.setHourglass(View.VISIBLE);
                break;
            case 0x02://PAUSE
                break;
        }
        changeControlDeviceViewState();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the working sound so it does not keep playing while the screen is in the
        // background.
        SoundUtil.pauseSound();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateSuccess() {
        // After a successful upload, clears the shown time, stops and resets the device, and only
        // then hands over to the base handling.
        k2ControlLayout.setK2FunctionRunTime("00:00:00");
        getDeviceBase().stop();
        getDeviceBase().reSet();
        super.updateSuccess();
    }

    @Override
    protected void onDestroy() {
        // Stops RF, resets the singleton and unbinds it, so the next screen that uses K2Device
        // starts from a clean state.
        super.onDestroy();
        K2Device.getInstance().stopRF();
        K2Device.getInstance().reSet();
        K2Device.getInstance().unbind();
    }
}
