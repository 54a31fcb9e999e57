/*
 * Pairs the after-photo view, which shows progress and a success state, with a presenter that
 * uploads an image path for a record id.
 */
package com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface UploadPhotoContract extends BasicsView {
	interface View extends BasicsView {

		/**
		 * 显示进度条
		 */
		void showProgress();

		/**
		 * 关闭进度条
		 */
		void closeProgress();

		void updateSuccess();
	}

	interface Presenter extends BasePresenter {

		void updatePic(String path, String recordId);
	}
}
