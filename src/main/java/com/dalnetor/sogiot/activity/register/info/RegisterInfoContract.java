/*
 * Pairs the registration screen with its presenter. The presenter loads organizations, loads the
 * stores of one organization and saves the employee. The view receives each list and is told when
 * saving succeeds.
 */
package com.dalnetor.sogiot.activity.register.info;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface RegisterInfoContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void addSuccess();

        void setStoreList(List<StoreModel> dataList);

        void setMechanismList(List<MechanismModel> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * The activity passes user_pwd already run through MD5Util.getPwdMD5, and mSex as 0 or 1.
         */
        void addEmployee(String name, String phone, String user_pwd, String mMechanismId, String mStoreId, int mSex);

        void getStoreList(String mechanismId);

        void getMechanismList();
    }
}
