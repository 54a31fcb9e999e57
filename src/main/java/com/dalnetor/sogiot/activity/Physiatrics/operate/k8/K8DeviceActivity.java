/*
 * Drives the K8 device through the shared K8Device instance and uses K8ControlLayout as its
 * control panel. User actions come in through the layout's listener and become device commands.
 * Device replies come in through deviceMsg, which branches on command type and function code and
 * updates counts, running state and handle selection. Timer ticks update the elapsed time and play
 * a sound. mPosition keeps the chosen handle so it can be sent again after a hand-function
 * message; a disconnect clears it. A count above 40000 raises a reminder dialog, kept per handle,
 * that can reset that handle's count.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k8;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8Device;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.SoundUtil;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.view.CustomDialog;

import java.nio.ByteBuffer;

public class K8DeviceActivity extends BaseOperateActivity {
    K8ControlLayout k8Control;
    private CustomDialog shallowCountRemindDialog;

    private Handler handler = new Handler();
    /**
     * -1 means no handle is chosen; otherwise it is the tile index, 0 for shallow and 1 for deep.
     */
    private int mPosition = -1;
    private CustomDialog deepCountRemindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDeviceListener();
        // k8Control is assigned only in addControl, so this step needs that call to have happened
        // during super.onCreate.
        setControlListener();
        // Counts are requested here only if already connected; otherwise deviceConnectStatus
        // requests them once a connection succeeds.
        getHandleCount();
    }

    @Override
    protected void initView() {
        ivVideo.setVisibility(View.GONE);
        lytVideoStatus.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public View addControl() {
        k8Control = new K8ControlLayout(this);
        return k8Control;
    }

    @Override
    public K8Device getDeviceBase() {
        return K8Device.getInstance();
    }

    @Override
    public void deviceConnectStatus(boolean isConnectSuccess) {
        if(isConnectSuccess){
            startAndStopDevice();
            K8Device.getInstance().getHandleCount();
        }
    }

    @Override
    public void deviceDisConnected() {
        ToastUtil.show("设备断开连接");
        getDeviceBase().deviceDisConnected();
        // On disconnect the start button, the remembered handle and the tile selection are all
        // cleared, so the UI shows nothing running and nothing chosen.
        k8Control.setControlDeviceSelected(false);
        mPosition=-1;
        k8Control.reSetTrafficlLayout();
    }

    @Override
    public void deviceMsg(BleMsg data) {
        int cmdType = data.getCmdType();
        int functionType = data.getFunctionType();
        // Checked apart from the command-type branches below. It requests the counts again and
        // sends the remembered handle again, so the device goes back to the chosen function.
        if(functionType ==DeviceConstant.CMD_HAND_FUNCTION){
            K8Device.getInstance().getHandleCount();
            if(mPosition!=-1){
                K8Device.getInstance().setFunction(mPosition);
            }
        }
        // Read type with code 22 carries both counts; modify type with code 18 carries one count
        // report; write type with code 2 carries the start/stop result, and code 19 confirms a
        // handle reset, after which counts are requested again.
        if (cmdType == K8ExecuteCmd.getInstance().cmdReadTypeGet()) {
            //读取设备信息
            if(functionType== 22){
                byte[] msg = data.getData();
                setHandleCount(msg);
            }
        } else if (cmdType == K8ExecuteCmd.getInstance().cmdModifyTypeGet()) {
            //主动上报
            if(functionType== 18){
                byte[] msg = data.getData();
                reportCount(msg);
            }
        } else if (cmdType == K8ExecuteCmd.getInstance().cmdWriteTypeGet()) {
            //控制设备
            if(functionType == 2){
                byte[] msg = data.getData();
                startAndStop(msg);
            }else if(functionType== 19){
               ToastUtil.newToast(this,"手柄重置成功");
                K8Device.getInstance().getHandleCount();
            }
        }
    }

    private void getHandleCount() {
       if( K8Device.getInstance().isConnect()){
           K8Device.getInstance().getHandleCount();
       }
    }

    private void setDeviceListener() {
        K8Device.getInstance().setTimeChangeListener(new K8Device.TimeChangeListener() {
            @Override
            public void finishTime(int time, int reuseTime) {
                updateRecord();
            }

            @Override
            public void intervalTime(long time) {
                // time is elapsed milliseconds shown as whole seconds, e.g. 125000 gives 125. The
                // sound plays when the remaining seconds are a multiple of 3: 600 - 126 = 474
                // plays, 475 does not.
                k8Control.setTime(DateUtils.secondsToFormat((int) (time/1000)));
                int remainTime = maltOrDeviceTime - (int) (time/1000);
                if(remainTime%3==0){
                    SoundUtil.playWorkingSound(K8DeviceActivity.this);
                }
            }
        });
    }

    /**
     * Time and operate params are refreshed first, for any payload. A first byte of 1 marks the
     * device running and starts the local timer, 0 marks it stopped and stops the timer, and other
     * values change nothing else.
     */
    private void startAndStop(byte[] msg) {
        //根据反馈结果控制设备开或关
       setTime(K8Device.getInstance().getRemainTime());
       setOperateParam();
        if (msg[0] == 0x01) {
            k8Control.setControlDeviceSelected(true);
            K8Device.getInstance().setStart(true);
            K8Device.getInstance().startTime();
        } else if (msg[0] == 0x00) {
            k8Control.setControlDeviceSelected(false);
            K8Device.getInstance().setStart(false);
            K8Device.getInstance().stopTime();
        }
    }

    /**
     * The payload is one function-code byte followed by a 2-byte count. The count is shown at once
     * for any code, but only 0x0a (shallow) and 0x0b (deep) update the cache and check the
     * reminder. setCount comes first because the per-handle setters do not refresh the display.
     */
    private void reportCount(byte[] msg) {
        ByteBuffer wrap = ByteBuffer.wrap(msg);
        byte functionType = wrap.get();
        byte[] bytesCount = new byte[2];
        wrap.get(bytesCount);
        int count = DataChangeUtil.heightByteArrayToInt(bytesCount);
        k8Control.setCount(count);
        if(functionType== (byte) 0x0a){
            k8Control.setShallowCount(count);
            showShallowRemindDialog(count);
        }else if(functionType== (byte) 0x0b){
            k8Control.setDeepCount(count);
            showDeepRemindDialog(count);
        }
    }

    /**
     * The payload holds the shallow count in the first two bytes and the deep count in the next
     * two. Fewer than four bytes makes ByteBuffer.get throw BufferUnderflowException.
     */
    private void setHandleCount(byte[] msg) {
        ByteBuffer wrap = ByteBuffer.wrap(msg);
        byte[] bytesShallow = new byte[2];
        wrap.get(bytesShallow);
        byte[] bytesDeep = new byte[2];
        wrap.get(bytesDeep);
        int shallowCount = DataChangeUtil.heightByteArrayToInt(bytesShallow);
        int deepCount = DataChangeUtil.heightByteArrayToInt(bytesDeep);
        k8Control.setHandleCount(shallowCount,deepCount);
        k8Control.setHandleCount(shallowCount,deepCount);
        showShallowRemindDialog(shallowCount);
        showDeepRemindDialog(deepCount);
    }

    /**
     * The reminder triggers only above 40000, so exactly 40000 stays silent. The first time,
     * remindHandle builds the dialog; later times call showDialog on the kept one.
     */
    private void showDeepRemindDialog(int count) {
        if(count>40000){
            if(deepCountRemindDialog==null){
                deepCountRemindDialog = remindHandle("Deep");
            }else {
                deepCountRemindDialog.showDialog();
            }
        }
    }

    private void showShallowRemindDialog(int count) {
        if(count>40000){
            if(shallowCountRemindDialog==null){
                shallowCountRemindDialog = remindHandle("Shallow");
            }else {
                shallowCountRemindDialog.showDialog();
            }
        }
    }

    /**
     * handleName is both part of the message and the switch for sure(): "Shallow" resets the
     * shallow count, and any other name resets the deep count.
     */
    private CustomDialog remindHandle(final String handleName) {

        return DialogUtil.getSureAndCancelDialog(this,handleName +"探头已使用40000次，请更换新的探头！",new CustomDialog.ClickSureListener(){
            @Override
            public void sure() {
                if(handleName.equals("Shallow")){
                    K8Device.getInstance().resetShallowCount();
                }else {
                    K8Device.getInstance().resetDeepCount();
                }
            }
        });
    }


    private void setControlListener() {
       k8Control.setK8ControlListener(new K8ControlLayout.K8ControlListener() {

           @Override
           public void resetHandle( int volume) {
               if(!getDeviceBase().isConnect()){
                   ToastUtil.show("设备未连接，请先连接设备");
                   return;
               }
               K8Device.getInstance().resetHandle(volume);
           }

           @Override
           public void functionClick(int position, View childView) {
               // Switching handles is refused while the device is running.
               if(K8Device.getInstance().isStart()){
                   ToastUtil.show("请先暂停再切换手柄");
                   return;
               }
               mPosition=position;
               // The tile's state is flipped; the layout calls this only for unselected tiles, so
               // this usually becomes true. mPosition is set before the check, so a handle that is
               // not sent is still remembered.
               boolean selected = childView.isSelected();
               selected = !selected;
               k8Control.reSetTrafficlLayout();
               k8Control.setLayoutSelectedState((ViewGroup) childView,selected);
               k8Control.setSelCount(position);
               if(selected){
                   K8Device.getInstance().setFunction(position);
               }
           }

           @Override
           public void setPower(int power) {
               // When not connected, strength changes show a toast and are not sent; after
               // sending, the operate params are recorded again.
               if(!K8Device.getInstance().isConnect()){
                   ToastUtil.show("设备未连接，请先连接设备");
                   return;
               }
               K8Device.getInstance().setPower(power);
               setOperateParam();
           }

           @Override
           public void startDevice() {
               // With Bluetooth off, the user is asked to turn it on and nothing is started.
               if(!K8Device.getInstance().isBlueEnable()){
                   enableBluetooth();
                   ToastUtil.show("请先打开蓝牙");
               }else {
                   startAndStopDevice();
               }
           }
       });
    }

    @Override
    protected void changeControlDeviceState() {
        // A selected start button means running, so this stops the device; otherwise it starts it.
        if(k8Control.isControlDeviceSelected()){
            stopDevice();
        }else {
            startDevice();
        }
    }
    @Override
    protected void startDevice() {
        K8Device.getInstance().start();
    }

    @Override
    protected void stopDevice() {
        K8Device.getInstance().stop();
    }

 
    @Override
    public OperateParamModel addOperateParam(OperateParamModel paramModel) {
        // The record takes its power and function name from the device's current values.
        paramModel.setOperatePower(K8Device.getInstance().getPowerValue());
        paramModel.setOperateName(K8Device.getInstance().getFunctionName());
        return paramModel;
    }

    @Override
    public void updateRecordEnd() {
        K8Device.getInstance().stop();
    }
    @Override
    public void updateRecordStart() {
        setTime(getDeviceBase().getRemainTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // While running, the device is asked for its time on resume; on pause the time is sent to
        // the device, and the sound is paused in every case.
        if(getDeviceBase().isRun()){
            K8Device.getInstance().getDeviceTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getDeviceBase().isRun()){
            K8Device.getInstance().sendTimeToDevice();
        }
        SoundUtil.pauseSound();
    }

    @Override
    public void setRecord(boolean isStart, String useParam) {
        // On start, the inherited mRemainTime is shown and passed to the device before the base
        // class records.
        if(isStart){
           k8Control.setTime(DateUtils.secondsToFormat(mRemainTime));
            K8Device.getInstance().setMaltOrDeviceTime(mRemainTime);
        }
        super.setRecord(isStart,useParam);
    }

    @Override
    public void updateSuccess() {
        // After a successful upload the device is stopped and reset, and the timer and start
        // button are cleared before the base handling runs.
        getDeviceBase().stop();
        getDeviceBase().reSetDevice();
        k8Control.setTime("00:00:00");
       k8Control.setControlDeviceSelected(false);
        super.updateSuccess();
    }

    @Override
    protected void rightClick() {
        k8Control.resetHandle();
    }

    @Override
    protected void onDestroy() {
        // K8Device.getInstance() returns a shared instance, so the listener is removed here to
        // stop timer ticks reaching k8Control after this activity is gone.
        K8Device.getInstance().setTimeChangeListener(null);
        super.onDestroy();
    }
}
