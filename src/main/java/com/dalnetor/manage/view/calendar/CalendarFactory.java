/*
 * Builds the cells of one Sunday-first month grid: trailing days of the previous month, every day
 * of the month, then leading days of the next month up to the end of the last week. Each cell gets
 * its year, its 1-based month (parentPos), its day and a type code. The list length is always a
 * multiple of seven, from 28 to 42.
 */
package com.dalnetor.manage.view.calendar;

import com.project.core.util.Logger;
import com.dalnetor.manage.view.calendar.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarFactory {

    private static final String TAG = "CalendarFactory";

    public static void main(String[] args) {

    }

    public static List<DateEntity> getMonthOfDayList(int year, int month) {
        Logger.e(TAG, "年：" + year + "月" + month);
        Calendar c = Calendar.getInstance();
        // month is 0-based and Calendar is lenient, so values such as -13 roll into the proper
        // year; y and m hold the normalized values used for every cell.
        c.set(year, month, 1);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        Logger.e(TAG, "年：" + y + "月" + m);

        List<DateEntity> list = new ArrayList<>();
        int maxDate = c.getActualMaximum(Calendar.DATE);

        //上一个月的最后一天
        c.add(Calendar.MONTH, -1);
        int maxLastDay = c.getActualMaximum(Calendar.DATE);
        c.add(Calendar.MONTH, 1);//恢复到原来的月份

        //当月的第一天是周几
        int weekIndex = c.get(Calendar.DAY_OF_WEEK);
        // 日历从周日开始，前面需要空出的格子数
        int emptyStart = weekIndex == 1 ? 0 : weekIndex - 1;
        Logger.e(TAG, "emptyStart：" + weekIndex);

        //添加上一个月的数据
        int start = maxLastDay - (emptyStart - 1);
        // Example: if the 1st falls on a Wednesday, DAY_OF_WEEK is 4 and emptyStart is 3, so with
        // a 30-day previous month start is 28, giving cells 28, 29 and 30. When the 1st is a
        // Sunday, start exceeds maxLastDay and no cells are added.
        for (int i = start; i <= maxLastDay; i++) {
            DateEntity entity = new DateEntity();
            int pos = 0;
            int entityYear;
            // m, the 0-based current month, equals the previous month's 1-based number; January
            // instead maps to month 12 of the year before.
            if (m == 0) {
                pos = 12;
                entityYear = y - 1;
            } else {
                pos = m;
                entityYear = y;
            }
            entity.setParentPos(pos);
            entity.setYear(entityYear);
            entity.setDate(i);
            // 非当月日期
            entity.setType(4);
            list.add(entity);
        }

        //添加当月数据
        for (int i = 1; i <= maxDate; i++) {
            DateEntity entity = new DateEntity();
            entity.setYear(y);
            entity.setParentPos(m + 1);
            // 当月日期
            entity.setType(0);
            entity.setDate(i);
            list.add(entity);
        }

        //添加下个月的数据
        //当月的最后一天是周几
        c.add(Calendar.DATE, maxDate - 1);
        int lastweek = c.get(Calendar.DAY_OF_WEEK);
        System.out.println(maxDate + "号是星期" + (lastweek - 1));

        //一周共7个格子，最后一天之后剩下的格子由下个月填充
        //例如当月的最后一天是周日，下个月需要6天填充即可。
        //例如当月的最后一天是周六，则不需要填充。
        emptyStart = 7 - lastweek;

        for (int i = 0; i < emptyStart; i++) {
            DateEntity entity = new DateEntity();
            //Calendar 月份 从0开始，所以加1， +1为下个月
            c.add(Calendar.MONTH, 1);
            int m2 = c.get(Calendar.MONTH);
            //上一步设置下个月后，要恢复日历的月份
            c.add(Calendar.MONTH, -1);

            entity.setYear(m2 == 0 ? y + 1 : y);
            entity.setParentPos(m2 + 1);
            // 非当月日期
            entity.setType(4);
            entity.setDate(i + 1);
            list.add(entity);
        }

        return list;
    }

    public void getYearAndMonth() {

    }
}
