/*
 * Defines the two sides of the main screen. View receives user, store and mechanism results and
 * can be told to show the store dialog. Presenter exposes the requests MainActivity makes for
 * version, database, store and mechanism data.
 */
package com.dalnetor.sogiot.activity.main;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.List;

public interface MainContract extends BasicsView {
    interface View extends BasicsView {
        void setUserInfo(UserModel userModel);

        void setStoreList(List<StoreModel> storeList);

        void setMechanismList(List<MechanismModel> mechanismList);

        void showServiceStoreDialog();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取版本号
         */
        void showLastVersion(String appName, String country, String clientType);

        void searchNetDb();

        /**
         * orgId comes either from the current user or from the dialog's selection.
         */
        void getStoreList(String orgId);

        /**
         * Called from the store dialog's modifyServiceId, receiving only the chosen store id.
         */
        void toggleServiceStore(String storeId);

        void getMechanismList();
    }

}
