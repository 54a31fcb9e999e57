/*
 * Drives one K2 device over BLE. Each control method checks local state, then has hardwareSetup
 * frame a command through K2ExecuteCmd and sends it with bluWrite. Four preset modes are lists of
 * timed K2Program steps that switch the probe in turn, while mode 5 (custom) uses the probe the
 * user picked. The usual order is setFunctionMode, then setRunMode to pick the mode and send its
 * probe, then start, then runMode to begin the step timer and the total Countdown. runMode starts
 * the total Countdown only once isStart is true. Ticks and finishes go out through one
 * K2OnTimeChange listener, and reSet clears all of it.
 */
package com.dalnetor.bledevicelibrary.bledevice.k2;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class K2Device extends DeviceBase {

    /**
     * Created eagerly. K2Mode and K2Program call getInstance for their stop and probe commands, so
     * their timers act on this object even if other instances exist.
     */
    private static K2Device k2Device = new K2Device("K2");

    //模式类型
    private int modeType = -1;
    /**
     * setProbe and start/stop write the temp copies before sending. The plain probe and start
     * fields change only through their setters, which update both copies.
     */
    private int tempModeType = -1;
    //手柄类型
    private int probeType = -1;
    private int tempProbeType = -1;
    //功率
    private int powerValue = -1;
    private int tempPowerValue = -1;
    //开关
    private boolean isStart = false;
    private boolean tempIsStart = false;
    //是否正在运行
    private boolean isRun;

    //总的时长（待机时长）
    private Countdown countdown = new Countdown();
    /**
     * Total session time in ms for the shared countdown; it stays -1 until setRunTime is called.
     */
    private int runTime = -1;
    //模式用时
    private int mode1OneTime = 25 * 60 * 1000;
    private int mode1TwoTime = 5 * 60 * 1000;

    private int mode2OneTime = 0;
    private int mode2TwoTime = 30 * 60 * 1000;

    private int mode3OneTime = 0;
    private int mode3TwoTime = 35 * 60 * 1000;

    private int mode4OneTime = 0;
    private int mode4TwoTime = 40 * 60 * 1000;

    /**
     * Index i holds the mode for modeType i + 1, and setRunMode relies on that order.
     */
    private List<K2Mode> k2Modes = new ArrayList<>();
    private K2Mode currentMode;

    private K2OnTimeChange k2OnTimeChange;
    //是否托管
    private boolean isTrusteeship;

    public static K2Device getInstance() {
        return k2Device;
    }

    public K2Device(String productName) {
        super(productName, new HardwareSetup(new K2ExecuteCmd(), new AESPK(new AES(K2AESInfo.key, K2AESInfo.KEY_HEAD, K2AESInfo.IV_PARAMETER, K2AESInfo.IV_RANDOM_LENGTH))));

        // Steps run in the order they are added, so mode 1 moves from probe 0 to probe 1 after its
        // first step.
        K2Mode k2Mode1 = new K2Mode();
        k2Mode1.addProgram(mode1OneTime, 1, 0);
        k2Mode1.addProgram(mode1TwoTime, 1, 1);
        k2Modes.add(k2Mode1);

        K2Mode k2Mode2 = new K2Mode();
        k2Mode2.addProgram(mode2TwoTime, 2, 1);
        k2Modes.add(k2Mode2);

        K2Mode k2Mode3 = new K2Mode();
        k2Mode3.addProgram(mode3TwoTime, 3, 1);
        k2Modes.add(k2Mode3);

        K2Mode k2Mode4 = new K2Mode();
        k2Mode4.addProgram(mode4TwoTime, 4, 1);
        k2Modes.add(k2Mode4);

    }

    @Override
    public void initDevice() {
        // A read request with no payload, so the frame is the 10-byte minimum.
        bluWrite(hardwareSetup.createCmd(null, K2ExecuteCmd.getInstance().cmdReadTypeGet(), K2ExecuteCmd.firmwareVersion));
    }

    /**
     * Only records the choice and sends nothing; setRunMode applies it. The call is refused while
     * started and ignored outside 0..5 or when the value is unchanged. Otherwise each mode's
     * selected step is closed first, so no old timer keeps firing.
     */
    public void setFunctionMode(int modeType) {
        if (isStart) {
            ToastUtil.show("设备运行中，不可选择");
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
        // Replaces the current mode's listener so its ticks reach k2OnTimeChange. currentMode must
        // be non-null, which setRunMode checks before calling.
        currentMode.setOnModeTimeChange(new K2Mode.OnModeTimeChange() {
            @Override
            public void onModeTimeChange(long time) {
                if (k2OnTimeChange != null) {
                    k2OnTimeChange.onModeTimeChange(time);
                }
            }

            @Override
            public void onModeTimeFinish() {
                if (k2OnTimeChange != null) {
                    k2OnTimeChange.onModeTimeFinish();
                }
            }
        });
    }


    /**
     * K2Mode.close closes only each mode's selected step, not every step.
     */
    public void closeAllMode() {
        for (int i = 0; i < k2Modes.size(); i++) {
            k2Modes.get(i).close();
        }
    }


    /**
     * Values outside 1..5, such as 0 or -1, leave currentMode as it was. For example, modeType 1
     * picks k2Modes.get(0), and its first step sends probe 0. With no mode selected (custom), the
     * stored probeType is sent instead.
     */
    public void setRunMode() {
        switch (getModeType()) {
            case 1:
                currentMode = k2Modes.get(0);
                break;
            case 2:
                currentMode = k2Modes.get(1);
                break;
            case 3:
                currentMode = k2Modes.get(2);
                break;
            case 4:
                currentMode = k2Modes.get(3);
                break;
            case 5:
                if (currentMode != null) {
                    currentMode.closeAll();
                }
                currentMode = null;
                break;
        }

        if (currentMode != null) {
            setModeTimeChange();
            currentMode.runMode();
        } else {
            reSendProbe();
        }
    }

    /**
     * K2Mode.start uses the step chosen by K2Mode.runMode, so setRunMode must come first.
     */
    public void runMode() {
        if (getModeType() != 5) {
            if (currentMode != null) {
                currentMode.start();
            }
        }
        startTime();

    }

    public void startTime() {
        if (!isStart()) {
            return;
        }

        // Starts only when the countdown is not already counting, so repeated calls do not restart
        // it.
        if (!countdown.isCountdown()) {
            countdown.startTime();
        }
    }

    public void stopTime() {
        if (!isStart()) {
            return;
        }
        countdown.stopTime();
    }

    /**
     * Pauses the current step and the total countdown; runMode resumes both.
     */
    public void stopMode() {
        if (getModeType() != 5) {
            if (currentMode != null) {
                currentMode.stop();
            }
        }
        stopTime();
    }


    public void setProbe(final int probeType) {
        // Only 0 and 1 are sent. A value of -1 in custom mode prompts for a probe, and any other
        // value is dropped silently. For example, 1 goes out as payload 0x01 under the write
        // opcode and sub-command probeType.
        if (probeType < 0 || probeType > 1) {
            if (probeType == -1 && modeType == 5) {
                ToastUtil.show("请选择手柄");
            }
            return;
        }
        tempProbeType = probeType;
        byte data = (byte) probeType;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.probeType));
    }

    /**
     * Sends the confirmed probeType, so with -1 in mode 5 it shows the prompt instead of sending.
     */
    public void reSendProbe() {
        setProbe(probeType);
    }

    public void reSetProbe() {
        probeType = -1;
    }


    public void setPower(final int power) {
        // Accepts 0..80. Unlike setProbe, it stores the plain powerValue before sending.
        if (power < 0 || power > 80) {
            return;
        }
        this.powerValue = power;
        byte data = (byte) power;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.intensity));
    }


    public void reSetPower() {
        setPower(0);
    }

    public void start() {

        // Custom mode needs a probe first. Otherwise RF output is switched on, then sub-command 2
        // is written with payload 1. isStart itself changes only through setStart.
        if (probeType == -1 && modeType == 5) {
            ToastUtil.show("请选择手柄");
            return;
        }

        if (!isStart) {
            startRF();

            tempIsStart = true;
            byte data = 1;
            bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), 2));
        }

    }

    public void stop() {
        // Writes payload 0 to the same sub-command, and only while started; RF output is not
        // switched off here.
        if (isStart) {
            tempIsStart = false;
            byte data = 0;
            bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), 2));
        }
    }

    /**
     * 发送阻抗
     */
    public void sendZK(int value) {
        // The value is cut to its low byte. The three-int form puts run in the middle header byte,
        // where two-int calls get sendTypeOut.
        byte data = (byte) value;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdModifyTypeGet(), K2ExecuteCmd.run, K2ExecuteCmd.bodyImpedance));
    }

    /**
     * 发送运行状态错误
     */
    public void sendFaultMessage(int value) {
        // Same frame shape as sendZK, with faultMessage as the sub-command.
        byte data = (byte) value;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdModifyTypeGet(), K2ExecuteCmd.run, K2ExecuteCmd.faultMessage));
    }

    public void startRF() {
        byte data = 1;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.rfSignalOutput));
    }

    public void stopRF() {
        byte data = 0;
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdWriteTypeGet(), K2ExecuteCmd.rfSignalOutput));
    }

    /**
     * APP 接管MCU 的计时
     *
     * @param fenOneTime 分第一个字节
     * @param fenTwoTime 分第二个字节
     * @param mode       模式
     */
    public void appTimeMcu(int fenOneTime, int fenTwoTime, int mode) {
        // Works only while started. Each int is cut to a byte, so (0, 25, 1) sends {0x00, 0x19,
        // 0x01}; trusteeship is set after the write.
        if (!isStart) {
            return;
        }

        byte data[] = new byte[]{(byte) fenOneTime, (byte) fenTwoTime, (byte) mode};
        bluWrite(hardwareSetup.createCmd(data, K2ExecuteCmd.getInstance().cmdModifyTypeGet(), K2ExecuteCmd.timeHosting));
        setTrusteeship(true);
    }

    /**
     * MCU 接管APP 的计时
     */
    public void mcuTimeApp() {
        // Reads timeHosting with no payload and clears trusteeship, but only while started.
        if (!isStart) {
            return;
        }

        bluWrite(hardwareSetup.createCmd(null, K2ExecuteCmd.getInstance().cmdReadTypeGet(), K2ExecuteCmd.timeHosting));
        setTrusteeship(false);
    }


    public int getModeType() {
        return modeType;
    }

    /**
     * Returns an empty string for any value outside 1..5.
     */
    public String getModeTypeName() {
        String modeTypeName = "";
        int modeType = getModeType();
        switch (modeType) {
            case 1:
                modeTypeName = "V 脸造型";
                break;
            case 2:
                modeTypeName = "胶原再生";
                break;
            case 3:
                modeTypeName = "曲线雕刻";
                break;
            case 4:
                modeTypeName = "燃脂塑形";
                break;
            case 5:
                modeTypeName = "自定义";
                break;
        }

        return modeTypeName;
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
        tempModeType = modeType;
    }

    public void setProbeType(int probeType) {
        this.probeType = probeType;
        tempProbeType = probeType;
    }

    public void setPowerValue(int powerValue) {
        this.powerValue = powerValue;
        tempPowerValue = powerValue;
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

    public int getRunTime() {
        return runTime;
    }

    /**
     * While the countdown runs, only the field changes; use changeRunTime to adjust a running
     * countdown. Otherwise the time is loaded, the total-time listener is attached and the outside
     * listener hears the new value at once.
     */
    public void setRunTime(int runTime) {
        this.runTime = runTime;
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(runTime);
            countdown.setOnTimeChange(onTimeChange);
            if (k2OnTimeChange != null) {
                k2OnTimeChange.onTimeChange(runTime);
            }
        }


    }

    public void changeRunTime(int time) {
        countdown.changeTimeRemaining(time);
    }

    //总使用时长
    public int getUseTotalTime() {
        // Whole seconds of wall-clock time since the countdown's startup time, so 90,500 ms
        // elapsed gives 90. Returns 0 while the startup time is 0.
        long startupTime = countdown.getStartupTime();
        if (startupTime != 0) {
            long useTotalTime = System.currentTimeMillis() - startupTime;
            return (int) (useTotalTime / 1000);
        }
        return 0;
    }

    //当前已用时长
    public int getUseTime() {
        return countdown.getUseTime();
    }

    public long getTimeRemaining() {
        return countdown.getTimeRemaining();
    }

    /**
     * The countdown closes first so no tick arrives mid-reset. The mode listener is removed before
     * closeAll, so no step finish calls stop. The outside listener is cleared last.
     */
    public void reSet() {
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
            currentMode.closeAll();
        }

        currentMode = null;

        setK2OnTimeChange(null);
    }

    @Override
    public void close() {
        reSet();
        unbind();
        super.close();
    }

    public void setK2OnTimeChange(K2OnTimeChange k2OnTimeChange) {
        this.k2OnTimeChange = k2OnTimeChange;
    }

    public interface K2OnTimeChange {
        void onModeTimeChange(long time);

        void onModeTimeFinish();

        void onTimeChange(long time);

        void onTimeFinish();
    }

    Countdown.OnTimeChange onTimeChange = new Countdown.OnTimeChange() {
        @Override
        public void onTimeChange(long time) {
            if (k2OnTimeChange != null) {
                k2OnTimeChange.onTimeChange(time);
            }
        }

        @Override
        public void onTimeFinish() {
            // When the total time ends, the mode's steps are closed with their listener already
            // removed. This way no step finish calls stop or reports a mode finish.
            if (currentMode != null) {
                currentMode.setOnModeTimeChange(null);
                currentMode.closeAll();
            }

            if (k2OnTimeChange != null) {
                k2OnTimeChange.onTimeFinish();
            }
        }
    };

    public boolean isTrusteeship() {
        return isTrusteeship;
    }

    public void setTrusteeship(boolean trusteeship) {
        isTrusteeship = trusteeship;
    }
}
