/*
 * Pairs the hardware-update screen's view, which toggles progress and receives the version list,
 * with a presenter that loads that list and uploads a device's version.
 */
package com.dalnetor.sogiot.activity.hwupdate;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.HwVersionModel;

import java.util.List;

import okhttp3.RequestBody;

public interface HwUpdateContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setDeviceTypeList(List<HwVersionModel> list);
    }

    interface Presenter extends BasePresenter {
        void devIdByStoreId();

        void putVersion(RequestBody params);
    }
}
