/*
 * Builds and parses encrypted BLE frames on top of an AES instance. An outgoing frame is a
 * two-byte head, a length byte, two 2-byte random values, the ciphertext, and a CRC16 over
 * everything after the head. The same randoms feed aes.getAESIv, so the receiver can rebuild the
 * IV from the frame. createAESPK and createUpdateAESPK differ only in the head, while getCommand
 * appends an extra block to the plaintext before encrypting. parsingAESPK reverses the payload
 * part: it takes the randoms from the first four bytes and decrypts the rest.
 */
package com.dalnetor.bledevicelibrary.bledevice.aes;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleReceiveData;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AESPK {
    private AES aes;
    /**
     * Bytes added around the ciphertext: 2 head, 1 length, 4 random and 2 CRC.
     */
    private int mExtraSize = 9;
    /**
     * Two 2-byte random values that come before the ciphertext and seed the IV.
     */
    private int mIvRandomSize = 4;

    private String mFixHead = "5A5A";
    private String mUpdateHead = "CC33";


    public AESPK(AES aes) {
        this.aes = aes;
    }

    public AES getAes() {
        return aes;
    }

    public byte[] createAESPK(int mRandomA, int mRandomB, byte[] data) {
        return createAESPK(mRandomA, mRandomB, data, mFixHead);
    }

    public byte[] createUpdateAESPK(int mRandomA, int mRandomB, byte[] data) {
        return createAESPK(mRandomA, mRandomB, data, mUpdateHead);
    }

    /**
     * Example: 16 bytes of plaintext pad to 32 bytes of ciphertext. That gives a 41-byte frame
     * with length byte 36, randoms at bytes 3–6, ciphertext at 7–38 and the CRC at 39–40. If
     * encryption returns null, aesData.length throws a NullPointerException.
     */
    private byte[] createAESPK(int mRandomA, int mRandomB, byte[] data, String head) {

        byte[] aesData = getAesData(data, aes.getAESIv(mRandomA, mRandomB));

        byte[] newData = new byte[aesData.length + mExtraSize];
        byte[] numBytes = HexUtil.hexStringToBytes(head);
        System.arraycopy(numBytes, 0, newData, 0, numBytes.length);
        // 长度（总长度-2字节头部-1字节长度-2字节CRC16校验码 ，mRandomA、mRandomB、AES加密数据）
        newData[2] = DataChangeUtil.intToByteArray(aesData.length + mIvRandomSize, 1)[0];

        byte[] byteRandomA = DataChangeUtil.intToByteArray(mRandomA, 2);
        byte[] byteRandomB = DataChangeUtil.intToByteArray(mRandomB, 2);
        System.arraycopy(byteRandomA, 0, newData, 3, byteRandomA.length);
        System.arraycopy(byteRandomB, 0, newData, 5, byteRandomB.length);
        System.arraycopy(aesData, 0, newData, 7, aesData.length);

        // The CRC input mirrors the frame from the length byte to the end of the ciphertext and
        // leaves out the head, so both heads share one checksum rule.
        int len = 1 + mIvRandomSize + aesData.length;
        byte[] buff = new byte[len];
        buff[0] = newData[2];
        System.arraycopy(byteRandomA, 0, buff, 1, byteRandomA.length);
        System.arraycopy(byteRandomB, 0, buff, 3, byteRandomB.length);
        System.arraycopy(aesData, 0, buff, 5, aesData.length);
        //CRC16计算

        byte[] value = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(buff, len), 2);
        System.arraycopy(value, 0, newData, aesData.length + mExtraSize - 2, value.length);
        return newData;
    }

    private byte[] getAesData(byte[] data, byte[] ivParamRandom) {

        return aes.encrypt(data, ivParamRandom);
    }

    /**
     * Expects only the payload, without head, length or CRC: four random bytes followed by
     * ciphertext. With fewer than four bytes, the buffer read or the array allocation throws.
     * Returns null when decryption fails.
     */
    public byte[] parsingAESPK(BleReceiveData bleReceiveData) {
        byte[] _data = bleReceiveData.getData();


        ByteBuffer buffer = ByteBuffer.wrap(_data);

        byte[] bytesRandomA = new byte[2];
        byte[] bytesRandomB = new byte[2];

        buffer.get(bytesRandomA);
        buffer.get(bytesRandomB);

        int randomA = DataChangeUtil.byteArrayToInt(bytesRandomA);
        int randomB = DataChangeUtil.byteArrayToInt(bytesRandomB);
        Logger.e("randomA:" + randomA);
        Logger.e("randomB:" + randomB);

        // The ciphertext is everything after the randoms, so its length must be a multiple of 16
        // for CBC decryption to succeed.
        byte[] encryptData = new byte[_data.length - mIvRandomSize];
        buffer.get(encryptData, 0, encryptData.length);

        byte[] decryptData = aes.decrypt(encryptData, aes.getAESIv(randomA, randomB));
        Logger.e("decryptData:" + Arrays.toString(decryptData));
        if (decryptData == null) {
            return null;
        }
        String newData = new String(decryptData);
        Logger.e(newData);

        return decryptData;
    }

    /**
     * Uses the same layout as the other overload. When both randoms are zero, the decrypted bytes
     * are also passed through DataChangeUtil.getDeviceId with 2.
     */
    public byte[] parsingAESPK(byte[] _data) {
        ByteBuffer buffer = ByteBuffer.wrap(_data);

        byte[] bytesRandomA = new byte[2];
        byte[] bytesRandomB = new byte[2];

        buffer.get(bytesRandomA);
        buffer.get(bytesRandomB);

        int randomA = DataChangeUtil.byteArrayToInt(bytesRandomA);
        int randomB = DataChangeUtil.byteArrayToInt(bytesRandomB);
        Logger.e("randomA:" + randomA);
        Logger.e("randomB:" + randomB);

        byte[] encryptData = new byte[_data.length - mIvRandomSize];
        buffer.get(encryptData, 0, encryptData.length);

        byte[] decryptData = aes.decrypt(encryptData, aes.getAESIv(randomA, randomB));
        if (randomA == 0 && randomB == 0) {
            decryptData = DataChangeUtil.getDeviceId(decryptData, 2);
        }
        Logger.e("decryptData:" + Arrays.toString(decryptData));
        String newData = new String(decryptData);
        Logger.e(newData);

        return decryptData;
    }


    /**
     * Builds the frame exactly like createAESPK with the 5A5A head, but the plaintext is data
     * followed by extra.
     */
    public byte[] getCommand(int mRandomA, int mRandomB, byte[] extra, byte[] data) {

        byte[] aesData = getAesData(data, extra, aes.getAESIv(mRandomA, mRandomB));
        byte[] newData = new byte[aesData.length + mExtraSize];
        byte[] numBytes = HexUtil.hexStringToBytes(mFixHead);
        System.arraycopy(numBytes, 0, newData, 0, numBytes.length);
        // 长度（总长度-2字节头部-1字节长度-2字节CRC16校验码 ，mRandomA、mRandomB、AES加密数据）
        newData[2] = DataChangeUtil.intToByteArray(aesData.length + mIvRandomSize, 1)[0];

        byte[] byteRandomA = DataChangeUtil.intToByteArray(mRandomA, 2);
        byte[] byteRandomB = DataChangeUtil.intToByteArray(mRandomB, 2);
        System.arraycopy(byteRandomA, 0, newData, 3, byteRandomA.length);
        System.arraycopy(byteRandomB, 0, newData, 5, byteRandomB.length);
        System.arraycopy(aesData, 0, newData, 7, aesData.length);

        int len = 1 + mIvRandomSize + aesData.length;
        byte[] buff = new byte[len];
        buff[0] = newData[2];
        System.arraycopy(byteRandomA, 0, buff, 1, byteRandomA.length);
        System.arraycopy(byteRandomB, 0, buff, 3, byteRandomB.length);
        System.arraycopy(aesData, 0, buff, 5, aesData.length);
        //CRC16计算

        byte[] value = DataChangeUtil.intToByteArray(CRC16Util.crc16_2(buff, len), 2);

        System.arraycopy(value, 0, newData, aesData.length + mExtraSize - 2, value.length);
        return newData;
    }

    /**
     * With 3 data bytes and 2 extra bytes, the plaintext is 5 bytes with extra at bytes 3–4. A
     * null or empty extra leaves a plain copy of data.
     */
    private byte[] getAesData(byte[] data, byte[] extra, byte[] ivParamRandom) {

        byte[] newData;
        if (extra != null && extra.length > 0) {
            int origLength = data.length;

            newData = new byte[origLength + extra.length];

            System.arraycopy(extra, 0, newData, origLength, extra.length);
        } else {
            newData = new byte[data.length];
        }
        System.arraycopy(data, 0, newData, 0, data.length);
        Logger.e("data:" + (extra != null ? Arrays.toString(extra) : null));
        Logger.e("newData:" + HexUtil.formatHexString(newData));
        return aes.encrypt(newData, ivParamRandom);
    }


}
