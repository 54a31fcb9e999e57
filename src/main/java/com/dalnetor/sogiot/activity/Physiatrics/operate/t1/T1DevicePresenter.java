/*
 * Sends T1 treatment records to the server and keeps a local copy while a treatment runs. record
 * posts the parameters, and on success hands the new id to the view and starts a 5-second poll
 * that saves the view's temporary record to the local database. updateRecord stops that poll,
 * deletes the temporary rows for the record id and posts the final JSON. On network failure it
 * offers to store the request locally or to retry. The poll and the stop step share the disposable
 * field and lock on the presenter, so they cannot overlap.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.t1;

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

public class T1DevicePresenter extends BasicsPresenter implements T1DeviceContract.Presenter {
    private final T1DeviceContract.View contactView;
    /**
     * Handle of the running 5-second poll; it is set by interval and disposed by delTempRecord and
     * unSubscribe.
     */
    private Disposable disposable;

    public T1DevicePresenter(T1DeviceContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void record(DeviceOperateParamModel operateRecordRequestModel) {
        contactView.showProgress();
        DefaultRetrofit.<ApiService>createHttpRequest(ApiService.class).record(operateRecordRequestModel)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (result != null&&result.isSuccess()) {
                            contactView.setRecord(true,result.getData());
                            // Polling starts only after the server accepts the record, so no
                            // temporary rows are written for a record that has no id.
                            interval();
                        }else {
                            contactView.setRecord(false,"");
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error leaves the record unsaved, and the view gets false with
                        // an empty id, the same as a rejected result.
                        contactView.closeProgress();
                        contactView.setRecord(false,"");
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void updateRecord(String map,String id) {
        // The poll is stopped and the cached rows for this record are removed before the upload
        // starts; a retry repeats this step, which has no effect the second time.
        delTempRecord(id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map);
        contactView.showProgress();
        DefaultRetrofit.<ApiService>createHttpRequest(ApiService.class).updateRecord(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result != null&&result.isSuccess()) {
                            contactView.updateSuccess();
                        }else {
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Save the request locally for later upload, or retry right away
                        DialogUtil.getDialog(contactView.getContext(), contactView.getContext().getString(R.string.try_again), contactView.getContext().getString(R.string.netfail_try_again), () -> {
                            // The stored request is upserted on url plus record id, so repeated
                            // failures for one record keep a single row whose content is replaced
                            // by the latest map.
                            List<NetRequestModel>  models = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class, " where url = ? and request_key = ?", "/api-app/physiatrics/record",id);
                            NetRequestModelDao netRequestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
                            if(models != null && models.size() > 0){
                                NetRequestModel requestModel = models.get(0);
                                requestModel.setRequestContent(map);
                                netRequestModelDao.update(requestModel);
                            }else {
                                NetRequestModel requestModel = new NetRequestModel();
                                requestModel.setRequestContent(map);
                                // A new row also stores the method, the record id as key and the
                                // current user id, so that the request can be sent again later.
                                requestModel.setRequestModel("post");
                                requestModel.setRequestKey(id);
                                requestModel.setUrl("/api-app/physiatrics/record");
                                requestModel.setUserId(MyApplication.getInstance().getUserModel().getId());
                                netRequestModelDao.insert(requestModel);
                            }
                            // The view is told the update succeeded even though the data is only
                            // queued locally, so the screen goes on as if it had been uploaded.
                            contactView.updateSuccess();
                        }, () -> updateRecord(map, id));

                    }
                });
    }

    public void interval(){
        // The first tick comes 5 seconds after start and then every 5 seconds, on an io thread, so
        // getTempRecord is called off the main thread.
        disposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    OperateRecordTempModel operateRecordTempModel = contactView.getTempRecord();
                    if(operateRecordTempModel != null){
                        // Inside the lambda, this is the presenter, the same lock that
                        // delTempRecord holds. After delTempRecord has disposed the poll, a tick
                        // that is already running sees it disposed and skips the insert, so
                        // deleted rows are not written again.
                        synchronized (this) {
                            if(disposable != null && !disposable.isDisposed()){
                                insertUser(operateRecordTempModel);
                            }
                        }
                    }
                });
        addCompositeDisposable(disposable);
    }

    /**
     * Keeps one temporary row per device, malt, operate and store id combination.
     */
    public void insertUser(OperateRecordTempModel operateRecordTempModel) {
        OperateRecordTempModelDao operateRecordTempModelDao = MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao();

        List<OperateRecordTempModel> models = operateRecordTempModelDao.queryBuilder().where(OperateRecordTempModelDao.Properties.DeviceId.eq(operateRecordTempModel.getDeviceId()),
                OperateRecordTempModelDao.Properties.MaltId.eq(operateRecordTempModel.getMaltId()),
                OperateRecordTempModelDao.Properties.OperateId.eq(operateRecordTempModel.getOperateId()),
                OperateRecordTempModelDao.Properties.StoreId.eq(operateRecordTempModel.getStoreId())).list();

        if(models != null && models.size() > 0){
            // The stored row's key is copied onto the incoming model, so update overwrites that
            // row instead of adding a copy.
            operateRecordTempModel.setId_(models.get(0).getId_());
            operateRecordTempModelDao.update(operateRecordTempModel);
        }else {
            operateRecordTempModelDao.insert(operateRecordTempModel);
        }
    }

    private synchronized void delTempRecord(final String id) {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // Deletion goes by record id and does not detach cached entities from the session.
        MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao().queryBuilder().where(OperateRecordTempModelDao.Properties.RecordId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void unSubscribe() {
        // Stops only the poll; any request already in flight is left running.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void subscribe() {

    }
}
