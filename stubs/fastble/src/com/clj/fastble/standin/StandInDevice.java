/*
 * Stand-in devices behind the stand-in com.clj.fastble.BleManager (part of stubs/fastble, not FastBle
 * itself): one device per type code, found by its advertised name and MAC. Each device takes what
 * the app writes as a byte stream, answers what the app's code waits for and keeps what it received,
 * so that a run or a test can read it (commands, firmware, handshakeAccepted).
 *
 * Devices (type code = advertised name, MAC; the device number is the MAC without colons). The seed
 * data of stubs/server lists the same MACs.
 *   K1       02:53:47:00:01:01      K13      02:53:47:00:01:13
 *   K2       02:53:47:00:01:02      S1       02:53:47:00:02:01
 *   K3       02:53:47:00:01:03      H5       02:53:47:00:02:05
 *   K4       02:53:47:00:01:04      Q1       02:53:47:00:03:01
 *   K8       02:53:47:00:01:08      T1       02:53:47:00:04:01
 *   SE-S4-1  02:53:47:00:05:41      S3       02:53:47:00:04:03
 * and a second device of some types, as the seed has them (expired, near expiry, other store...):
 *   K1       02:53:47:01:01:01      K2       02:53:47:01:01:02      K3       02:53:47:01:01:03
 *   K8       02:53:47:01:01:08      S1       02:53:47:01:02:01
 *
 * What a device answers (frames are checked with the project's CRC16Util first):
 * - 53 47 frames (the devices speak the new protocol; 55 AA frames are kept but not answered):
 *   read 0x18 -> firmware version bytes; read 0x04 -> water status 00 (K3); read 0x16 -> the two
 *   handle counts (K8); write 0x01/0x02/0x16 -> echoed with direction 1 (power on, run/stop, probe);
 *   write 0x13 -> handle count cleared and echoed (K8); K4 reports every write back as a 0x44 frame
 *   with direction 2; 0x44/0xFE -> the handshake answer is checked with EncryptionCalculate.
 * - SE-S4-1, Q1 and H5 push a 0xFE challenge as soon as notifications are on.
 * - 5A 5A frames (AES, AES/AESPK with the device type's AESInfo): A=B=0 "00 00" -> device ID (its MAC)
 *   and the session key; "01 00" -> the bit-inverted version text "<type>_F105_HW_V1.0_SW_V1.2";
 *   "03 00 .." -> echoed; inner commands "05 00 .." -> echoed as "00 05 .." with direction 1 (a T1/S3
 *   status query is answered with the running state and mode once a mode is set).
 * - CC 33 frames (firmware upgrade): start / data / end (MD5 checked) acknowledged with stage and status.
 * - SE-S4-1: the YModem hello (SeyoExecuteCmd.getFwUpdate) switches to a YModem receiver.
 */
package com.clj.fastble.standin;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k1.K1AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k13.K13AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.s5.S5AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoAESInfo;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1AESInfo;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1ExecuteHandshake;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.EncryptionCalculate;
import com.dalnetor.bledevicelibrary.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInDevice {

    /**
     * How the stand-in BleManager hands device replies back to the app.
     */
    public interface Link {
        void send(byte[] data);
    }

    private static final String[][] DEVICES = {
            {"K1", "02:53:47:00:01:01"},
            {"K2", "02:53:47:00:01:02"},
            {"K3", "02:53:47:00:01:03"},
            {"K4", "02:53:47:00:01:04"},
            {"K8", "02:53:47:00:01:08"},
            {"K13", "02:53:47:00:01:13"},
            {"S1", "02:53:47:00:02:01"},
            {"H5", "02:53:47:00:02:05"},
            {"Q1", "02:53:47:00:03:01"},
            {"T1", "02:53:47:00:04:01"},
            {"S3", "02:53:47:00:04:03"},
            {"SE-S4-1", "02:53:47:00:05:41"},
            {"K1", "02:53:47:01:01:01"},
            {"K2", "02:53:47:01:01:02"},
            {"K3", "02:53:47:01:01:03"},
            {"K8", "02:53:47:01:01:08"},
            {"S1", "02:53:47:01:02:01"},
    };
    private static final Map<String, StandInDevice> devices = new LinkedHashMap<>();

    static {
        for (String[] device : DEVICES) {
            devices.put(device[1], new StandInDevice(device[0], device[1]));
        }
    }

    private final String name;
    private final String mac;
    private final AES aes;
    private final AESPK aespk;
    private final SecureRandom random = new SecureRandom();
    private Link link;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<byte[]> commands = new ArrayList<>();
    private byte[] challenge;
    private boolean handshakeAccepted;
    private ByteArrayOutputStream upgrade;
    private int upgradeLength;
    private byte[] firmware;
    private YModemReceiver yModem;
    private int shallowCount;
    private int deepCount;
    private int mode;
    private boolean running;

    private StandInDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
        switch (name) {
            case "K1":
            case "K3":
                aes = new AES(K1AESInfo.key, K1AESInfo.KEY_HEAD, K1AESInfo.IV_PARAMETER, K1AESInfo.IV_RANDOM_LENGTH);
                break;
            case "K13":
                aes = new AES(K13AESInfo.key, K13AESInfo.KEY_HEAD, K13AESInfo.IV_PARAMETER, K13AESInfo.IV_RANDOM_LENGTH);
                break;
            case "S1":
                aes = new AES(S1AESInfo.key, S1AESInfo.KEY_HEAD, S1AESInfo.IV_PARAMETER, S1AESInfo.IV_RANDOM_LENGTH);
                break;
            case "H5":
                aes = new AES(S5AESInfo.key, S5AESInfo.KEY_HEAD, S5AESInfo.IV_PARAMETER, S5AESInfo.IV_RANDOM_LENGTH);
                break;
            case "Q1":
            case "SE-S4-1":
                aes = new AES(SeyoAESInfo.key, SeyoAESInfo.KEY_HEAD, SeyoAESInfo.IV_PARAMETER, SeyoAESInfo.IV_RANDOM_LENGTH);
                break;
            case "T1":
            case "S3":
                aes = new AES(T1AESInfo.key, T1AESInfo.KEY_HEAD, T1AESInfo.IV_PARAMETER, 8);
                break;
            default:
                aes = new AES(K2AESInfo.key, K2AESInfo.KEY_HEAD, K2AESInfo.IV_PARAMETER, K2AESInfo.IV_RANDOM_LENGTH);
                break;
        }
        aespk = new AESPK(aes);
        clear();
    }

    // ---------------------------------------------------------------- lookup and readings

    /**
     * First device whose name equals (or, fuzzy, contains) name and whose MAC equals mac; an empty
     * name or MAC matches any.
     */
    public static StandInDevice find(String name, boolean fuzzy, String mac) {
        for (StandInDevice device : devices.values()) {
            boolean nameMatches = name == null || name.isEmpty()
                    || (fuzzy ? device.name.contains(name) : device.name.equals(name));
            boolean macMatches = mac == null || mac.isEmpty() || device.mac.equalsIgnoreCase(mac);
            if (nameMatches && macMatches) {
                return device;
            }
        }
        return null;
    }

    /**
     * Every device whose name and MAC the rule accepts, as find takes them.
     */
    public static List<StandInDevice> findAll(String name, boolean fuzzy, String mac) {
        List<StandInDevice> found = new ArrayList<>();
        for (StandInDevice device : devices.values()) {
            boolean macMatches = mac == null || mac.isEmpty() || device.mac.equalsIgnoreCase(mac);
            if (macMatches && find(name, fuzzy, device.mac) == device) {
                found.add(device);
            }
        }
        return found;
    }

    public static StandInDevice byMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return null;
        }
        return find(null, false, mac);
    }

    private static StandInDevice get(String mac) {
        StandInDevice device = byMac(mac);
        if (device == null) {
            throw new IllegalArgumentException("no stand-in device " + mac);
        }
        return device;
    }

    /**
     * Each command the device took, as it understood it: plain frames whole, 5A5A frames decrypted.
     */
    public static List<byte[]> commands(String mac) {
        return Collections.unmodifiableList(new ArrayList<>(get(mac).commands));
    }

    /**
     * The last firmware image that arrived complete (CC33 upgrade: as padded by the app; YModem:
     * the file), or null.
     */
    public static byte[] firmware(String mac) {
        return get(mac).firmware;
    }

    /**
     * Whether the app answered the last 0xFE challenge correctly.
     */
    public static boolean handshakeAccepted(String mac) {
        return get(mac).handshakeAccepted;
    }

    /**
     * The device sends data of its own accord (for a test: a frame of the old 55 AA protocol, which
     * the stand-ins do not speak).
     */
    public static void push(String mac, byte[] data) {
        get(mac).send(data);
    }

    /**
     * Forgets everything the devices received.
     */
    public static void reset() {
        for (StandInDevice device : devices.values()) {
            device.clear();
        }
    }

    private void clear() {
        pending.reset();
        commands.clear();
        challenge = null;
        handshakeAccepted = false;
        upgrade = null;
        firmware = null;
        yModem = null;
        shallowCount = 1200;
        deepCount = 800;
        mode = 0;
        running = false;
        aes.initAesKey();
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    // ---------------------------------------------------------------- link (called by BleManager)

    public void connect(Link link) {
        this.link = link;
        pending.reset();
        yModem = null;
        aes.initAesKey();
    }

    public void disconnect() {
        link = null;
        yModem = null;
    }

    /**
     * Notifications are on: devices with the 0xFE handshake send their challenge.
     */
    public void notifyEnabled() {
        byte[] deviceType;
        switch (name) {
            case "SE-S4-1":
            case "Q1":
                deviceType = SeyoExecuteCmd.deviceType;
                break;
            case "H5":
                deviceType = K2ExecuteCmd.deviceType;
                break;
            default:
                return;
        }
        challenge = new byte[8];
        random.nextBytes(challenge);
        handshakeAccepted = false;
        send(frame(deviceType, 0x44, 1, 0xFE, challenge));
    }

    public void receive(byte[] packet) {
        if (yModem != null) {
            byte[] reply = yModem.receive(packet);
            if (yModem.isFinished()) {
                firmware = yModem.file();
                yModem = null;
            }
            send(reply);
            return;
        }
        if ("SE-S4-1".equals(name) && Arrays.equals(packet, new SeyoExecuteCmd().getFwUpdate())) {
            yModem = new YModemReceiver();
            send(new byte[]{YModemReceiver.C});
            return;
        }
        pending.write(packet, 0, packet.length);
        parse();
    }

    private void send(byte[] data) {
        if (link != null && data != null && data.length > 0) {
            link.send(data);
        }
    }

    // ---------------------------------------------------------------- framing

    private static boolean isHead(byte first, byte second) {
        int head = ((first & 0xFF) << 8) | (second & 0xFF);
        return head == 0xCC33 || head == 0x5A5A || head == 0x55AA || head == 0x5347;
    }

    private void parse() {
        while (true) {
            byte[] buffer = pending.toByteArray();
            int start = -1;
            for (int i = 0; i + 1 < buffer.length; i++) {
                if (isHead(buffer[i], buffer[i + 1])) {
                    start = i;
                    break;
                }
            }
            if (start < 0) {
                keep(buffer, Math.max(0, buffer.length - 1));
                return;
            }
            if (buffer.length - start < 3) {
                keep(buffer, start);
                return;
            }
            int total = 2 + 1 + (buffer[start + 2] & 0xFF) + 2;
            if (buffer.length - start < total) {
                keep(buffer, start);
                return;
            }
            byte[] frame = Arrays.copyOfRange(buffer, start, start + total);
            keep(buffer, start + total);
            int crc = CRC16Util.crc16_2(Arrays.copyOfRange(frame, 2, total - 2), total - 4);
            if (Arrays.equals(DataChangeUtil.intToByteArray(crc, 2), Arrays.copyOfRange(frame, total - 2, total))) {
                handleFrame(frame);
            }
        }
    }

    private void keep(byte[] buffer, int from) {
        pending.reset();
        pending.write(buffer, from, buffer.length - from);
    }

    private void handleFrame(byte[] frame) {
        int head = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        switch (head) {
            case 0x5347:
                commands.add(frame);
                handlePlain(frame);
                break;
            case 0x55AA:
                commands.add(frame);
                break;
            case 0x5A5A:
                handleAes(frame);
                break;
            case 0xCC33:
                handleUpgrade(frame);
                break;
        }
    }

    /**
     * 53 47 | length | device type | command type | direction | function | data | CRC
     */
    private static byte[] frame(byte[] deviceType, int cmdType, int direction, int function, byte[] data) {
        byte[] frame = new byte[10 + data.length];
        frame[0] = 0x53;
        frame[1] = 0x47;
        frame[2] = (byte) (5 + data.length);
        frame[3] = deviceType[0];
        frame[4] = deviceType[1];
        frame[5] = (byte) cmdType;
        frame[6] = (byte) direction;
        frame[7] = (byte) function;
        System.arraycopy(data, 0, frame, 8, data.length);
        int crc = CRC16Util.crc16_2(Arrays.copyOfRange(frame, 2, frame.length - 2), frame.length - 4);
        System.arraycopy(DataChangeUtil.intToByteArray(crc, 2), 0, frame, frame.length - 2, 2);
        return frame;
    }

    // ---------------------------------------------------------------- plain frames

    private void handlePlain(byte[] frame) {
        BleMsg msg = K2ExecuteCmd.getInstance().parsingCmd(frame);
        if (msg == null) {
            return;
        }
        byte[] deviceType = msg.getDeviceType();
        int cmdType = msg.getCmdType() & 0xFF;
        int function = msg.getFunctionType() & 0xFF;
        byte[] data = msg.getData();
        if (cmdType == 0x44 && function == 0xFE) {
            handshakeAccepted = challenge != null && Arrays.equals(data, EncryptionCalculate.encryption_calculate(challenge));
            return;
        }
        if (cmdType == 0x52) {
            switch (function) {
                case 0x18:
                    send(frame(deviceType, 0x52, 1, 0x18, versionBytes()));
                    break;
                case 0x04:
                    send(frame(deviceType, 0x52, 1, 0x04, new byte[]{0}));
                    break;
                case 0x16:
                    byte[] counts = new byte[4];
                    System.arraycopy(DataChangeUtil.intToHeightByteArray(shallowCount, 2), 0, counts, 0, 2);
                    System.arraycopy(DataChangeUtil.intToHeightByteArray(deepCount, 2), 0, counts, 2, 2);
                    send(frame(deviceType, 0x52, 1, 0x16, counts));
                    break;
            }
            return;
        }
        if (cmdType != 0x43) {
            return;
        }
        if (function == 0x02 && data.length > 0) {
            running = data[0] == 1;
        }
        if ("K4".equals(name)) {
            send(frame(deviceType, 0x44, 2, function, data));
            return;
        }
        switch (function) {
            case 0x13:
                if (data.length > 0 && data[0] == 0x0A) {
                    shallowCount = 0;
                } else {
                    deepCount = 0;
                }
                send(frame(deviceType, 0x43, 1, function, data));
                break;
            case 0x01:
            case 0x02:
            case 0x16:
                send(frame(deviceType, 0x43, 1, function, data));
                break;
        }
    }

    private byte[] versionBytes() {
        switch (name) {
            case "SE-S4-1":
            case "Q1":
                return new byte[]{12};
            case "H5":
                return new byte[]{12, 10};
            default:
                return new byte[]{10, 12};
        }
    }

    // ---------------------------------------------------------------- AES frames

    private int nonZeroRandom() {
        return 1 + random.nextInt(0xFFFE);
    }

    private byte[] encrypted(byte[] plain) {
        return aespk.createAESPK(nonZeroRandom(), nonZeroRandom(), plain);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private void handleAes(byte[] frame) {
        int length = frame[2] & 0xFF;
        if (length < 4) {
            return;
        }
        int randomA = DataChangeUtil.byteArrayToInt(Arrays.copyOfRange(frame, 3, 5));
        int randomB = DataChangeUtil.byteArrayToInt(Arrays.copyOfRange(frame, 5, 7));
        byte[] cipher = Arrays.copyOfRange(frame, 7, 3 + length);
        if (randomA == 0 && randomB == 0) {
            aes.initAesKey();
            byte[] plain = aes.decrypt(cipher, aes.getAESIv(0, 0));
            if (plain == null) {
                return;
            }
            commands.add(plain);
            byte[] id = HexUtil.hexStringToBytes(mac.replace(":", ""));
            send(aespk.createAESPK(0, 0, concat(new byte[]{0x00, 0x00}, id)));
            aes.setKey(id);
            return;
        }
        byte[] plain = aes.decrypt(cipher, aes.getAESIv(randomA, randomB));
        if (plain == null || plain.length < 2) {
            return;
        }
        commands.add(plain);
        if (plain[0] == 0x01 && plain[1] == 0x00) {
            byte[] text = (name + "_F105_HW_V1.0_SW_V1.2").getBytes(Charset.forName("UTF-8"));
            for (int i = 0; i < text.length; i++) {
                text[i] = (byte) (0xFF ^ text[i]);
            }
            send(encrypted(concat(new byte[]{0x01, 0x00}, text)));
        } else if (plain[0] == 0x03 && plain[1] == 0x00) {
            send(encrypted(plain));
        } else if (plain[0] == S1ExecuteCmd.head_low[0] && plain[1] == S1ExecuteCmd.head_low[1] && plain.length >= 7) {
            handleInner(plain);
        }
    }

    /**
     * 05 00 | length | T T | send type | function | data, answered as 00 05 | length | T T | 01 | function | data
     */
    private void handleInner(byte[] plain) {
        int function = plain[6] & 0xFF;
        byte[] data = Arrays.copyOfRange(plain, 7, plain.length);
        if (function == 0x17 && data.length > 0) {
            mode = data[0];
        }
        if (function == 0x02 && data.length > 0) {
            running = data[0] == 1;
        }
        boolean t1 = plain[3] == T1ExecuteHandshake.T1[0] && plain[4] == T1ExecuteHandshake.T1[1];
        if (t1 && function == (T1ExecuteHandshake.appStatusModel & 0xFF)) {
            if (mode <= 0) {
                return;
            }
            data = new byte[]{(byte) (running ? 1 : 0), (byte) mode};
        }
        byte[] reply = new byte[7 + data.length];
        reply[0] = S1ExecuteCmd.head[0];
        reply[1] = S1ExecuteCmd.head[1];
        reply[2] = (byte) (4 + data.length);
        reply[3] = plain[3];
        reply[4] = plain[4];
        reply[5] = S1ExecuteCmd.sendTypein;
        reply[6] = (byte) function;
        System.arraycopy(data, 0, reply, 7, data.length);
        send(encrypted(reply));
    }

    // ---------------------------------------------------------------- firmware upgrade (CC33)

    private void updateReply(int stage, int status) {
        send(aespk.createUpdateAESPK(nonZeroRandom(), nonZeroRandom(), new byte[]{(byte) stage, (byte) status}));
    }

    private void handleUpgrade(byte[] frame) {
        int length = frame[2] & 0xFF;
        if (length < 4) {
            return;
        }
        int randomA = DataChangeUtil.byteArrayToInt(Arrays.copyOfRange(frame, 3, 5));
        int randomB = DataChangeUtil.byteArrayToInt(Arrays.copyOfRange(frame, 5, 7));
        byte[] plain = aes.decrypt(Arrays.copyOfRange(frame, 7, 3 + length), aes.getAESIv(randomA, randomB));
        if (plain == null || plain.length == 0) {
            updateReply(0, 5);
            return;
        }
        int stage = plain[0];
        switch (stage) {
            case 0:
                upgradeLength = DataChangeUtil.byteArrayToInt(Arrays.copyOfRange(plain, 1, 5));
                upgrade = new ByteArrayOutputStream();
                updateReply(0, 0);
                break;
            case 1:
                if (upgrade == null) {
                    updateReply(1, 2);
                    break;
                }
                upgrade.write(plain, 1, plain.length - 1);
                updateReply(1, upgrade.size() > upgradeLength ? 3 : 0);
                break;
            case 2:
                if (upgrade == null) {
                    updateReply(2, 2);
                    break;
                }
                byte[] image = upgrade.toByteArray();
                boolean ok = image.length == upgradeLength
                        && Arrays.equals(Arrays.copyOfRange(plain, 1, plain.length), MD5Util.getMD5Byte(image));
                if (ok) {
                    firmware = image;
                }
                upgrade = null;
                updateReply(2, ok ? 0 : 4);
                break;
            default:
                updateReply(stage, 2);
                break;
        }
    }
}
