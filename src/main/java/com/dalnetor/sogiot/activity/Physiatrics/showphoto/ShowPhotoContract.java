/*
 * Pairs the photo-confirmation view, which shows and hides progress and receives the uploaded
 * image URL, with a presenter that uploads a local image path.
 */
package com.dalnetor.sogiot.activity.Physiatrics.showphoto;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ShowPhotoContract extends BasicsView {
	interface View extends BasicsView {

		/**
		 * 显示进度条
		 */
		void showProgress();

		/**
		 * 关闭进度条
		 */
		void closeProgress();

		void uploadImageSuccess(String imageUrl);
	}

	interface Presenter extends BasePresenter {

		void uploadImage(String beforeImg);
	}
}
