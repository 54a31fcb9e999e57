/*
 * Connects the layout's annotated view fields to views in its inflated hierarchy and later
 * releases them. The constructor looks up each id under the source view, requiring the view to
 * exist and to have the expected type, then assigns it to the matching package-visible field.
 * unbind nulls every field and can run only once.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;

public class RevenueSingleStoreProfitPerformanceLayout_ViewBinding implements Unbinder {
  private RevenueSingleStoreProfitPerformanceLayout target;

  public RevenueSingleStoreProfitPerformanceLayout_ViewBinding(
      RevenueSingleStoreProfitPerformanceLayout target) {
    // With no separate source, the layout itself is the root searched for the ids, as in
    // ButterKnife.bind(this, this).
    this(target, target);
  }

  public RevenueSingleStoreProfitPerformanceLayout_ViewBinding(
      RevenueSingleStoreProfitPerformanceLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name appears in that error.
    target.storeAddressImg = Utils.findRequiredViewAsType(source, R.id.store_address_img, "field 'storeAddressImg'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.grossProfit = Utils.findRequiredViewAsType(source, R.id.grossProfit, "field 'grossProfit'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.constructionsOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.constructionsOperationalAdvice, "field 'constructionsOperationalAdvice'", TextView.class);
    target.brokenLine = Utils.findRequiredViewAsType(source, R.id.brokenLine, "field 'brokenLine'", BrokenLinesLayout.class);
    target.selectItemPop = Utils.findRequiredViewAsType(source, R.id.selectItemPop, "field 'selectItemPop'", SelectItemPop.class);
    target.calendarPop = Utils.findRequiredViewAsType(source, R.id.calendarPop, "field 'calendarPop'", CalendarPop.class);
    target.lytOneStoreAchievement = Utils.findRequiredViewAsType(source, R.id.lyt_one_store_achievement, "field 'lytOneStoreAchievement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RevenueSingleStoreProfitPerformanceLayout target = this.target;
    // A second unbind throws. The target reference is dropped before the fields, so the check
    // holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, code in the layout that touches these fields sees null, which is why
    // refreshList checks selectItemPop.
    target.storeAddressImg = null;
    target.storeName = null;
    target.grossProfit = null;
    target.performance = null;
    target.constructionsOperationalAdvice = null;
    target.brokenLine = null;
    target.selectItemPop = null;
    target.calendarPop = null;
    target.lytOneStoreAchievement = null;
  }
}
