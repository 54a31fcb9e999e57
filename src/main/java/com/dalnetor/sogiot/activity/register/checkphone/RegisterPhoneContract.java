/*
 * Declares the view callback for a successful phone check and the presenter's two checks, one for
 * registration and one for login.
 */
package com.dalnetor.sogiot.activity.register.checkphone;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface RegisterPhoneContract extends BasicsView {

    interface View extends BasicsView{
        void phoneCheckSuccess();
    }

    interface Presenter extends BasePresenter {
        void checkPhoneRegister(String phone);
        void checkPhoneLogin(String phone);
    }
}
