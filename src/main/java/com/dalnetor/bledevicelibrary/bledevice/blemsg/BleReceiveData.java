/*
 * Holds one received frame while a parser fills it in: a parse state, the header type, and the
 * header, length, data and CRC pieces. array() joins these pieces back into one byte array in wire
 * order. The length is stored as a raw signed byte and is widened to unsigned only when it is
 * read.
 */
package com.dalnetor.bledevicelibrary.bledevice.blemsg;

/**
 * 接收帧的解析状态与内容：帧头、长度、数据、CRC。
 * 同一个实例在每帧解析完后复用，receiveState 回到 -1（寻找帧头）。
 */
public class BleReceiveData {
    /**
     * -1 找帧头，1 读长度，2 读数据，3 读CRC，4 一帧完成
     */
    private int receiveState = -1;
    /**
     * 1 CC33（升级），2 5A5A（加密），3 55AA（旧协议），4 5347（新协议）
     */
    private int headType;
    private byte[] head;
    private byte length;
    private byte[] data;
    private byte[] crc;

    public int getReceiveState() {
        return receiveState;
    }

    public void setReceiveState(int receiveState) {
        this.receiveState = receiveState;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public void setHead(byte[] head) {
        this.head = head;
    }

    public void setLength(byte length) {
        this.length = length;
    }

    /**
     * 长度字节按无符号取值，例如升级数据帧的 0x94 为 148
     */
    public int getLength() {
        // Masking with 0xFF stops sign extension. The stored byte 0x94 is -108 as a Java byte, and
        // & 0xFF turns it into 148.
        return length & 0xFF;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }

    /**
     * 整帧：帧头 + 长度 + 数据 + CRC
     */
    public byte[] array() {
        int headLength = head == null ? 0 : head.length;
        int dataLength = data == null ? 0 : data.length;
        int crcLength = crc == null ? 0 : crc.length;
        // The length byte is always written, so if every piece is null the result is a 1-byte
        // array holding only the length. For example, a 2-byte head, 3 data bytes and a 2-byte CRC
        // give 2+1+3+2 = 8 bytes, with the length at index 2.
        byte[] frame = new byte[headLength + 1 + dataLength + crcLength];
        if (head != null) {
            System.arraycopy(head, 0, frame, 0, headLength);
        }
        frame[headLength] = length;
        if (data != null) {
            System.arraycopy(data, 0, frame, headLength + 1, dataLength);
        }
        if (crc != null) {
            System.arraycopy(crc, 0, frame, headLength + 1 + dataLength, crcLength);
        }
        return frame;
    }
}
