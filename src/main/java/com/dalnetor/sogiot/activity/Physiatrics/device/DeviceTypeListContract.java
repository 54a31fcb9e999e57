/*
 * Pairs the device type list screen with its presenter: the presenter is asked for the list
 * through getDeviceTypeList, and the view shows or hides progress and receives the result through
 * setDeviceTypeList.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.List;

/**
 * 设备类型列表
 */

public interface DeviceTypeListContract extends BasicsView {
  interface View extends BasicsView {
    void showProgress();

    void closeProgress();

    void   setDeviceTypeList(List<DeviceTypeModel> deviceTypeModels);
  }

  interface Presenter extends BasePresenter {
    void getDeviceTypeList();
  }
}
