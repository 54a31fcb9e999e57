/*
 * Computes the 16-byte MD5 digest of a byte array with the platform MessageDigest.
 */
package com.dalnetor.bledevicelibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * @return 16 字节摘要
     */
    public static byte[] getMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no catch for an algorithm the platform is
            // expected to provide.
            throw new IllegalStateException(e);
        }
    }
}
