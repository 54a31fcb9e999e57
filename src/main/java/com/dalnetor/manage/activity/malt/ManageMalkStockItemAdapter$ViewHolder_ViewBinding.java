/*
 * Fills a ViewHolder's four row views from the inflated item view and clears them again on unbind,
 * so the holder's fields are usable only between construction and unbind().
 */
package com.dalnetor.manage.activity.malt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMalkStockItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind call is detected.
   */
  private ManageMalkStockItemAdapter.ViewHolder target;

  public ManageMalkStockItemAdapter$ViewHolder_ViewBinding(ManageMalkStockItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout, so a layout change that drops
    // one of these views fails here rather than later.
    target.tvMaltTypeName = Utils.findRequiredViewAsType(source, R.id.tv_malt_type_name, "field 'tvMaltTypeName'", TextView.class);
    target.tvMaltTotalStock = Utils.findRequiredViewAsType(source, R.id.tv_malt_total_stock, "field 'tvMaltTotalStock'", TextView.class);
    target.tvMaltSafeStock = Utils.findRequiredViewAsType(source, R.id.tv_malt_safe_stock, "field 'tvMaltSafeStock'", TextView.class);
    target.lytStockPlan = Utils.findRequiredViewAsType(source, R.id.lyt_stock_plan, "field 'lytStockPlan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageMalkStockItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaltTypeName = null;
    target.tvMaltTotalStock = null;
    target.tvMaltSafeStock = null;
    target.lytStockPlan = null;
  }
}
