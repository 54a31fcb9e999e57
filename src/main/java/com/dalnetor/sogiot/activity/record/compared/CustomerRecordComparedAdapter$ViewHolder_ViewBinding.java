/*
 * Fills the eight view fields of one compared-record list row from its item view, and clears them
 * again on unbind. Unlike the activity binding, it registers no click listeners, so the only thing
 * it holds is the target. Each lookup goes through Utils.findRequiredViewAsType, which fails with
 * the quoted field description when an id is missing or the view has a different type. unbind can
 * run only once; a second call throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.record.compared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.RoundImageView;

public class CustomerRecordComparedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomerRecordComparedAdapter.ViewHolder target;

    /**
     * There is no single-argument form here: source must be the row's item view, which the
     * ViewHolder passes in when it binds itself.
     */
    public CustomerRecordComparedAdapter$ViewHolder_ViewBinding(CustomerRecordComparedAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.ivBeforeBg = Utils.findRequiredViewAsType(source, R.id.iv_before_bg, "field 'ivBeforeBg'", ImageView.class);
        target.ivAfterBg = Utils.findRequiredViewAsType(source, R.id.iv_after_bg, "field 'ivAfterBg'", ImageView.class);
        target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before, "field 'ivBefore'", RoundImageView.class);
        target.ivAfter = Utils.findRequiredViewAsType(source, R.id.iv_after, "field 'ivAfter'", RoundImageView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerRecordComparedAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail at the guard instead of clearing the
        // fields twice.
        this.target = null;

        target.tvDay = null;
        target.ivBeforeBg = null;
        target.ivAfterBg = null;
        target.ivBefore = null;
        target.ivAfter = null;
        target.tvStartTime = null;
        target.tvStopTime = null;
        target.tvQuestion = null;
    }
}
