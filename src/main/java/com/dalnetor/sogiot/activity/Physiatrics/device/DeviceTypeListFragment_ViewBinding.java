/*
 * Connects DeviceTypeListFragment's fields to the views in its inflated layout and routes taps on
 * both the scan icon and the back icon to the fragment's one onViewClicked method, which tells
 * them apart by view id. unbind reverses this: it clears target, nulls each field, then removes
 * both click listeners. A required view missing from the layout or of the wrong class makes the
 * constructor throw.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class DeviceTypeListFragment_ViewBinding implements Unbinder {
  private DeviceTypeListFragment target;

  private View ivRightView;

  private View ivBackView;

  /**
   * There is no one-argument form here; source must be the fragment's inflated root view, since
   * every lookup searches only under it.
   */
  public DeviceTypeListFragment_ViewBinding(final DeviceTypeListFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Kept so unbind can clear the listener after target.ivRight has been set to null.
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id; the debouncing
        // listener drops repeat taps until a re-enable posted to the main thread has run.
        target.onViewClicked(p0);
      }
    });
    target.rvDeviceType = Utils.findRequiredViewAsType(source, R.id.rv_device_type, "field 'rvDeviceType'", RecyclerView.class);
    target.tvNoRemind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tvNoRemind'", TextView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTypeListFragment target = this.target;
    // Throws on a second unbind because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.rvDeviceType = null;
    target.tvNoRemind = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
    target.rlBar = null;
    target.ivBack = null;

    // Listeners are removed through the kept view references, since the target's fields are
    // already null at this point.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
