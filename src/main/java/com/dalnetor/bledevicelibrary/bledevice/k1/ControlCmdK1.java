/*
 * Builds the byte frames K1Device writes to a K1 device. Handshake, frequency mode, start and stop
 * frames come from K1ExecuteHandshake's shared instance, while the power frames are built through
 * T1OldExecuteHandshake using K1 function codes. Methods returning a list give frames to be sent
 * one at a time in list order. stop reuses getPower with the off value, so it always yields four
 * frames.
 */
package com.dalnetor.bledevicelibrary.bledevice.k1;

import com.dalnetor.bledevicelibrary.bledevice.t1.T1OldExecuteHandshake;

import java.util.ArrayList;
import java.util.List;

public class ControlCmdK1 extends ControlCmdAbstract{
    @Override
    public byte[] handshake() {
        // The handshake byte follows DeviceConstant.isOld at call time and the header comes from
        // getHead, so this one method covers both hardware versions; with no data the frame is 10
        // bytes.
        return K1ExecuteHandshake.getInstance().createCmdK2Crc(K1ExecuteHandshake.getInstance().cmdHandshakeGet(), K1ExecuteHandshake.cmdHandFunction,null);
    }

    @Override
    public byte[] handshakeOld() {
        // Fixes the old-version handshake byte and header whatever DeviceConstant says, so
        // initDevice can address both versions at once.
        return K1ExecuteHandshake.getInstance().createCmdK2CrcOld((byte) 0x33, K1ExecuteHandshake.cmdHandFunction,null);
    }

    @Override
    public byte[] handshakeNew() {
        return K1ExecuteHandshake.getInstance().createCmdK2CrcNew((byte) 0x52, K1ExecuteHandshake.cmdHandFunction,null);
    }

    @Override
    public byte[] getFunctionMode(int modeType) {
        byte type;
        switch (modeType) {
            case 1:
                type = K1ExecuteHandshake.function1645HZ;
                break;
            case 2:
                type = K1ExecuteHandshake.function1157HZ1645HZ;
                break;
            case 3:
                type = K1ExecuteHandshake.function496HZ1116HZ;
                break;
            case 4:
                type = K1ExecuteHandshake.function496HZ1645HZ;
                break;
            // Any value outside 1 to 4, including the 0 that K1Device.setFunctionMode lets
            // through, sends the same mode as 1.
            default:
                type = K1ExecuteHandshake.function1645HZ;
                break;
        }
        return K1ExecuteHandshake.getInstance().createCmdK2Crc(K1ExecuteHandshake.getInstance().otherCmdTypeGet(), K1ExecuteHandshake.cmdFunctionMode,type);
    }

    @Override
    public List<byte[]> getPower(int powerValue) {
        List<byte[]> list = new ArrayList<>();
        //开启功率
        if (powerValue == K1ExecuteHandshake.powerClose) {
            list.add(T1OldExecuteHandshake.getInstance().createCmdT2Crc(T1OldExecuteHandshake.getInstance().otherCmdTypeGet(),
                    K1ExecuteHandshake.powerFirstFunction, K1ExecuteHandshake.powerClose));
        } else {
            list.add(T1OldExecuteHandshake.getInstance().createCmdT2Crc(T1OldExecuteHandshake.getInstance().otherCmdTypeGet(),
                    K1ExecuteHandshake.powerFirstFunction, K1ExecuteHandshake.powerStart));
        }
        //低速按键调节指令
        list.add(T1OldExecuteHandshake.getInstance().createCmdT2Crc(T1OldExecuteHandshake.getInstance().otherCmdTypeGet(),
                K1ExecuteHandshake.powerFunction1, T1OldExecuteHandshake.getCommand(1, K1ExecuteHandshake.powerClose, powerValue)));
        //高速按键调节指令
        list.add(T1OldExecuteHandshake.getInstance().createCmdT2Crc(T1OldExecuteHandshake.getInstance().otherCmdTypeGet(),
                K1ExecuteHandshake.powerFunction2, T1OldExecuteHandshake.getCommand(2, K1ExecuteHandshake.powerStart, powerValue)));
        // The list always holds three frames in order: the on/off frame, then the single-byte
        // value under powerFunction1, then the two-byte value under powerFunction2.
        return list;
    }

    @Override
    public byte[] start() {
        return K1ExecuteHandshake.getInstance().createCmdK2Crc(K1ExecuteHandshake.getInstance().otherCmdTypeGet(),K1ExecuteHandshake.cmdSwitch,K1ExecuteHandshake.cmdStart);
    }

    @Override
    public List<byte[]> stop() {
        //停止
        List<byte[]> list = new ArrayList<>();
        // The switch-off frame goes ahead of the three power-off frames, four frames in total.
        list.add(K1ExecuteHandshake.getInstance().createCmdK2Crc(K1ExecuteHandshake.getInstance().otherCmdTypeGet(),K1ExecuteHandshake.cmdSwitch,K1ExecuteHandshake.cmdStop));
        //关闭能量
        list.addAll(getPower(K1ExecuteHandshake.powerClose));
        return list;
    }

    @Override
    public byte[] startAging() {
        return new byte[0];
    }

    @Override
    public byte[] stopAging() {
        return new byte[0];
    }
}
