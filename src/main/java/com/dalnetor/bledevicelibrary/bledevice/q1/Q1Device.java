/*
 * Controls a Q1 unit using SE-S4-1 (SeyoExecuteCmd) commands and Seyo AES parameters. Each setter
 * checks its value's range, records it, and sends a one-byte write command; -1 in a recorded field
 * means nothing has been chosen yet. Session timing runs on a Countdown. setRunTime loads it while
 * it is not running and wires its callbacks to the Q1OnTimeChange listener. startTime starts it
 * only while isStart is true, and reSetDevice and reSet close it.
 */
package com.dalnetor.bledevicelibrary.bledevice.q1;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoAESInfo;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.Countdown;

/**
 * Q1 设备（氢泡/消毒与离子）：指令与 SE-S4-1 相同（SeyoExecuteCmd），连接时有 0xFE 握手。
 * 模式 1 氢泡/消毒，0 离子；-1 为未选择。
 */
public class Q1Device extends DeviceBase {
    private static Q1Device q1Device = new Q1Device("Q1");

    //功能模式：0 离子，1 氢泡/消毒
    private static final byte functionMode = 0x03;
    //氢泡/消毒：0 消毒，1 氢泡
    private static final byte functionQpXd = 0x04;
    //离子类型：0 正离子，1 负离子
    private static final byte functionIon = 0x05;
    //离子能量 0~60
    private static final byte functionPower = 0x06;

    private int modeType = -1;
    private int qp_xd_type = -1;
    private int dwValue = -1;
    private int z_f_lizi = -1;
    private int powerValue = 0;
    private boolean isStart = false;
    //本次理疗时长 ms
    private long mRunTime;
    private Countdown countdown = new Countdown();
    private Q1OnTimeChange q1OnTimeChange;

    public static Q1Device getInstance() {
        return q1Device;
    }

    public Q1Device(String deviceName) {
        super(deviceName, new HardwareSetup(new SeyoExecuteCmd(), new AESPK(new AES(SeyoAESInfo.key, SeyoAESInfo.KEY_HEAD, SeyoAESInfo.IV_PARAMETER, SeyoAESInfo.IV_RANDOM_LENGTH))));
    }

    @Override
    public void initDevice() {
        // The version read is sent only when the inherited isNotify reports true.
        if (isNotify()) {
            getSoftwareVersion();
        }
    }

    @Override
    public void getSoftwareVersion() {
        bluWrite(hardwareSetup.createCmd(null, SeyoExecuteCmd.cmdReadType, SeyoExecuteCmd.firmwareVersion));
    }

    /**
     * 回应设备的 0xFE 握手
     */
    @Override
    public void handshake(byte[] data) {
        // Echoes the device's payload back using the inherited handshake command type and function
        // type.
        bluWrite(hardwareSetup.createCmd(data, cmdHandshakeType, cmdHandshakeFunctionType));
    }

    private void write(int value, byte function) {
        // Narrows the value to one byte. Callers check ranges first, so the cast is exact; for
        // example, power 60 is sent as 0x3C.
        bluWrite(hardwareSetup.createCmd((byte) value, SeyoExecuteCmd.cmdWriteType, function));
    }

    public void setFunctionMode(int modeType) {
        if (modeType < 0 || modeType > 1) {
            return;
        }
        this.modeType = modeType;
        write(modeType, functionMode);
    }

    public int getModeType() {
        return modeType;
    }

    public void setQP_XD(int type) {
        if (type < 0 || type > 1) {
            return;
        }
        qp_xd_type = type;
        write(type, functionQpXd);
    }

    public int getQp_xd_type() {
        return qp_xd_type;
    }

    /**
     * 氢泡流量档位 0~3
     */
    public void setDW(int value) {
        if (value < 0 || value > 3) {
            return;
        }
        dwValue = value;
        // The flow gear uses SeyoExecuteCmd's trafficMode function code rather than a constant
        // defined in this class.
        write(value, SeyoExecuteCmd.trafficMode);
    }

    public int getDwValue() {
        return dwValue;
    }

    public void setZ_F_Li(int type) {
        if (type < 0 || type > 1) {
            return;
        }
        z_f_lizi = type;
        write(type, functionIon);
    }

    public int getZ_f_lizi() {
        return z_f_lizi;
    }

    /**
     * 离子能量加减一档，0~60
     */
    public void setPower(boolean plus) {
        // Steps one level from the recorded powerValue. At 60, plus gives 61, which is ignored; at
        // 0, minus gives -1, which is ignored. Nothing is sent in either case.
        int power = plus ? powerValue + 1 : powerValue - 1;
        if (power < 0 || power > 60) {
            return;
        }
        setPowerValueCmd(power);
    }

    /**
     * 只改记录的能量，不下发
     */
    public void setPowerValue(int powerValue) {
        // Lets the recorded level follow a value reported from elsewhere without sending a write,
        // so later setPower steps start from it.
        this.powerValue = powerValue;
    }

    public void setPowerValueCmd(int power) {
        if (power < 0 || power > 60) {
            return;
        }
        powerValue = power;
        write(power, functionPower);
    }

    public int getPowerValue() {
        return powerValue;
    }

    public void run() {
        write(SeyoExecuteCmd.run, SeyoExecuteCmd.pauseAndRun);
    }

    public void stopRun() {
        write(SeyoExecuteCmd.pause, SeyoExecuteCmd.pauseAndRun);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * 本次理疗时长（ms），计时未开始时才生效
     */
    public void setRunTime(int runTime) {
        // mRunTime is always updated, but the countdown is reloaded only while it is not running,
        // so a call during a session leaves the remaining time unchanged.
        mRunTime = runTime;
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(runTime);
            countdown.setOnTimeChange(new Countdown.OnTimeChange() {
                @Override
                public void onTimeChange(long timeRemaining) {
                    if (q1OnTimeChange != null) {
                        q1OnTimeChange.onTimeChange(timeRemaining);
                    }
                }

                @Override
                public void onTimeFinish() {
                    if (q1OnTimeChange != null) {
                        q1OnTimeChange.onTimeFinish();
                    }
                }
            });
            // Pushes the full duration to the listener right away, so it has a value before the
            // first tick.
            if (q1OnTimeChange != null) {
                q1OnTimeChange.onTimeChange(runTime);
            }
        }
    }

    public long getmRunTime() {
        return mRunTime;
    }

    public long getTimeRemaining() {
        return countdown.getTimeRemaining();
    }

    /**
     * 已用时间（秒）
     */
    public int getUseTime() {
        return countdown.getUseTime();
    }

    public void startTime() {
        // isStart changes only through setStart, so counting cannot begin before setStart(true) is
        // called.
        if (isStart) {
            countdown.startTime();
        }
    }

    public void stopTime() {
        countdown.stopTime();
    }

    /**
     * 一次理疗结束：停止计时，清除运行状态
     */
    public void reSetDevice() {
        // Resetting powerValue to 0 means the next setPower(true) sends level 1. Clearing the run
        // flag allows a new session to start.
        countdown.close();
        isStart = false;
        setRun(false);
        powerValue = 0;
    }

    /**
     * 离开页面：清除全部选择
     */
    public void reSet() {
        // Does everything reSetDevice does, then resets every selection to -1 and drops the
        // listener, so an earlier listener receives no more callbacks.
        reSetDevice();
        modeType = -1;
        qp_xd_type = -1;
        dwValue = -1;
        z_f_lizi = -1;
        mRunTime = 0;
        q1OnTimeChange = null;
    }

    public void setQ1OnTimeChange(Q1OnTimeChange q1OnTimeChange) {
        this.q1OnTimeChange = q1OnTimeChange;
    }

    public interface Q1OnTimeChange {
        void onTimeChange(long time);

        void onTimeFinish();
    }
}
