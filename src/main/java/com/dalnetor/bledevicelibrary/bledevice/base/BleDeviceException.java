/*
 * Adds three error codes, 103, 104 and 105, for failing to set function mode, to start, and to
 * send a packet, carried in BleException's code and description.
 */
package com.dalnetor.bledevicelibrary.bledevice.base;

import com.clj.fastble.exception.BleException;

public class BleDeviceException extends BleException {

    public final static int ERROR_CODE_SET_FUNCTION_MODE  = 103;
    public final static int ERROR_CODE_START  = 104;
    public final static int ERROR_CODE_PACKET_SEND_FAILED = 105;

    public BleDeviceException(int code, String description) {
        super(code, description);
    }
}
