/*
 * Runs an encrypted, packet-by-packet firmware upgrade: updateFirmware reads the file, pads it to
 * a multiple of 16 bytes, and queues a start packet with the padded length, one packet per
 * 128-byte group and an end packet with its MD5, each wrapped by AESPK.createUpdateAESPK. Packets
 * are handed out one at a time through the listener's onuSoftwareVersionUpgrading callback, and
 * the caller sends each one. The caller then passes the device's reply to
 * updateCmdParsing(BleReceiveData), and a success status there releases the next packet.
 * errorRepeatWrite hands the last packet out again, and reSet clears all state including the
 * listener, so the listener must be set before each upgrade.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.aesupdate;

import com.dalnetor.bledevicelibrary.bledevice.aes.AESPK;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareUpgrades;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareUpgradesListener;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.FileUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.bledevicelibrary.utils.MD5Util;

import java.util.concurrent.LinkedBlockingQueue;

public class HardwareAesUpgrades implements HardwareUpgrades {
    private static String mFixHead = "CC33";
    private boolean isUpdate = false;
    private LinkedBlockingQueue<byte[]> upgradesQueue = new LinkedBlockingQueue<>();
    private byte[] currentData;
    private HardwareUpgradesListener hardwareUpgradesListener;
    /**
     * Payload bytes per data packet; the padded file is split into groups of this size.
     */
    private static int mSubSize = 128;
    /**
     * 9 + 128 + 16 = 153 bytes. currentData starts with this size and then holds a copy of the
     * last packet handed out, at that packet's length.
     */
    private static int mPkSize = 9 + mSubSize + 16;
    private static int mExtraSize = 9;
    private static int mIvRandomSize = 4;
    private static byte START_UPDATE = 0x00;
    private static byte ING_UPDATE = 0x01;
    private static byte END_UPDATE = 0x02;
    /**
     * Number of packets queued when the upgrade started; subtracting the current queue size gives
     * how many have been handed out.
     */
    private int upgradesPkSize;
    private boolean updateSuccess;
    /**
     * Progress of the last packet handed out, kept for resends; -1 when no packet is held.
     */
    private int currentProgress = -1;
    /**
     * sendPosition and sendCount record the packet position errorRepeatWrite last resent and how
     * many times in a row it was resent.
     */
    private int sendPosition = 0;
    private int sendCount = 0;
    private HardwareUpgradesState hardwareUpgradesState = new HardwareUpgradesState();
    private AESPK aespk;

    public HardwareAesUpgrades(AESPK aesupdate) {
        currentData = new byte[mPkSize];
        this.aespk = aesupdate;
    }


    @Override
    public void updateCmdParsing(byte[] mByteData) {

    }

    @Override
    public void updateCmdParsing(BleReceiveData mByteData) {
        byte[] mData = mByteData.getData();
        byte mHead1 = mData[0];
        byte mHead2 = mData[1];
        byte mPageBack1 = mData[2];
        byte mPageBack2 = mData[3];
        // AESPK decrypts the reply; the first byte is the stage it answers (0 start, 1 data, 2
        // end) and the second is a status, 0 for success.
        byte[] mContain = aespk.parsingAESPK(mByteData);
        //校验返回为空
        if (mContain == null || mContain.length <= 0) {
            Logger.e("升级解密错误");
            if (hardwareUpgradesListener != null) {
                hardwareUpgradesListener.onuSoftwareVersionUpdateError("升级解密错误");
            }
            return;
        }
        if (mContain[1] == 0) {
            //状态判断
            int DataProgress = (int) (((upgradesPkSize - upgradesQueue.size()) * 1.0f / (upgradesPkSize))
                    * 100);
            switch (mContain[0]) {
                case 0://开始升级
                case 1://升级中
                    // Moving to UPDATING makes writeUpdate take and hand out the next packet, so
                    // each successful reply drives exactly one send.
                    changeHardwareUpgradesState(HardwareUpgradesState.UPDATING, DataProgress);
                    break;
                // The end packet was accepted; the END state clears the held packet and progress
                // before completion is reported.
                case 2:
                    updateSuccess = true;
                    changeHardwareUpgradesState(HardwareUpgradesState.UPGRADES_END, DataProgress);
                    if (hardwareUpgradesListener != null) {
                        hardwareUpgradesListener.onuSoftwareVersionUpdateComplete(DataProgress);
                    }
                    break;
            }
        } else {
            // Nonzero status: s only names the code for the log and stays empty for codes outside
            // 1 to 7, while the listener gets one general message for every code.
            String s = "";
            switch (mContain[1]) {
                case 1:
                    s = "crc检验错误";
                    break;
                case 2:
                    s = "无效的指令";
                    break;
                case 3:
                    s = "长度校验错误";
                    break;
                case 4:
                    s = "MD5错误";
                    break;
                case 5:
                    s = "加密错误";
                    break;
                case 6:
                    s = "写错误";
                    break;
                case 7:
                    s = "读错误";
                    break;
            }
            if (hardwareUpgradesListener != null) {
                hardwareUpgradesListener.onuSoftwareVersionUpdateError("设备升级失败，请重试");
            }
            Logger.e("error ==>>", mContain[1] + "  " + s);
        }
    }

    @Override
    public void updateFirmware(String file, byte[] mTCommParam) {
        // The flag is set before the file is read; a file that gives no packets clears it and is
        // reported as a failed upgrade.
        isUpdate = true;
        updateSuccess = false;
        Logger.e("sbin1:" + file);
        // The new queue replaces the old one, so packets left from an earlier run are dropped.
        upgradesQueue = getUpdateFirmware(file);
        if (upgradesQueue == null || upgradesQueue.size() <= 0) {
            isUpdate = false;
            if (hardwareUpgradesListener != null) {
                hardwareUpgradesListener.onuSoftwareVersionUpdateError("设备升级失败，请重试");
            }
            return;
        }
        // The total is fixed here and is the denominator for every later progress figure.
        upgradesPkSize = upgradesQueue.size();
        // The START state makes writeUpdate hand out the first packet, the one carrying the
        // length, at progress 0.
        changeHardwareUpgradesState(HardwareUpgradesState.UPGRADES_START, 0);
    }


    public LinkedBlockingQueue<byte[]> getUpdateFirmware(String file) {

        // An empty queue means the file could not be read.
        byte[] mFileDate = FileUtil.getBytesFromFile(file);
        if (mFileDate == null) return new LinkedBlockingQueue<>();
        byte[] contain = getData(mFileDate);
        LinkedBlockingQueue<byte[]> upgradesQueue = new LinkedBlockingQueue<>();
        // Start packet: the padded content length as four bytes.
        setUpdate(DataChangeUtil.intToByteArray(contain.length, 4), START_UPDATE, upgradesQueue);
        // With the start and end packets, the queue holds two more entries than there are groups.
        Object[] groups = FileUtil.splitAry(contain, mSubSize);
        for (int i = 0; i < groups.length; i++) {
            byte[] szGroup = (byte[]) groups[i];
            setUpdate(szGroup, ING_UPDATE, upgradesQueue);
        }
        setUpdate(MD5Util.getMD5Byte(contain), END_UPDATE, upgradesQueue);
        return upgradesQueue;
    }

    /**
     * Pads with 0xff to the next multiple of 16: a 300-byte file gives 300 % 16 = 12, so 4 bytes
     * are added for 304; a 320-byte file is left as is.
     */
    private byte[] getData(byte[] BodyData) {
        int len;
        if (BodyData.length % 16 == 0) {
            len = 0;
        } else {
            len = 16 - (BodyData.length % 16);
        }
        byte[] newData = new byte[BodyData.length + len];
        System.arraycopy(BodyData, 0, newData, 0, BodyData.length);
        for (int i = 0; i < len; i++) {
            newData[BodyData.length + i] = (byte) 0xff;
        }
        return newData;
    }


    /**
     * Builds one packet from the stage byte and data, has AESPK wrap it with two fresh random
     * numbers, and adds it to the given queue, which has no set capacity, so put does not wait.
     */
    public void setUpdate(byte[] data, byte sub, LinkedBlockingQueue<byte[]> upgradesQueue) {
        //获取随机数1
        int mRandomByte1 = getRandom();
        //获取随机数2
        int mRandomByte2 = getRandom();

        try {
            upgradesQueue.put(aespk.createUpdateAESPK(mRandomByte1, mRandomByte2, getAesData(sub, data)));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 得到升级校验硬件
     *
     * @param update 状态
     * @param data   数据体
     * @return byte[]
     */
    private byte[] getAesData(byte update, byte[] data) {
        // Layout is the stage byte at index 0 followed by the data from index 1.
        byte[] bUpdate = new byte[data.length + 1];
        bUpdate[0] = update;
        if (data != null && data.length > 0)
            System.arraycopy(data, 0, bUpdate, 1, data.length);

        return bUpdate;
    }

    /**
     * 得到随机数
     */
    public static int getRandom() {
        // Gives a value from 0 to 65534.
        return (int) (Math.random() * 65535);
    }


    /**
     * Every state change goes straight to writeUpdate, which acts on the new state.
     */
    public void changeHardwareUpgradesState(int upgradesState, int dataProgress) {
        this.hardwareUpgradesState.setUpgradesState(upgradesState);
        writeUpdate(dataProgress);
    }

    @Override
    public void errorRepeatWrite() {
        // A retry at the same packet position as the previous one counts up, and a new position
        // restarts the count at 1. Calls at one position therefore resend with counts 1, 2 and 3,
        // and the fourth call reports failure instead of resending.
        if (sendPosition == (upgradesPkSize - upgradesQueue.size())) {
            if (sendCount == 3) {
                if (hardwareUpgradesListener != null) {
                    hardwareUpgradesListener.onuSoftwareVersionUpdateError("设备升级失败，请重试");
                }
                return;
            } else {
                sendCount++;
            }
        } else {
            sendCount = 1;
        }
        changeHardwareUpgradesState(HardwareUpgradesState.UPGRADES_ERROR,
                currentProgress);
        // Stored after the resend so the next call can tell whether it is retrying the same
        // packet.
        sendPosition = (upgradesPkSize - upgradesQueue.size());
    }

    private void writeUpdate(int dataProgress) {
        try {
            switch (hardwareUpgradesState.getUpgradesState()) {
                case HardwareUpgradesState.UPGRADES_START:
                case HardwareUpgradesState.UPDATING:
                    // An empty queue has nothing left to hand out, so take() is not called.
                    if (upgradesQueue.isEmpty()) {
                        break;
                    }
                    byte[] takeData = upgradesQueue.take();
                    currentProgress = dataProgress;
                    // A copy is kept so an error resend delivers exactly this packet again.
                    currentData = takeData.clone();
                    if (hardwareUpgradesListener != null) {
                        hardwareUpgradesListener.onuSoftwareVersionUpgrading(dataProgress, takeData);
                    }
                    break;
                case HardwareUpgradesState.UPGRADES_END:
                    // Back to a blank buffer so no finished packet can be resent after the end.
                    currentData = new byte[mPkSize];
                    currentProgress = -1;
                    break;
                case HardwareUpgradesState.UPGRADES_ERROR:
                    if (dataProgress == -1) {
                        dataProgress = currentProgress;
                    }
                    if (hardwareUpgradesListener != null) {
                        // Hands out the held packet rather than taking a new one, so the queue
                        // position and progress count do not move.
                        hardwareUpgradesListener.onuSoftwareVersionUpgrading(dataProgress, currentData);
                    }
                    break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reSet() {
        isUpdate = false;
        sendPosition = 0;
        sendCount = 0;
        upgradesQueue.clear();
        updateSuccess = false;
        upgradesPkSize = 0;
        currentProgress = -1;
        hardwareUpgradesState.reSetState();
        currentData = new byte[mPkSize];
        // The listener is cleared too, so it has to be set again before the next upgrade.
        hardwareUpgradesListener = null;
    }

    @Override
    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    public void setUpdate(boolean updates) {
        isUpdate = updates;
    }


    @Override
    public void setHardwareUpgradesListener(HardwareUpgradesListener updateHardwareAESSoftwareListener) {
        this.hardwareUpgradesListener = updateHardwareAESSoftwareListener;
    }

    public void updateFirmware(String file) {

    }

}
