/*
 * Supplies default command checks: every hardware version counts as valid, and no firmware-update
 * frame or hardware version is produced.
 */
package com.dalnetor.bledevicelibrary.bledevice.base;

import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardVersion;

/**
 * @description:对命令的有效判断
  */
public abstract class ExecuteCmd implements ExecuteCmdBase{

    public boolean checkHwVersionValid(byte[] data) {

        return true;
    }

    public byte[] getFwUpdate() {
        return null;
    }

    public HardVersion getHwVersion(byte[] data) {
        return null;
    }

}
