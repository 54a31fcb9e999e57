/*
 * Drives the customer add-and-edit screen and the customer list fragments under Robolectric, then
 * checks what the test server held by the StaffSession rule stored. Each test fills or taps views
 * by id and lets the screen's request run. It then waits on a toast, on the screen finishing or on
 * a list size before reading the server's customers table through session.row. customersByLetter
 * reads the store's grouped list through the same presenter the customer tab uses, so it sees what
 * a user would see after each change. The last test rebuilds a host activity to check that both
 * list fragments keep their type and accept a list arriving after destruction.
 */
package com.dalnetor.sogiot.activity.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StaffSession;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerContract;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerFragment;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerPresenter;
import com.dalnetor.sogiot.fragment.record.RecordCustomerFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 顾客：新增（头像、生日）、修改、删除，经 AddCustomerActivity 和服务端替身
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
    /**
     * JUnit builds this rule for each test; its app, server and helpers serve every test and
     * customersByLetter.
     */
    @Rule
    public final StaffSession session = new StaffSession();

    /** The store's customers by initial, as the customer tab loads them. */
    @SuppressWarnings("unchecked")
    private Map<String, List<CustomerModel>> customersByLetter() {
        // A one-slot array lets the anonymous view write the result from its callback, since a
        // captured local must be effectively final; a null slot means the map has not arrived yet.
        Object[] got = new Object[1];
        // Only setCustomerList carries data; the progress calls are ignored, and getContext hands
        // the presenter the session's application.
        new AllCustomerPresenter(new AllCustomerContract.View() {
            public void showProgress() {
            }

            public void closeProgress() {
            }

            public void setCustomerList(Map<String, List<CustomerModel>> map) {
                got[0] = map;
            }

            public Context getContext() {
                return session.app;
            }
        }).getCustomerList(2, "", "");
        // Type 2 asks for the store's customers, matching the AllCustomerFragment(2) used below;
        // the call returns before the map arrives, so the test waits until the callback fills the
        // slot.
        StaffSession.await(() -> got[0] != null);
        // The map is keyed by initial letter, such as "W" or "C", and each key holds that letter's
        // customers.
        return (Map<String, List<CustomerModel>>) got[0];
    }

    @Test
    public void customerAddedWithPhotoAndBirthdayIsStoredAndListedUnderItsLetter() throws Exception {
        // setup() runs create, start and resume, so the form's views and click handlers exist
        // before the first click.
        AddCustomerActivity screen = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        // a nameless customer is refused before anything is sent
        StaffSession.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.customer_input_name), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edit_name)).setText("王芳");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13622223333");
        // pickPhoto returns the bytes of the picture it supplied, so they can be compared later
        // with what the server serves.
        byte[] photo = session.pickPhoto(screen, R.id.rl_modify_head);
        StaffSession.click(screen, R.id.lyt_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 5 is June: the label reads 1992-6, with an unpadded
        // month and no day.
        picker.updateDate(1992, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the date callback before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1992-6", ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString());
        StaffSession.click(screen, R.id.btn_submit);
        // Success both shows a toast and finishes the screen, so the finish is the signal that the
        // server can be read.
        StaffSession.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.add_customer_success), ShadowToast.getTextOfLatestToast());

        JsonObject stored = session.row("customers", "customerName", "王芳");
        // The stored birthdate is the label with -01 appended, so 1992-6 becomes 1992-6-01; sex is
        // 1 because no sex button was tapped.
        assertEquals("1992-6-01", stored.get("birthdate").getAsString());
        assertEquals(1, stored.get("sex").getAsInt());
        // the head photo went up through the OSS client; the stored address serves its bytes
        assertArrayEquals(photo, session.server.file(new URL(stored.get("headImg").getAsString()).getPath()));
        CustomerModel listed = customersByLetter().get("W").get(0);
        assertEquals("王芳", listed.getCustomerName());
        assertEquals("13622223333", listed.getPhone());
    }

    @Test
    public void customerEditedThenDeleted() {
        // The customer from the C group is passed whole as the customer_info extra; the screen
        // fills its fields from it and submits as a modification.
        CustomerModel chen = customersByLetter().get("C").get(0);
        Intent edit = new Intent(session.app, AddCustomerActivity.class).putExtra("customer_info", chen);
        AddCustomerActivity screen = Robolectric.buildActivity(AddCustomerActivity.class, edit).setup().get();
        assertEquals("陈静", ((EditText) screen.findViewById(R.id.edit_name)).getText().toString());
        // Here the label keeps a zero-padded month, 1990-05, and the stored value appends -01 in
        // the same way.
        assertEquals("1990-05", ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString());

        ((EditText) screen.findViewById(R.id.edit_remark)).setText("干性皮肤");
        // rb_boy stores sex as 0, the opposite of the default 1 seen when adding.
        StaffSession.click(screen, R.id.rb_boy);
        StaffSession.click(screen, R.id.btn_submit);
        String modified = screen.getString(R.string.modify_customer_success);
        // Editing leaves the screen open, so the modify toast is the signal to read the server
        // instead.
        StaffSession.await(() -> modified.equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = session.row("customers", "id", chen.getId());
        assertEquals("干性皮肤", stored.get("remark").getAsString());
        assertEquals(0, stored.get("sex").getAsInt());
        assertEquals("1990-05-01", stored.get("birthdate").getAsString());
        assertFalse(screen.isFinishing());

        // iv_right opens a delete confirmation, and its tv_common_del_sure view confirms.
        StaffSession.click(screen, R.id.iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_del_sure).performClick();
        StaffSession.await(screen::isFinishing);
        // The delete finishes the screen with result code 1; the C group then vanishes from the
        // map rather than staying empty, so get returns null.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertNull(session.row("customers", "id", chen.getId()));
        assertNull(customersByLetter().get("C"));
    }

    @Test
    public void customerListsKeepTheirTypeWhenRecreatedAndDropALateList() {
        // Amy of the other store is the staff's own customer through a treatment
        session.record("d1", "c3", "", "", "[]");
        // SelCustomerActivity serves only as a host here; type 1 is the staff's own list and type
        // 2 is the store's.
        ActivityController<SelCustomerActivity> host = Robolectric.buildActivity(SelCustomerActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecordCustomerFragment(1), "mine")
                .add(android.R.id.content, new AllCustomerFragment(2), "store").commitNow();
        // recreate destroys and rebuilds the activity, so the fragments come back through the
        // fragment manager; the counts below show that each kept its type.
        host.recreate();
        RecordCustomerFragment mine = (RecordCustomerFragment) host.get().getSupportFragmentManager().findFragmentByTag("mine");
        RecyclerView list = mine.getView().findViewById(R.id.rv_my_customer);
        // A, C and L: the staff's own customers, not the store's
        StaffSession.await(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView store = host.get().getSupportFragmentManager().findFragmentByTag("store").getView().findViewById(R.id.rv_my_customer);
        // C and L: the store's customers, not the staff's own
        StaffSession.await(() -> store.getAdapter().getItemCount() == 2);

        // a list that arrives after the screen closed finds no views
        AllCustomerFragment all = (AllCustomerFragment) host.get().getSupportFragmentManager().findFragmentById(R.id.fl_customer);
        // The late map is fetched while the views still exist and delivered to both fragments
        // after destroy; the test passes only if neither call throws.
        Map<String, List<CustomerModel>> late = customersByLetter();
        host.pause().stop().destroy();
        mine.setCustomerList(late);
        all.setCustomerList(late);
    }
}
