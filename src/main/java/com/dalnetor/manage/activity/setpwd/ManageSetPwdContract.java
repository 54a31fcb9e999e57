/*
 * Contract between the set-password screen and its presenter. The view side exposes progress hooks
 * and a setSuccess callback. The presenter side exposes resetPassword, which takes the
 * verification code, the key, the new password, a phone and a username.
 */
package com.dalnetor.manage.activity.setpwd;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ManageSetPwdContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        /**
         * The presenter calls this only when the reset result reports success.
         */
        void setSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * 忘记密码 重置账号密码
         */
        void resetPassword(
                String code,
                String key,
                String newPassword,
                String phone,
                String username
        );
    }
}
