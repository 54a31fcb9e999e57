/*
 * Builds and parses K3 frames. createCmdK2 lays out the body: length, serial T1, command type, a
 * fixed byte 2, the function and optional data. The createCmdK2Crc variants put a two-byte header
 * in front and append a CRC-16 of the body. The header and command-type getters re-read
 * DeviceConstant's old/new flag on each call and overwrite their matching fields, so a flag change
 * applies to the next frame. parsingCmd reads a reply into a BleMsg. Callers reach the class
 * through the lazily built getInstance.
 */
package com.dalnetor.bledevicelibrary.bledevice.k3;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import java.nio.ByteBuffer;

public class K3ExecuteHandshake extends ExecuteCmd {

    public static final byte cmdHandFunction = 0x18;

    public static final int fixedLength = 4;

    public static final int extraLength = 5;

    /**
     * 2.序列号 T
     */
    public static final byte[] T1 = new byte[]{0x00, 0x0C};

    /**
     * 3.命令类型
     */
    public static final byte cmdStart = 0x01;

    public static final byte cmdStop = 0x00;

    public static final byte cmdMode = 0x03;

    public static final byte cmdFunctionVacuum = 0x06;
    public static final byte startFunctionType = 2;

    public static final byte cmdFunctionMode = 13;
    public static final byte cmdSwitch = 2;
    public static final byte function1645HZ = 1;
    public static final byte function1157HZ1645HZ = 2;

    public static final byte function496HZ1116HZ = 3;

    public static final byte function496HZ1645HZ = 4;

    public static final byte functionHuli = 1;

    public static final byte functionXiaoTu = 2;

    public static final byte powerFunction1 = 31;

    public static final byte powerFunction2 = 37;
    public static final byte cmd_04 = 0x04;

    public static final byte sendTypein = 0x01;

    public static final byte sendTypeOut = 0x02;

    /**
     * Set once from the flag at construction, and overwritten by getHead on every call.
     * createCmdK2Crc always reads it through getHead.
     */
    public byte[] head = DeviceConstant.isIsOld() ? new byte[]{0x55, (byte) 0xAA} : new byte[]{0x53, 0x47};
    public byte cmdHandshake = 0x33;
    public byte otherCmdType = 0x31;

    public static final byte powerFirstCmd = 0x01;

    public static final byte powerFirstFunction = 0x22;

    public byte[] head1 = new byte[]{0x55, (byte) 0xAA};
    public byte[] head2 = new byte[]{0x53, 0x47};

    public byte[] getHead() {
        if (DeviceConstant.isIsOld()) {
            head = head1;
        } else {
            head = head2;
        }
        return head;
    }

    public byte cmdHandshakeGet() {
        if (DeviceConstant.isOld) {
            cmdHandshake = 0x33;
        } else
            cmdHandshake = 0x52;

        return cmdHandshake;
    }

    public byte otherCmdTypeGet() {
        if (DeviceConstant.isOld) {
            otherCmdType = 0x31;
        } else {
            otherCmdType = 0x43;
        }
        return otherCmdType;
    }

    private static K3ExecuteHandshake k3ExecuteHandshake = null;

    /**
     * Created on the first call and reused afterwards. K3Device's constructor builds a separate
     * instance for its HardwareSetup.
     */
    public static K3ExecuteHandshake getInstance() {
        if (k3ExecuteHandshake == null) {
            k3ExecuteHandshake = new K3ExecuteHandshake();
        }
        return k3ExecuteHandshake;
    }

    @Override
    public BleMsg parsingCmd(byte[] bytes) {
        BleMsg msg = null;
        try {
            byte[] head;
            byte cmdType;
            byte[] deviceId;
            byte L, result1, result2;

            // The reply layout is header (2 bytes), L (1), device id (2), command type, two result
            // bytes, then L - 5 data bytes; no CRC is read or checked. L is a signed byte. If L is
            // below 5, is 0x80 or higher, or claims more bytes than are present, the exception is
            // caught and null is returned.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);

            head = new byte[2];
            buffer.get(head);
            L = buffer.get();

            deviceId = new byte[2];
            buffer.get(deviceId);
            cmdType = buffer.get();
            result1 = buffer.get();
            result2 = buffer.get();

            byte[] cmdCharValue;
            cmdCharValue = new byte[L - extraLength];

            buffer.get(cmdCharValue);

            msg = new BleMsg(head, L, deviceId, cmdType, result1, result2, cmdCharValue);

            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public byte[] createCmd(byte[] bytes, int... cmdTypes) {
        return new byte[0];
    }

    /**
     * 根据用户输入的参数生成命令
     *
     * @return 命令
     */
    public static byte[] createCmdK2(byte cmdType, int cmdFunction, byte[] dataByte) {
        // The length byte counts everything after itself up to the data: T1, command type,
        // function type and function (5 bytes) plus the data length. The buffer is one byte longer
        // to hold the length byte itself. With one data byte, len is 6 and the body is 7 bytes.
        int len = 0;
        ByteBuffer buffer;

        if (dataByte == null) {
            buffer = ByteBuffer.allocate(fixedLength + extraLength - 3);
            len = fixedLength + extraLength - 4;
        } else {
            buffer = ByteBuffer.allocate(fixedLength + extraLength + dataByte.length - 3);
            len = fixedLength + extraLength + dataByte.length - 4;
        }
        buffer.put((byte) len);
        buffer.put(T1);
        buffer.put(cmdType);
        buffer.put(startFunctionType);

        buffer.put((byte) cmdFunction);
        if (dataByte != null) {
            buffer.put(dataByte);
        }
        return buffer.array();
    }

    /**
     * 生成剩余命令
     */
    public byte[] createCmdK2Crc(byte cmdType, int cmdFunction, byte[] cmdResult) {
        byte[] postCmdResult = createCmdK2(cmdType, cmdFunction, cmdResult);

        byte[] bytes = postCmdResult;
        // The CRC covers only the body, from the length byte through the data, and not the header.
        // intToByteArray turns it into two bytes. A start frame therefore comes to 2 + 7 + 2 = 11
        // bytes.
        byte[] crcByte = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);

        ByteBuffer byteBuffer = ByteBuffer.allocate(getHead().length + postCmdResult.length + crcByte.length);
        byteBuffer.put(getHead());
        byteBuffer.put(postCmdResult);
        byteBuffer.put(crcByte);
        return byteBuffer.array();
    }

    /**
     * The same as createCmdK2Crc but always uses head1 (0x55 0xAA). createCmdK2CrcNew always uses
     * head2 (0x53 0x47). Neither depends on the flag.
     */
    public byte[] createCmdK2CrcOld(byte cmdType, int cmdFunction, byte[] cmdResult) {
        byte[] postCmdResult = createCmdK2(cmdType, cmdFunction, cmdResult);

        byte[] bytes = postCmdResult;
        byte[] crcByte = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);

        ByteBuffer byteBuffer = ByteBuffer.allocate(head1.length + postCmdResult.length + crcByte.length);
        byteBuffer.put(head1);
        byteBuffer.put(postCmdResult);
        byteBuffer.put(crcByte);
        return byteBuffer.array();
    }

    public byte[] createCmdK2CrcNew(byte cmdType, int cmdFunction, byte[] cmdResult) {
        byte[] postCmdResult = createCmdK2(cmdType, cmdFunction, cmdResult);

        byte[] bytes = postCmdResult;
        byte[] crcByte = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);

        ByteBuffer byteBuffer = ByteBuffer.allocate(head2.length + postCmdResult.length + crcByte.length);
        byteBuffer.put(head2);
        byteBuffer.put(postCmdResult);
        byteBuffer.put(crcByte);
        return byteBuffer.array();
    }

    /**
     * Wraps a single data byte in a one-byte array.
     */
    public byte[] createCmdK2Crc(byte cmdType, int cmdFunction, byte cmdResult) {
        return createCmdK2Crc(cmdType, cmdFunction, new byte[]{cmdResult});
    }

    /**
     * Type 0 returns count bytes, with 2 × power in the first and zeros after it (power 30 gives
     * 60); K3Device caps power at 60, so this stays within 120 and fits a signed byte. Any other
     * type maps power to 4 × power + 16, keeping 0 as 0, converts it with intToByteArray and
     * copies those bytes in reverse order. Count must be at least that many bytes. Power 60 gives
     * 256.
     */
    public static byte[] getCommand(int count, int type, int power) {
        int max;
        byte[] value;
        if (type == 0) {
            value = new byte[count];
            value[0] = (byte) (2 * power);
        } else {
            if (power == 0) power = 0;
            else power = 4 * power + 16;
            byte[] vieValue = DataChangeUtil.intToByteArray(power, 2);
            max = 0;
            value = new byte[count];
            for (int i = vieValue.length - 1; i >= 0; i--) {
                value[max++] = vieValue[i];
            }
        }

        return value;
    }
}
