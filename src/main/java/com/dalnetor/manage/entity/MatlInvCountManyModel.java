/*
 * Models a store's inventory record and its list of material counts. It has the same shape as
 * MaltStockListModel but keeps the counts as ints and has no flags and no Serializable. Each
 * MatlInvVosBean names a material type and carries its total and safety counts, and nothing here
 * compares the two.
 */
package com.dalnetor.manage.entity;

import java.util.List;

public class MatlInvCountManyModel {

    private String seqInv;
    private String seqStore;
    private String storeAbbreviation;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this object.
     */
    private List<MatlInvVosBean> matlInvVos;

    public String getSeqInv() {
        return seqInv;
    }

    public void setSeqInv(String seqInv) {
        this.seqInv = seqInv;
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

    public List<MatlInvVosBean> getMatlInvVos() {
        return matlInvVos;
    }

    public void setMatlInvVos(List<MatlInvVosBean> matlInvVos) {
        this.matlInvVos = matlInvVos;
    }

    /**
     * A static nested class, so instances can be built without an outer MatlInvCountManyModel.
     */
    public static class MatlInvVosBean {
        /**
         * seqMatlType : 6dcba1b7b79b4f1c8bb904c871a6bdce
         * shortName : 冰柠咖啡
         * numTotalInv : 1000
         * numSafetyInv : 10
         */

        private String seqMatlType;
        private String shortName;
        /**
         * Plain ints, so an absent value reads as 0 rather than null.
         */
        private int numTotalInv;
        private int numSafetyInv;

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

        public int getNumTotalInv() {
            return numTotalInv;
        }

        public void setNumTotalInv(int numTotalInv) {
            this.numTotalInv = numTotalInv;
        }

        public int getNumSafetyInv() {
            return numSafetyInv;
        }

        public void setNumSafetyInv(int numSafetyInv) {
            this.numSafetyInv = numSafetyInv;
        }
    }
}
