/*
 * Message dispatch goes through a private Handler subclass that reaches the callback only through
 * a weak reference, while WeakHandler itself keeps the strong reference in mCallback. The callback
 * therefore lives exactly as long as the WeakHandler is reachable. Once its owner drops it, queued
 * messages find a cleared reference and are ignored.
 */
package com.project.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 描述：防内存泄漏的 Handler。消息队列只弱引用回调，回调由本对象强引用，
 * 持有者（Activity/Dialog）被回收后不再回调。
 */
public class WeakHandler {
    /**
     * The only strong reference to the callback. It ties the callback's lifetime to this object
     * rather than to the message queue.
     */
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;

    public WeakHandler(Looper looper) {
        mCallback = null;
        // With no callback, handleMessage returns early, so messages sent through this instance do
        // nothing.
        mExec = new ExecHandler(looper, null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        // Falls back to the main looper on threads that have no looper, where a plain Handler
        // constructor would throw.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mExec = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final void removeCallbacksAndMessages(Object token) {
        // A null token removes every pending message and callback.
        mExec.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallbackRef;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            mCallbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCallbackRef == null) {
                return;
            }
            Handler.Callback callback = mCallbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
