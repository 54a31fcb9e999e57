/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each view id in the
 * inflated layout and assigns it to the matching field; unbind clears those fields again. Each
 * lookup throws if the view is missing or has another type, so the layout must hold all ten ids.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.devicestatistics;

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

public class DeviceStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the bindings as cleared.
   */
  private DeviceStatisticsFragment target;

  /**
   * Must run after the layout has been inflated into source and before the fragment touches any
   * bound field.
   */
  public DeviceStatisticsFragment_ViewBinding(DeviceStatisticsFragment target, View source) {
    this.target = target;

    target.histogramCharLayout = Utils.findRequiredViewAsType(source, R.id.histogramCharLayout, "field 'histogramCharLayout'", HistogramCharLayout.class);
    target.pieChartLayout = Utils.findRequiredViewAsType(source, R.id.pieChartLayout, "field 'pieChartLayout'", PieChartLayout.class);
    target.rvDeviceTypeNumber = Utils.findRequiredViewAsType(source, R.id.rvDeviceTypeNumber, "field 'rvDeviceTypeNumber'", RecyclerView.class);
    target.typeNumberOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.typeNumberOperationalAdvice, "field 'typeNumberOperationalAdvice'", TextView.class);
    target.rvDeviceTypeUseNumber = Utils.findRequiredViewAsType(source, R.id.rvDeviceTypeUseNumber, "field 'rvDeviceTypeUseNumber'", RecyclerView.class);
    target.useNumberOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.useNumberOperationalAdvice, "field 'useNumberOperationalAdvice'", TextView.class);
    // Fully qualified, but it is the same R class that is imported above.
    target.brokenLine = Utils.findRequiredViewAsType(source, com.dalnetor.sogiot.R.id.brokenLine, "field 'brokenLine'", BrokenLinesLayout.class);
    target.deviceTypeCalendarPop = Utils.findRequiredViewAsType(source, R.id.deviceTypeCalendarPop, "field 'deviceTypeCalendarPop'", CalendarPop.class);
    target.selectItemPop = Utils.findRequiredViewAsType(source, R.id.selectItemPop, "field 'selectItemPop'", SelectItemPop.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceStatisticsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before nulling its fields, so this binder no longer holds the
    // fragment.
    this.target = null;

    target.histogramCharLayout = null;
    target.pieChartLayout = null;
    target.rvDeviceTypeNumber = null;
    target.typeNumberOperationalAdvice = null;
    target.rvDeviceTypeUseNumber = null;
    target.useNumberOperationalAdvice = null;
    target.brokenLine = null;
    target.deviceTypeCalendarPop = null;
    target.selectItemPop = null;
    target.refreshLayout = null;
  }
}
