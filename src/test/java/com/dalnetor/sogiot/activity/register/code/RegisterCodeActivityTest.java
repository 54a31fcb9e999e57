/*
 * Drives SMS login and registration through the code screen under Robolectric, and reads the SMS
 * code from the session's server. codeScreen goes from a row on the start screen through the phone
 * screen to the code screen and types the code in. infoScreen builds on codeScreen for a new phone
 * and fills in the registration info screen. The tests then submit and check what the server
 * stored, using application. Each helper expects s.next() to return the screen opened by the click
 * before it, so the steps have to run in the order written.
 */
package com.dalnetor.sogiot.activity.register.code;

import static com.dalnetor.sogiot.StartSession.await;
import static com.dalnetor.sogiot.StartSession.click;
import static com.dalnetor.sogiot.StartSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StartSession;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.dalnetor.sogiot.activity.register.RegisterFinishActivity;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.view.editspinner.SearchPop;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * SMS login and registration through the code screen, with the codes the server
 * kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCodeActivityTest {
    @Rule
    public final StartSession s = new StartSession();

    /** From the login screen's row to the code screen with the code sent to the phone. */
    private Activity codeScreen(int row, String phone) {
        click(s.start(), row);
        Activity phoneScreen = s.next();
        type(phoneScreen, R.id.edit_phone, phone);
        click(phoneScreen, R.id.btn_next);
        Activity code = s.next();
        // The code is typed only after the resend link turns disabled, which the test takes as the
        // sign that the Next click's code request has gone out.
        await(() -> !code.findViewById(R.id.tv_again_getcode).isEnabled());
        type(code, R.id.edit_code, s.server.smsCode(phone));
        return code;
    }

    @Test
    public void smsLoginOpensTheMainScreen() {
        Activity code = codeScreen(R.id.lyt_sms_login, StartSession.STAFF);
        click(code, R.id.btn_next);
        assertTrue(s.next() instanceof MainActivity);
        assertEquals(StartSession.STAFF, s.app.getUserModel().getPhone());
    }

    @Test
    public void registrationSendsTheApplication() {
        Activity info = infoScreen("13700000009", "赵敏");
        pickFirst(info, R.id.sv_store);
        click(info, R.id.btn_next);
        assertTrue(s.next() instanceof RegisterFinishActivity);
        JsonObject application = application("13700000009");
        // The server's record is compared with MD5Util.getPwdMD5 of the typed password, so the
        // check compares hashes rather than plain text.
        assertEquals(MD5Util.getPwdMD5("abc123"), application.get("pwd").getAsString());
    }

    @Test
    public void aStoreNameTypedInFullIsSentAsThatStore() {
        Activity info = infoScreen("13700000008", "周芷若");
        SearchPop store = info.findViewById(R.id.sv_store);
        // This waits for the drop-down's adapter, the same sign pickFirst uses that the server's
        // list has arrived, before typing the full store name instead of picking a row.
        await(() -> ReflectionHelpers.getField(store, "mAdapter") != null);
        ((EditText) store.findViewById(R.id.edit_serach)).setText("美丽佳人东门店");
        click(info, R.id.btn_next);
        assertTrue(s.next() instanceof RegisterFinishActivity);
        JsonObject application = application("13700000008");
        // No row was clicked, yet the typed full name is expected to be sent as that store's id,
        // s2.
        assertEquals("s2", application.get("seqStoreId").getAsString());
    }

    /**
     * The registration info screen for a new phone, with the password set, the name typed and the
     * first organisation picked.
     */
    private Activity infoScreen(String phone, String name) {
        Activity code = codeScreen(R.id.tv_register_now, phone);
        type(code, R.id.edit_pwd, "abc123");
        type(code, R.id.edit_confirm_pwd, "abc123");
        click(code, R.id.btn_next);
        Activity info = s.next();
        type(info, R.id.edit_name, name);
        pickFirst(info, R.id.sv_org);
        return info;
    }

    /** The application that the server stored for a phone. */
    private JsonObject application(String phone) {
        // findFirst().get() throws NoSuchElementException when no stored application has the
        // phone, so a missing application fails the test here.
        return s.server.table("applications").stream()
                .filter(a -> a.get("phone").getAsString().equals(phone)).findFirst().get();
    }

    /** Picks the first entry of a search box's drop-down once the server's list is in. */
    private static void pickFirst(Activity a, int id) {
        SearchPop pop = a.findViewById(id);
        await(() -> ReflectionHelpers.getField(pop, "mAdapter") != null);
        // mAdapter and listView are private SearchPop fields read by reflection, so renaming
        // either field breaks this helper at run time.
        ListView list = ReflectionHelpers.getField(pop, "listView");
        // Clicking position 0 with a null view and id 0 goes through the list's item-click
        // listener, the same way a tap on the first row would.
        list.performItemClick(null, 0, 0);
    }
}
