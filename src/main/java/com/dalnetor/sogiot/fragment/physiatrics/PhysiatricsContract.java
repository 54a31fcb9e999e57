package com.dalnetor.sogiot.fragment.physiatrics;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Contract for the physiatrics screen: View receives results and progress, Presenter issues the
 * requests.
 */
public interface PhysiatricsContract extends BasicsView {
    interface View extends BasicsView{
        void showProgress();
        void closeProgress();
        void downloadSbinComplete(String sbinPath);
        void downloadSbinError(Throwable e);
        /**
         * updateSuccess and cancelUpdate take the version string that BlueConnectUpdate reports
         * through its callbacks of the same names.
         */
        void updateSuccess(String hardVersion);
        void  setStoreList(List<StoreModel> storeModelList);
        void setDeviceList(List<DeviceModel> deviceModelList);
        void  newOperate();
        void continueOperate(OperateRecordTempModel operateRecordTempModel);
        void cancelUpdate(String hardVersion);
        void  bandingSuccess(String message, boolean isDeviceList, String deviceNum);
        void modifyNameSuccess(String deviceNum,int id,int position);
        void available(boolean success, DeviceModel deviceModel);
        void showLastVersionResponse(HwVersionModel hwVersionModel);
    }

    interface Presenter extends BasePresenter{
        void getStoreList2();
        /**
         * Ids, type and page number are passed as strings; getDevices and getDevices2 take the
         * same arguments.
         */
        void getDevices(String type,String deviceType,String storeId,String page,String deviceTypeName);
        void getDevices2(String type,String deviceType,String storeId,String page,String deviceTypeName);
        void findRecentRecord(String mac,String storeId,String userId);
        void storeBanding2(String deviceType, String deviceTypeName, String storeId, String deviceNum, String mac);
        /**
         * pos is the list position that modifyNameSuccess hands back so the adapter can update
         * that row.
         */
        void modifyDeviceName(int id,String deviceName,String deviceType,int pos);
        void findHTypeHardVersion(String typeName, String version, String mac, String tag);
        void findH4TypeHardVersion(String typeName, String version, String mac, String tag);
        void findHardVersion(String typeName, String version, String remark);
        void availability(String mac,String deviceType,String deviceNum,String ourStoreId,String storeId,String userId,String router,String tagList,String showDia);
        void devAvailability(String mac,String deviceType,String deviceNum,String ourStoreId,String storeId,String userId,String router,String tagList,String showDia);
        void putVersion(RequestBody body);
    }
}
