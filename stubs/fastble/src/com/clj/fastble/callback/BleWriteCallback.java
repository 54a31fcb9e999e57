/*
 * Stand-in for com.clj.fastble.callback.BleWriteCallback (FastBle, not served): the result of a
 * write, one success per 20-byte packet.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback extends BleBaseCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
