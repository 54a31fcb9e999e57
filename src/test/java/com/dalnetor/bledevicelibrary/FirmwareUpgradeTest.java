/*
 * Runs firmware upgrades of an S1 device against files in a temporary folder and checks the result
 * callbacks and the bytes StandInDevice ends up holding. Each test connects and initialises the
 * device before calling updateDevice, then idles so the upgrade runs to its end.
 */
package com.dalnetor.bledevicelibrary;

import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A firmware upgrade runs to its end: CC33 AES packets for S1.
 */
public class FirmwareUpgradeTest extends BleDeviceTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the image to a new temporary file and returns its path for updateDevice.
     */
    private String file(byte[] image) throws IOException {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(image);
        out.close();
        return file.getPath();
    }

    /**
     * A recognisable pattern: byte i is i * 7 truncated to a byte, so byte 40 is 280 mod 256 = 24.
     */
    private static byte[] image(int size) {
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) {
            image[i] = (byte) (i * 7);
        }
        return image;
    }

    @Test
    public void aesUpgradeDeliversThePaddedImageAndCompletes() throws IOException {
        S1Device s1 = S1Device.getInstance();
        Recorder recorder = connect(s1, S1_MAC);
        s1.initDevice();
        idle();

        byte[] image = image(1000);
        s1.updateDevice(file(image));
        idle();

        assertNull(recorder.error);
        assertEquals(100, recorder.completed);
        // The 1000-byte image is expected to arrive padded to 1008, the next multiple of 16, with
        // 0xFF filling the gap.
        byte[] padded = Arrays.copyOf(image, 1008);
        Arrays.fill(padded, 1000, 1008, (byte) 0xFF);
        assertArrayEquals(padded, StandInDevice.firmware(S1_MAC));
    }

    @Test
    public void anUnreadableImageIsReportedAndALaterUpgradeStillRuns() throws IOException {
        S1Device s1 = S1Device.getInstance();
        Recorder recorder = connect(s1, S1_MAC);
        s1.initDevice();
        idle();

        // A path in the temporary folder that was never created, so the image cannot be read.
        s1.updateDevice(new File(folder.getRoot(), "missing.sbin").getPath());
        idle();
        assertNotNull(recorder.error);

        // The error is cleared so the second check sees only the second upgrade; 32 bytes is
        // already a multiple of 16.
        recorder.error = null;
        s1.updateDevice(file(image(32)));
        idle();
        assertNull(recorder.error);
        assertEquals(100, recorder.completed);
    }
}
