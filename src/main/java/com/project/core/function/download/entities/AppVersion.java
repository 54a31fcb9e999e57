/*
 * Holds a version name and a download path, exposed only through getters.
 */
package com.project.core.function.download.entities;

/**
 * 描述：APP 版本信息：版本名与下载地址
 */
public class AppVersion {
    private String versionName;
    private String downPath;

    public String getVersionName() {
        return versionName;
    }

    public String getDownPath() {
        return downPath;
    }
}
