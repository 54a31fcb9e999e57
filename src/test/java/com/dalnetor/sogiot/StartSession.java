package com.dalnetor.sogiot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetor.sogiot.activity.welcome.WelcomeActivity;
import com.dalnetor.sogiot.view.AgreementUpdateDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The session of the tests that start at the launcher (a rule): the permissions the welcome screen
 * asks for are granted, and screens are opened as Android opens them.
 */
public final class StartSession extends AppSession {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        super.before();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void after() {
        close();
        super.after();
    }

    /** Closes the screens opened so far, so their requests end with them. */
    private void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        opened.clear();
    }

    /**
     * Starts the app at its launcher: agrees to the terms when they are shown, lets a stored token
     * be checked, runs the welcome countdown and returns the screen it opens.
     */
    public Activity start() {
        // a main screen still open would set the user from its own request
        close();
        app.setUserModel(null);
        open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement instanceof AgreementUpdateDialog && agreement.isShowing()) {
            agreement.findViewById(R.id.tv_agree).performClick();
        }
        if (!app.getRefreshToken().trim().isEmpty()) {
            await(() -> app.getUserModel() != null);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    /** Logs in on the login screen with the seed password; returns the main screen reached. */
    public Activity login(Activity login, String account, boolean manage) {
        if (manage) click(login, R.id.rb_manage);
        type(login, R.id.edit_phone, account);
        type(login, R.id.edit_pwd, PWD);
        click(login, R.id.btn_login);
        return next();
    }

    /** Opens the screen that was started last, waiting for it (requests run on io threads). */
    public Activity next() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The texts of the shown text views under the view, joined by " | ". */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The password hash the server keeps for the account with this phone. */
    public String password(String phone) {
        return row("users", "phone", phone).get("password").getAsString();
    }
}
