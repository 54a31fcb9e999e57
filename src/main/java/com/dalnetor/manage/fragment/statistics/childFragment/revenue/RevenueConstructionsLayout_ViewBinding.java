/*
 * Binds sixteen child views of RevenueConstructionsLayout to its fields by id and clears them on
 * unbind. The views are text views, two line-chart layouts, two recyclers, two pie-chart layouts,
 * a selection pop, two calendar pops and a LinearLayout. Each lookup names its field for the error
 * that findRequiredViewAsType throws when an id is missing or has the wrong type.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;

public class RevenueConstructionsLayout_ViewBinding implements Unbinder {
  private RevenueConstructionsLayout target;

  public RevenueConstructionsLayout_ViewBinding(RevenueConstructionsLayout target) {
    // The layout is itself the View to search, so it serves as both target and source.
    this(target, target);
  }

  public RevenueConstructionsLayout_ViewBinding(RevenueConstructionsLayout target, View source) {
    this.target = target;

    target.grossProfit = Utils.findRequiredViewAsType(source, R.id.grossProfit, "field 'grossProfit'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.operationalAdvice = Utils.findRequiredViewAsType(source, R.id.operationalAdvice, "field 'operationalAdvice'", TextView.class);
    target.brokenLine = Utils.findRequiredViewAsType(source, R.id.brokenLine, "field 'brokenLine'", BrokenLinesLayout.class);
    target.rvProfits = Utils.findRequiredViewAsType(source, R.id.rvProfits, "field 'rvProfits'", RecyclerView.class);
    target.rvResults = Utils.findRequiredViewAsType(source, R.id.rvResults, "field 'rvResults'", RecyclerView.class);
    target.profitContrast = Utils.findRequiredViewAsType(source, R.id.profitContrast, "field 'profitContrast'", TextView.class);
    target.resultsContrast = Utils.findRequiredViewAsType(source, R.id.resultsContrast, "field 'resultsContrast'", TextView.class);
    target.contrastOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.contrastOperationalAdvice, "field 'contrastOperationalAdvice'", TextView.class);
    target.deviceBrokenLine = Utils.findRequiredViewAsType(source, R.id.deviceBrokenLine, "field 'deviceBrokenLine'", BrokenLinesLayout.class);
    target.profitsPieChartLayout = Utils.findRequiredViewAsType(source, R.id.profitsPieChartLayout, "field 'profitsPieChartLayout'", PieChartLayout.class);
    target.resultsPieChartLayout = Utils.findRequiredViewAsType(source, R.id.resultsPieChartLayout, "field 'resultsPieChartLayout'", PieChartLayout.class);
    target.selectItemPop = Utils.findRequiredViewAsType(source, R.id.selectItemPop, "field 'selectItemPop'", SelectItemPop.class);
    target.resultsCalendarPop = Utils.findRequiredViewAsType(source, R.id.resultsCalendarPop, "field 'resultsCalendarPop'", CalendarPop.class);
    target.deviceCalendarPop = Utils.findRequiredViewAsType(source, R.id.deviceCalendarPop, "field 'deviceCalendarPop'", CalendarPop.class);
    // The field lytPieChart is bound from the underscore id lyt_pieChart, so renaming either side
    // must keep this mapping.
    target.lytPieChart = Utils.findRequiredViewAsType(source, R.id.lyt_pieChart, "field 'lytPieChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RevenueConstructionsLayout target = this.target;
    // Bindings can be cleared only once. A repeated unbind throws because target is nulled just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are nulled, so the layout must not touch them after unbind.
    target.grossProfit = null;
    target.performance = null;
    target.operationalAdvice = null;
    target.brokenLine = null;
    target.rvProfits = null;
    target.rvResults = null;
    target.profitContrast = null;
    target.resultsContrast = null;
    target.contrastOperationalAdvice = null;
    target.deviceBrokenLine = null;
    target.profitsPieChartLayout = null;
    target.resultsPieChartLayout = null;
    target.selectItemPop = null;
    target.resultsCalendarPop = null;
    target.deviceCalendarPop = null;
    target.lytPieChart = null;
  }
}
