/*
 * Defines the MVP contract for the SMS verification page, which is used for registration and for
 * login by code. The Presenter sends a register or login code, checks a register code, or logs in
 * with a code, and reports results through View. A successful send hands the View a key through
 * setCodeKey, and the later check or login calls pass that key back together with the code.
 */
package com.dalnetor.sogiot.activity.register.code;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.UserModel;

/**
 * 短信验证码页：注册（入口 1）和验证码登录（入口 2）
 */
public interface RegisterCodeContract extends BasicsView {

    interface Presenter extends BasePresenter {
        //发送注册验证码
        void registerSendSms(String phone);

        //发送登录验证码
        void loginSendSms(String phone);

        //校验注册验证码
        void registerCheckCode(String phone, String code, String key);

        //验证码登录
        void codeLogin(String phone, String code, String key, String appLoginType);
    }

    interface View extends BasicsView {
        //保存验证码的key
        void setCodeKey(String key);

        //注册验证码校验成功
        void checkCodeSuccess();

        //登录成功，得到用户信息
        void setUserInfo(UserModel data, String appLoginType);

        /**
         * The presenter calls showProgress before each request and closeProgress when that request
         * ends, on both success and failure.
         */
        void showProgress();

        void closeProgress();
    }
}
