/*
 * Checks rules that the device screens follow, plus playback of the teaching video, by driving
 * real activities under Robolectric through the TreatmentSession rule. Each test sets up the app
 * state first. For example, it grants location, sets the backend address, or sets deviceMinutes,
 * all before s.app.init() or before a screen opens. It then clicks views and waits on the main
 * looper until StandInDevice has logged the expected commands. The results are read back from the
 * server's rows, from the app's local DB, or from the views themselves.
 */
package com.dalnetor.sogiot.activity.Physiatrics;

import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.await;
import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s5.S5DeviceActivity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.NetRequestModel;
import com.dalnetor.sogiot.utils.BlueOperateUtil;
import com.dalnetor.sogiot.view.DownVideoService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.core.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import cn.jzvd.Jzvd;
import stubs.server.BackendServer;

/** The rules the device screens rest on, and the teaching video. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    /**
     * sent() looks commands up by MAC. This value must equal the MAC that the server gives device
     * d2, or every await on sent() fails after its 10 s limit.
     */
    private static final String K2_MAC = "02:53:47:00:01:02";
    /**
     * MAC of device d7, the S1 that s.s1Scan() chooses.
     */
    private static final String S1_MAC = "02:53:47:00:02:01";
    @Rule
    public final TreatmentSession s = new TreatmentSession();

    /** The teaching video downloaded for the device is what its screen plays. */
    @Test
    public void teachingVideoPlaysTheDownloadedFile() {
        // The URL of the first teaching video of d8, taken from the model that availability
        // returns. choose() also installs the page-jump model that the later open reuses.
        String url = s.choose("d8").getOperateParamModel().getTeachVideoList().get(0).getTeachVideoUrl();
        // The cached file is named after the URL-encoded URL, which is why the screen's player
        // path can be compared with this path exactly.
        File cached = new File(FileUtil.getFilePath(s.app, Environment.DIRECTORY_MOVIES) + URLEncoder.encode(url));
        // Runs the download service directly, without any screen. It is given the same URL under
        // the video_url extra, with start id 1.
        Robolectric.buildService(DownVideoService.class, new Intent().putExtra("video_url", url)).create().startCommand(0, 1);
        // Waits until the file has content. A download that never writes anything fails here after
        // 10 s.
        await(() -> cached.length() > 0);
        // open() does not wait for the device to connect. That is enough here, because only the
        // player view is read.
        S5DeviceActivity page = s.open("d8", S5DeviceActivity.class);
        Jzvd video = page.findViewById(R.id.iv_video);
        // The player's source is the local file rather than the remote URL, which proves that the
        // screen prefers the downloaded copy.
        assertEquals(cached.getPath(), video.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, video.state);
    }

    /**
     * Each S1 function plays its own teaching video; 消毒 (the fourth) skips the consumable scan and,
     * once started, counts down from fifteen minutes.
     */
    @Test
    public void s1PlaysTheVideoOfTheChosenFunction() {
        s.s1Scan();
        // tv_4 is the fourth entry of the function dialog. Choosing it goes straight to the device
        // screen, with no consumable scan in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_4).performClick();
        S1DeviceActivity page = s.next(S1DeviceActivity.class);
        Jzvd video = page.findViewById(R.id.iv_video);
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith("/files/video/S1_XD.mp4"));
        // The first press of controlDevice starts the exchange with the device. More than two
        // logged commands shows that it got past its opening frames before a mode is picked.
        page.findViewById(R.id.controlDevice).performClick();
        await(() -> StandInDevice.commands(S1_MAC).size() > 2);
        page.findViewById(R.id.lyt_clean).performClick();
        page.findViewById(R.id.controlDevice).performClick();
        // Function 0x02 with data byte 1 is the command that start() in DeviceScreensTest awaits
        // when a screen starts its device.
        await(() -> sent(S1_MAC, 0x02, 1));
        TextView time = page.findViewById(R.id.tv_time);
        await(() -> !"00:00".equals(time.getText().toString()));
        String shown = time.getText().toString();
        // A fifteen-minute countdown shows "14:" once it has ticked at least once. The text shown
        // is passed as the failure message.
        assertTrue(shown, shown.startsWith("14:"));
    }

    /** A record started once the phone's location is known carries it to the server. */
    @Test
    public void recordCarriesThePhonesLocation() {
        // The permission and the GPS provider must be in place before s.app.init(), so that init
        // can start listening for location.
        shadowOf(s.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) s.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        s.app.init();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(locationManager).simulateLocation(here);
        // Delivers the simulated fix to the listeners registered by init, before any record is
        // created.
        shadowOf(Looper.getMainLooper()).idle();

        K2DeviceActivity page = s.openDevice("d2", K2DeviceActivity.class);
        page.findViewById(R.id.k2_function_probe_left).performClick();
        await(() -> page.findViewById(R.id.k2_function_probe_left).isSelected());
        page.findViewById(R.id.k2_function_switch).performClick();
        await(() -> sent(K2_MAC, 0x02, 1) && page.findViewById(R.id.k2_function_switch).isSelected());
        // The record is found by the id that the app keeps in its jump model once the record has
        // been posted on start.
        JsonObject record = s.row("records", "id", s.app.getmDevicePageJumpModel().getRecordId());
        // Both coordinates come back as strings equal to the values simulated above, so they
        // reached the posted record unchanged.
        assertEquals("22.54", record.get("latitude").getAsString());
        assertEquals("114.06", record.get("longitude").getAsString());
    }

    /** Firmware is offered only when the device's version is below the server's, major part first. */
    @Test
    public void firmwareUpdateComparesTheMajorPartFirst() {
        // The server's latest version, parsed as 1 (major) and 3 (minor).
        HwVersionModel latest = new Gson().fromJson("{\"hardVersionFront\":1,\"hardVersionBack\":3}", HwVersionModel.class);
        // For "S1_2.1" the major part is 2, which is above 1, so no update is offered even though
        // the minor part, 1, is below 3.
        assertFalse(BlueOperateUtil.isUpdateHw(latest, "S1_2.1"));
        // For "S1_1.2" the major parts are equal at 1 and the minor part, 2, is below 3, so an
        // update is offered.
        assertTrue(BlueOperateUtil.isUpdateHw(latest, "S1_1.2"));
    }

    /** K2 in its probe mode refuses to start until a probe is chosen. */
    @Test
    public void noStartWithoutProbe() {
        K2DeviceActivity page = s.openDevice("d2", K2DeviceActivity.class);
        page.findViewById(R.id.k2_function_switch).performClick();
        // This toast is the screen's refusal. The asserts below check that neither the run command
        // nor the button's selected state followed it.
        await(() -> "请选择手柄".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sent(K2_MAC, 0x02, 1));
        assertFalse(page.findViewById(R.id.k2_function_switch).isSelected());
    }

    /** When the treatment time runs out the device is stopped and the record closed with the time used. */
    @Test
    public void countdownEndStops() {
        // open() writes this value as the device time, so the treatment lasts one minute.
        s.deviceMinutes = 1;
        K2DeviceActivity page = s.openDevice("d2", K2DeviceActivity.class);
        page.findViewById(R.id.k2_function_probe_left).performClick();
        await(() -> page.findViewById(R.id.k2_function_probe_left).isSelected());
        page.findViewById(R.id.k2_function_switch).performClick();
        await(() -> sent(K2_MAC, 0x02, 1) && page.findViewById(R.id.k2_function_switch).isSelected());
        // Moves the looper's clock 61 s, just past the one-minute treatment, so the countdown can
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        assertTrue(sent(K2_MAC, 0x02, 0));
        // "60" is the one minute used, expressed in seconds.
        assertEquals("60", s.lastRecord("d2").get("totalUsedTime").getAsString());
    }

    /** A record update that fails on the network is, when the user chooses so, kept in the DB for a later resend. */
    @Test
    public void failedUpdateIsQueued() {
        K2DeviceActivity page = s.openDevice("d2", K2DeviceActivity.class);
        page.findViewById(R.id.k2_function_probe_left).performClick();
        await(() -> page.findViewById(R.id.k2_function_probe_left).isSelected());
        page.findViewById(R.id.k2_function_switch).performClick();
        await(() -> sent(K2_MAC, 0x02, 1) && page.findViewById(R.id.k2_function_switch).isSelected());
        // The record id is read while the server can still be reached, so it can be matched
        // against the queued request later.
        String recordId = s.app.getmDevicePageJumpModel().getRecordId();
        // the server can no longer be reached
        System.setProperty(BackendServer.SETTING, "http://127.0.0.1:1");
        // Port 1 on loopback has nothing listening, and init applies the new address, so the
        // update sent on leaving fails. after() clears the property again.
        s.app.init();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first confirm accepts leaving the running screen, which sends the record update that
        // fails.
        TreatmentSession.confirm();
        String offer = page.getString(R.string.netfail_try_again);
        await(() -> offer.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind)).getText().toString()));
        // The second confirm accepts the retry offer, which keeps the request in the DB.
        TreatmentSession.confirm();
        List<NetRequestModel> queued = s.app.getDaoSession().getNetRequestModelDao().loadAll();
        assertEquals(1, queued.size());
        // The queued request is keyed by the record id and carries the operate parameters as its
        // content.
        assertEquals(recordId, queued.get(0).getRequestKey());
        assertTrue(queued.get(0).getRequestContent().contains("\"operateParam\""));
        // Even with the update queued, the chain goes on to the camera page for the after photo.
        s.next(OldCameraActivity.class);
    }
}
