/*
 * Pairs the code screen with its presenter. The presenter sends and checks codes, while the view
 * stores the returned key, runs the countdown, toggles progress and moves on after a successful
 * check.
 */
package com.dalnetor.manage.activity.smscode;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ManageSmsCodeContract extends BasicsView {

    /**
     * Both calls return at once, and their results come back through the View methods.
     */
    interface Presenter extends BasePresenter {
        //发送短信
        void resetSendSms(String phone);

        //校验验证码
        void resetCheckCode(String phone, String code, String key);
    }

    interface View extends BasicsView {
        //保存验证码的key
        void setCodeKey(String code);

        //显示倒计时
        void displayDownCodeTime();

        //显示加载
        void showProgress();

        //关闭加载
        void closeProgress();

        //校验验证码成功
        void checkCodeSuccess();
    }
}
