/*
 * Declares the view callbacks WelcomeActivity implements and the single token-refresh call
 * WelcomePresenter exposes; the presenter drives the view through setLoginInfo, setUserInfo and
 * closeProgress.
 */
package com.dalnetor.sogiot.activity.welcome;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;

public interface WelcomeContract extends BasicsView {
    interface View extends BasicsView {
        void setLoginInfo(LoginModel model);
        void setUserInfo(UserModel userInfo);
        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void refreshToken();
    }
}
