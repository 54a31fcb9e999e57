/*
 * Puts a CoordinateView, a scrollable HistogramCharView and a two-column legend grid into one
 * inflated layout. setData is the single entry point: it copies the labels, sizes and data list
 * into both chart views. It then rescales their y axis from the largest value in the data and
 * rebuilds one legend entry per distinct item name. Both chart views receive the same list, so
 * they stay in step.
 */
package com.dalnetor.chart.histogramchar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.R;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistogramCharLayout extends LinearLayout {
    private CoordinateView coordinateView;
    private GridLayout gridlayout;
    private HistogramCharView histogramCharView;

    private View root;
    private Context context;

    public HistogramCharLayout(Context context) {
        this(context, null);
    }

    public HistogramCharLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly under this LinearLayout,
        // so the findViewById calls below search inside it.
        root = inflate(context, R.layout.histogram_char_layout, this);
        gridlayout = (GridLayout) findViewById(R.id.menu_gridlayout);

        coordinateView = (CoordinateView) findViewById(R.id.coordinateView);
        histogramCharView = (HistogramCharView) findViewById(R.id.histogramCharView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 28dp on the left and right of the bar view.
        layoutParams.setMargins((int) DipUtil.dp2px(28), 0, (int) DipUtil.dp2px(28), 0);
        histogramCharView.setLayoutParams(layoutParams);

        // Legend entries fill the grid two per row, in the order they are added.
        gridlayout.setColumnCount(2);
    }

    public void setData(String x_axis_Label, String y_axis_Label,
                        int y_size, int y_interval_unit,
                        List<ChartData> histogramCharDataList, int startInterval) {
        // Null or empty data clears the legend and the bars and returns early, so coordinateView
        // keeps its previous settings.
        if (histogramCharDataList == null || histogramCharDataList.size() <= 0) {
            gridlayout.removeAllViews();
            histogramCharView.clearDataList();
            return;
        }

        coordinateView.setX_axis_Label(x_axis_Label);
        coordinateView.setY_axis_Label(y_axis_Label);
        // The x size is the number of groups, one interval per ChartData entry.
        coordinateView.setX_size(histogramCharDataList.size());
        coordinateView.setY_size(y_size);
        coordinateView.setY_interval_unit(y_interval_unit);
        coordinateView.setChartDataList(histogramCharDataList);

        histogramCharView.setX_size(histogramCharDataList.size());
        histogramCharView.setY_size(y_size);
        histogramCharView.setY_interval_unit(y_interval_unit);
        histogramCharView.setChartDataList(histogramCharDataList);
        histogramCharView.setStartInterval(startInterval);

        gridlayout.removeAllViews();

        // Collections.max picks the top item of each group by its own ordering, and getNumber
        // reads its value. For example, groups with values [3, 7] and [5] give maxNum 7.
        int maxNum = 0;
        for (int i = 0; i < histogramCharDataList.size(); i++) {
            int iMax = Collections.max(histogramCharDataList.get(i).getNumberList()).getNumber();
            if (iMax > maxNum) {
                maxNum = iMax;
            }
        }
        // These three-argument calls come after the single-argument setters above, so the range
        // derived from maxNum is applied last.
        coordinateView.setY_interval_unit(maxNum, 10, 10);
        histogramCharView.setY_interval_unit(maxNum, 10, 10);

        // one legend entry per distinct name, in first-seen order
        Map<String, HistogramCharData> map_histogramCharData = new LinkedHashMap<String, HistogramCharData>();
        for (int j = 0; j < histogramCharDataList.size(); j++) {
            List<HistogramCharData> numberList = histogramCharDataList.get(j).getNumberList();
            if (numberList == null) {
                continue;
            }

            for (int i = 0; i < numberList.size(); i++) {
                HistogramCharData histogramCharData = numberList.get(i);
                // When a name repeats, the LinkedHashMap keeps the name's first position but
                // replaces the stored item, so the legend colour comes from the last item with
                // that name.
                map_histogramCharData.put(histogramCharData.getName(),
                        histogramCharData);
            }
        }

        HistogramCharData histogramCharData;
        for (Map.Entry<String, HistogramCharData> dataEntry : map_histogramCharData.entrySet()) {
            histogramCharData = dataEntry.getValue();
            // Each legend entry is a freshly inflated label_layout that shows the item's colour
            // swatch and name.
            View view = LayoutInflater.from(context).inflate(R.layout.label_layout, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.LabelLayout);
            View labelColor = (View) view.findViewById(R.id.LabelColor);
            labelColor.setBackgroundColor(histogramCharData.getColor());
            TextView label_name = (TextView) view.findViewById(R.id.LabelName);
            label_name.setText(histogramCharData.getName());
            gridlayout.addView(view);
        }
    }
}
