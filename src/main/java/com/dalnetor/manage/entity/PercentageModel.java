/*
 * Describes a scheme tied to an organization, holding a list of per-device-type price entries, a
 * list of stores, and a deletion flag that defaults to false. The nested DeviceOrgScheme holds one
 * entry: price and cost as doubles, plus both commissions and the device type id and name as
 * Strings. An entry can be built from six Strings. Both types are Serializable, so serializing a
 * PercentageModel also writes its two lists and their elements.
 */
package com.dalnetor.manage.entity;

import com.dalnetor.sogiot.entity.StoreModel;

import java.io.Serializable;
import java.util.List;

public class PercentageModel implements Serializable{
    private String schemeName;
    private String seqOrgName;
    private String seqOrgId;
    private String id;
    /**
     * The list is assigned and returned by reference with no copy, and it stays null until set.
     */
    private List<DeviceOrgScheme> deviceOrgSchemeDevVos;

    public List<DeviceOrgScheme> getDeviceOrgSchemeDevVos() {
        return deviceOrgSchemeDevVos;
    }

    public void setDeviceOrgSchemeDevVos(List<DeviceOrgScheme> deviceOrgSchemeDevVos) {
        this.deviceOrgSchemeDevVos = deviceOrgSchemeDevVos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeqOrgId() {
        return seqOrgId;
    }

    public void setSeqOrgId(String seqOrgId) {
        this.seqOrgId = seqOrgId;
    }

    /**
     * The accessors for this flag are isDel and setDel, so JavaBeans tools see a property named
     * del rather than isDel.
     */
    private boolean isDel = false ;
    /**
     * For an instance whose storeVOS holds elements to serialize, StoreModel must be serializable
     * as well.
     */
    private List<StoreModel> storeVOS;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSeqOrgName() {
        return seqOrgName;
    }

    public void setSeqOrgName(String seqOrgName) {
        this.seqOrgName = seqOrgName;
    }

    public List<StoreModel> getStoreVOS() {
        return storeVOS;
    }

    public void setStoreVOS(List<StoreModel> storeVOS) {
        this.storeVOS = storeVOS;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public static class DeviceOrgScheme implements Serializable {

        /**
         * Price and cost are doubles, so fractional values carry binary rounding; the commissions
         * stay as text.
         */
        private double amtPrice;
        private double  cost;
        private String artificialCommission;
        private String id;
        private String sellCommission;
        private String seqDeviceTypeId;
        private String seqDeviceTypeName;

        /**
         * Leaves both doubles at 0.0 and every String null, for code that creates an entry before
         * calling setters.
         */
        public DeviceOrgScheme() {

        }

        /**
         * Arguments are price, artificial commission, cost, sell commission, device type id and
         * device type name, in that order, so cost comes third. Price and cost go through
         * Double.parseDouble: "12.5" becomes 12.5, null throws NullPointerException, and
         * non-numeric text throws NumberFormatException. id is not set here and stays null.
         */
        public DeviceOrgScheme(String amt,String bc,String cos,String sc,String dti,String dtn) {
                this.amtPrice = Double.parseDouble(amt);
                this.artificialCommission = bc;
                this.cost = Double.parseDouble(cos);
                this.sellCommission = sc;
                this.seqDeviceTypeId = dti;
                this.seqDeviceTypeName = dtn;

        }

        /**
         * Doubles are printed inside quotes like the Strings, so an entry built from "12.5" and
         * "8" shows amtPrice='12.5' and cost='8.0'.
         */
        @Override
        public String toString() {
            return "{" +
                    "amtPrice='" + amtPrice + '\'' +
                    ", artificialCommission='" + artificialCommission + '\'' +
                    ", cost='" + cost + '\'' +
                    ", id='" + id + '\'' +
                    ", sellCommission='" + sellCommission + '\'' +
                    ", seqDeviceTypeId='" + seqDeviceTypeId + '\'' +
                    ", seqDeviceTypeName='" + seqDeviceTypeName + '\'' +
                    '}';
        }

        public double getAmtPrice() {
            return amtPrice;
        }

        public void setAmtPrice(double amtPrice) {
            this.amtPrice = amtPrice;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getArtificialCommission() {
            return artificialCommission;
        }

        public void setArtificialCommission(String artificialCommission) {
            this.artificialCommission = artificialCommission;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSellCommission() {
            return sellCommission;
        }

        public void setSellCommission(String sellCommission) {
            this.sellCommission = sellCommission;
        }

        public String getSeqDeviceTypeId() {
            return seqDeviceTypeId;
        }

        public void setSeqDeviceTypeId(String seqDeviceTypeId) {
            this.seqDeviceTypeId = seqDeviceTypeId;
        }

        public String getSeqDeviceTypeName() {
            return seqDeviceTypeName;
        }

        public void setSeqDeviceTypeName(String seqDeviceTypeName) {
            this.seqDeviceTypeName = seqDeviceTypeName;
        }
    }
}
