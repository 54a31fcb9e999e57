/*
 * AES/CBC/PKCS5Padding helper for BLE frames, used as a lazily created singleton. It keeps one
 * 32-byte key buffer: the constructor and initAesKey load the built-in initial key, and setKey
 * replaces it with a fixed head followed by a device-supplied key. Each encrypt or decrypt builds
 * a fresh SecretKeySpec from the buffer's current contents. getAESIv builds the IV from a fixed
 * 8-byte prefix and 8 nibbles taken from the product of two values. Cipher failures return null
 * instead of throwing.
 */
package com.dalnetor.sogiot.utils;

import com.project.core.util.Logger;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESAbandon {
    private static AESAbandon instance;

    private final byte[] key = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00};//初始化密钥
    private final byte[] KEY_HEAD = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};//8位KEY头
    private final byte[] IV_PARAMETER = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};//IV头
    private final String CIPHER_MODE_PADDING = "AES/CBC/PKCS5Padding";//获取cipher类实例加密方式

    private final int IV_RANDOM_LENGTH = 8;//随机部分长度

    /**
     * 32 bytes makes this an AES-256 key; initAesKey and setKey each rewrite all 32 bytes.
     */
    private byte[] mKey = new byte[32];

    private SecretKeySpec sksAES = null;

    public AESAbandon() {
        initAesKey();
    }

    public static AESAbandon getInstance() {
        // Created on the first call and then reused, so a key set through setKey affects every
        // later caller.
        if (instance == null) {
            synchronized (AESAbandon.class) {
                if (instance == null) {
                    instance = new AESAbandon();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化KEY
     */
    public void initAesKey() {
        System.arraycopy(key, 0, mKey, 0, key.length);//keyArr 写入初始键
        // Zero-filling the tail clears bytes left behind by an earlier setKey.
        for (int i = key.length; i < 32; i++)//补齐32位KEY
            mKey[i] = 0x00;
    }

    public void setKey(byte[] key2) {//设置真KEY
        System.arraycopy(KEY_HEAD, 0, mKey, 0, KEY_HEAD.length);//写入KEY头
        // key2 can be at most 24 bytes: with the 8-byte head, anything longer runs past the
        // 32-byte buffer and arraycopy throws.
        System.arraycopy(key2, 0, mKey, KEY_HEAD.length, key2.length);//key2 写在KEY头之后
        for (int i = KEY_HEAD.length + key2.length; i < 32; i++)//补齐32位KEY
            mKey[i] = 0x00;
    }

    /**
     * Returns the id's bytes as they are if exactly 16, or null if longer; a shorter id is
     * followed by deviceId1 and then zeros, e.g. a 10-byte id plus 4 bytes gives 14 bytes and 2
     * zeros. deviceId1 must fit in the remaining space or arraycopy throws.
     */
    private byte[] get16Bit(String deviceId, byte[] deviceId1) {//设备ID后面补齐16字节
        byte[] devIDBytes = deviceId.getBytes();
        if (devIDBytes.length == 16) {
            return devIDBytes;
        } else if (devIDBytes.length < 16) {
            byte[] devBytes = new byte[16];
            System.arraycopy(devIDBytes, 0, devBytes, 0, devIDBytes.length);
            int length = devIDBytes.length;
            if (deviceId1 != null) {
                System.arraycopy(deviceId1, 0, devBytes, devIDBytes.length, deviceId1.length);
                length = devIDBytes.length + deviceId1.length;
            }
            for (int i = length; i < 16; i++) {
                devBytes[i] = 0x00;
            }
            return devBytes;
        } else {
            return null;
        }
    }

    public byte[] getAESIv(int parameter, int mRandom_1) {//获取生成参数随机数
        byte[] ivParamRandom = new byte[16];
        System.arraycopy(IV_PARAMETER, 0, ivParamRandom, 0, IV_PARAMETER.length);
        long num = parameter * mRandom_1;
        // Walks from index 15 down to 8, storing the low nibble of num each step; e.g. num 0x1234
        // gives indices 12 to 15 the values 1, 2, 3, 4 and leaves 8 to 11 at 0.
        for (int i = IV_RANDOM_LENGTH + IV_PARAMETER.length - 1; i >= IV_PARAMETER.length; i--, num >>= 4) {//转字节16进制
            ivParamRandom[i] = (byte) (num & 0x0F);//每次右移4位
        }
        // With 8 prefix bytes and 8 nibble bytes the IV is already 16 long, so this loop only runs
        // if those lengths change.
        for (int i = (IV_PARAMETER.length + IV_RANDOM_LENGTH); i < 16; i++) {//补零
            ivParamRandom[i] = 0x00;
        }
        Logger.e("AESIv: ===>> ", DataChangeUtil.toHexString(ivParamRandom));
        return ivParamRandom;
    }

    public byte[] setInitKeyEncrypt(byte[] encrypt, byte[] AESIv) {//恢复初始KEY后解密
        // Resets any key set by setKey back to the initial key, and that key stays in place for
        // later encrypt and decrypt calls.
        initAesKey();
        return decrypt(encrypt, AESIv);
    }


    /**
     * The receiver needs this same IV to decrypt; PKCS5 padding always adds 1 to 16 bytes, e.g. 16
     * bytes of input encrypt to 32.
     */
    public byte[] encrypt(byte[] data, byte[] AESIv) {//AES 加密
        IvParameterSpec mPar = new IvParameterSpec(AESIv);
        sksAES = new SecretKeySpec(mKey, "AES");
        return encrypt(CIPHER_MODE_PADDING, sksAES, mPar, data);
    }

    private byte[] encrypt(String transformation, SecretKey key, IvParameterSpec spec, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any exception, such as an IV that is not 16 bytes, yields null instead of being
            // thrown.
            return null;
        }
    }

    public byte[] decrypt(byte[] data, byte[] ivParamRandom16) {
        Logger.e("ivParamRandom: ==>>", DataChangeUtil.toHexString(ivParamRandom16));
        IvParameterSpec mPar = new IvParameterSpec(ivParamRandom16);
        sksAES = new SecretKeySpec(mKey, "AES");
        return decrypt(CIPHER_MODE_PADDING, sksAES, mPar, data);
    }

    private byte[] decrypt(String transformation, SecretKey key, IvParameterSpec spec, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // A wrong key or corrupted padding also ends here as null.
            return null;
        }
    }

}
