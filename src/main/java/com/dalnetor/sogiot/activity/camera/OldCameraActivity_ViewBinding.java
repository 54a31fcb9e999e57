/*
 * Butter Knife binding for OldCameraActivity. The constructor looks up each required view in the
 * given root and assigns it to the activity's field. On the five clickable views it also installs
 * a debouncing listener that calls onViewClicked. Those views are kept in fields here so unbind
 * can detach their listeners; unbind clears both sets of references and can run only once.
 */
package com.dalnetor.sogiot.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class OldCameraActivity_ViewBinding implements Unbinder {
  private OldCameraActivity target;

  private View view7f0801e7;

  private View view7f0801ae;

  private View view7f08042b;

  private View view7f0801bf;

  private View view7f0801db;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window.
   */
  public OldCameraActivity_ViewBinding(OldCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldCameraActivity_ViewBinding(final OldCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout; the string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.iv_take_phone, "field 'ivTakePhone' and method 'onViewClicked'");
    target.ivTakePhone = Utils.castView(view, R.id.iv_take_phone, "field 'ivTakePhone'", ImageView.class);
    view7f0801e7 = view;
    // The debouncing listener ignores a click made while an earlier click's re-enable is still
    // pending on the main thread; this comes on top of the activity's own 3500 ms skip check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivTopBg is only assigned to its field and gets no click handling.
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f08042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exchange, "field 'ivExchange' and method 'onViewClicked'");
    target.ivExchange = Utils.castView(view, R.id.iv_exchange, "field 'ivExchange'", ImageView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel_photo, "field 'ivSelPhoto' and method 'onViewClicked'");
    target.ivSelPhoto = Utils.castView(view, R.id.iv_sel_photo, "field 'ivSelPhoto'", ImageView.class);
    view7f0801db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OldCameraActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTakePhone = null;
    target.ivTopBg = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivExchange = null;
    target.ivSelPhoto = null;

    // Removing the listeners stops these views from holding the activity after unbinding.
    view7f0801e7.setOnClickListener(null);
    view7f0801e7 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f08042b.setOnClickListener(null);
    view7f08042b = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801db.setOnClickListener(null);
    view7f0801db = null;
  }
}
