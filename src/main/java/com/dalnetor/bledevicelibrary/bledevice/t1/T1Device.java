/*
 * Drives one BLE therapy device on top of DeviceBase. It keeps the chosen mode, power level and
 * started flag locally and turns each user action into command bytes from the current
 * ControlCmdAbstract, which bluWrite then sends. Two static instances exist, and setDeviceType
 * chooses which one getInstance returns. Each instance starts on the non-old command set; when
 * initDevice sees no device ID reply within 800 ms, it swaps itself to the old set and tells the
 * ModifyHardwareSetupListener. A Countdown tracks the remaining session time and forwards its
 * ticks to the T1OnTimeChange listener, and StarListener hears start or stop failures when the
 * retry timer runs out.
 */
package com.dalnetor.bledevicelibrary.bledevice.t1;

import android.os.Handler;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.DownTimer;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class T1Device extends DeviceBase {
    /**
     * -1 means no mode has been chosen; start refuses to send anything until setFunctionMode or
     * setModeType sets a value.
     */
    private int modeType = -1;
    /**
     * Stays -1 until a mode is set or stop runs. setFunctionMode, stop and disDeviceRestData reset
     * it to 0, and the power setters only move it within 0 to 60.
     */
    private int powerValue = -1;
    /**
     * Set from outside only through setStart. It gates power changes, decides what setRelay sends
     * and allows startTime.
     */
    private boolean isStart = false;
    /**
     * Set by the deviceIdReply callback. While it is false, initDevice's delayed check falls back
     * to the old command set and the handshake methods still write.
     */
    private boolean isReturnId = false;
    /**
     * Replaced by setControlCmd; every command byte array this class sends comes from it, apart
     * from the software-version command and the zero padding in statusAndVersion.
     */
    private ControlCmdAbstract mControlCmdAbstract;

    public T1Device(String name) {
        // The constructor passes only the AESPK to HardwareSetup, while setControlCmd also passes
        // an ExecuteCmd. The ControlCmdSog built next reads the same hardwareSetup field.
        super(name, new HardwareSetup(new AESPK(new AES(T1AESInfo.key, T1AESInfo.KEY_HEAD, T1AESInfo.IV_PARAMETER, 8))));
        mControlCmdAbstract = new ControlCmdSog(hardwareSetup);

        setInitCommandListener();
    }

    /**
     * Both instances are created during class initialization, one per supported name, and
     * getInstance chooses between them.
     */
    private static T1Device T1Device = new T1Device("T1");
    private static T1Device S3Device = new T1Device("S3");
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, which
     * here is the thread that first initializes the class, so initDevice's delayed check runs on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * Empty by default, and getInstance treats the empty value like "T1".
     */
    private static String deviceType = "";

    /**
     * Any value other than "S3", including the empty default, returns the T1 instance.
     */
    public static T1Device getInstance() {
        switch (deviceType) {
            case "S3":
                return S3Device;
            case "T1":
            default:
                return T1Device;
        }
    }

    /**
     * Clears any previous listener before registering the one that records the device ID reply. It
     * is called from the constructor and after every setControlCmd.
     */
    private void setInitCommandListener() {
        setDeviceCommandListener(null);
        setDeviceCommandListener(new HardwareSetup.DeviceCommandListener() {
            @Override
            public void deviceIdReply() {
                Logger.e("======>>", "deviceIdReply: ");
                isReturnId = true;
            }
        });
    }

    /**
     * Switching type also resets the newly selected instance to the non-old command set, so an
     * earlier fallback to the old set on that instance is undone.
     */
    public static void setDeviceType(String type) {
        deviceType = type;
        getInstance().setControlCmd(false);
    }

    @Override
    public void initDevice() {
        // Cleared before super.initDevice so that only a reply arriving from this point on counts
        // for this attempt.
        isReturnId = false;
        super.initDevice();
        // If no deviceIdReply has arrived after 800 ms, the device is treated as old: the command
        // set is swapped and the listener, if any, is told.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isReturnId) {
                    setControlCmd(true);
                    if (modifyHardwareSetupListener != null) {
                        modifyHardwareSetupListener.modify();
                    }
                }
            }
        }, 800);
    }

    /**
     * 旧握手与新握手命令合并为一次写入
     */
    public void handshake() {
        // Skipped once the device ID reply has arrived. The buffer is sized to exactly the two
        // commands' lengths, with the old handshake bytes first and the new ones after, all sent
        // in one write.
        if (!isReturnId) {
            byte[] old = mControlCmdAbstract.handshakeOld();
            byte[] newCmd = mControlCmdAbstract.handshakeNew();
            ByteBuffer allocate = ByteBuffer.wrap(new byte[old.length + newCmd.length]);
            allocate.put(old);
            allocate.put(newCmd);
            bluWrite(allocate.array());
        }
    }

    /**
     * Sends the single handshake of the current command set, under the same isReturnId guard.
     */
    public void handshakeMi() {
        if (!isReturnId) {
            bluWrite(mControlCmdAbstract.handshake());
        }
    }

    /**
     * Accepts 0 to 4 and ignores other values without writing. Choosing a mode resets the stored
     * power to 0 before the mode command is sent.
     */
    public void setFunctionMode(int modeType) {
        if (modeType < 0) return;
        if (modeType > 4) return;
        this.modeType = modeType;
        powerValue = 0;
        bluWrite(mControlCmdAbstract.getFunctionMode(modeType));
    }

    /**
     * Maps modes 1 to 4 to display labels; any other value, including -1 for no mode, gives an
     * empty string. For example, after setFunctionMode(3) it returns the 496Hz-1116Hz label.
     */
    public String getModeTypeName() {
        String str = "";
        switch (getModeType()) {
            case T1ExecuteHandshake.function1645HZ:
                str = "亮肤白(1645Hz)";
                break;
            case T1ExecuteHandshake.function1157HZ1645HZ:
                str = "匀净白(1157Hz-1645Hz)";
                break;
            case T1ExecuteHandshake.function496HZ1116HZ:
                str = "嫩肤白(496Hz-1116Hz)";
                break;
            case T1ExecuteHandshake.function496HZ1645HZ:
                str = "光感白(496Hz-1645Hz)";
                break;
        }
        return str;
    }

    /**
     * Ignored with a toast unless isStart is true, and values outside 0 to 60 are dropped
     * silently. The returned commands are written back to back with no pause, unlike the stepping
     * overload.
     */
    public void setPower(int power) {
        if (!isStart) {
            ToastUtil.show("理疗开始后再调节能量");
            return;
        }
        if (power < 0) return;
        if (power > 60) return;
        powerValue = power;
        List<byte[]> list = mControlCmdAbstract.getPower(powerValue);
        for (byte[] bytes : list) {
            bluWrite(bytes);
        }
    }

    /**
     * Steps the stored power by one within 0 to 60: at 60 an up step does nothing, and from -1 an
     * up step gives 0. Writes are spaced 20 ms apart with Thread.sleep, which blocks the calling
     * thread for about 20 ms per command.
     */
    public void setPower(boolean up) {
        if (!isStart) {
            ToastUtil.show("理疗开始后再调节能量");
            return;
        }
        if (up) {
            if (powerValue >= 60) return;
            powerValue++;
        } else {
            if (powerValue <= 0) return;
            powerValue--;
        }
        List<byte[]> list = mControlCmdAbstract.getPower(powerValue);
        for (int i = 0; i < list.size(); i++) {
            byte[] bytes = list.get(i);
            try {
                bluWrite(bytes);
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only checks that a mode was chosen. It does not set isStart, which callers set through
     * setStart.
     */
    public void start() {
        if (modeType == -1) {
            ToastUtil.newToast("请选择模式");
            return;
        }
        bluWrite(mControlCmdAbstract.start());
    }

    private DownTimer mDownTimer;

    /**
     * Because cancelTimer nulls mDownTimer first, each call builds a new DownTimer and listener
     * that capture this call's isStop. The timer runs 2000 ms with 500 ms ticks. Ticks reporting
     * more than 1500 ms left are skipped, later ones resend the start or stop commands, and on
     * finish the StarListener hears stopDevice(false) or startDevice(false).
     */
    private void startDownTimer(boolean isStop) {
        cancelTimer();
        if (mDownTimer == null) {
            mDownTimer = new DownTimer();
            mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    cancelTimer();
                    if (starListener != null) {
                        if (isStop) {
                            starListener.stopDevice(false);
                        } else {
                            starListener.startDevice(false);
                        }
                    }
                }

                @Override
                public void onInterval(long msUntilFinished) {
                    if (msUntilFinished > 1500) {
                        return;
                    }
                    if (isStop) {
                        stopOverTime();
                    } else {
                        startOverTime();
                    }
                }
            });
        }
        mDownTimer.setTotalTime(2 * 1000);
        mDownTimer.setIntervalTime(500);
        mDownTimer.start();
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the timer and drops the reference.
     */
    public void cancelTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }

    /**
     * Resends the stop commands without the power reset and the 20 ms spacing that stop() applies.
     */
    private void stopOverTime() {
        List<byte[]> list = mControlCmdAbstract.stop();
        for (byte[] bytes : list) {
            bluWrite(bytes);
        }
    }

    private void startOverTime() {
        bluWrite(mControlCmdAbstract.start());
    }

    /**
     * Resets the stored power to 0 before sending, then writes each stop command 20 ms apart on
     * the calling thread.
     */
    public void stop() {
        powerValue = 0;
        List<byte[]> list = mControlCmdAbstract.stop();
        for (int i = 0; i < list.size(); i++) {
            byte[] bytes = list.get(i);
            try {
                bluWrite(bytes);
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the relay when started and closes it otherwise, going only by the local isStart flag.
     */
    public void setRelay() {
        if (isStart) {
            bluWrite(mControlCmdAbstract.startRelay());
        } else {
            bluWrite(mControlCmdAbstract.closeRelay());
        }
    }

    /**
     * Sends a single write made of the status query, ten zero bytes, and then the software-version
     * command built by hardwareSetup.
     */
    public void statusAndVersion() {
        byte[] bytes1 = mControlCmdAbstract.appStatus();
        byte[] bytes2 = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] bytes3 = hardwareSetup.createSoftwareVersionCmd();
        byte[] all = ControlCmdSog.concatAll(bytes1, bytes2, bytes3);
        bluWrite(all);
    }

    /**
     * 查询机器当前状态
     */
    public void appStatus() {
        bluWrite(mControlCmdAbstract.appStatus());
    }

    /**
     * The time bytes are handed to the command set unchanged.
     */
    public void setTime(byte[] time) {
        bluWrite(mControlCmdAbstract.setTime(time));
    }

    public void startAging() {
        bluWrite(mControlCmdAbstract.startAging());
    }

    public void stopAging() {
        bluWrite(mControlCmdAbstract.stopAging());
    }

    /**
     * Reads and writes the isRun field inherited from DeviceBase.
     */
    @Override
    public boolean isRun() {
        return isRun;
    }

    @Override
    public void setRun(boolean run) {
        isRun = run;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Only records the flag; no command is sent.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public int getModeType() {
        return modeType;
    }

    public int getPowerValue() {
        return powerValue;
    }

    /**
     * Sets the mode without the range check, power reset or write that setFunctionMode performs.
     */
    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    @Override
    public void close() {
        // Drops the start listener after the base class has closed.
        super.close();
        starListener = null;
    }

    /**
     * Returns the local session state to its initial values, except powerValue and the command
     * set. The countdown is closed and any retry timer is cancelled.
     */
    public void reSetDevice() {
        countdown.close();
        modeType = -1;
        isStart = false;
        setRun(false);
        starListener = null;
        cancelTimer();
    }

    /**
     * Resets power, stops the countdown, clears isStart, returns to the non-old command set and
     * clears isReturnId, so the next handshake call writes again.
     */
    public void disDeviceRestData() {
        powerValue = 0;
        stopTime();
        setStart(false);
        setControlCmd(false);
        isReturnId = false;
    }

    @Override
    public String getSwVersion() {
        return hardwareSetup.getSwVersion();
    }

    @Override
    public String getHwVersion() {
        return hardwareSetup.getHwVersion();
    }

    //============================时间=====================================
    private Countdown countdown = new Countdown();

    public long getTimeRemaining() {
        return countdown.getTimeRemaining();
    }

    /**
     * Starts the countdown only while isStart is true.
     */
    public void startTime() {
        if (isStart()) {
            if (countdown != null) {
                countdown.startTime();
            }
        }
    }

    public void stopTime() {
        if (countdown != null) {
            countdown.stopTime();
        }
    }

    /**
     * Only acts while the countdown is stopped: it stores the remaining time, attaches the relay
     * listener and reports the value at once. Calls made while the countdown is running are
     * ignored.
     */
    public void setRunTime(int remaining) {
        if (!countdown.isRun()) {
            countdown.setTimeRemaining(remaining);
            countdown.setOnTimeChange(onTimeChange);
            if (mT1OnTimeChange != null) {
                mT1OnTimeChange.onTimeChange(remaining);
            }
        }
    }

    /**
     * Relays countdown ticks and the finish event to the T1OnTimeChange listener when one is set.
     */
    Countdown.OnTimeChange onTimeChange = new Countdown.OnTimeChange() {
        @Override
        public void onTimeChange(long remaining) {
            if (mT1OnTimeChange != null) {
                mT1OnTimeChange.onTimeChange(remaining);
            }
        }

        @Override
        public void onTimeFinish() {
            if (mT1OnTimeChange != null) {
                mT1OnTimeChange.onTimeFinish();
            }
        }
    };

    //============================接口=======================================
    private StarListener starListener;

    public StarListener getStarListener() {
        return starListener;
    }

    public void setStarListener(StarListener starListener) {
        this.starListener = starListener;
    }

    /**
     * The retry timer's finish calls these with false.
     */
    public interface StarListener {
        void startDevice(boolean isSuccess);

        void stopDevice(boolean isSuccess);
    }

    private T1OnTimeChange mT1OnTimeChange;

    public interface T1OnTimeChange {
        void onTimeChange(long timeRemaining);

        void onTimeFinish();

        void onModeTimeChange(long timeRemaining);

        void onModeTimeFinish();
    }

    public void setT1OnTimeChange(T1OnTimeChange t1OnTimeChange) {
        mT1OnTimeChange = t1OnTimeChange;
    }

    /**
     * true installs T1OldExecuteHandshake with ControlCmdSogOld; false installs T1ExecuteHandshake
     * with a ControlCmdSog built on hardwareSetup. Both use the same AES parameters, and the
     * ID-reply listener is registered again afterwards.
     */
    public void setControlCmd(boolean isOld) {
        if (isOld) {
            setSuperHardwareSetup(new HardwareSetup(new T1OldExecuteHandshake(), new AESPK(new AES(T1AESInfo.key, T1AESInfo.KEY_HEAD, T1AESInfo.IV_PARAMETER, 8))));
            mControlCmdAbstract = new ControlCmdSogOld();
        } else {
            setSuperHardwareSetup(new HardwareSetup(new T1ExecuteHandshake(), new AESPK(new AES(T1AESInfo.key, T1AESInfo.KEY_HEAD, T1AESInfo.IV_PARAMETER, 8))));
            mControlCmdAbstract = new ControlCmdSog(hardwareSetup);
        }
        setInitCommandListener();
    }

    /**
     * Told after each initDevice whose 800 ms check found no ID reply and switched to the old
     * command set.
     */
    private ModifyHardwareSetupListener modifyHardwareSetupListener;

    public void setModifyHardwareSetupListener(ModifyHardwareSetupListener listener) {
        this.modifyHardwareSetupListener = listener;
    }

    public interface ModifyHardwareSetupListener {
        void modify();
    }

}
