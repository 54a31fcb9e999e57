/*
 * Links the view fields of a store-list row holder to the views in its inflated row, and clears
 * them again. The constructor finds each required view by id and type and stores it in the holder.
 * unbind may run once, after which every holder field is null.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMoreWarehouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageMoreWarehouseAdapter.ViewHolder target;

  public ManageMoreWarehouseAdapter$ViewHolder_ViewBinding(ManageMoreWarehouseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    target.tvMaltCount = Utils.findRequiredViewAsType(source, R.id.tv_malt_count, "field 'tvMaltCount'", TextView.class);
    target.lytStore = Utils.findRequiredViewAsType(source, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageMoreWarehouseAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvCharge = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.tvDeviceCount = null;
    target.tvMaltCount = null;
    target.lytStore = null;
  }
}
