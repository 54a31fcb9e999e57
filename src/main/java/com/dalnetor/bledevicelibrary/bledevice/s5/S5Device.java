/*
 * Controls the H5 unit with K2-format commands and answers the 0xFE handshake. Two Countdown
 * timers run side by side: countdown tracks the total session set by setRunTime, and
 * programCountdown steps through the current program's segments in modes 1–4. The flow is
 * setFunctionMode, then start, which opens RF output and sends the run command. Once the unit is
 * running, setRunMode sends the handle for the current segment and runMode starts both timers.
 * When a segment ends, the next segment's handle is sent; after the last segment, the device is
 * stopped and onModeTimeFinish fires.
 */
package com.dalnetor.bledevicelibrary.bledevice.s5;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardVersion;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

/**
 * H5 设备：指令与 K2 相同（K2ExecuteCmd），连接时有 0xFE 握手，固件版本为 "C105版本.R105版本"。
 * 模式 1~4 为按手柄分段的固定程序，模式 5 为自定义。
 */
public class S5Device extends DeviceBase {

    private static S5Device s5Device = new S5Device("H5");

    /**
     * 模式 1~4 的程序：每段 {时长 ms, 手柄}
     */
    private static final int[][][] PROGRAMS = {
            {{25 * 60 * 1000, 0}, {5 * 60 * 1000, 1}},
            {{30 * 60 * 1000, 1}},
            {{35 * 60 * 1000, 1}},
            {{40 * 60 * 1000, 1}},
    };

    private int modeType = -1;
    private int probeType = -1;
    private int powerValue = -1;
    private boolean isStart = false;

    //总时长
    private Countdown countdown = new Countdown();

    //当前程序与程序段
    private int[][] currentProgram;
    private int programIndex = -1;
    private boolean programRunning;
    private Countdown programCountdown = new Countdown();

    private S5OnTimeChange s5OnTimeChange;

    public static S5Device getInstance() {
        return s5Device;
    }

    public S5Device(String productName) {
        // The anonymous K2ExecuteCmd subclass overrides only version parsing; all other command
        // building comes from K2ExecuteCmd.
        super(productName, new HardwareSetup(new K2ExecuteCmd() {
            /**
             * 每个字节一段版本号，例如 {12, 10} 为 "12.10"
             */
            @Override
            public HardVersion getHwVersion(byte[] data) {
                StringBuilder version = new StringBuilder();
                // Each byte becomes a decimal number, and the numbers are joined with dots. Empty
                // data gives an empty string. The result is stored only as the software version.
                for (int i = 0; i < data.length; i++) {
                    if (i > 0) {
                        version.append('.');
                    }
                    version.append(DataChangeUtil.byteArrayToInt(data[i]));
                }
                return new HardVersion("", "", version.toString());
            }
        }, new AESPK(new AES(S5AESInfo.key, S5AESInfo.KEY_HEAD, S5AESInfo.IV_PARAMETER, S5AESInfo.IV_RANDOM_LENGTH))));
    }

    @Override
    public void initDevice() {
        getSoftwareVersion();
    }

    /**
     * 读取固件版本
     */
    @Override
    public void getSoftwareVersion() {
        bluWrite(hardwareSetup.createCmd(null, K2ExecuteCmd.getInstance().cmdReadTypeGet(), K2ExecuteCmd.firmwareVersion));
    }

    /**
     * 回应设备的 0xFE 握手
     */
    @Override
    public void handshake(byte[] data) {
        bluWrite(hardwareSetup.createCmd(data, cmdHandshakeType, cmdHandshakeFunctionType));
    }

    public void setFunctionMode(int modeType) {
        // A mode change is refused while the device is running, and a toast tells the user why.
        if (isStart) {
            ToastUtil.show("设备运行中，不可选择");
            return;
        }
        // Values 0–5 are accepted. Mode 0 has no program and no name, so setRunMode treats it like
        // mode 5.
        if (modeType < 0 || modeType > 5) {
            return;
        }
        // Choosing the same mode again returns early, so the program position is kept. A different
        // mode resets the program before the new mode is recorded.
        if (this.modeType == modeType) {
            return;
        }
        closeProgram();
        this.modeType = modeType;
    }

    /**
     * 设备开始运行后：模式 1~4 发当前程序段的手柄，模式 5 重发选择的手柄
     */
    public void setRunMode() {
        if (modeType >= 1 && modeType <= 4) {
            // The program is looked up again from modeType on every call. programIndex -1 means a
            // fresh program, so the first segment is used; any other index is the one advanced by
            // onTimeFinish. For example, in mode 1 after the first segment ends, index 1 selects
            // handle 1.
            currentProgram = PROGRAMS[modeType - 1];
            if (programIndex == -1) {
                programIndex = 0;
            }
            setProbe(currentProgram[programIndex][1]);
        } else {
            // Modes without a program (5, 0 or -1) drop any program state and resend the handle
            // recorded by setProbeType.
            closeProgram();
            reSendProbe();
        }
    }

    /**
     * 设备确认手柄后开始计时
     */
    public void runMode() {
        // programRunning makes only the first call after a segment begins load that segment's
        // duration. Later calls, for example after stopMode, call startTime on the existing
        // countdown without reloading it.
        if (modeType != 5 && currentProgram != null && programIndex >= 0) {
            if (!programRunning) {
                programRunning = true;
                programCountdown.close();
                programCountdown.setTimeRemaining(currentProgram[programIndex][0]);
                programCountdown.setOnTimeChange(programTimeChange);
            }
            programCountdown.startTime();
        }
        startTime();
    }

    public void stopMode() {
        // modeType != 5 also covers modes without a program; in those modes programCountdown has
        // already been closed, so stopping it again is harmless.
        if (modeType != 5) {
            programCountdown.stopTime();
        }
        stopTime();
    }

    private void closeProgram() {
        programCountdown.close();
        programRunning = false;
        programIndex = -1;
        currentProgram = null;
    }

    private final Countdown.OnTimeChange programTimeChange = new Countdown.OnTimeChange() {
        @Override
        public void onTimeChange(long time) {
            if (s5OnTimeChange != null) {
                s5OnTimeChange.onModeTimeChange(time);
            }
        }

        @Override
        public void onTimeFinish() {
            // Clearing programRunning makes the next runMode load the new segment's duration.
            // setRunMode only sends the next segment's handle; that segment's countdown starts on
            // the next runMode call.
            programRunning = false;
            if (currentProgram != null && programIndex < currentProgram.length - 1) {
                programIndex++;
                setRunMode();
            } else {
                // After the last segment, the index goes back to -1 and stop sends the pause
                // command, but only if isStart is still true.
                programIndex = -1;
                stop();
                if (s5OnTimeChange != null) {
                    s5OnTimeChange.onModeTimeFinish();
                }
            }
        }
    };

    public void startTime() {
        // The isCountdown check keeps a total timer that is already counting from being started
        // again.
        if (isStart && !countdown.isCountdown()) {
            countdown.startTime();
        }
    }

    public void stopTime() {
        if (isStart) {
            countdown.stopTime();
        }
    }

    /**
     * 手柄：0 左，1 右
     */
    public void setProbe(int probeType) {
        if (probeType < 0 || probeType > 1) {
            // In mode 5, -1 means no handle has been chosen, so the user sees a toast. Any other
            // out-of-range value is ignored silently.
            if (probeType == -1 && modeType == 5) {
                ToastUtil.show("请选择手柄");
            }
            return;
        }
        bluWrite(hardwareSetup.createCmd((byte) probeType, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.probeType));
    }

    /**
     * setProbe does not record its argument, so this resends the value stored earlier by
     * setProbeType.
     */
    public void reSendProbe() {
        setProbe(probeType);
    }

    public void reSetProbe() {
        probeType = -1;
    }

    public void setPower(int power) {
        if (power < 0 || power > 80) {
            return;
        }
        powerValue = power;
        bluWrite(hardwareSetup.createCmd((byte) power, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.intensity));
    }

    public void start() {
        // Mode 5 needs a handle before starting. If the device is already running, nothing is
        // sent; otherwise RF output is opened before the run command.
        if (probeType == -1 && modeType == 5) {
            ToastUtil.show("请选择手柄");
            return;
        }
        if (!isStart) {
            startRF();
            bluWrite(hardwareSetup.createCmd((byte) 1, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.pauseAndRun));
        }
    }

    public void stop() {
        if (isStart) {
            bluWrite(hardwareSetup.createCmd((byte) 0, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.pauseAndRun));
        }
    }

    /**
     * 回传故障信息
     */
    public void sendFaultMessage(int value) {
        // Sent with the modify command type and both K2's run and faultMessage codes, whereas the
        // other writes in this class pass a single function code.
        bluWrite(hardwareSetup.createCmd((byte) value, K2ExecuteCmd.getInstance().cmdModifyTypeGet(), K2ExecuteCmd.run, K2ExecuteCmd.faultMessage));
    }

    public void startRF() {
        bluWrite(hardwareSetup.createCmd(K2ExecuteCmd.rfSignalOutputOpen, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.rfSignalOutput));
    }

    public void stopRF() {
        bluWrite(hardwareSetup.createCmd(K2ExecuteCmd.rfSignalOutputClose, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.rfSignalOutput));
    }

    public int getModeType() {
        return modeType;
    }

    public String getModeTypeName() {
        switch (modeType) {
            case 1:
                return "V 脸造型";
            case 2:
                return "胶原再生";
            case 3:
                return "曲线雕刻";
            case 4:
                return "燃脂塑形";
            case 5:
                return "自定义";
            default:
                return "";
        }
    }

    public int getProbeType() {
        return probeType;
    }

    public void setProbeType(int probeType) {
        this.probeType = probeType;
    }

    public int getPowerValue() {
        return powerValue;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * 本次理疗时长（ms），总计时未开始时才生效
     */
    public void setRunTime(int runTime) {
        // The duration is loaded only while the total countdown is not running. The listener gets
        // the full value right away, before the first tick.
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(runTime);
            countdown.setOnTimeChange(timeChange);
            if (s5OnTimeChange != null) {
                s5OnTimeChange.onTimeChange(runTime);
            }
        }
    }

    /**
     * 以设备上报的剩余时间（ms）为准
     */
    public void changeRunTime(int time) {
        // Replaces the local remaining time with the value the device reports, so the two timers
        // do not drift apart.
        countdown.changeTimeRemaining(time);
    }

    /**
     * 剩余时间 ms
     */
    public int getTimeRemaining() {
        // The remaining time is narrowed to int, which holds milliseconds up to about 24 days.
        return (int) countdown.getTimeRemaining();
    }

    /**
     * 已用时间（秒）
     */
    public int getUseTime() {
        return countdown.getUseTime();
    }

    /**
     * Full reset: both timers are closed, every selection goes back to -1, the start and run flags
     * are cleared, and the listener is dropped.
     */
    public void reSet() {
        countdown.close();
        closeProgram();
        modeType = -1;
        probeType = -1;
        powerValue = -1;
        isStart = false;
        setRun(false);
        s5OnTimeChange = null;
    }

    private final Countdown.OnTimeChange timeChange = new Countdown.OnTimeChange() {
        @Override
        public void onTimeChange(long time) {
            if (s5OnTimeChange != null) {
                s5OnTimeChange.onTimeChange(time);
            }
        }

        @Override
        public void onTimeFinish() {
            // When the total timer ends, any program still in progress is ended too, so the
            // segment timer stops with it.
            closeProgram();
            if (s5OnTimeChange != null) {
                s5OnTimeChange.onTimeFinish();
            }
        }
    };

    public void setS5OnTimeChange(S5OnTimeChange s5OnTimeChange) {
        this.s5OnTimeChange = s5OnTimeChange;
    }

    public interface S5OnTimeChange {
        void onModeTimeChange(long time);

        void onModeTimeFinish();

        void onTimeChange(long time);

        void onTimeFinish();
    }
}
