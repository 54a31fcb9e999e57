/*
 * Creates or updates a customer, deletes customers and loads the store list for the add-customer
 * screen, and reports each outcome back to the view. saveHead is the entry point for saving. When
 * it gets a local head image path, it first uploads the image on an IO thread and then passes the
 * returned image string to saveOrUpdate on the main thread; with no path it calls saveOrUpdate
 * directly. Each request builds a fresh Retrofit service, runs through the shared scheduler
 * transformer and is observed by an AbstractObserver that is given this presenter.
 */
package com.dalnetor.manage.activity.customer;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ManageAddCustomerPresenter extends BasicsPresenter implements ManageAddCustomerContract.Presenter {
    /**
     * This view receives progress, result callbacks and the toast context for every request; the
     * base class is given the same object.
     */
    private final ManageAddCustomerContract.View contactView;

    ManageAddCustomerPresenter(ManageAddCustomerContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Nothing is done on subscribe or unsubscribe; requests start only through the explicit calls
     * below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveHead(String headImg, String customerName, String birthdate,
                         String phone, int sex, String remark, String storeId, String id) {
        // Progress is shown once here and closed on each outcome path: upload error, save success,
        // save failure or network error.
        contactView.showProgress();
        // A null or empty headImg skips the upload and is passed unchanged to the save request, so
        // a customer can be saved without a head image.
        if (!TextUtils.isEmpty(headImg)) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The upload is called synchronously on the IO thread, and its return value
                    // becomes the image reference sent to the server; an empty result is treated
                    // as a failed upload.
                    String image = UploadHelperUtil.uploadImage(headImg);
                    if (TextUtils.isEmpty(image)) {
                        emitter.onError(new Exception());
                    } else {
                        emitter.onNext(image);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Hands the subscription to the base presenter's disposable
                            // collection.
                            addCompositeDisposable(d);
                        }

                        @Override
                        public void onNext(final String image) {
                            // This runs on the main thread and replaces the local path with the
                            // uploaded image string before saving.
                            saveOrUpdate(image, customerName, birthdate, phone, sex, remark, storeId, id);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An upload failure ends the flow here: no save request is sent and
                            // the progress indicator is closed.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            saveOrUpdate(headImg, customerName, birthdate, phone, sex, remark, storeId, id);
        }
    }

    /**
     * One request carries all customer fields for both create and update, and id is passed through
     * exactly as given.
     */
    private void saveOrUpdate(String headImg, String customerName, String birthdate,
                              String phone, int sex, String remark, String storeId, String id) {
        ManageApiService manageApiService = DefaultRetrofit.createHttpRequest(ManageApiService.class);
        manageApiService.saveOrUpdateCustomer(headImg, customerName, birthdate, phone, sex,
                remark, storeId, id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // A response that arrives but reports failure shows the server message;
                        // only success tells the view to move on.
                        if (baseResult.isSuccess()) {
                            contactView.addSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Errors delivered to onError show the generic network failure text
                        // instead of any server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Deletes by user id; the result goes to the view through delSuccess, with an empty message on
     * success and the server message on failure, and the view decides how to present it.
     */
    @Override
    public void delCustomer(String userId) {
        ApiService manageApiService = DefaultRetrofit.createHttpRequest(ApiService.class);
        manageApiService.delCustomer(userId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            contactView.delSuccess(true, "");
                        } else {
                            contactView.delSuccess(false, baseResult.getMsg());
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

    /**
     * Loads stores with fixed arguments and hands baseResult.getData() to the view unchanged on
     * success; a failure is shown as a toast.
     */
    @Override
    public void getStoreList() {
        ManageApiService manageApiService = DefaultRetrofit.createHttpRequest(ManageApiService.class);
        manageApiService.getStoreList("", "", "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            contactView.setStoreList(baseResult.getData());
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
