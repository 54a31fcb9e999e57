/*
 * Runs the organization certification screen. It loads the certification detail, saves the
 * organization data, and when the license image has changed it uploads the image first and then
 * submits with the returned address. Compressing and recognizing the license image is handed to a
 * ManageAddStorePresenter, created on first use, whose view callbacks pass progress, recognized
 * license fields and context on to this presenter's view. Each request shows progress first and
 * closes it in both its result branch and its error branch. A failed business result shows the
 * server message, and a transport error shows the generic network-failure string.
 */
package com.dalnetor.manage.activity.mine.att;

import android.content.Context;
import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.store.ManageAddStoreContract;
import com.dalnetor.manage.activity.store.ManageAddStorePresenter;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.MachanaismAttModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 机构认证: 读取认证详情, 保存机构信息, 更换营业执照后上传并重新提交.
 * 营业执照图片的压缩和识别与门店页相同, 交给 ManageAddStorePresenter 完成, 结果转给本页.
 */
public class ManageMachanaismAttPresenter extends BasicsPresenter implements ManageMachanaismAttContract.Presenter {
    /**
     * The view that every callback reports to. It also supplies the Context used for toasts,
     * resources and the observers.
     */
    private final ManageMachanaismAttContract.View contactView;
    /**
     * Null until checkImage or compressImage first calls licensePresenter(); after that, the same
     * instance is reused for every later license call.
     */
    private ManageAddStorePresenter mLicensePresenter;

    public ManageMachanaismAttPresenter(ManageMachanaismAttContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Builds the delegate presenter once and wraps contactView in a ManageAddStoreContract.View
     * adapter. Progress, license info and context are forwarded; addSuccess and delSuccess are
     * empty, so those outcomes from the delegate have no effect on this screen.
     */
    private ManageAddStorePresenter licensePresenter() {
        if (mLicensePresenter == null) {
            mLicensePresenter = new ManageAddStorePresenter(new ManageAddStoreContract.View() {
                @Override
                public void showProgress() {
                    contactView.showProgress();
                }

                @Override
                public void closeProgress() {
                    contactView.closeProgress();
                }

                @Override
                public void addSuccess() {
                }

                @Override
                public void setLicenseInfo(String licenseAddress, String licenseCode, String licenseImgs, String storeName) {
                    // The recognized license address, code, image and name go unchanged to the
                    // certification view, which fills its own form from them.
                    contactView.setLicenseInfo(licenseAddress, licenseCode, licenseImgs, storeName);
                }

                @Override
                public void delSuccess(boolean isSuccess, String msg) {
                }

                @Override
                public Context getContext() {
                    return contactView.getContext();
                }
            });
        }
        return mLicensePresenter;
    }

    /**
     * 识别营业执照
     */
    @Override
    public void checkImage(String licenseImgs) {
        // Returns at once. The recognition result arrives later through the adapter view's
        // setLicenseInfo, not as a return value.
        licensePresenter().checkImage(licenseImgs);
    }

    /**
     * 压缩营业执照图片后识别
     */
    @Override
    public void compressImage(String licenseImgs) {
        licensePresenter().compressImage(licenseImgs);
    }

    /**
     * 执照未变: 直接保存机构信息
     */
    @Override
    public void saveOrUpdate(MachanaismAttModel machanaismAttModel) {
        // Used when the license is unchanged, so the model is sent as is, with no upload step.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class).saveOrUpdate(machanaismAttModel)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        // Lets the base observer handle the result before this screen updates its
                        // view.
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.attSuccess();
                        } else {
                            // A result that is not a success leaves the form in place and only
                            // shows the server's message, so the user can retry.
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Every transport failure maps to the same netfail string; the cause in e
                        // is not shown to the user.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 更换了营业执照: 先上传图片, 再以图片地址提交认证
     */
    @Override
    public void updateLicense(MachanaismAttModel machanaismAttModel) {
        // Two chained steps: the image upload runs on an IO thread and its URL is delivered on the
        // main thread, which then starts the updateLicense request. Progress stays visible across
        // both steps and is closed by whichever step ends the flow.
        contactView.showProgress();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A blocking upload of the local image path, off the main thread because of
                // subscribeOn. A null or empty URL becomes an error, so the upload-failure branch
                // runs instead of submitting an empty image address.
                String url = UploadHelperUtil.uploadImage(machanaismAttModel.getLicenseImgs());
                if (TextUtils.isEmpty(url)) {
                    emitter.onError(new Exception());
                } else {
                    // Emits exactly one URL and never calls onComplete, so the Observer's empty
                    // onComplete is not relied on.
                    emitter.onNext(url);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the upload subscription to the presenter's shared disposables. The
                        // inner request is given the presenter through its AbstractObserver
                        // instead.
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(String url) {
                        // Overwrites the local path in the caller's model with the uploaded URL
                        // before submitting, so the same object holds the URL afterwards.
                        machanaismAttModel.setLicenseImgs(url);
                        DefaultRetrofit.createHttpRequest(ManageApiService.class).updateLicense(machanaismAttModel)
                                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), ManageMachanaismAttPresenter.this) {
                                    @Override
                                    public void onNext(BaseResult result) {
                                        super.onNext(result);
                                        contactView.closeProgress();
                                        if (result.isSuccess()) {
                                            contactView.attSuccess();
                                        } else {
                                            ToastUtil.show(contactView.getContext(), result.getMsg());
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
                    public void onError(Throwable e) {
                        // The upload failed, so the certification request is never sent. This
                        // shows upload_fail rather than the netfail string the HTTP branches use.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取认证详情
     */
    @Override
    public void getOrganizationDetail() {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getOrganizationDetail()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<MachanaismAttModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<MachanaismAttModel> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // A success with null data closes progress and shows nothing, leaving
                            // the view as it was.
                            if (result.getData() != null) {
                                contactView.setOrganizationDetail(result.getData());
                            }
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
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
