/*
 * Connects a ScanQrHwActivity's layout to the activity with ButterKnife: four views are stored in
 * its fields, and clicks on three of them go to its one onViewClicked handler. The constructor
 * looks up every view and fails at once if a required one is missing. It keeps each clickable view
 * so that unbind can later remove its listener, and unbind may run only once.
 */
package com.dalnetor.sogiot.activity.zxing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ScanQrHwActivity_ViewBinding implements Unbinder {
  private ScanQrHwActivity target;

  private View view2131296700;

  private View view2131296687;

  private View view2131296607;

  /**
   * Looks views up from the window's decor view, so the activity's content view must be set before
   * this runs.
   */
  public ScanQrHwActivity_ViewBinding(ScanQrHwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrHwActivity_ViewBinding(final ScanQrHwActivity target, View source) {
    this.target = target;

    View view;
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    view2131296700 = view;
    // DebouncingOnClickListener drops repeated rapid clicks before calling doClick, so
    // onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // No activity field holds this view; only its click listener is bound, so this field is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_sel_photo, "method 'onViewClicked'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrHwActivity target = this.target;
    // target is nulled below, so a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.ivFlash = null;
    target.ivBack = null;
    target.tvRemind = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
