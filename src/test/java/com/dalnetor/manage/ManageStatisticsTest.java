/*
 * Checks that the manager's statistics tab computes its figures from treatment records seeded on
 * the server. Each test seeds records through the session and opens the tab. It then waits for a
 * label that only appears once the data has loaded, and reads the figure in that label's row or
 * checks that a counted label exists.
 */
package com.dalnetor.manage;

import static com.dalnetor.manage.ManageSession.await;
import static com.dalnetor.manage.ManageSession.find;
import static com.dalnetor.manage.ManageSession.inRow;
import static com.dalnetor.manage.ManageSession.main;
import static com.dalnetor.manage.ManageSession.tab;
import static com.dalnetor.manage.ManageSession.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalnetor.sogiot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 管理端统计页：营收、设备使用、耗材、员工排名，数字来自服务器上的治疗记录
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ManageStatisticsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own session rule and
     * its seeded records do not carry over to the next test.
     */
    @Rule
    public final ManageSession session = new ManageSession();

    /** The statistics tab with its four pages (device, consumables, revenue, staff). */
    private static View statistics() {
        return ((Fragment) tab(main(), R.id.lyt_statistics, "ManageStatisticeFragment")).getView();
    }

    @Test
    public void revenueTotalsFollowFromTheTreatmentsAndTheSchemesPrices() throws Exception {
        // the flagship store's scheme sells K1 at 200 with cost 50
        session.staffRecords("s1", "c1", null, "d1", "d1");
        View page = statistics();
        // The figures load asynchronously, so the row is read only after its label is on screen.
        await(() -> find(page, "累计总利润（元）") != null);
        // The two d1 treatments are each sold at 200 with a cost of 50. Profit is 2 × (200 − 50) =
        // 300.00 and performance is 2 × 200 = 400.00.
        assertEquals("300.00", text(inRow(page, "累计总利润（元）", R.id.tv_head_total)));
        assertEquals("400.00", text(inRow(page, "累计总业绩（元）", R.id.tv_head_total)));
    }

    @Test
    public void deviceUseCountsFollowFromTheTreatments() throws Exception {
        // Two d1 records and one d7 record give the per-device counts 2 and 1 asserted below.
        session.staffRecords("s1", "c1", null, "d1", "d1", "d7");
        View page = statistics();
        await(() -> find(page, "K1 射频美容仪/次：2") != null);
        assertNotNull(find(page, "S1 氢氧小气泡/次：1"));
    }

    @Test
    public void consumableUseFollowsFromTheTreatments() throws Exception {
        // The third argument is m1 here, where the other tests pass null. That m1 is what produces
        // the consumable count of 1.
        session.staffRecords("s1", "c1", "m1", "d7");
        View page = statistics();
        await(() -> find(page, "S1 氢氧精华液/次：1") != null);
    }

    @Test
    public void staffRankingShowsThePerformanceOfTheirTreatments() throws Exception {
        session.staffRecords("s1", "c1", null, "d1", "d1");
        View page = statistics();
        await(() -> find(page, "李娜") != null);
        // These are the same two records as in the revenue test, so the 400.00 performance shown
        // in 李娜's row equals the total performance there.
        assertEquals("400.00", text(inRow(page, "李娜", R.id.performance)));
    }
}
