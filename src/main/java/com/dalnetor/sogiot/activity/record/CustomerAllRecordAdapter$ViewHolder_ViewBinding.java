/*
 * Copies the six views of one customer-record row into a CustomerAllRecordAdapter.ViewHolder by
 * resource id, and clears those fields again when unbind is called.
 */
package com.dalnetor.sogiot.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class CustomerAllRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAllRecordAdapter.ViewHolder target;

  /**
   * Each lookup requires the view to exist in source with the given type; the quoted field name is
   * used only in the failure message when it does not.
   */
  public CustomerAllRecordAdapter$ViewHolder_ViewBinding(CustomerAllRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.clCustomer = Utils.findRequiredViewAsType(source, R.id.cl_customer, "field 'clCustomer'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerAllRecordAdapter.ViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call reaches this
    // check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCustomer = null;
    target.tvName = null;
    target.tvOperate = null;
    target.tvProject = null;
    target.tvTime = null;
    target.tvDay = null;
  }
}
