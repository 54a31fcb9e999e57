/*
 * Carries a download's response stream together with its total length, set and read through plain
 * accessors; it does not open or close the stream itself.
 */
package com.project.core.function.download;

import java.io.InputStream;

/**
 * 描述：下载结果：响应流和总长度
 */
public class DownloadModel {
    private InputStream inputStream;
    private long totalLength;

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
