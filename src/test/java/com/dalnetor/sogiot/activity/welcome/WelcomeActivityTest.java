/*
 * Checks where the app's start lands. On a first start the agreement status is stored and login
 * opens; after a login has stored a token, the next start skips login and goes to the main screen
 * of that role. Both tests go through StartSession, which starts the app and drives the login.
 */
package com.dalnetor.sogiot.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.sogiot.StartSession;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.project.core.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start - agreement on the first start, then login; a stored token goes straight
 * to the main screen of its role.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final StartSession s = new StartSession();

    @Test
    public void firstStartAsksForTheAgreementThenOpensLogin() {
        assertTrue(s.start() instanceof LoginActivity);
        // 0 is only the fallback passed for a missing key, so reading 1 shows that the first start
        // stored the agreement status.
        assertEquals(1, (int) SPUtils.get(s.app, "save_agreement_status", 0));
    }

    @Test
    public void storedTokenOpensTheMainScreenOfItsRole() {
        s.login(s.start(), StartSession.STAFF, false);
        assertTrue(s.start() instanceof MainActivity);
        // The staff token is cleared before the manager logs in, so the second start is decided by
        // the manager's token alone.
        s.app.setToken("", "");
        s.login(s.start(), StartSession.MANAGER, true);
        assertTrue(s.start() instanceof ManageMainActivity);
    }
}
