/*
 * Finds which devices from an upgrade list are in Bluetooth range. startScan first turns Bluetooth
 * on if needed and retries once the adapter reports it is on. It then runs a 10-second scan
 * filtered by name and hands the matching list entries to the listener.
 */
package com.dalnetor.sogiot.activity.hwupdate;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dalnetor.sogiot.entity.HwVersionModel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描附近的设备，从待升级的设备中找出附近能连接的设备
 */
public class BlueScanUtil {

    /**
     * Must be set before startScan; if none is set, the scan result is dropped.
     */
    private BlueScanListener mBlueScanListener;

    public void setBlueScanListener(BlueScanListener blueScanListener) {
        mBlueScanListener = blueScanListener;
    }

    /**
     * 按设备类型扫描，扫描结束后返回列表中 MAC 相同的设备（按列表顺序）
     *
     * @param typeCode   设备类型（蓝牙名称）
     * @param deviceVos  待升级的设备
     */
    public void startScan(final String typeCode, final List<HwVersionModel.VersionDeviceVos> deviceVos) {
        if (!BleManager.getInstance().isBlueEnable()) {
            final Context context = BleManager.getInstance().getContext();
            // The receiver unregisters itself on STATE_ON and calls startScan again, so the scan
            // begins once the adapter is up; other state changes are ignored.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        context.unregisterReceiver(this);
                        startScan(typeCode, deviceVos);
                    }
                }
            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            BleManager.getInstance().enableBluetooth();
            return;
        }
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, typeCode)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Entries keep deviceVos order and each appears at most once; MACs compare
                // case-insensitively, and entries without a MAC are skipped. Example: list [A
                // aa:bb, B cc:dd] and a scan that found CC:DD gives [B]. An empty list is still
                // delivered when nothing matches.
                List<HwVersionModel.VersionDeviceVos> nearby = new ArrayList<>();
                if (deviceVos != null && scanResultList != null) {
                    for (HwVersionModel.VersionDeviceVos item : deviceVos) {
                        for (BleDevice bleDevice : scanResultList) {
                            if (item.getDeviceMac() != null && item.getDeviceMac().equalsIgnoreCase(bleDevice.getMac())) {
                                nearby.add(item);
                                break;
                            }
                        }
                    }
                }
                if (mBlueScanListener != null) {
                    mBlueScanListener.openDeviceList(nearby);
                }
            }
        });
    }

    public interface BlueScanListener {
        void openDeviceList(List<HwVersionModel.VersionDeviceVos> lists);
    }
}
