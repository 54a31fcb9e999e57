/*
 * Connects a ShowPhotoActivity to its layout by looking up the image view and lined edit text into
 * the activity's fields. It also attaches click listeners to the back icon and the confirm button,
 * and both forward to onViewClicked. unbind reverses this once, clearing fields and listeners; a
 * second call throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.Physiatrics.showphoto;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.LinedEditText;

public class ShowPhotoActivity_ViewBinding implements Unbinder {
	private ShowPhotoActivity target;

	public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target) {
		// Searches from the window's decor view, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public ShowPhotoActivity_ViewBinding(final ShowPhotoActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view has another type; the
		// quoted text names the field in that error.
		target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
		target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", LinedEditText.class);
		View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		this.ivBackView = iv_back;
		// The debouncing listener ignores clicks arriving in quick succession, independently of
		// the activity's own 5500 ms window.
		iv_back.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		View btn_definite = Utils.findRequiredView(source, R.id.btn_definite, "method 'onViewClicked'");
		this.btnDefiniteView = btn_definite;
		btn_definite.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ShowPhotoActivity target = this.target;
		// target doubles as the "still bound" marker, which makes a repeated unbind fail loudly.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivPhoto = null;
		target.editContent = null;

		this.ivBackView.setOnClickListener(null);
		this.ivBackView = null;
		this.btnDefiniteView.setOnClickListener(null);
		this.btnDefiniteView = null;
	}

	private View ivBackView;
	private View btnDefiniteView;
}
