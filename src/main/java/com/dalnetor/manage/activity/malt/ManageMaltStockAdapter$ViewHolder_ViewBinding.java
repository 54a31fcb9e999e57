/*
 * Binds and releases the four child views of a ManageMaltStockAdapter.ViewHolder. The constructor
 * looks each one up by id inside the inflated row and stores it in the holder's field, and unbind
 * sets those fields back to null.
 */
package com.dalnetor.manage.activity.malt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMaltStockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageMaltStockAdapter.ViewHolder target;

  @UiThread
  public ManageMaltStockAdapter$ViewHolder_ViewBinding(ManageMaltStockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row layout lacks that id or holds a
    // view of another type there.
    target.cbSel = Utils.findRequiredViewAsType(source, R.id.cb_sel, "field 'cbSel'", ImageView.class);
    target.tvPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'tvPlanNum'", TextView.class);
    target.rvMaltStock = Utils.findRequiredViewAsType(source, R.id.rv_malt_stock, "field 'rvMaltStock'", RecyclerView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMaltStockAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSel = null;
    target.tvPlanNum = null;
    target.rvMaltStock = null;
    target.tvStore = null;
  }
}
