/*
 * Binds the fragment's list, empty-record layout and refresh layout from its root view, and clears
 * them in unbind. unbind nulls its own target first, so calling it twice throws.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class ManageMaltFragment_ViewBinding implements Unbinder {
  private ManageMaltFragment target;

  public ManageMaltFragment_ViewBinding(ManageMaltFragment target, View source) {
    this.target = target;

    // Each view is required with a fixed type, so a layout lacking one of these ids fails at bind
    // time rather than when the fragment first uses it.
    target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ManageMaltFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonUse = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
  }
}
