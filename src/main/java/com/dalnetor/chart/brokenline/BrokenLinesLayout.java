/*
 * Compound view that inflates a two-column legend grid and a BrokenLines chart, and forwards axis
 * and data settings to the chart. Each series added here gets a legend entry whose tap toggles the
 * series: a selected entry is greyed and its series removed from the chart, and a deselected one
 * regains its colour while the series is re-added. brokenLineList keeps every series added through
 * this class, shown or hidden, so clearBrokenLine can drop them all.
 */
package com.dalnetor.chart.brokenline;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetor.chart.R;
import com.dalnetor.chart.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public class BrokenLinesLayout extends LinearLayout {
    private final static String TAG = "BrokenLinesLayout";
    private List<BrokenLine> brokenLineList = new ArrayList<>();
    private GridLayout gridlayout;
    private BrokenLines brokenLines;
    private View root;
    Context context;

    public BrokenLinesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BrokenLinesLayout(Context context) {
        this(context, null);
    }

    private void initView() {
        root = inflate(context, R.layout.broken_lines_layout, this);

        gridlayout = (GridLayout) findViewById(R.id.menu_gridlayout);
        brokenLines = (BrokenLines) findViewById(R.id.brokenLines);

        gridlayout.setColumnCount(2);
    }

    public void addBrokenLine(List<ChartData> chartData, int color, String name) {
        BrokenLine brokenLine = brokenLines.addBrokenLine(chartData, color, name);
        brokenLineList.add(brokenLine);
        darwDataLabel(brokenLine);
    }

    public void addBrokenLine(List<ChartData> chartData, int color, String name, int dataLabelWidth) {
        BrokenLine brokenLine = brokenLines.addBrokenLine(chartData, color, name, dataLabelWidth);
        brokenLineList.add(brokenLine);
        darwDataLabel(brokenLine);
    }

    /**
     * Hidden series are already absent from the chart; List.remove on them returns false and
     * changes nothing.
     */
    public void clearBrokenLine() {
        for (int i = 0; i < brokenLineList.size(); i++) {
            BrokenLine brokenline = brokenLineList.get(i);
            brokenLines.removeBrokenLine(brokenline);
        }
        brokenLineList.clear();
        // Removing the legend entries also removes their listeners, so no tap can re-add a cleared
        // series.
        gridlayout.removeAllViews();
    }

    public void darwDataLabel(final BrokenLine brokenLine) {
        // Inflated without a parent, then added to the grid, which holds two entries per row.
        View view = LayoutInflater.from(context).inflate(R.layout.label_layout, null);
        final LinearLayout LabelLayout = (LinearLayout) view.findViewById(R.id.LabelLayout);
        final View LabelColor = view.findViewById(R.id.LabelColor);
        final TextView LabelName = (TextView) view.findViewById(R.id.LabelName);
        LabelColor.setBackgroundColor(brokenLine.getLineColor());
        LabelName.setText(brokenLine.getLineName());


        gridlayout.addView(view);
        LabelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's selected state records whether its series is hidden; it starts
                // false, so the first tap hides the series.
                boolean selected = !LabelLayout.isSelected();
                LabelLayout.setSelected(selected);
                if (selected) {
                    LabelColor.setBackgroundColor(Color.parseColor("#999999"));
                    LabelName.setTextColor(Color.parseColor("#ABABAB"));

                    brokenLines.removeBrokenLine(brokenLine);
                } else {
                    LabelColor.setBackgroundColor(brokenLine.getLineColor());
                    LabelName.setTextColor(Color.parseColor("#333333"));
                    brokenLines.addBrokenLine(brokenLine);
                }

            }
        });
    }


    public void setChartDataList(List<ChartData> chartData) {
        brokenLines.setChartDataList(chartData);
    }


    public void setX_axis_Label(String text) {
        brokenLines.setX_axis_Label(text);
    }


    public void setLabel_unit(String Label_unit) {
        brokenLines.setLabel_unit(Label_unit);
    }


    public void setY_axis_Label(String text) {
        brokenLines.setY_axis_Label(text);
    }


    public void setY_interval_unit(int y_interval_unit) {
        brokenLines.setY_interval_unit(y_interval_unit);
    }


    public void setY_interval_unit(int maxY, int y_size, int maxInterval) {
        // When maxY reaches maxInterval, maxInterval is rounded up to the next leading digit: maxY
        // 3450 gives (3 + 1) * 10^3 = 4000, and 9999 gives 10000. A negative maxY that reaches
        // this branch throws NumberFormatException, because its first character is '-'.
        if (maxY >= maxInterval) {
            String maxYStr = String.valueOf(maxY);
            maxInterval = (int) ((Integer.parseInt(maxYStr.substring(0, 1)) + 1) * Math.pow(10, (maxYStr.length() - 1)));
            Log.e(TAG, "setY_interval_unit: " + maxInterval);
        }
        // Rounds up: 4000 / 3 gives 1334, so the top label is at or above maxInterval. A y_size of
        // 0 throws ArithmeticException.
        brokenLines.setY_interval_unit((maxInterval + y_size - 1) / y_size);
        brokenLines.setY_size(y_size);
    }


    public void setY_size(int y_size) {
        brokenLines.setY_size(y_size);
    }
}
