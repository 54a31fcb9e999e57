/*
 * Wraps the FastBle singleton for one device type chosen by advertised name. The constructor turns
 * Bluetooth on and installs a name-filtered scan rule. Then either startScanBle (scan and
 * auto-connect) or connect(mac) opens a GATT link. On success both paths store the BleDevice and
 * subscribe to notifications on the 0000ffe0/0000ffe1 characteristic; each packet sets the global
 * old/new protocol flag before it reaches characteristicChanged. Writes go to the same
 * characteristic through the stored device, so they need a successful connection first; all state
 * changes reach subclasses through the abstract callbacks.
 */
package com.dalnetor.bledevicelibrary.bledevice.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.Logger;

/**
 * @description: //蓝牙硬件操作
 */
public abstract class BleConnectBase {

    public final static String K1 = "K1";
    public final static String K2 = "K2";
    public final static String K3 = "K3";
    public final static String K4 = "K4";
    public final static String K8 = "K8";
    public final static String K13 = "K13";
    public final static String Q1 = "Q1";
    public final static String T1 = "T1";
    public final static String S1 = "S1";
    public final static String S2 = "S2";
    public final static String XM = "X-M time";
    public final static String S3 = "S3";
    public final static String S5 = "H5";
    public final static String DME5_1 = "DME5-1"; //头盔VDM
    public final static String DMR3_6 = "DMR3-6"; //IFM1
    public final static String DMR3_5 = "DMR3-5"; //DMR3-5
    public final static String SE_G4_1 = "SE-G4-1"; //铁钥匙
    public final static String G3 = "DMR3-8";
    public final static String MR_G3_1 = "MR-G3-1"; //铁钥匙
    public final static String MA_G2_1 = "MA-G2-1"; //铁钥匙


    public final static String SEYO = "DBE2-1";
    public final static String DBE4_1 = "DBE4-1";//SEYO
    public final static String MINISEYO = "SE-S4-1";
    public final static String SE_G1_1 = "SE-G1-1";//铁钥匙 ver1
    public final static String DBQ1_2 = "DBQ1-2";//FSC_A002
    public final static String DBR1_2 = "DBR1-2";//双活门安全控制器


    /**
     * Requests enabling only when the adapter reports off, then returns the state read straight
     * afterwards. connect and startScanBle stop and report through onBlueEnableState whenever this
     * returns false.
     */
    public boolean enableBluetooth(){
        if(!BleManager.getInstance().isBlueEnable()){
            BleManager.getInstance().enableBluetooth();
        }
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * 蓝牙是否处于开启状态
     */
    public boolean isBlueEnable() {
        return BleManager.getInstance().isBlueEnable();
    }
    /**
     * Set by the notify callbacks in bleIndicate: true once the subscription on 0000ffe1 succeeds,
     * false when it fails.
     */
    protected boolean isNotify;
    /**
     * This class never writes it itself; setConnect is the only writer shown, while connection
     * results go to connectStatus instead.
     */
    protected boolean isConnect; // 是否连接
    protected String mBleName;
    /**
     * Device of the last successful connection. bleIndicate and write both send to it, so before
     * any connection they pass its initial null.
     */
    private BleDevice mBleDevice;

    /**
     * The scan rule is installed on the shared BleManager, so constructing a second instance
     * replaces the rule set by the first.
     */
    public BleConnectBase(String mName) {

        this.mBleName = mName;

        Log.e("success-------hc", "BleConnectBase=" + mName);

        // 0.启动蓝牙
        enableBluetooth();

        // 1.初始化蓝牙库
        BleManager.getInstance().initScanRule(getDefaultScanRuleConfig());
    }

    // 注册蓝牙广播
    public void registerBOperationReceiver() {
        // Four actions are registered but onReceive acts only on ACTION_STATE_CHANGED.
        // Registration uses BleManager's context, so BleManager must already have been initialised
        // with one; any exception is printed and otherwise ignored.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙状态改变广播
        intent.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); // 蓝牙设备已连接
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); // 蓝牙设备已断开
        try {
            BleManager.getInstance().getContext().registerReceiver(btOperationReceiver, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消蓝牙广播
    public void ungisterBOperationReceiver() {
        // Android throws IllegalArgumentException for a receiver that was never registered; it is
        // caught here, so close may be called without a prior register.
        try {
            BleManager.getInstance().getContext().unregisterReceiver(btOperationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps adapter power changes to onBlueEnableState: STATE_ON gives true and STATE_OFF gives
     * false. The transitional turning-on and turning-off states, and the default 0 for a missing
     * extra, match no case and are dropped.
     */
    BroadcastReceiver btOperationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) { // 本地蓝牙状态改变
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    int preBlueState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON: // 开启
                            onBlueEnableState(true);
                            break;
                        case BluetoothAdapter.STATE_OFF: // 关闭
                            onBlueEnableState(false);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 蓝牙是否处于开启状态
     *
     * @param enable true 开启；false 未开启。
     */
    protected abstract void onBlueEnableState(boolean enable);

    /**
     * 扫描结束
     */
    protected abstract void scanFinished(BleDevice bleDevice);

    /**
     * Called for each device the scan reports before the scan finishes.
     */
    protected abstract void scanning(BleDevice bleDevice);

    /**
     * 蓝牙是否连接
     *
     * @param isOn true 连接；false 未连接。
     */
    protected abstract void connectStatus(boolean isOn);

    protected abstract void disConnected(BleDevice bleDevice);

    /**
     * Receives every raw notification packet, with or without a protocol marker, after the
     * protocol flag has been updated from it.
     */
    protected abstract void characteristicChanged(byte[] data);

    /**
     * Default rule: the true argument asks FastBle for a fuzzy name match on mBleName, with a
     * 10000 ms scan timeout.
     */
    private BleScanRuleConfig getDefaultScanRuleConfig() {

        Log.e("success-------hc", "getDefaultScanRuleConfig=" + mBleName);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, mBleName) // 只扫描指定广播名的设备
                .setScanTimeOut(10000)              // 扫描超时时间，10秒
                .build();

        return scanRuleConfig;
    }

    /**
     * 初始化蓝牙过滤配置
     *
     * @param mac (必填项)
     */
    public void initScanRule(String mac) {


        Log.e("success-------hc", "initScanRule=" + mBleName + "   mac:" + mac);
        // Unlike the default rule, the name must match exactly (fuzzy false) and the MAC must
        // match too. It replaces the global BleManager rule, so it governs the next startScanBle.
        BleScanRuleConfig conf = new BleScanRuleConfig.Builder()
                .setDeviceName(false, mBleName) // 只扫描指定广播名的设备
                .setDeviceMac(mac) // 只扫描指定mac的设备
                .setScanTimeOut(10000)              // 扫描超时时间，10秒
                .build();
        BleManager.getInstance().initScanRule(conf);
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public void setBleDevice(BleDevice mBleDevice) {
        this.mBleDevice = mBleDevice;
    }

    /**
     * 根据地址进行连接
     */
    public void connect(String mac) {
        // On a disabled adapter the failure goes to onBlueEnableState(false) and no connection is
        // attempted.
        boolean enable = enableBluetooth();
        if(!enable){
            onBlueEnableState(enable);
            return;
        }
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Logger.e("onConnectFail.....");
                connectStatus(false);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // The device must be stored before bleIndicate, which subscribes using mBleDevice.
                // connectStatus(true) is reported once the subscription has been requested, before
                // its result arrives.
                BleConnectBase.this.mBleDevice = device;
                Logger.e("onConnectSuccess....." + device.getMac());
                bleIndicate();
                connectStatus(true);


            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Passive and active disconnects both go to disConnected; isActiveDisConnected and
                // status are not passed on.
                disConnected(device);

            }
        });
    }

    /**
     * 扫描蓝牙，并自动连接。
     */
    public void startScanBle() {
        boolean enable = enableBluetooth();
        if(!enable){
            onBlueEnableState(enable);
            return;
        }
        // The receiver is registered here and not in connect, so adapter power changes are
        // reported only once a scan has been started.
        registerBOperationReceiver();
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Logger.e("MainActivity", "onScanStarted->");
            }

            @Override
            public void onScanFinished(BleDevice result) {
                Logger.e("MainActivity", "onScanFinished->");
                // A null result means no device matched the scan rule within the timeout. The
                // subclass then gets connectStatus(false) followed by scanFinished(null), so
                // scanFinished must accept null.
                if (result == null) connectStatus(false);
                scanFinished(result);

            }

            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Logger.e("onConnectFail.....");
                connectStatus(false);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Same order as in connect: store the device, subscribe, then report the
                // connection.
                BleConnectBase.this.mBleDevice = bleDevice;
                Logger.e("onConnectSuccess.....");
                bleIndicate();
                connectStatus(true);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Logger.e("MainActivity", "bleDevice->onScanning:" + bleDevice.getName());
                scanning(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                disConnected(device);
            }


        });
    }



    /**
     * Must follow a successful connection, because it subscribes on mBleDevice; both connect paths
     * call it from onConnectSuccess.
     */
    public void bleIndicate() {
        // Uses the same service and characteristic pair as write, so replies to written commands
        // arrive through onCharacteristicChanged.
        BleManager.getInstance().notify(
                this.mBleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        isNotify = true;
                        Logger.e("====>>", "onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        isNotify = false;
                        Logger.e("====>>", "onNotifySuccess: ");

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        // The markers are matched as text, so detection depends on the spacing
                        // toHexString produces. A packet holding both markers counts as old
                        // because 55 AA is tested first. A packet with neither marker leaves the
                        // flag unchanged.
                        String hex = DataChangeUtil.toHexString(data);
                        Logger.e(" notify ======>> ", hex);
                        // 55 AA 标记为旧协议，53 47 标记为新协议
                        if(hex.contains("55 aa") || hex.contains("55 AA")){
                            // Set at once, so characteristicChanged below parses this packet under
                            // the right flag, and again 400 ms later, after the K-series screens'
                            // second initDevice has set the new protocol flag.
                            DeviceConstant.setIsOld(true);
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceConstant.setIsOld(true);
                                }
                            },400);
                        }else if(hex.contains("53 47")){
                            DeviceConstant.setIsOld(false);
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceConstant.setIsOld(false);
                                }
                            },400);
                        }



                        characteristicChanged(data);

                    }
                });
    }

    public void bluWrite(byte[] b) {

        // Null or empty commands return silently and never reach cmdSendStateListener, so callers
        // get no failure callback for them.
        if (b == null || b.length == 0) return;
        write(b);
    }

    /**
     * Only releases the broadcast receiver; the GATT connection and the notification subscription
     * are left as they are.
     */
    public void close() {
        ungisterBOperationReceiver();
    }

    private void write(final byte[] b) {

        Logger.e("写入:" + DataChangeUtil.toHexString(b));
        BleManager.getInstance().write(
                mBleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                b,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                        Logger.e("Success: ======>>", DataChangeUtil.toHexString(justWrite));

                        // current and total come from FastBle's write callback and are passed
                        // through unchanged.
                        if (cmdSendStateListener != null)
                            cmdSendStateListener.onWriteSuccess(current, total, justWrite);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Logger.e("onWriteFailure: ", exception.toString());
                        // The whole command b is handed back on failure, not only the part that
                        // failed, so the listener sees exactly what was requested.
                        if (cmdSendStateListener != null)
                            cmdSendStateListener.onWriteFailure(exception,b);
                    }
                });
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public boolean isNotify() {
        return isNotify;
    }

    /**
     * Holds at most one listener, and each setCmdSendStateListener call replaces the previous one.
     * While it is null, write results are only logged.
     */
    protected CmdSendStateListener cmdSendStateListener;

    public void setCmdSendStateListener(CmdSendStateListener cmdSendStateListener) {
        this.cmdSendStateListener = cmdSendStateListener;
    }

    /**
     * 命令下发状态回调
     */
    public interface CmdSendStateListener {

        void onWriteSuccess(int current, int total, byte[] justWrite);

        void onWriteFailure(BleException exception, byte[] justWrite);

    }


    /**
     * Mirrors the abstract callbacks of this class as an interface for outside listeners.
     */
    public interface ConnectListener {

        /**
         * 蓝牙是否处于开启状态
         *
         * @param enable true 开启；false 未开启。
         */
        void onBlueEnableState(boolean enable);

        void onScanFinished(BleDevice bleDevice) ;

        /**
         * 蓝牙是否连接
         *
         * @param isOn true 连接；false 未连接。
         */
        void connectStatus(boolean isOn);

        void onScanning(BleDevice bleDevice);

        void onDisConnected(BleDevice bleDevice);
    }



}
