/*
 * A compound view that inflates pie_chart_layout into itself and pairs a two-column GridLayout
 * legend with the PieChartView found in that layout. The constructors inflate and look up both
 * children, so every later call can rely on gridlayout and pieChartNow being set. setData rebuilds
 * the legend rows and then hands the same list to the chart. The other setters only forward a
 * visibility flag to the legend or a label direction to the chart.
 */
package com.dalnetor.chart.piechart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetor.chart.R;
import com.dalnetor.chart.data.CakeValue;

import java.util.List;

public class PieChartLayout extends LinearLayout {

    private View root;
    private Context context;
    private GridLayout gridlayout;
    private PieChartView pieChartNow;
    List<CakeValue> itemBeanLists;

    public PieChartLayout(Context context) {
        this(context, null);
    }

    public PieChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        root = inflate(context, R.layout.pie_chart_layout, this);
        gridlayout = (GridLayout) findViewById(R.id.menu_gridlayout);
        pieChartNow = (PieChartView) findViewById(R.id.assets_pie_chart_now);
        gridlayout.setColumnCount(2);
    }


    public void setData(List<CakeValue> itemBeanLists) {

        this.itemBeanLists = itemBeanLists;
        // Clearing first means repeated setData calls replace the legend rows instead of appending
        // to them.
        gridlayout.removeAllViews();

        for (int i = 0; i < itemBeanLists.size(); i++) {

            final CakeValue itemBean = itemBeanLists.get(i);

            // With a null parent the row's own root layout params are not applied, so the
            // GridLayout gives each row its default params and fills two cells per line.
            View inflate = LayoutInflater.from(context).inflate(R.layout.label_layout, null);
            LinearLayout LabelLayout = (LinearLayout) inflate.findViewById(R.id.LabelLayout);

            View LabelColor = inflate.findViewById(R.id.LabelColor);
            LabelColor.setBackgroundColor(Color.parseColor(itemBean.getColors()));

            TextView LabelName = (TextView) inflate.findViewById(R.id.LabelName);
            LabelName.setText(itemBean.getItemType());

            gridlayout.addView(inflate);

        }

        // The chart drops zero-valued items, so the legend can show more rows than there are
        // slices, and index 0 below is the first non-zero item.
        pieChartNow.setData(this.itemBeanLists);
        pieChartNow.setSelectItem(0);
    }


    public void setIndicatorVisibility(int i) {
        gridlayout.setVisibility(i);
    }

    public void setDirection(int direction) {
        pieChartNow.setDirection(direction);
    }
}
