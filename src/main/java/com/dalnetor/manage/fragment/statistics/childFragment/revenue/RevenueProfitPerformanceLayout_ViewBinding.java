/*
 * Fills the four view fields of RevenueProfitPerformanceLayout by id and nulls them again on
 * unbind.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.manage.view.calendar.CalendarPop;
import com.dalnetor.sogiot.R;

public class RevenueProfitPerformanceLayout_ViewBinding implements Unbinder {
  private RevenueProfitPerformanceLayout target;

  public RevenueProfitPerformanceLayout_ViewBinding(RevenueProfitPerformanceLayout target) {
    // The layout serves as its own source view, so the ids are searched inside it.
    this(target, target);
  }

  public RevenueProfitPerformanceLayout_ViewBinding(RevenueProfitPerformanceLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.operationalAdvice = Utils.findRequiredViewAsType(source, R.id.operationalAdvice, "field 'operationalAdvice'", TextView.class);
    target.histogramCharLayout = Utils.findRequiredViewAsType(source, R.id.histogramCharLayout, "field 'histogramCharLayout'", HistogramCharLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.calendarPop = Utils.findRequiredViewAsType(source, R.id.calendarPop, "field 'calendarPop'", CalendarPop.class);
  }

  @Override
  public void unbind() {
    RevenueProfitPerformanceLayout target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views.
    target.operationalAdvice = null;
    target.histogramCharLayout = null;
    target.rv = null;
    target.calendarPop = null;
  }
}
