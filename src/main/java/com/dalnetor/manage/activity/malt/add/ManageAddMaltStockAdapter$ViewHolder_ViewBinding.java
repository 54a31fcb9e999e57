/*
 * Fills a ManageAddMaltStockAdapter.ViewHolder's five view fields from its row view when the
 * holder is built, throwing if any id is missing or of another type. Unbind nulls those fields and
 * throws if called a second time.
 */
package com.dalnetor.manage.activity.malt.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddMaltStockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageAddMaltStockAdapter.ViewHolder target;

  public ManageAddMaltStockAdapter$ViewHolder_ViewBinding(ManageAddMaltStockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids are searched only within the single row view passed as source, not across the whole
    // list.
    target.editMatlName = Utils.findRequiredViewAsType(source, R.id.edit_matl_name, "field 'editMatlName'", EditText.class);
    target.lytItem = Utils.findRequiredViewAsType(source, R.id.lyt_item, "field 'lytItem'", LinearLayout.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.editTotalStock = Utils.findRequiredViewAsType(source, R.id.edit_total_stock, "field 'editTotalStock'", EditText.class);
    target.editSafeStock = Utils.findRequiredViewAsType(source, R.id.edit_safe_stock, "field 'editSafeStock'", EditText.class);
  }

  @Override
  public void unbind() {
    ManageAddMaltStockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMatlName = null;
    target.lytItem = null;
    target.ivDel = null;
    target.editTotalStock = null;
    target.editSafeStock = null;
  }
}
