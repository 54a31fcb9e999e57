/*
 * Abstract list adapter whose items expose display strings and an optional text filter.
 */
package com.dalnetor.sogiot.view.editspinner;

import android.widget.BaseAdapter;

public abstract class BaseEditSpinnerAdapter extends BaseAdapter {
    public abstract String getItemString(int pos);

    public abstract EditSpinnerFilter getEditSpinnerFilter();
}
