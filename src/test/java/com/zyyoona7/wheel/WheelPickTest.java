/*
 * Puts each wheel view into a blank Robolectric activity and drives it with hand-built touch
 * streams. The main looper is then idled so settle and fling animations run to the end. The tests
 * check which item ends up selected and which listener calls were made. They cover a slow vertical
 * drag, a fast horizontal fling, out-of-range picks set in code, and a disabled wheel that ignores
 * touch.
 */
package com.zyyoona7.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择：拖动后对齐到中间的条目并回调，代码选中时越界取边界
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickTest {
    private Activity activity;
    /**
     * Each test adds its own wheel to this content view, so the wheel is attached and gets laid
     * out before being dragged.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private static void idle() {
        // Runs every main-looper task due within the next 3 s of simulated time, so animations
        // finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** 从 from 拖到 to（分 steps 步，每步 stepMs），停留后抬起 */
    private static void drag(View view, float fromX, float fromY, float toX, float toY, int steps, long stepMs) {
        // Robolectric's clock controls uptimeMillis, so event times stay in step with the looper.
        // Every event shares this down time, as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        long t = down;
        for (int i = 1; i <= steps; i++) {
            t += stepMs;
            // Points are spaced evenly along the drag. For (20,120)→(20,45) in 5 steps, y goes
            // 105, 90, 75, 60, 45.
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0));
        }
        // The finger lifts one step after the last move at the same point. With 200 ms steps this
        // gives a slow drag. With 10 ms steps, 88 px in 40 ms, the release is fast enough to
        // fling.
        t += stepMs;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void verticalWheelSettlesOnDraggedItemAndReportsIt() {
        WheelView<String> wheel = new WheelView<>(activity, null);
        root.addView(wheel);
        wheel.setData(new ArrayList<>(Arrays.asList("1月", "2月", "3月", "4月", "5月", "6月")));
        List<Object> picked = new ArrayList<>();
        wheel.setOnItemSelectedListener((w, data, position) -> picked.add(position + ":" + data));
        idle();

        // items are 40px high: 75px up ends nearer the 3rd item than the 2nd
        drag(wheel, 20, 120, 20, 45, 5, 200);
        idle();
        assertEquals("3月", wheel.getSelectedItemData());
        // Only one entry, although the drag passed 2月: the listener reports at rest, not for each
        // item crossed.
        assertEquals(Arrays.asList("2:3月"), picked);

        // set in code: beyond the end picks the last item, the same item again reports nothing
        wheel.setSelectedItemPosition(99);
        // Position 5 is where 99 has already clamped the wheel, so this call adds nothing to
        // picked.
        wheel.setSelectedItemPosition(5);
        assertEquals("6月", wheel.getSelectedItemData());
        assertEquals(Arrays.asList("2:3月", "5:6月"), picked);
    }

    @Test
    public void horizontalWheelReportsChangesWhileFlingingAndSelectionAtRest() {
        // Fully qualified because it shares the simple name WheelView with the vertical wheel in
        // this package.
        com.zyyoona7.wheel.horizontal.WheelView wheel = new com.zyyoona7.wheel.horizontal.WheelView(activity, null);
        root.addView(wheel);
        List<String> items = new ArrayList<>();
        for (int i = 0; i <= 80; i++) items.add(String.valueOf(i));
        wheel.setItems(items);
        List<Integer> changed = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        wheel.setOnWheelItemSelectedListener(new com.zyyoona7.wheel.horizontal.WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(com.zyyoona7.wheel.horizontal.WheelView wheelView, int position) {
                changed.add(position);
            }

            @Override
            public void onWheelItemSelected(com.zyyoona7.wheel.horizontal.WheelView wheelView, int position) {
                selected.add(position);
            }
        });
        idle();

        // a quick swipe to the left flings on past the finger's 2 items
        drag(wheel, 250, 20, 162, 20, 4, 10);
        idle();
        int position = wheel.getSelectedPosition();
        // Beyond the finger's own 2 items shows that the fling carried on after release.
        assertTrue("fling went " + position, position > 2);
        assertEquals(String.valueOf(position), wheel.getSelectedData());
        // onWheelItemSelected fires once, for the resting item, while onWheelItemChanged may fire
        // many times; its last value must match.
        assertEquals(Arrays.asList(position), selected);
        assertEquals(Integer.valueOf(position), changed.get(changed.size() - 1));

        // the +/- buttons' path: past the end stays on the last item and is still reported
        wheel.selectIndex(200);
        assertEquals("80", wheel.getSelectedData());
        assertEquals(Integer.valueOf(80), selected.get(selected.size() - 1));
    }

    @Test
    public void disabledHorizontalWheelIgnoresTouch() {
        HorizontalWheelView<Integer> wheel = new HorizontalWheelView<>(activity, null);
        root.addView(wheel);
        wheel.setData(Arrays.asList(1, 2, 3, 4, 5, 6));
        // Disabled before idling and dragging, so the whole gesture meets a disabled wheel.
        wheel.setEnabled(false);
        idle();

        drag(wheel, 250, 20, 100, 20, 5, 200);
        idle();
        // Still the first item. The Integer data 1 comes back from getSelectedData as the text
        // "1".
        assertEquals("1", wheel.getSelectedData());
    }
}
