/*
 * Pairs the store-selection screen with its presenter. Each of the presenter's three requests
 * answers through one View callback: the store list goes to setStoreList, the organization list to
 * setMechanismList, and the store switch to setUserInfo.
 */
package com.dalnetor.sogiot.activity.user.service;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.List;

public interface SelServiceStoreContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        //门店列表
        void setStoreList(List<StoreModel> list);
        //服务机构列表
        void setMechanismList(List<MechanismModel> list);
        //用户信息
        void setUserInfo(UserModel data);
    }

    interface Presenter extends BasePresenter {
        //门店列表
        void getStoreList(String mechanismId);
        //服务机构列表
        void getMechanismList();
        //切换服务位置
        void toggleServiceStore(String storeId);
    }
}
