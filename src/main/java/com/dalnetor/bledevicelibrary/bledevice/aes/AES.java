/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, using a 32-byte key buffer
 * (AES-256) filled either from the stored key or from KEY_HEAD plus a caller-supplied part. Each
 * encrypt or decrypt call wraps whatever mKey holds at that moment, so a key change applies to the
 * next call. getAESIv derives the 16-byte IV from IV_PARAMETER and two random numbers, and cipher
 * failures come back as null.
 */
package com.dalnetor.bledevicelibrary.bledevice.aes;

import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Working key. Only 32 bytes are used, and everything past the supplied bytes is zeroed so no
     * stale bytes from an earlier key remain.
     */
    private byte[] mKey = new byte[32]; // 必须是 256 位
    private SecretKeySpec sksAES = null;
    private final String CIPHER_MODE_PADDING = "AES/CBC/PKCS5Padding";  // 向量模式
    private byte[] key;
    private byte[] KEY_HEAD;
    private byte[] IV_PARAMETER;
    private int IV_RANDOM_LENGTH;

    /**
     * Leaves KEY_HEAD and IV_PARAMETER null, so setKey and getAESIv need the four-argument
     * constructor.
     */
    public AES() {
        this.key = new byte[0];
        initAesKey();
    }

    public AES(byte[] key, byte[] KEY_HEAD, byte[] IV_PARAMETER, int IV_RANDOM_LENGTH) {
        this.key = key;
        this.KEY_HEAD = KEY_HEAD;
        this.IV_PARAMETER = IV_PARAMETER;
        this.IV_RANDOM_LENGTH = IV_RANDOM_LENGTH;

        initAesKey();
    }

    /**
     * Requires key.length of at most 32, otherwise arraycopy throws.
     */
    public void initAesKey() {
        System.arraycopy(key, 0, mKey, 0, key.length);
        for (int i = key.length; i < 32; i++) {
            mKey[i] = 0;
        }
    }

    /**
     * Requires KEY_HEAD.length + key.length of at most 32. For example, a 16-byte head and an
     * 8-byte key fill bytes 0–23 and zero bytes 24–31.
     */
    public void setKey(byte[] key) {
        System.arraycopy(KEY_HEAD, 0, mKey, 0, KEY_HEAD.length);
        System.arraycopy(key, 0, mKey, KEY_HEAD.length, key.length);
        for (int i = KEY_HEAD.length + key.length; i < 32; i++) {
            mKey[i] = 0;
        }
    }

    private byte[] get16Bit(String str, byte[] source) {
        byte[] nByte = str.getBytes();
        if (nByte.length == 16) {
            return nByte;
        } else if (nByte.length < 16) {
            int index = nByte.length;
            byte[] newNByte = new byte[16];
            System.arraycopy(nByte, 0, newNByte, 0, nByte.length);
            if (source != null) {
                System.arraycopy(source, 0, newNByte, nByte.length, source.length);
                index += source.length;
            }
            for (int i = index; i < 16; i++) {
                newNByte[i] = 0;
            }
            return newNByte;
        } else {
            return null;
        }
    }

    public byte[] setInitKeyEncrypt(byte[] input, byte[] ivParamRandom) {
        initAesKey();
        return decrypt(input, ivParamRandom);

    }

    public byte[] encrypt(byte[] data, byte[] ivParamRandom) {
        IvParameterSpec iv = new IvParameterSpec(ivParamRandom);
        sksAES = new SecretKeySpec(mKey, "AES");
        return encrypt(CIPHER_MODE_PADDING, sksAES, iv, data);
    }

    /**
     * Any failure, including an IV that is not 16 bytes long, yields null instead of an exception.
     */
    private byte[] encrypt(String cipherModePadding, SecretKey key, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(cipherModePadding);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] decrypt(byte[] data, byte[] ivParamRandom) {
        Logger.e("ivParamRandom: ==>>", DataChangeUtil.toHexString(ivParamRandom));
        IvParameterSpec iv = new IvParameterSpec(ivParamRandom);
        sksAES = new SecretKeySpec(mKey, "AES");
        return decrypt(CIPHER_MODE_PADDING, sksAES, iv, data);
    }


    public byte[] getAESIv(int randomA, int randomB) {
        byte[] newByte = new byte[16];
        System.arraycopy(IV_PARAMETER, 0, newByte, 0, IV_PARAMETER.length);
        long result = randomA * randomB;

        // Writes the lowest IV_RANDOM_LENGTH hex nibbles of the product one per byte, starting
        // from the last byte. With an 8-byte IV_PARAMETER, a length of 4 and a product of 0x1234,
        // bytes 8–11 become 01 02 03 04 and bytes 12–15 stay zero.
        for (int i = IV_PARAMETER.length + IV_RANDOM_LENGTH - 1; i >= IV_PARAMETER.length; i--) {

            newByte[i] = (byte) ((result & 0x000F));
            result = result >> 4;
        }
        for (int i = IV_PARAMETER.length + IV_RANDOM_LENGTH; i < 16; i++) {
            newByte[i] = 0;
        }
        Logger.e("AESIv: ===>> ", DataChangeUtil.toHexString(newByte));
        return newByte;
    }

    private byte[] decrypt(String cipherModePadding, SecretKey key, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(cipherModePadding);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
