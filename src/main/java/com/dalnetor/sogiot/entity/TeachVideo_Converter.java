/*
 * Converts a list of TeachVideo to JSON text for a database column and back again with Gson. Null
 * maps to null in both directions.
 */
package com.dalnetor.sogiot.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 教学视频列表在数据库里存成 JSON 文本.
 */
public class TeachVideo_Converter implements PropertyConverter<List<TeachVideo>, String> {

    @Override
    public List<TeachVideo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type that erasure would lose, so Gson
        // builds TeachVideo objects rather than generic maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<TeachVideo>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<TeachVideo> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
