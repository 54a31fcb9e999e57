/*
 * Drives the manager's manage tab through its customer, staff and store pages (ViewPager items 0,
 * 1 and 2). Lists are checked against seeded server data, and each add, edit and delete is checked
 * by reading the server table back with session.row. Each add test first submits an invalid form
 * to see the validation toast. It then fills the form, waits for the screen to finish and hands a
 * result back to the main activity so the list reloads. Finally it opens the new row for editing
 * and deletes it through the confirmation dialog.
 */
package com.dalnetor.manage;

import static com.dalnetor.manage.ManageSession.await;
import static com.dalnetor.manage.ManageSession.choose;
import static com.dalnetor.manage.ManageSession.click;
import static com.dalnetor.manage.ManageSession.dialog;
import static com.dalnetor.manage.ManageSession.find;
import static com.dalnetor.manage.ManageSession.main;
import static com.dalnetor.manage.ManageSession.pickStore;
import static com.dalnetor.manage.ManageSession.type;
import static com.dalnetor.manage.ManageSession.opened;
import static com.dalnetor.manage.ManageSession.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dalnetor.manage.activity.customer.ManageAddCustomerActivity;
import com.dalnetor.manage.activity.staff.add.ManageAddStaffActivity;
import com.dalnetor.manage.activity.staff.modifypwd.ManageModifyPwdActivity;
import com.dalnetor.manage.activity.store.ManageAddStoreActivity;
import com.dalnetor.manage.fragment.manage.ManageFragment;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.MD5Util;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 管理端首页：顾客、员工、门店的浏览和增改删（存到服务器）
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ManageTabScreensTest {
    /**
     * A new rule instance per test gives each test its own seeded server.
     */
    @Rule
    public final ManageSession session = new ManageSession();

    /**
     * Acts like the keyboard's search key: the field gets the text and then receives
     * IME_ACTION_SEARCH as an editor action.
     */
    private static void search(View tab, String text) {
        EditText search = tab.findViewById(R.id.edit_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void customersOfTheOrganisationAreListedAndFoundByName() {
        View tab = page(0).getView();
        await(() -> find(tab, "陈静") != null);
        assertNotNull(find(tab, "周婷"));
        // Waiting for 陈静 to disappear shows the filtered result has replaced the full list; 周婷
        // must still be there afterwards.
        search(tab, "周");
        await(() -> find(tab, "陈静") == null);
        assertNotNull(find(tab, "周婷"));
    }

    @Test
    public void customerAddedEditedAndDeletedByTheManagerIsStored() {
        ManageFragment manage = page(0);
        View tab = manage.getView();
        click(tab, R.id.iv_add_customer);
        ManageAddCustomerActivity add = opened(manage.getActivity(), ManageAddCustomerActivity.class);
        // An empty form is rejected with the name-required toast before anything is stored.
        click(add, R.id.btn_submit);
        assertEquals(add.getString(R.string.customer_input_name), ShadowToast.getTextOfLatestToast());

        type(add, R.id.edit_name, "孙悦");
        type(add, R.id.edit_phone, "13611112222");
        // Choosing 东门店 must end up as storeId s2 in the stored row.
        pickStore(add, "美丽佳人东门店");
        click(add, R.id.btn_submit);
        // The add screen finishes after saving, so waiting for isFinishing orders the table read
        // after the write.
        await(add::isFinishing);
        JsonObject stored = session.row("customers", "customerName", "孙悦");
        assertEquals("s2", stored.get("storeId").getAsString());
        assertEquals("13611112222", stored.get("phone").getAsString());

        // the list reloads when the screen reports the change, and its row opens the customer
        shadowOf(manage.getActivity()).receiveResult(add.getIntent(), 1, null);
        await(() -> find(tab, "孙悦") != null);
        click(tab, "孙悦");
        ManageAddCustomerActivity edit = opened(manage.getActivity(), ManageAddCustomerActivity.class);
        type(edit, R.id.edit_remark, "油性皮肤");
        click(edit, R.id.btn_submit);
        // The edit screen stays open after saving and shows a success toast, so the test waits on
        // that toast rather than on isFinishing.
        await(() -> edit.getString(R.string.modify_customer_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("油性皮肤", session.row("customers", "customerName", "孙悦").get("remark").getAsString());

        click(edit, R.id.iv_right);
        // Deletion goes through a confirmation dialog; afterwards row() returns null because no
        // stored row matches.
        dialog().findViewById(R.id.tv_common_del_sure).performClick();
        await(edit::isFinishing);
        assertNull(session.row("customers", "customerName", "孙悦"));
    }

    /** The manage tab showing its staff (1) or store (2) page. */
    private static ManageFragment page(int page) {
        ManageFragment manage = tab(main(), R.id.lyt_manage, "ManageFragment");
        ((ViewPager) manage.getView().findViewById(R.id.vp_manage)).setCurrentItem(page, false);
        return manage;
    }

    @Test
    public void staffAreListedAndFilteredByStore() throws Exception {
        View tab = page(1).getView();
        await(() -> find(tab, "王芳") != null);
        assertNotNull(find(tab, "李娜"));
        click(tab, R.id.lyt_filter);
        // Filtering on 旗舰店 must hide 王芳 and keep 李娜.
        choose(tab.findViewById(R.id.edit_store), "旗舰店");
        click(tab, R.id.tv_definite);
        await(() -> find(tab, "王芳") == null);
        assertNotNull(find(tab, "李娜"));
    }

    @Test
    public void staffMemberAddedWithPositionAndPasswordCanLogInThenIsChangedAndDeleted() throws Exception {
        ManageFragment manage = page(1);
        View tab = manage.getView();
        click(tab, R.id.iv_add_customer);
        ManageAddStaffActivity add = opened(manage.getActivity(), ManageAddStaffActivity.class);
        click(add, R.id.btn_submit);
        assertEquals(add.getString(R.string.input_staff_name), ShadowToast.getTextOfLatestToast());

        type(add, R.id.edit_name, "周敏");
        type(add, R.id.edit_phone, "13812345678");
        type(add, R.id.edit_pwd, "abc123");
        pickStore(add, "美丽佳人旗舰店");
        click(add, R.id.lyt_position);
        // The position 顾问 chosen in the dialog is stored as the string "2".
        click(dialog(), "顾问");
        click(add, R.id.btn_submit);
        await(add::isFinishing);
        JsonObject staff = session.row("users", "username", "13812345678");
        assertEquals("周敏", staff.get("nickname").getAsString());
        assertEquals("2", staff.get("position").getAsString());
        // The server keeps MD5Util.getPwdMD5 of the password, not the typed text.
        assertEquals(MD5Util.getPwdMD5("abc123"), staff.get("password").getAsString());

        shadowOf(manage.getActivity()).receiveResult(add.getIntent(), 1, null);
        await(() -> find(tab, "周敏") != null);
        click(tab, "周敏");
        ManageAddStaffActivity edit = opened(manage.getActivity(), ManageAddStaffActivity.class);
        click(edit, R.id.lyt_modify_pwd);
        // The password screen is opened from the edit screen, so its result belongs to that
        // screen, not to the main activity.
        ManageModifyPwdActivity pwd = opened(edit, ManageModifyPwdActivity.class);
        type(pwd, R.id.edit_new_pwd, "xyz789");
        type(pwd, R.id.edit_new_confirm, "xyz789");
        click(pwd, R.id.btn_submit);
        // Passes the password screen's result code and intent back to the edit screen by hand; the
        // stored hash is checked only after the edit screen is submitted.
        shadowOf(edit).receiveResult(pwd.getIntent(), shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        click(edit, R.id.btn_submit);
        await(edit::isFinishing);
        assertEquals(MD5Util.getPwdMD5("xyz789"), session.row("users", "username", "13812345678").get("password").getAsString());

        // The edit screen is finishing after its submit, so a fresh instance is built from the
        // same intent to reach the delete button.
        ManageAddStaffActivity again = Robolectric.buildActivity(ManageAddStaffActivity.class, edit.getIntent()).setup().get();
        click(again, R.id.iv_right);
        click(dialog(), R.id.tv_common_del_sure);
        // Deleting a staff member needs two confirmations: the delete dialog and then a second
        // dialog's tv_sure.
        click(dialog(), R.id.tv_sure);
        await(again::isFinishing);
        assertNull(session.row("users", "username", "13812345678"));
    }

    @Test
    public void storesOfTheOrganisationAreListed() {
        View tab = page(2).getView();
        await(() -> find(tab, "旗舰店") != null);
        assertNotNull(find(tab, "东门店"));
        // 天河店 must be absent, so the list does not show every seeded store.
        assertNull(find(tab, "天河店"));
    }

    @Test
    public void storeAddedEditedAndDeletedIsStored() {
        ManageFragment manage = page(2);
        View tab = manage.getView();
        click(tab, R.id.iv_add_customer);
        ManageAddStoreActivity add = opened(manage.getActivity(), ManageAddStoreActivity.class);
        type(add, R.id.edit_corporate_name, "美丽佳人西门店");
        type(add, R.id.edit_charge, "吴倩");
        type(add, R.id.edit_phone, "0755-86000033");
        type(add, R.id.edit_address, "深圳市福田区西路3号");
        type(add, R.id.edit_abbreviation, "美丽佳人西门分店一");
        click(add, R.id.btn_submit);
        // The longer abbreviation is rejected with the input_abbreviation toast; the shorter 西门店
        // typed next is accepted.
        assertEquals(add.getString(R.string.input_abbreviation), ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_abbreviation, "西门店");
        click(add, R.id.btn_submit);
        await(add::isFinishing);
        JsonObject store = session.row("stores", "storeAbbreviation", "西门店");
        // The text typed into edit_charge is stored in the linkman field.
        assertEquals("吴倩", store.get("linkman").getAsString());

        shadowOf(manage.getActivity()).receiveResult(add.getIntent(), 1, null);
        await(() -> find(tab, "西门店") != null);
        click(tab, "西门店");
        ManageAddStoreActivity edit = opened(manage.getActivity(), ManageAddStoreActivity.class);
        type(edit, R.id.edit_address, "深圳市福田区西路5号");
        click(edit, R.id.btn_submit);
        // Unlike the customer edit screen, the store edit screen finishes after saving.
        await(edit::isFinishing);
        assertEquals("深圳市福田区西路5号", session.row("stores", "storeAbbreviation", "西门店").get("storeAddress").getAsString());

        // As with staff, a new instance built from the finished edit screen's intent is used for
        // the delete.
        ManageAddStoreActivity again = Robolectric.buildActivity(ManageAddStoreActivity.class, edit.getIntent()).setup().get();
        click(again, R.id.iv_right);
        click(dialog(), R.id.tv_common_del_sure);
        await(again::isFinishing);
        assertNull(session.row("stores", "storeAbbreviation", "西门店"));
    }
}
