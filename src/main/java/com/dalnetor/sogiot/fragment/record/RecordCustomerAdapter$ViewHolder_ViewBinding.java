/*
 * Holds the view lookups for one RecordCustomerAdapter row. The constructor finds the six row
 * views by id and stores them in the holder's fields, and unbind sets those fields back to null.
 * unbind may run once per binding; a second call throws because target is already cleared.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RecordCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordCustomerAdapter.ViewHolder target;

  public RecordCustomerAdapter$ViewHolder_ViewBinding(RecordCustomerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error message.
    target.clCustomer = Utils.findRequiredViewAsType(source, R.id.cl_customer, "field 'clCustomer'", ConstraintLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordCustomerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCustomer = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvOperate = null;
    target.tvProject = null;
    target.tvTime = null;
  }
}
