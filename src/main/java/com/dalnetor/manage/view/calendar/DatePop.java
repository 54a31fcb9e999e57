/*
 * Shows the current choice in a text label and, when the label is tapped, drops a popup holding a
 * wheel list below it; tapping again closes it. A pick on the wheel copies that item's text into
 * the label, then passes the pick on to an optional outside listener. Callers fill the wheel
 * through setDateList, setData or setDate, and each of these ends by selecting an entry and
 * syncing the label with it.
 */
package com.dalnetor.manage.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePop extends LinearLayout {
    private Context context;
    private WheelView wheelView;
    private PopupWindow popupWindow;
    /**
     * Optional outside listener; while null, picks only update the label.
     */
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Label showing the selected entry; it is also the tap target that opens the popup and the
     * anchor the popup drops below.
     */
    private TextView selectItem;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, Object data, int position);
    }

    public DatePop(Context context) {
        this(context, null);
    }

    public DatePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        // The label layout is inflated into this view itself, while the wheel layout is inflated
        // with no parent so it can become the popup's content.
        inflate(context, R.layout.date_pop_layout, this);
        selectItem = (TextView) findViewById(R.id.selectItem);
        View view = LayoutInflater.from(context).inflate(R.layout.date_pop_child_layout, null);
        wheelView = (WheelView) view.findViewById(R.id.wheelView);
        // Popup is 186dp wide and as tall as its content.
        popupWindow = new PopupWindow(view, DisplayUtils.dip2px(getContext(), 186), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // The label is updated before the outside listener runs, so the listener already
                // sees the new text in the label.
                selectItem.setText(data.toString());
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(wheelView, data, position);
                }


            }
        });

    }

    /**
     * Builds entries of a number plus suffix, from 1 up to 12, or only up to month + 1 when year
     * equals the current calendar year; e.g. the current year, month 4 and suffix "m" give "1m" to
     * "5m". It then selects date, or the last entry.
     */
    public void setDateList(int year, int month, String suffix, String date) {
        Calendar calendar = Calendar.getInstance();
        int yearCurrent = calendar.get(Calendar.YEAR);
        int monthCurrent = calendar.get(Calendar.MONTH);
        int x = 12;
        if (yearCurrent == year) {
            x = month + 1;
        }
        List<String> dateList = new ArrayList<>();
        for (int i = 1; i <= x; i++) {
            dateList.add(i + suffix);
        }
        setData(dateList, date);
    }


    public void setData(List<String> data, String date) {
        wheelView.setData(data);
        setDate(date);
    }

    /**
     * Looks date up with indexOf, so it must equal an entry exactly; when it is absent, the last
     * entry is selected instead. The label then shows the wheel's selected entry.
     */
    public void setDate(String date) {
        int i = wheelView.getData().indexOf(date);
        if (i != -1) {
            wheelView.setSelectedItemPosition(i);
        } else {
            wheelView.setSelectedItemPosition(wheelView.getData().size() - 1);
        }
        selectItem.setText(wheelView.getSelectedItemData().toString());
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void setListener() {
        selectItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(selectItem);
            }
        });
    }

    /**
     * Works as a toggle: a call while the popup is open closes it. Otherwise the popup opens below
     * the anchor, offset 1dp right and 5dp down.
     */
    public void show(View anchorView) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            popupWindow.showAsDropDown(anchorView, DisplayUtils.dip2px(context, 1), DisplayUtils.dip2px(context, 5));
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }
}
