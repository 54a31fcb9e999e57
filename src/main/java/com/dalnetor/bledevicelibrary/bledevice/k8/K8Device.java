/*
 * Controls a K8 unit through one shared instance. Handle selection, handle-count reset, power and
 * run/stop each become one write command built by hardwareSetup and sent with bluWrite; reads of
 * the firmware version, handle counts and device time send a read command with no payload. start()
 * and stop() set isStart themselves, and sendTimeToDevice and getDeviceTime do nothing unless
 * isStart is true. For session timing, setMaltOrDeviceTime records the start time and builds a
 * DownTimer once per run. startTime and stopTime resume and pause it, and its callbacks update
 * mRemainTime and forward to the TimeChangeListener.
 */
package com.dalnetor.bledevicelibrary.bledevice.k8;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DownTimer;
import com.dalnetor.bledevicelibrary.utils.TimeUtil;

/**
 * K8 设备：浅层/深层两个手柄、能量、运行计时（与 K3 相同的倒计时方式）
 */
public class K8Device extends DeviceBase {

    /**
     * Session timing callbacks. intervalTime receives the remaining ms on each tick. finishTime
     * receives the whole seconds elapsed since setMaltOrDeviceTime, together with mUseTime.
     */
    public interface TimeChangeListener {
        void finishTime(int time, int reuseTime);

        void intervalTime(long time);
    }

    private static K8Device k8Device = new K8Device("K8");

    private TimeChangeListener mTimeChangeListener;
    private String functionName = "";
    private boolean isStart;
    /**
     * Stays -1 until setPower accepts a value.
     */
    private int powerValue = -1;
    private int mUseTime;
    private long mRemainTime;
    private long mStartTime;
    private DownTimer mDownTimer;

    public static K8Device getInstance() {
        return k8Device;
    }

    public K8Device(String deviceName) {
        super(deviceName, new HardwareSetup(new K8ExecuteCmd(), new AESPK(new AES(K2AESInfo.key, K2AESInfo.KEY_HEAD, K2AESInfo.IV_PARAMETER, K2AESInfo.IV_RANDOM_LENGTH))));
    }

    private K8ExecuteCmd cmd() {
        return K8ExecuteCmd.getInstance();
    }

    /**
     * 连接后读取固件版本
     */
    @Override
    public void initDevice() {
        bluWrite(hardwareSetup.createCmd(null, cmd().cmdReadTypeGet(), K2ExecuteCmd.firmwareVersion));
    }

    /**
     * 读取两个手柄已用次数
     */
    public void getHandleCount() {
        bluWrite(hardwareSetup.createCmd(null, cmd().cmdReadTypeGet(), K8ExecuteCmd.functionHandleCount));
    }

    /**
     * Any position other than 0 maps to the deep handle; callers check that the position is 0 or 1
     * before calling this.
     */
    private static byte handle(int position) {
        return position == 0 ? K8ExecuteCmd.handleShallow : K8ExecuteCmd.handleDeep;
    }

    /**
     * 选择手柄：0 浅层，1 深层
     */
    public void setFunction(int position) {
        // An out-of-range position returns silently, leaving functionName unchanged and sending
        // nothing.
        if (position < 0 || position > 1) {
            return;
        }
        functionName = position == 0 ? "浅层" : "深层";
        bluWrite(hardwareSetup.createCmd(handle(position), cmd().cmdWriteTypeGet(), K8ExecuteCmd.functionHandle));
    }

    /**
     * 手柄次数清零：0 浅层，1 深层
     */
    public void resetHandle(int position) {
        if (position < 0 || position > 1) {
            return;
        }
        bluWrite(hardwareSetup.createCmd(handle(position), cmd().cmdWriteTypeGet(), K8ExecuteCmd.functionHandleReset));
    }

    public void resetShallowCount() {
        resetHandle(0);
    }

    public void resetDeepCount() {
        resetHandle(1);
    }

    /**
     * 能量 0~80
     */
    public void setPower(int power) {
        if (power < 0 || power > 80) {
            return;
        }
        powerValue = power;
        // Because power is already limited to 0–80, the byte cast keeps the exact value.
        bluWrite(hardwareSetup.createCmd((byte) power, cmd().cmdWriteTypeGet(), K8ExecuteCmd.functionPower));
    }

    public int getPowerValue() {
        return powerValue;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void start() {
        isStart = true;
        bluWrite(hardwareSetup.createCmd((byte) 1, cmd().cmdWriteTypeGet(), K8ExecuteCmd.functionRun));
    }

    public void stop() {
        isStart = false;
        bluWrite(hardwareSetup.createCmd((byte) 0, cmd().cmdWriteTypeGet(), K8ExecuteCmd.functionRun));
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * Clears the run flag so the next setMaltOrDeviceTime can start a new session. The existing
     * timer is not cancelled here; it is replaced when initCountDown runs.
     */
    public void reSetDevice() {
        functionName = "";
        isStart = false;
        setRun(false);
    }

    /**
     * 本次理疗时长（秒），每次运行只设置一次，setRun(false) 后可再设置
     */
    public void setMaltOrDeviceTime(long time) {
        if (!isRun()) {
            setRun(true);
            mStartTime = System.currentTimeMillis();
            // For example, 1800 s becomes 1,800,000 ms; time is a long, so the multiply does not
            // overflow.
            mRemainTime = time * 1000;
            initCountDown();
        }
    }

    private void initCountDown() {
        if (mDownTimer != null) {
            // Cancels the old timer before replacing it, so only one timer feeds mRemainTime and
            // the listener.
            mDownTimer.cancel();
        }
        mDownTimer = new DownTimer();
        mDownTimer.setTotalTimeK4(mRemainTime);
        mDownTimer.setIntervalTime(1000L);
        mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                mRemainTime = remainTime;
                if (mTimeChangeListener != null) {
                    mTimeChangeListener.intervalTime(remainTime);
                }
            }

            @Override
            public void onFinish() {
                mRemainTime = 0;
                if (mTimeChangeListener != null) {
                    // The elapsed time is wall-clock time since setMaltOrDeviceTime, so paused
                    // time is included. A session started 30 minutes earlier reports 1800.
                    mTimeChangeListener.finishTime((int) ((System.currentTimeMillis() - mStartTime) / 1000), mUseTime);
                }
            }
        });
    }

    public void startTime() {
        if (mDownTimer != null) {
            mDownTimer.resume();
        }
    }

    public void stopTime() {
        if (mDownTimer != null) {
            mDownTimer.pause();
        }
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    /**
     * isConnect is inherited. Pausing the timer, instead of cancelling it, keeps the remaining
     * time so startTime can resume it.
     */
    public void deviceDisConnected() {
        isStart = false;
        isConnect = false;
        stopTime();
    }

    /**
     * 把剩余时间交给设备计时
     */
    public void sendTimeToDevice() {
        if (isStart) {
            // TimeUtil turns the remaining ms into the hour, minute and second bytes that
            // functionTime expects, and the command is sent with the modify command type.
            bluWrite(hardwareSetup.createCmd(TimeUtil.timeToByteArray(mRemainTime), cmd().cmdModifyTypeGet(), K8ExecuteCmd.functionTime));
        }
    }

    /**
     * 读取设备上的剩余时间
     */
    public void getDeviceTime() {
        if (isStart) {
            bluWrite(hardwareSetup.createCmd(null, cmd().cmdReadTypeGet(), K8ExecuteCmd.functionTime));
        }
    }

    public void setTimeChangeListener(TimeChangeListener timeChangeListener) {
        mTimeChangeListener = timeChangeListener;
    }
}
