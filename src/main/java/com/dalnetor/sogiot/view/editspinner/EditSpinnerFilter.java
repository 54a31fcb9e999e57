/*
 * Callback that filters adapter data by a text query and returns a boolean.
 */
package com.dalnetor.sogiot.view.editspinner;

public interface EditSpinnerFilter {
    boolean onFilter(String text);
}
