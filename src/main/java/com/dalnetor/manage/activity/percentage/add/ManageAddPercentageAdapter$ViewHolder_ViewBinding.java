/*
 * Binds a row view holder of ManageAddPercentageAdapter by filling its lytItem field from the
 * inflated row. It is created by ButterKnife.bind in the holder's constructor, and unbind() clears
 * that field.
 */
package com.dalnetor.manage.activity.percentage.add;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddPercentageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageAddPercentageAdapter.ViewHolder target;

  @UiThread
  public ManageAddPercentageAdapter$ViewHolder_ViewBinding(ManageAddPercentageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no lyt_item view.
    target.lytItem = Utils.findRequiredViewAsType(source, R.id.lyt_item, "field 'lytItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAddPercentageAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytItem = null;
  }
}
