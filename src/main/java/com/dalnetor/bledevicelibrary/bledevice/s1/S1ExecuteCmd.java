/*
 * Parses incoming frames and builds outgoing ones for the S1 protocol. A frame is a 2-byte head, a
 * length byte, the 2-byte T field, a send-type byte, a data-type byte, then the payload. The
 * length byte counts everything after itself, so it equals 4 plus the payload size and the whole
 * frame is 7 plus the payload. Incoming frames start 00 05 and outgoing frames start 05 00. The
 * remaining constants are command and payload codes used by S1Device.
 */
package com.dalnetor.bledevicelibrary.bledevice.s1;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;

import java.nio.ByteBuffer;

public class S1ExecuteCmd extends ExecuteCmd {


    /**
     * Fixed frame bytes: head 2, length 1, T 2, send type 1, data type 1.
     */
    public static final int pkMinLength = 7;
    /**
     * Fixed bytes counted by the length field: T 2, send type 1, data type 1.
     */
    public static final int dataMinLength = 4;
    public static final byte cmdPacketSendFailed = -1;
    //控制
    // 接收
    public static final byte[] head = new byte[]{0x00, 0x05};
    // 发送
    public static final byte[] head_low = new byte[]{0x05, 0x00};
    //APP
    public static final byte[] T2 = new byte[]{0x00, 0x01};


    //发送类型
    public static final byte sendTypein = 0x01;
    public static final byte sendTypeOut = 0x02;

//    指令类型
    //握手
    public static final byte cmdHandshake = 0x10;
    //功能选择
    public static final byte cmdFunctionMode = 0x17;
    //流量控制
    public static final byte cmdFlowControl = 0x2f;
    //开始结束
    public static final byte cmdSwitch = 0x02;
    //启动老化
    public static final byte cmdAging = 0x03;
    //负压调节
    public static final byte cmdRegulatingVacuum = 0x1f;
    //压强反馈
    public static final byte cmdPressure = 0x5f;
//    设备报警反馈
    public static final byte cmdAlarm=0x4f;

    //蓝牙连接后设备发送的握手数据
    public static final byte handshake =0x01;

    //功能模式
    public static final byte functionModeData1 = 0x01;
    public static final byte functionModeData2 = 0x02;
    public static final byte functionModeData3 = 0x03;
    public static final byte functionModeData4 = 0x04;

    //启动老化    起始-开始
    public static final byte cmdStartAging = 0x00;
    //启动老化    结束-开始
    public static final byte cmdStopAging = 0x01;


    //    开始结束
    public static final byte cmdStart = 0x01;
    public static final byte cmdStop = 0x00;

    //设备报警
    public static final byte LiquidLevelAlarm = 0x01; //高度报警
    public static final byte highTemperatureAlarm = 0x02; //温度报警

    //流量档位 I II III IV
    public static final byte flowControlI = 0x01;
    public static final byte flowControlII = 0x02;
    public static final byte flowControlIII = 0x03;
    public static final byte flowControlIV = 0x04;

    /**
     * 解析协议命令
     * 数据包，包含命令，数据及其他
     */
    @Override
    public BleMsg parsingCmd(byte[] cmd) {
        // Returns null for a frame with the wrong head and for any exception, such as a short
        // buffer, or a length below 4 that gives a negative array size. Because the length is a
        // signed byte, values over 127 read as negative and also fail. Example: 00 05 05 00 01 01
        // 5f 2a gives ln 5, data type 0x5f and payload {0x2a}.
        BleMsg bleMsg = null;
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(cmd);

            //头
            byte[] head = new byte[2];
            byteBuffer.get(head);

            if (head[0] == S1ExecuteCmd.head[0] && head[1] == S1ExecuteCmd.head[1]) {
                byte ln = byteBuffer.get();
                byte[] t = new byte[2];
                byteBuffer.get(t);

                byte st = byteBuffer.get();
                byte dt = byteBuffer.get();

                byte[] data = new byte[ln - dataMinLength];
                byteBuffer.get(data);

                bleMsg = new BleMsg(head, ln, t, st, dt, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bleMsg;
    }

    /**
     * 创建命令
     * 数据包 包含使用命令， 数据长度 ， 发送类型， 数据类型
     * <p>
     * Data len -1 head
     * head = 2  data ==> 4
     * <p>
     */
    @Override
    public byte[] createCmd(byte[] data, int... otherData) {
        // Starts from the 4 fixed bytes counted by the length field and adds the payload size; the
        // cast on the next write wraps for payloads over 251 bytes.
        int len = 4;
        ByteBuffer cmd = null;
        if (data == null) {
            cmd = ByteBuffer.allocate(pkMinLength);
        } else {
            cmd = ByteBuffer.allocate(pkMinLength + data.length);
            len += data.length;
        }
        cmd.put(head_low);
        cmd.put((byte) len);
        cmd.put(T2);
        cmd.put(sendTypeOut);
        // otherData must hold at least one element, and its first becomes the data-type byte; an
        // empty varargs throws ArrayIndexOutOfBoundsException. Example: payload {0x01} with 0x10
        // gives 05 00 05 00 01 02 10 01.
        cmd.put((byte) otherData[0]);
        if (data != null) {
            cmd.put(data);
        }

        return cmd.array();
    }
}
