/*
 * Connects ManageMaltDetailActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes back-button clicks to onViewClicked through a
 * debouncing listener. unbind undoes this: it clears the fields, detaches the listener and marks
 * the binding as used up.
 */
package com.dalnetor.manage.activity.warehouse.malt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMaltDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a second unbind call is detected.
     */
    private ManageMaltDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View ivBackView;

    public ManageMaltDetailActivity_ViewBinding(ManageMaltDetailActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ManageMaltDetailActivity_ViewBinding(final ManageMaltDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name goes into that error message.
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMaltName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_malt_name, "field 'tvMaltName'", TextView.class);
        target.tvMaltSpecs = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_malt_specs, "field 'tvMaltSpecs'", TextView.class);
        target.tvMaltEffect = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_malt_effect, "field 'tvMaltEffect'", TextView.class);
        target.tvMaltMonthConsume = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_malt_month_consume, "field 'tvMaltMonthConsume'", TextView.class);
        target.tvMaltConsumeCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_malt_consume_count, "field 'tvMaltConsumeCount'", TextView.class);
        target.ivMalt = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_malt, "field 'ivMalt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener ignores clicks that arrive right after one it has just handled,
        // so a fast double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManageMaltDetailActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMaltName = null;
        target.tvMaltSpecs = null;
        target.tvMaltEffect = null;
        target.tvMaltMonthConsume = null;
        target.tvMaltConsumeCount = null;
        target.ivMalt = null;

        // Removing the listener stops the view from holding a reference to the activity through
        // the anonymous class.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
