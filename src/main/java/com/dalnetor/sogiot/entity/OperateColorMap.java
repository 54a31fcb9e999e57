/*
 * Static lookup tables for display colours: two maps from mode or function labels to colour
 * resource ids, an ordered list of colour ids, and a function that turns a device type code into a
 * hex colour string. The maps and the list are public, mutable and filled once by
 * instance-initializer blocks when the class loads.
 */
package com.dalnetor.sogiot.entity;

import android.text.TextUtils;

import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateColorMap {
    /**
     * Keys must match the labels exactly, including the "Hz" suffix and the brackets, because any
     * other spelling returns null from get.
     */
    public static Map<String, Integer> colorMap = new HashMap<String, Integer>() {
        {
            put("亮肤白(1645Hz)", R.color.color_1645);
            put("匀净白(1157Hz-1645Hz)", R.color.color_1157_1645);
            put("嫩肤白(496Hz-1116Hz)", R.color.color_496_1116);
            put("光感白(496Hz-1645Hz)", R.color.color_496_1645);

            // These four labels reuse the same four colours as the frequency entries above, in the
            // same order.
            put("负压", R.color.color_1645);
            put("氢泡", R.color.color_1157_1645);
            put("负压柄消毒", R.color.color_496_1116);
            put("氢泡柄消毒", R.color.color_496_1645);
        }
    };

    /**
     * K1的颜色映射
     */
    public static Map<String, Integer> colorMapK1 = new HashMap<String, Integer>() {
        {
            put("真皮层(1645HZ)", R.color.color_1645);
            put("皮下层(1157-1645HZ)", R.color.color_1157_1645);
            put("肌肉层(496-1116HZ)", R.color.color_496_1116);
            put("智能变频(496-1645HZ)", R.color.color_496_1645);

            put("正离子", R.color.color_1645);
            put("负离子", R.color.color_1157_1645);
        }
    };

    /**
     * 频率区段的颜色列表
     */
    public static List<Integer> colorList = new ArrayList<Integer>() {
        {
            add(R.color.color_1645);
            add(R.color.color_1157_1645);
            add(R.color.color_496_1116);
            add(R.color.color_496_1645);

            add(R.color.color_5);
            add(R.color.color_6);
            add(R.color.color_7);
            add(R.color.color_8);
        }
    };

    /**
     * 获取设备列表设备类型相应的颜色
     */
    public static String getDeviceTypeColor(String deviceType) {
        // A null or empty type gets the same fallback colour as an unknown type.
        if (TextUtils.isEmpty(deviceType)) {
            return "#FF4610";
        }
        switch (deviceType) {
            case "T1":
                return "#FEC92F";
            case "S1":
            case "S2":
                return "#1CBD96";
            // Only K1 is matched in both cases; every other code is case-sensitive, so "t1" falls
            // through to the default colour.
            case "K1":
            case "k1":
                return "#FFB01D";
            case "DBE2-1":
                return "#3B7AFD";
            default:
                return "#FF4610";
        }
    }
}
