/*
 * Connects one device of each protocol family through BleDeviceTestBase and checks what its
 * handshake reports. The K-series tests drive initDevice and raw packets and look at the recorded
 * messages. The AES test checks the ID and version reported after initDevice. The challenge test
 * answers the device's challenge from inside the Recorder callbacks while connect is idling.
 */
package com.dalnetor.bledevicelibrary;

import com.clj.fastble.standin.StandInDevice;
import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoMiniDevice;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.EncryptionCalculate;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One device of each protocol family connects and completes its handshake, driven as the
 * physiotherapy screens drive it.
 */
public class DeviceHandshakeTest extends BleDeviceTestBase {

    @Test
    public void kSeriesReadsTheFirmwareVersionInTheNewProtocol() {
        K2Device k2 = K2Device.getInstance();
        Recorder recorder = connect(k2, K2_MAC);

        // initDevice runs once under the old-protocol flag and once under the new one before the
        // looper is idled; the assertions then expect exactly one recorded message, carrying the
        // bytes 10 and 12.
        DeviceConstant.setIsOld(true);
        k2.initDevice();
        DeviceConstant.setIsOld(false);
        k2.initDevice();
        idle();

        BleMsg version = recorder.message(DeviceConstant.CMD_HAND_FUNCTION);
        assertNotNull("firmware version reply", version);
        assertArrayEquals(new byte[]{10, 12}, version.getData());
        assertEquals(1, recorder.messages.size());
    }

    @Test
    public void aPacketOfTheOldProtocolIsReadUnderTheOldProtocol() {
        K2Device k2 = K2Device.getInstance();
        final boolean[] readAsReply = new boolean[1];
        // This onDeviceCmd does not call super, so nothing goes into messages; the one-element
        // array lets the anonymous class report back.
        connect(k2, K2_MAC, new Recorder(k2) {
            @Override
            public void onDeviceCmd(BleMsg bleMsg) {
                // as the K-series screens tell a read reply
                readAsReply[0] = bleMsg.getCmdType() == K2ExecuteCmd.getInstance().cmdReadTypeGet();
            }
        });

        // Pushes a raw packet as if the device with this MAC had sent it.
        StandInDevice.push(K2_MAC, HexUtil.hexStringToBytes("55aa0700023301180a0c5583"));
        idle();

        assertTrue(readAsReply[0]);
    }

    @Test
    public void aesDeviceGivesItsIdThenTheVersionUnderTheSessionKey() {
        S1Device s1 = S1Device.getInstance();
        Recorder recorder = connect(s1, S1_MAC);

        // The base Recorder answers the ID report by asking for the software version, and that is
        // how the version checked below arrives.
        s1.initDevice();
        idle();

        assertArrayEquals(new byte[]{0x02, 0x53, 0x47, 0x00, 0x02, 0x01}, recorder.deviceId);
        assertEquals("S1_F105_HW_V1.0_SW_V1.2", recorder.softwareVersion);
        // The full version string comes back split into a hardware part and a software number, as
        // the last two assertions show.
        assertEquals("S1_F105_HW_V1.0", s1.getHwVersion());
        assertEquals("1.2", s1.getSwVersion());
    }

    @Test
    public void challengeDeviceAcceptsTheAnswerAndReportsItsVersion() {
        final SeyoMiniDevice seyo = SeyoMiniDevice.getInstance();
        Recorder recorder = new Recorder(seyo) {
            @Override
            public void onHandshake(BleMsg bleMsg) {
                // The challenge is answered only once notification is on, with EncryptionCalculate
                // applied to the challenge data.
                if (seyo.isNotify()) {
                    seyo.setReceivingHandshake(true);
                    seyo.handshake(EncryptionCalculate.encryption_calculate(bleMsg.getData()));
                }
            }

            @Override
            public void onDeviceCmd(BleMsg bleMsg) {
                // super keeps the message recorded. A function type of -2, which is 0xFE as a
                // signed byte, seen while the handshake is being received triggers the version
                // request.
                super.onDeviceCmd(bleMsg);
                if (bleMsg.getFunctionType() == -2 && seyo.isReceivingHandshake()) {
                    seyo.getSoftwareVersion();
                }
            }
        };
        // The whole handshake runs inside connect's idle, so no initDevice call follows.
        connect(seyo, SEYO_MAC, recorder);

        assertTrue(StandInDevice.handshakeAccepted(SEYO_MAC));
        assertEquals("H4-1.2", recorder.softwareVersion);
    }
}
