/*
 * Summarizes one store's devices: its id and name, a total count, device type entries as maps, a
 * list of StoresDeviceInfo details, and two single StoresDeviceInfo entries held as max and min.
 * Instances are ordered by compareTo on the device number of maxStoresDeviceInfo, so sorting a
 * list of them puts smaller maximum counts first.
 */
package com.dalnetor.manage.entity;

import com.dalnetor.manage.bean.StoresDeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * The raw Comparable type makes compareTo take Object, which is why it needs the instanceof check.
 */
public class StoresDeviceTypeModel implements Comparable {

    private String seqStore;//门店id

    private String storeName;//门店名称

    /**
     * totalCount is stored as given and is not derived from either list.
     */
    private int totalCount;//总数量

    private List<Map<String,Object>> devList;//设备类型Id/Name

    private List<StoresDeviceInfo> storesDeviceInfos ;

    private StoresDeviceInfo maxStoresDeviceInfo ;

    private StoresDeviceInfo minStoresDeviceInfo ;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Map<String, Object>> getDevList() {
        return devList;
    }

    public void setDevList(List<Map<String, Object>> devList) {
        this.devList = devList;
    }

    public List<StoresDeviceInfo> getStoresDeviceInfos() {
        return storesDeviceInfos;
    }

    public void setStoresDeviceInfos(List<StoresDeviceInfo> storesDeviceInfos) {
        this.storesDeviceInfos = storesDeviceInfos;
    }

    public StoresDeviceInfo getMaxStoresDeviceInfo() {
        return maxStoresDeviceInfo;
    }

    public void setMaxStoresDeviceInfo(StoresDeviceInfo maxStoresDeviceInfo) {
        this.maxStoresDeviceInfo = maxStoresDeviceInfo;
    }

    public StoresDeviceInfo getMinStoresDeviceInfo() {
        return minStoresDeviceInfo;
    }

    public void setMinStoresDeviceInfo(StoresDeviceInfo minStoresDeviceInfo) {
        this.minStoresDeviceInfo = minStoresDeviceInfo;
    }


    // 通过设备量排序
    @Override
    public int compareTo(Object o) {
        // Both objects need a non-null maxStoresDeviceInfo, or this throws NullPointerException.
        // The result is the difference of the two device numbers, so 3 against 7 gives -4 and this
        // object sorts first.
        if (o instanceof StoresDeviceTypeModel) {
            StoresDeviceTypeModel gg = (StoresDeviceTypeModel)o;

            return this.maxStoresDeviceInfo.getDeviceNumber() - gg.getMaxStoresDeviceInfo().getDeviceNumber();
        }else {
            // Any other argument, including null, returns -1, so this object is reported as the
            // smaller one.
            return -1;
        }


    }
}
