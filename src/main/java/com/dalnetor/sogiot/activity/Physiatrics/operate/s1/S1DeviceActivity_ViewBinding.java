/*
 * Connects S1DeviceActivity's fields to views in its window with ButterKnife and routes clicks on
 * two of them to the activity. The constructor looks up each view by id, and a missing view or one
 * of the wrong type fails at once, naming the field. The status row and back button both call
 * target.onClick through a DebouncingOnClickListener, which drops a click arriving right after
 * another, so onClick has to tell them apart by view. unbind nulls every field and detaches both
 * listeners.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.MySecretVideoPlay;

public class S1DeviceActivity_ViewBinding implements Unbinder {
  private S1DeviceActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View lytVideoStatusView;

  private View ivBackView;

  public S1DeviceActivity_ViewBinding(S1DeviceActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public S1DeviceActivity_ViewBinding(final S1DeviceActivity target, View source) {
    this.target = target;

    target.s1ControlLayout = Utils.findRequiredViewAsType(source, R.id.s1ControlLayout, "field 's1ControlLayout'", S1ControlLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", MySecretVideoPlay.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lyt_video_status, "field 'lytVideoStatus' and method 'onClick'");
    target.lytVideoStatus = Utils.castView(view, R.id.lyt_video_status, "field 'lytVideoStatus'", LinearLayout.class);
    lytVideoStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    target.ivVideoStatus = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'ivVideoStatus'", ImageView.class);
    target.tv_device_version = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tv_device_version'", TextView.class);
  }

  @Override
  public void unbind() {
    S1DeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.s1ControlLayout = null;
    target.ivVideo = null;
    target.lytVideoStatus = null;
    target.ivBack = null;
    target.tvCustomerName = null;
    target.tvDeviceId = null;
    target.tvVideoStatus = null;
    target.ivVideoStatus = null;
    target.tv_device_version = null;

    lytVideoStatusView.setOnClickListener(null);
    lytVideoStatusView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
