/*
 * Android input filter for amounts. Returning null accepts the edit unchanged and "" rejects it.
 * Edits are rejected when they produce a second dot or more than mDigits digits after the dot.
 */
package com.dalnetor.manage.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：小数点后最多 digits 位，只能有一个小数点；开头直接输入小数点时补成 "0."
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int mDigits;

    public DecimalDigitsInputFilter(int digits) {
        mDigits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // Builds the text as it would look after the edit, so every check sees the whole result.
        // For example, dest "1.2" with "3" inserted at 3 gives "1.23".
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot < 0) {
            return null;
        }
        if (result.indexOf('.', dot + 1) >= 0) {
            return "";
        }
        if (result.length() - dot - 1 > mDigits) {
            return "";
        }
        // Typing "." into the front of a field with no dot returns "0." instead, so "." followed
        // by "5" ends up as "0.5".
        if (dot == 0 && dstart == 0 && input.startsWith(".")) {
            return "0" + input;
        }
        return null;
    }
}
