/*
 * Wraps the calendar view in a dialog that ignores outside touches and is sized to nearly the
 * screen width. It forwards date presetting and the selection callback to the CalendarLayout found
 * in its content view.
 */
package com.dalnetor.manage.view.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

public class CalendarDialog extends Dialog {

    private Context mContext;
    private CalendarLayout calendarLayout;

    public CalendarDialog(Context context) {
        super(context, R.style.CustomDialog);

        setContentView(R.layout.calendar_layout_dialog);

        setCanceledOnTouchOutside(false);
        mContext = context;

        // init must follow setContentView, because findViewById only finds the calendar once the
        // content is inflated.
        init();
    }

    private void init() {
        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        calendarLayout = findViewById(R.id.calendarLayout);
    }

    /**
     * Forwards to the layout, where month is compared with 1-based month numbers.
     */
    public void setSelectDate(int year, int month, int day) {
        calendarLayout.setSelectDate(year, month, day);
    }

    public void setCalendarSelectCall(CalendarLayout.CalendarSelectCall calendarSelectCall) {
        calendarLayout.setSelectCall(calendarSelectCall);
    }
}
