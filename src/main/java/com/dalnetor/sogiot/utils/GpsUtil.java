/*
 * Reports whether location services are switched on, counting either the GPS provider or the
 * network provider.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务开关
 */
public class GpsUtil {

    /**
     * GPS 或网络定位任一打开即为 true
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as switched off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
