/*
 * Lays out the statistics charts in a Robolectric activity with native graphics, then checks the
 * geometry computed from the data, the colours actually painted and touch selection. Each test
 * adds a layout 360 pixels wide to root and sets its data. It then idles the main looper so
 * measure and layout run, and renders the chart view into a bitmap with draw.
 */
package com.dalnetor.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.dalnetor.chart.data.CakeValue;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;
import com.dalnetor.chart.histogramchar.HistogramCharLayout;
import com.dalnetor.chart.histogramchar.HistogramCharView;
import com.dalnetor.chart.piechart.PieChartLayout;
import com.dalnetor.chart.piechart.PieChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * 统计页的图表：由数据算出几何并画出来
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        // A real activity with root as its content view gives the charts a window to be laid out
        // in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private static Bitmap draw(View view) {
        // Uses the laid-out size, so it must run after the looper has been idled.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact colour matches count, so antialiased edge pixels are left out.
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void pieChartSplitsCircleByValueDrawsSlicesAndSelectsTouchedSlice() {
        PieChartLayout layout = new PieChartLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT));
        CakeValue a = new CakeValue("A", 30, "#FF0000");
        CakeValue zero = new CakeValue("Z", 0, "#00FF00");
        CakeValue c = new CakeValue("C", 70, "#0000FF");
        layout.setData(Arrays.asList(a, zero, c));
        shadowOf(Looper.getMainLooper()).idle();

        // 30:70 of 358 degrees, rounded; the zero item only gets a legend entry
        assertEquals(0f, a.getStartAngle(), 0f);
        // 30 of 100 gives 107.4 degrees, rounded to 107, and 70 gives 250.6, rounded to 251. C
        // starting at 108 leaves one degree between slices.
        assertEquals(107f, a.getSweepAngle(), 0f);
        assertEquals(108f, c.getStartAngle(), 0f);
        assertEquals(251f, c.getSweepAngle(), 0f);
        assertEquals(3, ((GridLayout) layout.findViewById(R.id.menu_gridlayout)).getChildCount());
        // The first slice starts out selected.
        assertTrue(a.isSelect());

        // centre (180,120), ring radii 27..60 (selected 20..66): 50 degrees is in A, 200 in C
        PieChartView pie = layout.findViewById(R.id.assets_pie_chart_now);
        Bitmap bitmap = draw(pie);
        // Pixel (209,154) is 29 right of and 34 below the centre, about 45 pixels out at about 50
        // degrees clockwise from the right. Pixel (138,105) is 42 left of and 15 above the centre,
        // at about 200 degrees.
        assertEquals(Color.RED, bitmap.getPixel(209, 154));
        assertEquals(Color.BLUE, bitmap.getPixel(138, 105));

        long now = SystemClock.uptimeMillis();
        // A touch on the point inside C moves the selection from A to C.
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 138, 105, 0));
        assertTrue(c.isSelect());
        assertFalse(a.isSelect());
    }

    @Test
    public void histogramScalesToLargestBarAndDrawsEachBarInItsColour() {
        HistogramCharLayout layout = new HistogramCharLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT));
        int red = Color.parseColor("#F66B42");
        int blue = Color.parseColor("#7196FF");
        layout.setData("时间", "金额", 10, 10, Arrays.asList(
                new ChartData("店A", Arrays.asList(new HistogramCharData(120, "总利润", red), new HistogramCharData(374, "总业绩", blue))),
                new ChartData("店B", Arrays.asList(new HistogramCharData(50, "总利润", red), new HistogramCharData(200, "总业绩", blue)))), 0);
        shadowOf(Looper.getMainLooper()).idle();

        // largest bar 374 rounds up to 400 over 10 steps; one legend entry per bar name
        HistogramCharView bars = layout.findViewById(R.id.histogramCharView);
        // The y unit is 400 / 10 = 40.
        assertEquals(40, bars.getY_interval_unit());
        assertEquals(2, ((GridLayout) layout.findViewById(R.id.menu_gridlayout)).getChildCount());

        Bitmap bitmap = draw(bars);
        int redPixels = count(bitmap, red);
        int bluePixels = count(bitmap, blue);
        // Both colours must actually be painted.
        assertTrue(redPixels > 0);
        // blue bars hold 574 against red's 170
        assertTrue(bluePixels > 2 * redPixels);
    }
}
