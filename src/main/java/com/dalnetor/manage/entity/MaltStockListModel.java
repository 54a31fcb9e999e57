/*
 * Describes one inventory group for a store: the group's key and name, the store's key and short
 * name, a deletion flag and the list of stock items it contains. It implements Serializable, and
 * so do its MaltStockModel items, so the whole group can be written out as one object as long as
 * the List instance assigned is itself serializable.
 */
package com.dalnetor.manage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 库存分类
 */

public class MaltStockListModel implements Serializable {

    /**
     * Read through isDel and written through setDel; it is false until set.
     */
    private boolean isDel;
    private String seqInv;
    private String invName;
    private String seqStore;
    private String storeAbbreviation;
    private List<MaltStockModel> matlInvVos;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getSeqInv() {
        return seqInv;
    }

    public void setSeqInv(String seqInv) {
        this.seqInv = seqInv;
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public List<MaltStockModel> getMatlInvVos() {
        return matlInvVos;
    }

    public void setMatlInvVos(List<MaltStockModel> matlInvVos) {
        this.matlInvVos = matlInvVos;
    }

    public String getSeqStore() {
        return seqStore;
    }

    public void setSeqStore(String seqStore) {
        this.seqStore = seqStore;
    }

    public String getStoreAbbreviation() {
        return storeAbbreviation;
    }

    public void setStoreAbbreviation(String storeAbbreviation) {
        this.storeAbbreviation = storeAbbreviation;
    }
}
