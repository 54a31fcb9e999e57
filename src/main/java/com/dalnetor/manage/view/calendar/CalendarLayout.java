/*
 * Custom calendar view that combines a ViewPager of month pages, year and month wheel pops and a
 * confirm button into a picker for one seven-day span. Tapping a day, or calling setSelectDate,
 * marks that cell and the six after it and stores the first and last cell's year, 1-based month
 * and day in the start and end fields. The confirm button passes those six values to the
 * CalendarSelectCall. Paging updates selectYear and selectMonth, which setYear and setMonth use to
 * turn a wheel choice into a page index. Only the AttributeSet constructor registers listeners.
 */
package com.dalnetor.manage.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.project.core.util.Logger;
import com.dalnetor.manage.view.calendar.entity.DateEntity;
import com.dalnetor.sogiot.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 封装的日历组件 自定义Layout
 * <p>
 * 1，包含年、月选择器，viewPager每页一个月的RecycleView
 * 2，设置回调setSelectCall()
 */

public class CalendarLayout extends LinearLayout {

    private Context context;
    private int type;

    //日期选择器选择后回调
    private CalendarSelectCall selectCall;
    //    按月分页的日历
    private ViewPager vpCalendar;
    //    年月日期选择
    private DatePop yearDataPop, monthDataPop;
    //    确定按钮
    private TextView determine;

    //  viewPage数据的Adapter
    private CalendarPageAdapter adapter;

    //用作初始化时间最小值
    private int startYearIndex;

//    当前日期
    private int year, month, day;
    //选择的年月
    private int selectYear, selectMonth;
//    选择的开始年月日 结束年月日
    private int startYear = -1, startMonth = -1, startDate = -1;
    /**
     * -1 in the start fields means no span is selected; setSelectDay sets start and end together,
     * so the confirm button checks only the start fields.
     */
    private int endYear = -1, endMonth = -1, endDate = -1;

    public CalendarLayout(Context context, int type) {
        super(context, null);
        this.context = context;
        this.type = type;

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);

        // Order matters: initView finds the pops and the pager, initDataPop sets startYearIndex,
        // and initCalendarRv passes that value to the page adapter.
        initView();
        initDataPop();
        initCalendarRv();
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);

        initView();
        initDataPop();
        initCalendarRv();

        setListener();
    }

    public int getType() {
        return type;
    }

    public CalendarPageAdapter getAdapter() {
        return adapter;
    }

    private void initDataPop() {
        List<String> yearList = new ArrayList<>();
        // Offers the current year and the ten before it; the initial month list runs from 1 to the
        // current month number.
        for (int i = year - 10; i <= year; i++) {
            yearList.add(i + "年");
        }
        startYearIndex = year - 10;

        yearDataPop.setData(yearList, "");

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= month + 1; i++) {
            monthList.add(i + "月");
        }

        monthDataPop.setData(monthList, "");
        selectYear = year;
        // selectMonth holds a 0-based month, like Calendar.MONTH.
        selectMonth = month;
    }

    private void initView() {
        inflate(context, R.layout.calendar_layout, this);

        yearDataPop = findViewById(R.id.yearDataPop);
        monthDataPop = findViewById(R.id.monthDataPop);
        vpCalendar = findViewById(R.id.vpCalendar);
        determine = findViewById(R.id.determine);
    }


    private void initCalendarRv() {
        adapter = new CalendarPageAdapter(context, startYearIndex);
        vpCalendar.setAdapter(adapter);
        vpCalendar.setOffscreenPageLimit(1);
        // getCount is one past the last index; ViewPager clamps it to the last page, which the
        // page adapter maps to the current month.
        vpCalendar.setCurrentItem(adapter.getCount(), false);//最后一个 当前年月
    }

    private void setListener() {

        adapter.setChildClickListener(new CalendarPageAdapter.OnMonthChildClickListener() {
            @Override
            public void onMonthClick(DateAdapter adapter, int position) {
                //ViewPage下 的当前总数据的长度不足7天时，立刻跳下一页选择
                if (position + 7 > adapter.getList().size()) {
                    // The tapped cell has fewer than seven cells after it, so the pager moves on
                    // and the same date is looked up on the next page; -1 from getDay is ignored
                    // by setSelectDay. On the last page the pager cannot advance, so the lookup
                    // hits the same page and setSelectDay again takes its near-end branch. Here
                    // the parameter adapter is a DateAdapter, while CalendarLayout.this.adapter is
                    // the page adapter.
                    DateEntity tapped = adapter.getList().get(position);
                    vpCalendar.setCurrentItem(vpCalendar.getCurrentItem() + 1, false);
                    DateAdapter adapterNew = CalendarLayout.this.adapter.getDateAdapter(vpCalendar.getCurrentItem());

                    int day = getDay(tapped.getYear(), tapped.getParentPos(), tapped.getDate(), adapterNew);

                    setSelectDay(adapterNew, day);
                } else {
                    setSelectDay(adapter, position);
                }
            }
        });
        Logger.e("创建adapter：" + adapter.toString() + "||type" + type + "    " + CalendarLayout.this.toString());
        vpCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.e("当前位置：" + position);

                int startYear = adapter.getYear();
                int startMonth = adapter.getMonth();
                Calendar c = Calendar.getInstance();
                //最后一页（当前年月）的下标
                int subNumber = adapter.getCount() - 1;

                //所选页与最后一页相差的月数
                int add = position - subNumber;

                // The page's offset from the last page is added to the current month and Calendar
                // normalizes it. For example, with current month index 2, a page 13 before the
                // last gives month -11, which is February of the previous year.
                c.set(startYear, startMonth + add, 1);
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);

                Logger.e("当前位置  " + y + "年" + (m + 1) + "月");
                // setYear and setMonth read these, so they must track the visible page.
                selectYear = y;
                selectMonth = m;

                yearDataPop.setDate(y + "" + "年");
                monthDataPop.setDateList(y, adapter.getMonth(), "月", (m + 1) + "月");
            }
        });

        yearDataPop.setOnItemSelectedListener(new DatePop.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                if (data != null) {
                    // Acts only while the pop reports it is showing; the 年 suffix is stripped
                    // before parsing.
                    if ((yearDataPop.isShowing())) {
                        int year1 = Integer.parseInt(data.toString().replaceAll("年", ""));
                        setYear(year1);
                    }
                }
                Logger.e("当前年位置  " + data);
            }
        });

        monthDataPop.setOnItemSelectedListener(new DatePop.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                if (data != null) {
                    if ((monthDataPop.isShowing())) {
                        int m1 = Integer.parseInt(data.toString().replaceAll("月", ""));

                        setMonth(m1);

                        monthDataPop.dismiss();
                    }
                }
                Logger.e("当前月位置  " + data);
            }
        });

        determine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.e("创建adapter：" + adapter.toString() + "   type" + type + "    " + CalendarLayout.this.toString());
                // Nothing is sent until a span is picked; months are 1-based and the end may fall
                // in the next month or year.
                if (selectCall != null) {
                    if (startYear != -1 && startMonth != -1 && startDate != -1) {
                        selectCall.onSelectTime(startYear, startMonth, startDate, endYear, endMonth, endDate);
                    }
                }
            }
        });
    }

    /**
     * 设置选择的是那一天
     */
    private void setSelectDay(DateAdapter adapter, int position) {
        // -1 is getDay's not-found result.
        if (position == -1) {
            return;
        }

        List<DateEntity> list = adapter.getList();

        //ViewPage下 的当前总数据的长度不足7天时，立刻跳下一页选择
        if (position + 7 > list.size()) {
            // Too close to the page end for a full week, so only the page changes and nothing is
            // selected.
            vpCalendar.setCurrentItem(vpCalendar.getCurrentItem() + 1);
        } else {
            Logger.e("创建adapter：" + this.adapter.toString() + "   type" + type + "    " + CalendarLayout.this.toString());
            // Clears marks on every day adapter the page adapter has created before the new span
            // is written into this page's list.
            this.adapter.reSetSelectState();

            startYear = -1;
            startMonth = -1;
            startDate = -1;
            endYear = -1;
            endMonth = -1;
            endDate = -1;

            // 从选中的一天起连续选中7天：首、中间、尾
            for (int i = 0; i < 7; i++) {
                // position + 6 is in range because this branch requires position + 7 <= list size.
                // As the comment above says, type 7 marks the start, 5 the middle and 6 the end,
                // overwriting any earlier type such as 4.
                DateEntity entity = list.get(position + i);

                if (i == 0) {
                    entity.setType(7);

                    startYear = entity.getYear();
                    startMonth = entity.getParentPos();
                    startDate = entity.getDate();
                } else if (i > 0 && i < 6) {
                    entity.setType(5);
                } else {
                    entity.setType(6);

                    endYear = entity.getYear();
                    endMonth = entity.getParentPos();
                    endDate = entity.getDate();
                }
            }
            adapter.notifyDataSetChanged();

            Logger.e(startYear + "年" + startMonth + "月" + startDate + "日  至" + endYear + "年" + endMonth + "月" + endDate + "日");
        }
    }

    /**
     * 设置选择哪一个年
     *
     * @param year1 选择年
     */
    private void setYear(int year1) {
        // Keeps selectMonth and changes the year. Example: with current month index 4 and last
        // page L, choosing the previous year with selectMonth 7 gives L - (12 + 4) + 7 = L - 9,
        // which is month index 7 of that year.
        int startYear = adapter.getYear();
        int startMonth = adapter.getMonth();

//        (当前设置的subNumber - 减去年)
        int currentSubNumber = ((startYear - year1) * 12) + startMonth;

        //最后一页（当前年月）的下标
        int subNumberLast = adapter.getCount() - 1;

        vpCalendar.setCurrentItem(subNumberLast - currentSubNumber + selectMonth, false);

        yearDataPop.dismiss();
    }

    /**
     * 设置选择哪一个月
     *
     * @param m1 选择的月
     */
    private void setMonth(int m1) {
        int startMonth = adapter.getMonth();
        //最后一页（当前年月）的下标
        int subNumberLast = adapter.getCount() - 1;

//        (当前设置的subNumber - 减去年)
        int currentSubNumber = ((year - selectYear) * 12) + startMonth;

        // m1 is 1-based, and the target is month m1 of selectYear. Example: with current month
        // index 4 and selectYear one year back, m1 3 gives L - (12 + 4) + 2 = L - 14. ViewPager
        // clamps targets past the last page.
        vpCalendar.setCurrentItem(subNumberLast - currentSubNumber + (m1 - 1), false);
    }

    //    设置选择开始年月日
    public void setSelectDate(int year, int month, int day) {
        //第一步设置年份
        setYear(year);
        //第二步设置月份
        setMonth(month);

        // month is 1-based here, as getDay compares it with parentPos. setMonth reads selectYear,
        // which the page-change listener updates when setYear moves the pager, so the year is set
        // first. The shown page's adapter may not exist yet, which is why null is checked.
        DateAdapter adapterNew = adapter.getDateAdapter(vpCalendar.getCurrentItem());
        if (adapterNew != null) {
            //那天是初始的第几位
            int dayTmp = getDay(year, month, day, adapterNew);
            if (dayTmp == -1) return;

            // Same near-end handling as a tap: the date is searched again on the next page.
            if (dayTmp + 7 > adapterNew.getList().size()) {//整月切换下个月。视图同下移
                vpCalendar.setCurrentItem(vpCalendar.getCurrentItem() + 1, false);
                DateAdapter adapterNew2 = adapter.getDateAdapter(vpCalendar.getCurrentItem());

                int day2 = getDay(year, month, day, adapterNew2);

                setSelectDay(adapterNew2, day2);
            } else {
                setSelectDay(adapterNew, dayTmp);
            }
        }

    }

    /**
     * 获取某个月的某一天 至于ViewPager的第几个View中的几个Item
     */
    private int getDay(int year, int month, int day, DateAdapter adapterNew) {
        // A linear scan matching year, 1-based month and day that returns the last matching index
        // or -1. A page holds each date at most once, since its three cell ranges are different
        // months.
        int dayTmp = -1;//那天是初始的第几位

        List<DateEntity> list = adapterNew.getList();
        for (int i = 0; i < list.size(); i++) {
            DateEntity entity = list.get(i);

            int listDay = entity.getDate();
            int listMonth = entity.getParentPos();
            int listYear = entity.getYear();

            if (listDay == day && listMonth == month && listYear == year) {
                dayTmp = i;
            }
        }

        return dayTmp;
    }

    /**
     * 选择日期后的回调
     */
    public void setSelectCall(CalendarSelectCall selectCall) {
        this.selectCall = selectCall;
    }

    public interface CalendarSelectCall {
        /**
         * Months are 1-based; this is called only from the confirm button.
         */
        void onSelectTime(int sY, int sM, int sD, int eY, int eM, int eD);
    }
}
