/*
 * Keeps a local draft of an operation record and syncs it with the server. interval polls the view
 * every two seconds and upserts the draft into the local database. record asks the server to
 * create the record. updateRecord first deletes the local draft and stops polling, then sends the
 * final content. If that upload fails on the network, the user can either store the request in a
 * local table or retry. The timer and delTempRecord share the polling subscription, and the
 * presenter's lock keeps a tick from writing after the draft was deleted.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.base;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.Logger;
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

/**
 * @Title: BaseOperatePresenter
 * @Package com.dalnetor.sogiot.activity.Physiatrics.operate.base
 * @Description: 基础操作界面
 */
public class BaseOperatePresenter extends BasicsPresenter implements BaseOperateContract.Presenter {

    private final BaseOperateContract.View contactView;
    /**
     * Handle of the current polling subscription; each interval call replaces it, and it is
     * checked under the presenter's lock before every write.
     */
    private Disposable disposable;

    BaseOperatePresenter(BaseOperateContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void interval() {
        // Ticks run on the io scheduler, so getTempRecord and the database write happen off the
        // main thread; the first tick comes two seconds after the call.
        disposable = Observable.interval(2, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())//执行任务的线程
                .subscribe(x -> {
                    //每两秒循环一次添加数据   需要另起线程去添加
                    OperateRecordTempModel operateRecordTempModel = contactView.getTempRecord();
                    // Inside the lambda, this is the presenter, the same monitor that
                    // delTempRecord holds. A tick that wakes after delTempRecord has disposed the
                    // subscription sees isDisposed and skips the write, so a deleted draft is not
                    // written back.
                    synchronized (this) {
                        if (!disposable.isDisposed()) {
                            insertUser(operateRecordTempModel);
                        }
                    }
                });
        // Also registered with the base presenter's composite alongside its other subscriptions.
        addCompositeDisposable(disposable);
    }

    /**
     * Upserts the draft by device, operation and store id. If rows match, the newest by Id_ gives
     * its id to the model, which then overwrites that row; otherwise a new row is inserted. For
     * example, matching rows with ids 5 and 7 lead to row 7 being updated and row 5 left as is.
     */
    public void insertUser(OperateRecordTempModel model) {
        OperateRecordTempModelDao operateRecordTempModelDao = MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao();
        List<OperateRecordTempModel> list = operateRecordTempModelDao.queryBuilder().where(OperateRecordTempModelDao.Properties.DeviceId.eq(model.getDeviceId()),
                OperateRecordTempModelDao.Properties.OperateId.eq(model.getOperateId()),
                OperateRecordTempModelDao.Properties.StoreId.eq(model.getStoreId())).orderDesc(OperateRecordTempModelDao.Properties.Id_).list();
        if (list != null && list.size() > 0) {
            OperateRecordTempModel operateRecordTempModel = list.get(0);
            model.setId_(operateRecordTempModel.getId_());
            operateRecordTempModelDao.update(model);
        } else {
            operateRecordTempModelDao.insert(model);
        }
    }

    /**
     * Stops polling without taking the lock, so a tick already inside the lock may still finish
     * its write.
     */
    public void removeInterval() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Shares the tick's lock, so the delete cannot interleave with a write in progress; disposing
     * first keeps later ticks from inserting the row again.
     */
    public synchronized void delTempRecord(String recordId) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        //上传成功 删除本地的数据
        MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao().queryBuilder().where(OperateRecordTempModelDao.Properties.RecordId.eq(recordId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * Shows progress, then posts the parameters. Both paths close progress and report to
     * setRecord: the returned data on success, or an empty string plus the server message or a
     * network-failure text otherwise.
     */
    @Override
    public void record(DeviceOperateParamModel operateParamModel) {
        Logger.d("http_record", "operateParamModel:" + operateParamModel);
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .record(operateParamModel)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        // The server's success flag decides the outcome, not just the arrival of a
                        // response.
                        if (result != null && result.isSuccess()) {
                            //更新成功修改显示
                            contactView.setRecord(true, result.getData());
                        } else {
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
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void updateRecord(String mapStr, String newFileId) {
        // Temp rows for this id are removed and polling stops before the request is sent. If the
        // server rejects it, polling restarts and writes the row again; a network error does not.
        delTempRecord(newFileId);
        // The caller's string is sent unchanged as the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapStr);
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .updateRecord(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // Only a successful answer lets the view proceed; otherwise the temp
                        // record is kept by restarting polling.
                        if (result != null && result.isSuccess()) {
                            contactView.updateSuccess();
                        } else {
                            interval();
                            ToastUtil.show(contactView.getContext(), result != null ? result.getMsg()
                                    : contactView.getContext().getResources().getString(R.string.netfail));
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // The dialog gets two callbacks. The first stores the request locally and
                        // lets the view go on as if updated. The second calls updateRecord again,
                        // which deletes the draft again and resends.
                        DialogUtil.getDialog(contactView.getContext(),
                                contactView.getContext().getString(R.string.try_again),
                                contactView.getContext().getString(R.string.netfail_try_again), () -> {
                                    // Looks for a stored request to the same endpoint keyed by
                                    // this file id, so repeated failures overwrite one row instead
                                    // of adding more.
                                    List<NetRequestModel> netRequestModels = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class,
                                            " where url = ? and request_key = ?", "/api-app/physiatrics/record", newFileId);
                                    NetRequestModelDao netRequestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
                                    if (netRequestModels != null && netRequestModels.size() > 0) {
                                        NetRequestModel netRequestModel = netRequestModels.get(0);
                                        netRequestModel.setRequestContent(mapStr);
                                        netRequestModelDao.update(netRequestModel);
                                    } else {
                                        // A new stored request records the method, endpoint,
                                        // file-id key and current user's id along with the JSON
                                        // body.
                                        NetRequestModel netRequestModel = new NetRequestModel();
                                        netRequestModel.setRequestContent(mapStr);
                                        netRequestModel.setRequestModel("post");
                                        netRequestModel.setRequestKey(newFileId);
                                        netRequestModel.setUrl("/api-app/physiatrics/record");
                                        netRequestModel.setUserId(MyApplication.getInstance().getUserModel().getId());
                                        netRequestModelDao.insert(netRequestModel);
                                    }
                                    // The view proceeds even though the server has not yet
                                    // accepted the update.
                                    contactView.updateSuccess();
                                }, () -> {
                                    updateRecord(mapStr, newFileId);
                                });
                    }
                });
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
