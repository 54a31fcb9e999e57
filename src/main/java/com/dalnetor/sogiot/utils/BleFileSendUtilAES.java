/*
 * Splits a firmware file into encrypted BLE frames keyed by sequence number. The file is first
 * padded with 0xFF to a multiple of 16. Frame 0 carries the start marker and the 4-byte padded
 * length, the next frames carry 128-byte chunks marked as in progress, and the last frame carries
 * the end marker and the MD5 of the padded data. Each frame uses the layout of BleCommandUtilAES
 * but with header CC33 and its own fresh random values for the IV.
 */
package com.dalnetor.sogiot.utils;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.project.core.util.FileUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class BleFileSendUtilAES {
    private static String mFixHead = "CC33";
    private static int mExtraSize = 9;//固定长度 帧头2，帧长度1，随机参数2，加密方式随机2，CRC2
    private static int mIvRandomSize = 4;//随机部分

    private static int mSubSize = 128; //分包大小

    private static byte START_UPDATE = 0x00; //升级开始请求
    private static byte ING_UPDATE = 0x01; //升级进行中
    private static byte END_UPDATE = 0x02; //升级结束请求

    private static final SecureRandom mSecureRandom = new SecureRandom();

    /**
     * Returns null if the file cannot be read; otherwise the keys run without gaps from 0, so
     * frames can be sent in key order.
     */
    public static Map<Integer, byte[]> updateFirmware(String path) {
        byte[] updateBytes = FileUtil.getBytesFromFile(path);
        if (updateBytes == null) {
            return null;
        }

        byte[] updateData = getData(updateBytes);

        Map<Integer, byte[]> subpackage = new HashMap<>();


        //1.先发升级命令包
        int length = updateData.length;//获取升级文件大小
        byte[] lengthBytes = DataChangeUtil.intToByteArray(length, 4);
        // This is the padded length, e.g. a 1000-byte file is announced as 1008.
        setUpdate(lengthBytes, 0, START_UPDATE, subpackage);


        //2.把升级文件根据大小分包，获得下一步处理的包个数
        Object[] bytes = FileUtil.splitAry(updateData, mSubSize);
        for (int i = 0; i < bytes.length; i++) {
            setUpdate((byte[]) bytes[i], i + 1, ING_UPDATE, subpackage);
        }

        ///3.进行 升级结束通知包
        int number = bytes.length + 1;//升级包序号
        byte[] md5 = MD5Util.getMD5Byte(updateData);//取升级数据做md5
        setUpdate(md5, number, END_UPDATE, subpackage);

        return subpackage;
    }

    /**
     * 对原始数据按 16byte 补齐 指令发送
     */
    private static byte[] getData(byte[] data) {
        int n = data.length;
        // E.g. 1000 % 16 = 8, so 8 padding bytes are added to reach 1008; an exact multiple gets
        // none.
        int tmp = n % 16;
        int revisions;
        if (tmp == 0) {
            revisions = 0;
        } else {
            revisions = (16 - n % 16);
        }
        byte[] updateData = new byte[n + revisions];
        System.arraycopy(data, 0, updateData, 0, n);
        for (int i = 0; i < revisions; i++) {
            // -1 is the byte 0xFF.
            updateData[n + i] = -1;
        }
        return updateData;
    }

    public static void setUpdate(byte[] businessData, int number, byte body, Map<Integer, byte[]> map) {
        int mRandom_1 = getRandom();//随机参数
        int mRandom_2 = getRandom();//随机参数
        byte[] ivParamRandom = AESAbandon.getInstance().getAESIv(mRandom_1, mRandom_2);//固定前8位 转数  后8位随机数
        // The marker byte precedes the data, so a 128-byte chunk becomes 129 bytes of plaintext,
        // 144 of ciphertext and a 153-byte frame whose length byte is 148.
        byte[] aesData = getAesData(body, businessData, ivParamRandom);

        byte[] mProtocolHead = HexUtil.hexStringToBytes(mFixHead);
        byte[] command = new byte[aesData.length + mExtraSize];
        int n = 0;
        for (byte b : mProtocolHead) {
            command[n++] = b;
        }
        command[n] = DataChangeUtil.intToByteArray(aesData.length + mIvRandomSize, 1)[0];//长度包含加密方式随机参数
        byte[] random_1 = DataChangeUtil.intToByteArray(mRandom_1, 2);
        byte[] random_2 = DataChangeUtil.intToByteArray(mRandom_2, 2);
        System.arraycopy(random_1, 0, command, n + 1, random_1.length);
        System.arraycopy(random_2, 0, command, n + 3, random_2.length);
        System.arraycopy(aesData, 0, command, n + 5, aesData.length);

        byte[] bytes = new byte[mIvRandomSize + 1 + aesData.length];//加密方式的参数  存放 定长 大小   CRC 随机参数 aesData值
        bytes[0] = command[2];
        System.arraycopy(random_1, 0, bytes, 1, random_1.length);
        System.arraycopy(random_2, 0, bytes, 3, random_2.length);
        System.arraycopy(aesData, 0, bytes, 5, aesData.length);
        byte[] crc16 = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);
        System.arraycopy(crc16, 0, command, command.length - crc16.length, crc16.length);
        // An existing entry with the same number is replaced.
        map.put(number, command);
    }

    /**
     * 获取加密的业务数据
     */
    private static byte[] getAesData(byte body, byte[] businessData, byte[] ivParamRandom) {
        // businessData must not be null, since its length is read here; an empty array gives a
        // one-byte plaintext that encrypts to 16 bytes.
        byte[] data = new byte[businessData.length + 1];
        data[0] = body;
        if (businessData != null && businessData.length > 0) {
            System.arraycopy(businessData, 0, data, 1, businessData.length);
        }
        return AESAbandon.getInstance().encrypt(data, ivParamRandom);
    }

    //获取随机数
    public static int getRandom() {
        // Returns 0 to 65534, which fits the 2 bytes each random value takes in the frame.
        return mSecureRandom.nextInt(65535);
    }

}
