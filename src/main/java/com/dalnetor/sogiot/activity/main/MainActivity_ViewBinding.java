/*
 * Connects MainActivity's view fields and tab clicks to the inflated layout, and undoes the
 * connection on unbind. The constructor looks up each required view by id and assigns it to the
 * activity field. It also keeps the four tab containers so their click listeners can be removed
 * later. Each click passes through a DebouncingOnClickListener to onViewClicked. unbind nulls the
 * fields and listeners and can succeed only once.
 */
package com.dalnetor.sogiot.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View lytCustomer;
    private View lytPhysiatrics;
    private View lytRecord;
    private View lytMine;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or has the wrong type; the quoted
        // string names the field in that error.
        target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
        target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.ivPhysiatrics = Utils.findRequiredViewAsType(source, R.id.iv_physiatrics, "field 'ivPhysiatrics'", ImageView.class);
        target.tvPhysiatrics = Utils.findRequiredViewAsType(source, R.id.tv_physiatrics, "field 'tvPhysiatrics'", TextView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_customer, "method 'onViewClicked'");
        lytCustomer = view;
        // The debouncing listener filters out rapid repeat clicks before passing the tapped
        // container to onViewClicked, which picks the tab by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_physiatrics, "method 'onViewClicked'");
        lytPhysiatrics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_record, "method 'onViewClicked'");
        lytRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_mine, "method 'onViewClicked'");
        lytMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching fields that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flFragment = null;
        target.ivCustomer = null;
        target.tvCustomer = null;
        target.ivPhysiatrics = null;
        target.tvPhysiatrics = null;
        target.ivRecord = null;
        target.tvRecord = null;
        target.ivMine = null;
        target.tvMine = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        lytCustomer.setOnClickListener(null);
        lytCustomer = null;
        lytPhysiatrics.setOnClickListener(null);
        lytPhysiatrics = null;
        lytRecord.setOnClickListener(null);
        lytRecord = null;
        lytMine.setOnClickListener(null);
        lytMine = null;
    }
}
