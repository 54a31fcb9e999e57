package com.dalnetor.bledevicelibrary.bledevice.k1;

import java.util.List;

/**
 * k1设备控制指令基类
 */
public abstract class ControlCmdAbstract {
    /**
     * 握手指令
     */
    public abstract byte[] handshake();

    /**
     * 旧版硬件 握手指令
     */
    public abstract byte[] handshakeOld();

    /**
     * 新版硬件 握手指令
     */
    public abstract byte[] handshakeNew();


    /**
     * 设置频段
     */
    public abstract byte[] getFunctionMode(int modeType);

    /**
     * 设置能量
     */
    public abstract List<byte[]> getPower(int powerValue);

    /**
     * 开始
     */
    public abstract byte[] start();

    /**
     * 停止
     */
    public abstract List<byte[]> stop();

    /**
     * 开始多频单独防老
     */
    public abstract byte[] startAging();

    /**
     * 停止多频单独防老
     */
    public abstract byte[] stopAging();
}
