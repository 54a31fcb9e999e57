/*
 * Drives the add and edit staff screen: each method builds a request through DefaultRetrofit
 * against ManageApiService, switches threads with RxSchedulerUtils, and reports back to the view
 * held in contactView. Every network callback closes the progress indicator first. It then either
 * passes data to a view method or shows a toast, using the server message when a result fails and
 * the netfail string when the request itself fails. saveHead is the entry point for saving with an
 * avatar: for a non-empty headImg it uploads the image on an io thread and only then calls
 * saveOrUpdateStaff with the returned URL in place of headImg. The subscribe and unSubscribe hooks
 * do nothing.
 */
package com.dalnetor.manage.activity.staff.add;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;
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

public class ManageAddStaffPresenter extends BasicsPresenter implements ManageAddStaffContract.Presenter {
    /**
     * The single view used for results, for the Context that toasts and string resources need, and
     * for showing and closing progress; it is also handed to the superclass.
     */
    private final ManageAddStaffContract.View contactView;

    public ManageAddStaffPresenter(ManageAddStaffContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * 保存及修改员工
     *
     * @param birthdate
     * @param enabled
     * @param headImg
     * @param id
     * @param personnelName
     * @param username
     * @param position
     * @param pwd
     * @param remark
     * @param seqSysuserId
     * @param sex
     * @param storeId
     * @param phone
     */
    @Override
    public void saveOrUpdateStaff(String birthdate, int enabled, String headImg, String id, String personnelName, String username, String position, String pwd, String remark, String seqSysuserId, int sex, String storeId, String phone) {
        // All thirteen values go unchanged to the one saveOrUpdateStaff endpoint. This method
        // never calls showProgress, yet both callbacks close progress, so saveHead opens it
        // beforehand.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).saveOrUpdateStaff(birthdate, enabled, headImg, id, personnelName, username, position, pwd, remark, seqSysuserId, sex, storeId, phone)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // A successful result ends in addSuccess; a failed result only shows the
                        // server message.
                        if (result.isSuccess()) {
                            contactView.addSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error has no result to read a message from, so the generic
                        // netfail text is shown instead.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });


    }

    /**
     * 删除员工
     *
     * @param id
     */
    @Override
    public void delStaff(String id) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).delStaffPersonnel(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();

                        // Unlike the other calls, delete reports a failed result to the view
                        // through delSuccess(false, msg) rather than a toast, and passes an empty
                        // message on success.
                        if (result.isSuccess()) {
                            contactView.delSuccess(true, "");
                        } else {
                            contactView.delSuccess(false, result.getMsg());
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
     * 获取职位列表
     */
    @Override
    public void positionList() {
        // Sends a fixed string literal as the only argument; on success the returned list reaches
        // setPositionList as is.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).positionList("app_personnel_name")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<PositionModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<PositionModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setPositionList(result.getData());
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

    /**
     * 获取门店列表
     */
    @Override
    public void getStoreList() {
        // Sends two empty strings and a fixed third argument; on success the returned store list
        // is handed to setStoreList as is.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getStoreList("", "", "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setStoreList(result.getData());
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

    /**
     * 获取员工基本信息
     *
     * @param id
     */
    @Override
    public void getPersonnelApplyDetail(String id) {
        // Only this load and saveHead open the progress indicator themselves before the request.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getPersonnelApplyDetail(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<StaffModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<StaffModel> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setPersonnelApplyDetail(result.getData());
                        } else {
                            // This failure toast uses the ToastUtil.show overload without a
                            // Context, unlike the other methods.
                            ToastUtil.show(result.getMsg());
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
     * Takes the same fields as saveOrUpdateStaff, and headImg, when non-empty, is the input to
     * UploadHelperUtil.uploadImage. For example, an empty headImg skips the upload and is sent as
     * is, while a non-empty one is replaced by the uploaded URL or stops the save if the upload
     * fails.
     */
    @Override
    public void saveHead(String birthdate, int enabled, String headImg, String id, String personnelName, String username, String position, String pwd, String remark, String seqSysuserId, int sex, String storeId, String phone) {
        // Progress is opened once here and closed by whichever callback ends the chain: the upload
        // onError below or the saveOrUpdateStaff callbacks.
        contactView.showProgress();
        if (!TextUtils.isEmpty(headImg)) {
            // uploadImage runs synchronously inside subscribe, so subscribeOn(io) keeps it off the
            // main thread and observeOn(mainThread) brings the URL back for the view and the
            // follow-up request.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                    String url = UploadHelperUtil.uploadImage(headImg);
                    // An empty URL is turned into an error, so a thrown exception and an empty
                    // result both end in the same onError path.
                    if (!TextUtils.isEmpty(url)) {
                        emitter.onNext(url);
                    } else {
                        emitter.onError(new Exception());
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // The uploaded URL replaces headImg; every other field passes through
                            // unchanged.
                            saveOrUpdateStaff(birthdate, enabled, s, id, personnelName, username, position, pwd, remark, seqSysuserId, sex, storeId, phone);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Upload failure stops the chain here: no staff request is sent, and
                            // the upload_fail message is shown.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            saveOrUpdateStaff(birthdate, enabled, headImg, id, personnelName, username, position, pwd, remark, seqSysuserId, sex, storeId, phone);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
