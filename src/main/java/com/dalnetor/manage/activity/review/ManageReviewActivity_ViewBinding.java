/*
 * Connects ManageReviewActivity's annotated fields to views in its layout and routes back-icon
 * clicks to onViewClicked; unbind undoes both. The one-argument constructor searches the window's
 * decor view, and each lookup fails at once if the id is missing or the view has another class.
 */
package com.dalnetor.manage.activity.review;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;

public class ManageReviewActivity_ViewBinding implements Unbinder {
  private ManageReviewActivity target;

  private View view2131231150;

  @UiThread
  public ManageReviewActivity_ViewBinding(ManageReviewActivity target) {
    // Searching the decor view only finds the views once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageReviewActivity_ViewBinding(final ManageReviewActivity target, View source) {
    this.target = target;

    View view;
    target.vpReview = Utils.findRequiredViewAsType(source, R.id.vp_review, "field 'vpReview'", ViewPager.class);
    target.modiftTabLayout = Utils.findRequiredViewAsType(source, R.id.modiftTabLayout, "field 'modiftTabLayout'", ModifyTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageReviewActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listener stop the views and the activity from holding
    // each other.
    target.vpReview = null;
    target.modiftTabLayout = null;
    target.ivBack = null;

    view2131231150.setOnClickListener(null);
    view2131231150 = null;
  }
}
