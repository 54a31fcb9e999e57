/*
 * Turns raw BLE notifications into framed messages and forwards connection events to a listener.
 * Incoming chunks may first pass an optional interceptor. They are then queued byte by byte and
 * fed through a small state machine that finds a two-byte header, reads a one-byte length, the
 * payload and a two-byte CRC, and hands each complete frame to HardwareSetup. Parser state (queue,
 * receive state, last header byte, parsing flag) is shared across calls and is reset on
 * disconnect, on a Bluetooth reset or after a parse error.
 */
package com.dalnetor.bledevicelibrary.bledevice.control;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class DeviceBleControl extends BleConnectBase {

    protected HardwareSetup hardwareSetup;
    /**
     * Holds received bytes the parser has not yet consumed; a frame can span several
     * notifications, so leftovers wait here for the next call.
     */
    private LinkedBlockingQueue<Byte> cmdQueue = new LinkedBlockingQueue<>();
    BleReceiveData bleReceiveData = new BleReceiveData();

    private BleConnectBase.ConnectListener mConnectListener;

    /**
     * Once set, parsing runs on every notification regardless of queue size; only clear() sets it
     * back to false.
     */
    protected boolean isParsing = false;
    /**
     * Previous byte seen while hunting for a header; 0xff is the reset value and is not the first
     * byte of any recognized header.
     */
    protected byte head_1 = (byte)0xff;
    protected int crcLength = 2;

    private boolean isDataConversion = true;//标记数据处理


    /**
     * 数据转换与拦截
     */
    private DataInterceptionConversion dataInterceptionConversion;


    public boolean isDataConversion() {
        return isDataConversion;
    }

    public void setDataConversion(boolean dataConversion) {
        isDataConversion = dataConversion;
    }

    public DeviceBleControl(String mUuidService, HardwareSetup hardwareSetup) {
        super(mUuidService);
        this.hardwareSetup = hardwareSetup;
    }

    @Override
    protected void scanning(BleDevice bleDevice) {
        if (mConnectListener != null) {
            mConnectListener.onScanning(bleDevice);
        }
    }

    @Override
    protected void scanFinished(BleDevice bleDevice) {
        if (mConnectListener != null) {
            mConnectListener.onScanFinished(bleDevice);
        }
    }

    @Override
    protected void connectStatus(boolean isConnect) {
        // Stores the state in the inherited flags; the notify flag is cleared when the link drops.
        this.isConnect = isConnect;
        if (!isConnect) {
            isNotify = false;
        }
        if (mConnectListener != null) {
            mConnectListener.connectStatus(isConnect);
        }
    }

    public boolean isReceivingHandshake() {
        return hardwareSetup.isReceivingHandshake();
    }

    public void setReceivingHandshake(boolean receivingHandshake) {
        hardwareSetup.setReceivingHandshake(receivingHandshake);
    }


    @Override
    protected void characteristicChanged(byte[] data) {
        //数据拦截与转换
        if (dataInterceptionConversion != null) {
            // When the interceptor says not to continue, the raw chunk goes straight to the
            // upgrade handler and never enters the frame queue; otherwise the returned bytes
            // replace the chunk.
            DataConversion dataConversion = dataInterceptionConversion.onDataInterceptionConversion(data);
            if (!dataConversion.isNext()) {
                Logger.e("拦截数据：" + HexUtil.encodeHexStr(dataConversion.getData()));
                hardwareSetup.getHardwareUpgrades().updateCmdParsing(data);
                return;
            }
            data = dataConversion.getData();
        }

        for (int i = 0; i < data.length; i++) {
            try {
                cmdQueue.put(data[i]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        parseReceivedBytes();
    }

    /**
     * Consumes queued bytes through receive states -1 (header hunt), 1 (length), 2 (payload) and 3
     * (CRC and dispatch). Example: queue 55 aa 03 11 22 33 c1 c2 with head_1 at 0xff; 55 fails to
     * match and becomes head_1, aa pairs with it as 55 aa for head type 3, and 03 sets length 3.
     * Five bytes remain, so 11 22 33 become the payload, c1 c2 the CRC, and the frame is
     * dispatched.
     */
    private void parseReceivedBytes() {
        try {
            // Starting needs at least five queued bytes (header, length and two CRC bytes); after
            // that the flag keeps parsing going for smaller chunks.
            if (cmdQueue.size() >= 5 || isParsing) {
                isParsing = true;
            } else {
                return;
            }
            while (cmdQueue.size() > 0) {
                switch (bleReceiveData.getReceiveState()) {
                    case -1:
                        // Each byte is compared with the one before it, so a header split across
                        // two notifications is still found; bytes that match no header are
                        // dropped.
                        byte head_2 = cmdQueue.take();
                        if (head_1 == (byte) 0xcc && head_2 == (byte) 0x33) {
                            bleReceiveData.setReceiveState(1);
                            bleReceiveData.setHeadType(1);
                        } else if (head_1 == (byte) 0x5a && head_2 == (byte) 0x5a) {
//                            0x5a .... 55aa 构成
                            bleReceiveData.setReceiveState(1);
                            bleReceiveData.setHeadType(2);
                        } else if (head_1 == (byte) 0x55 && head_2 == (byte) 0xaa) {
                            bleReceiveData.setReceiveState(1);
                            bleReceiveData.setHeadType(3);
                            // Only the 55 aa and 53 47 headers keep their bytes in the frame.
                            bleReceiveData.setHead(new byte[]{head_1, head_2});
                        } else if (head_1 == (byte) 0x53 && head_2 == (byte) 0x47) {
                            bleReceiveData.setReceiveState(1);
                            bleReceiveData.setHeadType(4);
                            bleReceiveData.setHead(new byte[]{head_1, head_2});
                        }
                        head_1 = head_2;
                        break;
                    case 1:
                        byte length_1 = cmdQueue.take();
                        bleReceiveData.setLength(length_1);
                        bleReceiveData.setReceiveState(2);
                        break;
                    case 2:
                        byte[] dataType_1 = new byte[bleReceiveData.getLength()];
                        // Returning here leaves the state at 2, so the next notification retries
                        // once payload and CRC are all queued. Because the CRC bytes are counted
                        // too, the take calls in state 3 cannot block.
                        if (cmdQueue.size() < dataType_1.length + crcLength) {
                            return;
                        }
                        for (int i = 0; i < dataType_1.length; i++) {
                            dataType_1[i] = cmdQueue.take();
                        }
                        bleReceiveData.setData(dataType_1);
                        bleReceiveData.setReceiveState(3);
                        break;
                    case 3:
                        byte[] crc1 = new byte[crcLength];
                        for (int i = 0; i < crc1.length; i++) {
                            crc1[i] = cmdQueue.take();
                        }
                        bleReceiveData.setCrc(crc1);
                        bleReceiveData.setReceiveState(4);

                        // Dispatch happens synchronously on this thread before the state is reset
                        // for the next header.
                        hardwareSetup.receiveDataParsing(bleReceiveData);

                        bleReceiveData.setReceiveState(-1);
                        head_1 = (byte)0xff;
                        break;
                }
            }
        } catch (Exception e) {
            // Any error drops the whole queue, so bytes of a following frame that were already
            // queued are lost.
            bleReceiveData.setReceiveState(-1);
            head_1 = (byte)0xff;
            cmdQueue.clear();
            Logger.e("解析出错");
            e.printStackTrace();
        }
    }

    @Override
    protected void onBlueEnableState(boolean onBlueState) {
        if (mConnectListener != null) {
            mConnectListener.onBlueEnableState(onBlueState);
            if (!onBlueState) {
                isConnect = false;
                setReceivingHandshake(false);
                reSetBle();
            }
        }
    }

    @Override
    protected void disConnected(BleDevice bleDevice) {
        isConnect = false;
        isNotify = false;
        setReceivingHandshake(false);
        clear();
        if (mConnectListener != null) {
            mConnectListener.onDisConnected(bleDevice);
        }
    }

    private void clear() {
        bleReceiveData.setReceiveState(-1);
        head_1 = (byte)0xff;
        cmdQueue.clear();
        isParsing = false;
    }

    public void unbind() {
        setConnectListener(null);
        setHardwareSetupListener(null);
        setCmdSendStateListener(null);
    }

    @Override
    public void close() {
        super.close();
        unbind();
        reSetBle();
    }

    public void reSetBle() {
        clear();
        // The callback clear and the disconnect use the current device, so they must run before
        // setBleDevice(null); the shared BleManager is then fully torn down.
        BleManager.getInstance().clearCharacterCallback(getBleDevice());
        BleManager.getInstance().disconnect(getBleDevice());
        setBleDevice(null);
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    public void setConnectListener(ConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    public void setHardwareSetupListener(HardwareSetup.HardwareSetupListener hardwareSetupListener) {
        hardwareSetup.setHardwareSetupListener(null);
        hardwareSetup.setHardwareSetupListener(hardwareSetupListener);
    }

    public void setDeviceCommandListener(HardwareSetup.DeviceCommandListener deviceCommandListener) {
        hardwareSetup.setDeviceCommandListener(deviceCommandListener);
    }

    public void setHardwareSetup(HardwareSetup hardwareSetup) {
        this.hardwareSetup = hardwareSetup;
    }

    public DataInterceptionConversion getDataInterceptionConversion() {
        return dataInterceptionConversion;
    }

    public void setDataInterceptionConversion(DataInterceptionConversion dataInterceptionConversion) {
        this.dataInterceptionConversion = dataInterceptionConversion;
    }
}
