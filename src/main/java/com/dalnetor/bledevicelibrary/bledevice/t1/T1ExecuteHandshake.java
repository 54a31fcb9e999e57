/*
 * Builds and parses the framed commands of the non-old protocol. An outgoing frame is the reversed
 * head, a length byte, the two-byte T1 tag, the outbound send type, the command byte and optional
 * data. Replies are recognised by the unreversed head and split into a BleMsg.
 */
package com.dalnetor.bledevicelibrary.bledevice.t1;

import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;

import java.nio.ByteBuffer;

public class T1ExecuteHandshake extends ExecuteCmd {
    /**
     * Fixed frame bytes: 2 for the head, 1 for the length, 2 for the T1 tag, 1 for the send type
     * and 1 for the command.
     */
    public static final int pkMinLength = 7;
    /**
     * The length byte's value when there is no data: it counts the T1 tag, the send type and the
     * command byte, but not the head or itself.
     */
    public static final int dataMinLength = 4;

    /**
     * Replies must start with these two bytes, while outgoing frames use head_low.
     */
    public static final byte[] head = new byte[]{0x00, 0x05};
    public static final byte[] head_low = new byte[]{0x05, 0x00};// head 字节顺序对调，用于发送的命令
    public static final byte[] T1 = new byte[]{0, 2};

    public static final byte sendTypein = 0x01;
    public static final byte sendTypeOut = 0x02;

    public static final byte cmdHandshake = 0x10;
    public static final byte cmdFunctionMode = 0x17;
    public static final byte cmdStart = 0x01;
    public static final byte cmdStop = 0x00;
    public static final byte cmdSwitch = 0x02;
    public static final byte cmdAging = 0x5F;
    public static final byte cmdStartAging = 0x01;
    public static final byte cmdStopAging = 0x00;
    public static final byte appStatus = 0x01;
    public static final byte cmdRegulatingVacuum = 0x1F;


    public static final byte appStatusModel = 0x18;
    public static final byte quitModel = 0x19;
    public static final byte timeModel = 0x20;

    public static final byte handshake = 0x01;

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

    //====================退出程序====================
    public static final byte quit = 0x01;

    @Override
    public BleMsg parsingCmd(byte[] msg) {
        BleMsg bleMsg = null;
        try {
            ByteBuffer buf = ByteBuffer.wrap(msg);
            byte[] lowhead = new byte[2];
            buf.get(lowhead);
            // A frame with any other head gives null.
            if (lowhead[0] == head[0] && lowhead[1] == head[1]) {
                byte len = buf.get();
                byte[] dye = new byte[2];
                buf.get(dye);
                byte sendType = buf.get();
                byte type = buf.get();

                // The data length is the length byte minus 4. A short buffer or a length below 4
                // throws, the exception is caught, and null is returned.
                byte[] data = new byte[len - dataMinLength];
                buf.get(data);
                bleMsg = new BleMsg(lowhead, len, dye, sendType, type, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bleMsg;
    }

    public static byte[] createCmdT2(int cmd, byte data) {
        return createCmdT2(cmd, new byte[]{data});
    }

    /**
     * Example: createCmdT2(cmdFunctionMode, (byte) 3) gives 05 00 05 00 02 02 17 03, where the
     * length byte is 4 plus 1 data byte. Null data yields the 7-byte frame with length 4.
     */
    public static byte[] createCmdT2(int cmd, byte[] data) {
        ByteBuffer buffer;
        int length = dataMinLength;
        if (data == null) {
            buffer = ByteBuffer.allocate(pkMinLength);
        } else {
            buffer = ByteBuffer.allocate(pkMinLength + data.length);
            length += data.length;
        }
        buffer.put(head_low);
        buffer.put((byte) length);
        buffer.put(T1);
        buffer.put(sendTypeOut);
        buffer.put((byte) cmd);
        if (data != null) {
            buffer.put(data);
        }
        return buffer.array();
    }

    @Override
    public byte[] createCmd(byte[] data, int... cmd) {
        ByteBuffer buffer;
        int length = dataMinLength;
        if (data == null) {
            buffer = ByteBuffer.allocate(pkMinLength);
        } else {
            buffer = ByteBuffer.allocate(pkMinLength + data.length);
            length += data.length;
        }
        buffer.put(head_low);
        buffer.put((byte) length);
        buffer.put(T1);
        buffer.put(sendTypeOut);
        buffer.put((byte) cmd[0]);
        if (data != null) {
            buffer.put(data);
        }
        return buffer.array();
    }
}
