/*
 * Does the welcome screen's network work: a refresh-token request, then a profile fetch from
 * either the personnel API or the management API, chosen by the stored appLoginType. Each response
 * goes through the shared scheduler transformer and an AbstractObserver bound to the view's
 * context. Results reach the screen only through the WelcomeContract.View callbacks. A successful
 * token response is saved via setLoginInfo before the profile call is made, the profile result
 * goes to setUserInfo, and closeProgress marks the end of the chain.
 */
package com.dalnetor.sogiot.activity.welcome;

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

public class WelcomePresenter extends BasicsPresenter implements WelcomeContract.Presenter {
    /**
     * Typed view reference, used for every callback and for the Context that SPUtils and the
     * observers need.
     */
    private final WelcomeContract.View contactView;

    WelcomePresenter(WelcomeContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void refreshToken() {
        // Sends the stored refresh token with grant type refresh_token and the current login type,
        // which defaults to PERSONNEL when none is saved.
        DefaultRetrofit
                .createHttpRequest(ApiService.class)
                .token("refresh_token", MyApplication.getInstance().getRefreshToken(),"app","app",SPUtils.get(contactView.getContext(), "appLoginType","PERSONNEL"))
                .compose(RxSchedulerUtils.<BaseResult<LoginModel>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<LoginModel>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<LoginModel> result) {
                        // On a success flag the tokens are stored first and the profile fetch is
                        // chosen next; a failure result only shows its message and does not call
                        // closeProgress.
                        if (result.isSuccess()) {
                            contactView.setLoginInfo(result.getData());
                            // Here an unset appLoginType defaults to PERSONNEL, matching the
                            // token request above.
                            if ("PERSONNEL".equals(SPUtils.get(contactView.getContext(), "appLoginType", "PERSONNEL"))) {
                                getUserInfo();
                            } else {
                                getManageInfo();
                            }
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a transport error closeProgress runs before the network-failure
                        // toast; nothing sets isOverdue, so jumpActivity opens login.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Fetches the personnel profile; on success the view stores it and sets isOverdue, which
        // sends the splash to MainActivity.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getUserInfo()
                .compose(RxSchedulerUtils.<BaseResult<UserModel>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> result) {
                        // The base observer sees the result first, before this handler branches on
                        // it.
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setUserInfo(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                        // closeProgress runs after either branch, so the view learns that the
                        // chain has ended whatever the outcome.
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });

    }

    private void getManageInfo() {
        // Same flow as getUserInfo but against the management API; it leads jumpActivity to
        // ManageMainActivity and adds a login-success toast.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getUserInfo()
                .compose(RxSchedulerUtils.<BaseResult<UserModel>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setUserInfo(result.getData());
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.login_success));
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                        contactView.closeProgress();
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
