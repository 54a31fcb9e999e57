/*
 * Connects ManageStoreFragment's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view and assigns the result to the matching field;
 * unbind nulls those fields and its own target, so the fragment keeps no references to views that
 * are gone.
 */
package com.dalnetor.manage.fragment.manage.store;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;

public class ManageStoreFragment_ViewBinding implements Unbinder {
  private ManageStoreFragment target;

  public ManageStoreFragment_ViewBinding(ManageStoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    target.sbvLetter = Utils.findRequiredViewAsType(source, R.id.sbv_letter, "field 'sbvLetter'", SideBarView.class);
  }

  @Override
  public void unbind() {
    ManageStoreFragment target = this.target;
    // A second unbind fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonUse = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
    target.sbvLetter = null;
  }
}
