package com.dalnetor.sogiot.activity.Physiatrics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.project.core.net.DefaultRetrofit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Shared setup of the treatment tests: the server stand-in in-process, the seed staff account
 * logged in (as LoginPresenter stores it), and the page-jump model set up as the device list sets
 * it after connecting, availability and "new operation".
 */
public final class TreatmentSession {
    public final BackendServer server;
    public final MyApplication app;
    public final ApiService api;

    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** When set, the treatment time (minutes) of the next device opened. */
    public int deviceMinutes;

    /** One server for all tests of the run. */
    private static BackendServer shared;

    public TreatmentSession() throws Exception {
        if (shared == null) {
            shared = BackendServer.start(0);
        }
        server = shared;
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        StandInDevice.reset();
        app = MyApplication.getInstance();
        // the host stands in for a phone on Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.init();
        api = DefaultRetrofit.createHttpRequest(ApiService.class);
        LoginModel login = api.pwdLogin("password", "13800000001", MD5Util.getPwdMD5("123456"), "PERSONNEL", "app", "app", "app")
                .blockingFirst().getData();
        app.setToken(login.getAccess_token(), login.getRefresh_token());
        app.setUserModel(api.getUserInfo().blockingFirst().getData());
    }

    /** Closes the pages opened (the device screens close their connection as they go). */
    public void close() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(BackendServer.SETTING);
    }

    /** The device as availability returns it, chosen in the list: the jump model starts at its first page. */
    public DevicePageJumpModel choose(String deviceId) {
        return choose(api.availability(deviceId, app.getUserModel().getStoreId(), app.getUserModel().getOrgId(),
                "params", null, null, null, null, null, null).blockingFirst().getData());
    }

    private DevicePageJumpModel choose(DeviceModel device) {
        app.setDeviceModel(device);
        DevicePageJumpModel jump = new DevicePageJumpModel();
        jump.setDeviceInfo(device, "");
        app.setmDevicePageJumpModel(jump);
        return jump;
    }

    /** Opens the activity that the last page started (jump pages start from the application context). */
    public <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        pages.add(page);
        return page.get();
    }

    /** The camera page's preview surface becomes ready (Robolectric has one back camera), which opens the camera. */
    public static void cameraReady(Activity camera) {
        if (Camera.getNumberOfCameras() == 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, info);
        }
        SurfaceView preview = camera.findViewById(R.id.m_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scan page's camera sees a QR code with the text. */
    public static void scanQr(Activity scanPage, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                pixels[y * 300 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap frame = Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
        ViewGroup preview = scanPage.findViewById(R.id.preview_view);
        ((RemoteView) preview.getChildAt(0)).scanFrame(frame);
    }

    /**
     * Opens the device screen as the chain does after the consumable step, for the customer 陈静,
     * and waits until it has connected to the stand-in device.
     */
    public <T extends Activity> T openDevice(String deviceId, Class<T> screen) {
        T page = open(deviceId, screen);
        String mac = app.getDeviceModel().getDeviceMac();
        await(() -> StandInDevice.commands(mac).size() > 0);
        // the screen's connect sequence (init, K devices a second time) settles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    /** Opens the device screen as the chain does after the consumable step, for the customer 陈静. */
    public <T extends Activity> T open(String deviceId, Class<T> screen) {
        choose(deviceId);
        // a device that needs no consumable: its own time is the treatment time
        app.getDeviceModel().setNeedMatl(1);
        if (deviceMinutes > 0) app.getDeviceModel().setDeviceTime(deviceMinutes);
        DevicePageJumpModel jump = choose(app.getDeviceModel());
        jump.setCustomerInfo("陈静", "c1");
        jump.setPosition(4);
        jump.skip();
        return next(screen);
    }

    /** Whether the device took a command with this function code and first data byte (plain or AES frames). */
    public static boolean sent(String mac, int function, int value) {
        for (byte[] c : StandInDevice.commands(mac)) {
            int at = (c[0] & 0xff) == 0x53 ? 7 : 6;
            if (c.length > at + 1 && (c[at] & 0xff) == function && (c[at + 1] & 0xff) == value) return true;
        }
        return false;
    }

    /** Taps the sure button of the dialog on top. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's record of a device's latest treatment. */
    public JsonObject lastRecord(String deviceId) {
        JsonObject last = null;
        for (JsonObject o : server.table("records")) {
            if (o.has("seqDevice") && deviceId.equals(o.get("seqDevice").getAsString())) last = o;
        }
        return last;
    }

    /** The stored row of a table whose field has the value, or null. */
    public JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Runs the main looper, its clock 50 ms on per turn, until done (requests run on io threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
