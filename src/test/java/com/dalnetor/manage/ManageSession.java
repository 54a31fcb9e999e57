package com.dalnetor.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.view.editspinner.SearchPop;
import com.google.gson.JsonObject;
import com.project.core.net.DefaultRetrofit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Shared setup of the manager screens' tests: the server stand-in runs in-process, the app's
 * addresses point at it and the seed manager account is logged in as LoginPresenter does it.
 */
public final class ManageSession {
    public final BackendServer server;
    public final MyApplication app;

    public ManageSession() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        app = MyApplication.getInstance();
        // the phone is on Wi-Fi (the app reads the network type into its request parameters)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.init();
        login("13900000001", "ORGANIZATION");
        app.setUserModel(DefaultRetrofit.createHttpRequest(ManageApiService.class).getUserInfo().blockingFirst().getData());
    }

    public void close() {
        System.clearProperty(BackendServer.SETTING);
        server.stop();
    }

    private void login(String user, String type) throws Exception {
        LoginModel login = DefaultRetrofit.createHttpRequest(ApiService.class)
                .pwdLogin("password", user, md5("123456"), type, "app", "app", "app").blockingFirst().getData();
        app.setToken(login.getAccess_token(), login.getRefresh_token());
    }

    /** Whether the login accepts the account with the password (MD5 as the app sends it). */
    public boolean canLogIn(String user, String password) throws Exception {
        return DefaultRetrofit.createHttpRequest(ApiService.class)
                .pwdLogin("password", user, md5(password), "PERSONNEL", "app", "app", "app").blockingFirst().isSuccess();
    }

    /**
     * Clicks the view that opens SelPhotoDialog, picks "album" there and hands the screen a small
     * picture file as the gallery would; returns the picture's bytes.
     */
    public byte[] pickPhoto(Activity activity, int viewId) throws Exception {
        tap(activity, viewId);
        tap(dialog(), com.project.core.R.id.tv_sel_photo);
        byte[] photo = ("photo " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return photo;
    }

    /**
     * Treatments sent by the seed staff member, as the device screens send them: each of the given
     * devices once, in a store, for a customer, with a consumable (or null); the manager stays logged in.
     */
    public void staffRecords(String store, String customer, String matl, String... devices) throws Exception {
        login("13800000001", "PERSONNEL");
        ApiService api = DefaultRetrofit.createHttpRequest(ApiService.class);
        for (String device : devices) {
            DeviceOperateParamModel p = new DeviceOperateParamModel();
            p.setSeqDevice(device);
            p.setSeqCustomer(customer);
            p.setSeqStore(store);
            p.setSeqMatl(matl);
            api.record(p).blockingFirst();
        }
        login("13900000001", "ORGANIZATION");
    }

    /** The manager's main screen as the login opens it (its update offer and figures of yesterday pop up first). */
    public static ManageMainActivity main() {
        ManageMainActivity main = Robolectric.buildActivity(ManageMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a tab of the main screen (lyt_manage, lyt_record, ...) and returns its page, found by the tag the screen gives it. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(ManageMainActivity main, int tabId, String tag) {
        tap(main, tabId);
        return (F) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The page the tab's button opens, as Android would start it. */
    public static <A extends Activity> A opened(Activity from, Class<A> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a store in the store dialog that the row opens, once the store list has arrived. */
    public static void pickStore(Activity screen, String store) {
        tap(screen, R.id.lyt_store);
        await(() -> find(dialog(), store) != null);
        click(dialog(), store);
        dialog().findViewById(R.id.tv_definite).performClick();
    }

    /** The stored row of a table whose field has the value, or null. */
    public JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Clicks the clickable view that holds the text (a list row, a dialog entry). */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the main thread handle it (ButterKnife ignores a second click until then). */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's views. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the screen shows the result (requests run on io threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
