/*
 * Runs the add/edit store screen, taking a business-license photo through compression, remote
 * recognition, upload and saving. compressImage writes a compressed JPEG into the disk cache and
 * passes its path to checkImage. checkImage base64-encodes that file, posts it as a form to a
 * license-recognition endpoint, and fills the view with the recognized address, code and name.
 * updateLicense uploads the image on an IO thread when a path is given and then calls saveOrUpdate
 * with the returned URL; with no path it saves straight away. delStorePersonnel deletes a store
 * and reports the outcome through delSuccess.
 */
package com.dalnetor.manage.activity.store;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.CacheUtil;
import com.dalnetor.sogiot.utils.ComPressImageUtils;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.utils.UploadHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ManageAddStorePresenter extends BasicsPresenter implements ManageAddStoreContract.Presenter {
    /**
     * View that every callback reports to; it is the same object handed to the base presenter.
     */
    private final ManageAddStoreContract.View contactView;


    public ManageAddStorePresenter(ManageAddStoreContract.View baseView) {
        super(baseView);
        this.contactView = baseView;

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void updateLicense(String id, String licenseAddress, String licenseCode, String licenseImgs, String licensePhone, String linkman, String storeAbbreviation, String storeAddress, String storeName) {
        // The progress shown here is closed either by saveOrUpdate's response or error, or by the
        // upload error below.
        contactView.showProgress();
        if (!TextUtils.isEmpty(licenseImgs)) {
            // The upload blocks, so it runs on Schedulers.io(); the result is observed on the main
            // thread because the observer calls into the view.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String image = UploadHelperUtil.uploadImage(licenseImgs);
                    // An empty URL counts as a failed upload and goes to onError, which shows
                    // upload_fail; onComplete is never emitted and its handler is empty anyway.
                    if (TextUtils.isEmpty(image)) {
                        emitter.onError(new Exception());
                    } else {
                        emitter.onNext(image);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String imageUrl) {
                            // The uploaded URL takes the place of the local file path in the
                            // licenseImgs argument.
                            saveOrUpdate(id, licenseAddress, licenseCode, imageUrl, licensePhone, linkman, storeAbbreviation, storeAddress, storeName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // With no image path, the empty or null value is passed on unchanged.
            saveOrUpdate(id, licenseAddress, licenseCode, licenseImgs, licensePhone, linkman, storeAbbreviation, storeAddress, storeName);
        }
    }

    @Override
    public void saveOrUpdate(String id, String licenseAddress, String licenseCode, String licenseImgs, String licensePhone, String linkman, String storeAbbreviation, String storeAddress, String storeName) {
        // The request is built through DefaultRetrofit and goes through the shared scheduler
        // transformer before subscription.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .saveOrUpdate(id, licenseAddress, licenseCode, licenseImgs, licensePhone, linkman, storeAbbreviation, storeAddress, storeName)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> baseResult) {
                        // The base observer's onNext runs before any view updates.
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // A success result calls addSuccess; otherwise the server's msg is shown
                        // as a toast.
                        if (baseResult != null && baseResult.isSuccess()) {
                            contactView.addSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Transport or parsing errors show the generic netfail text instead of a
                        // server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void compressImage(String img) {
        contactView.showProgress();
        // The output path is the disk cache directory plus the MD5 of the source path plus ".jpg",
        // so compressing the same source path twice writes the same cache file. The callback gets
        // the compressed path, and an empty value ends the flow by closing progress without
        // recognition.
        ComPressImageUtils.compressImage(contactView.getContext(), img,
                CacheUtil.getDiskCachePath() + "/" + MD5Util.getMD5String(img) + ".jpg", s -> {
                    if (TextUtils.isEmpty(s)) {
                        contactView.closeProgress();
                    } else {
                        checkImage(s);
                    }
                });
    }

    @Override
    public void checkImage(String img) {
        try {
            // The host comes from the "sogiot.server" system property when it is set, and
            // otherwise from the default endpoint.
            String host = System.getProperty("sogiot.server", "https://blicence.market.alicloudapi.com");
            String path = "/ai_business_license";
            String appcode = "YOUR_APP_CODE";
            Map<String, String> bodys = new HashMap<>();
            // The image goes as base64 text of the compressed file, with the image type field
            // fixed at "0".
            bodys.put("AI_BUSINESS_LICENSE_IMAGE", imageToBase64(img));
            bodys.put("AI_BUSINESS_LICENSE_IMAGE_TYPE", "0");
            // 实例化一个OkHttpClient的构造器
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // This interceptor returns the response unchanged.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse;
                }
            })
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS);
            // 获取构建的OkHttpClient的对象实例
            OkHttpClient client = builder.build();
            // Form-encoded body: key=value pairs joined by '&'
            StringBuilder sbBodys = new StringBuilder();
            // Joins the form pairs, with only the first pair lacking a leading '&'; two keys give
            // "KEY1=v1&KEY2=v2". Values are URL-encoded as UTF-8, which matters because base64
            // text contains '+', '/' and '='. Keys are not encoded, and HashMap iteration order
            // decides the pair order.
            boolean first = true;
            for (String key : bodys.keySet()) {
                if (first) {
                    sbBodys.append(String.format("%s=%s",key,URLEncoder.encode(bodys.get(key), "utf-8")));
                    first = false;
                } else {
                    sbBodys.append("&").append(String.format("%s=%s",key,URLEncoder.encode(bodys.get(key), "utf-8")));
                }
            }
            String contentType = "application/x-www-form-urlencoded; charset=utf-8";
            RequestBody body = RequestBody.create(MediaType.parse(contentType),sbBodys.toString());
            // The Authorization header value is "APPCODE " followed by the app code.
            Request request = new Request.Builder()
                    .url(host + path)
                    .addHeader("Authorization","APPCODE " + appcode)
                    .post(body)
                    .build();
            // enqueue sends the call asynchronously, and OkHttp delivers these callbacks on its
            // own worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtil.show(contactView.getContext().getResources().getString(R.string.netfail));
                    contactView.closeProgress();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 is parsed, reading ENTERPRISE_REGISTER_ADDRESS, ENTERPRISE_ID
                    // and ENTERPRISE_NAME_CH. The compressed local path img is passed back with
                    // them so the view can later hand it to updateLicense. Any other status shows
                    // license_fail, and progress closes after either branch.
                    if (response.code() == 200) {
                        String json = response.body().string();
                        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                        String licenseAddress = jsonObject.get("ENTERPRISE_REGISTER_ADDRESS").getAsString();
                        String licenseCode = jsonObject.get("ENTERPRISE_ID").getAsString();
                        String licenseName = jsonObject.get("ENTERPRISE_NAME_CH").getAsString();
                        contactView.setLicenseInfo(licenseAddress, licenseCode, img, licenseName);
                    }else {
                        ToastUtil.show(contactView.getContext().getResources().getString(R.string.license_fail));
                    }
                    contactView.closeProgress();
                }
            });
        } catch (Exception e) {
            // Exceptions while building the body or request, such as from encoding, are only
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory and returns its base64 text with Base64.DEFAULT flags. It
     * returns null for an empty path or when reading fails. The buffer is sized from available()
     * and filled by a single read call.
     */
    public String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // The stream is closed in finally whether or not the read succeeded.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void delStorePersonnel(String id) {

        // Deletes the store with this id. Success calls delSuccess(true, ""), and a failure passes
        // the server's msg through delSuccess(false, msg) for the view to show.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .delStore(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            contactView.delSuccess(true, "");
                        } else {
                            contactView.delSuccess(false, baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
