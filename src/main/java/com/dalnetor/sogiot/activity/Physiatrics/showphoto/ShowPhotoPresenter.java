/*
 * Uploads a local image for the confirmation screen. A non-empty path is compressed, the
 * compressed file is uploaded on an I/O thread, and the resulting URL reaches the view on the main
 * thread. Progress is shown before compressing and closed on both success and failure. Failure
 * shows a toast instead of calling uploadImageSuccess.
 */
package com.dalnetor.sogiot.activity.Physiatrics.showphoto;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.ComPressImageUtils;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShowPhotoPresenter extends BasicsPresenter implements ShowPhotoContract.Presenter {
	private final ShowPhotoContract.View contactView;

	ShowPhotoPresenter(ShowPhotoContract.View contactView) {
		super(contactView);
		this.contactView = contactView;
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void uploadImage(String beforeImg) {
		// An empty or null path skips the upload and passes that same value straight to
		// uploadImageSuccess, without showing progress.
		if (!TextUtils.isEmpty(beforeImg)) {
			contactView.showProgress();
			ComPressImageUtils.compressImage(contactView.getContext(), beforeImg, file -> {
				//压缩图片之后的路径
				uploadImageAli(file);
			});
		}else {
			contactView.uploadImageSuccess(beforeImg);
		}
	}

	private void uploadImageAli(String file) {
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				String url = UploadHelperUtil.uploadImage(file);
				// An empty or null URL from the helper counts as failure, so onError receives a
				// bare Exception.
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
						// Keeps the subscription in the base presenter's disposable collection.
						addCompositeDisposable(d);
					}

					@Override
					public void onNext(String s) {
						// closeProgress runs before uploadImageSuccess, so the activity's
						// five-second isReturn reset is already scheduled when it handles the
						// success.
						contactView.closeProgress();
						contactView.uploadImageSuccess(s);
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
	}


	@Override
	public void unSubscribe() {

	}


}
