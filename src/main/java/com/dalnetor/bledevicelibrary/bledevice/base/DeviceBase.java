/*
 * Turns device operations into BLE writes. Each command is built by the hardwareSetup passed to
 * DeviceBleControl and sent through bluWrite, which drops null or empty frames. Firmware update
 * connects HardwareSetup's packet output to bluWrite before starting. Version getters read values
 * held by hardwareSetup. Several methods here return fixed defaults: false, an empty string, or
 * nothing done.
 */
package com.dalnetor.bledevicelibrary.bledevice.base;

import com.dalnetor.bledevicelibrary.bledevice.control.DeviceBleControl;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;

/**
 * 命令分发
 */

public class DeviceBase extends DeviceBleControl{
    /**
     * cmdHandshakeType and cmdHandshakeType_44 both hold 0x44, while cmdHandshakeFunctionType and
     * cmdHandshakeType_FE both hold 0xFE.
     */
    public final static byte cmdHandshakeFunctionType = (byte)0xFE;  //功能握手
    public final static byte cmdHandshakeType = 0x44; //握手
    public final static byte cmdHandshakeType_44 = 0x44; //握手
    public final static byte cmdHandshakeType_FE = (byte)0xFE; //握手
    public final static byte upgrade = (byte) 0x20; //固件升级
    public final static byte changeMac = (byte) 0x21; //改Mac
    public final static byte version = (byte) 0x18; //获取版本
    /**
     * Private with no setter, so getBinName returns this name unless overridden.
     */
    private String BinName = "app1.sbin"; //默认固件
    protected boolean isRun;

    private String mBleName;

    public DeviceBase(String mBleName, HardwareSetup hardwareSetup) {
        super(mBleName, hardwareSetup);
        this.mBleName = mBleName;
    }

    public String getmBleName() {
        return mBleName;
    }

    public String getBinName(){
        return BinName ;
    }

    public String getBootloaderHwVersion(){
        return "";
    }

    public void handshake(byte[] version){

    }

    /**
     * 发初始化命令
     */
    public void initDevice(){
        // If createInitCmd yields null or an empty array, bluWrite sends nothing.
        bluWrite(hardwareSetup.createInitCmd());
    }

    /**
     * 发获取软件版本命令
     */
    public void getSoftwareVersion(){
        bluWrite(hardwareSetup.createSoftwareVersionCmd());
    }

    /**
     * 发修改mac命令
     */
    public void changeMac(String mac){
        bluWrite(hardwareSetup.createMacCmd(mac));
    }

    /**
     * 发固件升级命令
     */
    public void updateDevice(String path){

        // The listener must be set before updateFirmware so that each packet HardwareSetup
        // produces during the update is written out through bluWrite.
        hardwareSetup.setHardwareUpdateListener(new HardwareSetup.HardwareUpdateListener() {
            @Override
            public void onuSoftwareVersionUpgrading(int packetSize, byte[] data) {
                bluWrite(data);
            }
        });
        hardwareSetup.setHardwareUpgrades();
        hardwareSetup.updateFirmware(path);
        // setDataConversion(false) runs only when isYmodeUpdate returns true, which it never does
        // in this class, and only after updateFirmware has been called.
        if(isYmodeUpdate()){
            setDataConversion(false);
        }
    }

    public boolean isYmodeUpdate(){
        return false;
    }

    public boolean isWaitUpdate(){
        return false;
    }

    public void upgrade(){}

    /**
     * 设置setHardwareSetup（软件升级控制类）
     */
    public void setSuperHardwareSetup(HardwareSetup hardwareSetup){
        setHardwareSetup(hardwareSetup);
    }
    /**
     * Both version getters read from hardwareSetup on every call; this class keeps no copy.
     */
    public String getSwVersion(){
        return hardwareSetup.getSwVersion();
    }
    public String getHwVersion(){
        return hardwareSetup.getHwVersion();
    }


    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }
}
