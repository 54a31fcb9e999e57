/*
 * Drives a firmware upgrade through the YModem transfer class. updateFirmware stores the settings
 * bytes with YModemUtil, builds a YModem for the file with a callback and starts it. Each packet
 * YModem produces reaches the listener with the latest progress figure. The device's raw replies
 * must be passed to updateCmdParsing(byte[]) for the transfer to continue, and YModem's success or
 * failure is forwarded to the listener.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.ymodemupdate;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareUpgrades;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareUpgradesListener;
import com.dalnetor.bledevicelibrary.bledevice.ymodemupdate.YModem;
import com.dalnetor.bledevicelibrary.bledevice.ymodemupdate.YModemListener;
import com.dalnetor.bledevicelibrary.bledevice.ymodemupdate.YModemUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.io.File;

public class HardwareYmodemUpgrades implements HardwareUpgrades {
    private YModem ymodem;
    private HardwareUpgradesListener hardwareUpgradesListener;
    private byte[] currentData;
    /**
     * Percentage from the latest onProgress call; 0 until the first one arrives.
     */
    private int progress;

    @Override
    public void updateFirmware(String mFilePath, byte[] setting) {
        YModemUtil.setYModelHello(setting);
        File file = new File(mFilePath);
        ymodem = new YModem.Builder()
                .filePath(mFilePath)
                .fileName(file.getName())
                .checkMd5("")
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] data) {
                        Logger.e("升级数据：" + HexUtil.encodeHexStr(data));
                        // The progress sent with this packet comes from the previous onProgress
                        // call, not from this packet.
                        currentData = data;
                        if (hardwareUpgradesListener != null) {
                            hardwareUpgradesListener.onuSoftwareVersionUpgrading(progress, currentData);
                        }
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        Logger.e("升级数据进度：" + "currentSent=" + currentSent + " total=" + total);
                        // For example, 512 sent of 2048 gives 0.25 * 100 = 25.
                        progress = (int) (((currentSent * 1.0) / total) * 100);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.e("升级数据状态：" + "onSuccess");
                        if (hardwareUpgradesListener != null) {
                            hardwareUpgradesListener.onuSoftwareVersionUpdateComplete(progress);
                        }
                    }

                    @Override
                    public void onFailed(String reason) {
                        Logger.e("升级数据状态：" + reason);
                        if (hardwareUpgradesListener != null) {
                            hardwareUpgradesListener.onuSoftwareVersionUpdateError(reason);
                        }
                    }
                })
                .build();
        ymodem.start();
    }


    @Override
    public void updateCmdParsing(BleReceiveData mByteData) {

    }

    @Override
    public void updateCmdParsing(byte[] mByteData) {
        // ymodem is created only in updateFirmware, so replies must not arrive before that call.
        ymodem.onReceiveData(mByteData);

    }

    @Override
    public void reSet() {
        if (ymodem != null) {
            // Stops the transfer but keeps the listener, unlike the AES driver's reset.
            ymodem.stop();
        }
    }

    @Override
    public void setHardwareUpgradesListener(HardwareUpgradesListener updateHardwareAESSoftwareListener) {
        this.hardwareUpgradesListener = updateHardwareAESSoftwareListener;
    }

    @Override
    public void errorRepeatWrite() {

    }

    @Override
    public boolean isUpdate() {
        // This driver keeps no upgrade flag, so the answer is always false and setUpdate below
        // does nothing.
        return false;
    }

    @Override
    public void setUpdate(boolean updates) {

    }
}
