/*
 * Classifies the device's current connection as Wi-Fi or a mobile generation by combining
 * ConnectivityManager state with the telephony network type. getNetworkState first requires an
 * available active network, then prefers Wi-Fi, and otherwise maps the integer from getNetWorkType
 * to a NetworkType. getNetWorkType reads the type for the default data subscription, through
 * reflection when a subscription id exists, and passes an LTE result to adjustNetworkType.
 * adjustNetworkType may replace it with NETWORK_TYPE_NR when the service state text reports an NR
 * state, and getSubId decides for both lookups whether per-subscription calls are attempted.
 */
package com.project.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;

/**
 * Holds only static members; the private constructor throws, so no instance is ever created.
 */
public class NetworkUtil {


    /**
     * Returned by adjustNetworkType when NR is detected in the service state; getNetworkState maps
     * it to NETWORK_5G.
     */
    public static final int NETWORK_TYPE_NR = 20; // NR (New Radio) 5G
    /**
     * Compared with Build.VERSION.SDK_INT in adjustNetworkType; below this level an LTE type is
     * returned unchanged.
     */
    public static final int SDK_VERSION_Q = 29;



    private NetworkUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 获取活动网络信息
     *
     * @param context 上下文
     * @return NetworkInfo
     */
    private static NetworkInfo getActiveNetworkInfo(final Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns NETWORK_UNKNOWN when the service is missing or no active network is available,
     * NETWORK_WIFI when Wi-Fi is connected or connecting, and otherwise a mobile class.
     */
    public static NetworkType getNetworkState(final Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkType.NETWORK_UNKNOWN;
        }

        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo == null || !activeInfo.isAvailable()) {
            return NetworkType.NETWORK_UNKNOWN;
        }

        // finding Wifi network
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            // A Wi-Fi link that is still connecting already counts as Wi-Fi, so it takes
            // precedence over mobile data.
            if (state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING)) {
                return    NetworkType.NETWORK_WIFI;
            }
        }


        // finding Mobile Data Network
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            NetworkInfo.State state = mobileInfo.getState();
            String strSubTypeName = mobileInfo.getSubtypeName();
            if (state != null) {
                Logger.e("onNetConnected:==>> ",""+getNetWorkType(context));
            }
            // The generation comes from the telephony type, not from mobileInfo; for example LTE
            // gives NETWORK_4G unless adjustNetworkType changed it to 20, which gives NETWORK_5G.
            switch (getNetWorkType(context)) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_4G;
                case NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                case 18:
                    return NetworkType.NETWORK_MOBILE;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case 6:
                case 10:
                case 5:
                case 12:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case 3:
                case 9:
                case 14:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NETWORK_2G;
                default:
                    // Unmatched types, including the 0 returned when permission is missing, fall
                    // back to the subtype name compared case-insensitively; for example "wcdma"
                    // gives NETWORK_3G and any other name gives NETWORK_MOBILE.
                    if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                            || strSubTypeName.equalsIgnoreCase("WCDMA")
                            || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType.NETWORK_3G;
                    } else {
                        return NetworkType.NETWORK_MOBILE;
                    }
            }
        }

        // Reached when the active network is available but Wi-Fi is neither connected nor
        // connecting and no mobile NetworkInfo exists.
        return NetworkType.NETWORK_UNKNOWN;
    }
    //获取网络类型
    public static int getNetWorkType(final Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Stays 0 if READ_PHONE_STATE is missing on the subscription-less path or if the outer try
        // catches an exception.
        int networkType = 0;
        try {
            int subId = getSubId();
            // A value of -1 means the API level is below N; then only the plain getNetworkType is
            // used, and only with READ_PHONE_STATE granted.
            if (subId == -1) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                    return 0;
                }
                networkType = manager.getNetworkType();
            } else {
                //反射获取getDataNetworkType方法
                try {
                    // Looks up the per-subscription method reflectively; any Throwable, such as a
                    // missing method or a denied call, falls back to the plain getNetworkType.
                    Method getDataNetworkTypeMethod = TelephonyManager.class.getDeclaredMethod("getDataNetworkType", int.class);
                    getDataNetworkTypeMethod.setAccessible(true);
                    networkType = (int) getDataNetworkTypeMethod.invoke(manager, subId);
                } catch (Throwable e) {
                    networkType = manager.getNetworkType();
                }
            }
        } catch (Exception e) {
        }
        // Only an LTE result is checked for NR, so no other type is ever reported as
        // NETWORK_TYPE_NR.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            networkType = adjustNetworkType(context,networkType);
        }
        return networkType;
    }

    private static int adjustNetworkType(Context context,int rawNetworkType) {
        // Returns the input unchanged below API 29 or without READ_PHONE_STATE, so those cases
        // keep reporting LTE.
        if (Build.VERSION.SDK_INT < SDK_VERSION_Q) {
            return rawNetworkType;
        }
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return rawNetworkType;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int subId = getSubId();
            ServiceState serviceState;

            if (subId == -1) {
                //noinspection MissingPermission
                serviceState = telephonyManager.getServiceState();
            } else {
                // Mirrors getNetWorkType: the reflective per-subscription lookup is tried first,
                // and any Throwable falls back to getServiceState.
                try {
                    Method getServiceStateMethod = TelephonyManager.class.getDeclaredMethod(
                            "getServiceStateForSubscriber", int.class);
                    getServiceStateMethod.setAccessible(true);
                    serviceState = (ServiceState) getServiceStateMethod.invoke(telephonyManager, subId);
                } catch (Throwable e) {
                    //noinspection MissingPermission
                    serviceState = telephonyManager.getServiceState();
                }
            }

            // A null service state becomes a null string, which isServiceStateFiveGAvailable
            // treats as no NR.
            String serviceStateString = serviceState != null ? serviceState.toString() : null;

            // 检查5G
            if (isServiceStateFiveGAvailable(serviceStateString)) {
                rawNetworkType = NETWORK_TYPE_NR;
            }
        } catch (Exception e) {
        }
        return rawNetworkType;
    }

    /**
     * On API N and above returns the default data subscription id; below it returns -1, which
     * tells both callers to use the calls that take no subscription id.
     */
    private static int getSubId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    private static boolean isServiceStateFiveGAvailable(String serviceStateString) {
        if (TextUtils.isEmpty(serviceStateString)) {
            return false;
        }

        // Matches substrings of ServiceState.toString(), so it depends on that text format; for
        // example a string containing "nrState=CONNECTED" returns true, while any other nrState
        // value returns false.
        return serviceStateString.contains("nrState=NOT_RESTRICTED")
                || serviceStateString.contains("nrState=CONNECTED");
    }


}
