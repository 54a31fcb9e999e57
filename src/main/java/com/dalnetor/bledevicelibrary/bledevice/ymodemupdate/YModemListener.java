package com.dalnetor.bledevicelibrary.bledevice.ymodemupdate;

/**
 * YModem 发送过程的回调
 */
public interface YModemListener {
    /**
     * 需要写给设备的数据（握手数据或一个数据包）
     */
    void onDataReady(byte[] data);

    /**
     * @param currentSent 设备已确认的字节数
     * @param total       文件总字节数
     */
    void onProgress(int currentSent, int total);

    void onSuccess();

    void onFailed(String reason);
}
