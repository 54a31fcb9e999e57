/*
 * Carries out the two network calls of the code screen. Each method shows progress, builds a JSON
 * body from a string map, posts it through the API service with the shared scheduler transformer,
 * and reports to the view from the observer. A successful send hands the returned data to
 * setCodeKey, which starts the countdown. A successful check calls checkCodeSuccess. Network
 * errors close progress and toast the net-failure string.
 */
package com.dalnetor.manage.activity.smscode;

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

public class ManageSmsCodePresenter extends BasicsPresenter implements ManageSmsCodeContract.Presenter {

    /**
     * Held for the presenter's lifetime. It receives the callbacks and supplies the Context for
     * observers and toasts.
     */
    private final ManageSmsCodeContract.View contactView;

    ManageSmsCodePresenter(ManageSmsCodeContract.View contactView) {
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
    public void resetSendSms(String phone) {
        contactView.showProgress();

        Map<String, String> jsonMap = new HashMap<>();
        // The send body names the number "phone", while the check request below uses "number" for
        // the same value.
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
                        // Only a successful result yields a key, and only then does a countdown
                        // start. The server message is toasted below in both outcomes.
                        if (value != null && value.isSuccess()) {
                            contactView.setCodeKey(value.getData()); //获取key
                        }
                        contactView.closeProgress();
                        ToastUtil.show(value.getMsg());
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
    public void resetCheckCode(String phone, String code, String key) {
        contactView.showProgress();

        Map<String, String> jsonMap = new HashMap<>();
        // The check sends the key from the send step alongside the typed code.
        jsonMap.put("number", phone);
        jsonMap.put("code", code);
        jsonMap.put("key", key);

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonMap).toString());

        DefaultRetrofit.createHttpRequest(ApiService.class)
                .resetCheckCode(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult<String> value) {
                        super.onNext(value);
                        // On success there is no toast and the view navigates. On failure the
                        // server message is shown and the user stays on the screen to retry.
                        if (value != null && value.isSuccess()) {
                            contactView.checkCodeSuccess();
                        } else {
                            ToastUtil.show(value.getMsg());
                        }
                        // Progress closes after the success branch has already started navigation,
                        // and in the failure branch as well.
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then progress closes and
                        // the generic network-failure text is shown.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
