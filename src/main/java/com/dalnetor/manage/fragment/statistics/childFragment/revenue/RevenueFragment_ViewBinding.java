/*
 * Connects the fragment's five view fields to views found by id in the given root, and clears them
 * again on unbind. Every lookup is required, so the constructor fails if a view is missing or of
 * another type.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RevenueFragment_ViewBinding implements Unbinder {
  private RevenueFragment target;

  public RevenueFragment_ViewBinding(RevenueFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.revenueConstructionsLayout = Utils.findRequiredViewAsType(source, R.id.revenueConstructionsLayout, "field 'revenueConstructionsLayout'", RevenueConstructionsLayout.class);
    target.revenueManyStoresLayout = Utils.findRequiredViewAsType(source, R.id.revenueManyStoresLayout, "field 'revenueManyStoresLayout'", RevenueManyStoresLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RevenueFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree once it is unbound.
    target.vp = null;
    target.indicator = null;
    target.revenueConstructionsLayout = null;
    target.revenueManyStoresLayout = null;
    target.refreshLayout = null;
  }
}
