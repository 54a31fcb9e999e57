/*
 * Groups one store's consumable data: its key and name, a list of material-to-count maps, its
 * device entries, and two chosen entries for the largest and smallest device. Instances compare by
 * the device number of the max entry, so a list of them can be sorted ascending with
 * Collections.sort.
 */
package com.dalnetor.manage.entity;

import com.dalnetor.manage.bean.StoresDeviceInfo;

import java.util.List;
import java.util.Map;

public class ConsumableInventoryModel implements Comparable<Object> {
    private String seqStore;
    private String storeName;
    private List<Map<String,Integer>> matlList;

    private List<StoresDeviceInfo> storesDeviceInfos;

    /**
     * Must be set on both objects before compareTo runs, because the comparison reads its device
     * number without a null check.
     */
    private StoresDeviceInfo maxStoresDeviceInfo;
    private StoresDeviceInfo minStoresDeviceInfo;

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

    public List<Map<String, Integer>> getMatlList() {
        return matlList;
    }

    public void setMatlList(List<Map<String, Integer>> matlList) {
        this.matlList = matlList;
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

    //按最大设备数量升序排序
    @Override
    public int compareTo(Object obj) {
        if(obj instanceof ConsumableInventoryModel){
            ConsumableInventoryModel consumableInventoryModel = (ConsumableInventoryModel) obj;
            int maxDeviceNumber = maxStoresDeviceInfo.getDeviceNumber();
            // Returns this store's max device number minus the other store's, so 5 against 8 gives
            // -3 and this store sorts first, while equal numbers give 0.
            return maxDeviceNumber - consumableInventoryModel.getMaxStoresDeviceInfo().getDeviceNumber();
        }else{
            // An argument of any other type makes this object compare as the smaller one.
            return -1;
        }
    }
}
