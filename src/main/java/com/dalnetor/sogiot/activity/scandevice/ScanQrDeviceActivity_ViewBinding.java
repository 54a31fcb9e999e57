/*
 * Attaches the activity's layout views to its fields and routes clicks on the flash, back and
 * photo views to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and the listeners, and it may run only once.
 */
package com.dalnetor.sogiot.activity.scandevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ScanQrDeviceActivity_ViewBinding implements Unbinder {
  private ScanQrDeviceActivity target;

  private View viewIvFlash;

  private View viewIvBack;

  private View viewIvSelPhoto;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public ScanQrDeviceActivity_ViewBinding(ScanQrDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrDeviceActivity_ViewBinding(final ScanQrDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception that names the field when the id is missing or has
    // the wrong type.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    viewIvFlash = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // This view has no field on the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_sel_photo, "method 'onViewClicked'");
    viewIvSelPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrDeviceActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.ivFlash = null;
    target.ivBack = null;
    target.tvRemind = null;

    // Removing the listeners stops the views from holding on to the activity through the click
    // callbacks.
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSelPhoto.setOnClickListener(null);
    viewIvSelPhoto = null;
  }
}
