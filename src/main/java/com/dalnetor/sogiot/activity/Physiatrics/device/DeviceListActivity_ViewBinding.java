/*
 * Wires DeviceListActivity's view fields to the views in its layout and attaches the back icon's
 * click handler, then undoes all of it in unbind. The one-argument constructor searches the
 * activity's decor view, and a required view that is missing or of the wrong class makes the
 * lookup throw.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View ivBackView;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept separately so unbind can still clear its listener after the target's ivBack field has
    // been set to null.
    ivBackView = view;
    // The debouncing listener drops further taps until a re-enable posted to the main thread has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fragmentCustomer = Utils.findRequiredViewAsType(source, R.id.fragment_customer, "field 'fragmentCustomer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.fragmentCustomer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
