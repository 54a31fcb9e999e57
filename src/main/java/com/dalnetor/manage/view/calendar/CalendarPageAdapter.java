/*
 * Supplies month pages for CalendarLayout's ViewPager. Each position becomes a seven-column grid
 * whose DateAdapter holds CalendarFactory's cells for the month position - (count - 1) months from
 * the current one, so the last page is the current month. Every DateAdapter created is kept in
 * adapterList, which reSetSelectState clears and getDateAdapter searches by page position. Day
 * clicks go to the single listener set with setChildClickListener.
 */
package com.dalnetor.manage.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.manage.view.RecycleViewDivider;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarPageAdapter extends PagerAdapter {
    private static final String TAG = "CalendarPageAdapter";

    private Calendar calendar;
    //管理ViewPage下的所有adapter
    private List<DateAdapter> adapterList;

    private OnMonthChildClickListener childClickListener;

    private int year, month, day;

    private final Context context;//上下文

    private int count;//viewPager显示多少个RecycleView

    //用作初始化时间最小值
    private int startYearIndex;

    public CalendarPageAdapter(Context context, int startYearIndex) {
        this.context = context;
        adapterList = new ArrayList<>();

        Logger.e("创建CalendarPageAdapter：" + adapterList.hashCode());

        Calendar cal = Calendar.getInstance();

        this.startYearIndex = startYearIndex;
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);

        // Example: with startYearIndex ten years back and current month index 4, there are 124
        // pages; position 123 is the current month and position 0 is 123 months earlier.
        count = (year - startYearIndex) * 12 + month;//（相差年份）*12 + 当前下标（从0开始）
    }

    /**
     * 获取总页数：每页就是RecycleView
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * 设置显示内容：每页一个月的RecycleView
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        //inflate实例化布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar, container, false);

        //获取布局对象
        RecyclerView rv_cal = view.findViewById(R.id.rv_cal);
        TextView tvCalTitle = view.findViewById(R.id.tv_cal_title);

        // Seven columns match CalendarFactory's seven-cell weeks; vertical scrolling is disabled
        // so the grid does not scroll inside its page.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7) {
            @Override
            public boolean canScrollVertically() {
                //禁止rv本身滚动
                return false;
            }
        };

        rv_cal.addItemDecoration(new RecycleViewDivider(context, DividerItemDecoration.VERTICAL, DisplayUtils.dip2px(context, 1), context.getResources().getColor(R.color.white)));
        rv_cal.addItemDecoration(new RecycleViewDivider(context, DividerItemDecoration.HORIZONTAL, DisplayUtils.dip2px(context, 1), context.getResources().getColor(R.color.C_F4F4F4)));

        layoutManager.setAutoMeasureEnabled(true);

        //3 设置适配器
        DateAdapter dateAdapter = new DateAdapter(context, position, CalendarFactory.getMonthOfDayList(year, month + position - (count - 1)));
        // The month argument can be far below zero, and CalendarFactory's lenient Calendar rolls
        // it into the right year. Each call builds fresh cells, so a page recreated after
        // destroyItem shows none of the marks set on the old page's cells.
        dateAdapter.setClickListener(new DateAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(DateAdapter adapter, int position) {
                // The listener is read at click time, so one set after pages exist still receives
                // clicks.
                if (childClickListener != null) {
                    childClickListener.onMonthClick(adapter, position);
                }
            }
        });
        // Adapters are only added, never removed, even by destroyItem. reSetSelectState therefore
        // also reaches destroyed pages, and getDateAdapter returns the last one added for a
        // position.
        adapterList.add(dateAdapter);
        rv_cal.setAdapter(dateAdapter);

        //4 设置布局管理器
        rv_cal.setLayoutManager(layoutManager);
        container.addView(view);

        // The view itself is the page key, which isViewFromObject compares by identity.
        return view;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    //重置所有的adapter中的选中状态
    public void reSetSelectState() {
        // Resets and refreshes each adapter in list order, including adapters of pages already
        // removed.
        for (int i = 0; i < adapterList.size(); i++) {
            adapterList.get(i).reSetSelectState();
            adapterList.get(i).notifyDataSetChanged();
        }
    }

    //获取需要的adapter
    public DateAdapter getDateAdapter(int position) {

        // Searches from the newest adapter, so a recreated page wins over its predecessor; returns
        // null if the position was never instantiated.
        for (int i = adapterList.size() - 1; i >= 0; i--) {
            DateAdapter adapter = adapterList.get(i);
            if (adapterList.get(i).getPosition() == position) {
                return adapter;
            }
        }

        return null;
    }


    /**
     * 销毁item：方便复用他
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 每月每天的点击事件
     */
    public void setChildClickListener(OnMonthChildClickListener il) {
        this.childClickListener = il;
    }

    /**
     * 判断视图
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        //判断object和view是否相等
        return view == object;
    }

    public interface OnMonthChildClickListener {
        void onMonthClick(DateAdapter adapter, int position);
    }

}
