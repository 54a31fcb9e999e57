/*
 * Uploads the "after" image named in the shared page-jump model against the model's record id.
 * With a path, it starts a 30-second countdown shown in tvTime and asks the presenter to upload;
 * with no path, it shows the success state at once. updateSuccess switches the screen to its
 * success layout and starts a 3-second countdown. The end of that countdown and the OK button both
 * call jump(), which sets the model's return flag, calls skip(), and finishes OldCameraActivity
 * and this screen. The back key cannot leave this screen.
 */
package com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.AppManager;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.utils.CountDown;

public class UploadPhotoActivity extends CommonActivity implements UploadPhotoContract.View {

	@BindView(R.id.tv_count_down)
	TextView tvCountDown;
	@BindView(R.id.iv_remind)
	ImageView ivRemind;
	@BindView(R.id.tv_remind)
	TextView tvRemind;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_look_record)
	TextView tvLookRecord;
	@BindView(R.id.btn_ok)
	Button btnOk;
	private UploadPhotoPresenter mUploadPhotoPresenter;
	private String deviceType;
	private String mImagePath;
	/**
	 * Holds only the latest countdown; countDown replaces it without cancelling the old one, which
	 * is why updateSuccess pauses the upload countdown first.
	 */
	private CountDown mCountDown;
	private String mRecordId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public BasicsPresenter getPresenter() {
		if (mUploadPhotoPresenter == null) {
			mUploadPhotoPresenter = new UploadPhotoPresenter(this);
		}
		return mUploadPhotoPresenter;
	}

	@Override
	protected void onDestroy() {
		// Cancels any running countdown and drops the reference before the activity is torn down.
		hideProgress();
		if (mCountDown != null) {
			mCountDown.cancel();
			mCountDown = null;
		}
		super.onDestroy();
	}

	private void initView() {
		mImagePath = MyApplication.getInstance().getmDevicePageJumpModel().getAfterImage();
		mRecordId = MyApplication.getInstance().getmDevicePageJumpModel().getRecordId();
		if (!TextUtils.isEmpty(mImagePath)) {
			updatePic();
		} else {
			updateSuccess();
		}
	}

	private void updatePic() {
		countDown(false, 30);
		// mUploadPhotoPresenter is created in getPresenter, which must have run before onCreate
		// reaches initView.
		mUploadPhotoPresenter.updatePic(mImagePath, mRecordId);
	}

	@Override
	public void updateSuccess() {
		ivRemind.setImageResource(R.mipmap.icon_phy_upload_success);
		tvTime.setVisibility(View.GONE);
		tvRemind.setText(getString(R.string.data_upload_success));
		tvLookRecord.setText(getString(R.string.look_record_data));
		tvLookRecord.setVisibility(View.VISIBLE);
		tvCountDown.setVisibility(View.VISIBLE);
		btnOk.setVisibility(View.VISIBLE);
		// Pauses the 30-second upload countdown so that only the 3-second success countdown keeps
		// running.
		if (mCountDown != null) {
			mCountDown.toPause();
		}
		countDown(true, 3);
	}

	private void countDown(boolean isTop, int i) {
		// Converts i seconds to milliseconds with 1-second ticks, so i = 30 gives 30000 ms. With
		// isTop true, 2950 ms remaining prints "2s" in tvCountDown and the finish calls jump().
		// With isTop false, the seconds are formatted into tvTime and nothing happens at the
		// finish.
		mCountDown = new CountDown(i * 1000, 1000, this, new CountDown.CountDownFinishListener() {
			@Override
			public void countDownTick(long millisUntilFinished) {
				if (isTop) {
					// 总计
					tvCountDown.setText((int) millisUntilFinished / 1000 + "s");
				} else {
					// tvTime becomes null once the binding is unbound, and ticks may still arrive
					// afterwards.
					if (tvTime != null) {
						tvTime.setText(String.format(getString(R.string.countdown_code), millisUntilFinished / 1000));
					}
				}
			}

			@Override
			public void countDownFinish() {
				if (isTop) {
					jump();
				}
			}
		});
		mCountDown.start();
	}

	@Override
	public void closeProgress() {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_phy_upload_photo;
	}

	@Override
	public void showProgress() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and ignored, so the countdown or the OK button decides when the
			// screen leaves.
			return true;
		}
		return false;
	}

	@OnClick(R.id.btn_ok)
	public void onViewClicked() {
		jump();
	}

	private void jump() {
		MyApplication.getInstance().getmDevicePageJumpModel().setReturn(true);
		MyApplication.getInstance().getmDevicePageJumpModel().skip();
		// Finishes any OldCameraActivity tracked by AppManager as well as this screen.
		AppManager.getInstance().finishActivity(OldCameraActivity.class);
		finish();
	}
}
