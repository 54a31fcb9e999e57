/*
 * Runs the device-screen network calls and reports each outcome back to the contract view. Most
 * methods build a Retrofit request, apply the shared scheduler transformer and handle the result
 * in an AbstractObserver: success data goes to a view setter, a failed result shows its message as
 * a toast, and a transport error shows the netfail string. The three hardware-version lookups
 * always end in either showLastVersionResponse or cancelUpdate, so the view can rely on one of
 * them arriving. findRecentRecord checks the server first and, only for an unfinished record, goes
 * on to the local greenDAO table through getTempRecord. update downloads a firmware file and
 * writes it to storage.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.function.download.DownloadModel;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.DateUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.OperateLogModel;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModelDao;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.BlueOperateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PhysiatricsPresenter extends BasicsPresenter implements PhysiatricsContract.Presenter {

    /**
     * Same object as the view handed to the superclass, kept here with the contract type so its
     * screen-specific callbacks can be called.
     */
    private final PhysiatricsContract.View contactView;

    /**
     * Package-private, so only code in this package can create the presenter; the view is stored
     * before any request can be made.
     */
    PhysiatricsPresenter(PhysiatricsContract.View view) {
        super(view);
        contactView = view;
    }

    /**
     * 获取设备
     *
     * @param searchKey
     * @param orgId
     * @param pageNum
     * @param pageSize
     * @param devTypeId
     */
    @Override
    public void getDevices(String searchKey, String orgId, String pageNum, String pageSize, String devTypeId) {
        // Lists devices for an organisation. Paging and filter values go to the server as strings,
        // unchanged and unchecked.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .typeDevices(searchKey, orgId, pageNum, pageSize, devTypeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceModel>> result) {
                        // The base observer runs first in every handler, then the progress
                        // indicator is closed whatever the result.
                        super.onNext(result);
                        // Closing before branching means neither the success nor the failure path
                        // leaves the spinner showing.
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setDeviceList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    // Transport or parse failures end here, never in onNext, so the toast shows
                    // the fixed netfail string, not a server message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 获取设备 主页
     *
     * @param searchKey
     * @param storeId
     * @param pageNum
     * @param pageSize
     * @param devTypeId
     */
    @Override
    public void getDevices2(String searchKey, String storeId, String pageNum, String pageSize, String devTypeId) {
        // Same flow as getDevices but keyed by store id through typeDevices2; both send results to
        // the same setDeviceList callback.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .typeDevices2(searchKey, storeId, pageNum, pageSize, devTypeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setDeviceList(result.getData());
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
     * 获取店铺列表
     */
    @Override
    public void getStoreList2() {
        // Fetches all stores for the picker: two empty strings and the literal "params" are passed
        // as the first three arguments, so no search term narrows the list.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList("", "", "params")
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
     * 查询设备是否可连接
     *
     * @param seqDevice
     * @param seqStore
     * @param seqOrg
     * @param city
     * @param counties
     * @param country
     * @param province
     * @param latitude
     * @param longitude
     */
    @Override

    public void availability(String seqDevice, String seqStore, String seqOrg, String city, String counties, String country, String province, String latitude, String longitude) {
        // Asks the server whether the device may be connected from the given place. Location
        // values are passed through as strings, with the literal "params" between seqOrg and city.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .availability(seqDevice, seqStore, seqOrg, "params", city, counties, country, province, latitude, longitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<DeviceModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<DeviceModel> baseResult) {
                        super.onNext(baseResult);
                        // On success the progress indicator is left showing; only the failure
                        // paths close it, so the view must close it after handling available(true,
                        // device).
                        if (baseResult.isSuccess()) {
                            contactView.available(true, baseResult.getData());
                        } else {
                            // The toast comes before available(false, null) here; the view still
                            // gets a null device whenever the check fails.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                            contactView.available(false, null);
                        }
                    }

                    // A network error is reported the same way as a refused check:
                    // available(false, null) plus the netfail toast.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        contactView.available(false, null);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 查询设备是否可连接
     *
     * @param seqDevice
     * @param seqStore
     * @param seqOrg
     * @param city
     * @param counties
     * @param country
     * @param province
     * @param latitude
     * @param longitude
     */
    @Override
    public void devAvailability(String seqDevice, String seqStore, String seqOrg, String city, String counties, String country, String province, String latitude, String longitude) {
        // Same contract as availability but through the devAvailability endpoint; the view cannot
        // tell which of the two answered.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .devAvailability(seqDevice, seqStore, seqOrg, "params", city, counties, country, province, latitude, longitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<DeviceModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<DeviceModel> baseResult) {
                        super.onNext(baseResult);
                        // Success again leaves the progress indicator open for the view to close.
                        if (baseResult.isSuccess()) {
                            contactView.available(true, baseResult.getData());
                        } else {
                            contactView.closeProgress();
                            contactView.available(false, null);
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        contactView.available(false, null);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(
                                R.string.netfail));
                    }
                });
    }

    /**
     * 修改设备名称
     *
     * @param deviceId
     * @param deviceName
     * @param storePosition
     */
    @Override
    public void modifyDeviceName(final int storePosition, String deviceId, final String deviceName, final int res) {
        // Builds a two-field JSON body by hand: {"id": deviceId, "name": deviceName}.
        Map<String, String> param = new HashMap<>();
        param.put("id", deviceId);
        param.put("name", deviceName);

        // The body is sent as UTF-8 JSON, so names with non-ASCII characters go through intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(param).toString());

        DefaultRetrofit.createHttpRequest(ApiService.class)
                .modifyDeviceName(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            // storePosition and res are never sent to the server; they only come
                            // back to the view so it can update the right row with the new name.
                            contactView.modifyNameSuccess(deviceName, storePosition, res);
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

    /**
     * 获取最高硬件版本
     *
     * @param hwVersion
     * @param country
     * @param deviceNum
     */
    @Override
    public void findHardVersion(final String hwVersion, String country, String deviceNum) {
        // Stays empty if the version string has fewer than two underscores, and the lookup is
        // still sent with the empty type.
        String hwType = "";
        try {
            // Drops the last two underscore-separated parts. Example: "AB_CD_12_34" first becomes
            // "AB_CD_12", whose last underscore is at index 5, giving "AB_CD". With "AB_12" the
            // inner string "AB" has no underscore, lastIndexOf returns -1 and substring(0, -1)
            // throws, which is caught below.
            hwType = hwVersion.substring(0, hwVersion.substring(0, hwVersion.lastIndexOf("_")).lastIndexOf("_"));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Unlike the list and edit calls, the version lookups build the observer with the context
        // alone, not with this presenter.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .showLastVersion_v2(hwType, country, deviceNum)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<HwVersionModel>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<HwVersionModel> baseResult) {
                        super.onNext(baseResult);
                        // A null or unsuccessful result does not show a toast; it quietly turns
                        // into cancelUpdate.
                        if (null != baseResult && baseResult.isSuccess()) {
                            HwVersionModel model = baseResult.getData();

                            contactView.closeProgress();
                            if (BlueOperateUtil.isUpdateHw(model, hwVersion)) {
                                contactView.showLastVersionResponse(model);
                            } else {
                                contactView.cancelUpdate(hwVersion);
                            }
                        } else {
                            // The progress indicator is not closed on this path; the view has to
                            // handle that from cancelUpdate.
                            contactView.cancelUpdate(hwVersion);
                        }
                    }

                    // Every failure path ends with cancelUpdate(hwVersion), so an update flow
                    // waiting on this lookup always gets an answer.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        contactView.cancelUpdate(hwVersion);
                    }
                });
    }

    /**
     * 获取 H 类型最高硬件版本
     *
     * @param hardVersionHead
     * @param hwVersion
     * @param country
     * @param deviceNum
     */
    @Override
    public void findHTypeHardVersion(String hardVersionHead, final String hwVersion, String country, String deviceNum) {
        // For H-type hardware the caller supplies the version head directly, and the server
        // returns a list of candidate versions, not a single one.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .showHTypeHwLastVersion(hardVersionHead, country, deviceNum)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<HwVersionModel>>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<List<HwVersionModel>> baseResult) {
                        super.onNext(baseResult);
                        if (null != baseResult && baseResult.isSuccess()) {
                            // The whole list goes to BlueOperateUtil, which picks the version to
                            // offer or returns null.
                            List<HwVersionModel> list = baseResult.getData();

                            contactView.closeProgress();

                            // Any exception while choosing is swallowed and leaves updateModel
                            // null, which is treated as no update.
                            HwVersionModel updateModel = null;
                            try {
                                updateModel = BlueOperateUtil.isH5TypeUpdateHw(list, hwVersion);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-null model means an update is offered; otherwise the current
                            // version is kept through cancelUpdate.
                            if (null != updateModel) {
                                contactView.showLastVersionResponse(updateModel);
                            } else {
                                contactView.cancelUpdate(hwVersion);
                            }

                        } else {
                            // Server-side failure for the H-type lookup behaves like "no newer
                            // version" and shows no toast.
                            contactView.cancelUpdate(hwVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        contactView.cancelUpdate(hwVersion);
                    }
                });
    }

    /**
     * 获取 H4 类型最高硬件版本
     *
     * @param hardVersionHead
     * @param hwVersion
     * @param country
     * @param deviceNum
     */
    @Override
    public void findH4TypeHardVersion(String hardVersionHead, final String hwVersion, String country, String deviceNum) {
        // Uses the same showLastVersion_v2 endpoint as findHardVersion, but sends the caller's
        // head unchanged with no underscore trimming.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .showLastVersion_v2(hardVersionHead, country, deviceNum)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<HwVersionModel>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<HwVersionModel> baseResult) {
                        super.onNext(baseResult);
                        if (null != baseResult && baseResult.isSuccess()) {
                            HwVersionModel model = baseResult.getData();

                            contactView.closeProgress();
                            // The H4 comparison rule in BlueOperateUtil decides; a false result
                            // cancels the update with the current version.
                            if (BlueOperateUtil.isH4UpdateHw(model, hwVersion)) {
                                contactView.showLastVersionResponse(model);
                            } else {
                                contactView.cancelUpdate(hwVersion);
                            }
                        } else {
                            contactView.cancelUpdate(hwVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        contactView.cancelUpdate(hwVersion);
                    }
                });
    }

    /**
     * 下载 sbin文件
     */
    public void update(String sbinUrl, String sbinName, DownloadProgressListener progressListener) {
        // The target path is the storage root plus the given file name; an existing file of that
        // name is deleted so the new download does not mix with old bytes.
        final File file = new File(FileUtil.getStoragePath() + "/" + sbinName);
        if (file.exists()) {
            file.delete();
        }
        // Progress is reported through the listener given to the download client, not through the
        // view.
        DefaultRetrofit.createHttpDownloadRequest(ApiService.class, progressListener)
                .downloadApk(sbinUrl)
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, DownloadModel>() {
                    // Only wraps the stream and its length; the body is read later in onNext.
                    // contentLength is -1 when the server sends no length.
                    @Override
                    public DownloadModel apply(ResponseBody responseBody) throws Exception {
                        DownloadModel downloadModel = new DownloadModel();
                        downloadModel.setTotalLength(responseBody.contentLength());
                        downloadModel.setInputStream(responseBody.byteStream());
                        return downloadModel;
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribe(new AbstractObserver<DownloadModel>(contactView.getContext()) {
                    @Override
                    public void onNext(DownloadModel downloadModel) {
                        super.onNext(downloadModel);
                        try {
                            // A null model is logged and ignored: the view gets neither complete
                            // nor error in that case.
                            if (downloadModel == null) {
                                Logger.e("DownloadManger", "下载apk文件 DownloadModel=null");
                                return;
                            }
                            // Writes the stream to the file while the subscriber runs; completion
                            // is reported only after writeFile returns without an IOException.
                            FileUtil.writeFile(downloadModel.getInputStream(), file, downloadModel.getTotalLength(), contactView.getContext());
                            Logger.e("DownloadManger", "下载数据完成");
                            Logger.e("sbin2:" + file.getAbsolutePath());
                            contactView.downloadSbinComplete(file.getAbsolutePath());
                        } catch (IOException e) {
                            contactView.downloadSbinError(e);
                            Logger.e("DownloadManger", "下载apk文件 异常 e=>" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors and IOExceptions both go to downloadSbinError, so the
                        // view sees one failure callback for both.
                        contactView.downloadSbinError(t);
                        Logger.e("DownloadManger", "下载apk文件 网络错误");
                    }
                });
    }

    /**
     * 更新硬件版本
     *
     * @param body
     */
    @Override
    public void putVersion(RequestBody body) {
        // Reports the installed hardware version; the caller builds the request body.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .putVersion(body)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext()) {
                    // The result of a successful call is not checked and nothing is sent to the
                    // view.
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                    }

                    // Only an error closes the progress indicator here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                    }
                });
    }

    /**
     * 查询未完成的记录
     *
     * @param seqDevice
     * @param seqOperator
     * @param deviceMac
     */
    @Override
    public void findRecentRecord(final String seqDevice, final String seqOperator, final String deviceMac) {
        // Starts the continue-or-new decision: the server's latest record for this device and
        // operator is checked first.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .findRecentRecord(seqDevice, seqOperator)
                .compose(RxSchedulerUtils.<BaseResult<OperateLogModel>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<OperateLogModel>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<OperateLogModel> operateLogModelBaseResult) {
                        super.onNext(operateLogModelBaseResult);
                        Logger.e("查询网络未完成记录数据");
                        if (operateLogModelBaseResult.isSuccess()) {
                            OperateLogModel operateLogModel = operateLogModelBaseResult.getData();
                            // An empty end time marks the record as unfinished, so the local table
                            // is consulted; a null record or one with an end time means a fresh
                            // operation.
                            if (operateLogModel != null && TextUtils.isEmpty(operateLogModel.getTmeEnd())) { //接口判断为未完成记录
                                getTempRecord(seqDevice, seqOperator, operateLogModel.getSeqStore(), operateLogModel.getTmeStart(), deviceMac); //判断接口是否有本地未完成记录
                            } else {
                                contactView.newOperate();
                            }
                        } else {
                            // A failed result closes progress and shows the message but makes
                            // neither continueOperate nor newOperate calls.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(), operateLogModelBaseResult.getMsg());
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
     * 本地查找为完成的记录
     *
     * @param deviceId
     * @param seqOperator
     * @param seqStore
     * @param tmeStartTime
     * @param deviceNum
     */
    private void getTempRecord(String deviceId, String seqOperator, String seqStore, final String tmeStartTime, final String deviceNum) {
        // Runs the database query on the io scheduler and delivers the result on the main thread,
        // so the view callbacks below are safe to touch widgets.
        Observable.create(new ObservableOnSubscribe<List<OperateRecordTempModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OperateRecordTempModel>> e) throws Exception {
                OperateRecordTempModelDao operateRecordTempModelDao = MyApplication.getInstance().getDaoSession().getOperateRecordTempModelDao();
                Logger.e("查询未完成记录数据");
                // Matches device, operator and the store from the server record, newest first by
                // the Id_ column, so index 0 is the most recent local record.
                List<OperateRecordTempModel> list = operateRecordTempModelDao.queryBuilder().where(
                        OperateRecordTempModelDao.Properties.DeviceId.eq(deviceId),
                        OperateRecordTempModelDao.Properties.OperateId.eq(seqOperator),
                        OperateRecordTempModelDao.Properties.StoreId.eq(seqStore)
                ).orderDesc(OperateRecordTempModelDao.Properties.Id_).list();

                // An empty result is turned into an error on purpose; onError below maps it to
                // newOperate.
                if (list != null && list.size() > 0) {
                    e.onNext(list);
                } else {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<OperateRecordTempModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<OperateRecordTempModel> operateRecordTempModels) {
                // Only the newest record is checked; older matches are ignored.
                OperateRecordTempModel model = operateRecordTempModels.get(0);
                model.getTotalUseTime();
                int totalTime = model.getTotalTime();
                int time = model.getUseTime();
                DateUtils.timeSub(tmeStartTime);
                // Continuing is offered only while time remains. Example: totalTime 30 and useTime
                // 12 give 18, so continueOperate; 30 and 30 give 0, so newOperate.
                if (totalTime - time > 0) { //可继续操作
                    contactView.continueOperate(model);
                } else {
                    contactView.newOperate();
                }
            }

            // Any failure, including a database exception or the empty-result error, falls back to
            // a new operation.
            @Override
            public void onError(Throwable e) {
                contactView.newOperate();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 设备分配
     *
     */
    @Override
    public void storeBanding2(String deviceNum, String oldStoreName, String deviceTypeName, String storeId, String newStoreName) {
        // Assigns the device to a store. Only device number, store id and new store name are sent;
        // the old store name and type name stay local for the message.
        Map<String, String> params = new HashMap<>();
        params.put("deviceNum", deviceNum);
        params.put("storeId", storeId);
        params.put("storeName", newStoreName);
        // Serialised with Gson here, unlike modifyDeviceName, which uses JSONObject; both produce
        // a JSON object of string fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .storeBanding2(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // On success the message depends on whether the device had a store: empty
                        // when oldStoreName is empty, otherwise the store_replace text formatted
                        // with the old and new names.
                        if (null != baseResult && baseResult.isSuccess()) {
                            if (TextUtils.isEmpty(oldStoreName)) {
                                contactView.bandingSuccess("", baseResult.isSuccess(), deviceTypeName);
                            } else {
                                contactView.bandingSuccess(String.format(contactView.getContext().getString(R.string.store_replace), oldStoreName, newStoreName), baseResult.isSuccess(), deviceTypeName);
                            }
                        } else {
                            // The same callback reports failure, carrying the server message and
                            // isSuccess() as false.
                            contactView.bandingSuccess(baseResult.getMsg(), baseResult.isSuccess(), deviceTypeName);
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
     * Lifecycle hook from the contract; nothing is started when the view subscribes.
     */
    @Override
    public void subscribe() {

    }

    /**
     * Nothing is released here, so requests in flight still report to the view after it
     * unsubscribes.
     */
    @Override
    public void unSubscribe() {

    }
}
