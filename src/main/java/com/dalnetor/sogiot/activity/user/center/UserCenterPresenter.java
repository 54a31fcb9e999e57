/*
 * Drives the user-center screen: it loads the store list for the view and submits a profile change
 * that can carry a new avatar image. uploadImage is the entry point for the change. When an image
 * path is given, it first uploads that image on an I/O thread and then calls toggleStore with the
 * path the upload returned. Otherwise it calls toggleStore straight away. Every request reports
 * back through contactView, which also supplies the Context used for toasts and observers. The
 * progress dialog shown in uploadImage is closed by whichever step ends the chain.
 */
package com.dalnetor.sogiot.activity.user.center;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserCenterPresenter extends BasicsPresenter implements UserCenterContract.Presenter {
    /**
     * View that every callback in this presenter reports to and takes its Context from.
     */
    private final UserCenterContract.View contactView;
    UserCenterPresenter(UserCenterContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }


    @Override
    public void getStoreList(String orgId) {
        // The orgId argument is not sent, since userStore() takes no arguments here. No progress
        // dialog is shown for this request.
        DefaultRetrofit.createHttpRequest(ApiService.class).userStore()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        // A failed result is dropped without any message; only a transport error,
                        // handled below, shows the network-failure toast.
                        if (result != null && result.isSuccess()) {
                            contactView.setStoreList(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Sends the profile fields together with the chosen store; headUrl here is either an
     * already-uploaded path or null. On success the returned user replaces the view's user info;
     * otherwise the server message is toasted when present.
     */
    public void toggleStore(String headUrl, String nickName, int sex, String storeId, String code) {
        DefaultRetrofit.createHttpRequest(ApiService.class).toggleStore(headUrl, nickName, sex, storeId,code,"params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(BaseResult<UserModel> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setUserInfo(result.getData());
                        }else {
                            if(result.getMsg() != null){
                                ToastUtil.show(result.getMsg());
                            }
                        }
                        // Runs for success and failure alike, so the dialog opened in uploadImage
                        // does not stay open after a reply.
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed here as well, because an error reaches onError
                        // instead of onNext.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void uploadImage(String headUrl, String nickName, int sex, String storeId, String code) {
        // Shown before either branch, and closed later only in toggleStore's callbacks or in the
        // upload's onError.
        contactView.showProgress();
        if (headUrl != null) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Blocking upload that runs on Schedulers.io(). A null or empty returned path
                    // is treated as a failure.
                    String path = UploadHelperUtil.uploadImage(headUrl);
                    if (TextUtils.isEmpty(path)) {
                        // Routes to the Observer's onError, which closes the dialog and shows the
                        // upload-failure toast, so toggleStore is not called.
                        emitter.onError(new Exception());
                    } else {
                        emitter.onNext(path);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String path) {
                    // The uploaded path, not the local headUrl, is what toggleStore sends.
                    toggleStore(path,nickName,sex,storeId,code);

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
            // No new image: headUrl is null here, so toggleStore sends null for it.
            toggleStore(headUrl,nickName,sex,storeId,code);
        }
    }

    public void finish() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    private void addSuggestion(String suggestion, Map<String, RequestBody> suggestions, String path, int x, String proportion) {
    }

    private void addSuggestion(MultipartBody body, String suggestions) {
    }
}
