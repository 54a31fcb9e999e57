/*
 * Fills the adapter ViewHolder's image field and two text fields from an inflated item_device_type
 * row and clears them again in unbind. It is reached through ButterKnife.bind, which the
 * ViewHolder constructor calls with its own itemView, so source is that row view and every lookup
 * searches only inside it.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class DeviceTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeListAdapter.ViewHolder target;

  public DeviceTypeListAdapter$ViewHolder_ViewBinding(DeviceTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type_name, "field 'tvDeviceTypeName'", TextView.class);
    target.tvDeviceFunction = Utils.findRequiredViewAsType(source, R.id.tv_device_function, "field 'tvDeviceFunction'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.tvDeviceTypeName = null;
    target.tvDeviceFunction = null;
  }
}
