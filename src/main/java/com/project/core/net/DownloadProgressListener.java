package com.project.core.net;

/**
 * 描述：下载进度回调
 */
public interface DownloadProgressListener {
    /**
     * @param read  文件总长度（未知时为 -1）
     * @param count 已下载长度
     */
    void progress(long read, long count);

    /**
     * 下载失败（网络错误或写文件失败），在下载线程上回调
     */
    default void onError() {
    }
}
