/*
 * Sends the two password-reset requests as JSON bodies through ApiService, using the schedulers
 * from RxSchedulerUtils. Each call shows progress first and closes it in both onNext and onError;
 * a network error shows the netfail string. The send-code reply's data goes to the view as the
 * code key, and a successful reset reply calls resetSuccess.
 */
package com.dalnetor.sogiot.activity.forgetpwd;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 发送重置密码验证码，凭验证码设置新密码
 */
public class ForgetPwdPresenter extends BasicsPresenter implements ForgetPwdContract.Presenter {

    /**
     * The same view object passed to super, kept here with its contract type.
     */
    private final ForgetPwdContract.View contactView;

    ForgetPwdPresenter(ForgetPwdContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Nothing is set up or torn down here; each request subscribes on its own.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void resetSendSms(String phone) {
        contactView.showProgress();
        // The body is a one-field JSON object keyed "phone".
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("phone", phone);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonMap).toString());

        DefaultRetrofit.createHttpRequest(ApiService.class)
                .resetSendSms(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> value) {
                        super.onNext(value);
                        contactView.closeProgress();
                        if (value != null && value.isSuccess()) {
                            // This key is what resetPassword later sends back together with the
                            // code.
                            contactView.setCodeKey(value.getData()); //获取key
                        }
                        // The server message is shown on success and on failure alike.
                        ToastUtil.show(contactView.getContext(), value.getMsg());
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
    public void resetPassword(String phone, String code, String key, String newPassword) {
        contactView.showProgress();
        Map<String, String> jsonMap = new HashMap<>();
        // The phone goes under "number" here, not "phone" as in resetSendSms; newPassword arrives
        // already hashed by the activity.
        jsonMap.put("number", phone);
        jsonMap.put("code", code);
        jsonMap.put("key", key);
        jsonMap.put("newPassword", newPassword);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonMap).toString());

        DefaultRetrofit.createHttpRequest(ApiService.class)
                .resetPassword(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult value) {
                        super.onNext(value);
                        contactView.closeProgress();
                        // On failure only the server message is shown, and the form stays open.
                        if (value != null && value.isSuccess()) {
                            contactView.resetSuccess();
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
}
