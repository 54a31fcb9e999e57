/*
 * Defines the password-change screen's roles: the presenter takes the old and new passwords, and
 * the view shows or hides a wait dialog and hears of success.
 */
package com.dalnetor.sogiot.activity.user.modifyPwd;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ModifyPwdContract extends BasicsView {
    interface View extends BasicsView {
        /**
         * 显示等待框
         */
        void showProgress();

        /**
         * 隐藏等待框
         */
        void closeProgress();

        /**
         * 提交数据后回调
         */
        void setSuccess();
    }

    interface Presenter extends BasePresenter {
        void updatePassword(String pwd,String newPwd);
    }
}
