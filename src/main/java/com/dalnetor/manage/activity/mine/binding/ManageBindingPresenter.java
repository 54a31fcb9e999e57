/*
 * Runs the network requests behind the device-binding screen and reports the results to its view.
 * Each method builds a ManageApiService call through DefaultRetrofit, applies the shared scheduler
 * transformer, and subscribes an AbstractObserver. That observer closes the view's progress, then
 * hands over the data, toasts the server's message, or toasts a fixed network-failure string. The
 * 2-suffixed methods send the same requests with the same handling as their counterparts. The
 * presenter keeps no paging or selection state, so the view decides what to request and how to
 * merge the lists it gets back.
 */
package com.dalnetor.manage.activity.mine.binding;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.BindingModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageBindingPresenter extends BasicsPresenter implements ManageBindingContract.Presenter {

    /**
     * This is the view given to the superclass. It receives progress, list and binding callbacks
     * and supplies the Context for toasts and string resources.
     */
    private final ManageBindingContract.View contactView;

    ManageBindingPresenter(ManageBindingContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }
    @Override
    public void getBindingList(int page, int pageSize, String searchName, String storeId) {
        // page, pageSize, searchName and storeId are passed through unchanged, so the caller owns
        // the page counter and decides whether setBindingList results replace or extend its list.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getBindingList(page, pageSize, searchName, storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<BindingModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<BindingModel>> result) {
                        // AbstractObserver's own handling runs first, and only then is the view
                        // updated.
                        super.onNext(result);
                        // Progress is closed in both onNext and onError, so a showProgress before
                        // the request is matched whichever way the request ends.
                        contactView.closeProgress();
                        if (result.isSuccess()){
                            contactView.setBindingList(result.getData());
                        }else{
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Network errors show the fixed netfail string, not the exception's
                        // message, and setBindingList is not called.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getStoreList() {
        // The arguments are fixed, so every call requests the same store list no matter what is
        // shown on screen.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getStoreList("","","params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()){
                            contactView.setStoreList(result.getData());
                        }else{
                            ToastUtil.show(contactView.getContext(),result.getMsg());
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
    public void storeBanding(String deviceNum, final String storeName, final String deviceTypeName, String storeId, final String changeStoreName) {
        // The JSON sent to the server names changeStoreName as storeName. The storeName parameter,
        // the device's current store, is never sent and only chooses the message shown afterwards.
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("storeId", storeId);
        map.put("storeName", changeStoreName);
        // Gson turns the map into a flat JSON object posted with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        DefaultRetrofit.createHttpRequest(ManageApiService.class).storeBanding(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result !=null && result.isSuccess()){
                            // For example, if the device had no store (storeName ""), the view
                            // gets bandingSuccess("", true, typeName). If storeName is "A" and
                            // changeStoreName is "B", the message is store_replace formatted with
                            // A then B.
                            if (TextUtils.isEmpty(storeName)){
                                //绑定
                                contactView.bandingSuccess("", result.isSuccess(), deviceTypeName);
                            }else {
                                //变更绑定
                                contactView.bandingSuccess(String.format(
                                        contactView.getContext().getString(R.string.store_replace), storeName, changeStoreName),
                                        result.isSuccess(), deviceTypeName);
                            }
                        }else{
                            // A failed result passes the server's message with isSuccess false, so
                            // the view handles success and failure through the same bandingSuccess
                            // callback.
                            contactView.bandingSuccess(result.getMsg(), result.isSuccess(), deviceTypeName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // A network error only shows a toast; bandingSuccess is not called, so the
                        // view gets no binding outcome.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Both lifecycle hooks are empty; instead, each request hands this presenter to its
     * AbstractObserver.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getBindingList2(int page, int pageSize, String searchName, String storeId) {
        // This sends the same request as getBindingList and treats the result the same way,
        // including setBindingList on success.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getBindingList(page, pageSize, searchName, storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<BindingModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<BindingModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()){
                            contactView.setBindingList(result.getData());
                        }else{
                            ToastUtil.show(contactView.getContext(),result.getMsg());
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
    public void getStoreList2() {
        // This requests the same fixed-argument store list as getStoreList and delivers it through
        // setStoreList.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getStoreList("","","params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()){
                            contactView.setStoreList(result.getData());
                        }else{
                            ToastUtil.show(contactView.getContext(),result.getMsg());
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
    public void storeBanding2(String deviceNum, final String storeName, final String deviceTypeName, String storeId, final String changeStoreName) {
        // The body is built as in storeBanding: changeStoreName is sent as storeName, while the
        // storeName parameter only chooses the message.
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("storeId", storeId);
        map.put("storeName", changeStoreName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        DefaultRetrofit.createHttpRequest(ManageApiService.class).storeBanding(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result !=null && result.isSuccess()){
                            // An empty storeName means a first binding and gives an empty message.
                            // Otherwise store_replace is formatted with the old store and then the
                            // new one.
                            if (TextUtils.isEmpty(storeName)){
                                //绑定
                                contactView.bandingSuccess("", result.isSuccess(), deviceTypeName);
                            }else {
                                //变更绑定
                                contactView.bandingSuccess(String.format(
                                        contactView.getContext().getString(R.string.store_replace), storeName, changeStoreName),
                                        result.isSuccess(), deviceTypeName);
                            }
                        }else{
                            contactView.bandingSuccess(result.getMsg(), result.isSuccess(), deviceTypeName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // As in storeBanding, a network failure shows only the netfail toast and
                        // never reaches bandingSuccess.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
