/*
 * Records user actions as analytics events through the Umeng MobclickAgent SDK. Each public static
 * method passes its Context, together with one fixed event id held in a matching private static
 * field, to setPoint, which makes the single MobclickAgent.onEvent call. No other state is kept,
 * so callers need only a valid Context and may call the methods in any order.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengStatistics {

    /**
     * The string values, not the field names, are what gets sent as event ids, so editing a value
     * changes the id reported for every later call of its method.
     */
    private static String JUMP_TAKE_PHOTO = "jump_take_photo";

    private static String TAKE_PHOTO = "take_photo";

    private static String CUSTOMER_ENTER_DEVICE = "customer_enter_device";

    private static String CUSTOMER_ENTER_PHY = "customer_enter_phy";

    private static String DEVICE_ENTER_PHY = "device_enter_phy";

    private static String SEE_CUSTOMER_RECORD = "see_cutomer_record";

    private static String SEE_RECORD_DETAIL_BY_TIME = "see_record_detail_by_time";

    private static String SEE_RECORD_DETAIL_BY_CUSTOMER = "see_record_detail_by_customer";

    private static String CLICK_PHOTO_COMPARED = "click_photo_compared";

    private static String CLICK_OPERATE_PARAMS = "click_operate_params";

    private static String CLICK_MY_CUSTOMER = "click_my_customer";

    private static String CLICK_ALL_CUSTOMER = "click_all_customer";

    private static String CLICK_MY_RECORD = "click_my_record";

    private static String CLICK_ALL_RECORD = "click_all_record";

    private static String CLICK_HZ1645 = "click_hz1645";

    private static String CLICK_HZ1157_1645 = "click_hz1157_1645";

    private static String CLICK_HZ496_1116 = "click_hz496_1116";

    private static String CLICK_HZ496_1645 = "click_hz496_1645";

    private static String CLICK_SEL_STORE = "click_sel_store";

    /**
     * Every public method follows this shape: the Context goes straight through with the method's
     * own id, with no return value and no check of the Context.
     */
    public static void jumpTakePhoto(Context context) {
        setPoint(context, JUMP_TAKE_PHOTO);
    }

    public static void takePhoto(Context context) {
        setPoint(context, TAKE_PHOTO);
    }

    public static void customerEnterDevice(Context context) {
        setPoint(context, CUSTOMER_ENTER_DEVICE);
    }

    public static void customerEnterPhy(Context context) {
        setPoint(context, CUSTOMER_ENTER_PHY);
    }

    public static void deviceEnterPhy(Context context) {
        setPoint(context, DEVICE_ENTER_PHY);
    }

    public static void seeCustomerRecord(Context context) {
        setPoint(context, SEE_CUSTOMER_RECORD);
    }

    public static void seeRecordDetailByTime(Context context) {
        setPoint(context, SEE_RECORD_DETAIL_BY_TIME);
    }

    public static void seeRecordDetailByCustomer(Context context) {
        setPoint(context, SEE_RECORD_DETAIL_BY_CUSTOMER);
    }

    public static void clickPhotoCompared(Context context) {
        setPoint(context, CLICK_PHOTO_COMPARED);
    }

    public static void clickOperateParams(Context context) {
        setPoint(context, CLICK_OPERATE_PARAMS);
    }

    public static void clickMyCustomer(Context context) {
        setPoint(context, CLICK_MY_CUSTOMER);
    }

    public static void clickAllCustomer(Context context) {
        setPoint(context, CLICK_ALL_CUSTOMER);
    }

    public static void clickMyRecord(Context context) {
        setPoint(context, CLICK_MY_RECORD);
    }

    public static void clickAllRecord(Context context) {
        setPoint(context, CLICK_ALL_RECORD);
    }

    public static void clickHz1645(Context context) {
        setPoint(context, CLICK_HZ1645);
    }

    public static void clickHz11571645(Context context) {
        setPoint(context, CLICK_HZ1157_1645);
    }

    public static void clickHz4961116(Context context) {
        setPoint(context, CLICK_HZ496_1116);
    }

    public static void clickHz4961645(Context context) {
        setPoint(context, CLICK_HZ496_1645);
    }

    public static void clickSelStore(Context context) {
        setPoint(context, CLICK_SEL_STORE);
    }

    /**
     * Sole point of contact with MobclickAgent, so a different SDK call or extra event attributes
     * would be a change here alone; onEvent receives only the id, with no extra parameters or
     * counts.
     */
    private static void setPoint(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }
}
