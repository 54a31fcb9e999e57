/*
 * Stores and reads values in one private SharedPreferences file. The typed put or get is chosen
 * from the runtime type of the value or the default. Reading a key with a default of another type
 * than the one it was saved with makes SharedPreferences throw ClassCastException.
 */
package com.project.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences 存取，按默认值的类型读取
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * Every call goes to the same file name in private mode, so all keys share one namespace.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型存储；null 删除该键
     */
    public static void save(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it must be read
            // back with a String default.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after save already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，类型由默认值决定
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        SharedPreferences sp = sp(context);
        // A null default matches no branch and null is returned. An unsupported default type is
        // returned without reading the key.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        }
        return defaultObject;
    }
}
