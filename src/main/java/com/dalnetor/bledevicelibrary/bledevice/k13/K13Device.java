/*
 * Drives one K13 device through its base class. Each user action (mode, handle, power, start,
 * stop, RF, time sync) becomes a frame built by hardwareSetup.createCmd and sent with bluWrite.
 * The constructor builds four preset modes as K13Mode lists of timed programs. A modeType of 1–4
 * selects one of them by list index, while 5 is a custom mode with no programs. Two countdowns run
 * side by side: the device countdown here, loaded by setRunTime and reported as onTimeChange, and
 * the program countdowns inside the current K13Mode, reported as onModeTimeChange. startTime does
 * nothing until isStart is true, so the device countdown starts through runMode only after
 * setStart(true).
 */
package com.dalnetor.bledevicelibrary.bledevice.k13;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * K13设备
 */
public class K13Device extends DeviceBase {

    /**
     * Shared instance that K13Mode and K13Program reach through getInstance, so they act on this
     * object and not on any other K13Device built with the public constructor.
     */
    private static K13Device k13Device = new K13Device("K13");

    public static K13Device getInstance() {
        return k13Device;
    }


    /**
     * Each value has a temp copy, and -1 means unset. setModeType, setProbeType, setPowerValue and
     * setStart write both copies. setFunctionMode, setProbe, setPower, start and stop write only
     * one side, so the pair can differ.
     */
    private int modeType = -1;
    private int tempModeType = -1;
    private int probeType = -1;
    private int tempProbeType = -1;
    private int powerValue = -1;
    private int tempPowerValue = -1;
    private boolean isStart = false;
    private boolean tempIsStart = false;


    /**
     * Device-level countdown for the whole session, separate from the countdown each K13Program
     * keeps.
     */
    private Countdown countdown = new Countdown();


    //模式1倒计时 渗透巩固
    private int mode1OneTime = 300000;
    private int mode1TwoTime = 1500000;
    //平衡健康
    private int mode2OneTime = 600000;
    private int mode2TwoTime = 1800000;
    //曲线雕刻
    private int mode3OneTime = 0;
    private int mode3TwoTime = 2100000;
    //燃脂塑性
    private int mode4OneTime = 0;
    private int mode4TwoTime = 2400000;

    //运行时间
    private long runTime = -1;
    //运行状态
    private boolean isRun;
    //时间托管
    private boolean isTrusteeship;

    private K13OnTimeChange k13OnTimeChange;

    private List<K13Mode> k13Modes = new ArrayList<>();

    /**
     * Forwards the device countdown to the listener, checking it for null on each tick because
     * reSet can clear the listener while the countdown still holds this object.
     */
    Countdown.OnTimeChange onTimeChange = new Countdown.OnTimeChange() {
        @Override
        public void onTimeChange(long time) {
            if (k13OnTimeChange != null) {
                k13OnTimeChange.onTimeChange(time);
            }
        }

        @Override
        public void onTimeFinish() {
            if (k13OnTimeChange != null) {
                k13OnTimeChange.onTimeFinish();
            }
        }
    };
    //运行的模式
    private K13Mode currentMode;

    /**
     * Program order is the run order: modes 1 and 2 run handle 1 first and then handle 0, and
     * modes 3 and 4 have one handle-1 program each. List index i holds mode i+1, which setRunMode
     * relies on.
     */
    public K13Device(String data) {
        super(data, new HardwareSetup(new K13ExecuteCmd(), new AESPK(new AES(K13AESInfo.key, K13AESInfo.KEY_HEAD, K13AESInfo.IV_PARAMETER, K13AESInfo.IV_RANDOM_LENGTH))));
        K13Mode mode1 = new K13Mode();
        mode1.addProgram(mode1TwoTime, 1, 1);
        mode1.addProgram(mode1OneTime, 1, 0);

        k13Modes.add(mode1);
        K13Mode mode2 = new K13Mode();
        mode2.addProgram(mode2TwoTime, 2, 1);
        mode2.addProgram(mode2OneTime, 2, 0);
        k13Modes.add(mode2);
        K13Mode mode3 = new K13Mode();
        mode3.addProgram(mode3TwoTime, 3, 1);
        k13Modes.add(mode3);
        K13Mode mode4 = new K13Mode();
        mode4.addProgram(mode4TwoTime, 4, 1);
        k13Modes.add(mode4);
    }

    @Override
    public void initDevice() {
        // Read request with no payload for the firmware version field.
        byte[] cmd = hardwareSetup.createCmd(null, new int[]{K13ExecuteCmd.getInstance().cmdReadTypeGet(), K13ExecuteCmd.firmwareVersion});
        bluWrite(cmd);
    }


    /**
     * Accepts 0 to 5, but only 1–5 map to anything in setRunMode. The call is ignored while
     * running or when the mode is unchanged. Otherwise it closes each mode's active program before
     * switching, and tempModeType is left as it was.
     */
    public void setFunctionMode(int modeType) {
        if (isStart) {
            ToastUtil.newToast("设备运行中，不可选择");
            return;
        }
        if (modeType < 0 || modeType > 5) {
            return;
        }
        if (this.modeType == modeType) {
            return;
        }
        closeAllMode();
        this.modeType = modeType;

    }

    public void setModeTimeChange() {
        // Installs a fresh listener on the current mode each run so its program ticks reach
        // k13OnTimeChange. It needs currentMode to be non-null, which setRunMode checks before
        // calling.
        currentMode.setOnModeTimeChange(new K13Mode.OnModeTimeChange() {
            @Override
            public void onModeTimeChange(long modeTime) {
                if (k13OnTimeChange != null) {
                    k13OnTimeChange.onModeTimeChange(modeTime);
                }
            }

            @Override
            public void onModeTimeFinish() {
                if (k13OnTimeChange != null) {
                    k13OnTimeChange.onModeTimeFinish();
                }
            }
        });
    }

    /**
     * Closes only the active program of each mode (K13Mode.close), not every program in it.
     */
    public void closeAllMode() {
        for (int i = 0; i < k13Modes.size(); i++) {
            k13Modes.get(i).close();
        }
    }

    public void setRunMode() {
        // Maps modeType 1–4 to list index 0–3. Mode 5 closes every program of the previous mode
        // and drops it. Any other value keeps the previous currentMode.
        switch (getModeType()) {
            case 1:
                currentMode = k13Modes.get(0);
                break;
            case 2:
                currentMode = k13Modes.get(1);
                break;
            case 3:
                currentMode = k13Modes.get(2);
                break;
            case 4:
                currentMode = k13Modes.get(3);
                break;
            case 5:
                if (currentMode != null) {
                    currentMode.closeAll();
                }
                currentMode = null;
                break;
        }
        // A preset mode sends the handle of its current program. Custom mode resends the stored
        // probeType instead, and with none chosen it shows the handle prompt.
        if (currentMode != null) {
            setModeTimeChange();
            currentMode.runMode();
        } else {
            reSendProbe();
        }
    }

    public void runMode() {
        // Custom mode has no program countdown, so only the device countdown is started.
        if (getModeType() != 5) {
            if (currentMode != null) {
                currentMode.start();
            }
        }
        startTime();
    }

    public void startTime() {
        // Does nothing before isStart is set, and does not restart a countdown that is already
        // counting.
        if (isStart()) {
            if (!countdown.isCountdown()) {
                countdown.startTime();
            }
        }
    }

    public void stopTime() {
        if (isStart()) {
            countdown.stopTime();
        }
    }

    public void stopMode() {
        if (getModeType() != 5) {
            if (currentMode != null) {
                currentMode.stop();
            }
        }
        stopTime();
    }

    public void setProbe(int probeType) {
        // Only 0 and 1 are sent. A value of -1 in custom mode shows a prompt, and other
        // out-of-range values are dropped silently. The request goes into tempProbeType only;
        // probeType changes through setProbeType or reSetProbe.
        if (probeType < 0 || probeType > 1) {
            if (probeType == -1) {
                if (modeType == 5) {
                    ToastUtil.newToast("请选择手柄");
                }
            }
            return;
        }
        tempProbeType = probeType;
        byte[] cmd = hardwareSetup.createCmd((byte) probeType, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.probeType});
        bluWrite(cmd);
    }

    /**
     * Resends the stored handle; setRunMode uses this for custom mode.
     */
    public void reSendProbe() {
        setProbe(probeType);
    }

    public void reSetProbe() {
        probeType = -1;
    }

    public void setPower(int power) {
        // Range is 0–100, which fits a byte as positive values. The value is stored in powerValue
        // before the frame is sent, not after a reply.
        if (power < 0 || power > 100) {
            return;
        }
        powerValue = power;
        byte[] cmd = hardwareSetup.createCmd((byte) power, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.intensity});
        bluWrite(cmd);
    }

    public void reSetPower() {
        setPower(0);
    }

    public void start() {
        // Custom mode cannot start without a handle. The RF-on frame is written before the run
        // frame, and neither is sent once isStart is true. tempIsStart turns true here, while
        // isStart changes only through setStart.
        if (probeType == -1 && modeType == 5) {
            ToastUtil.newToast("请选择手柄");
            return;
        }
        if (!isStart) {
            startRF();
            tempIsStart = true;
            byte[] cmd = hardwareSetup.createCmd(K13ExecuteCmd.run, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.pauseAndRun});
            bluWrite(cmd);
        }
    }

    public void stop() {
        if (isStart) {
            // Sends the pause frame and clears tempIsStart; the RF output is not switched off
            // here.
            tempIsStart = false;
            byte[] cmd = hardwareSetup.createCmd(K13ExecuteCmd.pause, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.pauseAndRun});
            bluWrite(cmd);
        }
    }

    public void sendZK(int zkVal) {
        // Three-value form: operation type, sender 1, then the field. zkVal is cut to its low
        // byte.
        byte[] cmd = hardwareSetup.createCmd((byte) zkVal, new int[]{K13ExecuteCmd.getInstance().cmdModifyTypeGet(), 1, K13ExecuteCmd.bodyImpedance});
        bluWrite(cmd);
    }

    public void sendFaultMessage(int type) {
        byte[] cmd = hardwareSetup.createCmd((byte) type, new int[]{K13ExecuteCmd.getInstance().cmdModifyTypeGet(), 1, K13ExecuteCmd.faultMessage});
        bluWrite(cmd);
    }


    /**
     * RF信号开关
     * 类型 0x34，载荷数据 0 or 1
     */
    public void startRF() {
        byte[] cmd = hardwareSetup.createCmd(K13ExecuteCmd.rfSignalOutputOpen, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.rfSignalOutput});
        bluWrite(cmd);
    }

    public void stopRF() {
        byte[] cmd = hardwareSetup.createCmd(K13ExecuteCmd.rfSignalOutputClose, new int[]{K13ExecuteCmd.getInstance().cmdWriteTypeGet(), K13ExecuteCmd.rfSignalOutput});
        bluWrite(cmd);
    }

    /**
     * 同步时间
     * 载荷数据 时、分、秒
     */
    public void appTimeMcu(int hour, int minute, int second) {
        // Each field is cast to one byte, and clock values fit; e.g. 14:05:30 is sent as 14, 5,
        // 30. Afterwards isTrusteeship is set.
        byte[] cmdBody = new byte[3];
        cmdBody[0] = (byte) hour;
        cmdBody[1] = (byte) minute;
        cmdBody[2] = (byte) second;
        byte[] cmd = hardwareSetup.createCmd(cmdBody, new int[]{K13ExecuteCmd.getInstance().cmdModifyTypeGet(), K13ExecuteCmd.timeHosting});
        bluWrite(cmd);
        setTrusteeship(true);
    }

    /**
     * app从储存器拿时间
     */
    public void mcuTimeApp() {
        // Read request for the same time field; clears isTrusteeship.
        byte[] cmd = hardwareSetup.createCmd(null, new int[]{K13ExecuteCmd.getInstance().cmdReadTypeGet(), K13ExecuteCmd.timeHosting});
        bluWrite(cmd);
        setTrusteeship(false);
    }


    public int getModeType() {
        return modeType;
    }


    public String getModeTypeName() {
        // Stays empty for any modeType outside 1–5, including -1 and 0.
        String typeName = "";
        switch (getModeType()) {
            case 1:
                typeName = "渗透巩固";
                break;
            case 2:
                typeName = "平衡健康";
                break;
            case 3:
                typeName = "曲线雕刻";
                break;
            case 4:
                typeName = "燃脂塑性";
                break;
            case 5:
                typeName = "自定义";
                break;
        }
        return typeName;
    }


    public int getProbeType() {
        return probeType;
    }

    public int getTempModeType() {
        return tempModeType;
    }

    public int getTempProbeType() {
        return tempProbeType;
    }

    public int getTempPowerValue() {
        return tempPowerValue;
    }

    public int getPowerValue() {
        return powerValue;
    }

    public boolean isTempIsStart() {
        return tempIsStart;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
        this.tempModeType = modeType;
    }

    public void setProbeType(int probeType) {
        this.probeType = probeType;
        this.tempProbeType = probeType;
    }

    public void setPowerValue(int powerValue) {
        this.powerValue = powerValue;
        this.tempPowerValue = powerValue;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
        tempIsStart = start;
    }

    @Override
    public boolean isRun() {
        return isRun;
    }

    @Override
    public void setRun(boolean run) {
        isRun = run;
    }


    public long getRunTime() {
        return runTime;
    }


    public void setRunTime(int runTime) {
        this.runTime = runTime;
        // Applies only while the device countdown is stopped: a counting countdown keeps its time
        // and listener, but runTime still changes. The new value is reported at once, before any
        // tick.
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(runTime);
            countdown.setOnTimeChange(onTimeChange);
            if (k13OnTimeChange != null) {
                k13OnTimeChange.onTimeChange(runTime);
            }
        }
    }

    public void setRunAndRemainderTime(long useTime, long remainderTime) {
        this.runTime = remainderTime;
        // Same as setRunTime, but also passes the time already used to the countdown; runTime
        // holds the remaining part.
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(useTime, remainderTime);
            countdown.setOnTimeChange(onTimeChange);
            if (k13OnTimeChange != null) {
                k13OnTimeChange.onTimeChange(remainderTime);
            }
        }
    }

    public void changeRunTime(int remainderTime) {
        // Has no running check, unlike setRunTime.
        countdown.changeTimeRemaining(remainderTime);
    }

    public int getUseTotalTime() {
        int useTotalTime = 0;
        // Whole seconds since the countdown's startup time, which is read as epoch milliseconds; 0
        // means it never started. E.g. a start 95500 ms ago gives 95.
        long startupTime = countdown.getStartupTime();
        if (startupTime != 0) {
            useTotalTime = (int) ((System.currentTimeMillis() - startupTime) / 1000);
        }
        return useTotalTime;
    }

    public int getUseTime() {
        return countdown.getUseTime();
    }

    public long getTimeRemaining() {
        return countdown.getTimeRemaining();
    }

    public void reSet() {
        // Returns the device to its unset state: countdown closed, values at -1, flags false. Both
        // the current mode's listener and k13OnTimeChange are detached.
        countdown.close();
        setModeType(-1);
        setProbeType(-1);
        setPowerValue(-1);
        setStart(false);
        setRun(false);
        runTime = -1;
        setTrusteeship(false);
        if (currentMode != null) {
            currentMode.setOnModeTimeChange(null);
        }
        currentMode = null;
        setK13OnTimeChange(null);
    }

    @Override
    public void close() {
        // Local state is reset first, then unbind and the base close run.
        reSet();
        unbind();
        super.close();
    }

    public void setK13OnTimeChange(K13OnTimeChange k13OnTimeChange) {
        this.k13OnTimeChange = k13OnTimeChange;
    }

    public boolean isTrusteeship() {
        return isTrusteeship;
    }

    public void setTrusteeship(boolean trusteeship) {
        isTrusteeship = trusteeship;
    }

    /**
     * onTimeChange and onTimeFinish come from the device countdown; the two mode callbacks come
     * from the current K13Mode's programs.
     */
    public interface K13OnTimeChange {
        void onTimeChange(long remainderTime);

        void onTimeFinish();

        void onModeTimeChange(long modeTime);

        void onModeTimeFinish();
    }
}
