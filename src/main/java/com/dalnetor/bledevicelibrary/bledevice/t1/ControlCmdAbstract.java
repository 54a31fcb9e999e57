package com.dalnetor.bledevicelibrary.bledevice.t1;

/**
 * T1 设备控制指令基类：K1 的指令集加上继电器、状态查询与时间同步
 */
public abstract class ControlCmdAbstract extends com.dalnetor.bledevicelibrary.bledevice.k1.ControlCmdAbstract {
    /**
     * 打开继电器
     */
    public abstract byte[] startRelay();

    /**
     * 关闭继电器
     */
    public abstract byte[] closeRelay();

    /**
     * 查询设备当前状态
     */
    public abstract byte[] appStatus();

    /**
     * 同步剩余时间
     */
    public abstract byte[] setTime(byte[] time);
}
