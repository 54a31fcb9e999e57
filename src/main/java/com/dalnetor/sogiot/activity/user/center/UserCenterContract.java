/*
 * Defines the two sides of the user center screen. The presenter loads an organisation's store
 * list and uploads the edited profile. The view receives the stores and the updated user, and
 * shows or hides progress.
 */
package com.dalnetor.sogiot.activity.user.center;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.List;

public interface UserCenterContract extends BasicsView {

    interface Presenter extends BasePresenter {
        /**
         * 获取商店列表
         */
        void getStoreList(String orgId);

        /**
         * 上传图片
         * @param imgPath
         * @param nickName
         * @param sex
         * @param storeId
         * @param userId
         */
        void uploadImage(String imgPath
                ,String nickName,int sex,String storeId,String userId);
    }

    /**
     * Implemented by UserCenterActivity, which calls the presenter and expects these callbacks in
     * return.
     */
    interface View extends BasicsView {
        /**
         * 设置商店列表
         * @param list
         */
        void setStoreList(List<StoreModel> list);

        /**
         * 设置用户信息
         * @param userModel
         */
        void setUserInfo(UserModel userModel);

        void showProgress();

        void closeProgress();

    }
}
