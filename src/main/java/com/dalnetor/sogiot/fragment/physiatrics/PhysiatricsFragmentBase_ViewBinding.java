/*
 * Connects a PhysiatricsFragmentBase to the views of an inflated layout through ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id in source, casts it to the
 * declared type and stores it in the target's fields. The delete-search and scan views also get
 * debounced click listeners that forward the clicked view to target.onViewClicked. unbind reverses
 * this once: it drops the target, nulls every bound field and detaches both listeners.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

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

public class PhysiatricsFragmentBase_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private PhysiatricsFragmentBase target;

  /**
   * The delete-search view, kept only so unbind can remove its click listener.
   */
  private View view7f0900f6;

  private View view7f09045d;

  public PhysiatricsFragmentBase_ViewBinding(final PhysiatricsFragmentBase target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.lytRecentlyUsed = Utils.findRequiredViewAsType(source, R.id.lyt_recently_used, "field 'lytRecentlyUsed'", LinearLayout.class);
    target.rvRecentlyUsed = Utils.findRequiredViewAsType(source, R.id.rv_recently_used, "field 'rvRecentlyUsed'", RecyclerView.class);
    target.lytAllDevice = Utils.findRequiredViewAsType(source, R.id.lyt_all_device, "field 'lytAllDevice'", LinearLayout.class);
    target.rvAllDevice = Utils.findRequiredViewAsType(source, R.id.rv_all_device, "field 'rvAllDevice'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
    target.lytSearch = Utils.findRequiredViewAsType(source, R.id.lyt_search, "field 'lytSearch'", LinearLayout.class);
    // The view is looked up once and cast separately, so the same instance serves both the field
    // and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    view7f0900f6 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for clicks, so no target field receives this view and the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f09045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhysiatricsFragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call hits the guard above.
    this.target = null;

    target.editSearch = null;
    target.lytRecentlyUsed = null;
    target.rvRecentlyUsed = null;
    target.lytAllDevice = null;
    target.rvAllDevice = null;
    target.lytNoRecord = null;
    target.refreshCustomer = null;
    target.lytSearch = null;
    target.ivDelSearch = null;

    // Removing the listener drops the anonymous class, which holds a reference to target.
    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
  }
}
