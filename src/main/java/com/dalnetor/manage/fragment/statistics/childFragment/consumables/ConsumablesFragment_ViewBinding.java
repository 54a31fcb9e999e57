/*
 * Connects each view field of ConsumablesFragment to the view with its id in the inflated layout,
 * and later clears those fields. The constructor fills all eleven fields once, and unbind nulls
 * the same eleven and can run only one time per binding.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.consumables;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.chart.brokenline.BrokenLinesLayout;
import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.manage.view.SelectItemPop;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;

public class ConsumablesFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks a binding that is already cleared.
   */
  private ConsumablesFragment target;

  public ConsumablesFragment_ViewBinding(ConsumablesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing from
    // source or the view has another type, so the layout must contain all eleven ids with matching
    // types.
    target.histogramCharLayout = Utils.findRequiredViewAsType(source, R.id.histogramCharLayout, "field 'histogramCharLayout'", HistogramCharLayout.class);
    target.pieChartLayout = Utils.findRequiredViewAsType(source, R.id.pieChartLayout, "field 'pieChartLayout'", PieChartLayout.class);
    target.rvDeviceTypeNumber = Utils.findRequiredViewAsType(source, R.id.rvDeviceTypeNumber, "field 'rvDeviceTypeNumber'", RecyclerView.class);
    target.typeNumberOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.typeNumberOperationalAdvice, "field 'typeNumberOperationalAdvice'", TextView.class);
    target.rvDeviceTypeUseNumber = Utils.findRequiredViewAsType(source, R.id.rvDeviceTypeUseNumber, "field 'rvDeviceTypeUseNumber'", RecyclerView.class);
    target.UseNumberOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.UseNumberOperationalAdvice, "field 'UseNumberOperationalAdvice'", TextView.class);
    target.brokenLine = Utils.findRequiredViewAsType(source, R.id.brokenLine, "field 'brokenLine'", BrokenLinesLayout.class);
    target.calendarPop = Utils.findRequiredViewAsType(source, R.id.calendarPop, "field 'calendarPop'", CalendarPop.class);
    target.selectItemPop = Utils.findRequiredViewAsType(source, R.id.selectItemPop, "field 'selectItemPop'", SelectItemPop.class);
    target.consumablesSelectItemPop = Utils.findRequiredViewAsType(source, R.id.consumablesSelectItemPop, "field 'consumablesSelectItemPop'", SelectItemPop.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConsumablesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; code that reads
    // them after unbind sees null.
    target.histogramCharLayout = null;
    target.pieChartLayout = null;
    target.rvDeviceTypeNumber = null;
    target.typeNumberOperationalAdvice = null;
    target.rvDeviceTypeUseNumber = null;
    target.UseNumberOperationalAdvice = null;
    target.brokenLine = null;
    target.calendarPop = null;
    target.selectItemPop = null;
    target.consumablesSelectItemPop = null;
    target.refreshLayout = null;
  }
}
