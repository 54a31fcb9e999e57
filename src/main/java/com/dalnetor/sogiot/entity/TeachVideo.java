/*
 * Holds one video URL, read-only; lists of it are stored as JSON through TeachVideo_Converter.
 */
package com.dalnetor.sogiot.entity;

/**
 * 教学视频.
 */
public class TeachVideo {
    private String teachVideoUrl;

    public String getTeachVideoUrl() {
        return teachVideoUrl;
    }

}
