/*
 * Builds and parses K13 frames laid out as header, length byte, two-byte device type, three
 * command bytes, optional payload and a two-byte CRC. The header and the three operation-type
 * bytes each have two variants chosen from DeviceConstant. They are re-read on every call, so a
 * change there applies to the next frame. createCmd fills a ByteBuffer sized from the payload and
 * computes the CRC over everything after the header. parsingCmd reads the same layout back into a
 * BleMsg.
 */
package com.dalnetor.bledevicelibrary.bledevice.k13;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import java.nio.ByteBuffer;

/**
 * k13的命令解析
 */
public class K13ExecuteCmd extends ExecuteCmd {
    //设备类型
    public static final byte[] deviceType = new byte[]{0, 2};
    //头部
    public byte[] head = new byte[]{85, -86};
    //指令
    private byte cmdWriteType=DeviceConstant.isOld?(byte)0x31:(byte)0x43;
    private byte cmdModifyType=DeviceConstant.isOld?(byte)0x32:(byte)0x44;
    private byte cmdReadType=DeviceConstant.isOld?(byte)0x33:(byte)0x52;
    /**
     * Created lazily without locking. K13Device builds a separate K13ExecuteCmd for its
     * HardwareSetup and calls the type getters on this instance.
     */
    private static K13ExecuteCmd k13ExecuteCmd;
    //头部
    public byte[] getHead() {
        if (DeviceConstant.isIsOld()) {
            head = new byte[]{0x55, (byte) 0xaa};
        }else {
            head = new byte[]{0x53, 0x47};
        }
        return head;
    }
    public byte cmdWriteTypeGet() {
        if (DeviceConstant.isOld) {
            cmdWriteType=(byte)0x31;
        }else {
            cmdWriteType=(byte)0x43;
        }
        return cmdWriteType;
    }

    public byte cmdModifyTypeGet() {
        if (DeviceConstant.isOld) {
            cmdModifyType=(byte)0x32;
        }else {
            cmdModifyType=(byte)0x44;
        }
        return cmdModifyType;
    }

    public byte cmdReadTypeGet() {
        if (DeviceConstant.isOld) {
            cmdReadType=(byte)0x33;
        }else {
            cmdReadType=(byte)0x52;
        }
        return cmdReadType;
    }

    /**
     * dataMinLength counts the device type plus three command bytes (5). pkMinLength adds the
     * header, the length byte and the CRC (10).
     */
    public static final int dataMinLength = 5;
    public static final int pkMinLength = 10;
    public static final int crcLength = 2;

    public static K13ExecuteCmd getInstance() {
        if (k13ExecuteCmd == null) {
            k13ExecuteCmd = new K13ExecuteCmd();
        }
        return k13ExecuteCmd;
    }

    /**
     * 固件版本
     */
    public static final byte firmwareVersion = 0x18;

    /**
     * 开始/暂停
     */
    public static final byte pauseAndRun = 2;
    public static final byte run = 1;
    public static final byte pause = 0;

    /**
     * 手柄
     */
    public static final byte probeType = 0x16;
    // 1    手柄  0 一号手柄 1 二号手柄
    public static final byte probe1 = 0;
    public static final byte probe2 = 1;


    /**
     * 功率
     */
    public static final byte intensity = 5;

    /**
     * 上传体阻抗
     */
    public static final byte bodyImpedance = 0x1d;

    /**
     * 故障信息
     */
    public static final byte faultMessage = 0x19;


    /**
     * 模式1
     */
    public static final byte prescription1 = 1;

    /**
     * 模式2
     */
    public static final byte prescription2 = 2;

    /**
     * 模式3
     */
    public static final byte prescription3 = 3;

    /**
     * 模式4
     */
    public static final byte prescription4 = 4;

    /**
     * 模式5
     */
    public static final byte prescription5 = 5;


    /**
     * 处方治疗
     */
    public static final byte prescriptionTreatment = 0x17;


    /**
     * RF信号开关
     */
    public static final byte rfSignalOutput = 0x34;

    /**
     * RF信号开关 开
     */
    public static final byte rfSignalOutputOpen = 1;
    /**
     * RF信号开关 关
     */
    public static final byte rfSignalOutputClose = 0;


    /**
     * 手柄 握手状态
     */
    public static final byte handShankState = 0x2a;

    public static final byte handShankNoLoad = 0;
    public static final byte handShankLoad = 1;


    /**
     * 时间托管
     * 支持数据 时分秒
     */
    public static final byte timeHosting = -128;


    //发送端的类型
    public static final byte sendTypein = 1;
    public static final byte sendTypeOut = 2;


    @Override
    public byte[] createCmd(byte[] cmdBody, int... cmd) {
        // Size example: no payload gives 10 bytes with a length byte of 5, and a one-byte payload
        // gives 11 bytes with 6. The length byte excludes the header, itself and the CRC.
        ByteBuffer cacheCmdBody;
        int valueLength;
        if (cmdBody == null) {
            cacheCmdBody = ByteBuffer.allocate(pkMinLength);
            valueLength = dataMinLength;
        } else {
            cacheCmdBody = ByteBuffer.allocate(pkMinLength + cmdBody.length);
            valueLength = dataMinLength + cmdBody.length;
        }
        //写入头部
        cacheCmdBody.put(getHead());
        // 5个 + body +2个
        //数据长度
        cacheCmdBody.put((byte) valueLength);
        // deviceType  2个
        //类型
        cacheCmdBody.put(deviceType);
        // Two values are written as type, then sendTypeOut as the sender, then the operation.
        // Three values are written as given, with the middle one as the sender. Only these two
        // lengths fill the command bytes.
        if (cmd.length == 2) {
            cacheCmdBody.put((byte) cmd[0]);
            //发送数据来自
            cacheCmdBody.put(sendTypeOut);
            //操作
            cacheCmdBody.put((byte) cmd[1]);
        } else if (cmd.length == 3) {
            //发送数据来自
            cacheCmdBody.put((byte) cmd[0]);
            //操作
            cacheCmdBody.put((byte) cmd[1]);
            cacheCmdBody.put((byte) cmd[2]);
        }

        if (cmdBody != null) {
            cacheCmdBody.put(cmdBody);
        }

        //求CRC
        cacheCmdBody.position();
        // head.length follows the header that getHead just chose. For a 10-byte frame crcP is 6,
        // covering the length byte, device type and command bytes. The CRC then fills the last two
        // bytes.
        cacheCmdBody.position(head.length);
        int crcP = cacheCmdBody.capacity() - head.length - crcLength;
        byte[] valuesCRC = new byte[crcP];
        cacheCmdBody.get(valuesCRC);
        int crc = CRC16Util.crc16_2(valuesCRC, crcP);
        byte[] crc16_2 = DataChangeUtil.intToByteArray(crc, crcLength);
        cacheCmdBody.position(cacheCmdBody.capacity() - crcLength);
        cacheCmdBody.put(crc16_2);
        //GetPk
        return cacheCmdBody.array();

    }

    @Override
    public BleMsg parsingCmd(byte[] cmdBody) {
        //解析Pk
        BleMsg pkData = null;
        // Reads the header, a signed length byte, the device type and three command bytes, then a
        // body of length minus 5; the trailing CRC is not read. A short buffer, or a length byte
        // below 5 (values above 127 read as negative), throws. The exception is caught and the
        // method returns null.
        try {
            ByteBuffer cacheValuePk = ByteBuffer.wrap(cmdBody);
            //数据头文件（02位）+ 总长度 (1位) + 类型 （00 02）2位+ 设备 （2位） + 操作 (1位) +数据来自(1位)+body+crc (2位)
            byte[] head = new byte[2];
            cacheValuePk.get(head);
            byte cmdLength = cacheValuePk.get();
            byte[] deviceType = new byte[2];
            cacheValuePk.get(deviceType);
            byte cmderValue = cacheValuePk.get();
            byte sendType = cacheValuePk.get();
            byte cmdControling = cacheValuePk.get();
            byte[] body = new byte[cmdLength - dataMinLength];
            cacheValuePk.get(body);
            pkData = new BleMsg(head, cmdLength, deviceType, cmderValue, sendType, cmdControling, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkData;
    }


}
