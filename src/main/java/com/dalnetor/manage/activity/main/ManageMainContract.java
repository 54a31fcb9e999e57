/*
 * Pairs the main manager screen with its presenter: the Presenter side starts the user, version,
 * daily-summary and store requests, and the View side receives the user and the daily summary map.
 */
package com.dalnetor.manage.activity.main;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.Map;

public interface ManageMainContract extends BasicsView {
    interface Presenter extends BasePresenter{
        void getUserInfo();

        void showLastVersion(String appName, String appOs, String appType);

        void getYesterdayBusiness();
        void getStoreList();
    }

    interface View extends BasicsView {
        void setUserInfo(UserModel model);

        void setYesterdayBusiness(Map<String, String> hashMap);
    }
}
