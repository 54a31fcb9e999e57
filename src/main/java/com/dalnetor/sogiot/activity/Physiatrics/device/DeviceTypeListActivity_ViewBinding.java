/*
 * Binds DeviceTypeListActivity's one fragment container to its field and clears it in unbind; the
 * one-argument constructor looks the view up under the activity's decor view.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class DeviceTypeListActivity_ViewBinding implements Unbinder {
  private DeviceTypeListActivity target;

  public DeviceTypeListActivity_ViewBinding(DeviceTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTypeListActivity_ViewBinding(DeviceTypeListActivity target, View source) {
    this.target = target;

    target.fragmentDeviceType = Utils.findRequiredViewAsType(source, R.id.fragment_device_type, "field 'fragmentDeviceType'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeviceTypeListActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentDeviceType = null;
  }
}
