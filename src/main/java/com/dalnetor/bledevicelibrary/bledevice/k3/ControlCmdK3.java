/*
 * Builds the byte frames for K3 commands. Each method chooses a command type, a function code and
 * data, maps inputs outside the accepted range to a default, and passes them to the shared
 * K3ExecuteHandshake instance. That instance adds the length byte, the header and the CRC.
 * K3Device writes the returned frames over Bluetooth. A power change returns a list because it
 * needs two or three frames sent in order. The methods keep no state, so the header and command
 * type follow DeviceConstant's old/new flag at the moment of each call.
 */
package com.dalnetor.bledevicelibrary.bledevice.k3;

import java.util.ArrayList;
import java.util.List;

public class ControlCmdK3 {

    /**
     * A handshake frame with no data. Its command type (0x33 or 0x52) and its header both follow
     * DeviceConstant's flag at call time.
     */
    public byte[] handshake() {
        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().cmdHandshakeGet(), K3ExecuteHandshake.cmdHandFunction, null);
    }

    public byte[] startAging() {
        return new byte[0];
    }

    public byte[] stopAging() {
        return new byte[0];
    }

    /**
     * Forces the 0x55 0xAA header and type 0x33 whatever the flag says; handshakeNew below forces
     * the 0x53 0x47 header and type 0x52. K3Device.initDevice sends both in a single write.
     */
    public byte[] handshakeOld() {
        return K3ExecuteHandshake.getInstance().createCmdK2CrcOld((byte) 0x33, K3ExecuteHandshake.cmdHandFunction, null);
    }

    public byte[] handshakeNew() {
        return K3ExecuteHandshake.getInstance().createCmdK2CrcNew((byte) 0x52, K3ExecuteHandshake.cmdHandFunction, null);
    }

    /**
     * Maps the value in steps of five to a code equal to value / 5, so 37 gives 0x07 and 100 gives
     * 0x14. Anything below 10 or above 100 falls through to the default 0x02, the same code that
     * 10 to 14 produce.
     */
    public static byte vacuumTovalue(int value) {
        byte resultValue = 0x02;
        if (value >= 10 && value < 15) {
            resultValue = 0x02;
        } else if (value >= 15 && value < 20) {
            resultValue = 0x03;
        } else if (value >= 20 && value < 25) {
            resultValue = 0x04;
        } else if (value >= 25 && value < 30) {
            resultValue = 0x05;
        } else if (value >= 30 && value < 35) {
            resultValue = 0x06;
        } else if (value >= 35 && value < 40) {
            resultValue = 0x07;
        } else if (value >= 40 && value < 45) {
            resultValue = 0x08;
        } else if (value >= 45 && value < 50) {
            resultValue = 0x09;
        } else if (value >= 50 && value < 55) {
            resultValue = 10;
        } else if (value >= 55 && value < 60) {
            resultValue = 11;
        } else if (value >= 60 && value < 65) {
            resultValue = 12;
        } else if (value >= 65 && value < 70) {
            resultValue = 13;
        } else if (value >= 70 && value < 75) {
            resultValue = 0x0e;
        } else if (value >= 75 && value < 80) {
            resultValue = 0x0f;
        } else if (value >= 80 && value < 85) {
            resultValue = 0x10;
        } else if (value >= 85 && value < 90) {
            resultValue = 0x11;
        } else if (value >= 90 && value < 95) {
            resultValue = 0x12;
        } else if (value >= 95 && value < 100) {
            resultValue = 0x13;
        } else if (value == 100) {
            resultValue = 0x14;
        }

        return resultValue;
    }

    /**
     * Any type other than 1 or 2 is sent as 1, so 0 and 7 both produce mode 1.
     */
    public byte[] getMode(int type) {
        if (type == 1) {
            type = 1;
        } else if (type == 2) type = 2;
        else type = 1;

        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.cmdMode, (byte) type);
    }

    /**
     * Types 1 to 4 pass through unchanged. Anything else, including 0, is sent as 1.
     */
    public byte[] getFunctionMode(int type) {
        if (type == 1) {
            type = 1;
        } else if (type == 2) {
            type = 2;
        } else if (type == 3) {
            type = 3;
        } else if (type == 4) type = 4;
        else type = 1;
        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.cmdFunctionMode, (byte) type);
    }

    public byte[] getVacuum(int vacuumValue) {
        byte value = vacuumTovalue(vacuumValue);

        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.cmdFunctionVacuum, value);
    }

    /**
     * A value of 1 gets an extra leading frame (function 0x22, data 0x01). Every value then gets
     * function 31 with one byte equal to 2 × value, and function 37 with the bytes from
     * getCommand. For value 10 these are 20 and 4 × 10 + 16 = 56. The order of the list is the
     * order in which the frames are sent.
     */
    public List<byte[]> getPower(int value) {
        List<byte[]> list = new ArrayList<>();

        if (value == 1) {
            list.add(K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.powerFirstFunction, K3ExecuteHandshake.powerFirstCmd));
        }

        list.add(K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.powerFunction1, K3ExecuteHandshake.getCommand(1, 0, value)));

        list.add(K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.powerFunction2, K3ExecuteHandshake.getCommand(2, 1, value)));

        return list;
    }

    /**
     * A switch command (function 2) with data 1; stop sends data 0 on the same function.
     */
    public byte[] start() {
        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.cmdSwitch, K3ExecuteHandshake.cmdStart);
    }

    public byte[] stop() {
        return K3ExecuteHandshake.getInstance().createCmdK2Crc(K3ExecuteHandshake.getInstance().otherCmdTypeGet(), K3ExecuteHandshake.cmdSwitch, K3ExecuteHandshake.cmdStop);

    }
}
