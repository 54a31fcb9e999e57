/*
 * Shows a spinner-style date picker and reports the chosen date with a 1-based month. The public
 * method converts the month to the 0-based form that DatePickerDialog uses and converts it back in
 * the set callback. It can also cap the date at today and forwards cancellation. DateDialog
 * supplies the Holo theme and can hide the day column.
 */
package com.dalnetor.sogiot.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择：滚轮样式的年月日选择框，月份对外一律从 1 开始
 */
public class TimesSelUtils {

    public interface OnDatePickerListener {
        /**
         * @param month 1-12
         */
        void onConfirm(int year, int month, int day);

        void onCancel();
    }

    /**
     * 当天日期，形如 2021-03-05
     */
    public static String getDeviceTimeOfYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 显示日期选择框并返回它
     *
     * @param isUpToToday true 时不能选今天之后的日期
     * @param title       为空时不显示标题
     * @param month       1-12
     */
    public static DateDialog showDatePickerDialog(Context context, boolean isUpToToday, String title,
                                                  int year, int month, int day,
                                                  final OnDatePickerListener listener) {
        DateDialog dialog = new DateDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    // Picker months are 0-based: passing month 3 puts 2 into the picker, and the
                    // callback's 2 comes back as 3.
                    listener.onConfirm(y, m + 1, d);
                }
            }
        }, year, month - 1, day);
        if (isUpToToday) {
            // Caps the date at the current instant, so today stays selectable but later days
            // don't.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Fires only when the dialog is cancelled, not after a date is set.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Holo 主题下 DatePicker 为滚轮样式，可隐藏日滚轮只选年月
     */
    public static class DateDialog extends DatePickerDialog {

        DateDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            // The Holo light dialog theme gives the spinner layout that setDayGone relies on.
            super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, monthOfYear, dayOfMonth);
        }

        /**
         * 隐藏“日”滚轮
         */
        public void setDayGone() {
            // Looks up the framework's id for the day column; an id of 0 or a missing view means
            // the picker has no such column, and nothing changes.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayId != 0) {
                View day = getDatePicker().findViewById(dayId);
                if (day != null) {
                    day.setVisibility(View.GONE);
                }
            }
        }
    }
}
