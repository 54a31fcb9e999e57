/*
 * Robolectric tests for three shared widgets. The side bar reports the letter under the finger,
 * but only when that letter changes. The tab strip and the ViewPager keep each other in step in
 * both directions. The delete dialog runs its callback only on confirm and stays open until it is
 * cancelled. Each test builds its views inside a vertical LinearLayout, which setUp makes the
 * content of a fresh FragmentActivity.
 */
package com.dalnetor.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表页的字母索引、标签切换页面和删除确认
 */
@RunWith(RobolectricTestRunner.class)
public class CommonViewTest {
    /**
     * The host activity is rebuilt before every test, so no view or listener carries over between
     * tests.
     */
    private FragmentActivity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added to its
        // content are attached and can be laid out.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    /**
     * Sends one synthetic touch at x = 5, with the down time equal to the event time. Every call
     * is its own event, so a MOVE can follow a DOWN sent by an earlier call.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    @Test
    public void sideBarReportsTouchedLetterOncePerLetter() {
        SideBarView sideBar = new SideBarView(activity, null);
        // The cell ranges in the comment below rest on this 300 px height: three letters of 20 px
        // each, centred, give 120..180.
        root.addView(sideBar, new LinearLayout.LayoutParams(30, 300));
        sideBar.setLetter(Arrays.asList("A", "C", "F"));
        List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(letters::add);
        // Idling the main looper runs the layout pass, so the bar knows its height before the
        // first touch.
        shadowOf(Looper.getMainLooper()).idle();

        // three 20px cells centred in 300px: 120..140, 140..160, 160..180
        touch(sideBar, MotionEvent.ACTION_DOWN, 150);
        // 155 is still inside C's cell 140..160, so no second C is reported.
        touch(sideBar, MotionEvent.ACTION_MOVE, 155);
        // 170 falls in F's cell 160..180.
        touch(sideBar, MotionEvent.ACTION_MOVE, 170);
        // 290 lies below the last cell and, as the expected list shows, adds no entry.
        touch(sideBar, MotionEvent.ACTION_MOVE, 290);
        // A new DOWN at y = 5, above the first cell, is reported as A, the last entry of the
        // expected list.
        touch(sideBar, MotionEvent.ACTION_DOWN, 5);
        // C appears once despite two touches inside its cell, so repeats of the current letter are
        // suppressed.
        assertEquals(Arrays.asList("C", "F", "A"), letters);
    }

    @Test
    public void tabClickTurnsPageAndPageTurnSelectsTab() {
        ModifyTabLayout tabs = new ModifyTabLayout(activity, null);
        // These two colours are what the assertions below compare each tab's text colour against.
        tabs.setmTextColorSelect(Color.RED);
        tabs.setmTextColorUnSelect(Color.GRAY);
        root.addView(tabs);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(300, 300));
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(activity.getSupportFragmentManager());
        // The page titles become the tab texts that findText looks up.
        adapter.addFrag(new Fragment(), "我的顾客");
        adapter.addFrag(new Fragment(), "全部顾客");
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        // Lets the adapter's fragment transactions and the tab setup run before the tabs are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();

        TextView first = findText(tabs, "我的顾客");
        TextView second = findText(tabs, "全部顾客");
        // Page 0 is current after setup, so its tab starts in the selected colour.
        assertEquals(Color.RED, first.getCurrentTextColor());

        second.performClick();
        // Idling lets the page change and its listener run before the current item and the colours
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.RED, second.getCurrentTextColor());
        assertEquals(Color.GRAY, first.getCurrentTextColor());

        // No idle follows, yet the selection is asserted at once, so the tab update runs directly
        // from the pager's page-change callback.
        pager.setCurrentItem(0);
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the query, ignoring
     * case, and the first match is taken. If nothing matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static TextView findText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void deleteDialogConfirmsOnlyOnDeleteAndCancelCloses() {
        // A one-element array lets the lambda change the counter, since locals it captures must be
        // effectively final.
        int[] deletes = {0};
        DelCustomerDialog dialog = new DelCustomerDialog(activity, () -> deletes[0]++);
        dialog.setRemind("删除该门店？");
        dialog.show();
        // The text set through setRemind is shown in the dialog's remind view.
        assertEquals("删除该门店？", ((TextView) dialog.findViewById(R.id.tv_common_del_remind)).getText().toString());

        dialog.findViewById(R.id.tv_common_del_sure).performClick();
        assertEquals(1, deletes[0]);
        // the caller closes it once the server answers
        assertTrue(dialog.isShowing());

        // Cancel closes the dialog, and the count below stays at 1, so cancel never fires the
        // delete callback.
        dialog.findViewById(R.id.tv_common_del_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, deletes[0]);
    }
}
