/*
 * Binds the tv_mechanism TextView of an adapter row into RegisterInfoAdapter.ViewHolder, and nulls
 * it on unbind. A second unbind throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.register.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RegisterInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegisterInfoAdapter.ViewHolder target;

  public RegisterInfoAdapter$ViewHolder_ViewBinding(RegisterInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row layout has no tv_mechanism view or that view is not a TextView.
    target.tvMechanism = Utils.findRequiredViewAsType(source, R.id.tv_mechanism, "field 'tvMechanism'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMechanism = null;
  }
}
