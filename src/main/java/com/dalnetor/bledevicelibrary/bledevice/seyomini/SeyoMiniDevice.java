/*
 * Drives one device model over BLE. Each command method builds a frame through the inherited
 * hardwareSetup, which is given a SeyoExecuteCmd codec, and sends it with bluWrite. Writes use
 * command type 0x43 and reads use 0x52, with the function code choosing the setting; some methods
 * join several frames into one write. A second part tracks the chosen mode: getModeTime maps a
 * position from 0 to 5 to a duration, a name and a program number. It also stores the position
 * that getPrograms later uses to look up programs in S4Mode.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

import android.util.Log;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.ymodemupdate.HardwareYmodemUpgrades;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class SeyoMiniDevice extends DeviceBase {
    /**
     * Created eagerly. The constructor is public, so other instances can still be made.
     */
    private static SeyoMiniDevice seyoMiniDevice = new SeyoMiniDevice("SE-S4-1");
    /**
     * Changed only through setStart; nothing here sends it to the device.
     */
    private boolean isStart = false;

    public static SeyoMiniDevice getInstance(){
        return seyoMiniDevice;
    }
    public SeyoMiniDevice(String device) {
        // The codec, an AES-based AESPK and a Ymodem upgrader are handed to HardwareSetup.
        // setModes then creates s4Mode, which getPrograms relies on.
        super(device, new HardwareSetup(new SeyoExecuteCmd(),new AESPK(new AES(SeyoAESInfo.key,SeyoAESInfo.KEY_HEAD,SeyoAESInfo.IV_PARAMETER,8)),new HardwareYmodemUpgrades()));
        setModes();
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    public void upgrade() {

    }

    @Override
    public void initDevice() {
        // Requests the firmware version only when the inherited isNotify() returns true; otherwise
        // nothing is sent.
        if (isNotify()) {
            getSoftwareVersion();
        }
    }

    @Override
    public void handshake(byte[] key) {
        // The key is sent as the frame data, with command type 0x44 and function code 0xFE.
        byte[] bytes = hardwareSetup.createCmd(key, 0x44, 0xfe);
        Logger.e("发送握手数据：" + HexUtil.encodeHexStr(bytes));
        bluWrite(bytes);
    }

    @Override
    public void getSoftwareVersion() {
        // A read (0x52) of function 0x18, the firmware version code, with no data.
        byte[] bytes = hardwareSetup.createCmd(null, 0x52, 0x18);
        Logger.e("获取版本信息：" + HexUtil.encodeHexStr(bytes));
        bluWrite(bytes);
    }

    public void start() {
        // Function 0x01 with value 0x01 matches the startup value in SeyoExecuteCmd.
        byte[] bytes = hardwareSetup.createCmd((byte) 0x01, 0x43, 0x01);
        bluWrite(bytes);
    }

    public void run() {
        // Function 0x02 with value 0x01 means run. stopRun sends 0x00 on the same code to pause.
        byte[] bytes = hardwareSetup.createCmd((byte) 0x01, 0x43, 0x02);
        bluWrite(bytes);
    }

    public void stopRun() {
        byte[] bytes = hardwareSetup.createCmd((byte) 0x00, 0x43, 0x02);
        bluWrite(bytes);
    }

    public void airPress(int mCbkPres) {
        // Pressure is sent as two big-endian bytes. A hex string shorter than 4 digits is padded to
        // 4 digits so it splits into two bytes, e.g. 300 → "12c" → "012c" → {0x01, 0x2C}. If fewer than two
        // bytes come back, {0x00, 0x00} is sent. Only the first two bytes are ever used.
        String press = Integer.toHexString(mCbkPres);

        while (press != null && press.length() < 4) {
            press = "0" + press;
        }
        byte[] oA = HexUtil.hexStringToBytes(press);

        byte o0 = 0x00, o1 = 0x00;
        if (oA.length > 1) {
            o0 = oA[0];
            o1 = oA[1];
        }

        Log.d("aaaaaaaaaaaaaaaaaaaa", Arrays.toString(oA));

        byte[] cmdData = new byte[]{o0, o1};
        // Function 0x0E is the compared pressure setting, which checkDeviceState reads back as a
        // big-endian short.
        byte[] bytes = hardwareSetup.createCmd(cmdData, 0x43, 0x0E);
        bluWrite(bytes);
    }

    public void traffic(int trafficMode) {
        // The int is narrowed to its low byte, so 261 is sent as 0x05.
        byte[] traffic = hardwareSetup.createCmd((byte) trafficMode, 0x43, 0x0D);
        bluWrite(traffic);
    }
    public void beat(int beatMode) {
        byte[] beat = hardwareSetup.createCmd((byte) beatMode, 0x43, 0x0F);
        bluWrite(beat);
    }

    public void airPressTrafficBeat(){
        // Three frames (pressure 0, flow mode 5, beat mode 0) are built separately and sent in a
        // single write, each keeping its own length byte and CRC.
        byte[] airPress = hardwareSetup.createCmd(new byte[]{0x00, 0x00}, 0x43, 0x0E);
        byte[] traffic = hardwareSetup.createCmd((byte) 0x05, 0x43, 0x0D);
        byte[] beat = hardwareSetup.createCmd((byte) 0x00, 0x43, 0x0F);
        //合并
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[airPress.length + traffic.length + beat.length]);
        byteBuffer.put(airPress);
        byteBuffer.put(traffic);
        byteBuffer.put(beat);
        bluWrite(byteBuffer.array());
    }

    public void readTemperaturePress() {                //读压力和温度
        // Requests real-time pressure (0x14) and then temperature (0x08) in a single write.
        byte[] press = hardwareSetup.createCmd(null, 0x52, 0x14);
        byte[] temperature = hardwareSetup.createCmd(null, 0x52, 0x08);
        //合并
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[press.length + temperature.length]);
        byteBuffer.put(press);
        byteBuffer.put(temperature);
        bluWrite(byteBuffer.array());
    }

    public void readPress() {              //读压力
        byte[] bytes = hardwareSetup.createCmd(null, 0x52, 0x14);
        bluWrite(bytes);
    }


    public void readTemperature() {             //温度读取
        byte[] bytes = hardwareSetup.createCmd(null, 0x52, 0x08);
        bluWrite(bytes);
    }

    @Override
    public String getBinName() {
        return "H4.bin";
    }

    @Override
    public boolean isYmodeUpdate() {
        return true;
    }

    /**
     * 模式
     */
    private S4Mode s4Mode;
    //模式计时6个
    public int oneTime = 9 * 60 * 1000 + 35 * 1000;
    /**
     * All durations are in milliseconds: 575000, 175000, 165000, 185000, 251000 and 660000 for
     * programs one to six.
     */
    public int twoTime = 2 * 60 * 1000 + 55 * 1000;
    public int threeTime = 2 * 60 * 1000 + 45 * 1000;
    public int fourTime = 3 * 60 * 1000 + 5 * 1000;
    public int fiveTime = 4 * 60 * 1000 + 11 * 1000;
    public int sixTime = 11 * 60 * 1000;

    public int modeTime = 0;                                            //当前模式时间
    /**
     * Set by getModeTime and read by getPrograms.
     */
    public int mPosition = 0;                                           //模式选择,0-5
    private String modeTypeName = "";                                   //模式名称
    private int program = 1;                                            //程序选择 ，1-6


    /**
     * 设置模式
     */
    public void setModes() {
        s4Mode = new S4Mode();
    }

    /**
     * 获取模式
     * @return
     */
    public S4Mode getS4Mode() {
        return s4Mode;
    }

    /**
     * 获得模式名字
     * @return
     */
    public String getModeTypeName() {
        return modeTypeName;
    }

    /**
     * 获取选择的程序
     * @return
     */
    public int getProgram() {
        return program;
    }

    /**
     * 设置选择的程序
     */
    public void setProgram(int program) {
        this.program = program;
    }

    /**
     * 获得时间的总长
     * @param mPosition
     * @return
     */
    public int getModeTime(int mPosition) {
        // Positions 0 to 5 set modeTime, the display name and program numbers 1 to 6. Any other
        // position keeps the previous three values but still stores the new position, and the
        // previous modeTime is returned. For example, position 1 gives 2 min 55 s = 175000 ms and
        // program 2.
        switch (mPosition) {
            case 0:
                modeTime = oneTime;
                modeTypeName = "程序一";
                program = 1;
                break;
            case 1:
                modeTime = twoTime;
                modeTypeName = "程序二";
                program = 2;

                break;
            case 2:
                modeTime = threeTime;
                modeTypeName = "程序三";
                program = 3;

                break;
            case 3:
                modeTime = fourTime;
                modeTypeName = "程序四";
                program = 4;

                break;
            case 4:
                modeTime = fiveTime;
                modeTypeName = "程序五";
                program = 5;

                break;
            case 5:
                modeTime = sixTime;
                modeTypeName = "程序六";
                program = 6;

                break;
        }
        this.mPosition = mPosition;
        Logger.d("SeyoMiniDevice", "getModeTime()-modeTime:" + modeTime);
        return modeTime;
    }

    /**
     * 获取当前模式的程序列表
     * @return
     */
    public List<S4Program> getPrograms() {
        // Looks up by mPosition, so getModeTime must be called first for the list to match the
        // chosen mode; until then position 0 is used.
        List<S4Program> programs = s4Mode.getPrograms(mPosition);
        Logger.d("SeyoMiniDevice", "getPrograms()-programs:" + programs);
        return programs;
    }





    /**
     * 模式时间接口
     */
    public interface S4OnTimeChange {
        /**
         * onModeTimeChange
         * @param allTime
         */
        void onModeTimeChange(long allTime, S4Program s4Program, int programProgress);

        /**
         * 完成
         */
        void onModeTimeFinish();
    }

    private S4OnTimeChange s4OnTimeChange;

    public void setS4OnTimeChange(S4OnTimeChange s4OnTimeChange) {
        // Each call replaces the previous listener, and null is accepted.
        this.s4OnTimeChange = s4OnTimeChange;
    }


}
