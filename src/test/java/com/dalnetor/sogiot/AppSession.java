package com.dalnetor.sogiot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.google.gson.JsonObject;
import com.project.core.net.DefaultRetrofit;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * The screen tests' rule (@Rule, one a test): the server stand-in runs in-process, the app's
 * addresses point at it and the phone is on Wi-Fi; the helpers drive the screens as a user does.
 * The subclasses add the login of a seed account and what their area needs.
 */
public abstract class AppSession extends ExternalResource {
    public static final String STAFF = "13800000001";
    public static final String MANAGER = "13900000001";
    public static final String PWD = "123456";

    public BackendServer server;
    public MyApplication app;

    /** The server of a test: a fresh seeded one. */
    protected BackendServer server() throws IOException {
        return BackendServer.start(0);
    }

    @Override
    protected void before() throws Throwable {
        server = server();
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        app = MyApplication.getInstance();
        // a phone on Wi-Fi: init() reads the network type into the request parameters
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    @Override
    protected void after() {
        System.clearProperty(BackendServer.SETTING);
        server.stop();
    }

    /** Logs a seed account in (password login) and keeps its tokens as LoginPresenter does; returns the api. */
    protected ApiService logIn(String phone, String type) {
        ApiService api = DefaultRetrofit.createHttpRequest(ApiService.class);
        LoginModel login = api.pwdLogin("password", phone, MD5Util.getPwdMD5(PWD), type, "app", "app", "app")
                .blockingFirst().getData();
        app.setToken(login.getAccess_token(), login.getRefresh_token());
        return api;
    }

    /** The stored row of a table whose field has the value, or null. */
    public JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /**
     * Clicks the view that opens SelPhotoDialog, picks "album" there and hands the screen a small
     * picture file as the gallery would; returns the picture's bytes.
     */
    public byte[] pickPhoto(Activity activity, int viewId) throws Exception {
        click(activity, viewId);
        click(dialog(), com.project.core.R.id.tv_sel_photo);
        byte[] photo = ("photo " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return photo;
    }

    /** A tap on a view of the screen; ButterKnife takes the next tap only after the main looper ran. */
    public static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    public static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The latest dialog's views. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (requests run on io threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        await(0, 10_000, done);
    }

    /**
     * Runs the main looper, its clock stepMs on per turn (0: the clock stands), until done holds,
     * at most timeoutMs.
     */
    public static void await(long stepMs, long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (stepMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            } else {
                idle();
            }
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
