/*
 * Runs a treatment screen for a Bluetooth device reached through the Q1Device singleton, with two
 * modes: a bubble/disinfection mode (mode type 1) and an ion mode (mode type 0). PPControlLayout
 * reports taps through one listener; the handlers check the device and layout state, send settings
 * to the singleton and refresh the time shown. Start and pause arrive as device messages, which
 * toggle the started flag and start or stop both the device timer and three local session-limit
 * countdowns. When a countdown ends, it marks its function finished and stops the device;
 * changeControlDeviceState then refuses to restart that function.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.pp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.q1.Q1Device;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.activity.Physiatrics.operate.base.BaseOperateActivity;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.entity.TeachVideo;

import java.util.List;

public class PPDeviceActivity extends BaseOperateActivity {

    /**
     * Must be assigned by addControl before setControlListener runs in onCreate, because every
     * listener registration goes through this reference.
     */
    private PPControlLayout ppControlLayout;
    /**
     * Finish flags are set to true only by the countdown finish callbacks, and nothing in this
     * class sets them back to false. So once a function has timed out, changeControlDeviceState
     * keeps refusing it for the life of the activity.
     */
    private boolean isQpFinish = false;
    private boolean isLziFinish = false;
    private boolean isXduFinish = false;
    private final Countdown qpCountdown = new Countdown();
    /**
     * Holds the remaining bubble time in milliseconds, not a fixed limit: 299 * 1000 = 299000 ms
     * (4:59) at first, then overwritten on every countdown tick so that a restart continues from
     * what is left.
     */
    private long stopDeviceTime = 299 * 1000; //氢泡自动会停的时间
    private final Countdown lziCountdown = new Countdown();
    /**
     * Starts at (900 - 1) * 1000 = 899000 ms (14:59) and is overwritten by the ion countdown ticks
     * in the same way as the bubble time.
     */
    private long stopLziDeviceTime = (60 * 15 - 1) * 1000; //离子自动会停的时间
    private final Countdown xDuCountdown = new Countdown();
    /**
     * Starts at 300000 ms (05:00); besides feeding the disinfection countdown, it is also
     * formatted into the time display whenever disinfection is selected but not yet running.
     */
    private long stopXduDeviceTime =  (60 * 5) * 1000; //消毒自动会停的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers both the layout listener and the device time callback; this needs
        // ppControlLayout, so it has to come after super.onCreate.
        setControlListener();
    }

    @Override
    public View addControl() {
        ppControlLayout = new PPControlLayout(this);
        return ppControlLayout;
    }

    @Override
    protected void initView() {
        super.initView();

        lytVideoStatus.setVisibility(View.VISIBLE);

        resetView();
    }

    private void setControlListener(){
        // Each layout callback reads its current selections back from the Q1Device singleton
        // instead of from fields in this activity.
        ppControlLayout.setQ1ControlListener(new PPControlLayout.Q1ControlListener() {
            @Override
            public boolean checkBleState(boolean isToast) {
                boolean connect = Q1Device.getInstance().isConnect();
                if(!connect && isToast){
                    ToastUtil.show("设备未连接");
                }
                return connect;
            }

            @Override
            public void onControlDevice(View view) {

            }

            @Override
            public void modelOnClickListener(int viable, View view) {
                // Mode changes are blocked while the device reports it has started; later handlers
                // check the layout's selected control state instead.
                if(Q1Device.getInstance().isStart()) {
                    ToastUtil.show("设备运行中，不可选择");
                    return;
                }

                // Clears every option in the group before selecting the tapped one, so only one
                // mode stays highlighted.
                ppControlLayout.reSetModelLayout(ppControlLayout.getTypeLayoutList());
                view.setSelected(true);
                ppControlLayout.setLayoutSelectedState((ViewGroup) view,true);

                ppControlLayout.setViable(viable);
                //功能选择（0：氢泡；1：离子；）
                Q1Device.getInstance().setFunctionMode(viable);

                if(viable == 0){
                    ivVideo.setUp(getVideoUrl(2), "");
                    ivVideo.startVideo();

                    int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
                    Q1Device.getInstance().getDwValue();
                    // A negative value means no bubble/disinfection choice has been made yet (-1
                    // is the value startDevice rejects), so an earlier choice is re-sent to the
                    // device only when one exists.
                    if(qp_xd_type >= 0){
                        Q1Device.getInstance().setQP_XD(qp_xd_type);

                        long runTime = Q1Device.getInstance().getmRunTime();
                        // The run time is in milliseconds; for example 1200000 / 1000 = 1200
                        // seconds, which is then formatted for display.
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((runTime) / 1000)));
                    }

                }else if(viable == 1){
                    int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
                    // Type 0 shows the remaining disinfection countdown and type 1 shows the
                    // device's own run time; any other value leaves the display unchanged.
                    if(qp_xd_type == 0){
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((stopXduDeviceTime) / 1000)));
                    }else if(qp_xd_type == 1){
                        long runTime = Q1Device.getInstance().getmRunTime();
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((runTime) / 1000)));
                    }

                    int z_f_lizi = Q1Device.getInstance().getZ_f_lizi();
                    int powerValue = Q1Device.getInstance().getPowerValue();
                    if(z_f_lizi >= 0){
                        Q1Device.getInstance().setZ_F_Li(z_f_lizi);
                    }
                    // Power is re-sent only when positive, so a zero level is never pushed to the
                    // device when switching modes.
                    if(powerValue > 0){
                        Q1Device.getInstance().setPowerValueCmd(powerValue);
                    }
                }
            }

            @Override
            public void qJOnClickListener(int viable, View view) {

                if(ppControlLayout.isControlDeviceSelected()){
                    ToastUtil.show("设备运行中，不可选择");
                    return;
                }

                int modeType = Q1Device.getInstance().getModeType();
                // -1 means no mode has been chosen; without a mode, the bubble/disinfection choice
                // is refused.
                if(modeType == -1){
                    ToastUtil.show("请选择模式");
                    return;
                }

                ppControlLayout.reSetModelLayout(ppControlLayout.getQp_xd_LayoutList());
                view.setSelected(true);
                ppControlLayout.setLayoutSelectedState((ViewGroup) view,true);
                //气泡/消毒选择：（0：消毒；1：气泡）
                Q1Device.getInstance().setQP_XD(viable);

                ppControlLayout.setDw(viable);

                //未点击启动时，需要提前获取正确的时间
                if(!Q1Device.getInstance().isRun()){
                    if(viable == 1){
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) (20 * 60)));
                    }else if(viable == 0){
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((stopXduDeviceTime) / 1000)));
                    }
                    return;
                }

                // In a running bubble/disinfection session, switching plays that choice's teaching
                // video, updates the time and stops the device, so the new choice must be started
                // again.
                if(modeType == 1){
                    if(viable == 1){
                        ivVideo.setUp(getVideoUrl(0), "");
                        ivVideo.startVideo();

                        long runTime = Q1Device.getInstance().getmRunTime();
                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((runTime) / 1000)));

                    }else if(viable == 0){
                        ivVideo.setUp(getVideoUrl(1), "");
                        ivVideo.startVideo();

                        ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((stopXduDeviceTime) / 1000)));
                    }

                    stopDevice();
                }
            }

            @Override
            public void onDangWeiChange(int viable, View view) {
                Q1Device.getInstance().getModeType();
                int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
                Log.d("onDangWeiChange","qp_xd_type:"+qp_xd_type+"   power:"+viable);
                // In disinfection (type 0), only level 3 is accepted; any other level is rejected
                // with a toast and the selection stays as it was.
                if(qp_xd_type == 0){
                    Log.d("onDangWeiChange","qp_xd_type:"+qp_xd_type+"   power:"+viable);
                    if(viable != 3){
                        ToastUtil.show("消毒模式流量最大不可调节");
                        return;
                    }
                }

                //气泡流量
                ppControlLayout.reSetModelRLayout(ppControlLayout.getDw_LayoutList());
                view.setSelected(true);
                ppControlLayout.setLayoutSelectedState((ViewGroup) view,true);
                // Sent even when the device is idle; changeControlDeviceState sends the stored
                // level again on each start.
                Q1Device.getInstance().setDW(viable);
            }

            @Override
            public void lZOnClickListener(int viable, View view) {
                if(ppControlLayout.isControlDeviceSelected()){
                    ToastUtil.show("设备运行中，不可选择");
                    return;
                }

                ppControlLayout.reSetModelLayout(ppControlLayout.getZ_f_LayoutList());
                view.setSelected(true);
                ppControlLayout.setLayoutSelectedState((ViewGroup) view,true);

                //离子类型;//0负离子,其他正离子
                Q1Device.getInstance().setZ_F_Li(viable);

                // Before a run, choosing an ion type shows the default 20-minute time (1200 s).
                if(!Q1Device.getInstance().isRun()){
                    ppControlLayout.setTime(DateUtils.secondsToFormat((int) (20 * 60)));
                }
            }

            @Override
            public void setPower(boolean isAdd) {
                // Power steps are accepted only while the layout shows the control as running.
                if(!ppControlLayout.isControlDeviceSelected()){
                    ToastUtil.show("设备未运行");
                    return;
                }

                subAndAddPower(isAdd);
            }

            @Override
            public void onAging(View view) {

            }

            @Override
            public void startDevice() {
                // Checks are ordered: Bluetooth enabled, then a mode, then the mode's sub-choice
                // (bubble/disinfection for mode 1, ion polarity for mode 0); the first failure
                // returns with a toast.
                if (!getDeviceBase().isBlueEnable()) {
                    enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }

                int modeType = Q1Device.getInstance().getModeType();
                if(modeType == -1){
                    com.dalnetor.bledevicelibrary.utils.ToastUtil.newToast("请选择模式");
                    return;
                }
                if(modeType == 1){
                    int qp_type = Q1Device.getInstance().getQp_xd_type();
                    if(qp_type == -1){
                        com.dalnetor.bledevicelibrary.utils.ToastUtil.newToast("请选择氢泡/消毒");
                        return;
                    }
                }else if(modeType == 0){
                    int z_f_lizi = Q1Device.getInstance().getZ_f_lizi();
                    if(z_f_lizi == -1){
                        com.dalnetor.bledevicelibrary.utils.ToastUtil.newToast("请选择正离子/负离子");
                        return;
                    }
                }
                // The "go on" flag is cleared on every start and set only for disinfection.
                // changeControlDeviceState reads it to let a start through after both the bubble
                // and ion functions have finished.
                setGoon(false);
                if(modeType == 1){
                    int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
                    if(qp_xd_type == 0) {
                        setGoon(true);
                    }
                }

                startAndStopDevice();
            }
        });

        Q1Device.getInstance().setQ1OnTimeChange(new Q1Device.Q1OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                // The device reports milliseconds; dividing by 1000 gives the whole seconds that
                // secondsToFormat expects.
                time =  time / 1000;
                Log.d("setQ1OnTimeChange-time", "time:" + time);

                ppControlLayout.setTime(DateUtils.secondsToFormat((int) (time)));
            }

            @Override
            public void onTimeFinish() {
                Log.d("setQ1OnTimeChange-time", "onTimeFinish");
                // When the device's own timer runs out, the base class's record update runs, which
                // later reaches updateRecordStart/End and updateSuccess.
                updateRecord();
            }
        });
    }

    /**
     * Steps the power level on the device, then shows the device's resulting value rather than a
     * value computed here, and refreshes the operation parameters.
     */
    private void subAndAddPower(boolean plus) {
        Q1Device.getInstance().setPower(plus);
        ppControlLayout.setPower(Q1Device.getInstance().getPowerValue());
        setOperateParam();
    }

    /**
     * Returns an empty string when the list is null or too short; for example, index 2 needs at
     * least three videos. Callers pass 0 for bubble, 1 for disinfection and 2 for the
     * bubble/disinfection mode card.
     */
    private String getVideoUrl(int index){
        String resUrl = "";
        List<TeachVideo> videos = getVideos();
        if(videos != null && videos.size() > index){
            TeachVideo teachVideo = videos.get(index);
            resUrl = teachVideo.getTeachVideoUrl();
        }
        return resUrl;
    }

    @Override
    protected void changeControlDeviceState() {
        // Refuses to start any function whose countdown has already finished, then toggles the
        // device: it starts when the layout control is not selected and stops when it is.
        int modeType = Q1Device.getInstance().getModeType();
        int qp_xd_type = Q1Device.getInstance().getQp_xd_type();

        if (isXduFinish && modeType == 1 && qp_xd_type == 0) {
            ToastUtil.show("消毒操作已结束");
            return;
        }

        // When both the bubble and ion countdowns have finished, only a start flagged by setGoon
        // (disinfection) gets past this point.
        if (isQpFinish && isLziFinish) {
            if (!isGoon()) {
                return;
            }
        }
        if (isQpFinish) {
            //氢泡
            if (modeType == 1 && qp_xd_type == 1) {
                ToastUtil.show("氢泡操作已结束");
                return;
            }
        }

        if (isLziFinish && modeType == 0) {
            ToastUtil.show("离子操作已结束");
            return;
        }

        if (isXduFinish && modeType == 1 && qp_xd_type == 0) {
            ToastUtil.show("消毒操作已结束");
            return;
        }

        // The layout's selected state decides whether this call starts or stops, so it has to
        // match the device; changeControlDeviceViewState keeps the two in step.
        if(!ppControlLayout.isControlDeviceSelected()){
            startDevice();

            if(modeType == 1){
                //开启时，下发当前流量值
                int dwValue = Q1Device.getInstance().getDwValue();
                Q1Device.getInstance().setDW(dwValue);
            }

        }else{
            stopDevice();

            //关闭时，离子模式能量清零
            if(modeType == 0){
                ppControlLayout.setPower(0);
                Q1Device.getInstance().setPowerValue(0);
            }
        }
    }

    @Override
    protected void startDevice() {
        Q1Device.getInstance().run();//开始操作
    }

    @Override
    protected void stopDevice() {
        Q1Device.getInstance().stopRun();
    }

    @Override
    public DeviceBase getDeviceBase() {
        return Q1Device.getInstance();
    }

    @Override
    public void deviceConnectStatus(boolean isConnect) {

    }

    @Override
    public void deviceDisConnected() {
        //蓝牙断开时，关闭时间倒计时
        qpCountdown.stopTime();
        lziCountdown.stopTime();
        xDuCountdown.stopTime();
        Q1Device.getInstance().stopTime();

        Q1Device.getInstance().setStart(false);
        changeControlDeviceViewState();
    }

    /**
     * Expects at least one byte: 0x01 starts, 0x00 pauses, and any other value only refreshes the
     * view from the current started state.
     */
    private void onPauseAndRunOld(byte[] bytes) {
        if (bytes[0] == 0x01) {
            startModify();
        } else if (bytes[0] == 0x00) {
            stopModify();
        }
        changeControlDeviceViewState();
    }

    private void startModify() {
        int modeType = Q1Device.getInstance().getModeType();
        int qp_xd_type = Q1Device.getInstance().getQp_xd_type();

        Q1Device.getInstance().setStart(true);

        // Disinfection is timed by the local countdown; every other case uses the device timer.
        if(modeType == 1 && qp_xd_type == 0) {
            startXduCountDown();
        }else{
            Q1Device.getInstance().startTime();
        }
        // Loads the countdown for the current mode from its remaining-time field and starts it.
        switchStartTime();
    }

    private void stopModify() {
        Q1Device.getInstance().setStart(false);
        Q1Device.getInstance().stopTime();
        switchStopTime();
    }

    /**
     * Copies the device's started flag into the layout's control button, then refreshes the
     * elapsed time and operation parameters.
     */
    private void changeControlDeviceViewState() {
        boolean isEnable = Q1Device.getInstance().isStart();
        ppControlLayout.setControlDeviceSelected(isEnable);
        setTime(Q1Device.getInstance().getUseTime());
        setOperateParam();
    }

    /**
     * Because each remaining-time field is overwritten on every tick, a resumed session continues
     * where it stopped. For example, a bubble run paused after 100 s leaves 199000 ms, and the
     * countdown restarts from 199000.
     */
    private void switchStartTime(){
        int modeType = Q1Device.getInstance().getModeType();
        int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
        if(modeType == 1){
            if(qp_xd_type == 1) {
                qpCountdown.setTimeRemaining(stopDeviceTime);
                startCountDown();
            }else if(qp_xd_type == 0){
                xDuCountdown.setTimeRemaining(stopXduDeviceTime);
                startXduCountDown();
            }
        }else if(modeType == 0){
            lziCountdown.setTimeRemaining(stopLziDeviceTime);
            startLziCountDown();
        }
    }

    /**
     * Stops only the countdown for the current mode; the other countdowns keep their state.
     */
    private void switchStopTime(){
        int modeType = Q1Device.getInstance().getModeType();
        int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
        if(modeType == 1){
            if(qp_xd_type == 1) {
                qpCountdown.stopTime();
            }else if(qp_xd_type == 0){
                xDuCountdown.stopTime();
            }
        }else if(modeType == 0){
            lziCountdown.stopTime();
        }
    }


    @Override
    public void deviceMsg(BleMsg bleMsg) {
        byte[] data;
        // Function type 2 carries the start/pause byte, and the hand-function command carries one
        // byte per version part.
        switch (bleMsg.getFunctionType()) {
            case 2:
                data = bleMsg.getData();
                //开始/暂停
                onPauseAndRunOld(data);
                break;

            case DeviceConstant.CMD_HAND_FUNCTION:
                data = bleMsg.getData();
                int length = data.length;
                String version = "";
                for (int i = 0; i < length; i++) {
                    version += DataChangeUtil.byteArrayToInt(data[i]) / 10.0 + ".";
                }
                if (!TextUtils.isEmpty(version)) {
                    version = version.substring(0, version.length() - 1);
                }
                setVersion(version);
                break;
        }
    }

    @Override
    public OperateParamModel addOperateParam(OperateParamModel o) {
        // Names the record by mode and sub-choice; only ion mode records a power value, and an
        // unset mode leaves the model unchanged.
        int modeType = Q1Device.getInstance().getModeType();
        int qp_xd_type = Q1Device.getInstance().getQp_xd_type();
        if (modeType == 1) {
            //氢泡/消毒
            if(qp_xd_type == 1){
                o.setOperateName("氢泡");
            }else if(qp_xd_type == 0){
                o.setOperateName("消毒");
            }
        } else if (modeType == 0) {
            //能量
            o.setOperatePower(Q1Device.getInstance().getPowerValue());
            o.setOperateName("能量");
        }
        return o;
    }

    @Override
    public void updateRecordStart() {
        // Records the device's remaining time as the time value when a record update starts.
        setTime(Q1Device.getInstance().getTimeRemaining());
    }

    @Override
    public void updateRecordEnd() {
        Q1Device.getInstance().stopRun();
    }

    @Override
    public void setRecord(boolean isHand, String schemeId) {
        // For a manual record while the device is idle, marks it as running with a run time taken
        // from mRemainTime converted from seconds to milliseconds, before the base class saves.
        if (isHand && !Q1Device.getInstance().isRun()) {
            Q1Device.getInstance().setRun(true);
            Q1Device.getInstance().setRunTime(mRemainTime * 1000);
        }
        super.setRecord(isHand, schemeId);
    }

    @Override
    public void updateSuccess() {
        // After a successful save, stops and resets the device and clears the power, time and
        // control state in the view before the base class finishes.
        Q1Device.getInstance().stopRun();
        Q1Device.getInstance().reSetDevice();

        //更新保存后，重新设置
        ppControlLayout.setPower(0);
        ppControlLayout.setTime("00:00:00");
        ppControlLayout.setControlDeviceSelected(false);

        super.updateSuccess();
    }

    public Countdown getStopCountdown() {
        return qpCountdown;
    }
    public void startCountDown(){
        // Each tick writes the remaining time back into stopDeviceTime, which is what lets
        // switchStartTime resume instead of restarting at 299 s.
        qpCountdown.setOnTimeChange(new Countdown.OnTimeChange() {
         @Override
         public void onTimeChange(long time) {
             stopDeviceTime = time;

             Log.d("stopCountdown-time", "time:" + time/1000);
         }

         @Override
         public void onTimeFinish() {
             isQpFinish = true;
             qpCountdown.close();

             // The device is stopped only if the ion countdown has not already finished; the ion
             // callback mirrors this check against the bubble countdown.
             if(!isLziFinish) {
                 stopDevice();
             }
         }
        });
        qpCountdown.startTime();
    }

    public Countdown getStopLziCountdown() {
        return lziCountdown;
    }
    public void startLziCountDown(){
        lziCountdown.setOnTimeChange(new Countdown.OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                stopLziDeviceTime = time;

                Log.d("stopLziCountdown-time", "time:" + time/1000);
            }

            @Override
            public void onTimeFinish() {
                isLziFinish = true;
                lziCountdown.close();

                if(!isQpFinish) {
                    stopDevice();
                }
            }
        });
        lziCountdown.startTime();
    }

    public void startXduCountDown(){
        xDuCountdown.setOnTimeChange(new Countdown.OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                stopXduDeviceTime = time;

                Log.d("stopXduCountdown-time", "time:" + time/1000);
                // Unlike the other countdowns, this one also drives the displayed time, because
                // disinfection does not use the device timer.
                ppControlLayout.setTime(DateUtils.secondsToFormat((int) ((stopXduDeviceTime) / 1000)));
            }

            @Override
            public void onTimeFinish() {
                isXduFinish = true;
                xDuCountdown.close();

                // Disinfection stops the device when its countdown ends, whatever the other finish
                // flags are.
                stopDevice();
            }
        });
        xDuCountdown.startTime();
    }

    @Override
    protected void onDestroy() {
        // The singleton outlives the activity, so its state is reset and it is unbound here,
        // before the base class tears down.
        Q1Device.getInstance().reSet();
        Q1Device.getInstance().unbind();
        super.onDestroy();
    }
}
