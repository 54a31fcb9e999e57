/*
 * Compound view showing start and end time labels above a tappable row that toggles a
 * CalendarDialog. When the dialog opens, it parses the stored start time as yyyy-MM-dd and, 200 ms
 * later, presets the dialog's week selection from that date with a 1-based month. The labels
 * change only through setStartTime and setEndTime. The callback given to setSelectCall goes
 * straight to the dialog's calendar.
 */
package com.dalnetor.manage.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DateUtils;
import com.dalnetor.sogiot.R;

import java.util.Calendar;

/**
 * 需要设置日期选择完成后回调
 * setSelectCall()
 */
public class CalendarPop extends LinearLayout {
    private Context context;

    private TextView startTime, endTime;
    private LinearLayout timeSelect;
    private String startTimeStr, endTimeStr;
    private CalendarDialog calendarDialog;
    private ImageView deviceSelectState;

    public CalendarPop(Context context) {
        this(context, null);
    }

    public CalendarPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.calendar_layout_pop, this);

        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        deviceSelectState = findViewById(R.id.deviceSelectState);
        timeSelect = findViewById(R.id.timeSelect);

        timeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                } else {
                    calendarDialog.show();
                    // startTimeStr must already hold a yyyy-MM-dd string from setStartTime; it is
                    // parsed when the dialog opens, not when the time is set.
                    final Calendar calendar = DateUtils.dateToCalendar(DateUtils.dateStrToDate(startTimeStr, "yyyy-MM-dd"));
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int y = calendar.get(Calendar.YEAR);
                            // Calendar months are 0-based, while setSelectDate expects a 1-based
                            // month.
                            int m = calendar.get(Calendar.MONTH) + 1;
                            int d = calendar.get(Calendar.DATE);

                            calendarDialog.setSelectDate(y, m, d);
                        }
                    }, 200);
                }
            }
        });

        // The dialog is created after the listener is attached but before any tap can run it, so
        // calendarDialog is set whenever onClick reads it.
        calendarDialog = new CalendarDialog(context);
    }

    public void setSelectCall(CalendarLayout.CalendarSelectCall calendarSelectCall) {
        calendarDialog.setCalendarSelectCall(calendarSelectCall);
    }

    public void setSelectDate(int Y, int M, int D) {
        calendarDialog.setSelectDate(Y, M, D);
    }

    public void dismiss() {
        calendarDialog.dismiss();
    }

    public void setStartTime(String time) {
        this.startTimeStr = time;
        startTime.setText(time);
    }

    public void setEndTime(String time) {
        this.endTimeStr = time;
        endTime.setText(time);
    }

    public String getStartTime() {
        return this.startTimeStr;
    }

    public String getEndTime() {
        return this.endTimeStr;
    }


}
