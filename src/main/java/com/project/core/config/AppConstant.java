package com.project.core.config;

/**
 * 描述：全局常量
 */
public class AppConstant {
    /**
     * FileProvider 的 authority（与 AndroidManifest 中的 provider 一致）
     */
    public static final String FILE_PROVIDER = "com.dalnetor.sogiot.fileprovider";

    /*=========================SharedPreferences 键============================*/
    /**
     * 已提示过的 APP 新版本（版本号+日期）
     */
    public static final String APP_UPDATE_VERSION_INFO = "app_update_version_info";
    /**
     * 最新 APP 版本信息（json）
     */
    public static final String UPDATE_APP_CONTENT = "update_app_content";
    /**
     * 是否有 APP 新版本（我的页面的红点）
     */
    public static final String UPDATE_APP_REMIND = "update_app_remind";
    /**
     * 选择服务门店的日期
     */
    public static final String SEL_SERVICE_STORE = "sel_service_store";
    /**
     * 显示昨日营业数据的日期
     */
    public static final String YESTERDAY_BUSINESS = "yesterday_business";

    /*=========================广播============================*/
    /**
     * 用户信息已修改
     */
    public static final String UPDATE_USER_INFO = "com.dalnetor.sogiot.UPDATE_USER_INFO";

    /*=========================设备来源 deviceFrom============================*/
    /**
     * 本公司设备
     */
    public static final int SOGIOT_TYPE = 0;
    /**
     * DJM 设备
     */
    public static final int DJM_TYPE = 1;
    /**
     * DJM 设备不查询固件版本，使用固定版本号
     */
    public static final String DJM_VERSION_CONSTANT = "1.0.0";
}
