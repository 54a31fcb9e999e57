/*
 * Binds the six row views of a percentage-plan list item to the holder's fields by resource id,
 * and clears them again on unbind. The constructor must run once with the inflated row before any
 * field is read, and unbind may run only once per binding.
 */
package com.dalnetor.manage.activity.percentage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManagePercentageItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagePercentageItemAdapter.ViewHolder target;

  public ManagePercentageItemAdapter$ViewHolder_ViewBinding(ManagePercentageItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type;
    // the quoted field name goes into that error message.
    target.lytPlan = Utils.findRequiredViewAsType(source, R.id.lyt_plan, "field 'lytPlan'", LinearLayout.class);
    target.tvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type_name, "field 'tvDeviceTypeName'", TextView.class);
    target.editOnePrice = Utils.findRequiredViewAsType(source, R.id.edit_one_price, "field 'editOnePrice'", TextView.class);
    target.editOneCost = Utils.findRequiredViewAsType(source, R.id.edit_one_cost, "field 'editOneCost'", TextView.class);
    target.editManualCommission = Utils.findRequiredViewAsType(source, R.id.edit_manual_commission, "field 'editManualCommission'", TextView.class);
    target.editSalesCommission = Utils.findRequiredViewAsType(source, R.id.edit_sales_commission, "field 'editSalesCommission'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagePercentageItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytPlan = null;
    target.tvDeviceTypeName = null;
    target.editOnePrice = null;
    target.editOneCost = null;
    target.editManualCommission = null;
    target.editSalesCommission = null;
  }
}
