/*
 * Connects ManageMainActivity to its layout. Each annotated field is filled with the matching
 * view, and the five bottom-bar layouts get click listeners that forward to onViewClicked. Those
 * layouts are also kept in private fields so that unbind can remove the listeners and drop every
 * reference; unbind must run only once.
 */
package com.dalnetor.manage.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMainActivity_ViewBinding implements Unbinder {
  private ManageMainActivity target;

  /**
   * These five fields hold the clickable tab layouts in the order they are bound, and exist so
   * that unbind can clear their listeners.
   */
  private View view7f080244;

  private View view7f080260;

  private View view7f080273;

  private View view7f08026a;

  private View view7f080246;

  @UiThread
  public ManageMainActivity_ViewBinding(ManageMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageMainActivity_ViewBinding(final ManageMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    target.ivManage = Utils.findRequiredViewAsType(source, R.id.iv_manage, "field 'ivManage'", ImageView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.ivStatistics = Utils.findRequiredViewAsType(source, R.id.iv_statistics, "field 'ivStatistics'", ImageView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_manage, "method 'onViewClicked'");
    view7f080244 = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop pass, so a rapid
    // double tap on a tab does not start two immediate fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_record, "method 'onViewClicked'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_warehouse, "method 'onViewClicked'");
    view7f080273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_statistics, "method 'onViewClicked'");
    view7f08026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_mine, "method 'onViewClicked'");
    view7f080246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragment = null;
    target.ivManage = null;
    target.tvManage = null;
    target.ivRecord = null;
    target.tvRecord = null;
    target.ivWarehouse = null;
    target.tvWarehouse = null;
    target.ivStatistics = null;
    target.tvStatistics = null;
    target.ivMine = null;
    target.tvMine = null;

    view7f080244.setOnClickListener(null);
    view7f080244 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
    view7f080273.setOnClickListener(null);
    view7f080273 = null;
    view7f08026a.setOnClickListener(null);
    view7f08026a = null;
    view7f080246.setOnClickListener(null);
    view7f080246 = null;
  }
}
