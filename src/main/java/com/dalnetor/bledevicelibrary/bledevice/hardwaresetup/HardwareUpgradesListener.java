/*
 * Callbacks an upgrade driver uses to report a packet to send with its progress, completion, or a
 * failure message.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup;

public interface HardwareUpgradesListener {
    void onuSoftwareVersionUpgrading(int progress, byte[] msg);

    void onuSoftwareVersionUpdateComplete(int progress);

    void onuSoftwareVersionUpdateError(String msg);

}
