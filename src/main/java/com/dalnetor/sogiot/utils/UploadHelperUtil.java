/*
 * Moves files to and from an Alibaba Cloud OSS bucket. Uploads build a unique object key in a
 * month folder and push the file synchronously with putObject. They return a presigned public URL,
 * or an empty string when anything fails. The list and listener variants run that blocking step on
 * the RxJava io scheduler and deliver results on the main thread. Downloads use the SDK's async
 * call, cache the bytes to a file and decode them into an ImageView. Each operation builds a fresh
 * OSS client, so no client state is shared.
 */
package com.dalnetor.sogiot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.view.UpdateListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

/**
 * 头像或face图上传辅助类
 */

public class UploadHelperUtil {

    //ACCESS_KEY_ID 和 ACCESS_KEY_SECRET 需要使用阿里云账号
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    //ENDPOINT 随OSS地域的不同而不同，Bucket必须确保拥有读写权限，否则将会失败
    private static final String ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
    private static final String BUCKET_NAME = "sog-niot"; //Bucket的名称

    /**
     * Callback for upLoadImage: success receives the public URL on the main thread, and fail is
     * called when the upload produced no URL.
     */
    public interface UploadImageListener{
        void success(String url);
        void fail();
    }

    /**
     * Builds a new client on every call from the application context and plain access-key
     * credentials; the endpoint is the sogiot.server system property when set, otherwise ENDPOINT.
     */
    private static OSS getOSSClient(){
        OSSPlainTextAKSKCredentialProvider ossFederationCredentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        // the sogiot.server setting, read for each client, points it at this machine
        OSS oss = new OSSClient(MyApplication.getInstance().getApplicationContext(), System.getProperty("sogiot.server", ENDPOINT), ossFederationCredentialProvider);
        return oss;
    }

    /**
     * Blocks the calling thread for the whole transfer, so call it from a background thread as the
     * Rx wrappers below do. Any exception from the put or the URL signing is printed and turned
     * into an empty return, so callers detect failure only by checking for an empty string.
     */
    private static String upload(String objectName, String localFile) {
        Logger.e("");
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectName, localFile);
        try {
            OSS oss = getOSSClient();
            oss.putObject(put);
            // 得到一个外网可访问的地址
            String url = oss.presignPublicObjectURL(BUCKET_NAME, objectName);
            Logger.e(String.format("PublicObjectURL:%s", url));
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each path is uploaded in turn inside flatMap on the io thread, and toList gathers the URLs
     * in input order. A failed upload adds an empty entry rather than an error, so two paths where
     * the second fails report "url1, ". An empty list reports an empty string.
     */
    public static void upload(List<String> imgs, final UpdateListener updateListener){
        Observable.fromIterable(imgs).flatMap(new Function<String,ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return Observable.just(uploadImage(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> s) {
                if(updateListener != null){
                    //裁切首尾的中括号
                    updateListener.updateEnd(TextUtils.substring(s.toString(),1,s.toString().length() - 1));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(updateListener != null){
                    updateListener.failure();
                }
            }
        });
    }

    public static String uploadImage(String imagePath) {
        Logger.e("uploadImage","uploadImage:"+imagePath);
        // The key comes from the path and the time, not the file content, so uploading the same
        // file twice stores two objects.
        String objectName = getObjectImageKey(imagePath);
        return upload(objectName, imagePath);
    }

    public static String uploadPortrait(String imagePath) {
        String objectName = getObjectPortraitKey(imagePath);
        return upload(objectName, imagePath);
    }

    public static String uploadAudio(String imagePath) {
        String objectName = getObjectAudioKey(imagePath);
        return upload(objectName, imagePath);
    }

    /**
     * Month folder name, a four-digit year followed by a two-digit month, so all uploads in one
     * month share a folder.
     */
    private static String getDateString() {
        Date now = new Date();
        return DateFormat.format("yyyyMM", now).toString();
    }
    private static String getObjectImageKey(String filePath) {
        File file = new File(filePath);
        // Hashing the path plus milliseconds keeps keys distinct across files and across repeated
        // uploads of one file, unless the same path is hashed twice in the same millisecond.
        String objectName = MD5Util.getMD5String(file.getAbsolutePath() + System.currentTimeMillis());
        objectName = String.format("App/sogiot/image/%s/%s.jpg", getDateString(), objectName);
        return objectName;
    }

    private static String getObjectPortraitKey(String filePath) {
        File file = new File(filePath);
        String objectName = MD5Util.getMD5String(file.getAbsolutePath() + System.currentTimeMillis());
        objectName = String.format("App/sogiot/portrait/%s/%s.jpg", getDateString(), objectName);
        return objectName;
    }

    private static String getObjectAudioKey(String filePath) {
        File file = new File(filePath);
        String objectName = MD5Util.getMD5String(file.getAbsolutePath() + System.currentTimeMillis());
        objectName = String.format("App/sogiot/audio/%s/%s.mp3", getDateString(), objectName);
        return objectName;
    }

    /**
     * Downloads into a byte array sized from the reported content length. The bytes are cached
     * under the MD5 of the key before being decoded. The imageView is updated on the main thread,
     * posted from the SDK's callback thread. Failures are ignored, so the view keeps its current image.
     */
    public static void asyncGetObjectSample(final String key, final ImageView imageView) {
        GetObjectRequest get = new GetObjectRequest(BUCKET_NAME, key);
        OSS oss = getOSSClient();
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                byte[] buffer;
                int length;
                FileOutputStream fout = null;
                // The content length is cast to int and sizes the whole buffer at once, so the
                // object must fit in memory and stay under Integer.MAX_VALUE bytes.
                length = (int) result.getContentLength();
                buffer = new byte[length];
                // The cache name is the MD5 of the object key, so fetching the same key again
                // overwrites the same file.
                String cacheFile = CacheUtil.CACHE_PATH + "/" + MD5Util.getMD5String(key);
                int index = 0;
                // A single read may return fewer bytes than requested, so the loop keeps reading
                // from index until the reported length is filled. For example, a 10-byte object
                // read as 6 and then 4 bytes ends with index 10.
                while (index < result.getContentLength()) {
                    try {
                        int read = result.getObjectContent().read(buffer, index, length - index);
                        // the stream ended before the whole object came: a failure, ignored
                        if (read < 0) {
                            return;
                        }
                        index += read;
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        return;
                    }
                }
                try {
                    fout = new FileOutputStream(cacheFile);
                    fout.write(buffer);
                    fout.close();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                Bitmap bmap = BitmapFactory.decodeFile(cacheFile);
                imageView.post(() -> imageView.setImageBitmap(bmap));
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
            }
        });
    }

    /**
     * Returns null when bytes is null; opts, when given, is passed to the decoder, otherwise
     * default decoding is used.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Wraps uploadImage in a one-shot Observable on the io scheduler. An empty URL becomes onError
     * and reaches fail() on the main thread, while a non-empty one becomes success(url). The
     * Disposable is not kept, so the upload cannot be cancelled here. The listener is called
     * without a null check, so it must not be null.
     */
    public static void upLoadImage(final String imagePath, final UploadImageListener uploadImageListener){

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String url = uploadImage(imagePath);
                if (TextUtils.isEmpty(url)){
                    e.onError(new Exception());
                }else{
                    e.onNext(url);
                }
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String url){
                        uploadImageListener.success(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadImageListener.fail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
