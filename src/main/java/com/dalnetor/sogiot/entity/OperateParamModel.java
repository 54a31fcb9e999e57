/*
 * A mutable set of parameters for one device operation: its time, strength, frequency, pressure,
 * program, name, probe type, total duration, device type, airflow and vacuum. Setters store values
 * without any range checks. Equality and hashing look only at operateTime, so two instances that
 * differ in every other field still count as equal in a HashSet, a HashMap key or List.contains
 * and remove. toString prints only some of the fields and leaves out strength, frequency, druck
 * and program.
 */
package com.dalnetor.sogiot.entity;

import java.util.Objects;

/**
 * 操作参数
 */
public class OperateParamModel {
    private int operateTime; //操作时间
    private int strength; //强度
    private int frequency; //频率
    private int druck; //负压强
    /**
     * Starts at 1 rather than 0, so an instance that is never given a program reports program 1;
     * every other int field starts at 0.
     */
    private int program = 1; //高级模式的程序
    private String operateName; //操作名称
    private int probeType;
    private int operatePower; //操作总时长
    private String deviceType;
    /**
     * Airflow is kept as a String, while the vacuum setting below is an int.
     */
    private String operateTraffic;//气流
    private int operateVacuum;//负压

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public int getDruck() {
        return druck;
    }

    public void setDruck(int druck) {
        this.druck = druck;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public OperateParamModel() {
    }

    /**
     * Sets only the name and the total duration; every other field keeps its default, including
     * program 1 and operateTime 0.
     */
    public OperateParamModel(String operateName, int operatePower) {
        this.operateName = operateName;
        this.operatePower = operatePower;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        OperateParamModel that = (OperateParamModel) o;
        // Only operateTime is compared; for example, two instances with operateTime 30 but
        // different names are equal.
        return operateTime == that.operateTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal instances always get the
        // same hash code.
        return Objects.hash(operateTime);
    }

    /**
     * @return 操作时间
     */
    public int getOperateTime() {
        return operateTime;
    }

    /**
     * @param operateTime 操作时间
     */
    public void setOperateTime(int operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * @return 操作模式名称
     */
    public String getOperateName() {
        return operateName;
    }

    /**
     * @param operateName 操作模式名称
     */
    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    /**
     * @return 操作总时长
     */
    public int getOperatePower() {
        return operatePower;
    }

    /**
     * @param operatePower 操作总时长
     */
    public void setOperatePower(int operatePower) {
        this.operatePower = operatePower;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOperateTraffic() {
        return operateTraffic;
    }

    public void setOperateTraffic(String operateTraffic) {
        this.operateTraffic = operateTraffic;
    }

    public int getOperateVacuum() {
        return operateVacuum;
    }

    public void setOperateVacuum(int operateVacuum) {
        this.operateVacuum = operateVacuum;
    }

    public int getProbeType() {
        return probeType;
    }

    public void setProbeType(int probeType) {
        this.probeType = probeType;
    }

    @Override
    public String toString() {
        // Lists operateTime, name, probe type, total duration, device type, airflow and vacuum;
        // probeType is printed inside quotes even though it is an int.
        return "OperateParamModel{" +
                "operateTime=" + operateTime +
                ", operateName='" + operateName + '\'' +
                ", probeType='" + probeType + '\'' +
                ", operatePower=" + operatePower +
                ", deviceType='" + deviceType + '\'' +
                ", operateTraffic='" + operateTraffic + '\'' +
                ", operateVacuum=" + operateVacuum +
                '}';
    }
}
