/*
 * Registers one static receiver for connectivity broadcasts on the application context. On each
 * broadcast it asks NetworkUtil for the current type and notifies registered observers, with
 * NETWORK_UNKNOWN meaning disconnected. The static observer list is shared state, so each
 * registerObserver needs a matching unRegisterObserver or the observer stays referenced.
 */
package com.project.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.project.core.util.NetworkType;
import com.project.core.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：网络状态变化广播，通知已注册的观察者
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected(NetworkType networkType);
    }

    /**
     * One shared instance, so register and unregister calls always target the same receiver
     * object.
     */
    private static final NetStateChangeReceiver sInstance = new NetStateChangeReceiver();
    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The type is computed once per broadcast, so every observer receives the same value.
            NetworkType networkType = NetworkUtil.getNetworkState(context);
            // Iterating over a copy lets an observer unregister itself inside its callback without
            // a ConcurrentModificationException.
            for (NetStateChangeObserver observer : new ArrayList<>(mObservers)) {
                if (networkType == NetworkType.NETWORK_UNKNOWN) {
                    observer.onNetDisconnected();
                } else {
                    observer.onNetConnected(networkType);
                }
            }
        }
    }

    /**
     * 注册网络状态广播
     */
    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so it is not tied to any activity's lifetime.
        context.getApplicationContext().registerReceiver(sInstance, filter);
    }

    /**
     * 注销网络状态广播
     */
    public static void unRegisterReceiver(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(sInstance);
        } catch (IllegalArgumentException e) {
            // Not registered: the app ended before initHttpParam ran.
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null is ignored, and the contains check keeps an observer from being added twice and
        // notified twice.
        if (observer != null && !sInstance.mObservers.contains(observer)) {
            sInstance.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        // Removing an observer that was never registered does nothing.
        sInstance.mObservers.remove(observer);
    }
}
