/*
 * Sends a password change to the server. Both passwords are hashed with MD5Util before
 * updatePassword is called, and the reply is mapped onto the view. A successful result calls
 * setSuccess and a failed one toasts the server message. In every outcome, including a transport
 * error, the progress dialog opened at the start is closed.
 */
package com.dalnetor.sogiot.activity.user.modifyPwd;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.utils.MD5Util;

public class ModifyPwdPresenter extends BasicsPresenter implements ModifyPwdContract.Presenter {

    private final ModifyPwdContract.View contactView;

    ModifyPwdPresenter(ModifyPwdContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void updatePassword(String pwd,String newPwd) {
        contactView.showProgress();
        // Only the hashed forms of the strings from the activity are sent to the API.
        DefaultRetrofit.createHttpRequest(ApiService.class).updatePassword(MD5Util.getPwdMD5(pwd), MD5Util.getPwdMD5(newPwd))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setSuccess();
                        }else if (result != null) {
                            ToastUtil.show(result.getMsg());
                        }
                        // Runs after setSuccess, so the login screen is already being opened when
                        // the dialog closes.
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No toast is shown here, unlike the reply branches above.
                        contactView.closeProgress();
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
