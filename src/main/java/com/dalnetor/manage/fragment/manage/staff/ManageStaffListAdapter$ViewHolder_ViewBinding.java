/*
 * Fills a group row holder's letter text and nested staff list from its inflated view by id, and
 * clears both on unbind.
 */
package com.dalnetor.manage.fragment.manage.staff;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageStaffListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageStaffListAdapter.ViewHolder target;

  public ManageStaffListAdapter$ViewHolder_ViewBinding(ManageStaffListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type fails at bind time.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageStaffListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.rvCustomerList = null;
  }
}
