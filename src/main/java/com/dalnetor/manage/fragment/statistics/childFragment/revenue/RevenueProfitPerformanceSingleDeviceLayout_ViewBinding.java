/*
 * Fills the layout's ten view fields from the views under a source view by id, and clears them
 * again on unbind. ButterKnife.bind(this, this) in the layout reaches the two-argument
 * constructor, with the layout itself as the search root. The binding keeps the target until
 * unbind, which may be called only once.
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

public class RevenueProfitPerformanceSingleDeviceLayout_ViewBinding implements Unbinder {
    private RevenueProfitPerformanceSingleDeviceLayout target;

    public RevenueProfitPerformanceSingleDeviceLayout_ViewBinding(RevenueProfitPerformanceSingleDeviceLayout target) {
        // Uses the target itself as the view tree to search.
        this(target, target);
    }

    public RevenueProfitPerformanceSingleDeviceLayout_ViewBinding(RevenueProfitPerformanceSingleDeviceLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted field name is used in that error message.
        target.storeAddressImg = Utils.findRequiredViewAsType(source, R.id.store_address_img, "field 'storeAddressImg'", ImageView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
        target.grossProfit = Utils.findRequiredViewAsType(source, R.id.grossProfit, "field 'grossProfit'", TextView.class);
        target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
        target.constructionsOperationalAdvice = Utils.findRequiredViewAsType(source, R.id.constructionsOperationalAdvice, "field 'constructionsOperationalAdvice'", TextView.class);
        target.storesSelectItemPop = Utils.findRequiredViewAsType(source, R.id.storesSelectItemPop, "field 'storesSelectItemPop'", SelectItemPop.class);
        target.deviceSelectItemPop = Utils.findRequiredViewAsType(source, R.id.deviceSelectItemPop, "field 'deviceSelectItemPop'", SelectItemPop.class);
        target.calendarPop = Utils.findRequiredViewAsType(source, R.id.calendarPop, "field 'calendarPop'", CalendarPop.class);
        target.brokenLine = Utils.findRequiredViewAsType(source, R.id.brokenLine, "field 'brokenLine'", BrokenLinesLayout.class);
        target.lytOneStoreAchievement = Utils.findRequiredViewAsType(source, R.id.lyt_one_store_achievement, "field 'lytOneStoreAchievement'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RevenueProfitPerformanceSingleDeviceLayout target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the ten view fields are nulled so the layout drops its view references; its other
        // fields are left untouched.
        target.storeAddressImg = null;
        target.storeName = null;
        target.grossProfit = null;
        target.performance = null;
        target.constructionsOperationalAdvice = null;
        target.storesSelectItemPop = null;
        target.deviceSelectItemPop = null;
        target.calendarPop = null;
        target.brokenLine = null;
        target.lytOneStoreAchievement = null;
    }
}
