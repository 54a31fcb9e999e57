/*
 * Binds each view of PhysiatricsAdapter.ViewHolder by resource ID when constructed and clears
 * those fields again in unbind, following ButterKnife's Unbinder contract.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class PhysiatricsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhysiatricsAdapter.ViewHolder target;

  public PhysiatricsAdapter$ViewHolder_ViewBinding(PhysiatricsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // field name only feeds that error message.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.lytInputName = Utils.findRequiredViewAsType(source, R.id.lyt_input_name, "field 'lytInputName'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type_name, "field 'tvDeviceTypeName'", TextView.class);
    target.lytType = Utils.findRequiredViewAsType(source, R.id.lyt_type, "field 'lytType'", LinearLayout.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.clDevice = Utils.findRequiredViewAsType(source, R.id.cl_device, "field 'clDevice'", ConstraintLayout.class);
    target.tvDeviceFunction = Utils.findRequiredViewAsType(source, R.id.tv_device_function, "field 'tvDeviceFunction'", TextView.class);
    target.tv_faly = Utils.findRequiredViewAsType(source, R.id.tv_faly, "field 'tv_faly'", TextView.class);
    // Bound as a plain View, so no type check applies to it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    PhysiatricsAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call always throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the inflated views.
    target.ivDevice = null;
    target.lytInputName = null;
    target.tvDeviceName = null;
    target.tvDeviceTypeName = null;
    target.lytType = null;
    target.tvDeviceId = null;
    target.clDevice = null;
    target.tvDeviceFunction = null;
    target.tv_faly = null;
    target.view = null;
  }
}
