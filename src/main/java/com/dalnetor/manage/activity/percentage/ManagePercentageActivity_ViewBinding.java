/*
 * Binds views in a ManagePercentageActivity's layout to that activity's fields and sends clicks on
 * four of them to its onViewClicked, then undoes all of it in unbind. The constructor finds each
 * view by id and casts it to the field's type. It keeps the clicked views in its own fields so
 * that unbind can later remove their listeners. unbind may run only once.
 */
package com.dalnetor.manage.activity.percentage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class ManagePercentageActivity_ViewBinding implements Unbinder {
  private ManagePercentageActivity target;

  private View ivRightClickView;

  private View tvRightClickView;

  private View btnDelClickView;

  private View ivBackClickView;

  public ManagePercentageActivity_ViewBinding(ManagePercentageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's required lookups throw when an id is missing or the view has the wrong type, so
   * a layout change breaks binding here at once rather than at first use.
   */
  public ManagePercentageActivity_ViewBinding(final ManagePercentageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup fills both the field and the click target; the view is also kept in
    // ivRightClickView because unbind must reach it after the activity fields are nulled.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    // DebouncingOnClickListener ignores fast repeated clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvPercentage = Utils.findRequiredViewAsType(source, R.id.rv_percentage, "field 'rvPercentage'", RecyclerView.class);
    target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
    target.tvNoRemind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tvNoRemind'", TextView.class);
    // iv_back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ManagePercentageActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.rvPercentage = null;
    target.refreshCommonUse = null;
    target.tvRight = null;
    target.btnDel = null;
    target.lytNoRecord = null;
    target.tvNoRemind = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btnDelClickView.setOnClickListener(null);
    btnDelClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
