/*
 * Turns a Uri from an image picker into a readable file path. getRealPathFromUri sorts the Uri by
 * scheme and asks the MediaStore for the DATA column through queryData. When that yields nothing
 * usable, it falls back to copyToCache, which streams the content into a new file in CacheUtil's
 * cache directory.
 */
package com.dalnetor.sogiot.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图：把返回的 Uri 换成本地文件路径
 */
public class CameraImageUtil {

    /**
     * file:// 直接取路径；content:// 先查媒体库的 DATA 列，查不到时把内容复制到缓存目录再返回副本路径。
     * 取不到时返回 null。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is handled like a file Uri, so a bare path parsed into a Uri comes
        // back as its path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, returns null without a query.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        // For media-provider document Uris, the part after the colon is looked up by _ID in the
        // external images table; for example, an id "video:42" splits into "video" and "42" and
        // still queries the images table for _ID 42.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 文档 id 形如 "image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id with no colon or with more than one gives a length other than 2, leaving path
            // null and leading to the copy.
            if (split.length == 2) {
                path = queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else {
            path = queryData(context, uri, null, null);
        }
        // The file is checked on disk as well, because a DATA value may be empty or may name a
        // file that no longer exists.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, including the early return inside.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider did not return the column, and that
                // case falls through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 没有 DATA 列的提供者，走复制
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The current time in the name makes each call write a separate file, so repeated picks
        // leave separate copies; the .jpg suffix is fixed whatever the content type.
        File file = new File(CacheUtil.getDiskCachePath(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, and the method then gives null instead of a path.
            if (in == null) {
                return null;
            }
            // Copies in 8192-byte chunks until read returns -1 at end of stream, writing only the
            // len bytes actually read each time.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
