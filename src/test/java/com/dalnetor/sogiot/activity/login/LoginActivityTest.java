/*
 * Logs in through the login screen with StartSession and checks where each account lands: staff on
 * MainActivity with its four tabs shown, and manager on ManageMainActivity. A wrong password
 * leaves the user on login with no new screen started.
 */
package com.dalnetor.sogiot.activity.login;

import static com.dalnetor.sogiot.StartSession.await;
import static com.dalnetor.sogiot.StartSession.click;
import static com.dalnetor.sogiot.StartSession.type;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StartSession;
import com.dalnetor.sogiot.activity.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login of staff and manager, and the server's refusal of a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StartSession s = new StartSession();

    @Test
    public void staffReachesTheFourTabs() {
        // The last argument of login is false for staff and true for manager.
        Activity main = s.login(s.start(), StartSession.STAFF, false);
        assertTrue(main instanceof MainActivity);
        for (int tab : new int[]{R.id.lyt_customer, R.id.lyt_physiatrics, R.id.lyt_record, R.id.lyt_mine}) {
            assertTrue(main.findViewById(tab).isShown());
        }
    }

    @Test
    public void managerReachesTheManagerScreen() {
        assertTrue(s.login(s.start(), StartSession.MANAGER, true) instanceof ManageMainActivity);
    }

    @Test
    public void wrongPasswordShowsTheRefusal() {
        Activity login = s.start();
        type(login, R.id.edit_phone, StartSession.STAFF);
        type(login, R.id.edit_pwd, "654321");
        click(login, R.id.btn_login);
        // The toast text comes from the server's refusal, so waiting for it covers the round trip;
        // after that, no activity may have been started.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(s.app).getNextStartedActivity());
    }
}
