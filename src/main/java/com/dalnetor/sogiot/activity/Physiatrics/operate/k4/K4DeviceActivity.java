/*
 * Drives the on-screen control panel for one Bluetooth therapy device, running inside the shared
 * operate-screen base class. Button presses on K4ControlLayout pass through Bluetooth and
 * connection checks before the device singleton is started or stopped. Frames from the device come
 * back through deviceMsg, which sorts them by length, command type, direction and function code.
 * From them it updates the on/off state, the remaining count, frequency, strength and running
 * state. Record callbacks from the base class stop the device and reset the panel, or pass the
 * remaining time to the device.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k4;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.clj.fastble.utils.HexUtil;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4Device;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.entity.OperateParamModel;

public class K4DeviceActivity extends BaseOperateActivity {

    private static final String TAG = "K4DeviceActivity";
    K4ControlLayout k4Control;
    private boolean isHanderRun = false;
    private int k4Mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setControlListener dereferences k4Control, which only addControl assigns, so the control
        // must already exist when these calls run.
        super.onCreate(savedInstanceState);

        setControlListener();

        setDeviceListener();
    }

    @Override
    public View addControl() {
        k4Control = new K4ControlLayout(this);
        return k4Control;
    }

    private void setControlListener() {
        k4Control.setK4ControlListener(
                new K4ControlLayout.K4ControlListener() {
                    @Override
                    public void stepChoose(int step, View view) {
                        // The new state is read from the view before the layouts are reset, so the
                        // toggle is based on what the user saw. Step 0 opens free choice and step
                        // 1 opens site choice.
                        boolean selected = !view.isSelected();
                        k4Control.reSetFreeSitelLayout();
                        k4Control.setLayoutSelectedState((ViewGroup) view, selected);
                        if (step==0){
                            k4Control.freeChoose();
                        }else if (step==1){
                            k4Control.siteChoose();
                        }
                    }

                    @Override
                    public void startDevice() {
                        if (!K4Device.getInstance().isBlueEnable()) {
                            enableBluetooth();
                            ToastUtil.show( "请先打开蓝牙");
                        } else if (!getDeviceBase().isConnect()) {
                            ToastUtil.show("设备未连接");
                            connectBlue();
                        } else {
                            String usedTime = k4Control.getDjm_jbs_operation_tv_count_now().getText().toString();
                            // The count view must show a positive number before a new session may
                            // begin. When isEndReturn is set, the call goes through without that
                            // check.
                            if(!isEndReturn && (usedTime==null || Integer.parseInt(usedTime)<=0)){
                                ToastUtil.show("请选择次数");
                            }else {
                                startAndStopDevice();
                            }
                        }
                    }

                    @Override
                    public void chooseMode(int mode) {
                        k4Mode = mode;
                    }

                    @Override
                    public void resetHandle(int code) {

                    }
                });
    }

    @Override
    protected void changeControlDeviceState() {
        // Acts as a toggle: a selected control button means a session is running, so pressing it
        // stops the session.
        if (k4Control.isControlDeviceSelected()) {
            stopDevice();
        } else {
            startDevice();
        }
    }

    @Override
    protected void startDevice() {
        // The mode chosen in the panel is sent before start, so the device runs with the current
        // selection.
        K4Device.getInstance().chooseMode(k4Mode);
        K4Device.getInstance().start();
    }

    @Override
    protected void stopDevice() {
        K4Device.getInstance().stop();
        // The extra stopJi call is skipped for devices flagged as old.
        if (!DeviceConstant.isOld){
            K4Device.getInstance().stopJi();
        }
    }

    ImageView iv_setting;

    @Override
    protected void initView() {
        ivVideo.setVisibility(View.GONE);
        lytVideoStatus.setVisibility(View.GONE);
        iv_setting = findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置手柄
                k4Control.resetHandle();
            }
        });
        // Covers the case where the device connected before this screen opened, since
        // deviceConnectStatus only fires on later changes.
        enableControlsIfConnected();
    }

    private void enableControlsIfConnected() {
        if (getDeviceBase().isConnect()){
            k4Control.freeChoose();
            k4Control.setPingLvLayout();
        }
    }

    private void setDeviceListener() {

    }

    @Override
    public DeviceBase getDeviceBase() {
        return K4Device.getInstance();
    }

    @Override
    public void deviceConnectStatus(boolean connectStatus) {
        Logger.e(TAG, "deviceConnectStatus:"+connectStatus);
        if (connectStatus){
            k4Control.freeChoose();
            k4Control.setPingLvLayout();
        }
    }

    @Override
    public void deviceDisConnected() {
        Logger.e(TAG, "deviceDisConnected:");
        //设备未连接
        k4Control.setControlDeviceSelected(false);
        K4Device.getInstance().setStart(false);
        k4Control.setWorking(false);
        k4Control.setAnimation(false);
    }

    @Override
    public void deviceMsg(BleMsg bleMsg) {
        Logger.e(TAG, "deviceMsg:"+bleMsg);
        if (bleMsg != null) {

            int len = bleMsg.getDataLength();
            int type = bleMsg.getCmdType();
            int dir = bleMsg.getDirection();
            int fun = bleMsg.getFunctionType();
            byte[] data = bleMsg.getData();

            // Ten-byte frames are handled only as the power-on notice, and any other ten-byte
            // frame is ignored.
            if (len == 10){
                if (HexUtil.encodeHexStr(data).startsWith("0a00")){
                    //设备开机
                    k4Control.setDeviceON(true);
                }
                return;
            }

            if (type == K4ExecuteCmd.getInstance().cmd_32Get()) {

                if (dir == 2) {
                    if (fun == 0) {
                        //设备关机
                        k4Control.setDeviceON(false);
                    } else if (fun == 0x26) {
                        //数据按16进制解析为次数
                        Integer time = Integer.parseInt(HexUtil.encodeHexStr(data), 16);
                        k4Control.setmCountNow(time);
                        k4Control.getDjm_jbs_operation_tv_count_now().setText(String.valueOf(time));
                        k4Control.setUseCount();
                    } else if (fun == 0x24) {
                        // Only the first payload byte carries the frequency value, and the
                        // strength value in the next branch works the same way.
                        k4Control.setmFrequency(data[0]);
                        k4Control.showStrengthAndFrequencyView();
                    } else if (fun == 0x25) {
                        k4Control.setmStrength(data[0]);
                        k4Control.showStrengthAndFrequencyView();
                    } else if (fun == 0x36) {
                        if (HexUtil.encodeHexStr(data).startsWith("0a00")){
                            //设备停止工作
                            k4Control.setControlDeviceSelected(false);
                            K4Device.getInstance().setStart(false);
                            k4Control.setWorking(false);
                            k4Control.setAnimation(false);
                            isHanderRun = false;
                        }
                    } else if (fun == 0x02) {
                        if (data[0] == 1) {
                            //设备开始工作
                            K4Device.getInstance().chooseMode(k4Mode);
                            isHanderRun = true;
                            k4Control.setControlDeviceSelected(true);
                            K4Device.getInstance().setStart(true);
                            k4Control.setWorking(true);
                            k4Control.setAnimation(true);

                            //计时开始运行

                            K4Device.getInstance().startTime();
                        } else if (data[0] == 0) {
                            //设备停止工作
                            k4Control.setControlDeviceSelected(false);
                            K4Device.getInstance().setStart(false);
                            k4Control.setWorking(false);
                            k4Control.setAnimation(false);
                            isHanderRun = false;
                        }
                    }
                } else if (dir == 1) {
                    if (fun == 0x02) {
                        // Elapsed time and operation parameters are stored before the payload is
                        // checked, so they are captured on both the start and stop replies.
                        setTime();
                        setOperateParam();
                        if (data[0] == 1) {
                            ToastUtil.show("按下手柄上的按钮可开始理疗");
                        } else if (data[0] == 0) {
                            //设备停止工作
                            k4Control.setControlDeviceSelected(false);
                            K4Device.getInstance().setStart(false);
                            k4Control.setWorking(false);
                            k4Control.setAnimation(false);
                            K4Device.getInstance().stopTime();
                        }
                    }
                }
            }
        }
    }

    /**
     * Whole seconds since mStartTime, with integer division cutting off the rest. For example,
     * 125,400 ms elapsed gives 125, and that value is stored as both the total and the used time.
     */
    protected void setTime() {
        mTotalUsedTime=(int)((System.currentTimeMillis() - mStartTime) / 1000);
        mUseTime = mTotalUsedTime;
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // The record stores the panel's current strength as its power, labelled with the strength
        // title.
        operateParamModel.setOperatePower(k4Control.getStrengthMJ());
        operateParamModel.setOperateName("强度");
        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        K4Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        setTime();
    }

    @Override
    public void updateSuccess() {
        // The device is stopped and the panel and both count views are cleared before the base
        // class finishes its own success handling.
        K4Device.getInstance().stop();
        k4Control.setControlDeviceSelected(false);
        K4Device.getInstance().setStart(false);
        k4Control.setWorking(false);
        k4Control.setAnimation(false);
        k4Control.getDjm_jbs_operation_tv_count_now().setText(String.valueOf(0));
        k4Control.getDjm_jbs_operation_tv_count_used().setText("0");
        super.updateSuccess();
    }


    @Override
    public void setRecord(boolean flag, String data) {
        // Only when the flag is set does the remaining time go to the device, and this happens
        // before the base class processes the record.
        if (flag){
            K4Device.getInstance().setMaltOrDeviceTime(mRemainTime);
        }
        super.setRecord(flag, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_operate_base_no_scroll;
    }
}
