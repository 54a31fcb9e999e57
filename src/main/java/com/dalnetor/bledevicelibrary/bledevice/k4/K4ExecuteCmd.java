package com.dalnetor.bledevicelibrary.bledevice.k4;

import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;

/**
 * K4 的指令：帧格式与命令类型同 K2（帧头 | 长度 | 设备类型 | 命令类型 | 方向 | 功能 | 数据 | CRC）
 */
public class K4ExecuteCmd extends K2ExecuteCmd {
    private static K4ExecuteCmd k4ExecuteCmd;

    //运行/暂停
    public static final byte functionRun = 0x02;
    //频率
    public static final byte functionFrequency = 0x24;
    //强度
    public static final byte functionIntensity = 0x25;
    //发数
    public static final byte functionHandCount = 0x26;
    //模式
    public static final byte functionMode = 0x27;
    //停机
    public static final byte functionStop = 0x36;
    //停机数据，设备停机后原样上报
    public static final byte[] stopData = new byte[]{0x0A, 0x00};

    public static K4ExecuteCmd getInstance() {
        if (k4ExecuteCmd == null) {
            k4ExecuteCmd = new K4ExecuteCmd();
        }
        return k4ExecuteCmd;
    }

    /**
     * 设备上报状态用的命令类型：旧协议 0x32，新协议 0x44
     */
    public byte cmd_32Get() {
        return cmdModifyTypeGet();
    }
}
