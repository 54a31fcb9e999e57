/*
 * Binds the four views of RecordCustomerFragment's layout into its fields by id. unbind sets those
 * fields back to null, which is what the null checks in setCustomerList and closeProgress test. A
 * second unbind throws because target is already cleared.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;

public class RecordCustomerFragment_ViewBinding implements Unbinder {
  private RecordCustomerFragment target;

  public RecordCustomerFragment_ViewBinding(RecordCustomerFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the field name
    // goes into the message.
    target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rv_my_customer, "field 'rvCustomer'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
    target.sbvLetter = Utils.findRequiredViewAsType(source, R.id.sbv_letter, "field 'sbvLetter'", SideBarView.class);
  }

  @Override
  public void unbind() {
    RecordCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustomer = null;
    target.lytNoRecord = null;
    target.refreshCustomer = null;
    target.sbvLetter = null;
  }
}
