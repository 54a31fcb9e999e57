/*
 * Checks the checksum and AES framing against fixed expected bytes, with no connection involved.
 * The CRC test uses the standard check input and a complete command frame. The AES test checks the
 * IV built from two random values, the init command, and an encrypt-and-parse round trip under a
 * session key.
 */
package com.dalnetor.bledevicelibrary;

import android.app.Application;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1AESInfo;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The CRC and AES rules that every frame rests on, on known values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolRulesTest {

    @Test
    public void crcIsModbusAndGoesHighByteFirstAfterTheData() {
        // 0x4B37 is the CRC-16/MODBUS check value for the ASCII digits 1 to 9.
        assertEquals(0x4B37, CRC16Util.crc16_2("123456789".getBytes(Charset.forName("US-ASCII")), 9));

        // Set explicitly so the frame is built under the new protocol whatever an earlier test
        // left.
        DeviceConstant.setIsOld(false);
        assertArrayEquals(HexUtil.hexStringToBytes("53470500025202184da1"),
                K2ExecuteCmd.getInstance().createCmd(null, 0x52, 0x18));
    }

    @Test
    public void aesFramesUseTheIvOfTheRandomsAndTheSessionKey() {
        AES aes = new AES(S1AESInfo.key, S1AESInfo.KEY_HEAD, S1AESInfo.IV_PARAMETER, S1AESInfo.IV_RANDOM_LENGTH);
        assertArrayEquals(HexUtil.hexStringToBytes("b2b9b2d9adbebda00000000409030e00"), aes.getAESIv(300, 1000));

        // HardwareSetup builds its init command through AESPK around this AES instance, before any
        // session key is set.
        HardwareSetup setup = new HardwareSetup(new AESPK(aes));
        assertArrayEquals(HexUtil.hexStringToBytes("5a5a14000000005854ef4c537a313845e4e55ba251aa073c51"),
                setup.createInitCmd());

        // The frame below is encrypted under the session key set here.
        aes.setKey(HexUtil.hexStringToBytes("025347000201"));
        byte[] frame = new AESPK(aes).createAESPK(7, 9, new byte[]{0x01, 0x00});
        assertArrayEquals(HexUtil.hexStringToBytes("066cc667826c5dc54f232dde314e8b0b"), Arrays.copyOfRange(frame, 7, 23));
        // Parsing from offset 3 of the same frame returns the original two data bytes, so
        // encryption and parsing match.
        assertArrayEquals(new byte[]{0x01, 0x00}, new AESPK(aes).parsingAESPK(Arrays.copyOfRange(frame, 3, 23)));
    }
}
