/*
 * Builds InputFilters for text fields from regular expressions. Under the InputFilter contract,
 * returning null keeps the typed text, returning a string replaces it and returning an empty
 * string drops it.
 */
package com.dalnetor.sogiot.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框字符过滤
 */
public class FilterUtil {

    /**
     * 删掉输入中匹配 regex 的字符（regex 写不允许的字符），其余照常输入
     */
    public static InputFilter getFilter(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source.subSequence(start, end));
                if (matcher.find()) {
                    // For example, regex [^0-9] turns typed a1b2 into 12.
                    return matcher.replaceAll("");
                }
                return null;
            }
        };
    }

    /**
     * 只接受整段匹配 regex 的输入（regex 写允许的字符），不匹配的这次输入整段丢弃；删除不受限
     */
    public static InputFilter getInputFilter(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence input = source.subSequence(start, end);
                // The whole chunk must match, so a single-character regex such as [0-9] rejects a
                // paste of 12; an empty chunk is a deletion and passes.
                if (TextUtils.isEmpty(input) || pattern.matcher(input).matches()) {
                    return null;
                }
                return "";
            }
        };
    }
}
