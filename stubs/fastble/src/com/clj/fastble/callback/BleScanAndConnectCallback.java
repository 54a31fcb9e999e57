/*
 * Stand-in for com.clj.fastble.callback.BleScanAndConnectCallback (FastBle, not served): scan
 * events, then the connection events of the first device found.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * scanResult is null when no device matched before the time-out.
     */
    public abstract void onScanFinished(BleDevice scanResult);

    public abstract void onScanning(BleDevice bleDevice);
}
