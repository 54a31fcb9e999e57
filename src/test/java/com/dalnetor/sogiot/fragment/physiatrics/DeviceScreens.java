package com.dalnetor.sogiot.fragment.physiatrics;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceListActivity;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.project.core.net.DefaultRetrofit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Shared setup of the device screens' tests: the seed staff account logged in against the
 * in-process server, the permissions and location service the device list asks for granted,
 * the stand-in devices fresh.
 */
final class DeviceScreens {
    final BackendServer server;
    final MyApplication app;
    final ApiService api;

    DeviceScreens() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        app = MyApplication.getInstance();
        // the phone is on Wi-Fi
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.init();
        // logged in as LoginPresenter does it
        api = DefaultRetrofit.createHttpRequest(ApiService.class);
        LoginModel login = api.pwdLogin("password", "13800000001", MD5Util.getPwdMD5("123456"), "PERSONNEL", "app", "app", "app")
                .blockingFirst().getData();
        app.setToken(login.getAccess_token(), login.getRefresh_token());
        app.setUserModel(api.getUserInfo().blockingFirst().getData());

        StandInDevice.reset();
        DeviceConstant.setIsOld(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    void close() {
        BleManager.getInstance().destroy();
        idle();
        System.clearProperty(BackendServer.SETTING);
        server.stop();
    }

    /** The stored row of a server table whose field has the value. */
    JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        throw new AssertionError("no " + table + " " + value);
    }

    /** The device list as the device type list opens it (extras of that intent), showing the named device. */
    Activity deviceList(Intent intent, String shown) {
        Intent open = new Intent(app, DeviceListActivity.class);
        if (intent.getExtras() != null) open.putExtras(intent.getExtras());
        Activity screen = Robolectric.buildActivity(DeviceListActivity.class, open).setup().get();
        await(() -> card(screen, R.id.rv_all_device, shown) != null);
        return screen;
    }

    /** The next screen the app opened, once it has opened one. */
    Intent nextStarted() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A picture of a QR code holding the text, as the camera would see it. */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Shows the code to the scanner of a scan screen. */
    static void scan(Activity screen, String text) throws Exception {
        ViewGroup preview = screen.findViewById(R.id.preview_view);
        ((RemoteView) preview.getChildAt(0)).scanFrame(qr(text));
        idle();
    }

    /** The card of the device named so in one of the device lists, or null. */
    static View card(Activity screen, int listId, String name) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.tv_device_name)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** Text of the latest dialog when it is showing, else null. */
    static String dialogText(int textId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog != null && dialog.isShowing() ? dialog.findViewById(textId) : null;
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run (main looper with its clock, requests on io threads, device replies) until
     * done holds, at most 20 s.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
