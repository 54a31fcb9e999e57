/*
 * Stand-in (part of stubs/fastble, not FastBle itself): the receiving side of YModem in the
 * stand-in SE-S4-1 device. It checks each packet with the project's YModemUtil CRC and answers
 * with the control bytes a YModem receiver sends.
 */
package com.clj.fastble.standin;

import com.dalnetor.bledevicelibrary.bledevice.ymodemupdate.YModemUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Buffers incoming bytes and answers, for each complete SOH or STX packet or EOT, with YModem
 * control bytes: packet 0 sets the size, numbered packets append to the file, and file() trims
 * that file to the size.
 */
class YModemReceiver {
    static final byte SOH = 0x01;
    static final byte STX = 0x02;
    static final byte EOT = 0x04;
    static final byte ACK = 0x06;
    static final byte NAK = 0x15;
    static final byte C = 0x43;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();
    private int fileSize = -1;
    private int expected = 1;
    private int eotCount;
    private boolean finished;

    /**
     * @return the control bytes to send back
     */
    byte[] receive(byte[] data) {
        buffer.write(data, 0, data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            byte[] bytes = buffer.toByteArray();
            if (bytes.length == 0) {
                break;
            }
            if (bytes[0] == EOT) {
                consume(bytes, 1);
                eotCount++;
                if (eotCount == 1) {
                    out.write(NAK);
                } else {
                    out.write(ACK);
                    out.write(C);
                }
                continue;
            }
            int size = bytes[0] == SOH ? 128 : bytes[0] == STX ? 1024 : -1;
            if (size < 0) {
                // Any byte other than SOH, STX or EOT is dropped, including CAN; a standard YModem
                // receiver cancels the transfer on two CANs.
                consume(bytes, 1);
                continue;
            }
            if (bytes.length < size + 5) {
                break;
            }
            consume(bytes, size + 5);
            int number = bytes[1] & 0xFF;
            byte[] payload = Arrays.copyOfRange(bytes, 3, 3 + size);
            int crc = ((bytes[3 + size] & 0xFF) << 8) | (bytes[4 + size] & 0xFF);
            if ((number ^ (bytes[2] & 0xFF)) != 0xFF || crc != YModemUtil.crc16(payload, 0, size)) {
                out.write(NAK);
            } else if (number == 0 && fileSize < 0) {
                fileSize = parseSize(payload);
                out.write(ACK);
                out.write(C);
            } else if (number == 0 && eotCount >= 2) {
                finished = true;
                out.write(ACK);
            } else if (number == (expected & 0xFF)) {
                file.write(payload, 0, size);
                expected++;
                out.write(ACK);
            } else if (number == ((expected - 1) & 0xFF)) {
                out.write(ACK);
            } else {
                out.write(NAK);
            }
        }
        return out.toByteArray();
    }

    /**
     * Packet 0: file name, NUL, size in decimal, NUL
     */
    private static int parseSize(byte[] payload) {
        int nameEnd = 0;
        while (nameEnd < payload.length && payload[nameEnd] != 0) {
            nameEnd++;
        }
        int sizeEnd = nameEnd + 1;
        while (sizeEnd < payload.length && payload[sizeEnd] != 0 && payload[sizeEnd] != ' ') {
            sizeEnd++;
        }
        String size = new String(payload, nameEnd + 1, sizeEnd - nameEnd - 1, Charset.forName("US-ASCII"));
        return Integer.parseInt(size.trim());
    }

    private void consume(byte[] bytes, int count) {
        buffer.reset();
        buffer.write(bytes, count, bytes.length - count);
    }

    boolean isFinished() {
        return finished;
    }

    byte[] file() {
        return Arrays.copyOf(file.toByteArray(), fileSize);
    }
}
