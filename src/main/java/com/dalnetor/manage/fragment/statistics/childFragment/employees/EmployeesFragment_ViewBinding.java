/*
 * Looks up the fragment's RecyclerView, update-time TextView and refresh layout by id in a root
 * View, and assigns them to its fields. unbind clears those same fields. findRequiredViewAsType
 * throws if an id is missing or has the wrong type.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.employees;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class EmployeesFragment_ViewBinding implements Unbinder {
  private EmployeesFragment target;

  public EmployeesFragment_ViewBinding(EmployeesFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'updateTime'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EmployeesFragment target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the fragment would hit null.
    target.rv = null;
    target.updateTime = null;
    target.refreshLayout = null;
  }
}
