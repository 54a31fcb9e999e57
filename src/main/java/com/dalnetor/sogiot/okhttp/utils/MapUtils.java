/*
 * fastjson JSONObject whose chainable put stores CharSequence values as String. getHttpInstance
 * returns one shared map that it clears on each call, so contents from a previous caller are lost;
 * getNewInstance returns an independent map.
 */
package com.dalnetor.sogiot.okhttp.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class MapUtils extends JSONObject implements Serializable {

    private static MapUtils mMap = new MapUtils();

    private MapUtils() {
    }

    @Override
    public MapUtils put(String key, Object value) {
        if (value instanceof CharSequence)
            value = value.toString();
        super.put(key, value);
        return this;
    }

    public Object get(String key) {
        return super.get(key);
    }


    public static MapUtils getNewInstance() {
        MapUtils map = new MapUtils();
        return map;
    }

    public static MapUtils getHttpInstance() {
        mMap.clear();
        return mMap;
    }

}
