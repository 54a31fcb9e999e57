/*
 * Manages one BLE link through the FastBle BleManager singleton: scanning or direct connecting,
 * enabling indications, writing command frames and rebuilding incoming notification bytes into
 * packets. Notification bytes go into a blocking queue. A state machine driven by the
 * BleReceiveData receive state finds a two-byte head, reads a length byte, the payload and two CRC
 * bytes, then hands the packet to the update, normal or device handler chosen by head type. Normal
 * packets carry the AES handshake: initCommand sends the first frame, and the all-zero reply sets
 * the key and requests the software version. A firmware update sends chunks from a map one at a
 * time, advancing on each device acknowledgement. Listeners receive connection results, version,
 * update progress, open state and disconnects.
 */
package com.dalnetor.sogiot.utils;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.project.core.config.AppConstant;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Lazily created single instance that owns all connection, parser and update state; getInstance
 * builds it on the first call and returns the same object afterwards.
 */
public class BlueConnectUtil {
    private static BlueConnectUtil mBlueConnectUtil;
    private BleDevice mBleDevice;
    private String mDeviceVersion;

    /**
     * Cleared before indications are enabled and before an open-device request, so no bytes from
     * an earlier exchange remain.
     */
    private List<Byte> bleReceiveList = new ArrayList<>();

    public BlueConnectListener mBlueConnectListener;
    private BlueUpdateListener mBlueUpdateListener;
    protected DeviceOpenListener mDeviceOpenListener;
    /**
     * Firmware chunks keyed by packet index, filled by BleFileSendUtilAES.updateFirmware;
     * writeUpdate reads the entry at position.
     */
    private Map<Integer, byte[]> updateDataMap = new HashMap<>();
    /**
     * Index of the chunk being sent; reset to 0 when an update starts and incremented each time
     * the device acknowledges a chunk.
     */
    private int position;
    private DeviceConnectCutOff mDeviceConnectCutOff;

    /**
     * Only SOGIOT_TYPE starts the AES handshake once indications succeed; other types connect
     * without sending initCommand.
     */
    private int mDeviceType = AppConstant.SOGIOT_TYPE;

    /**
     * Handshake retries made after parse exceptions; after three, a failure is reported to the
     * connect listener instead.
     */
    private int initCount = 0;

    public static BlueConnectUtil getInstance() {
        if (mBlueConnectUtil == null) {
            mBlueConnectUtil = new BlueConnectUtil();
        }
        return mBlueConnectUtil;
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    /**
     * destroy runs first and clears mBlueConnectListener, so the new listener must be stored after
     * it. If Bluetooth is off, enabling is requested and the method returns with no scan and no
     * callback. Otherwise the scan filters on name and MAC, stops after 10 seconds and connects to
     * the match.
     */
    public void startScanBle(String name, String mac, int deviceType, BlueConnectListener listener) {
        destroy();
        mBlueConnectListener = listener;
        mDeviceType = deviceType;
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
            return;
        }
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, name)
                .setDeviceMac(mac)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanFinished(BleDevice scanResult) {
                // A null result means no matching device was found before the timeout.
                if (scanResult == null) {
                    mBlueConnectListener.connect(false);
                }
                Logger.e("====>>", "onScanFinished: ");
            }

            @Override
            public void onStartConnect() {
                Logger.e("====>>", "onStartConnect: ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (mBlueConnectListener != null) {
                    mBlueConnectListener.connect(false);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // mBleDevice must be set before indications start, because onIndicateSuccess may
                // call initCommand, which writes through bluWrite to mBleDevice.
                mBleDevice = bleDevice;
                bleIndicate(bleDevice);
                if (mBlueConnectListener != null) {
                    mBlueConnectListener.connect(true);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // The connect listener is not told here; destroy clears it, and only the cut-off
                // callback is notified.
                destroy();
                if (mDeviceConnectCutOff != null) {
                    mDeviceConnectCutOff.cutOff();
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                Logger.e("====>>", "onScanStarted: ");
            }

            @Override
            public void onScanning(BleDevice result) {

            }
        });
    }

    /**
     * An earlier link is torn down only when a device is currently held. Connection success
     * enables indications in the same way as the scan path.
     */
    public void connect(String mac, int deviceType, BlueConnectListener listener) {
        if (mBleDevice != null) {
            destroy();
        }
        mBlueConnectListener = listener;
        mDeviceType = deviceType;
        BleManager.getInstance().connect("", new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Logger.e("onStartConnect: ", "");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (mBlueConnectListener != null) {
                    Logger.e("onConnectFail: ", "");
                    mBlueConnectListener.connect(false);
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                mBleDevice = bleDevice;
                bleIndicate(bleDevice);
                if (mBlueConnectListener != null) {
                    Logger.e("onConnectSuccess: ", "");
                    mBlueConnectListener.connect(true);
                }

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Logger.e("onDisConnected: ", "");
                // Failure is reported before destroy, since destroy clears mBlueConnectListener.
                if (mBlueConnectListener != null) {
                    mBlueConnectListener.connect(false);
                }
                destroy();
                if (mDeviceConnectCutOff != null) {
                    mDeviceConnectCutOff.cutOff();
                }

            }
        });

    }

    /**
     * Subscribes to indications on the given device. Success starts the handshake for SOGIOT
     * devices, and each changed value is logged as hex and passed to the packet parser.
     */
    public void bleIndicate(BleDevice bleDevice) {
        if (bleReceiveList != null) {
            bleReceiveList.clear();
        }
        BleManager.getInstance().indicate(bleDevice,
                "",
                "",
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        Logger.e("onChara ====>>", "onIndicateSuccess");
                        if (mDeviceType == AppConstant.SOGIOT_TYPE) {
                            initCommand();
                        }
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        Logger.e("onChara ====>>", " onIndicateFailure");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Logger.e("onChara ====>>", DataChangeUtil.toHexString(data));
                        characteristicChanged(data);
                    }
                });

    }

    /**
     * Writes to the stored mBleDevice rather than a device argument, so it depends on a completed
     * connection; write results are not acted on.
     */
    public void bluWrite(byte[] bytes) {
        Logger.e("bluWrite ====>> ", DataChangeUtil.toHexString(bytes));
        BleManager.getInstance().write(
                mBleDevice,
                "",
                "",
                bytes,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });
    }

    /**
     * The parser state shared between notifications: the packet being built, a flag set once
     * parsing has begun, and the previous byte, used to match two-byte heads (0xff after each
     * reset).
     */
    BleReceiveData bleReceiveData = new BleReceiveData();
    boolean isParsing = false;
    byte head_1 = (byte) 0xff;

    /**
     * Number of trailing check bytes after the payload in every frame.
     */
    int crcLength = 2;

    /**
     * Buffers bytes across notifications, so one packet may arrive split over several writes or
     * several packets may arrive in one.
     */
    private LinkedBlockingQueue<Byte> cmdQueue = new LinkedBlockingQueue<>();

    /**
     * Queues every byte of the notification first and then runs the parser over everything
     * buffered.
     */
    private void characteristicChanged(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            try {
                cmdQueue.put(data[i]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        parseReceivedPackets();
    }

    int count = 0;

    // Packet layout: 2-byte head, 1-byte length, data, 2-byte crc
    private void parseReceivedPackets() {
        try {
            // Five bytes is the smallest frame: two head bytes, the length byte, zero data and two
            // CRC bytes. Once isParsing is set, this early return no longer applies.
            if (cmdQueue.size() < 5 && !isParsing) {
                return;
            }
            isParsing = true;
            while (cmdQueue.size() > 0) {
                byte cur;
                // States: -1 looks for a head, 1 reads the length, 2 reads the payload, 3 reads
                // the CRC and dispatches. Each pass consumes bytes, and the loop ends when the
                // queue is empty or a payload is incomplete.
                switch (bleReceiveData.getReceiveState()) {
                    case -1:
                        cur = cmdQueue.take();
                        // Each byte is paired with the one before it, so a head is found at any
                        // offset. For example 0x00 0xCC 0x33 matches on the third byte as head
                        // type 1. 0x5A 0x5A gives type 2 and 0x55 0xAA gives type 3.
                        if (head_1 == (byte) 0xcc && cur == (byte) 0x33) {
                            bleReceiveData.setReceiveState(0x01);
                            bleReceiveData.setHeadType(0x01);
                        } else if (head_1 == (byte) 0x5a && cur == (byte) 0x5a) {
                            bleReceiveData.setReceiveState(0x01);
                            bleReceiveData.setHeadType(0x02);
                        } else if (head_1 == (byte) 0x55 && cur == (byte) 0xaa) {
                            bleReceiveData.setReceiveState(0x01);
                            bleReceiveData.setHeadType(0x03);
                        }
                        head_1 = cur;
                        break;
                    case 0x01:
                        cur = cmdQueue.take();
                        // The length byte counts payload bytes only, without head or CRC.
                        bleReceiveData.setLength(cur);
                        bleReceiveData.setReceiveState(0x02);
                        break;
                    case 0x02:
                        int size = cmdQueue.size();
                        int dataLength = bleReceiveData.getLength();

                        // If the payload and CRC are not both queued, the method returns with the
                        // state left at 2, and the next notification resumes here. For example, a
                        // length of 6 needs 8 queued bytes.
                        if (size < (dataLength + crcLength)) {
                            return;
                        }
                        // The check above ensures that every take here finds a byte waiting, so
                        // the blocking call does not wait.
                        byte[] data = new byte[dataLength];
                        for (int i = 0; i < dataLength; i++) {
                            data[i] = cmdQueue.take();
                        }
                        bleReceiveData.setData(data);
                        bleReceiveData.setReceiveState(0x03);

                        break;
                    case 0x03://crc
                        byte[] crc = new byte[crcLength];
                        for (int i = 0; i < crcLength; i++) {
                            crc[i] = cmdQueue.take();
                        }
                        bleReceiveData.setCrc(crc);
                        bleReceiveData.setReceiveState(0x04);

                        // The handler runs on this same BleReceiveData object before it is reset
                        // for the next packet.
                        int headType = bleReceiveData.getHeadType();
                        Logger.e("" + headType);
                        switch (headType) {
                            case 0x01://升级
                                updateCommand(bleReceiveData);
                                break;
                            case 0x02:
                                normalCommand(bleReceiveData);
                                break;
                            case 0x03:
                                deviceCommand(bleReceiveData);
                                break;
                        }

                        // Both the state and the previous-byte tracker are reset, so the next
                        // packet must start with a fresh two-byte head.
                        bleReceiveData.setReceiveState(-1);
                        head_1 = (byte) 0xff;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // On any exception, including a handler throwing, buffered bytes are dropped and the
            // parser is reset. The handshake is then retried, up to three times in all, before the
            // connection is reported as failed.
            bleReceiveData.setReceiveState(-1);
            head_1 = (byte) 0xff;
            cmdQueue.clear();
            Logger.e("");
            if (initCount < 3) {
                initCount++;
                initCommand();
            } else if (mBlueConnectListener != null) {
                mBlueConnectListener.connect(false);
            }
            e.printStackTrace();
        }

    }

    /**
     * Payload layout: two bytes select the IV, two bytes select the key, and the rest is AES
     * ciphertext. After decryption, byte 1 is a status where 0 means success and byte 0 is the
     * stage. Success reports progress and either sends the next chunk or finishes. Any other
     * status marks the update failed and shows a toast for that status.
     */
    private void updateCommand(BleReceiveData bleReceiveData) {
        byte[] data = bleReceiveData.getData();
        if (!hasPayloadHeader(bleReceiveData, data)) {
            return;
        }
        byte[] ivdata = new byte[2];
        byte[] keydata = new byte[2];
        ivdata[0] = data[0];
        ivdata[1] = data[1];
        keydata[0] = data[2];
        keydata[1] = data[3];
        int ivValue = DataChangeUtil.byteArrayToInt(ivdata);
        int keyValue = DataChangeUtil.byteArrayToInt(keydata);
        // The four-byte prefix is excluded. hasPayloadHeader has already ensured the length is at
        // least 4 and fits in the data array, so the copy stays in bounds.
        byte[] encrypted = new byte[bleReceiveData.getLength() - 4];
        System.arraycopy(data, 4, encrypted, 0, encrypted.length);

        byte[] de = AESAbandon.getInstance().decrypt(encrypted, AESAbandon.getInstance().getAESIv(ivValue, keyValue));
        if (de != null && de.length > 1) {
            if (de[1] == (byte) 0x00) {
                // Progress is reported with the position before it is advanced, which is the index
                // of the chunk just acknowledged.
                if (mBlueUpdateListener != null) mBlueUpdateListener.setProgress(position);
                switch (de[0]) {
                    case 0://没有进行升级操作
                    case 1://收到升级的升级包
                        // Advance first, then send the chunk at the new index; each
                        // acknowledgement triggers exactly one further write.
                        position++;
                        writeUpdate();
                        break;
                    case 2://接收完升级包，升级完毕
                        ToastUtil.show("蓝牙更新成功");
                        if (mBlueUpdateListener != null) mBlueUpdateListener.setComplete(true);
                        break;

                }
            } else {
                if (mBlueUpdateListener != null) mBlueUpdateListener.setComplete(false);
                switch (de[1]) {
                    case 1://升级时间操作
                        ToastUtil.show("");
                        break;
                    case 2://新版本等于旧版本
                        ToastUtil.show("");
                        break;
                    case 3://长度校验错误
                        ToastUtil.show("长度校验错误");
                        break;
                    case 4://CRC16校验错误
                        ToastUtil.show("");
                        break;
                    case 5://包序号错误
                        ToastUtil.show("");
                        break;
                    case 6://flash写错误
                        ToastUtil.show("");
                        break;
                    case 7://固件加密错误
                        ToastUtil.show("");
                        break;
                }
            }
        } else {
            ToastUtil.show("");
        }

    }

    /**
     * True only when data is present and the declared length covers the four-byte prefix without
     * exceeding the array. A length of 4 passes and leaves an empty ciphertext.
     */
    private boolean hasPayloadHeader(BleReceiveData bleReceiveData, byte[] data) {
        int length = bleReceiveData.getLength();
        return data != null && length >= 4 && length <= data.length;
    }

    /**
     * Handles head type 2 packets using the same four-byte prefix plus ciphertext layout as update
     * packets. The reply is dispatched on the first two decrypted bytes.
     */
    protected void normalCommand(BleReceiveData bleReceiveData) {
        byte[] data = bleReceiveData.getData();
        if (!hasPayloadHeader(bleReceiveData, data)) {
            return;
        }
        byte[] encrypted = new byte[bleReceiveData.getLength() - 4];
        System.arraycopy(data, 4, encrypted, 0, encrypted.length);
        // An all-zero prefix marks the handshake reply. It is decrypted with the initial key and a
        // zero IV, the bytes from offset 2 become the device id and the new AES key, and the
        // version request follows.
        if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 0) {
            byte[] decryt = AESAbandon.getInstance().setInitKeyEncrypt(encrypted, AESAbandon.getInstance().getAESIv(0, 0));

            byte[] deviceId = DataChangeUtil.getDeviceId(decryt, 2);
            AESAbandon.getInstance().setKey(deviceId);
            getSoftwareVersion();
        } else {
            byte[] ivdata = new byte[2];
            byte[] keydata = new byte[2];
            ivdata[0] = data[0];
            ivdata[1] = data[1];
            keydata[0] = data[2];
            keydata[1] = data[3];
            int ivValue = DataChangeUtil.byteArrayToInt(ivdata);
            int keyValue = DataChangeUtil.byteArrayToInt(keydata);
            byte[] de = AESAbandon.getInstance().decrypt(encrypted, AESAbandon.getInstance().getAESIv(ivValue, keyValue));
            if (de == null || de.length < 2) {
                return;
            }

            // A reply of 1,0 carries the version string and 4,0 carries the open-device result.
            // Replies with other values are ignored.
            if (de[0] == 1 && de[1] == 0) {
                byte[] d = DataChangeUtil.getValidData(de,2);
                try {
                    // Each byte is inverted before decoding. For example, 0xCE XOR 0xFF gives
                    // 0x31, which is '1'.
                    for (int i = 0; i < d.length; i++) {
                        d[i] = (byte) (d[i] ^ 0xff);
                    }
                    mDeviceVersion = new String(d, "UTF-8");
                    Logger.e("device: ====>> ", mDeviceVersion + "" + new String(d, "UTF-8"));
                    if (mBlueConnectListener != null) {
                        mBlueConnectListener.setVersion(mDeviceVersion);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            } else if (de[0] == 4 && de[1] == 0) {
                receiveOpenDevice(de);
            }


        }
    }

    /**
     * Removes one frame from the front of the list. The byte at index 2 is the payload length, and
     * 5 is added for head, length and CRC; a length byte of 3 removes 8 elements. If the list is
     * too short, get throws and the exception is only logged.
     */
    private void removeBleReceiveList() {
        byte num;
        int length;
        int i;
        try {
            Iterator<Byte> it = bleReceiveList.iterator();
            length = bleReceiveList.get(2) + 5;
            i = 0;
            while (it.hasNext()) {
                num = it.next();
                it.remove();
                i++;
                if (i == length) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bytes after the two status bytes as UTF-8 and compares them with fixed strings
     * to report the open state. A result that matches neither string sends no callback.
     */
    private void receiveOpenDevice(byte[] de) {
        try {
            byte[] d = DataChangeUtil.getValidData(de,2);
            String result = new String(d, "UTF-8");
            if ("".equals(result)) {
                if (mDeviceOpenListener != null) {
                    mDeviceOpenListener.isOpen(true);
                }

            } else if ("".equals(result)) {
                if (mDeviceOpenListener != null) {
                    mDeviceOpenListener.isOpen(false);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the AES key to its initial state and sends a frame with zero IV and key selectors and
     * a two-byte zero payload. The reply is handled by the all-zero branch of normalCommand.
     */
    public void initCommand() {
        AESAbandon.getInstance().initAesKey();
        byte[] initCommand = BleCommandUtilAES.getCommand(0x00, 0x00, null, new byte[]{0x00, 0x00});
        bluWrite(initCommand);
    }

    public void getSoftwareVersion() {
        // Random IV and key selectors with an empty payload.
        byte[] getSoftwareVersion = BleCommandUtilAES.getCommand(BleFileSendUtilAES.getRandom(), BleFileSendUtilAES.getRandom(), null, new byte[]{});
        bluWrite(getSoftwareVersion);
    }


    /**
     * Stores the listener that receiveOpenDevice will notify, then sends the request frame.
     */
    public void sendOpenDeviceCommand(DeviceOpenListener deviceOpenListener) {
        if (bleReceiveList != null) {
            bleReceiveList.clear();
        }
        mDeviceOpenListener = deviceOpenListener;
        byte[] init = BleCommandUtilAES.getCommand(BleFileSendUtilAES.getRandom(), BleFileSendUtilAES.getRandom(), null, new byte[]{});
        bluWrite(init);
    }


    /**
     * With no connected device, the update listener is told of failure and dropped. Otherwise the
     * chunk map is loaded, its size is reported as the total, and chunk 0 is sent. Later chunks
     * are sent from updateCommand as acknowledgements arrive.
     */
    public void updateFirmware(String path) {
        if (mBleDevice == null) {
            ToastUtil.show("");
            if (mBlueUpdateListener != null) {
                mBlueUpdateListener.setComplete(false);
                mBlueUpdateListener = null;
            }
            return;
        }
        position = 0;
        updateDataMap = BleFileSendUtilAES.updateFirmware(path);
        if (mBlueUpdateListener != null) {
            mBlueUpdateListener.setTotal(updateDataMap.size());
        }
        writeUpdate();
    }

    /**
     * Sends the chunk at the current position; the caller has already advanced position where
     * needed.
     */
    private void writeUpdate() {
        byte[] sendData = updateDataMap.get(position);
        bluWrite(sendData);
    }

    /**
     * Receives head type 3 packets; it does nothing here, and subclasses may override it because
     * it is protected.
     */
    protected void deviceCommand(BleReceiveData bleReceiveData) {

    }

    /**
     * The order matters: the listener is cleared, indication callbacks are removed, the device is
     * disconnected and forgotten, then every device is disconnected and the manager is released.
     * Callers must notify mBlueConnectListener before calling this.
     */
    public void destroy() {
        mBlueConnectListener = null;
        //断开一个已经连接的设备,断开所有已经连接的设备，并不会影响已经扫描到的设备
        BleManager.getInstance().clearCharacterCallback(mBleDevice);
        BleManager.getInstance().disconnect(mBleDevice);
        mBleDevice = null;
        BleManager.getInstance().disconnectAllDevice();
        //释放资源
        BleManager.getInstance().destroy();
    }

    public BlueConnectListener getBlueConnectListener() {
        return mBlueConnectListener;
    }

    public void setBlueConnectListener(BlueConnectListener blueConnectListener) {
        mBlueConnectListener = blueConnectListener;
    }

    public BlueUpdateListener getBlueUpdateListener() {
        return mBlueUpdateListener;
    }

    public void setBlueUpdateListener(BlueUpdateListener blueUpdateListener) {
        mBlueUpdateListener = blueUpdateListener;
    }

    /**
     * Receives connection results and the decoded device version string.
     */
    public interface BlueConnectListener {
        void connect(boolean bo);

        void setVersion(String deviceVersion);
    }

    /**
     * Receives the update's chunk total, per-chunk progress and final outcome.
     */
    public interface BlueUpdateListener {
        void setTotal(long total);

        void setProgress(long progress);

        void setComplete(boolean bo);
    }

    /**
     * Receives the decoded result of an open-device request.
     */
    public interface DeviceOpenListener {
        void isOpen(boolean bo);
    }

    public DeviceOpenListener getDeviceOpenListener() {
        return mDeviceOpenListener;
    }

    public void setDeviceOpenListener(DeviceOpenListener deviceOpenListener) {
        mDeviceOpenListener = deviceOpenListener;
    }

    /**
     * Notified after a link drops and local state has been torn down.
     */
    public interface DeviceConnectCutOff {
        void cutOff();
    }

    public DeviceConnectCutOff getDeviceConnectCutOff() {
        return mDeviceConnectCutOff;
    }

    public void setDeviceConnectCutOff(DeviceConnectCutOff deviceConnectCutOff) {
        mDeviceConnectCutOff = deviceConnectCutOff;
    }
}
