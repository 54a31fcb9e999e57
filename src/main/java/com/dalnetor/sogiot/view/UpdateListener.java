package com.dalnetor.sogiot.view;

/**
 * 图片上传结果
 */
public interface UpdateListener {
    /**
     * @param url 上传后的地址（多张时由上传方拼好）
     */
    void updateEnd(String url);

    void failure();
}
