/*
 * Binds the views of a RecordFragment's layout into the fragment's fields and routes taps on the
 * delete-search icon to the fragment's onViewClicked. unbind later nulls those fields. The
 * constructor runs with the inflated root view. unbind works only once: a second call finds target
 * already null and throws.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RecordFragment target;

  /**
   * Holds the delete icon so unbind can remove the click listener that the constructor installed.
   */
  private View viewIvDelSearch;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.rbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'rbTime'", RadioButton.class);
    target.rbCustomer = Utils.findRequiredViewAsType(source, R.id.rb_customer, "field 'rbCustomer'", RadioButton.class);
    target.rgSelSort = Utils.findRequiredViewAsType(source, R.id.rg_sel_sort, "field 'rgSelSort'", RadioGroup.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tabRecord = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'tabRecord'", ModifyTabLayout.class);
    // Looked up as a plain View first because the same view serves both the ivDelSearch field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
    target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
    viewIvDelSearch = view;
    // A debouncing listener collapses rapid repeated taps before they reach onViewClicked.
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
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTime = null;
    target.rbCustomer = null;
    target.rgSelSort = null;
    target.vpRecord = null;
    target.editSearch = null;
    target.tabRecord = null;
    target.ivDelSearch = null;

    // Removing the listener drops the anonymous class that still references the fragment through
    // the captured target.
    viewIvDelSearch.setOnClickListener(null);
    viewIvDelSearch = null;
  }
}
