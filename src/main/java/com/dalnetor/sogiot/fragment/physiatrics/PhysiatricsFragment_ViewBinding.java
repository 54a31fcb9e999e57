/*
 * Binds a PhysiatricsFragment to the views of its inflated layout, following the same Unbinder
 * pattern as the base fragment's binding with more views. The constructor fills the target's view
 * fields from source by resource id, one view at a time. If any required view is missing or has
 * the wrong type, the lookup fails and the fields after it are left unset. Five views are
 * clickable, and every listener calls the single target.onViewClicked with the clicked view, so
 * that method must tell them apart by the view it receives. unbind may run only once; it nulls the
 * target, each bound field and each stored view after detaching its listener.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class PhysiatricsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; later calls to unbind rely on this to fail.
   */
  private PhysiatricsFragment target;

  /**
   * The five view fields below keep each clickable view so unbind can detach the listener set on
   * it.
   */
  private View view7f0900fd;

  private View view7f090463;

  private View view7f09062b;

  private View view7f09062d;

  private View view7f09045d;

  /**
   * The target parameter is final because each anonymous listener captures it directly, not the
   * field that unbind clears.
   */
  public PhysiatricsFragment_ViewBinding(final PhysiatricsFragment target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.lytRecentlyUsed = Utils.findRequiredViewAsType(source, R.id.lyt_recently_used, "field 'lytRecentlyUsed'", LinearLayout.class);
    target.rvRecentlyUsed = Utils.findRequiredViewAsType(source, R.id.rv_recently_used, "field 'rvRecentlyUsed'", RecyclerView.class);
    target.lytAllDevice = Utils.findRequiredViewAsType(source, R.id.lyt_all_device, "field 'lytAllDevice'", LinearLayout.class);
    target.rvAllDevice = Utils.findRequiredViewAsType(source, R.id.rv_all_device, "field 'rvAllDevice'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
    target.lytSearch = Utils.findRequiredViewAsType(source, R.id.lyt_search, "field 'lytSearch'", LinearLayout.class);
    // The lookup and cast are separate steps, so one found view feeds both the ivDelSearch field
    // and its click listener.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR search icon is stored in a field and also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_qr_search, "field 'iv_qr_search' and method 'onViewClicked'");
    target.iv_qr_search = Utils.castView(view, R.id.iv_qr_search, "field 'iv_qr_search'", ImageView.class);
    view7f090463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_no_remind is only stored as a field and gets no listener, so unbind has nothing to detach
    // for it.
    target.tv_no_remind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tv_no_remind'", TextView.class);
    // The current-shop and all-shop layouts are both clickable containers bound as LinearLayout.
    view = Utils.findRequiredView(source, R.id.current_shop_layout, "field 'current_shop_layout' and method 'onViewClicked'");
    target.current_shop_layout = Utils.castView(view, R.id.current_shop_layout, "field 'current_shop_layout'", LinearLayout.class);
    view7f09062b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_shop_layout, "field 'all_shop_layout' and method 'onViewClicked'");
    target.all_shop_layout = Utils.castView(view, R.id.all_shop_layout, "field 'all_shop_layout'", LinearLayout.class);
    view7f09062d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scan view gets only a listener, with no target field, which is why unbind touches it
    // only through view7f09045d.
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
    PhysiatricsFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.iv_qr_search = null;
    target.tv_no_remind = null;
    target.current_shop_layout = null;
    target.all_shop_layout = null;

    // The listeners are detached before the references are nulled; each listener captures target,
    // so leaving one attached would keep the fragment reachable from its view.
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
    view7f09062b.setOnClickListener(null);
    view7f09062b = null;
    view7f09062d.setOnClickListener(null);
    view7f09062d = null;
    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
  }
}
