/*
 * Connects the four section fields of the many-stores layout to child views found by id, and
 * clears them on unbind. Every lookup is required, so binding fails if the inflated layout lacks
 * one of the ids or holds a view of another type.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RevenueManyStoresLayout_ViewBinding implements Unbinder {
  private RevenueManyStoresLayout target;

  /**
   * Uses the layout itself as the search root, matching ButterKnife.bind(this, this) in the
   * layout, because its children are inflated into it.
   */
  public RevenueManyStoresLayout_ViewBinding(RevenueManyStoresLayout target) {
    this(target, target);
  }

  public RevenueManyStoresLayout_ViewBinding(RevenueManyStoresLayout target, View source) {
    this.target = target;

    target.revenueProfitPerformanceLayout = Utils.findRequiredViewAsType(source, R.id.revenueProfitPerformanceLayout, "field 'revenueProfitPerformanceLayout'", RevenueProfitPerformanceLayout.class);
    target.revenueSingleStoreProfitPerformanceLayout = Utils.findRequiredViewAsType(source, R.id.revenueSingleStoreProfitPerformanceLayout, "field 'revenueSingleStoreProfitPerformanceLayout'", RevenueSingleStoreProfitPerformanceLayout.class);
    target.revenueProfitPerformanceRatioLayout = Utils.findRequiredViewAsType(source, R.id.revenueProfitPerformanceRatioLayout, "field 'revenueProfitPerformanceRatioLayout'", RevenueProfitPerformanceRatioLayout.class);
    target.revenueProfitPerformanceSingleDeviceLayout = Utils.findRequiredViewAsType(source, R.id.revenueProfitPerformanceSingleDeviceLayout, "field 'revenueProfitPerformanceSingleDeviceLayout'", RevenueProfitPerformanceSingleDeviceLayout.class);
  }

  @Override
  public void unbind() {
    RevenueManyStoresLayout target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each section field drops the layout's references to its child views.
    target.revenueProfitPerformanceLayout = null;
    target.revenueSingleStoreProfitPerformanceLayout = null;
    target.revenueProfitPerformanceRatioLayout = null;
    target.revenueProfitPerformanceSingleDeviceLayout = null;
  }
}
