/*
 * Holds one decoded device message: event and device type bytes, a declared data length, command
 * type, direction, function type and payload. Command parsers build instances and hand them to
 * listeners. The fields are plain mutable state, and nothing checks that dataLength matches the
 * payload size.
 */
package com.dalnetor.bledevicelibrary.bledevice.blemsg;

import com.clj.fastble.utils.HexUtil;

import java.util.Arrays;

public class BleMsg {

    private byte[] eventType; //事件类型
    //数据长度
    private int dataLength;
    //设备类型
    private byte[] deviceType;
    //指令类型
    private int cmdType;
    //指令集
    private int direction;
    private int functionType;
    //数据
    private byte[] data;

    /**
     * Leaves cmdType at its default of 0; use the seven-argument constructor when the command type
     * is known.
     */
    public BleMsg(byte[] eventType, int dataLength, byte[] deviceType, int direction, int functionType, byte[] data) {
        this.eventType = eventType;
        this.dataLength = dataLength;
        this.deviceType = deviceType;
        this.direction = direction;
        this.functionType = functionType;
        this.data = data;
    }

    /**
     * Delegates the shared fields to the six-argument constructor, then sets cmdType, which that
     * constructor does not touch.
     */
    public BleMsg(byte[] eventType, int dataLength, byte[] deviceType, int cmdType, int direction, int functionType, byte[] data) {
        this(eventType,dataLength,deviceType,direction,functionType,data);
        this.cmdType = cmdType;
    }

    public byte[] getEventType() {
        return eventType;
    }

    public void setEventType(byte[] eventType) {
        this.eventType = eventType;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public byte[] getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte[] deviceType) {
        this.deviceType = deviceType;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // functionType is cast to one byte before hex encoding, so only its low 8 bits print: -2
        // and 254 both show as fe. Event and device type print as signed decimal arrays.
        return "BleMsg{" +
                "eventType=" + Arrays.toString(eventType) +
                ", dataLength=" + dataLength +
                ", deviceType=" + Arrays.toString(deviceType) +
                ", cmdType=" + cmdType +
                ", direction=" + direction +
                ", functionType=" + HexUtil.encodeHexStr(new byte[]{(byte) functionType}) +
                ", data=" + HexUtil.encodeHexStr(data) +
                '}';
    }
}
