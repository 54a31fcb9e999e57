/*
 * Shows the locally stored "before" image from the application's shared page-jump model, and on
 * confirmation asks the presenter to compress and upload it. When the upload succeeds, the typed
 * text and the returned image URL are written back into that model and the model's skip() is
 * called. Back navigation calls the model's backPage() before finishing. Two guards limit repeated
 * uploads: the isReturn flag, cleared on success and set again 5000 ms after the progress
 * indicator closes, and a static 5500 ms click window.
 */
package com.dalnetor.sogiot.activity.Physiatrics.showphoto;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.LinedEditText;

public class ShowPhotoActivity extends CommonActivity implements ShowPhotoContract.View {

	@BindView(R.id.iv_photo)
	ImageView ivPhoto;
	@BindView(R.id.edit_content)
	LinedEditText editContent;
	private ShowPhotoPresenter mShowPhotoPresenter;

	/**
	 * Gates both uploads and the skip() call; it is false from a successful upload until 5000 ms
	 * after closeProgress runs.
	 */
	private boolean isReturn = true;
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public BasicsPresenter getPresenter() {
		if (mShowPhotoPresenter == null) {
			mShowPhotoPresenter = new ShowPhotoPresenter(this);
		}
		return mShowPhotoPresenter;
	}

	private void initView() {
		String beforeImg = MyApplication.getInstance().getmDevicePageJumpModel().getLocalBeforeImg();
		Glide.with(this).load(beforeImg).into(ivPhoto);
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_show;
	}

	@OnClick({R.id.iv_back, R.id.btn_definite})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				MyApplication.getInstance().getmDevicePageJumpModel().backPage();
				finish();
				break;
			case R.id.btn_definite:
				// Both checks must pass, and isFastDoubleClick is evaluated only when isReturn is
				// true, so a click made while blocked does not move the click window.
				if (isReturn && !isFastDoubleClick()) {
					mShowPhotoPresenter.uploadImage(MyApplication.getInstance().getmDevicePageJumpModel().getLocalBeforeImg());
				}
				break;
		}
	}


	@Override
	public void uploadImageSuccess(String imageUrl) {
		Logger.e("ShowPhotoActivity", "ShowPhotoActivity:uploadImageSuccess:---isReturn:" + isReturn+"---count:" + count);
		MyApplication.getInstance().getmDevicePageJumpModel().setCustomerQuestion(editContent.getText().toString(),imageUrl);
		// The question is stored on every success, but skip() runs only while isReturn is true, so
		// a second success before the delayed reset does not skip again.
		if (isReturn) {
			isReturn = false;
			MyApplication.getInstance().getmDevicePageJumpModel().skip();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through backPage so the model is told before the
		// screen finishes; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
			return true;
		}
		return false;
	}

	private void backPage() {
		MyApplication.getInstance().getmDevicePageJumpModel().backPage();
		super.finish();
	}

	@Override
	public void showProgress() {
		showProgress(this);
	}

	@Override
	public void closeProgress() {
		hideProgress();
		// Re-enables uploads 5000 ms after any closeProgress, on success or failure; the presenter
		// calls this on the main thread, so the Handler uses the main looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isReturn = true;
			}
		}, 5000);
	}


	private static long lastClickTime;

	/**
	 * Static, so the window is shared by every instance. It returns true when the last accepted
	 * click was under 5500 ms ago: clicks at 0 and 3000 give timeD 3000 and true, and
	 * lastClickTime stays 0, so a click at 6000 is accepted. A zero or negative difference counts
	 * as a fresh click.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 5500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public Context getContext() {
		return this;
	}
}
