/*
 * Handles the main screen's server work: it checks for a newer app release and shows an update
 * dialog, replays requests saved in the local database for the current user, loads store and
 * organisation lists, and switches the current service store. Retrofit calls go through
 * RxSchedulerUtils.normalSchedulersTransformer and report their results to the MainContract.View
 * held in contactView. That view also supplies every Context used for dialogs, toasts and SPUtils
 * storage. Saved requests are sent with HttpUtils, which gets this presenter as its HttpInterface,
 * and each database row is deleted only after its request succeeds. showLastVersion uses
 * compareVersion to decide whether to prompt, and opens the service store dialog when the app is
 * current or when an optional update is cancelled.
 */
package com.dalnetor.sogiot.activity.main;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.config.AppConstant;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.NetRequestModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.okhttp.Interfaceabstract.HttpInterface;
import com.dalnetor.sogiot.okhttp.Interfaceabstract.OKHttpListener;
import com.dalnetor.sogiot.okhttp.base.BaseBean;
import com.dalnetor.sogiot.okhttp.utils.HttpUtils;
import com.dalnetor.sogiot.utils.UploadHelperUtil;
import com.dalnetor.sogiot.view.HwUpdateDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasicsPresenter implements MainContract.Presenter, HttpInterface {

    /**
     * View that receives every result and supplies the Context for all UI and storage calls, so
     * getActivity needs it to be backed by an Activity.
     */
    private final MainContract.View contactView;

    public MainPresenter(MainContract.View contactView) {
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
    public void showLastVersion(String appType, String platform, final String channel) {
        // Fetches the latest release for appType, platform and channel, then compares its
        // appVersion string with the installed versionName. For example, server "1.10.0" against
        // installed "1.9.2" gives a positive result, so the update branch runs.
        DefaultRetrofit.createHttpRequest(ApiService.class).showLastVersion(appType, platform, channel)
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult<AppVersionModel>>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult<AppVersionModel> mBaseResult) {
                // The base observer handles the result first; the branches below only add
                // screen-specific handling.
                super.onNext(mBaseResult);
                if (mBaseResult != null && mBaseResult.isSuccess() && mBaseResult.getData() != null) {
                    String version = PackageUtil.getVersionName(contactView.getContext());
                    String appVersion = mBaseResult.getData().getAppVersion();
                    Logger.e("version:" + version + "  appVersion" + appVersion);
                    int a = compareVersion(appVersion, version);
                    if (a > 0) {
                        // Records that an update exists and stores the whole release model as
                        // JSON, so both can be read back from SPUtils without another request.
                        SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_REMIND, true);
                        SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_CONTENT, new Gson().toJson(mBaseResult.getData()));
                        // A forced update (isForced equal to 1) opens a dialog marked as forced
                        // with no button listener, so the service store dialog is not opened from
                        // this path.
                        if (mBaseResult.getData().getIsForced() == 1) {
                            HwUpdateDialog mHwUpdateDialog = new HwUpdateDialog(contactView.getContext());
                            mHwUpdateDialog.setAppContent(mBaseResult.getData());
                            mHwUpdateDialog.setForced();
                            mHwUpdateDialog.show();

                        } else {
                            // Key built from the release's three version parts and today's date,
                            // in the form APP_ then front.mid.back, an underscore and the date as
                            // yyyy-MM-dd. An optional prompt is shown only when this key differs
                            // from the saved one, so it appears at most once per release per day.
                            String appVersionInfo = "APP_" + mBaseResult.getData().getAppVersionFront() + "." + mBaseResult.getData().getAppVersionMid() + "." + mBaseResult.getData().getAppVersionBack() + "_" + DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                            if (!SPUtils.get(contactView.getContext(), AppConstant.APP_UPDATE_VERSION_INFO, "").equals(appVersionInfo)) {
                                HwUpdateDialog mHwUpdateDialog = new HwUpdateDialog(contactView.getContext());
                                mHwUpdateDialog.setAppContent(mBaseResult.getData());
                                mHwUpdateDialog.setBtnClickListener(new HwUpdateDialog.BtnClickListener() {
                                    @Override
                                    public void cancel() {
                                        // Cancelling the optional update moves on to the service
                                        // store dialog. If the prompt was already shown today,
                                        // neither dialog opens here.
                                        contactView.showServiceStoreDialog();
                                    }

                                    @Override
                                    public void updateSuccess() {

                                    }
                                });
                                mHwUpdateDialog.show();
                            }
                        }
                        // Saved after both the forced and the optional branch, so a forced prompt
                        // also sets today's key and suppresses an optional prompt for the same
                        // release later that day.
                        SPUtils.save(contactView.getContext(), AppConstant.APP_UPDATE_VERSION_INFO, "APP_" + mBaseResult.getData().getAppVersionFront() + "." + mBaseResult.getData().getAppVersionMid() + "." + mBaseResult.getData().getAppVersionBack() + "_" + DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                    } else {
                        // The installed version is equal or newer, so the store dialog opens
                        // directly and the update reminder flag is cleared.
                        contactView.showServiceStoreDialog();
                        SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_REMIND, false);
                    }
                } else {
                    // Covers a failed result or one without data; the server's own message is
                    // shown unchanged.
                    ToastUtil.show(contactView.getContext(), mBaseResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network or parsing failures show only the generic netfail text.
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    /**
     * 比较版本号大小：按"."分段，逐段先比较长度，长度相同再比较字符串，直到出现不同；各段都相同时比较段数。
     * 如果v1 > v2 则返回正数，如果v1=v2返回0，如果v1 < v2 则返回负数；任一为null时返回0
     */
    public int compareVersion(String v1, String v2) {
        // With either version missing, the versions count as equal, so showLastVersion takes the
        // no-update branch.
        if (v1 == null || v2 == null) {
            return 0;
        }
        String[] versionArr1 = v1.split("\\.");
        String[] versionArr2 = v2.split("\\.");
        int index = 0;
        int minLen = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        int diff = 0;
        // Stops at the first segment whose length differs, and otherwise at the first segment
        // whose text differs. A longer segment therefore counts as larger without any parsing:
        // "1.10.0" against "1.9.2" stops at index 1 with diff 2 - 1 = 1. Segments of equal length
        // compare by character, so "3" against "5" gives -2.
        while (index < minLen
                && (diff = versionArr1[index].length() - versionArr2[index].length()) == 0
                && (diff = versionArr1[index].compareTo(versionArr2[index])) == 0) {
            index++;
        }
        // When every shared segment is equal, the version with more segments is larger: "1.2"
        // against "1.2.0" returns 2 - 3 = -1.
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * Compares the installed versionName with the model's front, mid and back numbers and returns
     * true at the first installed segment that is smaller; a null model gives false. versionName
     * needs at least three numeric dot segments, or the array index or Integer.parseInt throws.
     */
    private boolean isUpdateApp(AppVersionModel mAppVersionModel) {
        if (mAppVersionModel == null) {
            return false;
        }
        String[] strs = PackageUtil.getVersionName(contactView.getContext()).split("\\.");
        if (Integer.parseInt(strs[0]) < mAppVersionModel.getAppVersionFront()) {
            return true;
        } else if (Integer.parseInt(strs[1]) < mAppVersionModel.getAppVersionMid()) {
            return true;
        } else return Integer.parseInt(strs[2]) < mAppVersionModel.getAppVersionBack();
    }

    @Override
    public Activity getActivity() {
        // The cast needs the view's Context to be an Activity; otherwise it throws
        // ClassCastException.
        return (Activity) contactView.getContext();
    }

    // 查询未提交成功的网络请求
    @Override
    public void searchNetDb() {
        // Replays requests only for a logged-in user with a non-empty id, and only the saved
        // NetRequestModel rows whose user_id matches that id.
        if (MyApplication.getInstance().getUserModel() != null
                && !TextUtils.isEmpty(MyApplication.getInstance().getUserModel().getId())) {
            List<NetRequestModel> indexModels = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class, " where user_id = ?", MyApplication.getInstance().getUserModel().getId());
            if (indexModels != null && indexModels.size() > 0) {
                // No scheduler is applied, so the rows are dispatched one after another on the
                // calling thread.
                Observable.fromIterable(indexModels).subscribe(new Consumer<NetRequestModel>() {
                    @Override
                    public void accept(NetRequestModel item) throws Exception {
                        // Rows whose url is the upload_aliyun marker need an image upload first:
                        // requestContent is passed on as the image path and requestKey as the
                        // record id.
                        if (item.getUrl().equals("upload_aliyun")) {
                            uploadImage(item.getRequestContent(), item.getRequestKey(), item);
                        } else {
                            // Other rows store a relative url and a request body; the url is
                            // appended to the server base, which comes from the sogiot.server
                            // system property or a built-in default.
                            HttpUtils.putDefault(MainPresenter.this,
                                    System.getProperty("sogiot.server", "https://admin.platform.example") + item.getUrl(),
                                    item.getRequestContent(),
                                    BaseBean.class,
                                    new OKHttpListener<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean bean) {
                                            // Because the row is deleted only on success, a failed
                                            // request stays in the database and is tried again on
                                            // the next searchNetDb call.
                                            MyApplication.getInstance().getDaoSession().delete(item);
                                        }
                                    });
                        }
                    }
                });
            }
        }
    }

    /**
     * Uploads the image on an io thread, then on the main thread attaches the returned URL to the
     * record, and deletes the saved row once the server accepts it.
     */
    private void uploadImage(final String imagePath, final String recordId, final NetRequestModel mNetRequestModel) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String imgUrl = UploadHelperUtil.uploadImage(imagePath);
                // An empty URL counts as a failure. onError below does nothing, so the row stays
                // saved for a later replay.
                if (TextUtils.isEmpty(imgUrl)) {
                    emitter.onError(new Exception());
                } else {
                    emitter.onNext(imgUrl);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(String imgUrl) {
                        // Request body: picAfter carries the uploaded image URL, and id carries
                        // the record id taken from the row's requestKey.
                        Map<String, String> map = new HashMap<>();
                        map.put("picAfter", imgUrl);
                        map.put("id", recordId);
                        HttpUtils.putDefault(MainPresenter.this,
                                System.getProperty("sogiot.server", "https://admin.platform.example") + "/api-app/physiatrics/record/pic",
                                new Gson().toJson(map),
                                BaseBean.class,
                                new OKHttpListener<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {
                                        // The row is removed only after the attach request
                                        // succeeds; a successful upload alone does not remove it.
                                        MyApplication.getInstance().getDaoSession().delete(mNetRequestModel);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }


    // 获取门店列表
    @Override
    public void getStoreList(String orgId) {
        // Requests the stores of orgId. On success the data, which may be null, is passed to the
        // view; a failed result is dropped without a message.
        DefaultRetrofit.createHttpRequest(ApiService.class).storeList(0, 0, orgId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult<List<StoreModel>> listBaseResult) {
                super.onNext(listBaseResult);
                if (listBaseResult != null && listBaseResult.isSuccess()) {
                    contactView.setStoreList(listBaseResult.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    // 获取机构列表
    @Override
    public void getMechanismList() {
        // Reads the current user's id without a null check, so a logged-in user model must exist
        // before this is called.
        DefaultRetrofit.createHttpRequest(ApiService.class).orgSpecialList(MyApplication.getInstance().getUserModel().getId())
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult<List<MechanismModel>>>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult<List<MechanismModel>> listBaseResult) {
                super.onNext(listBaseResult);
                // On success the list goes to the view as returned; a failed result shows no
                // message.
                if (listBaseResult != null && listBaseResult.isSuccess()) {
                    contactView.setMechanismList(listBaseResult.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    // 切换当前服务门店
    @Override
    public void toggleServiceStore(String storeId) {
        DefaultRetrofit.createHttpRequest(ApiService.class).toggleServiceStore(storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult<UserModel> userModelBaseResult) {
                super.onNext(userModelBaseResult);
                if (userModelBaseResult != null && userModelBaseResult.isSuccess()) {
                    // Only a successful switch updates the user info shown by the view.
                    contactView.setUserInfo(userModelBaseResult.getData());
                }
                // The server's message is shown whenever it is non-empty, whether or not the
                // switch succeeded.
                if (!TextUtils.isEmpty(userModelBaseResult.getMsg())) {
                    ToastUtil.show(userModelBaseResult.getMsg());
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
    public boolean isDiscardHttp() {
        // Returns a constant false to HttpUtils, which receives this presenter as its
        // HttpInterface in the saved-request replay.
        return false;
    }
}
