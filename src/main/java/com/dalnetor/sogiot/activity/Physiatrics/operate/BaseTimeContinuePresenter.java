/*
 * Handles persistence for the timed-operation screen: a two-second timer saves the view's snapshot
 * to a local greenDAO table, and two server calls create and then finalise the operation record.
 * record posts the parameters and reports the new id through setRecord. updateRecord first stops
 * the timer and deletes the snapshot, then posts the final JSON; on a network error the user can
 * either retry or queue the request in a local table and carry on. The timer ticks and the
 * snapshot deletion share this presenter's monitor.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate;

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

public class BaseTimeContinuePresenter extends BasicsPresenter implements BaseTimeContinueContract.Presenter {
    private final BaseTimeContinueContract.View contactView;
    /**
     * Handle of the most recent timer; both the tick guard and delTempRecord read it.
     */
    private Disposable disposable;

    public BaseTimeContinuePresenter(BaseTimeContinueContract.View contactView) {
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
    public void interval() {

        // The timer is added to the base class's composite as well as kept in this field. Its
        // first tick comes after two seconds, then one follows every two seconds on an io thread.
        addCompositeDisposable(disposable = Observable.interval(2, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // Inside the lambda, this is the presenter, so each tick locks the same
                    // monitor as the synchronized delTempRecord. Once delTempRecord has disposed
                    // the timer, a tick already waiting on the lock sees isDisposed and skips, so
                    // a deleted snapshot is not written back.
                    synchronized (this) {
                        if (!disposable.isDisposed()) {
                            insertUser(contactView.getTempRecord());
                        }
                    }
                }));
    }

    @Override
    public void insertUser(OperateRecordTempModel operateRecordTempModel) {
        OperateRecordTempModelDao tempModelDao = MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao();
        // Upsert keyed on device, MaltId, operator and store, not on the record id. On a match,
        // the model takes the first row's key so that update overwrites that row; any further
        // matching rows stay as they are.
        List<OperateRecordTempModel> list = tempModelDao.queryBuilder().where(OperateRecordTempModelDao.Properties.DeviceId.eq(operateRecordTempModel.getDeviceId()),
                OperateRecordTempModelDao.Properties.MaltId.eq(operateRecordTempModel.getMaltId()),
                OperateRecordTempModelDao.Properties.OperateId.eq(operateRecordTempModel.getOperateId()),
                OperateRecordTempModelDao.Properties.StoreId.eq(operateRecordTempModel.getStoreId())).list();
        if (list != null && list.size() > 0) {
            operateRecordTempModel.setId_(list.get(0).getId_());
            tempModelDao.update(operateRecordTempModel);
        } else {
            tempModelDao.insert(operateRecordTempModel);
        }
    }

    @Override
    public synchronized void delTempRecord(String recordId) {
        // The timer is stopped before the delete so that no later tick can insert the snapshot
        // again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao().queryBuilder()
                .where(OperateRecordTempModelDao.Properties.RecordId.eq(recordId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateRecord(String param, String recordId) {
        // The local snapshot is dropped before the request, so it is gone even if the post then
        // fails.
        delTempRecord(recordId);
        // The body is the caller's JSON string, sent unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class).updateRecord(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.updateSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // The dialog offers two actions: one queues the request locally, and the
                        // other calls updateRecord again with the same arguments.
                        DialogUtil.getDialog(contactView.getContext(), contactView.getContext().getString(R.string.try_again),
                                contactView.getContext().getString(R.string.netfail_try_again),
                                () -> {
                                    // Looks for a request already queued for this endpoint and
                                    // record id, so that a repeated failure updates the stored
                                    // body instead of adding a second row.
                                    List<NetRequestModel> itemList = MyApplication.getInstance().getDaoSession().
                                            queryRaw(NetRequestModel.class, " where url = ? and request_key = ?", "/api-app/physiatrics/record", recordId);
                                    NetRequestModelDao requestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
                                    if (itemList != null && itemList.size() > 0) {
                                        NetRequestModel requestModel = itemList.get(0);
                                        requestModel.setRequestContent(param);
                                        requestModelDao.update(requestModel);
                                    } else {
                                        NetRequestModel requestModel = new NetRequestModel();
                                        requestModel.setRequestContent(param);
                                        requestModel.setRequestModel("post");
                                        requestModel.setRequestKey(recordId);
                                        requestModel.setUrl("/api-app/physiatrics/record");
                                        requestModel.setUserId(MyApplication.getInstance().getUserModel().getId());
                                        requestModelDao.insert(requestModel);
                                    }
                                    // After queueing, the screen completes as if the update had
                                    // succeeded.
                                    contactView.updateSuccess();
                                }, () -> updateRecord(param, recordId));

                    }
                });
    }

    @Override
    public void record(DeviceOperateParamModel model) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class).record(model)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            // The response data is the new record id, which setRecord stores
                            // before it starts the timer.
                            contactView.setRecord(true, result.getData());
                        } else {
                            // Failure is reported with an empty id, which setRecord ignores when
                            // the flag is false.
                            contactView.setRecord(false, "");
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        contactView.setRecord(false, "");
                        ToastUtil.show(contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });

    }
}
