/*
 * Fills ManageStaffFragment's four view fields from the inflated layout by id and clears them
 * again on unbind.
 */
package com.dalnetor.manage.fragment.manage.staff;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;

public class ManageStaffFragment_ViewBinding implements Unbinder {
  private ManageStaffFragment target;

  public ManageStaffFragment_ViewBinding(ManageStaffFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    target.sbvLetter = Utils.findRequiredViewAsType(source, R.id.sbv_letter, "field 'sbvLetter'", SideBarView.class);
  }

  @Override
  public void unbind() {
    ManageStaffFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonUse = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
    target.sbvLetter = null;
  }
}
