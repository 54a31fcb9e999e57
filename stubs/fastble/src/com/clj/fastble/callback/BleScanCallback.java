/*
 * Stand-in for com.clj.fastble.callback.BleScanCallback (FastBle, not served): events of a plain
 * scan, ending with every device that matched the scan rule.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
