/*
 * Drives a K1 device over BLE through one shared instance: initDevice sends handshakes for both
 * hardware versions, then mode, start, power and stop calls turn ControlCmdK1 frames into bluWrite
 * calls. The isStart flag gates the flow, so power can only be set after start, and start and stop
 * each act only on a change of state. close and reSetDevice clear the cached mode and flags.
 * Version queries, MAC changes and firmware updates go through the HardwareSetup handed to the
 * base class.
 */
package com.dalnetor.bledevicelibrary.bledevice.k1;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.DownTimer;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class K1Device extends DeviceBase {
    private int modeType = -1;
    private int powerValue = -1;
    private boolean isStart = false;
    private ControlCmdK1 mControlCmdAbstract;
    private DownTimer mDownTimer;
    private StarListener starListener;
    private static K1Device k1Device = new K1Device("K1");
    private static String bleName;
    private boolean isRun;

    public static K1Device getInstance() {
        return k1Device;
    }

    public static void init(String name) {
        bleName = name;
    }

    public K1Device(String deviceType) {
        // HardwareSetup gets its own K1ExecuteHandshake, separate from the shared instance
        // ControlCmdK1 uses, plus AES built from K1AESInfo.
        super(deviceType, new HardwareSetup(new K1ExecuteHandshake(), new AESPK(new AES(K1AESInfo.key, K1AESInfo.KEY_HEAD, K1AESInfo.IV_PARAMETER, K1AESInfo.IV_RANDOM_LENGTH))));
        mControlCmdAbstract = new ControlCmdK1();
    }

    /**
     * 连接设备后初始化
     */
    @Override
    public void initDevice() {
        //同时发送K1新旧两个硬件版本的握手指令
        byte[] oldbytes = mControlCmdAbstract.handshakeOld();
        byte[] newbytes = mControlCmdAbstract.handshakeNew();
        // The two 10-byte handshakes go out as one 20-byte write, old version first, because the
        // hardware version is not yet known.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[oldbytes.length + newbytes.length]);
        buffer.put(oldbytes);
        buffer.put(newbytes);
        bluWrite(buffer.array());
    }

    //获取设备软件版本号
    @Override
    public void getSoftwareVersion() {
        bluWrite(hardwareSetup.createSoftwareVersionCmd());
    }

    @Override
    public void changeMac(String macName) {
        bluWrite(hardwareSetup.createMacCmd(macName));
    }

    /**
     * 握手
     */
    public void handshake() {
        bluWrite(mControlCmdAbstract.handshake());
    }

    /**
     * 设置频段
     */
    public void setFunctionMode(int modeType) {
        // Accepts 0 to 4; 0 is stored as given, but ControlCmdK1 sends it as mode 1.
        if (modeType > 4 || modeType < 0) {
            return;
        }
        this.modeType = modeType;
        bluWrite(mControlCmdAbstract.getFunctionMode(modeType));
    }

    /**
     * 设置功率
     */
    public void setPower(int progress) {
        // Power frames are refused with a toast until start has set isStart.
        if (!isStart) {
            ToastUtil.show("理疗开始后再调节能量");
            return;
        }
        if (progress < 0 || progress > 60) {
            return;
        }
        this.powerValue = progress;
        List<byte[]> bytelist = mControlCmdAbstract.getPower(progress);
        // Sends the three frames from getPower, sleeping 20 ms after each, which blocks the
        // calling thread for about 60 ms; an interrupt only cuts that pause short, and the next
        // frame still goes out.
        for (int i = 0; i < bytelist.size(); i++) {
            byte[] cmd = bytelist.get(i);
            try {
                bluWrite(cmd);
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public void start() {
        //启动设备，不开启功率，设备待机
        if (isStart) {
            return;
        }
        // The flag is set before the write, so a second call returns at once even if the first
        // write has not yet gone out.
        isStart = true;
        bluWrite(mControlCmdAbstract.start());
    }

    /**
     * 停机
     */
    public void stop() {
        if (!isStart) {
            return;
        }
        // Clearing isStart first makes later setPower calls refuse; the four stop frames are then
        // paced 20 ms apart, as in setPower.
        isStart = false;
        List<byte[]> list = mControlCmdAbstract.stop();
        for (int i =0;i<list.size();i++){
            byte[] cmd = list.get(i);
            try {
                bluWrite(cmd);
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean isRun() {
        return isRun;
    }

    @Override
    public void setRun(boolean run) {
        isRun = run;
    }

    /**
     * 开启多频单独防老
     */
    public void startAging() {
        bluWrite(mControlCmdAbstract.startAging());
    }

    /**
     * 停止多频单独防老
     */
    public void stopAging() {
        bluWrite(mControlCmdAbstract.stopAging());
    }


    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public int getPowerValue() {
        return powerValue;
    }


    private void startDownTimer(boolean StartOrStop) {
        // cancelTimer sets mDownTimer to null, so every call builds a fresh DownTimer and a
        // listener that captures this call's StartOrStop.
        cancelTimer();
        if (mDownTimer == null) {
            mDownTimer = new DownTimer();
            mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    // When the total time runs out, the device is marked stopped and the listener
                    // is told with false: stopDevice for a stop run, startDevice for a start run.
                    isStart = false;
                    cancelTimer();
                    if (starListener != null) {
                        if (StartOrStop) {
                            starListener.stopDevice(false);
                        } else {
                            starListener.startDevice(false);
                        }
                    }
                }

                @Override
                public void onInterval(long remainingTime) {
                    // Each interval resends stop when StartOrStop is true, or start otherwise;
                    // either one returns at once if isStart already matches its target state.
                    if (StartOrStop) {
                        stop();
                    } else {
                        start();
                    }
                }
            });

        }
        mDownTimer.setTotalTime(2000l);
        mDownTimer.setIntervalTime(500l);
        mDownTimer.start();
    }

    public void cancelTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }
    @Override
    public void close() {
        // Clears mode, power and both flags before the base class closes, so after a reconnect
        // these read -1 and not started.
        this.modeType = -1;
        this.powerValue = -1;
        this.isStart = false;
        this.isRun = false;
        super.close();
    }

    public void reSetDevice(){
        // Unlike close, this keeps powerValue and the connection, but drops the listener and any
        // running timer.
        this.modeType = -1;
        this.isStart = false;
        setRun(false);
        starListener = null;
        cancelTimer();
    }

    @Override
    public String getSwVersion() {
        return hardwareSetup.getSwVersion();
    }

    @Override
    public void updateDevice(String filepath) {
        // The listener is set before the upgrade starts, so each frame HardwareSetup produces is
        // written straight away; delaytime is not used here.
        hardwareSetup.setHardwareUpdateListener(new HardwareSetup.HardwareUpdateListener() {
            @Override
            public void onuSoftwareVersionUpgrading(int delaytime, byte[] cmd) {
                bluWrite(cmd);
            }
        });
        hardwareSetup.setHardwareUpgrades();
        hardwareSetup.updateFirmware(filepath);
    }

    public interface StarListener {
        void startDevice(boolean isDeviceBack);

        void stopDevice(boolean isDeviceBack);
    }

    public StarListener getStarListener() {
        return starListener;
    }

    public void setStarListener(StarListener starListener) {
        this.starListener = starListener;
    }
}
