/*
 * Builds and parses commands for the old protocol, whose frames wrap an inner packet in a two-byte
 * head and a CRC16. createCmdT2 builds the inner packet. The createCmdT2Crc variants add a head,
 * either the one chosen by DeviceConstant or a fixed old or new head, plus the CRC computed over
 * the inner packet only. The head, the handshake command and the other command type are re-read
 * from DeviceConstant on each getter call, so they follow the current setting. getCommand builds
 * the data bytes for a mode and intensity.
 */
package com.dalnetor.bledevicelibrary.bledevice.t1;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import java.nio.ByteBuffer;

public class T1OldExecuteHandshake extends ExecuteCmd {
    public static final int fixedLength = 4;// 0x55 0xAA crcHigh crcLow
    public static final int extraLength = 5;// T1 systemType sendTypeOut type, counted by the length byte
    public static final int headAndCrcLength = 4;
    /**
     * In a reply, the data length is the length byte minus this value.
     */
    public static final int dataMinLength = extraLength + 0;
    public static final byte[] T1 = new byte[]{0, 4};

    /**
     * getHead overwrites this on every call, while head_old and head_new stay fixed.
     */
    public byte[] head = new byte[]{(byte) 0x55, (byte) 0xAA};
    public byte[] head_old = new byte[]{(byte) 0x55, (byte) 0xAA};
    public byte[] head_new = new byte[]{83, 71};
    public static final byte sendTypein = 0x01;
    public static final byte sendTypeOut = 0x02;

    public static final byte cmdFunctionMode = 0x17;
    public static final byte cmdHandFunction = 0x18;
    public static final byte cmdStart = 0x01;
    public static final byte cmdStop = 0x00;

    //====================模式====================
    /**
     * 光感白
     */
    public static final byte function496HZ1645HZ = 0x04;
    /**
     * 嫩肤白
     */
    public static final byte function496HZ1116HZ = 0x03;
    /**
     * 匀净白
     */
    public static final byte function1157HZ1645HZ = 0x02;
    /**
     * 亮肤白
     */
    public static final byte function1645HZ = 0x01;

    public static final byte startFunctionType = 0x02;

    //====================起始=====================
    public static final byte powerFirstFunction = 0x22;
    public static final byte powerFunction1 = 0x1F;
    public static final byte powerFunction2 = 0x25;
    public static final byte powerClose = 0x00;
    public static final byte powerStart = 0x01;

    private static T1OldExecuteHandshake t1OldExecuteHandshake;

    /**
     * Creates one shared instance on first use and returns that instance afterwards.
     */
    public static T1OldExecuteHandshake getInstance() {
        if (t1OldExecuteHandshake == null) {
            t1OldExecuteHandshake = new T1OldExecuteHandshake();
        }
        return t1OldExecuteHandshake;
    }

    public byte[] getHead() {
        // Picks the head from DeviceConstant.isIsOld() on each call, so frames follow a setting
        // changed after construction.
        if (DeviceConstant.isIsOld()) {
            head = new byte[]{(byte) 0x55, (byte) 0xAA};
        } else {
            head = new byte[]{83, 71};
        }
        return head;
    }

    /**
     * Takes its first value from DeviceConstant.isOld at construction; cmdHandshakeGet re-reads
     * the flag and updates it. otherCmdType below works the same way.
     */
    private byte cmdHandshake = DeviceConstant.isOld ? (byte) 0x33 : 0x52;

    public byte cmdHandshakeGet() {
        cmdHandshake = DeviceConstant.isOld ? (byte) 0x33 : 0x52;
        return cmdHandshake;
    }

    private byte otherCmdType = DeviceConstant.isOld ? (byte) 0x31 : 0x43;

    public byte otherCmdTypeGet() {
        otherCmdType = DeviceConstant.isOld ? (byte) 0x31 : 0x43;
        return otherCmdType;
    }

    public static final byte closePower = 0x00;
    // ==========================解析命令================================
    @Override
    public BleMsg parsingCmd(byte[] msg) {
        // No head check is made here. Any reply is read as head, length, two tag bytes, send type,
        // type and type2, then the length minus 5 data bytes. A short buffer or a length below 5
        // throws, the exception is caught, and null is returned.
        BleMsg bleMsg = null;
        try {
            ByteBuffer buf = ByteBuffer.wrap(msg);
            byte[] head = new byte[2];
            buf.get(head);
            byte len = buf.get();
            byte[] dye = new byte[2];
            buf.get(dye);
            byte sendType = buf.get();
            byte type = buf.get();
            byte type2 = buf.get();

            byte[] data = new byte[len - dataMinLength];
            buf.get(data);
            bleMsg = new BleMsg(head, len, dye, sendType, type, type2, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bleMsg;
    }

    // ==========================构造内层命令================================

    @Override
    public byte[] createCmd(byte[] data, int... cmd) {// cmd[0] system type, cmd[1] 命令类型
        // cmd[0] is the system type and cmd[1] the command type, so both are required. The frame
        // uses the head chosen by getHead.
        return createCmdT2Crc((byte) cmd[0], (byte) cmd[1], data);
    }

    /**
     * Builds the inner packet: length byte, T1 tag, system type, outbound send type, command and
     * data. The buffer holds 1 + 5 + data bytes, and the length byte counts everything after
     * itself, which is 5 plus the data length.
     */
    public static byte[] createCmdT2(byte systemType, int sendType, byte[] data) {
        ByteBuffer buffer;
        int length = extraLength;
        if (data == null) {
            buffer = ByteBuffer.allocate(fixedLength - 3 + extraLength);
        } else {
            buffer = ByteBuffer.allocate(fixedLength - 3 + data.length + extraLength);
            length += data.length;
        }
        buffer.put((byte) length);
        buffer.put(T1);
        buffer.put(systemType);
        buffer.put(sendTypeOut);
        buffer.put((byte) sendType);
        if (data != null) {
            buffer.put(data);
        }
        return buffer.array();
    }

    // ==========================构造外层命令================================

    /**
     * 按当前协议头构造
     */
    public byte[] createCmdT2Crc(byte systemType, int sendType, byte[] data) {
        // Example: data {0x03} gives a 7-byte inner packet with length byte 6. Its 2-byte CRC16
        // goes after the head and the packet, 11 bytes in all. The head is not covered by the CRC.
        byte[] t2cmd = createCmdT2(systemType, sendType, data);
        byte[] crc = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(t2cmd, t2cmd.length), 2);
        ByteBuffer buffer;
        buffer = ByteBuffer.allocate(headAndCrcLength + t2cmd.length);
        buffer.put(getHead());
        buffer.put(t2cmd);
        buffer.put(crc);
        return buffer.array();
    }

    /**
     * 构造新协议
     */
    public byte[] createCmdT2CrcNew(byte systemType, int sendType, byte[] data) {
        // Same as createCmdT2Crc, but always uses the new head whatever DeviceConstant says.
        byte[] t2cmd = createCmdT2(systemType, sendType, data);
        byte[] crc = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(t2cmd, t2cmd.length), 2);
        ByteBuffer buffer;
        buffer = ByteBuffer.allocate(headAndCrcLength + t2cmd.length);
        buffer.put(head_new);
        buffer.put(t2cmd);
        buffer.put(crc);
        return buffer.array();
    }

    /**
     * 构造老协议
     */
    public byte[] createCmdT2CrcOld(byte systemType, int sendType, byte[] data) {
        // Always uses the old head.
        byte[] t2cmd = createCmdT2(systemType, sendType, data);
        byte[] crc = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(t2cmd, t2cmd.length), 2);
        ByteBuffer buffer;
        buffer = ByteBuffer.allocate(headAndCrcLength + t2cmd.length);
        buffer.put(head_old);
        buffer.put(t2cmd);
        buffer.put(crc);
        return buffer.array();
    }


    /**
     * Wraps a single data byte in an array and builds the frame with the DeviceConstant-chosen
     * head.
     */
    public byte[] createCmdT2Crc(byte systemType, int sendType, byte data) {
        return createCmdT2Crc(systemType, sendType, new byte[]{data});
    }

    /**
     * @param len       命令长度
     * @param type      模式
     * @param intensity 强度
     */
    public static byte[] getCommand(int len, int type, int intensity) {
        // Type 0 puts intensity * 2 in data[0], so 30 gives 60; the cast keeps only the low 8
        // bits. Other types store 16 + intensity * 4, or 0 for intensity 0, as two bytes in the
        // reverse of the order intToByteArray returns them; intensity 5 gives 36. The remaining
        // bytes stay 0, and len must be at least 1 for type 0 and at least 2 otherwise.
        byte[] data = new byte[len];
        int num = 0;
        if (type == 0) {
            data[0] = (byte) (intensity * 2);
        } else {
            byte[] bytes = DataChangeUtil.intToByteArray(intensity == 0 ? 0 : 16 + intensity * 4, 2);
            for (int i = bytes.length - 1; i >= 0; i--) {
                data[num] = bytes[i];
                num++;
            }
        }
        return data;
    }
}
