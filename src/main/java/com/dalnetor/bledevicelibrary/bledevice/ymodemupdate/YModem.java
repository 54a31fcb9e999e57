/*
 * Drives the sending side of a YModem transfer as a state machine held in state. start loads and
 * optionally checks the file, sends the hello bytes and waits; each byte the device returns then
 * goes to handle, which sends the next packet and moves state on. Every outgoing array reaches the
 * device only through listener.onDataReady, and the last packet is kept in currentPacket so a NAK
 * can resend it. The transfer ends in STATE_IDLE through onSuccess, onFailed or stop.
 */
package com.dalnetor.bledevicelibrary.bledevice.ymodemupdate;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.utils.FileUtil;
import com.dalnetor.bledevicelibrary.utils.MD5Util;

import java.nio.charset.Charset;

/**
 * YModem 发送端（1K 数据包，CRC 校验），由设备回的控制字节驱动：
 * 握手数据 → 'C' → 0号包（文件名、大小） → ACK、'C' → 数据包逐个 ACK → EOT、NAK → EOT、ACK → 'C' → 空的0号包 → ACK 完成。
 */
public class YModem {
    /**
     * SOH heads the 128-byte header and end packets, STX each 1024-byte data packet.
     */
    private static final byte SOH = 0x01;
    private static final byte STX = 0x02;
    private static final byte EOT = 0x04;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte CAN = 0x18;
    private static final byte C = 0x43;
    private static final byte CPMEOF = 0x1A;
    private static final int HEAD_SIZE = 128;
    private static final int DATA_SIZE = 1024;
    /**
     * Per-packet resend budget: the eleventh resend request fails the transfer.
     */
    private static final int MAX_RETRY = 10;

    /**
     * In STATE_IDLE all input is ignored.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WAIT_START = 1;
    private static final int STATE_WAIT_HEAD_ACK = 2;
    private static final int STATE_WAIT_DATA_START = 3;
    private static final int STATE_WAIT_DATA_ACK = 4;
    private static final int STATE_WAIT_EOT_REPLY = 5;
    private static final int STATE_WAIT_SECOND_EOT_ACK = 6;
    private static final int STATE_WAIT_END_START = 7;
    private static final int STATE_WAIT_END_ACK = 8;

    private final String filePath;
    private final String fileName;
    private final String md5;
    private final YModemListener listener;

    private int state = STATE_IDLE;
    private byte[] fileData;
    private byte[] currentPacket;
    /**
     * Cast to a byte in packet, so packet 256 goes out as 0.
     */
    private int packetNumber;
    /**
     * Counts only bytes the device has ACKed; currentSize is the payload of the packet awaiting
     * ACK and is added when that ACK arrives.
     */
    private int sentBytes;
    private int currentSize;
    private int retry;

    private YModem(Builder builder) {
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.md5 = builder.md5;
        this.listener = builder.listener;
    }

    /**
     * 读取文件（有 md5 时先校验），发送握手数据，等待设备的 'C'
     */
    public void start() {
        fileData = FileUtil.getBytesFromFile(filePath);
        if (fileData == null) {
            failed("升级文件读取失败");
            return;
        }
        // A null or empty md5 skips the check; otherwise the hex MD5 of the file must match,
        // ignoring case.
        if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(HexUtil.encodeHexStr(MD5Util.getMD5Byte(fileData)))) {
            failed("升级文件校验失败");
            return;
        }
        sentBytes = 0;
        retry = 0;
        state = STATE_WAIT_START;
        byte[] hello = YModemUtil.getYModelHello();
        // With no hello set nothing is sent, but the machine still waits for 'C'.
        if (hello != null && hello.length > 0) {
            send(hello);
        }
    }

    /**
     * 设备回的数据，逐字节处理
     */
    public void onReceiveData(byte[] data) {
        if (data == null) {
            return;
        }
        // The loop stops once state is idle, so bytes after a success or failure in the same chunk
        // are dropped.
        for (byte b : data) {
            if (state == STATE_IDLE) {
                return;
            }
            handle(b);
        }
    }

    public void stop() {
        state = STATE_IDLE;
    }

    private void handle(byte b) {
        // CAN aborts from any state, before the switch.
        if (b == CAN) {
            failed("设备取消了升级");
            return;
        }
        switch (state) {
            case STATE_WAIT_START:
                if (b == C) {
                    sendHead();
                    state = STATE_WAIT_HEAD_ACK;
                }
                break;
            case STATE_WAIT_HEAD_ACK:
                if (b == ACK) {
                    retry = 0;
                    state = STATE_WAIT_DATA_START;
                } else if (b == NAK || b == C) {
                    resend();
                }
                break;
            case STATE_WAIT_DATA_START:
                if (b == C) {
                    // Numbering restarts at 1 whenever the data phase begins.
                    packetNumber = 1;
                    sendData();
                    state = STATE_WAIT_DATA_ACK;
                }
                break;
            case STATE_WAIT_DATA_ACK:
                if (b == ACK) {
                    retry = 0;
                    // For a 2500-byte file the packets carry 1024, 1024 and 452 bytes; after the
                    // third ACK sentBytes is 2500 and EOT follows.
                    sentBytes += currentSize;
                    if (listener != null) {
                        listener.onProgress(sentBytes, fileData.length);
                    }
                    // An empty file still sends one all-padding packet numbered 1; its ACK leaves
                    // sentBytes at 0, which is not below 0, so EOT follows.
                    if (sentBytes < fileData.length) {
                        packetNumber++;
                        sendData();
                    } else {
                        send(new byte[]{EOT});
                        state = STATE_WAIT_EOT_REPLY;
                    }
                } else if (b == NAK) {
                    resend();
                }
                break;
            case STATE_WAIT_EOT_REPLY:
                // A NAK to the first EOT gets one more EOT; a direct ACK skips straight to the end
                // phase.
                if (b == NAK) {
                    send(new byte[]{EOT});
                    state = STATE_WAIT_SECOND_EOT_ACK;
                } else if (b == ACK) {
                    state = STATE_WAIT_END_START;
                }
                break;
            case STATE_WAIT_SECOND_EOT_ACK:
                if (b == ACK) {
                    state = STATE_WAIT_END_START;
                }
                break;
            case STATE_WAIT_END_START:
                if (b == C) {
                    // An all-zero header numbered 0 closes the batch.
                    currentPacket = packet(SOH, 0, new byte[HEAD_SIZE]);
                    send(currentPacket);
                    state = STATE_WAIT_END_ACK;
                }
                break;
            case STATE_WAIT_END_ACK:
                if (b == ACK) {
                    state = STATE_IDLE;
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (b == NAK) {
                    resend();
                }
                break;
        }
    }

    /**
     * 0号包：文件名 \0 文件大小（十进制） \0
     */
    private void sendHead() {
        // For name "a.bin" and 2500 bytes: the name sits at 0 to 4, a zero at 5, "2500" at 6 to 9,
        // and the rest is zero.
        byte[] data = new byte[HEAD_SIZE];
        byte[] name = (fileName == null ? "" : fileName).getBytes(Charset.forName("UTF-8"));
        byte[] size = String.valueOf(fileData.length).getBytes(Charset.forName("US-ASCII"));
        // Truncates the name so the size and two zero terminators still fit in 128 bytes.
        int nameLength = Math.min(name.length, HEAD_SIZE - size.length - 2);
        System.arraycopy(name, 0, data, 0, nameLength);
        System.arraycopy(size, 0, data, nameLength + 1, size.length);
        currentPacket = packet(SOH, 0, data);
        send(currentPacket);
    }

    /**
     * 1K 数据包，最后一包不足部分补 0x1A
     */
    private void sendData() {
        currentSize = Math.min(DATA_SIZE, fileData.length - sentBytes);
        byte[] data = new byte[DATA_SIZE];
        System.arraycopy(fileData, sentBytes, data, 0, currentSize);
        for (int i = currentSize; i < DATA_SIZE; i++) {
            data[i] = CPMEOF;
        }
        currentPacket = packet(STX, packetNumber, data);
        send(currentPacket);
    }

    private void resend() {
        // retry counts resends of the current packet and is cleared by start and by each header or
        // data ACK.
        if (++retry > MAX_RETRY) {
            failed("设备多次校验失败");
            return;
        }
        send(currentPacket);
    }

    /**
     * 包头 | 包号 | 包号反码 | 数据 | CRC（高位在前）
     */
    private byte[] packet(byte head, int number, byte[] data) {
        // Three header bytes, the payload and two CRC bytes: 133 bytes for a 128-byte payload,
        // 1029 for data.
        byte[] packet = new byte[3 + data.length + 2];
        packet[0] = head;
        packet[1] = (byte) number;
        // The complement lets the receiver check the number; 1 gives 0xFE.
        packet[2] = (byte) ~number;
        System.arraycopy(data, 0, packet, 3, data.length);
        // The CRC covers only the payload, not the three header bytes.
        int crc = YModemUtil.crc16(data, 0, data.length);
        packet[packet.length - 2] = (byte) (crc >> 8);
        packet[packet.length - 1] = (byte) crc;
        return packet;
    }

    private void send(byte[] data) {
        if (listener != null) {
            listener.onDataReady(data);
        }
    }

    private void failed(String reason) {
        // Set idle before the callback, so any bytes still queued in onReceiveData are ignored.
        state = STATE_IDLE;
        if (listener != null) {
            listener.onFailed(reason);
        }
    }

    public static class Builder {
        private String filePath;
        private String fileName;
        private String md5;
        private YModemListener listener;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * 文件的 MD5（十六进制）；为空时不校验
         */
        public Builder checkMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder callback(YModemListener listener) {
            this.listener = listener;
            return this;
        }

        public YModem build() {
            return new YModem(this);
        }
    }
}
