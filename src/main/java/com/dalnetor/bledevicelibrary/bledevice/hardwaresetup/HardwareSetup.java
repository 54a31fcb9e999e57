/*
 * Implements the device setup protocol in both directions. It builds outgoing packets through
 * AESPK and the pluggable ExecuteCmd, and decodes frames handed over by the receiving parser
 * according to their header type. The expected order is an init command sent under an all-zero IV,
 * whose reply carries the device ID that becomes the AES key, followed by commands sent under
 * random IVs. Decoded results, version data and upgrade progress reach the application through
 * listeners. The handshake and update-check flags decide whether a firmware query reply is treated
 * as a version check.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.aes.AES;
import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.BleDeviceException;
import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.aesupdate.HardwareAesUpgrades;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1ExecuteCmd;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public class HardwareSetup {

    private HardwareSetupListener hardwareSetupListener;
    private BleConnectBase.CmdSendStateListener cmdSendStateListener;
    private DeviceCommandListener mDeviceCommandListener;

    /**
     * Set by callers while awaiting the handshake; cleared when a handshake reply arrives with a
     * listener set, or when a firmware query reply passes the version check.
     */
    private boolean isReceivingHandshake;//是否在接收握手包

    /**
     * The version and MAC command IDs below reappear as the first two bytes of decrypted replies,
     * which is how deviceSetupParsing tells those replies apart.
     */
    private byte[] initCmd = new byte[]{0x00, 0x00};//发包指令集
    private byte[] softwareVersionCmd = new byte[]{0x01, 0x00};
    private byte[] macCmd = new byte[]{0x03, 0x00};
    //mac 03 00  40 00
    private byte[] s1Cmd = new byte[]{0x05, 0x00}; //s1

    private HardVersion hardVersion = new HardVersion();
    private AESPK aespk;
    private AES aes;
    private HardwareUpgrades hardwareUpgrades;
    private HardwareUpdateListener hardwareUpdateListener;//hardwareUp 的软件版本回调

    /**
     * When set, firmware query replies are version-checked even outside the handshake.
     */
    private boolean isCheckUpdate;//是否检查更新
    private ExecuteCmd executeCmd;
    private final SecureRandom secureRandom = new SecureRandom();

    /**
     * Defaults to the S1 command set and an AES-based upgrade handler built from the same AESPK.
     */
    public HardwareSetup( AESPK aespk) {
        this.aespk = aespk;
        this.aes = aespk.getAes();
        this.hardwareUpgrades = new HardwareAesUpgrades(aespk);
        this.executeCmd = new S1ExecuteCmd(); // 默认指令 S1
    }

//替换指令的特殊实现类
    public HardwareSetup(ExecuteCmd executeCmd,AESPK aespk) {
        this(aespk);
        this.executeCmd = executeCmd;
    }

    /**
     * The chained constructor first builds the default upgrade handler, which this one then
     * replaces.
     */
    public HardwareSetup(ExecuteCmd executeCmd,AESPK aespk,HardwareUpgrades hardwareUpgrades) {
        this(aespk);
        this.executeCmd = executeCmd;
        this.hardwareUpgrades = hardwareUpgrades;
    }

    public void setExecuteCmdBase(ExecuteCmd executeCmd) {
        this.executeCmd = executeCmd;
    }


    //第一步要发的
    public byte[] createInitCmd() {
        // Calls initAesKey before building the packet; the zero IV pair matches the all-zero IV
        // check in deviceSetupParsing that handles the reply.
        aes.initAesKey();
        return aespk.getCommand(0, 0, null, initCmd);
    }

    public byte[] createSoftwareVersionCmd() {
        // Each outgoing command draws a fresh pair of IV values from getRandom; on the receive
        // side, a reply carries its own IV pair in its first four bytes.
        int ivRandomA = getRandom();
        int ivRandomB = getRandom();
        Logger.e("ivRandomA:" + ivRandomA);
        Logger.e("ivRandomB:" + ivRandomB);
        return aespk.getCommand(ivRandomA, ivRandomB, null, softwareVersionCmd);
    }

    public byte[] createMacCmd(String mac) {
        int ivRandomA = getRandom();
        int ivRandomB = getRandom();
        // The MAC string is encoded with the platform default charset before packing.
        return aespk.getCommand(ivRandomA, ivRandomB, mac.getBytes(), macCmd);
    }
//创建数据包发送
    public byte[] createAESPK(byte[] bytes) {
        int ivRandomA = getRandom();
        int ivRandomB = getRandom();
        return aespk.createAESPK(ivRandomA, ivRandomB, bytes);
    }

    /**
     * 生成发送的指令
     *
     * @param cmdType 指令类型
     * @param data    源数据
     * @return 有效数据
     */
    public byte[] createCmd(int cmdType, byte[] data) {
        return executeCmd.createCmd(data, cmdType);
    }

    /**
     * @param cmdType
     * @return 有效数据
     */
    public byte[] createCmd(int cmdType, byte data) {
        // Single-byte overloads wrap the byte in a one-element array and delegate like the array
        // versions.
        byte[] bytes = new byte[]{data};
        return executeCmd.createCmd(bytes, cmdType);
    }

    /**
     * 组装指令
     *
     * @param data    数据
     * @param cmdArgs 指令参数
     * @return 有效数据
     */
    public byte[] createCmd(byte data, int... cmdArgs) {
        byte[] bytes = new byte[]{data};
        return executeCmd.createCmd(bytes, cmdArgs);
    }

    public byte[] createCmd(byte[] data, int... cmdArgs) {
        return executeCmd.createCmd(data, cmdArgs);
    }

    /**
     * 接收设备有效回应数据解析
     *
     * @param bytes 有效数据负载 不包含crc
     * @return 返回要执行指令集实体
     */
    public BleMsg parsingCmd(byte[] bytes) {
        return executeCmd.parsingCmd(bytes);
    }

    //升级硬件操作
    public void updateFirmware(String filePath) {
        // Passes along whatever the current command set returns from getFwUpdate, so swapping
        // executeCmd changes what the upgrade handler receives.
        hardwareUpgrades.updateFirmware(filePath,executeCmd.getFwUpdate());
    }

    private void setHardVersion(String hardVersion, String hwVersion, String swVersion) {
        this.hardVersion.setHardVersion(hardVersion);
        this.hardVersion.setHwVersion(hwVersion);
        this.hardVersion.setSwVersion(swVersion);
    }

    /**
     * 获取软件版本
     *
     * @return
     */
    public String getSwVersion() {
        return hardVersion.getSwVersion();
    }

    /**
     * 获取硬件版本
     *
     * @return
     */
    public String getHwVersion() {
        return hardVersion.getHwVersion();
    }

    /**
     * 设备返回信息解析
     *
     * @param bleReceiveData
     */
    private void deviceSetupParsing(BleReceiveData bleReceiveData) {
        byte[] data = bleReceiveData.getData(); // 所有的数据
        //过滤掉IV  长度：4 所占的长度
        byte[] datas = new byte[bleReceiveData.getLength() - 4]; //蓝牙返回的有效数据 不带 aes iv
        //所有数据拷贝到一个数组中
        System.arraycopy(data, 4, datas, 0, datas.length);
        // An all-zero IV marks the reply to the init command. Its payload is decoded with
        // setInitKeyEncrypt under IV 0,0, and the device ID read from it becomes the AES key for
        // later packets.
        if (data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x00) {
            datas = aes.setInitKeyEncrypt(datas, aes.getAESIv(0, 0));
            byte[] bytes = DataChangeUtil.getDeviceId(datas, 2);
            aes.setKey(bytes);
            if (hardwareSetupListener != null) {
                hardwareSetupListener.onDevicveID(bytes);
            }
            if (mDeviceCommandListener != null) {
                mDeviceCommandListener.deviceIdReply();
            }
            Logger.e("device id length: " + bytes.length);
        } else {
            byte[] randomABytes = new byte[2];
            byte[] randomBBytes = new byte[2];
            randomABytes[0] = data[0];
            randomABytes[1] = data[1];
            randomBBytes[0] = data[2];
            randomBBytes[1] = data[3];
            // Bytes 0-1 and 2-3 are converted to the two IV values that, with the current key,
            // decrypt the payload.
            int randomA = DataChangeUtil.byteArrayToInt(randomABytes);
            int randomB = DataChangeUtil.byteArrayToInt(randomBBytes);
            byte[] bytes = aes.decrypt(datas, aes.getAESIv(randomA, randomB));
            // The first two decrypted bytes give the command ID: 01 00 is a software version
            // reply, 03 00 a MAC reply, and anything else a general command.
            if (bytes[0] == 0x01 && bytes[1] == 0x00) {

                byte[] sw_ = DataChangeUtil.getValidData(bytes, 2);
                // Version bytes arrive bit-inverted, so each is XORed with 0xff: 0xb7 becomes
                // 0x48.
                for (int i = 0; i < sw_.length; i++) { // 逐字节取反
                    sw_[i] = (byte) (0xff ^ sw_[i]);
                }
                if (hardwareSetupListener != null) {
                    // The version string is only parsed and stored when a listener is set. For
                    // "H1_SW_V2.0" the hardware part is "H1" and the software part is "2.0"; a
                    // string without "SW_V" throws, is caught, and nothing is stored or reported.
                    try {
                        String SW_V = new String(sw_, "UTF-8");
                        String hw_v = SW_V.split("_SW")[0];
                        Logger.e("获取硬件版本:" + hw_v);
                        String sw_v = SW_V.split("SW_V")[1];
                        Logger.e("获取软件版本:" + sw_v);
                        setHardVersion(SW_V, hw_v, sw_v);
                        hardwareSetupListener.onSoftwareVersion(SW_V);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (bytes[0] == 0x03 && bytes[1] == 0x00) { //MAC
                if (hardwareSetupListener != null) {
                    try {
                        // The reported text holds the whole decrypted reply, command ID included,
                        // as hex followed by its UTF-8 reading.
                        String mac = DataChangeUtil.toHexString(bytes) + "  ：" + new String(bytes, "UTF-8");
                        Logger.e("修改mac地址:" + mac);
                        hardwareSetupListener.onChangeMac(mac);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Logger.e("00  55 数据==>> ", DataChangeUtil.toHexString(bytes));
                BleMsg bleMsg = parsingCmd(bytes);
                // Function type -1 (0xff as a signed byte) during an upgrade triggers
                // errorRepeatWrite on the upgrade handler.
                if (bleMsg.getFunctionType() == -1 && hardwareUpgrades.isUpdate()) { //为255
                    hardwareUpgrades.errorRepeatWrite();
                }
                // A reply whose hex form contains this byte sequence is reported to the send-state
                // listener as error 105, and is still passed on as a normal command below.
                if (DataChangeUtil.toHexString(bytes).contains("00 05 00 05 05 00 01 01 ff 00")) {//数据包发送失败
                    Logger.e("00  55 数据==>> ", "数据包发送失败");
                    if (null != cmdSendStateListener) {
                        //统一发送那边回调错误
                        cmdSendStateListener.onWriteFailure(new BleDeviceException(105, "数据包发送失败"), null);
                    }
                }
                if (hardwareSetupListener != null) {
                    hardwareSetupListener.onDeviceCmd(bleMsg);
                }
            }
        }

    }

    /**
     * 55AA数据解析
     *
     * @param bleReceiveData
     */
    private void device55AASetupParsing(BleReceiveData bleReceiveData) {
        // Unlike the 5a 5a path, nothing is decrypted here; the frame from array() goes straight
        // to the command set's parser.
        BleMsg bleMsg = parsingCmd(bleReceiveData.array());
        if (hardwareSetupListener != null) {
            hardwareSetupListener.onDeviceCmd(bleMsg);
        }

    }

    /**
     * 接收数据解析
     *
     * @param bleReceiveData
     */
    public void receiveDataParsing(BleReceiveData bleReceiveData) {
        // Head types are set by the receiving parser: 1 for cc 33, 2 for 5a 5a, 3 for 55 aa and 4
        // for 53 47; any other value is ignored.
        int headType = bleReceiveData.getHeadType();
        Logger.e("指令类型: " + headType);
        switch (headType) {
            case 1:// 升级
                updateCmdParsing(bleReceiveData);
                break;
            case 2: //握手
                deviceSetupParsing(bleReceiveData);
                break;
            case 3: //55 aa
                device55AASetupParsing(bleReceiveData);
                break;
            case 4: //SG
                device5347SetupParsing(bleReceiveData);
                break;
        }


    }

    public boolean isReceivingHandshake() {
        return isReceivingHandshake;
    }

    public void setReceivingHandshake(boolean receivingHandshake) {
        isReceivingHandshake = receivingHandshake;
    }

    public boolean isCheckUpdate() {
        return isCheckUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        isCheckUpdate = checkUpdate;
    }

    /**
     * S1 数据处理
     *
     * @param bleReceiveData
     */
    private void device5347SetupParsing(BleReceiveData bleReceiveData) {

        BleMsg bleMsg = parsingCmd(bleReceiveData.array());
        Logger.e("device5347SetupParsing:" + bleMsg.toString());
        int functionType = bleMsg.getFunctionType();
        bleMsg.getCmdType();
        byte[] data = bleMsg.getData();

        // Handshake reply (0xfe, which is -2 as a signed byte): the flag is cleared only when a
        // listener is set, and the message still falls through to onDeviceCmd below.
        if (functionType == -2) {// 0xFE
            if (hardwareSetupListener != null) {
                setReceivingHandshake(false);
                hardwareSetupListener.onHandshake(bleMsg);
            }
        }

        // A firmware query reply counts as a version check only while handshaking or when an
        // update check is pending. A valid version clears both flags and, with a listener set, is
        // stored and reported instead of going to onDeviceCmd. An invalid version, or a missing
        // listener, lets the reply through as a normal command.
        if (functionType == DeviceConstant.CMD_HAND_FUNCTION) {// 查询固件  0x18
            if (isReceivingHandshake() || isCheckUpdate()) {
                boolean b = executeCmd.checkHwVersionValid(data); // 检查 硬件版本是否对应APP的编译版本
                if (b) {
                    // 这里只是版本检测通过了，并没有说已经连接上了。
                    // 抛到用户这边 再去确认真实的链接状态
                    // 禁用检查 禁用 handshake标记
                    setReceivingHandshake(false);
                    setCheckUpdate(false);
                }
                Logger.e("固件版本：" + HexUtil.encodeHexStr(data));
                if (hardwareSetupListener != null && b) {
                    HardVersion hardVersion = executeCmd.getHwVersion(data); // 获取硬件版本
                    setHardVersion(hardVersion.getHardVersion(), hardVersion.getHwVersion(), hardVersion.getSwVersion());
                    hardwareSetupListener.onSoftwareVersion(this.hardVersion.getSwVersion());
                    return;
                }
            }
        }


        if (hardwareSetupListener != null) {
            hardwareSetupListener.onDeviceCmd(bleMsg);
        }

    }

    private void updateCmdParsing(BleReceiveData bleReceiveData) {
        hardwareUpgrades.updateCmdParsing(bleReceiveData);
    }

    /**
     * Resets the upgrade handler and installs a listener that relays progress to both listeners
     * and completion to the setup listener only. On error it resets the handler again before
     * reporting.
     */
    public void setHardwareUpgrades() {
        hardwareUpgrades.reSet();
        hardwareUpgrades.setHardwareUpgradesListener(new HardwareUpgradesListener() {
            @Override
            public void onuSoftwareVersionUpgrading(int progress, byte[] data) {
                if (hardwareSetupListener != null) {
                    hardwareSetupListener.onuSoftwareVersionUpgrading(progress);
                }
                if (hardwareUpdateListener != null) {
                    hardwareUpdateListener.onuSoftwareVersionUpgrading(progress, data);
                }
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int progress) {
                if (hardwareSetupListener != null) {
                    hardwareSetupListener.onuSoftwareVersionUpdateComplete(progress);
                }
            }

            @Override
            public void onuSoftwareVersionUpdateError(String error) {
                hardwareUpgrades.reSet();
                if (hardwareSetupListener != null) {
                    hardwareSetupListener.onuSoftwareVersionUpdateError(error);
                }
            }
        });
    }

    /**
     * 获取0-65534 随机整数
     *
     * @return
     */
    public int getRandom() {
        // nextInt's bound is exclusive, so values run from 0 to 65534 and 0xffff itself never
        // occurs.
        return secureRandom.nextInt(0xffff);
    }

    //数据完成以及初始化回调
    public void setHardwareSetupListener(HardwareSetupListener hardwareSetupListener) {
        this.hardwareSetupListener = hardwareSetupListener;
    }

    public void setCmdSendStateListener(BleConnectBase.CmdSendStateListener cmdSendStateListener) {
        this.cmdSendStateListener = cmdSendStateListener;
    }

    public HardwareUpgrades getHardwareUpgrades() {
        return hardwareUpgrades;
    }

    /**
     * Application-side callbacks for setup replies, device commands and upgrade progress.
     */
    public interface HardwareSetupListener {
        void onDevicveID(byte[] devicveIDs);

        void onSoftwareVersion(String Version);

        void onChangeMac(String mac);

        void onDeviceCmd(BleMsg bleMsg); //设备反馈的指令

        void onuSoftwareVersionUpgrading(int progress); // 返回的升级进度 int 0-100

        void onuSoftwareVersionUpdateComplete(int progress); // 返回的升级完成 int[] 返回进度

        void onuSoftwareVersionUpdateError(String error); // 升级错误

        void onHandshake(BleMsg bleMsg);
    }


    //hardwawareUp 的升级回调监听
    public interface HardwareUpdateListener {
        void onuSoftwareVersionUpgrading(int progress, byte[] data);
    }

    public void setHardwareUpdateListener(HardwareUpdateListener hardwareUpdateListener) {
        this.hardwareUpdateListener = hardwareUpdateListener;
    }

    public void setDeviceCommandListener(DeviceCommandListener deviceCommandListener) {
        mDeviceCommandListener = deviceCommandListener;
    }

    /**
     * Notified after the device ID reply has set the AES key.
     */
    public interface DeviceCommandListener {
        void deviceIdReply();
    }

}
