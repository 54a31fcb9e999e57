/*
 * Issues the three network requests behind store selection through ApiService. Each request uses
 * the shared scheduler transformer and an AbstractObserver bound to the view's context and this
 * presenter. A successful result goes to the matching View callback, an unsuccessful one gets no
 * callback, and a transport error shows the netfail toast. The requests are independent of each
 * other, and only the store switch leads to setUserInfo, which closes the screen.
 */
package com.dalnetor.sogiot.activity.user.service;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.List;

public class SelServiceStorePresenter extends BasicsPresenter implements SelServiceStoreContract.Presenter {
    /**
     * Held in its own field so the callbacks can call the contract's View methods.
     */
    private final SelServiceStoreContract.View contactView;

    SelServiceStorePresenter(SelServiceStoreContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * 门店列表
     * @param orgId
     */
    @Override
    public void getStoreList(String orgId) {
        // Each successful reply replaces the view's whole store list, so if organizations are
        // switched quickly, the last reply to arrive wins.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .storeList(0, 0, orgId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), SelServiceStorePresenter.this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> baseResult) {
                        super.onNext(baseResult);

                        // Only successful results reach the view. Successful null data is still
                        // passed on, because setStoreList treats null as an empty list.
                        if (baseResult != null && baseResult.isSuccess()) {
                            contactView.setStoreList(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(
                                contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail)
                        );
                    }
                });
    }

    /**
     * 服务机构列表
     */
    @Override
    public void getMechanismList() {
        // Needs a stored user model, since its id is read while the request is built.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .orgSpecialList(MyApplication.getInstance().getUserModel().getId())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MechanismModel>>>(contactView.getContext(), SelServiceStorePresenter.this) {
                    @Override
                    public void onNext(BaseResult<List<MechanismModel>> baseResult) {
                        super.onNext(baseResult);

                        if (baseResult != null && baseResult.isSuccess()) {
                            // The list is passed on as is, and the view builds a new organization
                            // adapter on every call.
                            contactView.setMechanismList(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(
                                contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail)
                        );
                    }
                });
    }

    /**
     * 切换服务位置
     *
     * @param storeId
     */
    @Override
    public void toggleServiceStore(String storeId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .toggleServiceStore(storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), SelServiceStorePresenter.this) {
                    @Override
                    public void onNext(BaseResult<UserModel> baseResult) {
                        super.onNext(baseResult);

                        if (baseResult != null && baseResult.isSuccess()) {
                            // setUserInfo stores the new user and closes the screen.
                            contactView.setUserInfo(baseResult.getData());
                        }
                        // The server's message is shown whether the switch succeeded or not, so a
                        // refused switch is reported only through this text.
                        if (!TextUtils.isEmpty(baseResult.getMsg())) {
                            ToastUtil.show(baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(
                                contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail)
                        );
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
