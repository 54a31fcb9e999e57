/*
 * Common contract for firmware upgrade drivers: start from a file and settings, feed device
 * replies through an updateCmdParsing overload, resend on error, reset, and report through a
 * listener.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup;

import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;

/**
 * 设备底层固件升级接口
 */

public interface HardwareUpgrades {

    void updateFirmware(String mFilePath, byte[] setting);

    void updateCmdParsing(byte[] mByteData);

    void updateCmdParsing(BleReceiveData data);

    void reSet();

    void setHardwareUpgradesListener(HardwareUpgradesListener updateHardwareAESSoftwareListener);


    void errorRepeatWrite();

    boolean isUpdate();

    void setUpdate(boolean isUpdate);

}
