/*
 * Fills the three view fields of a RecordTimeListAdapter.TimeHolder from an inflated date-header
 * row and nulls them on unbind. Each lookup is required, so a missing id fails at creation. A
 * second unbind throws.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RecordTimeListAdapter$TimeHolder_ViewBinding implements Unbinder {
  private RecordTimeListAdapter.TimeHolder target;

  @UiThread
  public RecordTimeListAdapter$TimeHolder_ViewBinding(RecordTimeListAdapter.TimeHolder target,
      View source) {
    this.target = target;

    // The adapter resizes lytTime to screen width right after this binding runs.
    target.lytTime = Utils.findRequiredViewAsType(source, R.id.lyt_time, "field 'lytTime'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTimeListAdapter.TimeHolder target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytTime = null;
    target.tvDate = null;
    target.tvYear = null;
  }
}
