/*
 * Binds CustomerOperateParamAdapter.ViewHolder's single text field to the row's tv_param view, and
 * clears it again on unbind.
 */
package com.dalnetor.sogiot.activity.record.param;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class CustomerOperateParamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerOperateParamAdapter.ViewHolder target;

  public CustomerOperateParamAdapter$ViewHolder_ViewBinding(
      CustomerOperateParamAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvParam = Utils.findRequiredViewAsType(source, R.id.tv_param, "field 'tvParam'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerOperateParamAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tvParam = null;
  }
}
