/*
 * Contract for password recovery: the presenter checks a phone number and username, and the view
 * is told when the check succeeds.
 */
package com.dalnetor.manage.activity.forgetpwd;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ManageForgetPwdContract extends BasicsView {

    interface View extends BasicsView {
        void checkSuccess();
    }

    interface Presenter extends BasePresenter {
        void checkPhoneAndUsername(String number,String username);
    }
}
