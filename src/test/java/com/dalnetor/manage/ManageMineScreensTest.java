/*
 * End-to-end Robolectric tests of the manager screens reached from the Mine tab, run against the
 * session's backend. Each test drives the UI through the ManageSession helpers: it opens the main
 * screen, switches tabs, clicks rows, and builds the next started activity from its intent. It
 * waits on asynchronous loads with await and then checks what the backend stored through
 * session.row. Screens built by hand get no activity results from each other, so the tests hand a
 * child's result back with receiveResult, which makes the list reload. The tall h1600dp qualifier
 * gives the lists room to lay their rows out on screen, because find only matches shown views.
 */
package com.dalnetor.manage;

import static com.dalnetor.manage.ManageSession.await;
import static com.dalnetor.manage.ManageSession.choose;
import static com.dalnetor.manage.ManageSession.click;
import static com.dalnetor.manage.ManageSession.dialog;
import static com.dalnetor.manage.ManageSession.find;
import static com.dalnetor.manage.ManageSession.inRow;
import static com.dalnetor.manage.ManageSession.main;
import static com.dalnetor.manage.ManageSession.opened;
import static com.dalnetor.manage.ManageSession.pickStore;
import static com.dalnetor.manage.ManageSession.pull;
import static com.dalnetor.manage.ManageSession.tab;
import static com.dalnetor.manage.ManageSession.text;
import static com.dalnetor.manage.ManageSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.manage.activity.malt.ManageMaltStockActivity;
import com.dalnetor.manage.activity.malt.add.ManageAddMaltStockActivity;
import com.dalnetor.manage.activity.mine.att.ManageMachanaismAttActivity;
import com.dalnetor.manage.activity.mine.binding.ManageBindingActivity;
import com.dalnetor.manage.activity.percentage.ManagePercentageActivity;
import com.dalnetor.manage.activity.percentage.ManagePercentagePresenter;
import com.dalnetor.manage.activity.percentage.add.ManageAddPercentageActivity;
import com.dalnetor.manage.activity.review.ManageReviewActivity;
import com.dalnetor.manage.activity.review.ManageReviewDetailActivity;
import com.dalnetor.manage.activity.staff.add.ManageAddStaffActivity;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.sogiot.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * 管理端“我的”页打开的页面：提成方案、库存方案、员工审核、机构认证、设备绑定，以及启动时的昨日经营
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ManageMineScreensTest {
    /**
     * As a JUnit rule, the session runs before() ahead of every test, logging in the seed manager
     * and loading the user info.
     */
    @Rule
    public final ManageSession session = new ManageSession();

    /** The screen that a row of the Mine tab opens. */
    private static <A extends Activity> A fromMine(int row, Class<A> screen) {
        // Each call builds a new main screen, so a test that opens several Mine pages gets a
        // separate main activity for each one.
        ManageMainActivity main = main();
        tab(main, R.id.lyt_mine, "ManageMineFragment");
        click(main, row);
        // opened asserts that the started activity is the expected class and builds it with the
        // same intent, so its extras reach the new screen.
        return opened(main, screen);
    }

    private static View screen(Activity activity) {
        // Searches start from the decor view, which covers only the activity's own window. Dialogs
        // have windows of their own and are searched through dialog().
        return activity.getWindow().getDecorView();
    }

    /** Taps an entry of the add / delete menu that a list's "more" button opens. */
    private static void menu(Activity list, int entry) {
        click(list, R.id.iv_right);
        // The "more" button shows a PopupWindow; the entry is looked up in the latest one
        // Robolectric recorded and clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // Idling runs what the entry's click triggers, for example starting the add screen or
        // switching the list into delete mode.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The row comes from inRow, so ids repeated in other device rows are not mixed up.
     */
    private static void fill(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    @Test
    public void commissionSchemeAddedEditedAndDeletedIsStored() {
        ManagePercentageActivity list = fromMine(R.id.lyt_commission_set, ManagePercentageActivity.class);
        await(() -> find(screen(list), "旗舰店提成方案") != null);
        // The seeded price of K1 is shown in the scheme list with two decimals, as 200.00.
        assertEquals("200.00", text(inRow(screen(list), "K1 射频美容仪", R.id.edit_one_price)));

        menu(list, R.id.lyt_add);
        ManageAddPercentageActivity add = opened(list, ManageAddPercentageActivity.class);
        await(() -> find(screen(add), "K2 射频理疗仪") != null);
        // lyt_plan is the layout enclosing K2's editable fields, so fill finds each id inside that
        // device's row only.
        View k2 = inRow(screen(add), "K2 射频理疗仪", R.id.lyt_plan);
        fill(k2, R.id.edit_one_price, "180");
        fill(k2, R.id.edit_one_cost, "40");
        fill(k2, R.id.edit_manual_commission, "10");
        fill(k2, R.id.edit_sales_commission, "5");
        pickStore(add, "美丽佳人东门店");
        // A first confirm with no plan name is refused with the add_plan_name toast, and the
        // screen stays open.
        click(add, R.id.btn_definite);
        assertEquals(add.getString(R.string.add_plan_name), ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_plan_name, "东门店方案");
        click(add, R.id.btn_definite);
        // The add screen finishes itself once the save has gone through, so isFinishing is the
        // signal that the request completed.
        await(add::isFinishing);
        JsonObject scheme = session.row("schemes", "schemeName", "东门店方案");
        // The store picked by name is stored by its id, here s2.
        assertEquals("[\"s2\"]", scheme.get("storeIds").toString());
        JsonObject dev = scheme.getAsJsonArray("devs").get(0).getAsJsonObject();
        assertEquals(180, dev.get("amtPrice").getAsDouble(), 0.001);
        // The manual commission typed as 10 is stored as a fraction: 10 / 100 = 0.1. The price 180
        // is stored as typed.
        assertEquals(0.1, dev.get("artificialCommission").getAsDouble(), 0.001);

        // receiveResult matches add's intent against the one the list started, to find the request
        // code, and hands over add's result code so the list reloads.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        await(() -> find(screen(list), "东门店方案") != null);
        // Tapping a scheme row opens the same add screen, this time for editing.
        click(screen(list), "东门店方案");
        ManageAddPercentageActivity edit = opened(list, ManageAddPercentageActivity.class);
        await(() -> find(screen(edit), "K2 射频理疗仪") != null);
        type(edit, R.id.edit_plan_name, "东门店新方案");
        click(edit, R.id.btn_definite);
        await(edit::isFinishing);
        // The lookup uses the scheme's id from the first save, which shows the edit changed that
        // row rather than adding a new one.
        assertEquals("东门店新方案", session.row("schemes", "id", scheme.get("id").getAsString()).get("schemeName").getAsString());

        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        await(() -> find(screen(list), "东门店新方案") != null);
        menu(list, R.id.lyt_del);
        // In delete mode each row shows a cb_sel checkbox; only the new scheme is ticked.
        inRow(screen(list), "东门店新方案", R.id.cb_sel).performClick();
        click(list, R.id.btn_del);
        // tv_sure confirms the deletion in the dialog that btn_del opens.
        click(dialog(), R.id.tv_sure);
        await(() -> find(screen(list), "东门店新方案") == null);
        assertNull(session.row("schemes", "id", scheme.get("id").getAsString()));
    }

    @Test
    public void schemeSavedThroughTheListPresenterKeepsItsDeviceRows() {
        // The presenter is called directly with a device row built in code, without going through
        // the add screen.
        ManagePercentageActivity list = Robolectric.buildActivity(ManagePercentageActivity.class).setup().get();
        new ManagePercentagePresenter(list).savePercentage(Collections.singletonList(
                new PercentageModel.DeviceOrgScheme("180", "10", "40", "5", "t2", "K2 射频理疗仪")), null, "东门店方案", "o1", "s2");
        // The save is asynchronous, so the test waits for the row to appear on the server first.
        await(() -> session.row("schemes", "schemeName", "东门店方案") != null);
        JsonObject dev = session.row("schemes", "schemeName", "东门店方案").getAsJsonArray("devs").get(0).getAsJsonObject();
        assertEquals(180, dev.get("amtPrice").getAsDouble(), 0.001);
    }

    @Test
    public void stockPlanAddedEditedAndDeletedIsStored() {
        ManageMaltStockActivity list = fromMine(R.id.lyt_stock_set, ManageMaltStockActivity.class);
        // The stock page first shows a notice dialog, and btn_know dismisses it before the list is
        // used.
        click(dialog(), R.id.btn_know);
        await(() -> find(screen(list), "旗舰店") != null);

        menu(list, R.id.lyt_add);
        ManageAddMaltStockActivity add = opened(list, ManageAddMaltStockActivity.class);
        // On the add screen iv_right opens a picker of consumables; the ones ticked there become
        // rows once tv_definite confirms.
        click(add, R.id.iv_right);
        await(() -> find(dialog(), "补水面膜") != null);
        click(dialog(), "补水面膜");
        click(dialog(), R.id.tv_definite);
        // Here inRow returns the total-stock EditText of the 补水面膜 row itself.
        View row = inRow(screen(add), "补水面膜", R.id.edit_total_stock);
        ((EditText) row).setText("30");
        ((EditText) inRow(screen(add), "补水面膜", R.id.edit_safe_stock)).setText("5");
        pickStore(add, "美丽佳人东门店");
        click(add, R.id.btn_definite);
        await(add::isFinishing);
        // No plan name is typed on this screen. The stored plan is found under the name 东门店 after
        // the store 美丽佳人东门店 was picked.
        JsonObject plan = session.row("matlInvs", "invName", "东门店");
        // numTotalInv is stored as the string "30", not as a number.
        assertEquals("30", plan.getAsJsonArray("matls").get(0).getAsJsonObject().get("numTotalInv").getAsString());

        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        await(() -> find(screen(list), "东门店") != null);
        click(screen(list), "东门店");
        ManageAddMaltStockActivity edit = opened(list, ManageAddMaltStockActivity.class);
        await(() -> find(screen(edit), "补水面膜") != null);
        ((EditText) inRow(screen(edit), "补水面膜", R.id.edit_total_stock)).setText("40");
        click(edit, R.id.btn_definite);
        await(edit::isFinishing);
        // seqInv is the key of the first save, reused to confirm the edit updated the same plan.
        String id = plan.get("seqInv").getAsString();
        assertEquals("40", session.row("matlInvs", "seqInv", id).getAsJsonArray("matls").get(0).getAsJsonObject().get("numTotalInv").getAsString());

        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        // The list shows the new total, 40, once it has reloaded after the result.
        await(() -> find(screen(list), "40") != null);
        menu(list, R.id.lyt_del);
        inRow(screen(list), "东门店", R.id.cb_sel).performClick();
        click(list, R.id.btn_del);
        click(dialog(), R.id.tv_sure);
        await(() -> find(screen(list), "东门店") == null);
        assertNull(session.row("matlInvs", "seqInv", id));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void stockPlanLongerThanTheScreenIsSavedWithEachOfItsRows() {
        // a row for each consumable type, more than the screen holds; some types share a short name
        JsonArray rows = new JsonArray();
        // session.server.table yields the stored rows of a table as JsonObjects; here each
        // consumable type gives one plan row.
        for (JsonObject type : session.server.table("matlTypes")) {
            JsonObject row = new JsonObject();
            row.addProperty("seqMatlType", type.get("id").getAsString());
            row.addProperty("shortName", type.get("shortName").getAsString());
            // Totals run 10, 11, 12, and so on, because rows.size() is read before each add, so
            // every row differs.
            row.addProperty("numTotalInv", String.valueOf(10 + rows.size()));
            row.addProperty("numSafetyInv", "2");
            rows.add(row);
        }
        // The server gets a deep copy, so the stored array and the expected array below are
        // separate objects.
        session.row("matlInvs", "seqInv", "i1").add("matls", rows.deepCopy());

        ManageMaltStockActivity list = fromMine(R.id.lyt_stock_set, ManageMaltStockActivity.class);
        click(dialog(), R.id.btn_know);
        await(() -> find(screen(list), "旗舰店") != null);
        click(screen(list), "旗舰店");
        ManageAddMaltStockActivity edit = opened(list, ManageAddMaltStockActivity.class);
        // Confirming without any change must still send back every row, including the ones never
        // scrolled onto the screen.
        click(edit, R.id.btn_definite);
        await(edit::isFinishing);
        // JsonArray equality compares element by element, so the saved rows must match the seeded
        // ones in order and content.
        assertEquals(rows, session.row("matlInvs", "seqInv", "i1").getAsJsonArray("matls"));
    }

    @Test
    public void approvedApplicantIsGivenAPositionAndCanLogIn() throws Exception {
        ManageReviewActivity review = fromMine(R.id.lyt_staff_examine, ManageReviewActivity.class);
        await(() -> find(screen(review), "赵敏") != null);
        click(screen(review), "赵敏");
        ManageReviewDetailActivity detail = opened(review, ManageReviewDetailActivity.class);
        await(() -> "赵敏".equals(text(detail, R.id.edit_name)));
        // btn_past approves the application; the server then marks it with flgAudit = 1.
        click(detail, R.id.btn_past);
        await(detail::isFinishing);
        assertEquals(1, session.row("applications", "id", "a1").get("flgAudit").getAsInt());

        // the processed tab lists the approved applicant; the entry opens the staff member's record
        ViewPager pages = review.findViewById(R.id.vp_review);
        // Switches to the processed page without animation, so no scroll has to run first.
        pages.setCurrentItem(1, false);
        View processed = pages.getChildAt(1);
        await(() -> find(processed, "赵敏") != null);
        click(processed, "赵敏");
        ManageAddStaffActivity staff = opened(review, ManageAddStaffActivity.class);
        await(() -> "赵敏".equals(text(staff, R.id.edit_name)));
        click(staff, R.id.lyt_position);
        // The position picker loads its entries from the server, so the test waits for 店长 before
        // choosing it.
        await(() -> find(dialog(), "店长") != null);
        click(dialog(), "店长");
        click(staff, R.id.btn_submit);
        await(staff::isFinishing);
        JsonObject user = session.row("users", "username", "13700000001");
        // Choosing 店长 stores position "1" on the user created for the applicant.
        assertEquals("1", user.get("position").getAsString());
        // The new staff member's account accepts the password 123456, sent hashed as the login
        // screen does.
        assertTrue(session.canLogIn("13700000001", "123456"));
    }

    @Test
    public void reviewTabsKeepTheirListsWhenTheScreenIsRecreated() {
        // recreate() destroys the screen and rebuilds it, so the FragmentManager restores the page
        // fragments instead of the adapter creating new ones.
        ManageReviewActivity review = Robolectric.buildActivity(ManageReviewActivity.class).setup().recreate().get();
        ViewPager pages = review.findViewById(R.id.vp_review);
        View waiting = CustomFragmentPagerAdapter.restoredPage(review.getSupportFragmentManager(), pages, 0).getView();
        View processed = CustomFragmentPagerAdapter.restoredPage(review.getSupportFragmentManager(), pages, 1).getView();
        // Both restored pages must load their lists: the waiting page shows 赵敏, while the
        // processed page shows its empty placeholder.
        await(() -> find(waiting, "赵敏") != null && processed.findViewById(R.id.lyt_no_record).isShown());

        // approving reloads both tabs
        inRow(waiting, "赵敏", R.id.btn_past).performClick();
        // After approval, 赵敏 moves to the processed page and the waiting page falls back to its
        // empty placeholder, showing that both restored pages reloaded.
        await(() -> find(processed, "赵敏") != null && waiting.findViewById(R.id.lyt_no_record).isShown());
    }

    @Test
    public void certificationWithANewLicencePhotoIsSubmitted() throws Exception {
        ManageMachanaismAttActivity att = fromMine(R.id.lyt_mechanism_att, ManageMachanaismAttActivity.class);
        await(() -> "美丽佳人美容连锁".equals(text(att, R.id.edit_corporate_name)));
        // Submitting before a licence photo is chosen is refused with the manage_store_take_photo
        // toast.
        click(att, R.id.btn_submit);
        assertEquals(att.getString(R.string.manage_store_take_photo), ShadowToast.getTextOfLatestToast());

        // pickPhoto returns the bytes of the photo handed to the licence picker, which the upload
        // check at the end compares against.
        byte[] photo = session.pickPhoto(att, R.id.lyt_license);
        // licence reading is no service of this backend: the fields stay as typed
        await(() -> att.getString(R.string.license_fail).equals(ShadowToast.getTextOfLatestToast()));
        type(att, R.id.edit_charge, "李梅");
        click(att, R.id.btn_submit);
        await(att::isFinishing);
        JsonObject org = session.row("orgs", "id", "o1");
        assertEquals("李梅", org.get("linkman").getAsString());
        // A new submission is stored with flgApprove = 0.
        assertEquals(0, org.get("flgApprove").getAsInt());
        // The stored licence URL points at the file the server received; its length matches the
        // photo, so the upload was sent whole.
        assertEquals(photo.length, session.server.file(new java.net.URL(org.get("licenseImgs").getAsString()).getPath()).length);
    }

    @Test
    public void deviceMovedToAnotherStoreIsBoundThere() throws Exception {
        ManageBindingActivity binding = fromMine(R.id.lyt_device_binding, ManageBindingActivity.class);
        click(binding, R.id.lyt_filter);
        // choose types the store name into the filter's search box and taps the first match.
        choose(binding.findViewById(R.id.edit_store), "东门店");
        click(binding, R.id.tv_definite);
        // After filtering, only the 东门店 device is listed and the flagship store's device is gone.
        await(() -> find(screen(binding), "025347010101") != null && find(screen(binding), "025347000101") == null);

        inRow(screen(binding), "025347010101", R.id.lyt_replace).performClick();
        await(() -> find(dialog(), "旗舰店") != null);
        click(dialog(), "旗舰店");
        click(dialog(), R.id.tv_definite);
        // Moving the device rebinds it on the server to the flagship store, s1.
        await(() -> "s1".equals(session.row("devices", "deviceNum", "025347010101").get("seqStoreId").getAsString()));
        // The app then confirms the move with a message that names both stores.
        await(() -> find(dialog(), "已从美丽佳人东门店变更到旗舰店") != null);
    }

    @Test
    public void yesterdaysTreatmentsArePoppedUpAtStart() throws Exception {
        // Two treatments on devices d7 and d1 in store s1, one of them with consumable m1.
        session.staffRecords("s1", "c1", "m1", "d7", "d1");
        String yesterday = java.time.LocalDate.now().minusDays(1) + " 10:00:00";
        // Every record is dated yesterday at 10:00, so all of them fall in the figures of
        // yesterday.
        for (JsonObject record : session.server.table("records")) record.addProperty("tmeStart", yesterday);
        // The consumable's use time is moved to yesterday too, so it counts toward the consumable
        // figure.
        session.row("matls", "id", "m1").addProperty("tmeUsed", yesterday);

        main();
        // the optional update is put off, then yesterday's figures show
        click(dialog(), R.id.tv_temporary);
        await(() -> find(dialog(), "2") != null);
        // Two device uses, one per record, and one consumable, m1.
        assertEquals("2", text(dialog(), R.id.tv_device_use_num));
        assertEquals("1", text(dialog(), R.id.tv_malt_use_num));
    }

    @Test
    public void listsOfTheMinePagesCloseAfterAFailedRefreshOrLoad() {
        // Each Mine page is opened from its own main screen, and all four stay alive for the
        // failure checks below.
        ManagePercentageActivity schemes = fromMine(R.id.lyt_commission_set, ManagePercentageActivity.class);
        ManageMaltStockActivity plans = fromMine(R.id.lyt_stock_set, ManageMaltStockActivity.class);
        click(dialog(), R.id.btn_know);
        ManageBindingActivity binding = fromMine(R.id.lyt_device_binding, ManageBindingActivity.class);
        ManageReviewActivity review = fromMine(R.id.lyt_staff_examine, ManageReviewActivity.class);
        // Child 0 of the review pager is the list of waiting applicants.
        View waiting = ((ViewPager) review.findViewById(R.id.vp_review)).getChildAt(0);
        await(() -> find(screen(schemes), "旗舰店提成方案") != null && find(screen(plans), "旗舰店") != null
                && find(screen(binding), "025347000101") != null && find(waiting, "赵敏") != null);

        // With the server stopped, every refresh and load-more request fails.
        session.server.stop();
        for (View list : new View[]{screen(schemes), screen(plans), screen(binding), waiting}) {
            // pull asserts that the drag opened the refresh layout and then waits for it to close,
            // so a failed refresh must still close it.
            pull(list.findViewById(R.id.refresh_common_use), 400);
        }
        // A negative pull scrolls to the end and drags up, checking that a failed load-more on the
        // binding list also closes.
        pull(binding.findViewById(R.id.refresh_common_use), -400);
    }
}
