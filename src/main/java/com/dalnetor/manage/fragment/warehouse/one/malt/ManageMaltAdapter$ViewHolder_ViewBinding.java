/*
 * Binds the four views of one material row into the row holder's fields and clears them again. The
 * constructor looks each id up in the row view. unbind nulls its holder reference before clearing,
 * so a second call throws.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMaltAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageMaltAdapter.ViewHolder target;

  public ManageMaltAdapter$ViewHolder_ViewBinding(ManageMaltAdapter.ViewHolder target, View view) {
    this.target = target;

    // Each lookup is required and typed, so a row layout lacking one of these ids, or holding
    // another view type there, fails here at bind time.
    target.ivMalt = Utils.findRequiredViewAsType(view, R.id.iv_malt, "field 'ivMalt'", ImageView.class);
    target.tvMaltName = Utils.findRequiredViewAsType(view, R.id.tv_malt_name, "field 'tvMaltName'", TextView.class);
    target.tvMaltSize = Utils.findRequiredViewAsType(view, R.id.tv_malt_size, "field 'tvMaltSize'", TextView.class);
    target.clDevice = Utils.findRequiredViewAsType(view, R.id.cl_device, "field 'clDevice'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ManageMaltAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMalt = null;
    target.tvMaltName = null;
    target.tvMaltSize = null;
    target.clDevice = null;
  }
}
