/*
 * Drives one K3 device over Bluetooth and tracks its session state. Public methods turn actions
 * into frames from ControlCmdK3, K3ExecuteHandshake or the inherited hardwareSetup and send them
 * with bluWrite. The isStart flag gates power changes and the time commands: start and stop set
 * it, while disconnect and reset clear it. A countdown built by setMaltOrDeviceTime reports each
 * tick and the finish to a TimeChangeListener and keeps mRemainTime current for sendTimeToDevice.
 * Both close and reSetDevice clear session fields, but only close also clears powerValue.
 */
package com.dalnetor.bledevicelibrary.bledevice.k3;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k1.K1AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DownTimer;
import com.dalnetor.bledevicelibrary.utils.TimeUtil;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class K3Device extends DeviceBase {

    private static String bleName;

    /**
     * Callbacks for the countdown. intervalTime receives the remaining time at each one-second
     * tick. finishTime receives the whole seconds since the session began, together with mUseTime.
     */
    public interface TimeChangeListener {
        void finishTime(int time, int reuseTime);

        void intervalTime(long time);
    }

    private static K3Device k3Device = new K3Device("K3");

    /**
     * Encryption is built from the K1AESInfo values with 8 as the last argument. The HardwareSetup
     * gets its own K3ExecuteHandshake, separate from K3ExecuteHandshake.getInstance().
     */
    public K3Device(String deviceName) {
        super(deviceName, new HardwareSetup(new K3ExecuteHandshake(), new AESPK(new AES(K1AESInfo.key, K1AESInfo.KEY_HEAD, K1AESInfo.IV_PARAMETER, 8))));
    }

    public static K3Device getInstance() {
        return k3Device;
    }

    public static void init(String name) {
        bleName = name;
    }

    private TimeChangeListener mTimeChangeListener;

    private String functionName = "护理";
    private boolean isRun;
    private boolean isStart;
    private int modeType = -1;
    private int mUseTime;
    private long mRemainTime;
    private long mStartTime;

    private int powerValue = -1;

    public int getModeType() {
        return this.modeType;
    }

    public void setModeType(int type) {
        this.modeType = type;
    }

    public int getPowerValue() {
        return this.powerValue;
    }

    @Override
    public void close() {
        modeType = -1;
        powerValue = -1;
        isStart = false;
        isRun = false;
        super.close();
    }

    /**
     * Unlike close, this keeps powerValue and the connection, and clears the run flag through
     * setRun.
     */
    public void reSetDevice() {
        modeType = -1;
        isStart = false;
        setRun(false);
    }

    private DownTimer mDownTimer;

    private ControlCmdK3 mControlCmdAbstract = new ControlCmdK3();

    @Override
    public void initDevice() {
        // Both handshake framings are concatenated into one buffer, old first, and sent in a
        // single write.
        byte[] oldCmd = mControlCmdAbstract.handshakeOld();
        byte[] newCmd = mControlCmdAbstract.handshakeNew();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[oldCmd.length + newCmd.length]);
        buffer.put(oldCmd);
        buffer.put(newCmd);
        bluWrite(buffer.array());
    }

    @Override
    public void getSoftwareVersion() {
        bluWrite(hardwareSetup.createSoftwareVersionCmd());
    }

    @Override
    public void changeMac(String s) {
        bluWrite(hardwareSetup.createMacCmd(s));
    }

    public void handshake() {
        bluWrite(mControlCmdAbstract.handshake());
    }

    /**
     * functionName changes only for 0 or 1. The value itself goes to getMode, which sends anything
     * other than 1 or 2 as 1.
     */
    public void setFunctionMode(int value) {
        if (value == 0) {
            functionName = "护理";
        } else if (value == 1) functionName = "消毒";

        bluWrite(mControlCmdAbstract.getMode(value));
    }

    public void setVacuum(int value) {
        bluWrite(mControlCmdAbstract.getVacuum(value));
    }

    /**
     * Only 0 to 4 are accepted; outside that range nothing is sent and modeType keeps its value. A
     * 0 is stored as 0, but getFunctionMode sends it as 1.
     */
    public void setTrafficFunctionMode(int trafficModetype) {
        if (trafficModetype >= 0 && trafficModetype <= 4) {
            setModeType(trafficModetype);
            bluWrite(mControlCmdAbstract.getFunctionMode(trafficModetype));
        }
    }

    /**
     * Refused with a toast until start has set isStart. Values outside 0 to 60 are dropped
     * silently and powerValue stays unchanged. Otherwise each frame from getPower is written
     * separately, in list order.
     */
    public void setPower(int value) {
        if (!isStart) {
            ToastUtil.show("理疗开始后再调节能量");
            return;
        }
        if (value >= 0 && value <= 60) {
            powerValue = value;
            List<byte[]> cmdList = mControlCmdAbstract.getPower(value);
            for (byte[] cmd : cmdList) {
                bluWrite(cmd);
            }
        }
    }

    public void getWater() {
        // Uses the handshake command type with function 0x04 and no data.
        bluWrite(K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().cmdHandshakeGet(), K3ExecuteHandshake.cmd_04, null));
    }

    public void start() {
        isStart = true;
        bluWrite(mControlCmdAbstract.start());
    }

    public void stop() {
        isStart = false;
        bluWrite(mControlCmdAbstract.stop());
    }

    public void startAging() {
        bluWrite(mControlCmdAbstract.startAging());
    }

    public void stopAging() {
        bluWrite(mControlCmdAbstract.stopAging());
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void cancelTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }

    private void initCountDown() {
        // Any existing timer is cancelled first, so a second call replaces the countdown rather
        // than running two.
        cancelTimer();
        if (mDownTimer == null) {
            mDownTimer = new DownTimer();
            mDownTimer.setTotalTimeK4(mRemainTime);
            mDownTimer.setIntervalTime(1000L);
            mDownTimer.setTimerLiener(new DownTimer.TimeListener() {

                @Override
                public void onInterval(long remainTime) {
                    // Keeping mRemainTime current lets sendTimeToDevice send the time left at the
                    // last tick.
                    mRemainTime = remainTime;
                    if (mTimeChangeListener != null)
                        mTimeChangeListener.intervalTime(remainTime);
                }

                @Override
                public void onFinish() {
                    if (mTimeChangeListener != null)
                        mTimeChangeListener.finishTime((int) (System.currentTimeMillis() - mStartTime) / 1000, mUseTime);
                }
            });
        }
    }

    /**
     * startTime and stopTime resume and pause the countdown. Both do nothing until
     * setMaltOrDeviceTime has built one.
     */
    public void startTime() {
        if (mDownTimer != null)
            mDownTimer.resume();
    }

    public void stopTime() {
        if (mDownTimer != null)
            mDownTimer.pause();
    }

    /**
     * isRun and the timer are kept, with the timer only paused. A later setMaltOrDeviceTime
     * therefore does not rebuild the countdown, and startTime can resume it.
     */
    public void deviceDisConnected() {
        isStart = false;
        isConnect = false;
        stopTime();
    }

    public void sendTimeToDevice() {
        if (isStart) {
            // Sent only while started. The remaining time is cast to int before TimeUtil converts
            // it.
            bluWrite(hardwareSetup.createCmd(TimeUtil.timeToByteArray((int) mRemainTime), new int[]{K8ExecuteCmd.getInstance().cmdModifyTypeGet(), -128}));
        }
    }

    public void getDeviceTime() {
        if (isStart) {
            bluWrite(hardwareSetup.createCmd(null, new int[]{K8ExecuteCmd.getInstance().cmdReadTypeGet(), -128}));
        }
    }

    public int getUseTotalTime() {
        // The long millisecond difference is cast to int before the division by 1000.
        return (int) (System.currentTimeMillis() - mStartTime) / 1000;
    }

    public int getUseTime() {
        return mUseTime;
    }

    @Override
    public boolean isRun() {
        return isRun;
    }

    @Override
    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }

    public void setMaltOrDeviceTime(long time) {
        // Only a call made while not running takes effect. It records the start time, stores time
        // × 1000 as the remaining time (60 gives 60000) and builds the countdown. Later calls are
        // ignored until setRun(false), reSetDevice or close clears isRun.
        if (!isRun()) {
            isRun = true;
            mStartTime = System.currentTimeMillis();
            mRemainTime = (long) (time * 1000);
            initCountDown();
        }
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    public String getSwVersion() {
        return hardwareSetup.getSwVersion();
    }

    @Override
    public void updateDevice(String filepath) {
        // Registered before the upgrade begins. Every block the listener reports is written to the
        // device unchanged, and the index is not used.
        hardwareSetup.setHardwareUpdateListener(new HardwareSetup.HardwareUpdateListener() {
            @Override
            public void onuSoftwareVersionUpgrading(int index, byte[] bytes) {
                bluWrite(bytes);
            }
        });

        hardwareSetup.setHardwareUpgrades();
        hardwareSetup.updateFirmware(filepath);
    }

    public TimeChangeListener getTimeChangeListener() {
        return mTimeChangeListener;
    }

    public void setTimeChangeListener(TimeChangeListener timeChangeListener) {
        mTimeChangeListener = timeChangeListener;
    }
}
