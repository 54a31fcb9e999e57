/*
 * Builds plain framed commands for older T1 hardware through the T1OldExecuteHandshake singleton,
 * with no HardwareSetup or encryption involved. createCmdT2Crc takes a command-type byte, from
 * cmdHandshakeGet for the handshake and from otherCmdTypeGet otherwise, then a function code and
 * its data. Features the old hardware lacks return empty arrays, never null.
 */
package com.dalnetor.bledevicelibrary.bledevice.t1;

import java.util.ArrayList;
import java.util.List;

/**
 * T1 旧指令集：明文帧（帧头 | 长度 | 00 04 | 命令类型 | 02 | 功能 | 数据 | CRC），与 K1 相同的功能码
 */
public class ControlCmdSogOld extends ControlCmdAbstract {

    /**
     * Looked up on each call; the class holds no state of its own.
     */
    private T1OldExecuteHandshake cmd() {
        return T1OldExecuteHandshake.getInstance();
    }

    @Override
    public byte[] handshake() {
        return cmd().createCmdT2Crc(cmd().cmdHandshakeGet(), T1OldExecuteHandshake.cmdHandFunction, null);
    }

    @Override
    public byte[] handshakeOld() {
        return cmd().createCmdT2CrcOld((byte) 0x33, T1OldExecuteHandshake.cmdHandFunction, null);
    }

    @Override
    public byte[] handshakeNew() {
        return cmd().createCmdT2CrcNew((byte) 0x52, T1OldExecuteHandshake.cmdHandFunction, null);
    }

    /**
     * 1~4 为四个频段，其他按频段 1
     */
    @Override
    public byte[] getFunctionMode(int modeType) {
        // T1Device.setFunctionMode accepts 0, so mode 0 is sent as function1645HZ, the same as
        // mode 1; 5 or -1 also map there.
        byte type = modeType >= 1 && modeType <= 4 ? (byte) modeType : T1OldExecuteHandshake.function1645HZ;
        return cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.cmdFunctionMode, type);
    }

    /**
     * 能量开关、低速能量（单字节）、高速能量（两字节，低位在前）三帧
     */
    @Override
    public List<byte[]> getPower(int powerValue) {
        List<byte[]> list = new ArrayList<>();
        // Only 0 sends powerClose; any other value, in or out of 0 to 60, sends powerStart, while
        // the next two frames still carry the value.
        byte power = powerValue == 0 ? T1OldExecuteHandshake.powerClose : T1OldExecuteHandshake.powerStart;
        list.add(cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.powerFirstFunction, power));
        list.add(cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.powerFunction1,
                T1OldExecuteHandshake.getCommand(1, 0, powerValue)));
        list.add(cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.powerFunction2,
                T1OldExecuteHandshake.getCommand(2, 1, powerValue)));
        return list;
    }

    @Override
    public byte[] start() {
        return cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.startFunctionType, T1OldExecuteHandshake.cmdStart);
    }

    /**
     * 停止后关闭能量
     */
    @Override
    public List<byte[]> stop() {
        List<byte[]> list = new ArrayList<>();
        // Four frames in all: the stop frame, then getPower(0) with powerClose first; T1Device
        // writes them in list order.
        list.add(cmd().createCmdT2Crc(cmd().otherCmdTypeGet(), T1OldExecuteHandshake.startFunctionType, T1OldExecuteHandshake.cmdStop));
        list.addAll(getPower(0));
        return list;
    }

    /**
     * 旧硬件没有以下功能，不发送
     */
    @Override
    public byte[] startAging() {
        return new byte[0];
    }

    @Override
    public byte[] stopAging() {
        return new byte[0];
    }

    @Override
    public byte[] startRelay() {
        return new byte[0];
    }

    @Override
    public byte[] closeRelay() {
        return new byte[0];
    }

    @Override
    public byte[] appStatus() {
        return new byte[0];
    }

    @Override
    public byte[] setTime(byte[] time) {
        return new byte[0];
    }
}
