/*
 * Function codes and handle ids for K8 commands, used on top of K2's frame format and command
 * types. getInstance lazily creates one shared instance.
 */
package com.dalnetor.bledevicelibrary.bledevice.k8;

import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;

/**
 * K8 的指令：帧格式与命令类型同 K2
 */
public class K8ExecuteCmd extends K2ExecuteCmd {
    private static K8ExecuteCmd k8ExecuteCmd;

    //运行/暂停（写）
    public static final byte functionRun = 0x02;
    //能量（写）
    public static final byte functionPower = 0x05;
    //选择手柄（写）
    public static final byte functionHandle = 0x11;
    //手柄次数清零（写）
    public static final byte functionHandleReset = 0x13;
    //读取两个手柄的次数：浅层两字节 + 深层两字节
    public static final byte functionHandleCount = 0x16;
    //时间：时、分、秒
    public static final byte functionTime = (byte) 0x80;
    //浅层手柄
    public static final byte handleShallow = 0x0A;
    //深层手柄
    public static final byte handleDeep = 0x0B;

    public static K8ExecuteCmd getInstance() {
        if (k8ExecuteCmd == null) {
            k8ExecuteCmd = new K8ExecuteCmd();
        }
        return k8ExecuteCmd;
    }
}
