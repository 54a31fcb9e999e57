/*
 * Connects ManageRecordFragment to the views of its layout. The constructor looks up each view by
 * id in source, casts it and stores it in a field of target. For the six clickable views it also
 * registers a DebouncingOnClickListener that forwards to target.onViewClicked, and keeps the view
 * in a field of this object so unbind can detach the listener later. unbind must run at most once
 * after construction: it nulls target's view fields, clears the listeners and drops the
 * references, and a second call throws IllegalStateException.
 */
package com.dalnetor.manage.fragment.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

/**
 * 记录列表 Fragment 布局
 */
public class ManageRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ManageRecordFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other view-named fields
   * below serve the same purpose for their own views.
   */
  private View view7f0801ba;

  private View view7f080237;

  private View view7f0803f4;

  private View view7f08042c;

  private View view7f080429;

  private View view7f0803e0;

  public ManageRecordFragment_ViewBinding(final ManageRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so every view bound here must exist in the layout
    // passed as source.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // For clickable views the lookup and the cast are separate steps, so the same View object can
    // be stored on target and also remembered in a field here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    view7f0801ba = view;
    // All six listeners route to one handler, onViewClicked, which must tell the views apart by v;
    // the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_filter, "field 'lytFilter' and method 'onViewClicked'");
    target.lytFilter = Utils.castView(view, R.id.lyt_filter, "field 'lytFilter'", LinearLayout.class);
    view7f080237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so they are bound by lookup alone and need no field of their
    // own in this class.
    target.rvManageRecord = Utils.findRequiredViewAsType(source, R.id.rv_manage_record, "field 'rvManageRecord'", RecyclerView.class);
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    target.editSearchContent = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'editSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime' and method 'onViewClicked'");
    target.tvLeftTime = Utils.castView(view, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
    view7f0803f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime' and method 'onViewClicked'");
    target.tvRightTime = Utils.castView(view, R.id.tv_right_time, "field 'tvRightTime'", TextView.class);
    view7f08042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view7f080429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_definite, "field 'tvDefinite' and method 'onViewClicked'");
    target.tvDefinite = Utils.castView(view, R.id.tv_definite, "field 'tvDefinite'", TextView.class);
    view7f0803e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", NavigationView.class);
    target.dlManage = Utils.findRequiredViewAsType(source, R.id.dl_manage, "field 'dlManage'", MyDrawerLayout.class);
    target.editStore = Utils.findRequiredViewAsType(source, R.id.edit_store, "field 'editStore'", SearchPop.class);
  }

  @Override
  public void unbind() {
    ManageRecordFragment target = this.target;
    // A second unbind, or one after target was released, throws instead of working on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding no longer holds the fragment even if a later
    // step throws.
    this.target = null;

    // After this point the fragment's view fields read as null, which releases the view hierarchy
    // from the fragment.
    target.editSearch = null;
    target.ivDelSearch = null;
    target.lytFilter = null;
    target.rvManageRecord = null;
    target.lytNoRecord = null;
    target.refreshCommonUse = null;
    target.editSearchContent = null;
    target.tvLeftTime = null;
    target.tvRightTime = null;
    target.tvReset = null;
    target.tvDefinite = null;
    target.navRight = null;
    target.dlManage = null;
    target.editStore = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from its view.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080237.setOnClickListener(null);
    view7f080237 = null;
    view7f0803f4.setOnClickListener(null);
    view7f0803f4 = null;
    view7f08042c.setOnClickListener(null);
    view7f08042c = null;
    view7f080429.setOnClickListener(null);
    view7f080429 = null;
    view7f0803e0.setOnClickListener(null);
    view7f0803e0 = null;
  }
}
