/*
 * Base for Robolectric tests that connect library devices the same way the app does. connect
 * registers one Recorder as both the connection listener and the hardware-setup listener, sets a
 * scan rule for the MAC, and starts the scan. It then runs the queued main-looper work through
 * idle and asserts that the device is connected. Every connected device is closed after the test,
 * and the old-protocol flag is set back to false before and after each test; Recorder keeps IDs,
 * versions, messages and upgrade results for the assertions.
 */
package com.dalnetor.bledevicelibrary;

import android.app.Application;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Devices connect to the stand-in devices of stubs/fastble through the library's own scan and
 * connect path; Recorder keeps what the library reports, as the app's listeners would see it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class BleDeviceTestBase {
    protected static final String K2_MAC = "02:53:47:00:01:02";
    protected static final String S1_MAC = "02:53:47:00:02:01";
    protected static final String SEYO_MAC = "02:53:47:00:05:41";

    /**
     * Devices connected in this test; closeDevices closes each one and then idles so the work
     * queued by closing runs.
     */
    private final List<DeviceBase> used = new ArrayList<>();

    @Before
    public void resetDevices() {
        StandInDevice.reset();
        // Tests may switch the old-protocol flag, so each test starts with it off.
        DeviceConstant.setIsOld(false);
    }

    @After
    public void closeDevices() {
        for (DeviceBase device : used) {
            device.close();
        }
        idle();
        DeviceConstant.setIsOld(false);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper; tests call it after each step whose results
        // they then assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As the app's screens do: scan rule by MAC, scan and connect.
     */
    protected Recorder connect(DeviceBase device, String mac) {
        return connect(device, mac, new Recorder(device));
    }

    /**
     * Generic so that a test's Recorder subclass comes back with its own type.
     */
    protected <R extends Recorder> R connect(DeviceBase device, String mac, R recorder) {
        used.add(device);
        device.setConnectListener(recorder);
        device.setHardwareSetupListener(recorder);
        device.initScanRule(mac);
        device.startScanBle();
        idle();
        // The assertion message names the device by its Bluetooth name.
        assertTrue(device.getmBleName() + " connects", device.isConnect());
        return recorder;
    }

    protected static class Recorder implements BleConnectBase.ConnectListener, HardwareSetup.HardwareSetupListener {
        private final DeviceBase device;
        final List<BleMsg> messages = new ArrayList<>();
        String softwareVersion;
        byte[] deviceId;
        int completed = -1;
        String error;

        Recorder(DeviceBase device) {
            this.device = device;
        }

        /**
         * Returns the first recorded message whose function type, read as unsigned, equals
         * function, or null when none does. A stored byte of -2 matches 254.
         */
        BleMsg message(int function) {
            for (BleMsg msg : messages) {
                if ((msg.getFunctionType() & 0xFF) == function) {
                    return msg;
                }
            }
            return null;
        }

        @Override
        public void onDevicveID(byte[] devicveIDs) {
            // Receiving the ID sends the software version request, so tests that get an ID also
            // get the version asked for.
            deviceId = devicveIDs;
            device.getSoftwareVersion();
        }

        @Override
        public void onSoftwareVersion(String version) {
            softwareVersion = version;
        }

        @Override
        public void onDeviceCmd(BleMsg bleMsg) {
            messages.add(bleMsg);
        }

        @Override
        public void onuSoftwareVersionUpdateComplete(int progress) {
            completed = progress;
        }

        @Override
        public void onuSoftwareVersionUpdateError(String error) {
            this.error = error;
        }

        // callbacks the recorder keeps nothing of
        @Override public void onHandshake(BleMsg bleMsg) { }
        @Override public void onChangeMac(String mac) { }
        @Override public void onuSoftwareVersionUpgrading(int progress) { }
        @Override public void onBlueEnableState(boolean enable) { }
        @Override public void onScanFinished(BleDevice bleDevice) { }
        @Override public void connectStatus(boolean isOn) { }
        @Override public void onScanning(BleDevice bleDevice) { }
        @Override public void onDisConnected(BleDevice bleDevice) { }
    }
}
