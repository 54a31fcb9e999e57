/*
 * Walks the staff and manager forgotten-password flows and the in-app password change through
 * their screens. Each then checks that the password held by the StartSession server equals
 * MD5Util.getPwdMD5 of the new one. Each following screen comes from s.next(), and SMS codes are
 * read from the server for the number that asked for them.
 */
package com.dalnetor.sogiot.activity.forgetpwd;

import static com.dalnetor.sogiot.StartSession.await;
import static com.dalnetor.sogiot.StartSession.click;
import static com.dalnetor.sogiot.StartSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StartSession;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.activity.register.RegisterFinishActivity;
import com.dalnetor.sogiot.utils.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The staff and manager password resets and the password change, each taking
 * effect on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Rule
    public final StartSession s = new StartSession();

    /**
     * Fills the new-password form with matching entries and submits; both reset flows end on this
     * form.
     */
    private void newPassword(Activity a) {
        type(a, R.id.edit_pwd, "abc123");
        type(a, R.id.edit_confirm_pwd, "abc123");
        click(a, R.id.btn_next);
    }

    @Test
    public void staffResetsThePasswordBySms() {
        click(s.start(), R.id.tv_forget_pwd);
        Activity forget = s.next();
        type(forget, R.id.edit_phone, StartSession.STAFF);
        click(forget, R.id.tv_get_code);
        // The server's code is read only after the code button has disabled, which the test takes
        // as its sign that the request was made.
        await(() -> !forget.findViewById(R.id.tv_get_code).isEnabled());
        type(forget, R.id.edit_code, s.server.smsCode(StartSession.STAFF));
        newPassword(forget);
        assertTrue(s.next() instanceof RegisterFinishActivity);
        assertEquals(MD5Util.getPwdMD5("abc123"), s.password(StartSession.STAFF));
    }

    @Test
    public void managerResetsThePasswordBySms() {
        Activity login = s.start();
        // rb_manage switches the login screen to manager mode, which leads to the manager's reset
        // page with its own account field.
        click(login, R.id.rb_manage);
        click(login, R.id.tv_forget_pwd);
        Activity forget = s.next();
        type(forget, R.id.edit_account, StartSession.MANAGER);
        type(forget, R.id.edit_phone, StartSession.MANAGER);
        // The first page's code field takes the screen's own mCodeStr, read by reflection; the SMS
        // code is entered on the next screen.
        type(forget, R.id.edit_code, ReflectionHelpers.getField(forget, "mCodeStr"));
        click(forget, R.id.btn_next);
        Activity code = s.next();
        await(() -> !code.findViewById(R.id.tv_again_getcode).isEnabled());
        type(code, R.id.edit_code, s.server.smsCode(StartSession.MANAGER));
        click(code, R.id.btn_next);
        // The third screen takes the new password, and the finish screen follows it.
        newPassword(s.next());
        assertTrue(s.next() instanceof RegisterFinishActivity);
        assertEquals(MD5Util.getPwdMD5("abc123"), s.password(StartSession.MANAGER));
    }

    @Test
    public void passwordChangeAsksForANewLogin() {
        Activity main = s.login(s.start(), StartSession.STAFF, false);
        click(main, R.id.lyt_mine);
        click(main, R.id.lyt_modify_pwd);
        Activity modify = s.next();
        type(modify, R.id.edit_old_pwd, StartSession.PWD);
        type(modify, R.id.edit_new_pwd, "abc123");
        type(modify, R.id.edit_new_confirm, "abc123");
        click(modify, R.id.btn_submit);
        // A changed password ends the session, so the next screen is login rather than the main
        // screen.
        assertTrue(s.next() instanceof LoginActivity);
        assertEquals(MD5Util.getPwdMD5("abc123"), s.password(StartSession.STAFF));
    }
}
