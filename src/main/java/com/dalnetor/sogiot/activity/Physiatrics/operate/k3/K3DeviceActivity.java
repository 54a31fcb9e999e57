/*
 * Hosts a K3ControlLayout inside the base operate screen and links it to the K3Device singleton.
 * Panel events are checked against Bluetooth state and the current selections before they become
 * device commands, and a scan starts when the device is not connected. Device messages flow back
 * the other way: function type 2 updates the running state, timer and animation, while type 4
 * drives the water warning. On connect the stored vacuum is sent and the water state is read.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.project.core.view.LoadingDialog;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k3.K3Device;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.entity.OperateParamModel;

/**
 * Function:k3设备 控制界面
 * <p>
 */
public class K3DeviceActivity extends BaseOperateActivity {
    private static final String TAG = "K3DeviceActivity";
    /**
     * setListener and every device callback dereference this, so addControl must have created it
     * before they run.
     */
    K3ControlLayout k3Control;
    //气压
    private int mValue = 10;
    //加载中弹框
    private LoadingDialog loadingDialog;

    public K3DeviceActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SoundUtil is initialized before the panel's warning code can play or pause its sound.
        SoundUtil.init(getApplicationContext());
        setDeviceListener();
        setListener();
    }

    /**
     * 添加当前操作界面
     * @return
     */
    @Override
    public View addControl() {
        // Keeps the created panel in k3Control while returning it to the base class.
        return k3Control = new K3ControlLayout(this);
    }

    @Override
    protected void initView() {
        ImageView iv_setting = (ImageView)findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);
        lytVideoStatus.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);
        // If the device is already connected, resends the stored vacuum (10 until changed) and
        // asks for the water state, as deviceConnectStatus does on a new connection.
        if (K3Device.getInstance().isConnect()) {
            K3Device.getInstance().setVacuum(mValue);
            K3Device.getInstance().getWater();
        }
    }

    private void setDeviceListener() {
        K3Device.getInstance().setTimeChangeListener(new K3Device.TimeChangeListener() {
            @Override
            public void intervalTime(long millisUntilFinished) {
                // Converts remaining milliseconds to whole seconds before formatting; for example,
                // 125900 ms becomes 125 s.
                k3Control.setTime(DateUtils.secondsToFormat((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void finishTime(int AllTime, int type) {
                updateRecord();     //更新记录
            }
        });
    }

    public void setListener() {
        k3Control.setK3ControlListener(new K3ControlLayout.K3ControlListener() {
            @Override
            public void modelOnClick(int mode) {        //项目点击
                // If Bluetooth is off, the handler deselects start, asks to enable it and shows a
                // toast. If Bluetooth is on but the device is not connected, the click starts a
                // scan instead of sending the mode, and this handler does not send it later.
                if (!K3Device.getInstance().isBlueEnable()) {  //检测手机设备支持低功耗蓝牙开启
                    k3Control.setUnCheckdStart(false);
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                } else {
                    if (!K3Device.getInstance().isConnect()) {     //检测设备连接
                        connectBlueK3();
                    } else {
                        K3Device.getInstance().setFunctionMode(mode);
                    }
                }
            }

            @Override
            public void trafficModeOnClick(int mode) {      //流量项目点击
                if (!K3Device.getInstance().isBlueEnable()) {  //检测手机设备支持低功耗蓝牙开启
                    k3Control.setUnCheckdStart(false);
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                } else {
                    if (!K3Device.getInstance().isConnect()) {     //检测设备连接
                        connectBlueK3();
                    } else {
                        K3Device.getInstance().setTrafficFunctionMode(mode);
                    }
                }
            }

            @Override
            public void trafficSizeOnClick(int value) {     //设置气压大小
                // The value is stored before sending so that a later connection resends it. Unlike
                // the other handlers, there is no Bluetooth or connection check here.
                mValue = value;
                K3Device.getInstance().setVacuum(value);
            }

            @Override
            public void isStart() {         //开始/停止
                if (!K3Device.getInstance().isBlueEnable()) {  //检测手机设备支持低功耗蓝牙开启
                    k3Control.setUnCheckdStart(false);
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                } else {
                    // Starting needs both a project and a flow choice. If either is missing, the
                    // button is deselected and nothing is sent.
                    if (!k3Control.checkChooseMode()) {
                        ToastUtil.show("请选择理疗项目");
                        k3Control.setUnCheckdStart(false);
                        return;
                    }
                    if (!k3Control.checkChoosePower()) {
                        ToastUtil.show("请选择流量");
                        k3Control.setUnCheckdStart(false);
                        return;
                    }
                    startAndStopDevice();
                }
            }
        });
    }

    /**
     * 改变设备控制状态
     */
    @Override
    protected void changeControlDeviceState() {
        // Sends stop if the panel shows the device running and start otherwise, so the command
        // follows the start button's selected state.
        if (k3Control.isControlDeviceSelected()) {
            K3Device.getInstance().stop();
        } else {
            K3Device.getInstance().start();
        }
    }

    private void connectBlueK3() {
        // Only when enableBluetooth returns true are the waiting dialog shown and a scan started.
        // Repeated calls don't show the dialog twice, and deviceConnectStatus cancels it.
        if (K3Device.getInstance().enableBluetooth()) {  //弹出搜索中图标
            //开始连接设备
            String devConn = getString(R.string.phy_device_connect_wait);
            loadingDialog.setText(devConn);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            K3Device.getInstance().startScanBle();
        }
    }

    @Override
    public DeviceBase getDeviceBase() {
        return K3Device.getInstance();
    }

    @Override
    public void deviceConnectStatus(boolean connect) {
        // The dialog is cancelled on both a successful and a failed connection.
        loadingDialog.cancel();
        Logger.e(TAG, "deviceConnectStatus:" + connect);
        if (connect) {
            K3Device.getInstance().setVacuum(mValue);   //设置默认气压
            K3Device.getInstance().getWater();  //读取当前缺水状态
        }
    }

    @Override
    public void deviceDisConnected() {
        Logger.e(TAG, "deviceDisConnected:");
        // Clears the running state on the device object and the panel and removes a water warning,
        // pausing the sound only if no value warning is active.
        K3Device.getInstance().deviceDisConnected();    //设置按钮状态
        k3Control.setUnCheckdStart(false);
        k3Control.checkBleData(0);     //去除提示
        k3Control.imageAnim(false);
    }

    @Override
    public void deviceMsg(BleMsg bleMsg) {
        Logger.e(TAG, "deviceMsg-bleMsg:" + bleMsg);
        // Only types 2 and 4 are handled, and both read just the first data byte.
        switch (bleMsg.getFunctionType()) {
            case 2://启动
                startAndStop(bleMsg.getData());
                break;
            case 4://缺水/气压
                warnOrSafe(bleMsg.getData());
                break;
            default:
                break;
        }
    }

    /**
     * 开启/关闭
     *
     * @param data
     */
    private void startAndStop(byte[] data) {
        // Remaining time and operate parameters are reloaded on every start/stop report, even when
        // the first byte is neither 1 nor 0.
        setTime(K3Device.getInstance().getRemainTime());//加载剩余时间
        setOperateParam();  //加载操作参数
        // 1 marks the device running and starts its timer; 0 stops both. The start button set here
        // is what changeControlDeviceState later reads.
        if (data[0] == 0x01) {//启动
            k3Control.setUnCheckdStart(true);
            K3Device.getInstance().setStart(true);
            K3Device.getInstance().startTime();
            k3Control.imageAnim(true);
        } else if (data[0] == 0x00) {
            k3Control.setUnCheckdStart(false);
            K3Device.getInstance().setStart(false);
            K3Device.getInstance().stopTime();
            k3Control.imageAnim(false);
        }
    }

    /**
     * 检查是否缺水
     *
     * @param data
     */
    private void warnOrSafe(byte[] data) {
        // Maps the first byte to the panel's water check: 1 raises the warning, 0 clears it, and
        // other values are ignored.
        if (data[0] == 0x01) {
            k3Control.checkBleData(1);
        } else if (data[0] == 0x00) {
            k3Control.checkBleData(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Silences the alert but keeps the warning flags, so the sound does not replay until a
        // warning clears and is raised again.
        SoundUtil.pauseSound();
        k3Control.imageAnim(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the device and clears the water warning. Removing the timer listener stops the
        // singleton from calling back into this activity once it is gone.
        K3Device.getInstance().stop();
        k3Control.checkBleData(0);
        k3Control.imageAnim(false);
        K3Device.getInstance().setTimeChangeListener(null);
        super.onDestroy();
    }

    @Override
    public void setRecord(boolean isGoOut, String note) {
        if (isGoOut) {
            // When leaving, the base class's remaining time is handed to the device before the
            // record is written.
            K3Device.getInstance().setMaltOrDeviceTime(mRemainTime);
        }
        super.setRecord(isGoOut, note);
    }

    @Override
    public void updateSuccess() {
        // Cancels the timer and shows zero time and a stopped state before the base class runs its
        // own handling.
        K3Device.getInstance().cancelTimer();
        k3Control.setTime("00:00:00");
        k3Control.setUnCheckdStart(false);
        super.updateSuccess();
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel operateParamModel) {
        // Fills the record with the device's current power value and function name.
        operateParamModel.setOperatePower(K3Device.getInstance().getPowerValue());
        operateParamModel.setOperateName(K3Device.getInstance().getFunctionName());
        return operateParamModel;
    }

    @Override
    public void updateRecordEnd() {
        // Ends a record by clearing the water warning, stopping the animation and sending stop to
        // the device.
        k3Control.checkBleData(0);
        k3Control.imageAnim(false);
        K3Device.getInstance().stop();
    }

    @Override
    public void updateRecordStart() {
        // Shows the device's remaining time when a record starts.
        setTime(K3Device.getInstance().getRemainTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_operate_base_no_scroll;
    }
}
