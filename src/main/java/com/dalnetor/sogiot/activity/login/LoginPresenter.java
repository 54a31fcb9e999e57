/*
 * Runs the password login as two chained requests: a token request, then a user-info request sent
 * to the employee or the manager API depending on the role. When the first request succeeds, the
 * role and tokens are stored. Results and errors reach the screen through LoginContract.View. The
 * progress shown at the start stays up across both requests and is closed by the second request's
 * callbacks, or by a rejected or failed first request.
 */
package com.dalnetor.sogiot.activity.login;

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

public class LoginPresenter extends BasicsPresenter implements LoginContract.Presenter {
    /**
     * Same object the base class receives, kept with the login contract type so its callbacks can
     * be called.
     */
    private final LoginContract.View contactView;

    LoginPresenter(LoginContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void pwdLogin(String grantType, String accName, String pwd, String appLoginType) {
        contactView.showProgress();
        // The request and its callbacks run through RxJava. The observer gets the view's context
        // and this presenter, and the three trailing fixed arguments are sent unchanged with every
        // login.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .pwdLogin(grantType, accName, pwd, appLoginType, "app", "app", "app")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<LoginModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<LoginModel> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult != null && baseResult.isSuccess()) {
                            if (baseResult.getData() != null) {
                                // The role is saved to preferences so LoginActivity.initView can
                                // restore it on the next visit.
                                SPUtils.save(contactView.getContext(),"appLoginType",appLoginType);
                                //保存token
                                MyApplication.getInstance().setToken(baseResult.getData().getAccess_token(),
                                        baseResult.getData().getRefresh_token());
                                // Progress stays open here; the chosen user-info call closes it.
                                if ("PERSONNEL".equals(appLoginType))
                                    getUserInfo();
                                else
                                    getManageInfo();
                            }
                        } else {
                            // A rejected login closes progress and shows the server's message.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Any error in the request chain gets the generic network-failure text
                        // rather than a server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Fetches the employee profile; pwdLogin calls it after the tokens are stored. Success passes
     * the user to the view with the PERSONNEL role.
     */
    public void getUserInfo() {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getUserInfo()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult != null && baseResult.isSuccess()) {
                            // The data can be null here; setUserInfo then shows its own failure
                            // toast, and the success toast below still appears.
                            contactView.setUserInfo(baseResult.getData(),"PERSONNEL");
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.login_success));
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                        // Runs after both outcomes, closing the progress opened in pwdLogin.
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


    /**
     * Same flow as getUserInfo, but against ManageApiService, and it reports the ORGANIZATION role
     * so the view opens the manager home.
     */
    private void getManageInfo() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getUserInfo()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult != null && baseResult.isSuccess()) {
                            contactView.setUserInfo(baseResult.getData(),"ORGANIZATION");
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.login_success));
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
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

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
