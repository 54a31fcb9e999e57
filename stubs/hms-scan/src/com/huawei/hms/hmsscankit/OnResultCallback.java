/*
 * Stand-in for the unserved Huawei HMS Scan Kit (com.huawei.hms:scan): receives what
 * RemoteView decoded from a frame (an empty array when the frame held no code).
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
