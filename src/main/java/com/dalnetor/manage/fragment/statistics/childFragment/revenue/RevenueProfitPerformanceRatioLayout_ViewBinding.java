/*
 * Connects each view field of RevenueProfitPerformanceRatioLayout to the child view with the
 * matching id, and clears those fields again on unbind. Every lookup goes through
 * Utils.findRequiredViewAsType, so a missing view or one of the wrong type fails binding with that
 * field's name in the message.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;

public class RevenueProfitPerformanceRatioLayout_ViewBinding implements Unbinder {
  private RevenueProfitPerformanceRatioLayout target;

  /**
   * Uses the layout as its own view source, matching the ButterKnife.bind(this, this) call in the
   * layout.
   */
  public RevenueProfitPerformanceRatioLayout_ViewBinding(RevenueProfitPerformanceRatioLayout target) {
    this(target, target);
  }

  public RevenueProfitPerformanceRatioLayout_ViewBinding(RevenueProfitPerformanceRatioLayout target,
      View source) {
    this.target = target;

    // Each id must match the field's @BindView id, or the field receives another view.
    target.storeAddressImg = Utils.findRequiredViewAsType(source, R.id.store_address_img, "field 'storeAddressImg'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.grossProfit = Utils.findRequiredViewAsType(source, R.id.grossProfit, "field 'grossProfit'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.constructionsOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.constructionsOperationalAdvice, "field 'constructionsOperationalAdvice'", TextView.class);
    target.profitsPieChartLayout = Utils.findRequiredViewAsType(source, R.id.profitsPieChartLayout, "field 'profitsPieChartLayout'", PieChartLayout.class);
    target.resultsPieChartLayout = Utils.findRequiredViewAsType(source, R.id.resultsPieChartLayout, "field 'resultsPieChartLayout'", PieChartLayout.class);
    target.selectItemPop = Utils.findRequiredViewAsType(source, R.id.selectItemPop, "field 'selectItemPop'", SelectItemPop.class);
    target.calendarPop = Utils.findRequiredViewAsType(source, R.id.calendarPop, "field 'calendarPop'", CalendarPop.class);
    target.lytOneStoreAchievement = Utils.findRequiredViewAsType(source, R.id.lyt_one_store_achievement, "field 'lytOneStoreAchievement'", LinearLayout.class);
    target.lytPieChart = Utils.findRequiredViewAsType(source, R.id.lyt_pieChart, "field 'lytPieChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RevenueProfitPerformanceRatioLayout target = this.target;
    // A second unbind call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views.
    target.storeAddressImg = null;
    target.storeName = null;
    target.grossProfit = null;
    target.performance = null;
    target.constructionsOperationalAdvice = null;
    target.profitsPieChartLayout = null;
    target.resultsPieChartLayout = null;
    target.selectItemPop = null;
    target.calendarPop = null;
    target.lytOneStoreAchievement = null;
    target.lytPieChart = null;
  }
}
