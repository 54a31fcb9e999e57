/*
 * Connects an UploadPhotoActivity to its layout by looking up five text and image views into the
 * activity's fields. The OK button is stored in btnOk and given a debouncing listener that calls
 * onViewClicked. unbind may run only once: it nulls all six fields and removes the button
 * listener, and a second call throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
	private UploadPhotoActivity target;

	public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
		// Searches from the window's decor view, so the layout must be set before this constructor
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target, View source) {
		this.target = target;

		target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
		target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
		target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvLookRecord = Utils.findRequiredViewAsType(source, R.id.tv_look_record, "field 'tvLookRecord'", TextView.class);
		View view;
		// The button is found once as a plain View and cast afterwards, so one lookup fills btnOk
		// and keeps the reference needed to remove the listener later; castView fails if the view
		// is not a Button.
		view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
		target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
		this.btnOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		UploadPhotoActivity target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCountDown = null;
		target.ivRemind = null;
		target.tvRemind = null;
		target.tvTime = null;
		target.tvLookRecord = null;
		target.btnOk = null;

		this.btnOkView.setOnClickListener(null);
		this.btnOkView = null;
	}

	private View btnOkView;
}
