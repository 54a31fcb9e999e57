/*
 * Robolectric tests of the manager's record and warehouse pages, using the same logged-in session
 * as the Mine tests. They seed treatments through staffRecords and then check several things on
 * screen: the record page's store and date filters and its reset, the device and consumable counts
 * per store, and the use counts on the device and consumable detail screens. A final test stops
 * the server and checks that every list on these pages still closes after a failed refresh or
 * load-more. Pages of the main screen are reached through tab and their fragment's view.
 */
package com.dalnetor.manage;

import static com.dalnetor.manage.ManageSession.await;
import static com.dalnetor.manage.ManageSession.choose;
import static com.dalnetor.manage.ManageSession.click;
import static com.dalnetor.manage.ManageSession.find;
import static com.dalnetor.manage.ManageSession.inRow;
import static com.dalnetor.manage.ManageSession.main;
import static com.dalnetor.manage.ManageSession.opened;
import static com.dalnetor.manage.ManageSession.pull;
import static com.dalnetor.manage.ManageSession.tab;
import static com.dalnetor.manage.ManageSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.manage.activity.warehouse.ManageOneWarehouseActivity;
import com.dalnetor.manage.activity.warehouse.device.ManageDeviceDetailActivity;
import com.dalnetor.manage.activity.warehouse.malt.ManageMaltDetailActivity;
import com.dalnetor.sogiot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * 管理端的记录页和仓库页：门店记录按门店、日期筛选，各门店仓库，设备和耗材的使用详情
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ManageRecordWarehouseTest {
    @Rule
    public final ManageSession session = new ManageSession();

    /** Sets a date in the date dialog that the view opens and confirms it. */
    private static void pickDate(View page, int id, LocalDate date) {
        // The click opens a DatePickerDialog, and ShadowDialog records it as the latest dialog.
        click(page, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so March, which is month 3, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's listener, which writes the date into the filter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsOfTheStoresAreFilteredByStoreAndDate() throws Exception {
        // One treatment in each store: s1 on device d1 and s2 on device d17, for different
        // customers whose names the record page shows.
        session.staffRecords("s1", "c1", null, "d1");
        session.staffRecords("s2", "c3", null, "d17");
        View page = ((Fragment) tab(main(), R.id.lyt_record, "ManageRecordFragment")).getView();
        // Both records appear only after the page's list has loaded, so the test waits for both
        // names.
        await(() -> find(page, "陈静") != null && find(page, "Amy") != null);

        click(page, R.id.lyt_filter);
        choose(page.findViewById(R.id.edit_store), "东门店");
        click(page, R.id.tv_definite);
        // Filtering by 东门店 hides the s1 record and keeps the s2 one.
        await(() -> find(page, "陈静") == null);
        assertNotNull(find(page, "Amy"));

        click(page, R.id.lyt_filter);
        // The range runs from three days ago to yesterday, and the records were made today, so
        // none of them falls in it.
        pickDate(page, R.id.tv_left_time, LocalDate.now().minusDays(3));
        pickDate(page, R.id.tv_right_time, LocalDate.now().minusDays(1));
        click(page, R.id.tv_definite);
        // The empty placeholder shows once the filtered list comes back empty.
        await(() -> page.findViewById(R.id.lyt_no_record).isShown());

        click(page, R.id.lyt_filter);
        // tv_reset clears the filters, so both records return and the placeholder is gone again.
        click(page, R.id.tv_reset);
        await(() -> find(page, "陈静") != null && find(page, "Amy") != null);
        assertEquals(View.GONE, page.findViewById(R.id.lyt_no_record).getVisibility());
    }

    /** The warehouse of 美丽佳人东门店 (s2), opened from the list of the organisation's stores. */
    private static ManageOneWarehouseActivity eastStoreWarehouse(ManageMainActivity main) {
        View page = ((Fragment) tab(main, R.id.lyt_warehouse, "ManageWarehouseFragment")).getView();
        await(() -> find(page, "美丽佳人东门店") != null);
        // Tapping a store row opens that store's warehouse screen from the main activity.
        click(page, "美丽佳人东门店");
        return opened(main, ManageOneWarehouseActivity.class);
    }

    @Test
    public void warehousesOfAllStoresShowTheirDeviceAndConsumableCounts() {
        View page = ((Fragment) tab(main(), R.id.lyt_warehouse, "ManageWarehouseFragment")).getView();
        await(() -> find(page, "美丽佳人旗舰店") != null && find(page, "美丽佳人东门店") != null);
        // These counts come from the seeded data of the two stores.
        assertEquals("2", text(inRow(page, "美丽佳人东门店", R.id.tv_device_count)));
        assertEquals("5", text(inRow(page, "美丽佳人东门店", R.id.tv_malt_count)));
        assertEquals("16", text(inRow(page, "美丽佳人旗舰店", R.id.tv_device_count)));
    }

    @Test
    public void deviceDetailCountsTheTreatmentsDoneOnIt() throws Exception {
        // Two treatments on device d17 in s2 on the same day, so the total and the monthly count
        // are both 2.
        session.staffRecords("s2", "c3", null, "d17", "d17");
        ManageOneWarehouseActivity store = eastStoreWarehouse(main());
        await(() -> find(store.getWindow().getDecorView(), "K1 射频美容仪") != null);
        click(store.getWindow().getDecorView(), "K1 射频美容仪");
        ManageDeviceDetailActivity detail = opened(store, ManageDeviceDetailActivity.class);
        // The device number shows at once, before the use counts arrive.
        assertEquals("025347010101", text(detail, R.id.tv_device_number));
        await(() -> "共2次".equals(text(detail, R.id.tv_use_count)));
        assertEquals("共2次", text(detail, R.id.tv_month_count));
    }

    @Test
    public void consumableDetailCountsTheUsedOnes() throws Exception {
        // One treatment with consumable m6, so its detail counts one use.
        session.staffRecords("s2", "c3", "m6", "d18");
        ManageOneWarehouseActivity store = eastStoreWarehouse(main());
        View screen = store.getWindow().getDecorView();
        ((ViewPager) screen.findViewById(R.id.vp_warehouse)).setCurrentItem(1, false);
        await(() -> find(screen, "S1 氢氧精华液") != null);
        click(screen, "S1 氢氧精华液");
        ManageMaltDetailActivity detail = opened(store, ManageMaltDetailActivity.class);
        await(() -> "共1次".equals(text(detail, R.id.tv_malt_consume_count)));
        assertEquals("共1次", text(detail, R.id.tv_malt_month_consume));
    }

    @Test
    public void listsOfTheRecordAndWarehousePagesCloseAfterAFailedRefreshOrLoad() {
        ManageMainActivity main = main();
        View records = ((Fragment) tab(main, R.id.lyt_record, "ManageRecordFragment")).getView();
        ManageOneWarehouseActivity store = eastStoreWarehouse(main);
        // The warehouse fragment is looked up by its tag after the store screen opens, to pull its
        // list later.
        View warehouses = main.getSupportFragmentManager().findFragmentByTag("ManageWarehouseFragment").getView();
        ViewPager pages = store.findViewById(R.id.vp_warehouse);
        // Both pages of the store's pager must have loaded before the server stops, otherwise a
        // pull could open a list that was still empty.
        await(() -> find(pages.getChildAt(0), "K1 射频美容仪") != null && find(pages.getChildAt(1), "S1 氢氧精华液") != null);

        // With the server stopped, every refresh and load-more request fails.
        session.server.stop();
        for (View list : new View[]{records, warehouses, pages.getChildAt(0), pages.getChildAt(1)}) {
            // Each list is pulled down and then up, and pull waits for the layout to close after
            // each failed request.
            pull(list.findViewById(R.id.refresh_common_use), 400);
            pull(list.findViewById(R.id.refresh_common_use), -400);
        }
    }
}
