/*
 * Builds command packets for the newer T1 command set. Most commands go through aesCmd or setTime,
 * which form the inner command with T1ExecuteHandshake.createCmdT2 and pass it to the
 * HardwareSetup given at construction. The two plain handshake frames come from the
 * T1OldExecuteHandshake singleton instead.
 */
package com.dalnetor.bledevicelibrary.bledevice.t1;

import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;

import java.util.ArrayList;
import java.util.List;

/**
 * T1 新指令集：内层指令（05 00 | 长度 | 00 02 | 02 | 功能 | 数据）经 HardwareSetup 加密为 5A5A 数据包。
 * 新旧硬件的握手帧与 ControlCmdSogOld 相同（明文 55 AA / 53 47 读版本）。
 */
public class ControlCmdSog extends ControlCmdAbstract {
    /**
     * Fixed for the object's life; T1Device.setControlCmd builds a new ControlCmdSog whenever it
     * swaps the HardwareSetup.
     */
    private HardwareSetup hardwareSetup;

    public ControlCmdSog(HardwareSetup hardwareSetup) {
        this.hardwareSetup = hardwareSetup;
    }

    /**
     * 依次拼接多个数组，null 跳过
     */
    public static byte[] concatAll(byte[]... arrays) {
        // Sizes the result exactly from the non-null arrays: 3, null and 10 bytes give 13, and
        // only nulls give an empty array.
        int length = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                length += array.length;
            }
        }
        byte[] result = new byte[length];
        int position = 0;
        // Copies in argument order, so in that example the 10-byte array starts at offset 3.
        for (byte[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, position, array.length);
                position += array.length;
            }
        }
        return result;
    }

    private byte[] aesCmd(int cmd, byte data) {
        return hardwareSetup.createAESPK(T1ExecuteHandshake.createCmdT2(cmd, data));
    }

    @Override
    public byte[] handshake() {
        return aesCmd(T1ExecuteHandshake.cmdHandshake, T1ExecuteHandshake.handshake);
    }

    @Override
    public byte[] handshakeOld() {
        return T1OldExecuteHandshake.getInstance().createCmdT2CrcOld((byte) 0x33, T1OldExecuteHandshake.cmdHandFunction, null);
    }

    @Override
    public byte[] handshakeNew() {
        return T1OldExecuteHandshake.getInstance().createCmdT2CrcNew((byte) 0x52, T1OldExecuteHandshake.cmdHandFunction, null);
    }

    @Override
    public byte[] getFunctionMode(int modeType) {
        // The cast keeps only the low 8 bits and there is no range check here;
        // T1Device.setFunctionMode only passes 0 to 4.
        return aesCmd(T1ExecuteHandshake.cmdFunctionMode, (byte) modeType);
    }

    /**
     * 能量 0~60，一个数据包
     */
    @Override
    public List<byte[]> getPower(int powerValue) {
        // One packet only, while ControlCmdSogOld returns three, so callers loop over the list
        // either way.
        List<byte[]> list = new ArrayList<>();
        list.add(aesCmd(T1ExecuteHandshake.cmdRegulatingVacuum, (byte) powerValue));
        return list;
    }

    @Override
    public byte[] start() {
        return aesCmd(T1ExecuteHandshake.cmdSwitch, T1ExecuteHandshake.cmdStart);
    }

    @Override
    public List<byte[]> stop() {
        List<byte[]> list = new ArrayList<>();
        // No power-off packet follows, unlike ControlCmdSogOld.stop.
        list.add(aesCmd(T1ExecuteHandshake.cmdSwitch, T1ExecuteHandshake.cmdStop));
        return list;
    }

    @Override
    public byte[] startAging() {
        return aesCmd(T1ExecuteHandshake.cmdAging, T1ExecuteHandshake.cmdStartAging);
    }

    @Override
    public byte[] stopAging() {
        return aesCmd(T1ExecuteHandshake.cmdAging, T1ExecuteHandshake.cmdStopAging);
    }

    /**
     * 协议中没有继电器指令，不发送
     */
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
        return aesCmd(T1ExecuteHandshake.appStatusModel, T1ExecuteHandshake.appStatus);
    }

    @Override
    public byte[] setTime(byte[] time) {
        // Sends the whole time array as data, not the single byte that aesCmd carries.
        return hardwareSetup.createAESPK(T1ExecuteHandshake.createCmdT2(T1ExecuteHandshake.timeModel, time));
    }
}
