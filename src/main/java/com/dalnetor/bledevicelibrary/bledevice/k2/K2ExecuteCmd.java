/*
 * Builds and parses K2 BLE frames. A frame is a two-byte head, a length byte, the two-byte
 * deviceType, three header bytes (order, type, sub-command), the data and a two-byte CRC. The head
 * and the write, modify and read opcodes depend on DeviceConstant.isIsOld and are re-read on every
 * call. getInstance creates one shared instance lazily on first use.
 */
package com.dalnetor.bledevicelibrary.bledevice.k2;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class K2ExecuteCmd extends ExecuteCmd {

    public static final byte[] deviceType = new byte[]{0x00, 0x02};
    private static K2ExecuteCmd k2ExecuteCmd;

    //获取固件版本
    public static final byte firmwareVersion = 0x18;
    //获取运行状态
    public static final byte handShankState = 0x1A;
    public static final byte handShankLoad = 1;
    public static final byte handShankNoLoad = 0;
    //设置运行状态
    public static final byte run = 1;
    public static final byte pause = 0;
    public static final byte pauseAndRun = 2;

    //发送故障信息
    public static final byte faultMessage = 0x19;

    //功率
    public static final byte intensity = 5;
    //手柄
    public static final byte probeType = 0x16;
    public static final byte probe1 = 0;
    public static final byte probe2 = 1;
    //发送阻抗
    public static final byte bodyImpedance = 0x1D;

    //发送处方和从处方恢复
    public static final byte prescriptionTreatment = 0x17;
    public static final byte prescription1 = 1;
    public static final byte prescription2 = 2;
    public static final byte prescription3 = 3;
    public static final byte prescription4 = 4;
    public static final byte prescription5 = 5;

    //射频输出开关
    public static final byte rfSignalOutput = 0x34;
    public static final byte rfSignalOutputOpen = 1;
    public static final byte rfSignalOutputClose = 0;

    //APP 接管主控计时
    public static final byte timeHosting = (byte) (0x80);

    /**
     * sendTypeOut fills the middle header byte when createCmd gets two ints.
     */
    public static final byte sendTypein = 1;
    public static final byte sendTypeOut = 2;

    public static K2ExecuteCmd getInstance() {
        if (k2ExecuteCmd == null) {
            k2ExecuteCmd = new K2ExecuteCmd();
        }
        return k2ExecuteCmd;
    }

    //校验字节数量 2 字节
    public static final int crcLength = 2;

    /**
     * dataMinLength 5 counts deviceType (2) plus the three header bytes and is the base of the
     * length byte. pkMinLength 10 adds the head (2), the length byte and the CRC (2).
     */
    public static final int dataMinLength = 5;

    public static final int pkMinLength = 10;

    /**
     * Only the starting value; getHead reassigns it from the flag on each call.
     */
    public byte[] head = DeviceConstant.isIsOld() ? new byte[]{(byte) 0x55, (byte) 0xAA} : new byte[]{(byte) 0x53, (byte) 0x47};
    public byte[] head1 = new byte[]{(byte) 0x55, (byte) 0xAA};
    public byte[] head2 = new byte[]{(byte) 0x53, (byte) 0x47};

    public byte[] getHead() {
        if (DeviceConstant.isIsOld()){
            head = head1;
        } else {
            head = head2;
        }
        return head;
    }

    private byte cmdWriteType=0x31;
    private byte cmdModifyType=0x32;
    private byte cmdReadType=0x33;

    /**
     * Each getter recomputes its opcode, so a change of the flag applies to the next frame built.
     */
    public byte cmdWriteTypeGet(){
        cmdWriteType = (byte) (DeviceConstant.isIsOld() ? 0x31 : 0x43);
        return cmdWriteType;
    }

    public byte cmdModifyTypeGet(){
        cmdModifyType = (byte) (DeviceConstant.isIsOld() ? 0x32 : 0x44);
        return cmdModifyType;
    }

    public byte cmdReadTypeGet(){
        cmdReadType = (byte) (DeviceConstant.isIsOld() ? 0x33 : 0x52);
        return cmdReadType;
    }


    /**
     * 解析命令
     */
    @Override
    public BleMsg parsingCmd(byte[] bytes) {
        // Returns null when the buffer runs short or len is below 5, since the exception is
        // caught. Data length is len - 5, so len 6 yields one data byte. Bytes after the data,
        // such as the CRC, are left unread.
        BleMsg bleMsg = null;

        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            //帧头
            byte[] head = new byte[2];
            byteBuffer.get(head);
            //长度
            byte len = byteBuffer.get();
            //设备类型
            byte[] deviceType = new byte[2];
            byteBuffer.get(deviceType);
            //命令步骤
            byte order = byteBuffer.get();
            //命令类型
            byte type = byteBuffer.get();
            //子命令
            byte processType = byteBuffer.get();
            //数据
            byte[] data = new byte[len - dataMinLength];
            byteBuffer.get(data);

            bleMsg = new BleMsg(head, len, deviceType, order, type, processType, data);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return bleMsg;
    }


    /**
     * 组装命令
     */
    @Override
    public byte[] createCmd(byte[] dataOut, int... intType) {
        //帧头
        int dataLength=dataMinLength;
        // A one-byte payload gives capacity 11 and length byte 6; no payload gives 10 and 5.
        ByteBuffer byteBuffer;
        if (dataOut == null) {
            byteBuffer = ByteBuffer.allocate(pkMinLength);
        } else {
            byteBuffer = ByteBuffer.allocate(pkMinLength + dataOut.length);
            //数据长度
            dataLength = dataMinLength + dataOut.length;
        }

        byteBuffer.put(getHead());
        byteBuffer.put((byte) dataLength);
        byteBuffer.put(deviceType);
        // Two ints give opcode, sendTypeOut and sub-command; three ints are written as given. Any
        // other count writes none of these bytes.
        if (intType.length == 2) {
            byteBuffer.put((byte) intType[0]);
            byteBuffer.put(sendTypeOut);
            byteBuffer.put((byte) intType[1]);
        } else if (intType.length == 3) {
            byteBuffer.put((byte) intType[0]);
            byteBuffer.put((byte) intType[1]);
            byteBuffer.put((byte) intType[2]);
        }


        if (dataOut != null) {
            byteBuffer.put(dataOut);
        }

        //数据位置
        int position2 = byteBuffer.position();
        //跳过帧头，从长度字节开始取校验数据
        ((Buffer) byteBuffer).position(head.length);

        //crc校验和
        //校验字节长度
        int crcLen = byteBuffer.capacity() - head.length - crcLength;
        // crcLen = capacity - 4, which covers the length byte through the data. With capacity 11
        // that is 7 bytes at indexes 2 to 8, and the CRC lands at indexes 9 and 10.
        byte[] crcOld = new byte[crcLen];
        byteBuffer.get(crcOld);

        byte[] bytes = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(crcOld, crcOld.length), crcLength);
        ((Buffer) byteBuffer).position(byteBuffer.capacity() - crcLength);
        byteBuffer.put(bytes);

        // Returns the whole backing array, whose size equals the capacity.
        return byteBuffer.array();
    }
}
