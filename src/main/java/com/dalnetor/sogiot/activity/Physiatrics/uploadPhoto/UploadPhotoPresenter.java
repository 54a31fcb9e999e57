/*
 * Saves the "after" picture for a record in two steps. A non-empty path is compressed and uploaded
 * on an I/O thread, and the returned URL is sent with the record id as a JSON body to the
 * updatePic API. An empty path skips straight to the API call with that empty value. If either
 * step fails, a dialog offers to retry that step or to store the pending request in the local
 * NetRequestModel table, keyed by record id and a url tag, and then report success to the view
 * anyway. The view's updateSuccess is the only success signal across these paths.
 */
package com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.NetRequestModel;
import com.dalnetor.sogiot.entity.NetRequestModelDao;
import com.dalnetor.sogiot.utils.ComPressImageUtils;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadPhotoPresenter extends BasicsPresenter implements UploadPhotoContract.Presenter {
	private final UploadPhotoContract.View contactView;

	UploadPhotoPresenter(UploadPhotoContract.View contactView) {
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
	public void updatePic(String path, String recordId) {
		// Progress is shown only on the compress path; the empty-path branch calls the API without
		// showing it.
		if (!TextUtils.isEmpty(path)) {
			contactView.showProgress();
			ComPressImageUtils.compressImage(contactView.getContext(), path, file -> {
				//压缩图片之后的路径
				uploadImage(file, recordId);
			});
		} else {
			// For an empty path and record id "42", this builds a JSON object holding picAfter ""
			// and id "42".
			Map<String, String> map = new HashMap<>();
			map.put("picAfter", path);
			map.put("id", recordId);
			Gson gson = new Gson();
			String reqBody = gson.toJson(map);
			updatePicService(reqBody, recordId);
		}
	}

	private void uploadImage(String path, String recordId) {
		Observable.create((ObservableOnSubscribe<String>) emitter -> {
			String url = UploadHelperUtil.uploadImage(path);
			// An empty or null URL becomes an error, so the store-or-retry dialog appears.
			if (!TextUtils.isEmpty(url)) {
				emitter.onNext(url);
			} else {
				emitter.onError(new Exception());
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
						addCompositeDisposable(d);
					}

					@Override
					public void onNext(String s) {
						// Same body shape as the empty-path branch but with the uploaded URL;
						// progress stays open until the API call finishes.
						Map<String, String> map = new HashMap<>();
						map.put("picAfter", s);
						map.put("id", recordId);
						Gson gson = new Gson();
						String reqBody = gson.toJson(map);
						updatePicService(reqBody, recordId);
					}

					@Override
					public void onError(Throwable e) {
						contactView.closeProgress();
						// The first callback stores the compressed file path for later and reports
						// success; the second repeats the upload with the same path and record id.
						DialogUtil.getDialog(contactView.getContext()
								, contactView.getContext().getString(R.string.try_again)
								, contactView.getContext().getString(R.string.netfail_try_again)
								, () -> {
									// Looks up an existing row by the upload tag and record id, so
									// repeated failures update the first matching row instead of
									// inserting another.
									List<NetRequestModel> objects = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class, " where url = ? and request_key = ?", "upload_aliyun", recordId);
									NetRequestModelDao netRequestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
									if (objects != null && objects.size() > 0) {
										NetRequestModel model = objects.get(0);
										model.setRequestContent(path);
										netRequestModelDao.update(model);
									} else {
										NetRequestModel model = new NetRequestModel();
										//插入到数据库中
										model.setRequestContent(path);
										model.setRequestModel("post");
										model.setRequestKey(recordId);
										model.setUrl("upload_aliyun");
										// The row carries the current user's id, so getUserModel()
										// must return a user at this point.
										model.setUserId(MyApplication.getInstance().getUserModel().getId());
										netRequestModelDao.insert(model);
									}
									// The view moves to its success state even though the image
									// has not been uploaded; only the stored row remains.
									contactView.updateSuccess();
								}
								, () -> uploadImage(path, recordId));
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void updatePicService(String reqBody, String recordId) {
		//	创建一个请求实体对象 RequestBody
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqBody);
		DefaultRetrofit
				.createHttpRequest(ApiService.class)
				.updatePic(body)
				.compose(RxSchedulerUtils.normalSchedulersTransformer())
				.subscribe(
						new AbstractObserver<BaseResult>(contactView.getContext(), this) {
							@Override
							public void onNext(BaseResult result) {
								super.onNext(result);
								// Only a non-null successful result switches the view; progress is
								// closed and the server message is toasted whether or not it
								// succeeded.
								if (result!=null && result.isSuccess()){
									contactView.updateSuccess();
								}
								contactView.closeProgress();
								ToastUtil.show(contactView.getContext(),result.getMsg());
							}

							@Override
							public void onError(Throwable e) {
								// The base handler runs first; progress then closes and the same
								// store-or-retry dialog is offered, this time saving the JSON body
								// rather than the image path.
								super.onError(e);
								contactView.closeProgress();
								DialogUtil.getDialog(contactView.getContext()
										, contactView.getContext().getString(R.string.try_again)
										, contactView.getContext().getString(R.string.netfail_try_again)
										, () -> {
											// A row found for this record is updated with the
											// latest body; otherwise a new post row with the
											// user's id is inserted.
											List<NetRequestModel> objects = MyApplication.getInstance().getDaoSession().queryRaw(NetRequestModel.class, " where url = ? and request_key = ?", "/api-app/physiatrics/record/pic", recordId);
											NetRequestModelDao netRequestModelDao = MyApplication.getInstance().getDaoSession().getNetRequestModelDao();
											if (objects != null && objects.size() > 0) {
												NetRequestModel model = objects.get(0);
												model.setRequestContent(reqBody);
												netRequestModelDao.update(model);
											} else {
												NetRequestModel model = new NetRequestModel();
												//插入到数据库中
												model.setRequestContent(reqBody);
												model.setRequestModel("post");
												model.setRequestKey(recordId);
												model.setUrl("/api-app/physiatrics/record");
												model.setUserId(MyApplication.getInstance().getUserModel().getId());
												netRequestModelDao.insert(model);
											}
											contactView.updateSuccess();
										}
										, () -> updatePicService(reqBody, recordId));
							}
						});
	}

}
