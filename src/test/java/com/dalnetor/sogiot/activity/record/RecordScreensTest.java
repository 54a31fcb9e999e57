/*
 * Checks the treatment record screens against two records of one customer made in setUp: one on a
 * K1 device with two operate steps, one on a K2 device with none. detail opens the K1 record and
 * waits for its customer name. The parameter and comparison screens are built from the intents
 * that detail starts, so they show the same record. rows reads a list's size and treats a list
 * without an adapter as empty, and most checks wait on it while loading runs. Native graphics mode
 * makes drawing produce real pixels, which the curve test counts, and the last two tests check
 * that late lists and failed loads pass without an exception.
 */
package com.dalnetor.sogiot.activity.record;

import static com.dalnetor.sogiot.StaffSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnetor.manage.ManageSession;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StaffSession;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.activity.record.compared.CustomerRecordComparedActivity;
import com.dalnetor.sogiot.activity.record.detail.CustomerRecordDetailActivity;
import com.dalnetor.sogiot.activity.record.detail.PreviewImageActivity;
import com.dalnetor.sogiot.activity.record.param.CustomerOperateParamActivity;
import com.dalnetor.sogiot.fragment.record.RecordListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * 理疗记录：详情和照片、参数曲线、照片对比筛选、顾客的全部记录
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordScreensTest {
    /**
     * Two K1 steps: the first, named with 1645HZ, runs at power 5 for 60, and the second at power
     * 8 for 120; the curve test looks for the first step's colour.
     */
    private static final String K1_PARAMS = "[{\"deviceType\":\"K1\",\"operateName\":\"真皮层(1645HZ)\",\"operatePower\":5,\"operateTime\":60},"
            + "{\"deviceType\":\"K1\",\"operateName\":\"肌肉层(496-1116HZ)\",\"operatePower\":8,\"operateTime\":120}]";
    @Rule
    public final StaffSession session = new StaffSession();
    /**
     * Id of the K1 record, used to open its detail and to check which record a list row opens.
     */
    private String k1Record;

    @Before
    public void setUp() {
        // customer c1 (陈静) was treated on d1 (K1) and on d2 (K2)
        k1Record = session.record("d1", "c1", "http://pic/k1-before.jpg", "http://pic/k1-after.jpg", K1_PARAMS);
        session.record("d2", "c1", "http://pic/k2-before.jpg", "http://pic/k2-after.jpg", "[]");
    }

    /**
     * Item count of the RecyclerView with this id, or 0 while it has no adapter, so waits can poll
     * before loading sets one.
     */
    private static int rows(android.app.Activity screen, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private CustomerRecordDetailActivity detail() {
        Intent open = new Intent(session.app, CustomerRecordDetailActivity.class).putExtra("customer_one_record_id", k1Record);
        CustomerRecordDetailActivity screen = Robolectric.buildActivity(CustomerRecordDetailActivity.class, open).setup().get();
        // The name appears only once the record has loaded, so callers get a filled screen.
        StaffSession.await(() -> "陈静".equals(text(screen, R.id.tv_name)));
        return screen;
    }

    @Test
    public void recordDetailShowsItsCustomerDeviceAndPhotos() {
        CustomerRecordDetailActivity screen = detail();
        assertEquals("K1 射频美容仪", text(screen, R.id.tv_operate_device));
        assertEquals("李娜", text(screen, R.id.tv_operate_employee));
        assertEquals("皮肤干燥", text(screen, R.id.tv_question));
        // The phone line is the customer_phone string followed by the number.
        assertEquals(screen.getString(R.string.customer_phone) + "13600000001", text(screen, R.id.tv_phone));

        StaffSession.click(screen, R.id.iv_after);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        // Only the after photo is passed, as a one-item list under PREVIEW_PAHT.
        assertEquals("[http://pic/k1-after.jpg]", preview.getStringArrayListExtra(PreviewImageActivity.PREVIEW_PAHT).toString());
        PreviewImageActivity photo = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        ViewPager pager = photo.findViewById(R.id.vp_pv_image);
        assertEquals(1, pager.getAdapter().getCount());
        // a tap on the photo closes it
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void operateParametersAreListedAndDrawnAsACurve() {
        CustomerRecordDetailActivity detail = detail();
        StaffSession.click(detail, R.id.lye_operate_param);
        Intent open = shadowOf(detail).getNextStartedActivity();
        // visible() attaches and lays out the views so the chart has a width and height;
        // createBitmap needs both to be above zero.
        CustomerOperateParamActivity screen = Robolectric.buildActivity(CustomerOperateParamActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("陈静", text(screen, R.id.tv_name));
        assertEquals(2, rows(screen, R.id.rv_operate_param));

        View chart = screen.findViewById(R.id.operate_line);
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        // color_1645 is the colour of the 1645HZ step, and counting exact matches over every pixel
        // shows that this step's line was drawn.
        int lineColor = screen.getResources().getColor(R.color.color_1645);
        int hits = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) == lineColor) hits++;
            }
        }
        assertTrue("the first step's colour is drawn", hits > 0);
    }

    @Test
    public void photoComparisonFiltersByDeviceTypeAndDate() {
        CustomerRecordDetailActivity detail = detail();
        StaffSession.click(detail, R.id.lyt_photo_compared);
        Intent open = shadowOf(detail).getNextStartedActivity();
        CustomerRecordComparedActivity screen = Robolectric.buildActivity(CustomerRecordComparedActivity.class, open).setup().get();
        ViewGroup tags = screen.findViewById(R.id.tab_device_type);
        // Both records must load and the device tags must be filled before filtering.
        StaffSession.await(() -> rows(screen, R.id.rv_customer_compared) == 2 && tags.getChildCount() > 0);

        // only K2
        StaffSession.click(screen, R.id.lyt_filter);
        // Tag 1 is K2, as its label check shows; tv_definite applies the filter and leaves only
        // the K2 record.
        tags.getChildAt(1).performClick();
        assertEquals("K2 射频理疗仪", ((TextView) tags.getChildAt(1)).getText().toString());
        StaffSession.click(screen, R.id.tv_definite);
        StaffSession.await(() -> rows(screen, R.id.rv_customer_compared) == 1);

        // all types, but only up to yesterday: nothing
        StaffSession.click(screen, R.id.tv_reset);
        // Reset brings both records back before the date is set.
        StaffSession.await(() -> rows(screen, R.id.rv_customer_compared) == 2);
        // tv_right_time sets the end date; DatePicker months count from 0, hence getMonthValue() -
        // 1.
        StaffSession.click(screen, R.id.tv_right_time);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StaffSession.click(screen, R.id.tv_definite);
        // Both records were made in setUp, after yesterday, so this end date excludes them and the
        // empty layout shows.
        StaffSession.await(() -> screen.findViewById(R.id.lyt_no_record).getVisibility() == View.VISIBLE);
    }

    @Test
    public void allRecordsOfACustomerAreListed() {
        Intent open = new Intent(session.app, CustomerAllRecordActivity.class).putExtra("customer_id", "c1");
        CustomerAllRecordActivity screen = Robolectric.buildActivity(CustomerAllRecordActivity.class, open).setup().get();
        StaffSession.await(() -> rows(screen, R.id.rv_customer_record) == 2);
        // the K1 row opens that record's detail
        RecyclerView list = screen.findViewById(R.id.rv_customer_record);
        // The test does not fix the order of the two rows, so each row is checked for the K1 label
        // and only that row is tapped.
        for (int i = 0; i < 2; i++) {
            View row = StaffSession.row(list, i);
            if ("K1 射频美容仪".equals(((TextView) row.findViewById(R.id.tv_project)).getText().toString())) {
                row.findViewById(R.id.cl_customer).performClick();
            }
        }
        // The tapped row starts the detail screen with that record's id.
        assertEquals(k1Record, shadowOf(screen).getNextStartedActivity().getStringExtra("customer_one_record_id"));
    }

    @Test
    public void storeRecordListKeepsItsTypeWhenRecreatedAndDropsALateList() {
        // the records are another staff member's, so only the store's list has them
        session.server.table("records").forEach(r -> r.addProperty("seqOperator", "u-other"));
        // With every record moved to another operator, only a store list (type 2) can show rows
        // after the rebuild.
        ActivityController<SelCustomerActivity> host = Robolectric.buildActivity(SelCustomerActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecordListFragment(2), "store").commitNow();
        // After recreate the fragment comes back from the manager, and rows showing there means it
        // kept type 2.
        host.recreate();
        RecordListFragment store = (RecordListFragment) host.get().getSupportFragmentManager().findFragmentByTag("store");
        RecyclerView list = store.getView().findViewById(R.id.rv_my_customer);
        StaffSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // a list that arrives after the screen closed finds no views
        host.pause().stop().destroy();
        // An empty list delivered after destroy must be handled without touching views; the test
        // passes when this call returns.
        store.setRecordList(new ArrayList<>());
    }

    @Test
    public void recordListsCloseAfterAFailedRefreshOrLoad() {
        Intent open = new Intent(session.app, CustomerAllRecordActivity.class).putExtra("customer_id", "c1");
        CustomerAllRecordActivity all = Robolectric.buildActivity(CustomerAllRecordActivity.class, open).setup().get();
        // The comparison screen is built from the same intent and reads the same customer_id
        // extra.
        CustomerRecordComparedActivity compared = Robolectric.buildActivity(CustomerRecordComparedActivity.class, open).setup().get();
        StaffSession.await(() -> rows(all, R.id.rv_customer_record) == 2 && rows(compared, R.id.rv_customer_compared) == 2);

        // With the server stopped, each pull's request fails.
        session.server.stop();
        for (ViewGroup refresh : new ViewGroup[]{all.findViewById(R.id.refresh_customer), compared.findViewById(R.id.refresh_customer)}) {
            // Each list is pulled both ways, 400 then -400, to cover the refresh and the load
            // named in the test; no assertion follows, so the test checks only that the failed
            // requests run through without an exception.
            ManageSession.pull(refresh, 400);
            ManageSession.pull(refresh, -400);
        }
    }
}
