/*
 * Stand-in for com.clj.fastble.callback.BleBaseCallback (FastBle, not served): the stand-in
 * BleManager hands each notify/indicate/write callback the main-thread Handler it delivers on.
 */
package com.clj.fastble.callback;

import android.os.Handler;

public abstract class BleBaseCallback {
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
