/*
 * Presenter for the S1 device screen: it sends operation records to the server through Retrofit
 * and RxJava, reports progress and results to the view, and keeps a local copy of the view's
 * temporary record. record posts a model and passes the returned data string to setRecord.
 * updateRecord posts a JSON string; if the network call fails, the user can either retry or store
 * the request in the local NetRequestModel table and carry on. interval polls the view every five
 * seconds and passes any temporary record to insertUser, which upserts it into the
 * OperateRecordTempModel table by device, malt, operate and store id.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.NetRequestModel;
import com.dalnetor.sogiot.entity.NetRequestModelDao;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModelDao;
import com.dalnetor.sogiot.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class S1DevicePresenter extends BasicsPresenter implements S1DeviceContract.Presenter {

    private final S1DeviceContract.View contactView;

    /**
     * Holds the latest timer started by interval; the same disposable is also handed to the base
     * presenter through addCompositeDisposable.
     */
    private Disposable disposable;
    S1DevicePresenter(S1DeviceContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Nothing starts on subscribe; work begins only when record, updateRecord or interval is
     * called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void record(DeviceOperateParamModel model) {
        // The progress indicator shown here is closed on every outcome: after both branches of
        // onNext and in onError.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .record(model)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(),this) {
                    @Override
                    public void onNext(final BaseResult<String> result) {
                        super.onNext(result);
                        // On success the server's data string goes to setRecord(true, data); any
                        // other result reports false with an empty string and toasts the server
                        // message.
                        if (result != null && result.isSuccess()) {
                            contactView.setRecord(true,result.getData());
                        } else {
                            contactView.setRecord(false,"");
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The call produced no result, so the view gets false with an empty
                        // string, plus a toast built from the netfail string resource.
                        super.onError(e);
                        contactView.closeProgress();
                        contactView.setRecord(false,"");
                        String error = contactView.getContext().getResources().getString(R.string.netfail);
                        ToastUtil.show(contactView.getContext(),error);
                    }
                });

    }

    @Override
    public void updateRecord(final String mapStr, final String recordId) {

        // mapStr is sent unchanged as a UTF-8 JSON body, so the caller must pass JSON that is
        // already serialized.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapStr);
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .updateRecord(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(),this) {
                    @Override
                    public void onNext(final BaseResult result) {
                        super.onNext(result);
                        // Only success calls updateSuccess; a non-success result just toasts the
                        // server message and leaves the view where it was.
                        if (result != null && result.isSuccess()) {
                            contactView.updateSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // On a network failure the dialog offers two paths: the first callback
                        // saves the request locally and treats the update as done; the second
                        // calls updateRecord again with the same arguments, which can lead back to
                        // this dialog on each new failure.
                        DialogUtil.getDialog(contactView.getContext(), contactView.getContext().getString(R.string.try_again),contactView.getContext().getString(R.string.netfail_try_again),
                                () -> {
                                    // Looks for a stored request with the same url and recordId;
                                    // if several rows match, only the first gets the new body.
                                    List list = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class, " where url = ? and request_key = ?","/api-app/physiatrics/record",recordId);
                                    NetRequestModelDao netRequestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
                                    if(list != null && list.size() >0){
                                        NetRequestModel model = (NetRequestModel) list.get(0);
                                        model.setRequestContent(mapStr);
                                        netRequestModelDao.update(model);
                                    }else{
                                        // No stored request exists yet, so a new row records the
                                        // body, the post method, recordId as its key, the url and
                                        // the current user id.
                                        NetRequestModel model = new NetRequestModel();
                                        model.setRequestContent(mapStr);
                                        model.setRequestModel("post");
                                        model.setRequestKey(recordId);
                                        model.setUrl("/api-app/physiatrics/record");
                                        model.setUserId(MyApplication.getInstance().getUserModel().getId());
                                        netRequestModelDao.insert(model);
                                    }
                                    // The view continues as if the server had accepted the update,
                                    // although only the local row was written.
                                    contactView.updateSuccess();
                                }, ()-> updateRecord(mapStr,recordId));
                    }
                });

    }

    public void interval(){
        // Fires first after five seconds and then every five seconds, off the main thread; each
        // tick reads the view's temporary record and upserts it only when it is non-null.
        disposable = Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(aLong -> {
            OperateRecordTempModel tempRecord = contactView.getTempRecord();
            if (tempRecord != null){
                insertUser(tempRecord);
            }
        });
        addCompositeDisposable(disposable);
    }

    /**
     * 插入或更新记录
     *
     * @param model
     */
    public void insertUser(OperateRecordTempModel model) {
        OperateRecordTempModelDao operateRecordTempModelDao = MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao();
        // A stored row matches only when all four of DeviceId, MaltId, OperateId and StoreId equal
        // the model's values.
        List<OperateRecordTempModel> list =
                operateRecordTempModelDao.queryBuilder()
                        .where(OperateRecordTempModelDao.Properties.DeviceId.eq(model.getDeviceId()),
                                OperateRecordTempModelDao.Properties.MaltId.eq(model.getMaltId()),
                                OperateRecordTempModelDao.Properties.OperateId.eq(model.getOperateId()),
                                OperateRecordTempModelDao.Properties.StoreId.eq(model.getStoreId()))
                        .list();
        if (list != null && list.size() > 0) {
            // Copying the first match's id_ into the model makes update overwrite that row; for
            // example, a stored row with id_ 7 is rewritten with the model's values under id 7.
            // The passed model itself is changed.
            model.setId_(list.get(0).getId_());
            operateRecordTempModelDao.update(model);
        } else {
            // No row matches, so a new one is inserted; when several match, only the first is
            // overwritten above.
            operateRecordTempModelDao.insert(model);
        }
    }
}
