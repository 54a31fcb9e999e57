/*
 * Builds one encrypted BLE command frame. The content, with the instruction appended, is encrypted
 * using an IV derived from the two random values. The frame is then laid out as the 5A5A header, a
 * length byte, each random value as 2 bytes, the ciphertext and a 2-byte CRC16. The CRC covers the
 * length byte, the random values and the ciphertext, but not the header. Encryption uses whatever
 * key the AESAbandon singleton currently holds.
 */
package com.dalnetor.sogiot.utils;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;

/**
 * 组合业务数据，获取完整的通信数据
 */
public class BleCommandUtilAES {

    private static String mFixHead = "5A5A";//固定帧头
    private static int mExtraSize = 9;//固定长度 帧头2，帧长度1，随机参数2，加密方式随机2，CRC2
    private static int mIvRandomSize = 4;//随机部分

    /**
     * @param instruction 子指令
     * @param content     业务数据
     */
    public static byte[] getCommand(int mRandom_1, int mRandom_2, byte[] instruction, byte[] content) {
        byte[] ivParamRandom = AESAbandon.getInstance().getAESIv(mRandom_1, mRandom_2);//固定前8位 转数  后8位随机数
        byte[] aesData = getAesData(content, instruction, ivParamRandom);
        byte[] command = new byte[aesData.length + mExtraSize];

        byte[] header = HexUtil.hexStringToBytes(mFixHead);
        int n = 0;
        for (byte b : header) {
            command[n++] = b;
        }
        // The length counts the ciphertext plus the 4 random bytes, e.g. 32 bytes of ciphertext
        // give 36.
        command[n] = DataChangeUtil.intToByteArray(aesData.length + mIvRandomSize, 1)[0];//长度包含加密方式随机参数
        byte[] random_1 = DataChangeUtil.intToByteArray(mRandom_1, 2);
        byte[] random_2 = DataChangeUtil.intToByteArray(mRandom_2, 2);
        System.arraycopy(random_1, 0, command, n + 1, random_1.length);
        System.arraycopy(random_2, 0, command, n + 3, random_2.length);
        System.arraycopy(aesData, 0, command, n + 5, aesData.length);

        // Copies command from index 2 up to the CRC, so for 32 bytes of ciphertext this is 37
        // bytes inside a 41-byte frame.
        byte[] bytes = new byte[mIvRandomSize + 1 + aesData.length];//加密方式的参数  存放 定长 大小   CRC 随机参数 aesData值
        bytes[0] = command[2];
        System.arraycopy(random_1, 0, bytes, 1, random_1.length);
        System.arraycopy(random_2, 0, bytes, 3, random_2.length);
        System.arraycopy(aesData, 0, bytes, 5, aesData.length);
        byte[] crc16 = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(bytes, bytes.length), 2);
        System.arraycopy(crc16, 0, command, command.length - crc16.length, crc16.length);
        return command;
    }

    /**
     * 获取加密的业务数据
     */
    private static byte[] getAesData(byte[] businessData, byte[] instruction, byte[] ivParamRandom) {
        byte[] data;
        int dataLength;
        if (instruction != null && instruction.length > 0) {
            dataLength = businessData.length + instruction.length;
            data = new byte[dataLength];
            // The instruction goes after the business data, e.g. 3 content bytes and a 2-byte
            // instruction form 5 bytes that encrypt to 16.
            System.arraycopy(instruction, 0, data, businessData.length, instruction.length);
        } else {
            dataLength = businessData.length;
            data = new byte[dataLength];
        }
        System.arraycopy(businessData, 0, data, 0, businessData.length);

        return AESAbandon.getInstance().encrypt(data, ivParamRandom);
    }

}
