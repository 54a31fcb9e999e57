/*
 * Immutable pair returned by data interception: the bytes, plus a flag saying whether normal frame
 * parsing should continue with them.
 */
package com.dalnetor.bledevicelibrary.bledevice.control;

/**
 * 数据拦截的结果：next 为 false 时数据不再按帧解析，原样交给固件升级
 */
public class DataConversion {
    private final byte[] data;
    private final boolean next;

    public DataConversion(byte[] data, boolean next) {
        this.data = data;
        this.next = next;
    }

    public boolean isNext() {
        return next;
    }

    public byte[] getData() {
        return data;
    }
}
