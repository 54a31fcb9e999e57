/*
 * Contract between the login screen and its presenter. The presenter takes a grant type, account,
 * password and role, and the view gets back progress state, click state and the fetched user,
 * together with the role.
 */
package com.dalnetor.sogiot.activity.login;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;

public interface LoginContract extends BasicsView {
    interface Presenter extends BasePresenter {
        void pwdLogin(String grantType, String name, String pwd, String appLoginType);
    }

    interface View extends BasicsView {
        /**
         * 获取登录信息
         */
        void setLoginInfo(LoginModel data,String userType);

        /**
         * 获取用户信息
         */
        void setUserInfo(UserModel data,String userType);

        void setIsClick(boolean b);

        void showProgress();

        void closeProgress();
    }
}
