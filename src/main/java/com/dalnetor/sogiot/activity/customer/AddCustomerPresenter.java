/*
 * Carries out the customer screen's save and delete requests and reports back through the view
 * interface. When a file path is given, saving first uploads the photo on an io thread and then
 * sends the returned URL with the form fields; without a path the form is sent directly. Delete
 * sends only the id. Every response ends with closeProgress, then addSuccess or delSuccess on
 * success, or a toast or the server message otherwise.
 */
package com.dalnetor.sogiot.activity.customer;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Description:  添加客户</p>
 */
public class AddCustomerPresenter extends BasicsPresenter implements AddCustomerContract.Presenter {

    /**
     * Typed reference to the same view passed to the base class, used for the screen's own
     * callbacks.
     */
    private final AddCustomerContract.View contactView;

    AddCustomerPresenter(AddCustomerContract.View view) {
        super(view);
        contactView = view;
    }

    /**
     * Nothing is started or released here; the photo upload and the requests are released when
     * the screen is destroyed.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveHead(String file, String customerName, String birthdate, String phone, int sex, String remark, String storeId, String id) {
        // Progress is shown before branching, so every branch below ends in closeProgress.
        contactView.showProgress();
        if (!TextUtils.isEmpty(file)) {
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                //如果上传头像失败，则提示上传失败，否则在联网请求
                String imgUrl = UploadHelperUtil.uploadImage(file);
                // An empty URL counts as failure; the emitter never signals completion, so only
                // onNext or onError ends this flow.
                if (TextUtils.isEmpty(imgUrl))
                    emitter.onError(new Exception());
                else
                    emitter.onNext(imgUrl);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Hands the subscription to addCompositeDisposable so the presenter can
                    // release the upload later.
                    addCompositeDisposable(d);
                }

                @Override
                public void onNext(String s) {
                    // The uploaded URL replaces the local path as the first argument of the save
                    // request.
                    saveOrUpdate(s, customerName, birthdate, phone, sex, remark, storeId, id);
                }

                @Override
                public void onError(Throwable e) {
                    contactView.closeProgress();
                    ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // With no new photo, the empty file argument is passed on as the image value.
            saveOrUpdate(file, customerName, birthdate, phone, sex, remark, storeId, id);
        }
    }

    private void saveOrUpdate(String file, String customerName, String birthdate, String phone, int sex, String remark, String storeId, String id) {

        // The same request serves adding and updating; id is null when adding.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .saveOrUpdate(file, customerName, birthdate, phone, sex, remark, storeId, id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult baseResult) {
                // The base observer's handling runs first, then this screen's result handling.
                super.onNext(baseResult);
                contactView.closeProgress();
                if (baseResult.isSuccess()) {
                    contactView.addSuccess();
                } else {
                    // A rejected save shows the server message and leaves the form as entered.
                    ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contactView.closeProgress();
                // A network failure shows a generic message, and addSuccess is not called.
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    @Override
    public void delCustomer(String id) {

        DefaultRetrofit.createHttpRequest(ApiService.class)
                .delCustomer(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                contactView.closeProgress();
                if (baseResult.isSuccess()) {
                    // An empty message is passed on success because the view closes without
                    // showing it.
                    contactView.delSuccess(true, "");
                } else {
                    contactView.delSuccess(false, baseResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contactView.closeProgress();
                // On a network error only a toast appears; delSuccess is not called.
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }
}
