/*
 * Holds the MVP contract for the physiatrics device screen. Presenter requests cover stores,
 * device pages, the recent operation record, store binding, renaming, availability checks,
 * hardware version lookups and version upload. View callbacks receive their results, along with
 * firmware download, upgrade and progress events.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

public interface PhysiatricsContract extends BasicsView {
    interface View extends BasicsView{
        void showProgress();
        void closeProgress();
        void downloadSbinComplete(String sbinPath);
        void downloadSbinError(Throwable e);
        void updateSuccess(String hardVersion);
        void  setStoreList(List<StoreModel> storeModelList);
        void setDeviceList(List<DeviceModel> deviceModelList);
        void  newOperate();
        void continueOperate(OperateRecordTempModel operateRecordTempModel);
        void cancelUpdate(String hardVersion);
        /**
         * isDeviceList and deviceNum let the view tell which screen and device the binding came
         * from.
         */
        void  bandingSuccess(String message, boolean isDeviceList, String deviceNum);
        void modifyNameSuccess(String deviceName,int position,int type);
        void available(boolean success, DeviceModel deviceModel);
        void showLastVersionResponse(HwVersionModel hwVersionModel);
    }

    interface Presenter extends BasePresenter{
        void getStoreList2();
        /**
         * getDevices filters by organisation and getDevices2 by store; page number and size are
         * passed as strings.
         */
        void getDevices(String searchKey,String orgId,String pageNum,String pageSize,String devTypeId);
        void getDevices2(String searchKey,String storeId,String pageNum,String pageSize,String devTypeId);
        void findRecentRecord(String seqDevice,String seqOperator,String deviceMac);
        void storeBanding2(String deviceNum, String oldStoreName, String deviceTypeName, String storeId, String newStoreName);
        /**
         * position is the list position that modifyNameSuccess hands back so the adapter can update
         * that row.
         */
        void modifyDeviceName(int position,String deviceId,String deviceName,int type);
        /**
         * The three lookups differ only in their parameters: the two typed variants add a version
         * prefix, while findHardVersion takes the version, country and device number alone.
         */
        void findHTypeHardVersion(String hardVersionHead, String hwVersion, String country, String deviceNum);
        void findH4TypeHardVersion(String hardVersionHead, String hwVersion, String country, String deviceNum);
        void findHardVersion(String hwVersion, String country, String deviceNum);
        /**
         * Both availability calls take the same device, store, organisation and location fields,
         * all as strings including latitude and longitude.
         */
        void availability(String seqDevice,String seqStore,String seqOrg,String city,String counties,String country,String province,String latitude,String longitude);
        void devAvailability(String seqDevice,String seqStore,String seqOrg,String city,String counties,String country,String province,String latitude,String longitude);
        /**
         * Takes an already built okhttp RequestBody, so the caller encodes the version payload.
         */
        void putVersion(RequestBody body);
    }
}
