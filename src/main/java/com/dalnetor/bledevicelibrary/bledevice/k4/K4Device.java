/*
 * Drives a K4 unit over BLE through one eagerly created shared instance. Each control method wraps
 * one value byte, or a 4-byte count, into a write command through the inherited hardwareSetup and
 * sends it with bluWrite. isStart is not changed by start() or stop(); only setStart changes it. A
 * session length is fixed once by setMaltOrDeviceTime while the inherited run flag is false, which
 * builds a one-second DownTimer. startTime and stopTime then resume and pause that timer, and its
 * callbacks keep mRemainTime current.
 */
package com.dalnetor.bledevicelibrary.bledevice.k4;

import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DownTimer;

/**
 * K4 设备：频率、强度、发数与模式写给设备，运行状态以设备上报为准（setStart）
 */
public class K4Device extends DeviceBase {
    private static K4Device k4Device = new K4Device("K4");

    private boolean isStart = false;
    private DownTimer mDownTimer;
    //剩余时间 ms
    private long mRemainTime;

    public static K4Device getInstance() {
        return k4Device;
    }

    public K4Device(String deviceName) {
        // Commands are framed by a K4ExecuteCmd, and the crypto wrapper is built from K2's AES
        // parameters.
        super(deviceName, new HardwareSetup(new K4ExecuteCmd(), new AESPK(new AES(K2AESInfo.key, K2AESInfo.KEY_HEAD, K2AESInfo.IV_PARAMETER, K2AESInfo.IV_RANDOM_LENGTH))));
    }

    /**
     * 连接后读取固件版本
     */
    @Override
    public void initDevice() {
        // Sends a read request with no payload, using K2's firmwareVersion function code. The
        // command type comes from the shared K4ExecuteCmd instance, not from the one passed to
        // HardwareSetup.
        bluWrite(hardwareSetup.createCmd(null, K4ExecuteCmd.getInstance().cmdReadTypeGet(), K2ExecuteCmd.firmwareVersion));
    }

    private void write(byte[] data, byte function) {
        bluWrite(hardwareSetup.createCmd(data, K4ExecuteCmd.getInstance().cmdWriteTypeGet(), function));
    }

    /**
     * 模式：0 持续，1 四连发，2 八连发，3 十二连发
     */
    public void chooseMode(int mode) {
        // The int is narrowed to one byte without a range check, so values outside 0–255 wrap; for
        // example, 256 is sent as 0.
        write(new byte[]{(byte) mode}, K4ExecuteCmd.functionMode);
    }

    public void start() {
        write(new byte[]{1}, K4ExecuteCmd.functionRun);
    }

    public void stop() {
        write(new byte[]{0}, K4ExecuteCmd.functionRun);
    }

    /**
     * 停机（新协议）
     */
    public void stopJi() {
        write(K4ExecuteCmd.stopData, K4ExecuteCmd.functionStop);
    }

    /**
     * 强度 1~20
     */
    public void intensity(int strength) {
        write(new byte[]{(byte) strength}, K4ExecuteCmd.functionIntensity);
    }

    /**
     * 频率 1~16 Hz
     */
    public void frequency(int frequency) {
        write(new byte[]{(byte) frequency}, K4ExecuteCmd.functionFrequency);
    }

    /**
     * 本次可用发数，4 字节高位在前
     */
    public void handCount(int count) {
        write(DataChangeUtil.intToByteArray(count, 4), K4ExecuteCmd.functionHandCount);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * 本次理疗时长（秒），每次运行只设置一次，setRun(false) 后可再设置
     */
    public void setMaltOrDeviceTime(int time) {
        // The isRun guard turns later calls into no-ops until setRun(false) is called. The timer
        // is only built here; it starts counting when startTime is called.
        if (!isRun()) {
            setRun(true);
            // Converts seconds to milliseconds with a long multiply, so large inputs do not
            // overflow int: 90 s becomes 90000 ms.
            mRemainTime = time * 1000L;
            // Cancels any previous timer so its callbacks stop overwriting mRemainTime.
            if (mDownTimer != null) {
                mDownTimer.cancel();
            }
            mDownTimer = new DownTimer();
            mDownTimer.setTotalTimeK4(mRemainTime);
            mDownTimer.setIntervalTime(1000L);
            mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onInterval(long remainTime) {
                    mRemainTime = remainTime;
                }

                @Override
                public void onFinish() {
                    mRemainTime = 0;
                }
            });
        }
    }

    /**
     * 设备开始工作后计时
     */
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
}
