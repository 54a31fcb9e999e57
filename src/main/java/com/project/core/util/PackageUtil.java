/*
 * Reads the app's own version name from PackageManager. A missing package or a null versionName
 * both become an empty string.
 */
package com.project.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述：应用包信息
 */
public class PackageUtil {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
