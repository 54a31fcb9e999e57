/*
 * Holds one stock item's editable values: counts kept as strings, plus delete and selection flags.
 * Equality and hashing use only seqMatlType, so collections treat two entries of the same material
 * type as the same item whatever their counts or flags.
 */
package com.dalnetor.manage.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 修改商品信息
 */
public class MaltStockModel implements Serializable {

    private String seqMatlType;
    private String shortName;
    /**
     * Stored as text, unlike the int counts in MatlInvCountManyModel.MatlInvVosBean, so any
     * parsing is left to callers.
     */
    private String numTotalInv;
    private String numSafetyInv;

    private boolean isDel = false;
    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getNumSafetyInv() {
        return numSafetyInv;
    }

    public void setNumSafetyInv(String numSafetyInv) {
        this.numSafetyInv = numSafetyInv;
    }

    public String getNumTotalInv() {
        return numTotalInv;
    }

    public void setNumTotalInv(String numTotalInv) {
        this.numTotalInv = numTotalInv;
    }

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MaltStockModel that = (MaltStockModel) o;
        // Objects.equals also makes two items whose seqMatlType is null equal to each other.
        return Objects.equals(seqMatlType, that.seqMatlType);
    }

    @Override
    public int hashCode() {
        // Built from the same single field that equals uses, so equal objects always produce the
        // same hash.
        return Objects.hash(seqMatlType);
    }
}
