/*
 * Binds the six views of one past-review list row into a ManagePastReviewAdapter.ViewHolder and
 * clears them again in unbind. The constructor runs when the holder calls ButterKnife.bind on its
 * item view. Every view must exist in the item layout with the stated type, or binding throws.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManagePastReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManagePastReviewAdapter.ViewHolder target;

    public ManagePastReviewAdapter$ViewHolder_ViewBinding(ManagePastReviewAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted strings feed only the error message raised when a view is missing or has the
        // wrong type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        target.tvApplicantTime = Utils.findRequiredViewAsType(source, R.id.tv_applicant_time, "field 'tvApplicantTime'", TextView.class);
        target.tvExamineTime = Utils.findRequiredViewAsType(source, R.id.tv_examine_time, "field 'tvExamineTime'", TextView.class);
        target.ivRefuse = Utils.findRequiredViewAsType(source, R.id.iv_refuse, "field 'ivRefuse'", ImageView.class);
    }

    @Override
    public void unbind() {
        ManagePastReviewAdapter.ViewHolder target = this.target;
        // Clearing target on the first call means a repeated unbind throws here instead of quietly
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvStore = null;
        target.tvApplicantTime = null;
        target.tvExamineTime = null;
        target.ivRefuse = null;
    }
}
