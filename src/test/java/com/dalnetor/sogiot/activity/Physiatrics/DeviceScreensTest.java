/*
 * Drives one device screen per test. Each test opens the screen through
 * TreatmentSession.openDevice (or open), which waits until StandInDevice logs a command from it.
 * It then changes a setting by click, touch or dialog, and starts the device with start(), which
 * waits for function 0x02 with 1 and a selected start button. leave() presses back, confirms,
 * expects the camera page next and returns the server's latest record for the device, so each test
 * ends by checking the command bytes sent and the devParam that was stored. The touch() and
 * pickFirst() helpers cover views that a plain performClick cannot drive.
 */
package com.dalnetor.sogiot.activity.Physiatrics;

import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.await;
import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.click;
import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.bledevicelibrary.bledevice.k13.K13Device;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8Device;
import com.dalnetor.bledevicelibrary.bledevice.s5.S5Device;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k1.K1DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k13.K13DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.K3DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k4.K4DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k8.K8DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.pp.PPDeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1ScanActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s5.S5DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini.SeyoMiniDeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.sogt1.SogDeviceTestT1Activity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.clj.fastble.standin.StandInDevice;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Each device screen: a setting changed, start, leave while running; the bytes at the stand-in
 * device and the record that the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * The rule logs in the seed staff, resets StandInDevice before each test, and closes the
     * opened pages afterwards.
     */
    @Rule
    public final TreatmentSession s = new TreatmentSession();

    /** K2 - probe, start, power on the dial. */
    @Test
    public void k2() {
        // Must equal d2's MAC as the server returns it, because sent() reads StandInDevice's log
        // under this key.
        String mac = "02:53:47:00:01:02";
        K2DeviceActivity page = s.openDevice("d2", K2DeviceActivity.class);
        click(page, R.id.k2_function_probe_left);
        await(() -> page.findViewById(R.id.k2_function_probe_left).isSelected());
        start(page, R.id.k2_function_switch, mac);
        View dial = page.findViewById(R.id.powerControl);
        // A press and release 5 px inside the dial's right edge, at mid-height. The test takes
        // whatever power the device object ended with instead of assuming a value.
        touch(dial, dial.getWidth() - 5, dial.getHeight() / 2f);
        // Read only after touch(), which has idled the looper so that the dial's handler has run.
        int power = K2Device.getInstance().getPowerValue();
        // Function 0x05 carrying the same power value shows that the dial's value reached the
        // device.
        await(() -> sent(mac, 0x05, power));
        JsonObject record = leave(page, "d2");
        assertTrue(sent(mac, 0x02, 0));
        // devParam is itself a JSON string, so the power is matched as text in the form
        // "operatePower":value.
        assertTrue(record.get("devParam").getAsString().contains("\"operatePower\":" + power));
    }

    /** K13 - mode, start, power on the dial. */
    @Test
    public void k13() {
        String mac = "02:53:47:00:01:13";
        K13DeviceActivity page = s.openDevice("d6", K13DeviceActivity.class);
        click(page, R.id.k13_function_mode1);
        // Checked without await: the mode click sets the device object's mode type before
        // performClick returns.
        assertEquals(1, K13Device.getInstance().getModeType());
        start(page, R.id.k13_function_switch, mac);
        View dial = page.findViewById(R.id.powerControl);
        touch(dial, dial.getWidth() - 5, dial.getHeight() / 2f);
        int power = K13Device.getInstance().getPowerValue();
        await(() -> sent(mac, 0x05, power));
        JsonObject record = leave(page, "d6");
        assertTrue(record.get("devParam").getAsString().contains("\"operatePower\":" + power));
    }

    /** K3 - project and flow chosen, start. */
    @Test
    public void k3() {
        String mac = "02:53:47:00:01:03";
        K3DeviceActivity page = s.openDevice("d3", K3DeviceActivity.class);
        ((RadioButton) page.findViewById(R.id.djm_main_cww_work_nurse_btn)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.djm_main_cww_flow2_btn)).setChecked(true);
        // The radio buttons are checked directly rather than clicked, and start() then reads the
        // choice from their state.
        start(page, R.id.djm_main_cww_work_start_cb, mac);
        JsonObject record = leave(page, "d3");
        assertTrue(record.get("devParam").getAsString().contains("\"operateName\""));
    }

    /** K4 - count and strength chosen, start; the settings dialog opens. */
    @Test
    public void k4() {
        String mac = "02:53:47:00:01:04";
        K4DeviceActivity page = s.openDevice("d4", K4DeviceActivity.class);
        click(page, R.id.djm_jbs_operation_ib_count_add);
        click(page, R.id.djm_jbs_operation_cb_strength_choose);
        click(page, R.id.djm_jbs_operation_ib_strength_add);
        // Waits until the three taps have produced function 0x25 with data byte 2 before starting.
        await(() -> sent(mac, 0x25, 2));
        start(page, R.id.djm_jbs_operation_ib_start_stop, mac);
        JsonObject record = leave(page, "d4");
        assertTrue(record.get("devParam").getAsString().contains("K4"));
    }

    /** K8 - starts once connected; the reset-handle dialog clears the shallow handle's count. */
    @Test
    public void k8() {
        String mac = "02:53:47:00:01:08";
        K8DeviceActivity page = s.openDevice("d5", K8DeviceActivity.class);
        // K8 starts by itself once it is connected, so the test only waits for the run command and
        // the selected button.
        await(() -> sent(mac, 0x02, 1) && page.findViewById(R.id.ib_start).isSelected());
        click(page, R.id.iv_right);
        // The reset button is in the dialog opened by iv_right, and the confirm that follows
        // answers the question it raises.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset).performClick();
        TreatmentSession.confirm();
        // Function 0x13 with data byte 0x0A is the command awaited after the reset is confirmed.
        await(() -> sent(mac, 0x13, 0x0A));
        JsonObject record = leave(page, "d5");
        assertTrue(record.get("devParam").getAsString().contains("K8"));
    }

    /** K8 - stopped, the deep handle picked: counts read again from the device show the deep handle's. */
    @Test
    public void k8DeepHandleCount() {
        String mac = "02:53:47:00:01:08";
        K8DeviceActivity page = s.openDevice("d5", K8DeviceActivity.class);
        await(() -> sent(mac, 0x02, 1) && page.findViewById(R.id.ib_start).isSelected());
        click(page, R.id.ib_start);
        // Stopping first means the deep handle is picked while the device is idle.
        await(() -> sent(mac, 0x02, 0) && !page.findViewById(R.id.ib_start).isSelected());
        click(page, R.id.rl_deep);
        // Asks the device for handle counts again. The reply is handled during the one second of
        // looper time that follows.
        K8Device.getInstance().getHandleCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // count is read by reflection from the k8_scv view. 800 is the value it must hold after
        // the reply for the deep handle.
        assertEquals(800, (int) ReflectionHelpers.getField(page.findViewById(R.id.k8_scv), "count"));
        // Called even though the record is not checked, so that the record is closed and the
        // camera page is consumed before teardown.
        leave(page, "d5");
    }

    /** H5 - probe, start, power up one step. */
    @Test
    public void h5() {
        String mac = "02:53:47:00:02:05";
        // H5 runs on S5DeviceActivity and reuses the K2 probe and switch ids.
        S5DeviceActivity page = s.openDevice("d8", S5DeviceActivity.class);
        click(page, R.id.k2_function_probe_left);
        await(() -> page.findViewById(R.id.k2_function_probe_left).isSelected());
        start(page, R.id.k2_function_switch, mac);
        click(page, R.id.add);
        // Waits for the device object to take the raised power before checking that the same value
        // went out with function 0x05.
        await(() -> S5Device.getInstance().getPowerValue() > 0);
        assertTrue(sent(mac, 0x05, S5Device.getInstance().getPowerValue()));
        JsonObject record = leave(page, "d8");
        assertTrue(record.get("devParam").getAsString().contains("H5"));
    }

    /** Q1 - hydrogen bubbles chosen, start. */
    @Test
    public void q1() {
        String mac = "02:53:47:00:03:01";
        PPDeviceActivity page = s.openDevice("d9", PPDeviceActivity.class);
        click(page, R.id.qing_layout);
        click(page, R.id.qp_layout);
        // Each of the two taps sends its own command, 0x03 with 1 and 0x04 with 1, before the
        // start.
        await(() -> sent(mac, 0x03, 1) && sent(mac, 0x04, 1));
        start(page, R.id.iv_start, mac);
        JsonObject record = leave(page, "d9");
        String devParam = record.get("devParam").getAsString();
        assertTrue(devParam.contains("Q1"));
        // devParam is passed as the failure message so that a mismatch shows the stored text.
        assertTrue(devParam, devParam.contains("\"operateName\":\"氢泡\""));
    }

    /** T1 - mode, start, power up. */
    @Test
    public void t1() {
        String mac = "02:53:47:00:04:01";
        // Set before the screen opens so that it is in place when the screen starts talking to the
        // device.
        T1Device.setDeviceType("T1");
        SogDeviceTestT1Activity page = s.openDevice("d10", SogDeviceTestT1Activity.class);
        // The version row appears only after the device has answered, which marks the connection
        // as ready for commands.
        await(() -> page.findViewById(R.id.tv_device_version).getVisibility() == View.VISIBLE);
        click(page, R.id.lyt_1645);
        await(() -> sent(mac, 0x17, 1));
        start(page, R.id.iv_start, mac);
        click(page, R.id.iv_add_power);
        await(() -> T1Device.getInstance().getPowerValue() > 0);
        JsonObject record = leave(page, "d10");
        assertTrue(record.get("devParam").getAsString().contains("T1"));
    }

    /** T1 - a mode that the running device reports is shown and the device stopped, with no "pause first". */
    @Test
    public void t1ModeReportedWhileRunning() {
        String mac = "02:53:47:00:04:01";
        T1Device.setDeviceType("T1");
        SogDeviceTestT1Activity page = s.openDevice("d10", SogDeviceTestT1Activity.class);
        await(() -> page.findViewById(R.id.tv_device_version).getVisibility() == View.VISIBLE);
        click(page, R.id.lyt_1645);
        start(page, R.id.iv_start, mac);
        // Makes the device report its status while it is running. The screen must answer by
        // stopping it (0x02 with 0) and keeping 1645 selected.
        T1Device.getInstance().appStatus();
        await(() -> sent(mac, 0x02, 0));
        assertNotEquals("请先暂停再切换模式", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.lyt_1645).isSelected());
        leave(page, "d10");
    }

    /** K1 - start connects, band chosen, start, energy up. */
    @Test
    public void k1() throws Exception {
        String mac = "02:53:47:00:01:01";
        // open(), not openDevice(): K1 connects only when its start button is pressed, so no
        // command is logged before that.
        K1DeviceActivity page = s.open("d1", K1DeviceActivity.class);
        click(page, R.id.iv_start);
        await(() -> page.findViewById(R.id.tv_device_version).getVisibility() == View.VISIBLE);
        click(page, R.id.zp_layout);
        // A real-time pause, not a looper one, between choosing the band and pressing start again.
        Thread.sleep(850);
        click(page, R.id.iv_start);
        // Waits for both the selected start button and a posted record for d1, so that leave() has
        // a record to close.
        await(() -> page.findViewById(R.id.iv_start).isSelected() && s.lastRecord("d1") != null);
        click(page, R.id.k1_plus_btn);
        JsonObject record = leave(page, "d1");
        // One press of plus stores operatePower 1.
        assertTrue(record.get("devParam").getAsString().contains("\"operatePower\":1"));
    }

    /** S1 - hydrogen bubbles chosen in the scan page, its consumable scanned, start; the record keeps the consumable. */
    @Test
    public void s1() throws Exception {
        String mac = "02:53:47:00:02:01";
        S1ScanActivity scan = s.s1Scan();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        // After the first function is chosen, the scan page names that function's consumable in
        // its prompt.
        assertEquals("请扫描【氢泡】耗材", ((TextView) scan.findViewById(R.id.tv_remind)).getText().toString());
        TreatmentSession.scan(scan, "MCMT10002");
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        S1DeviceActivity page = s.next(S1DeviceActivity.class);
        click(page, R.id.controlDevice);
        // A record for d7 and more than two commands mean that the first start press has posted
        // the record and opened the exchange before the function is picked.
        await(() -> s.lastRecord("d7") != null && StandInDevice.commands(mac).size() > 2);
        click(page, R.id.lyt_qp_clean);
        click(page, R.id.controlDevice);
        await(() -> sent(mac, 0x02, 1));
        JsonObject record = leave(page, "d7");
        // The consumable code scanned on the scan page is kept on the record.
        assertEquals("MCMT10002", record.get("matlCode").getAsString());
    }

    /** SE-S4-1 - skin type and program picked in their dialogs, start, pressure lowered. */
    @Test
    public void seyoMini() {
        String mac = "02:53:47:00:05:41";
        SeyoMiniDeviceActivity page = s.openDevice("d12", SeyoMiniDeviceActivity.class);
        click(page, R.id.selectSkinTypeLayout);
        pickFirst();
        String skin = ((TextView) page.findViewById(R.id.skinType)).getText().toString();
        // A non-empty skin type shows that the picker's choice was written back to the screen.
        assertFalse(skin.isEmpty());
        click(page, R.id.selectProgramTypeLayout);
        pickFirst();
        click(page, R.id.controlDevice);
        await(() -> page.findViewById(R.id.controlDevice).isSelected());
        // past the first 10 s wait the step runs; eleven steps down from 2315 leave 170 (00 AA)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Each tap lowers the pressure one step. The looper was already advanced past the 10 s
        // wait, so the steps take effect.
        for (int i = 0; i < 11; i++) click(page, R.id.pressureReduce);
        // A frame that starts with 0x53 has its function byte at index 7, as sent() reads it,
        // followed by two value bytes, 00 and AA. The byte cast is needed because a Java byte
        // holding AA is negative, so it would never equal the int 0xAA.
        await(() -> StandInDevice.commands(mac).stream().anyMatch(c -> c[7] == 0x0E && c[8] == 0 && c[9] == (byte) 0xAA));
        JsonObject record = leave(page, "d12");
        // Picking the first row of the program dialog stores 程序一 as the operate name.
        assertTrue(record.get("devParam").getAsString().contains("\"operateName\":\"程序一\""));
    }

    /** Taps the first row of the picker dialog on top and confirms. */
    private static void pickFirst() {
        // The picker is the dialog shown most recently, so this must run straight after the click
        // that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv);
        // A RecyclerView makes its rows only during layout, so a fixed 1000 by 1000 measure and
        // layout is needed before getChildAt(0) returns a row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        // Runs what the confirm has posted, so the screen shows the choice before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the device: the record is posted, the device takes "run" and the button shows it. */
    private static void start(Activity page, int id, String mac) {
        click(page, id);
        // Both the run command (0x02 with 1) and the button's selected state must appear, so the
        // device has taken the command and the screen has updated.
        await(() -> sent(mac, 0x02, 1) && page.findViewById(id).isSelected());
    }

    /** Leaves the running screen (confirmed): the record is closed on the server and the after photo comes next. */
    private JsonObject leave(Activity page, String deviceId) {
        // Back on a running screen asks whether to leave, and confirm accepts. The record is then
        // closed and the next page is started.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TreatmentSession.confirm();
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        // Fails unless the page started next is the camera. It also opens that page so that
        // teardown closes it.
        s.next(OldCameraActivity.class);
        JsonObject record = s.lastRecord(deviceId);
        // Every screen is opened for 陈静, so the customer name ties the record to this session's
        // jump model.
        assertEquals("陈静", record.get("customerName").getAsString());
        return record;
    }

    /**
     * Sends a press and release at the same point, 50 ms apart, then idles so that the view's
     * handlers run before the caller reads the result.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
