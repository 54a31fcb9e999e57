/*
 * Declares the password-reset steps: the presenter sends the SMS and the reset request, and the
 * view keeps the returned code key, shows progress and reacts to success.
 */
package com.dalnetor.sogiot.activity.forgetpwd;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

/**
 * 员工忘记密码：短信验证码重置密码
 */
public interface ForgetPwdContract extends BasicsView {

    interface Presenter extends BasePresenter {
        //发送验证码
        void resetSendSms(String phone);

        //重置密码
        void resetPassword(String phone, String code, String key, String newPassword);
    }

    interface View extends BasicsView {
        //保存验证码的key
        void setCodeKey(String key);

        //重置成功
        void resetSuccess();

        void showProgress();

        void closeProgress();
    }
}
