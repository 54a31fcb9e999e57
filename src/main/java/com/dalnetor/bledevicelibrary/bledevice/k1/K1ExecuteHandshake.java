/*
 * Frames and parses K1 BLE packets. createCmdK2 builds the body: a length byte counting the bytes
 * after it, the two T1 bytes, the first-argument byte, the outgoing-direction byte, the
 * second-argument byte and optional data. The Crc variants add a two-byte header in front and
 * append a CRC16 of the body only. The header and the handshake and command-type bytes switch with
 * DeviceConstant's old flag on each call, while the Old and New variants fix one header.
 * parsingCmd reads the same layout back into a BleMsg, and getCommand encodes power values.
 */
package com.dalnetor.bledevicelibrary.bledevice.k1;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import java.nio.ByteBuffer;

public class K1ExecuteHandshake extends ExecuteCmd {
    /**
     * These are initial values only; cmdHandshakeGet and otherCmdTypeGet re-read
     * DeviceConstant.isOld on every call, so a flag change after construction still takes effect.
     */
    private byte cmdHandshake = DeviceConstant.isOld ? (byte) 0x33 : (byte) 0x52;
    private byte otherCmdType = DeviceConstant.isOld ? (byte) 0x31 : (byte) 0x43;
    //握手功能码
    public static final byte cmdHandFunction = 24;

    public static final byte cmdFunctionMode = 23;

    //开关机功能码
    public static final byte cmdSwitch = 2;

    public static final byte function1645HZ = 1;
    public static final byte function1157HZ1645HZ = 2;
    public static final byte function496HZ1116HZ = 3;
    public static final byte function496HZ1645HZ = 4;

    public static final byte sendTypein = 1;
    public static final byte sendTypeOut = 2;

    public static final byte cmdStart = 1;
    public static final byte cmdStop = 0;

    //关闭能量值
    public static final byte powerClose = 0;
    //开启能量值
    public static final byte powerStart =1;

    public static final byte startFunctionType = 2;

    public static final byte powerFirstFunction = 34;
    public static final byte powerFunction1 = 31;
    public static final byte powerFunction2 = 37;

    public static final byte powerFirstCmd = 1;

    //固定长度
    public static final int fixedLength = 4;
    //额外长度
    public static final int extraLength = 5;

    /**
     * getHead overwrites this on each call; the Old and New builders use head1 and head2 instead.
     */
    public byte[] head = {(byte) 0x55, (byte) 0xaa};
    public static final byte[] T1 = {(byte) 0x00, (byte) 0x04};
    private static K1ExecuteHandshake k1ExecuteHandshake;

    /**
     * Lazily creates the one shared instance ControlCmdK1 uses; K1Device builds a separate one for
     * its HardwareSetup.
     */
    public static K1ExecuteHandshake getInstance() {
        if (k1ExecuteHandshake == null) {
            k1ExecuteHandshake = new K1ExecuteHandshake();
        }
        return k1ExecuteHandshake;
    }

    public byte[] getHead(){
        // The header follows DeviceConstant.isIsOld() at call time: 0x55 0xaa for old hardware,
        // 'S' 'G' otherwise.
        if(DeviceConstant.isIsOld()){
            head = new byte[]{(byte) 0x55, (byte) 0xaa};
        }else {
            head = new byte[]{(byte) 'S', (byte)'G'};
        }
        return head;
    }

    public byte cmdHandshakeGet(){
        cmdHandshake = DeviceConstant.isOld ? (byte) 0x33 : (byte) 0x52;
        return cmdHandshake;
    }

    public byte otherCmdTypeGet(){
        otherCmdType = DeviceConstant.isOld ? (byte) 0x31 : (byte) 0x43;
        return otherCmdType;
    }
    //旧版硬件帧头
    public byte[] head1 = {(byte) 0x55, (byte) 0xaa};
    //新版硬件帧头
    public byte[] head2 = {(byte) 'S', (byte)'G'};
    @Override
    public byte[] createCmd(byte[] bytes, int... position) {
        return new byte[0];
    }

    @Override
    public BleMsg parsingCmd(byte[] mdata) {
        BleMsg bleMgs = null;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(mdata);
            //对应的数据

            byte[] head = new byte[2];
            buffer.get(head);
            // The length byte counts everything after itself, so the data is length minus the five
            // bytes of T, dataType, functionType and cmdType; the trailing CRC is neither read nor
            // checked.
            byte length = buffer.get();
            byte[] T = new byte[2];
            buffer.get(T);
            byte dataType = buffer.get();
            byte functionType = buffer.get();
            byte cmdType = buffer.get();
            byte[] data = new byte[length - extraLength];
            buffer.get(data);
            bleMgs = new BleMsg(head, length, T, dataType, functionType, cmdType, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bleMgs;
    }

    /**
     * @param functionType 功能码
     * @param cmdType      命令type
     * @param sendData     数据部分 大小端
     * @return
     */
    public static byte[] createCmdK2(byte functionType, int cmdType, byte[] sendData) {
        ByteBuffer byteBuffer = null;
        // Length starts at 5, the bytes after the length byte when there is no data; the buffer is
        // one larger to hold the length byte itself. For example, one data byte gives length 6 and
        // a 7-byte body.
        int length = extraLength;
        if (sendData == null) {
            byteBuffer = ByteBuffer.allocate(length + 1);
        } else {
            length = extraLength + sendData.length;
            byteBuffer = ByteBuffer.allocate(length + 1);
        }
        byteBuffer.put((byte) length);
        byteBuffer.put(T1);
        byteBuffer.put(functionType);
        byteBuffer.put(sendTypeOut);
        byteBuffer.put((byte) cmdType);
        if (sendData != null) {
            byteBuffer.put(sendData);
        }
        return byteBuffer.array();
    }

    public byte[] createCmdK2Crc(byte functionType, int cmdType, byte[] sendData) {
        byte[] bytes = createCmdK2(functionType, cmdType, sendData);
        // The CRC covers the body only, not the header; fixedLength adds the 2 header bytes and 2
        // CRC bytes, so a 7-byte body becomes an 11-byte frame.
        byte[] crcBytes = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);
        int length = fixedLength + bytes.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        byteBuffer.put(getHead());
        byteBuffer.put(bytes);
        byteBuffer.put(crcBytes);
        return byteBuffer.array();
    }

    public byte[] createCmdK2CrcOld(byte functionType, int cmdType, byte[] sendData) {
        byte[] bytes = createCmdK2(functionType, cmdType, sendData);
        byte[] crcBytes = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);
        int length = fixedLength + bytes.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        byteBuffer.put(head1);
        byteBuffer.put(bytes);
        byteBuffer.put(crcBytes);
        return byteBuffer.array();
    }

    public byte[] createCmdK2CrcNew(byte functionType, int cmdType, byte[] sendData) {
        byte[] bytes = createCmdK2(functionType, cmdType, sendData);
        byte[] crcBytes = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);
        int length = fixedLength + bytes.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        byteBuffer.put(head2);
        byteBuffer.put(bytes);
        byteBuffer.put(crcBytes);
        return byteBuffer.array();
    }

    /**
     * @param functionType 功能码
     * @param cmdType      命令type
     * @param sendData     数据部分 大小端
     * @return
     */
    public byte[] createCmdK2Crc(byte functionType, int cmdType, byte sendData) {

        // Wraps the single byte as one byte of data, giving length 6 and an 11-byte frame.
        return createCmdK2Crc(functionType, cmdType, new byte[]{sendData});
    }

    /**
     *
     * @param length  返回数组长度
     * @param cmdFlag  0 低速指令（单字节），其他 高速指令（两字节，低位在前）
     * @param progress 能量值
     * @return
     */
    public static byte[] getCommand(int length, int cmdFlag, int progress) {
        byte[] strengthList = new byte[length];
        // Flag 0 writes progress doubled into the first byte only, so 30 becomes 60.
        if (cmdFlag == powerClose) {
            progress = progress*2;
            strengthList[0] = (byte) progress;
        } else {
            byte[] value;
            if (progress == 0) {
                value = DataChangeUtil.intToByteArray(0, 2);
            } else {
                // Nonzero power maps to 16 + 4 × progress, so 10 gives 56 and 60 gives 256; zero
                // sends both bytes as 0, not 16.
                int data = 16 + 4 * (progress);
                value =

                        (DataChangeUtil.intToByteArray(data, 2));
            }
            int itemp = 0;
            // Copies the two bytes from intToByteArray in reverse order, so the caller's length
            // must be at least 2 on this path.
            for (int i = value.length - 1; i >= 0; i--) {
                strengthList[itemp] = value[i];
                itemp++;
            }
        }

        return strengthList;
    }
}
