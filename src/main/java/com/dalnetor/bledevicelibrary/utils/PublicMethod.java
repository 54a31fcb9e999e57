/*
 * Blocks the calling thread for a given time, swallowing interruption.
 */
package com.dalnetor.bledevicelibrary.utils;

/**
 * 公共方法
 */
public class PublicMethod {

    /**
     * 阻塞当前线程 ms 毫秒，给设备处理上一条指令的时间
     */
    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
