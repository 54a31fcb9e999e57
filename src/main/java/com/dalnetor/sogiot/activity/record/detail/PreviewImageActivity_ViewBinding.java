/*
 * Binds PreviewImageActivity's vpPvImage field to the vp_pv_image view, which is looked up from
 * the decor view when only the activity is given. unbind clears the field and throws if it is
 * called twice.
 */
package com.dalnetor.sogiot.activity.record.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class PreviewImageActivity_ViewBinding implements Unbinder {
  private PreviewImageActivity target;

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no vp_pv_image or that view is not a ViewPager.
    target.vpPvImage = Utils.findRequiredViewAsType(source, R.id.vp_pv_image, "field 'vpPvImage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PreviewImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPvImage = null;
  }
}
