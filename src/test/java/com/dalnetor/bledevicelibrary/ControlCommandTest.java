package com.dalnetor.bledevicelibrary;

import com.clj.fastble.standin.StandInDevice;
import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4Device;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Control commands leave the right bytes at the device, and the device's answers come back.
 */
public class ControlCommandTest extends BleDeviceTestBase {

    @Test
    public void k4StrengthStartAndStopArriveAsPlainFrames() {
        K4Device k4 = K4Device.getInstance();
        Recorder recorder = connect(k4, K4_MAC);

        k4.intensity(12);
        k4.start();
        k4.stop();
        idle();

        List<byte[]> commands = StandInDevice.commands(K4_MAC);
        assertEquals(3, commands.size());
        assertArrayEquals(HexUtil.hexStringToBytes("53470600024302250c11aa"), commands.get(0));
        assertArrayEquals(HexUtil.hexStringToBytes("5347060002430202012470"), commands.get(1));
        assertArrayEquals(HexUtil.hexStringToBytes("534706000243020200e4b1"), commands.get(2));
        BleMsg running = recorder.messages.get(1);
        assertEquals(K4ExecuteCmd.getInstance().cmd_32Get(), running.getCmdType());
        assertEquals(2, running.getDirection());
        assertEquals(2, running.getFunctionType());
        assertArrayEquals(new byte[]{1}, running.getData());
    }

    @Test
    public void t1ModeStartAndStopArriveEncryptedUnderTheSessionKey() {
        T1Device.setDeviceType("T1");
        T1Device t1 = T1Device.getInstance();
        Recorder recorder = connect(t1, T1_MAC);
        t1.initDevice();
        idle();
        assertNotNull("device ID", recorder.deviceId);

        t1.setFunctionMode(2);
        t1.start();
        t1.stop();
        idle();

        List<byte[]> commands = StandInDevice.commands(T1_MAC);
        int last = commands.size() - 1;
        assertArrayEquals(HexUtil.hexStringToBytes("0500050002021702"), commands.get(last - 2));
        assertArrayEquals(HexUtil.hexStringToBytes("0500050002020201"), commands.get(last - 1));
        assertArrayEquals(HexUtil.hexStringToBytes("0500050002020200"), commands.get(last));
        BleMsg started = recorder.message(0x02);
        assertNotNull("start echoed", started);
        assertArrayEquals(new byte[]{1}, started.getData());
    }
}
