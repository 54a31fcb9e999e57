package com.dalnetor.sogiot.activity.Physiatrics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1ScanActivity;
import com.dalnetor.sogiot.StaffSession;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * The treatment tests' session (a rule): the seed staff account logged in, the stand-in devices
 * fresh, and the page-jump model set up as the device list sets it after connecting,
 * availability and "new operation".
 */
public final class TreatmentSession extends StaffSession {
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** When set, the treatment time (minutes) of the next device opened. */
    public int deviceMinutes;

    /** One server for all tests of the run. */
    private static BackendServer shared;

    @Override
    protected BackendServer server() throws IOException {
        if (shared == null) {
            shared = BackendServer.start(0);
        }
        return shared;
    }

    @Override
    protected void before() throws Throwable {
        StandInDevice.reset();
        super.before();
    }

    /** Closes the pages opened (the device screens close their connection as they go); the server runs on. */
    @Override
    protected void after() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).pause().stop().destroy();
        }
        idle();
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

    /** The S1 (d7) chosen for 陈静 and skipped to its scan page, where the function dialog shows. */
    public S1ScanActivity s1Scan() {
        DevicePageJumpModel jump = choose("d7");
        jump.setCustomerInfo("陈静", "c1");
        jump.setPosition(3);
        jump.skip();
        return next(S1ScanActivity.class);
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
        idle();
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
        click(dialog(), R.id.tv_sure);
    }

    /** The server's record of a device's latest treatment. */
    public JsonObject lastRecord(String deviceId) {
        JsonObject last = null;
        for (JsonObject o : server.table("records")) {
            if (o.has("seqDevice") && deviceId.equals(o.get("seqDevice").getAsString())) last = o;
        }
        return last;
    }

    /** Runs the main looper, its clock 50 ms on per turn (the screens' timers run), until done, at most 10 s. */
    public static void await(BooleanSupplier done) {
        await(50, 10_000, done);
    }
}
