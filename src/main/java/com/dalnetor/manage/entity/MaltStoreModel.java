/*
 * Holds a store's key, full name and short name. Reading the short name falls back to the full
 * name when none is set.
 */
package com.dalnetor.manage.entity;

import android.text.TextUtils;

/**
 * 店铺信息
 */

public class MaltStoreModel {
    private String seqStore;
    private String storeName;
    private String storeAbbreviation;

    public String getStoreAbbreviation() {
        // TextUtils.isEmpty is true for null and for zero length, so an unset abbreviation returns
        // storeName instead.
        if(TextUtils.isEmpty(storeAbbreviation)){ return storeName; }
        return storeAbbreviation;
    }

    public void setStoreAbbreviation(String storeAbbreviation) {
        this.storeAbbreviation = storeAbbreviation;
    }

    public String getSeqStore() {
        return seqStore;
    }

    public void setSeqStore(String seqStore) {
        this.seqStore = seqStore;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
