/*
 * Issues the registration screen's three requests through an ApiService built by DefaultRetrofit,
 * each composed with normalSchedulersTransformer. getMechanismList feeds setMechanismList.
 * getStoreList feeds setStoreList for one organization id, which the activity calls after an
 * organization is picked. addEmployee posts a JSON body and calls addSuccess, or shows the
 * server's message. Each network error shows the netfail string. subscribe and unSubscribe do
 * nothing.
 */
package com.dalnetor.sogiot.activity.register.info;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterInfoPresenter extends BasicsPresenter implements RegisterInfoContract.Presenter {

    private final RegisterInfoContract.View contactView;

    RegisterInfoPresenter(RegisterInfoContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void addEmployee(String name, String phone, String user_pwd, String mMechanismId, String mStoreId, int mSex) {
        // The keys are the field names the save request sends; sex is sent as the string "0" or
        // "1".
        Map<String, String> map = new HashMap<>();
        map.put("personName", name);
        map.put("phone", phone);
        map.put("pwd", user_pwd);
        map.put("seqOrgId", mMechanismId);
        map.put("seqStoreId", mStoreId);
        map.put("sex", mSex + "");
        // JSONObject turns the string map into a JSON object, sent with the "application/json;
        // charset=utf-8" media type.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .saveEmployee(jsonBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // Only a non-null result whose isSuccess is true counts as saved; any
                        // other result shows the message from getMsg.
                        if (null != baseResult && baseResult.isSuccess()) {
                            contactView.addSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getStoreList(String mechanismId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .storeList(0, 0, mechanismId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> baseResult) {
                        super.onNext(baseResult);
                        // An unsuccessful result is dropped, so the view keeps whatever store list
                        // it already had.
                        if (null != baseResult && baseResult.isSuccess()) {
                            contactView.setStoreList(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getMechanismList() {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .orgList(0, 0)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MechanismModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<MechanismModel>> baseResult) {
                        super.onNext(baseResult);
                        // As with stores, a failed result leaves the organization picker
                        // unchanged.
                        if (null != baseResult && baseResult.isSuccess()) {
                            contactView.setMechanismList(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Neither hook tracks or cancels requests, so a response can still reach the view after these
     * are called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
