package com.dalnetor.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.AppSession;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.view.editspinner.SearchPop;
import com.project.core.net.DefaultRetrofit;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The manager screens' session (a rule): the seed manager account logged in as LoginPresenter does it.
 */
public final class ManageSession extends AppSession {

    @Override
    protected void before() throws Throwable {
        super.before();
        app.init();
        logIn(MANAGER, "ORGANIZATION");
        app.setUserModel(DefaultRetrofit.createHttpRequest(ManageApiService.class).getUserInfo().blockingFirst().getData());
    }

    /** Whether the login accepts the account with the password (MD5 as the app sends it). */
    public boolean canLogIn(String user, String password) {
        return DefaultRetrofit.createHttpRequest(ApiService.class)
                .pwdLogin("password", user, MD5Util.getPwdMD5(password), "PERSONNEL", "app", "app", "app").blockingFirst().isSuccess();
    }

    /**
     * Treatments sent by the seed staff member, as the device screens send them: each of the given
     * devices once, in a store, for a customer, with a consumable (or null); the manager stays logged in.
     */
    public void staffRecords(String store, String customer, String matl, String... devices) {
        ApiService api = logIn(STAFF, "PERSONNEL");
        for (String device : devices) {
            DeviceOperateParamModel p = new DeviceOperateParamModel();
            p.setSeqDevice(device);
            p.setSeqCustomer(customer);
            p.setSeqStore(store);
            p.setSeqMatl(matl);
            api.record(p).blockingFirst();
        }
        logIn(MANAGER, "ORGANIZATION");
    }

    /** The manager's main screen as the login opens it (its update offer and figures of yesterday pop up first). */
    public static ManageMainActivity main() {
        ManageMainActivity main = Robolectric.buildActivity(ManageMainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Opens a tab of the main screen (lyt_manage, lyt_record, ...) and returns its page, found by the tag the screen gives it. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(ManageMainActivity main, int tabId, String tag) {
        click(main, tabId);
        return (F) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The page the tab's button opens, as Android would start it. */
    public static <A extends Activity> A opened(Activity from, Class<A> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a store in the store dialog that the row opens, once the store list has arrived. */
    public static void pickStore(Activity screen, String store) {
        click(screen, R.id.lyt_store);
        await(() -> find(dialog(), store) != null);
        click(dialog(), store);
        dialog().findViewById(R.id.tv_definite).performClick();
    }

    /** Clicks the clickable view that holds the text (a list row, a dialog entry). */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view id in the row (nearest enclosing layout) that shows the given text. */
    public static View inRow(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Picks an entry of a store search box by typing it, as a user narrows the list and taps the match. */
    public static void choose(SearchPop pop, String item) throws Exception {
        Field field = SearchPop.class.getDeclaredField("listView");
        field.setAccessible(true);
        await(() -> {
            try {
                return field.get(pop) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        pop.setTitle(item);
        ((ListView) field.get(pop)).performItemClick(null, 0, 0);
        idle();
    }

    /**
     * Pulls the list of a refresh layout down (dy > 0, a refresh) or, scrolled to its end, up
     * (dy < 0, a load-more) and lets go, then waits until the layout has closed again.
     */
    public static void pull(ViewGroup refresh, int dy) {
        if (dy < 0) refresh.getChildAt(0).scrollBy(0, 100_000);
        long t = SystemClock.uptimeMillis();
        int y = 300;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + Integer.signum(dy) * 30, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
        if (refresh.getChildAt(0).getTranslationY() == 0) throw new AssertionError("the pull opened nothing");
        await(() -> refresh.getChildAt(0).getTranslationY() == 0);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }
}
