/*
 * Controls one S1 device over BLE, building each command with hardwareSetup.createCmd, wrapping it
 * with createAESPK and writing it with bluWrite. Mode, flow gear, vacuum, running and aging flags
 * are kept locally and gate the commands: a mode must be chosen before start, the mode cannot
 * change while running, and vacuum is only sent while running. setUsableTime loads a countdown
 * that start resumes and stop pauses, ticking through a Handler every 500 ms to OnTimeChange.
 * reSet and close cancel the timer, drop the listener and clear all state. The per-mode control
 * list is rebuilt by resetModeControlState and forwards its timer events to the device listener.
 */
package com.dalnetor.bledevicelibrary.bledevice.s1;

import android.os.Handler;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.BleDeviceException;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * S1 设备操作类
 */
public class S1Device extends DeviceBase {
    /**
     * Eagerly created when the class loads, so its Handler binds to the Looper of whichever thread
     * first touches S1Device, and that thread must have one; the constructor stays public, so
     * separate instances can also exist.
     */
    private static S1Device s1Device = new S1Device("S1");
    /**
     * -1 means no mode chosen; start refuses to run while it is -1.
     */
    private int modeType = -1;
    private String s1Mode;

    private int flowGear = -1;
    private int vacuum = -1;
    private boolean isStart = false;

    private long usableTime;

    /**
     * Milliseconds left on the countdown; set by setUsableTime, recomputed on every tick, and read
     * by startTime, so a later start resumes from the last tick's value.
     */
    private long timeRemaining;
    private long startTime;
    private long stopTime;

    public boolean isAging() {
        return isAging;
    }

    private boolean isAging = false;

    //高度报警1   温度报警 2
    private boolean liquidLevelAlarm = false;
    public boolean highTemperatureAlarm = false;

    public String getS1Mode() {
        return s1Mode;
    }

    public void setS1Mode(String s1Mode) {
        this.s1Mode = s1Mode;
    }

    private OnTimeChange onTimeChange;
    /**
     * Created without an explicit Looper, so every tick runs on the constructing thread's Looper.
     */
    private Handler handler = new Handler();
    private List<S1DeviceModeControl> s1DeviceModeControlList = new ArrayList<>();

    /**
     * Each tick recomputes the remaining time from stopTime and reschedules itself only while it
     * is positive. For example, with stopTime 1200 ms ahead, ticks report about 1200, 700 and 200,
     * and the next one calls onTimeFinish and stops the chain.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // A zero or negative value stays stored, so a later start sets stopTime at or before
            // now and its first tick finishes at once.
            timeRemaining = stopTime - System.currentTimeMillis();
            if (timeRemaining > 0) {
                handler.postDelayed(this, 500);
                if (onTimeChange != null) {
                    onTimeChange.onTimeChange(timeRemaining);
                }
            } else {
                if (onTimeChange != null) {
                    onTimeChange.onTimeFinish();
                }
            }
        }
    };

    public static S1Device getInstance() {
        return s1Device;
    }

    public S1Device(String deviceName) {
        // Nests AES inside AESPK inside HardwareSetup, all configured from the S1AESInfo
        // constants; every command below goes through this hardwareSetup.
        super(deviceName, new HardwareSetup(new AESPK(new AES(S1AESInfo.key, S1AESInfo.KEY_HEAD, S1AESInfo.IV_PARAMETER, S1AESInfo.IV_RANDOM_LENGTH))));

    }

    public void handshake() {
        // Sends the handshake command with the single handshake payload byte.
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdHandshake, S1ExecuteCmd.handshake);
        Logger.e("handshake ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
    }

    /**
     * 设置设备功能模式
     */
    public void setFunctionMode(int modeType) {
        // Fails with code 103 instead of changing the mode mid-run; the listener may be null, in
        // which case the refusal is silent.
        if (isStart) {
            if (cmdSendStateListener != null) {
                cmdSendStateListener.onWriteFailure(new BleDeviceException(103, "设备运行中，不可选择"), null);
            }
            return;
        }
        // Accepts 0 to 4 inclusive; anything else is dropped without notifying the listener.
        if (modeType < 0 || modeType > 4) {
            return;
        }
        // Stored before the write, so local state changes even if the BLE write later fails.
        this.modeType = modeType;
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdFunctionMode, (byte) modeType);
        Logger.e("setFunctionMode ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
    }

    /**
     * 流量挡位控制
     */
    public void setFlowGear(int gear) {
        if (gear < 0 || gear > 4) {
            return;
        }

        // Keeps the raw gear 0 to 4 locally, while the byte actually sent is the mode-specific
        // value from getGear.
        this.flowGear = gear;
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdFlowControl, getGear(gear));
        Logger.e("setFlowGear ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
    }

    /**
     * Maps a gear to the byte written for the current s1Mode: under "QP", 1 to 4 give 20, 25, 30
     * and 35, and any other value gives 20; under "FY", 1 to 4 give 4, 6, 8 and 60, and any other
     * value gives 2; with a null or other mode every gear gives 1. For example, "FY" with gear 4
     * sends 60.
     */
    public byte getGear(int gear){
        int result = 1;
        if("QP".equals(s1Mode)){
            switch (gear){
                case 1:
                    result = 20;
                    break;
                case 2:
                    result = 25;
                    break;
                case 3:
                    result = 30;
                    break;
                case 4:
                    result = 35;
                    break;
                default:
                    result = 20;
                    break;

            }
        }else if("FY".equals(s1Mode)){
            switch (gear){
                case 1:
                    result = 4;
                    break;
                case 2:
                    result = 6;
                    break;
                case 3:
                    result = 8;
                    break;
                case 4:
                    result = 60;
                    break;
                default:
                    result = 2;
                    break;

            }
        }
        return (byte) result;
    }

    /**
     * 负压控制
     */
    public void setvacuum(int vacuum) {
        // Vacuum is only adjustable while running and only for 0 to 60 inclusive; other calls
        // return silently.
        if (!isStart) {
            return;
        }
        if (vacuum < 0 || vacuum > 60) {
            return;
        }
        this.vacuum = vacuum;
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdRegulatingVacuum, (byte) vacuum);
        Logger.e("setvacuum ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
    }

    /**
     * 开始结束控制 起始-开始（1），结束-开始（0）
     */
    public boolean start() {
        // Fails with code 104 when no mode has been chosen; a second start while running just
        // returns false.
        if (modeType == -1) {
            if (cmdSendStateListener != null) {
                cmdSendStateListener.onWriteFailure(new BleDeviceException(104, "请先选择模式"), null);
            }
            return false;
        }
        if (isStart) {
            return false;
        }

        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdSwitch, S1ExecuteCmd.cmdStart);
        // Running is marked and the local vacuum is set back to 1 before the write; the countdown
        // then starts from the current timeRemaining.
        this.isStart = true;
        this.vacuum = 1;
        Logger.e("setvacuum ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
        startTime();
        return true;
    }

    /**
     * Pauses rather than resets the countdown: timeRemaining keeps the last tick's value, so the
     * next start continues from there.
     */
    public void stop() {
        if (!isStart) {
            return;
        }
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdSwitch, S1ExecuteCmd.cmdStop);
        this.isStart = false;
        this.vacuum = 1;
        Logger.e("setvacuum ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
        stopTime();
    }

    public void startAging() {
        // The flag makes repeated calls no-ops, so only the first call sends the aging start
        // command.
        if (isAging) {
            return;
        }
        this.isAging = true;
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdAging, S1ExecuteCmd.cmdStartAging);
        Logger.e("startAging ==>> ", DataChangeUtil.toHexString(data));
        bluWrite(hardwareSetup.createAESPK(data));
    }

    public void stopAging() {
        if (!isAging) {
            return;
        }
        this.isAging = false;
        byte[] data = hardwareSetup.createCmd(S1ExecuteCmd.cmdAging, S1ExecuteCmd.cmdStopAging);
        bluWrite(hardwareSetup.createAESPK(data));
    }

    /**
     * 开始计时
     */

    private void startTime() {
        // Cancels any pending tick first, so only one runnable chain exists at a time.
        stopTime();
        startTime = System.currentTimeMillis();
        // Computes the absolute end time from the remaining duration; with timeRemaining 60000,
        // stopTime is now + 60000.
        stopTime = startTime + timeRemaining;

        // The first tick fires after 20 ms rather than 500, so the listener gets a value almost
        // immediately.
        handler.postDelayed(runnableTime, 20);
    }

    private void stopTime() {
        handler.removeCallbacks(runnableTime);
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * 设置可使用时间
     *
     * @param usableTime 单位 ms
     */
    public void setUsableTime(long usableTime) {
        // Ignored while running, so the active countdown cannot be replaced mid-run.
        if (isStart) {
            return;
        }
        this.usableTime = usableTime;
        this.timeRemaining = usableTime;
    }

    /**
     * 释放资源，断开蓝牙
     */
    @Override
    public void close() {
        // Resets local state after the base close has run.
        super.close();
        reSet();
    }

    /**
     * 释放设备数据
     */
    public void reSet() {
        // Unbinds, drops the listener, then clears every pending callback on this Handler before
        // zeroing time and device state, so no tick can fire against reset fields.
        unbind();
        setOnTimeChange(null);
        handler.removeCallbacks(runnableTime);
        handler.removeCallbacksAndMessages(null);
        reSetTime();
        reSetDevice();
    }


    private void reSetTime() {
        this.usableTime = 0;
        this.timeRemaining = 0;
        this.startTime = 0;
        this.stopTime = 0;
    }

    private void reSetDevice() {
        this.modeType = -1;
        this.flowGear = -1;
        this.vacuum = -1;
        this.isStart = false;
        // Also clears the inherited run flag that isRun reports.
        setRun(false);
        this.liquidLevelAlarm = false;
        this.highTemperatureAlarm = false;

    }

    public int getModeType() {
        return modeType;
    }

    /**
     * Sets the mode locally only, with no range or running check and no command sent.
     */
    public void setModeType(int modeType){
        this.modeType = modeType;
    }

    public int getFlowGear() {
        return flowGear;
    }

    public int getVacuum() {
        return vacuum;
    }

    /**
     * 设备是否可操作
     */
    @Override
    public boolean isRun() {
        return isRun;
    }

    @Override
    public void setRun(boolean run) {
        isRun = run;
    }

    /**
     * Replaces the list with four fresh controls: mode 1 with 1,200,000 ms (20 min) and mode 2
     * with 180,000 ms, both with use number -1 and control on; mode 3 with 60,000 ms and mode 4
     * with 30,000 ms, both with use number 2 and control off. The new controls have no listener,
     * so call setModeControlOnTimeChange afterwards.
     */
    public void resetModeControlState() {
        s1DeviceModeControlList.clear();
        s1DeviceModeControlList.add(new S1DeviceModeControl(new S1DeviceMode(1, 20 * 60 * 1000, -1, true)));
        s1DeviceModeControlList.add(new S1DeviceModeControl(new S1DeviceMode(2, 3 * 60 * 1000, -1, true)));
        s1DeviceModeControlList.add(new S1DeviceModeControl(new S1DeviceMode(3, 60 * 1000, 2, false)));
        s1DeviceModeControlList.add(new S1DeviceModeControl(new S1DeviceMode(4, 30 * 1000, 2, false)));
    }

    /**
     * Each forwarder reads the device's onTimeChange when the event fires, not when it is
     * attached, so a listener set later through setOnTimeChange still receives the events.
     */
    public void setModeControlOnTimeChange() {
        for (int i = 0; i < s1DeviceModeControlList.size(); i++) {
            s1DeviceModeControlList.get(i).setOnTimeChange(new OnTimeChange() {
                @Override
                public void onTimeChange(long time) {
                    if (onTimeChange != null) {
                        onTimeChange.onTimeChange(time);
                    }
                }

                @Override
                public void onTimeFinish() {
                    if (onTimeChange != null) {
                        onTimeChange.onTimeFinish();
                    }
                }
            });
        }
    }

    /**
     * Returns the display name for modes 1 to 4, and an empty string for anything else, including
     * -1.
     */
    public String getModeTypeName(){
        String modeTypeName="";
        // 1.负压 2.氢泡 3.负压柄消毒 4.氢泡柄消毒
        switch (getModeType()){
            case 1:
                modeTypeName = "负压";
                break;
            case 2:
                modeTypeName = "氢泡";
                break;
            case 3:
                modeTypeName = "负压柄消毒";
                break;
            case 4:
                modeTypeName = "氢泡柄消毒";
                break;
        }
        return modeTypeName;
    }

    /**
     * Returns the display name for gears 1 to 4, and an empty string for 0, -1 or any other value.
     */
    public String getFlowGearName(){
        String flowGearName=""; //  1.I档 2.II档 3.III档 4.IV档
        switch (getFlowGear()){
            case 1:
                flowGearName = "I档";
                break;
            case 2:
                flowGearName = "II档";
                break;
            case 3:
                flowGearName = "III档";
                break;
            case 4:
                flowGearName = "IV档";
                break;
        }

        return flowGearName;
    }

    /**
     * Receives remaining milliseconds on each tick, and onTimeFinish once when the countdown runs
     * out.
     */
    public interface OnTimeChange {
        void onTimeChange(long time);

        void onTimeFinish();
    }

    public void setOnTimeChange(OnTimeChange onTimeChange) {
        this.onTimeChange = onTimeChange;
    }

    @Override
    public String getBootloaderHwVersion() {
        return S1AESInfo.BOOTLOADER_HW_VERSION;
    }
}
