/*
 * Holds one material's identifiers, type, agent, batch, use duration and comm flag, filled and
 * read through plain setters and getters. DevicePageJumpModel.setMaltInfo copies every field
 * except seqBatch and batchCode into the operation parameters. setMaltInfoTwo copies only seqMatl,
 * matlCode and useDuration into the second-material fields.
 */
package com.dalnetor.sogiot.entity;

public class MatlModel {
    private String seqAgent;

    private String agentName;

    private String seqMatl;

    private String seqMatlType;

    private String matlCode;

    private String matlTypeName;

    private String seqBatch;

    private String batchCode;

    /**
     * setMaltInfo copies this into the operation's use duration, replacing any value taken from
     * the device or from a resumed record.
     */
    private int useDuration;
    /**
     * Passed on unchanged to the operation parameters by setMaltInfo.
     */
    private String flgComm;

    public String getSeqAgent() {
        return seqAgent;
    }

    public void setSeqAgent(String seqAgent) {
        this.seqAgent = seqAgent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getSeqMatl() {
        return seqMatl;
    }

    public void setSeqMatl(String seqMatl) {
        this.seqMatl = seqMatl;
    }

    public String getMatlCode() {
        return matlCode;
    }

    public void setMatlCode(String matlCode) {
        this.matlCode = matlCode;
    }

    public String getMatlTypeName() {
        return matlTypeName;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public String getSeqBatch() {
        return seqBatch;
    }

    public void setSeqBatch(String seqBatch) {
        this.seqBatch = seqBatch;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public int getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(int useDuration) {
        this.useDuration = useDuration;
    }

    public String getFlgComm() {
        return flgComm;
    }

    public void setFlgComm(String flgComm) {
        this.flgComm = flgComm;
    }
}
