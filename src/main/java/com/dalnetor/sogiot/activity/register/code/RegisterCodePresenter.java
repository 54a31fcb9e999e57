/*
 * Runs the SMS-code network calls for the register-code page through Retrofit and RxJava and
 * reports results to the View held in contactView. Both send methods go through sendSms, which
 * gives the returned code key to the View; checking a register code ends in checkCodeSuccess. Code
 * login is two chained requests: codeLogin saves the login type and tokens, then getUserInfo picks
 * the API by login type and delivers the user. Every request shows progress first; each failure
 * path closes it, and login closes it only after the user-info request returns.
 */
package com.dalnetor.sogiot.activity.register.code;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;

import io.reactivex.Observable;

/**
 * 发送、校验短信验证码，验证码登录后取用户信息
 */
public class RegisterCodePresenter extends BasicsPresenter implements RegisterCodeContract.Presenter {

    /**
     * This is the same object passed to super, kept with the contract type so that callbacks such
     * as setCodeKey can be called.
     */
    private final RegisterCodeContract.View contactView;

    RegisterCodePresenter(RegisterCodeContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Nothing runs on subscribe or unSubscribe; requests start only from the contract methods.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void registerSendSms(String phone) {
        // The two send methods differ only in the endpoint, and the response handling is shared in
        // sendSms.
        sendSms(DefaultRetrofit.createHttpRequest(ApiService.class).registerSendSms(phone));
    }

    @Override
    public void loginSendSms(String phone) {
        sendSms(DefaultRetrofit.createHttpRequest(ApiService.class).loginSendSms(phone));
    }

    /**
     * 发送成功时返回验证码的key
     */
    private void sendSms(Observable<BaseResult<String>> request) {
        contactView.showProgress();
        request.compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> value) {
                        super.onNext(value);
                        contactView.closeProgress();
                        // On success the data string is the code key, which the View keeps for
                        // later check or login calls; on failure the server's message is shown.
                        if (value != null && value.isSuccess()) {
                            contactView.setCodeKey(value.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Any transport error shows the generic network-failure string, not the
                        // exception text.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void registerCheckCode(String phone, String code, String key) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .registerCheckCode(phone, code, key)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> value) {
                        super.onNext(value);
                        contactView.closeProgress();
                        if (value != null && value.isSuccess()) {
                            // The success data is not used; only the event is reported.
                            contactView.checkCodeSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void codeLogin(String phone, String code, String key, String appLoginType) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .codeLogin("sms", phone, code, key, "app", "app", "app", appLoginType)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<LoginModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<LoginModel> baseResult) {
                        super.onNext(baseResult);
                        // A success with null data takes the failure path, because the tokens are
                        // read from the data.
                        if (baseResult != null && baseResult.isSuccess() && baseResult.getData() != null) {
                            // The login type is saved under the key "appLoginType" so it is kept
                            // after this screen closes.
                            SPUtils.save(contactView.getContext(), "appLoginType", appLoginType);
                            //保存token
                            MyApplication.getInstance().setToken(baseResult.getData().getAccess_token(),
                                    baseResult.getData().getRefresh_token());
                            // Progress stays visible here and is closed by getUserInfo when its
                            // request ends, so both requests appear as a single wait.
                            getUserInfo(appLoginType);
                        } else {
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    private void getUserInfo(String appLoginType) {
        // Chooses the user-info API: "ORGANIZATION" uses ManageApiService, and any other value,
        // null included, uses ApiService; calling equals on the literal keeps a null type from
        // throwing.
        Observable<BaseResult<UserModel>> request = "ORGANIZATION".equals(appLoginType)
                ? DefaultRetrofit.createHttpRequest(ManageApiService.class).getUserInfo()
                : DefaultRetrofit.createHttpRequest(ApiService.class).getUserInfo();
        request.compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult != null && baseResult.isSuccess()) {
                            // The login type is passed with the user so the page knows which API
                            // the account came from.
                            contactView.setUserInfo(baseResult.getData(), appLoginType);
                            // The success toast appears only after user info arrives, not when the
                            // tokens are saved.
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.login_success));
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
