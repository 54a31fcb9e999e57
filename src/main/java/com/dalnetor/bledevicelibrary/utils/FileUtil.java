/*
 * Reads a firmware file fully into memory and splits the bytes into fixed-size packets, the last
 * possibly shorter.
 */
package com.dalnetor.bledevicelibrary.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 固件文件读取与分包
 */
public class FileUtil {

    /**
     * 读取整个文件，文件不存在或读取失败时返回 null
     */
    public static byte[] getBytesFromFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length is only the initial capacity; the buffer grows if the file is
            // longer.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally on both the success and the failure path, and a
            // close failure is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按 subSize 分包，最后一包可能不足 subSize；每个元素是 byte[]
     */
    public static Object[] splitAry(byte[] ary, int subSize) {
        // Ceiling division: 10 bytes with subSize 4 gives 3 packets of 4, 4 and 2; an empty array
        // gives none, and subSize 0 throws ArithmeticException.
        int count = ary.length % subSize == 0 ? ary.length / subSize : ary.length / subSize + 1;
        Object[] groups = new Object[count];
        for (int i = 0; i < count; i++) {
            int from = i * subSize;
            int size = Math.min(subSize, ary.length - from);
            byte[] group = new byte[size];
            System.arraycopy(ary, from, group, 0, size);
            groups[i] = group;
        }
        return groups;
    }
}
