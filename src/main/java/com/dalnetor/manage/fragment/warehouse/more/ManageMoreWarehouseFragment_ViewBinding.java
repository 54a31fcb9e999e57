/*
 * Links the store-list fragment's annotated fields to the views of its layout and sends taps on
 * the clear-search icon to onViewClicked. The constructor finds each required view and installs a
 * debounced click listener. unbind clears the fields and removes that listener, and may only be
 * called once.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class ManageMoreWarehouseFragment_ViewBinding implements Unbinder {
  private ManageMoreWarehouseFragment target;

  /**
   * Keeps the clear icon so unbind can remove the click listener set on it.
   */
  private View view7f0801ba;

  public ManageMoreWarehouseFragment_ViewBinding(final ManageMoreWarehouseFragment target,
      View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
    // The icon is looked up once as a plain View, so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    view7f0801ba = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ManageMoreWarehouseFragment target = this.target;
    // target becomes null on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
    target.rvCommonUse = null;
    target.ivDelSearch = null;

    // Removing the listener lets the view drop its reference to the fragment.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
  }
}
