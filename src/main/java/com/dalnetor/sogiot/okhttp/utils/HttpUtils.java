/*
 * Runs JSON HTTP calls on a shared OkHttpClient and turns each reply into a BaseBean subclass. The
 * get, post and put helpers only prepare a Request.Builder and hand it to httpCustom. httpCustom
 * shows an optional dialog, executes the call synchronously inside an AsyncTask and parses a 200
 * body with Gson. Back on the main thread it dismisses the dialog and drops the result if the
 * caller reports isDiscardHttp. Otherwise it routes the result to onSuccess, onServiceError or
 * onNetworkError, followed by onNext.
 */
package com.dalnetor.sogiot.okhttp.utils;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.okhttp.Interfaceabstract.DialogPopwindowInterface;
import com.dalnetor.sogiot.okhttp.Interfaceabstract.HttpInterface;
import com.dalnetor.sogiot.okhttp.Interfaceabstract.OKHttpListener;
import com.dalnetor.sogiot.okhttp.base.BaseBean;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求的工具类
 */
public final class HttpUtils {


    /**
     * Shared by every helper, so all of their requests use these timeouts and one connection pool;
     * only httpCustom accepts a different client.
     */
    public static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)//连接超时时间
            .writeTimeout(20, TimeUnit.SECONDS)//写超时时间
            .readTimeout(20, TimeUnit.SECONDS)//读超时时间
            .build();

    /**
     * Body type used by postDefault and putDefault for their parameter strings.
     */
    public static final MediaType mMediaType = MediaType.parse("application/json; charset=utf-8");


    public static final String KEY_STOREID = "storeId";
    public static final String KEY_USERID = "userId";
    public static final String KEY_PAGENUM = "pageNum";
    public static final String KEY_PAGESIZE = "pageSize";
    /**
     * Same header name that httpCustom adds to every request with a Bearer token.
     */
    public static final String KEY_USERTOKEN = "Authorization";


    public static <T extends BaseBean> void getDefault(final HttpInterface httpInterface, final String httpUrl, Class<T> mClass, OKHttpListener<T> listener) {
        // GET is the builder's default method, so a bare builder is enough; no dialog is shown.
        httpCustom(httpInterface, httpUrl, new Request.Builder(), null, mClass, mClient, listener);
    }

    public static <T extends BaseBean> void postDefault(final HttpInterface httpInterface, final String httpUrl, String params, Class<T> mClass, OKHttpListener<T> listener) {
        // params is sent as the body text unchanged, so it must already be serialized JSON.
        RequestBody requestBody = RequestBody.create(mMediaType, params);
        postCustom(httpInterface, httpUrl, requestBody, null, mClass, listener);
    }
    public static <T extends BaseBean> void postCustom(final HttpInterface httpInterface, final String httpUrl, RequestBody requestBody, DialogPopwindowInterface dialog, Class<T> mClass, OKHttpListener<T> listener) {
        httpCustom(httpInterface, httpUrl, new Request.Builder().post(requestBody), dialog, mClass, mClient, listener);
    }

    public static <T extends BaseBean> void putDefault(final HttpInterface httpInterface, final String httpUrl, String params, Class<T> mClass, OKHttpListener<T> listener) {
        RequestBody requestBody = RequestBody.create(mMediaType, params);
        putCustom(httpInterface, httpUrl, requestBody, null, mClass, listener);
    }
    public static <T extends BaseBean> void putCustom(HttpInterface httpInterface, final String httpUrl, RequestBody params, DialogPopwindowInterface dialog, Class<T> mClass, OKHttpListener<T> listener) {
        httpCustom(httpInterface, httpUrl, new Request.Builder().put(params), dialog, mClass, mClient, listener);
    }

    public static <T extends BaseBean> void httpCustom(final HttpInterface httpInterface, final String httpUrl,
                                                       final Request.Builder builder, final DialogPopwindowInterface dialog,
                                                       final Class<T> mClass, final OkHttpClient mClient,
                                                       final OKHttpListener<T> listener) {
        if (dialog != null) {
            dialog.show();
        }
        new AsyncTask<Void, Void, BaseBean>() {
            @Override
            protected BaseBean doInBackground(Void... voids) {
                // The URL and token are applied here in the background, so the token read is the
                // one current when the task runs, not when it was queued.
                Request request = builder.url(httpUrl).addHeader("Authorization", "Bearer " + MyApplication.getInstance().getToken()).build();
                try {
                    // execute blocks until the reply arrives, which is why it runs in
                    // doInBackground and not on the main thread.
                    Response response = mClient.newCall(request).execute();
                    // The body is read before the status check, so non-200 results still carry the
                    // server's text in response.
                    String reStr = response.body().string();
                    if (response.code() == 200) {
                        try {
                            // For an empty body Gson returns null, so the next line throws and the
                            // result falls to the -999 branch.
                            T bean = new Gson().fromJson(reStr, mClass);
                            bean.httpCode = response.code();
                            bean.response = reStr;
                            bean.httpUrl = httpUrl;
                            return bean;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // -999 marks a 200 reply whose body could not be parsed; because
                            // httpCode is not 200, the listener receives onNetworkError.
                            return new BaseBean(-999, null, reStr, httpUrl, response.headers(), "");
                        }
                    } else {
                        // The real status is kept, e.g. a 404 arrives at onNetworkError with the
                        // raw body and headers.
                        return new BaseBean(response.code(), null, reStr, httpUrl, response.headers(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // -998 means the call itself failed, e.g. a timeout or no connection, so there
                    // are no body or headers.
                    return new BaseBean(-998, null, null, httpUrl, null, "");
                }
            }

            @Override
            protected void onPostExecute(BaseBean bean) {
                super.onPostExecute(bean);
                if (dialog != null) {
                    // Dismissing a dialog whose activity is finishing can throw, hence the check
                    // and the swallowed exception.
                    if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The dialog is dismissed before this check, so it does not stay up when the
                // result is discarded; a null httpInterface means results are always delivered.
                if (httpInterface != null && httpInterface.isDiscardHttp()) { //页面销毁，不回调数据
                    return;
                }
                // Failure beans keep code 0, so httpCode must be tested first or they would be
                // reported as successes.
                if (bean.httpCode == 200) {
                    if (bean.code == 0) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onServiceError(bean);
                    }
                } else {
                    listener.onNetworkError(bean);
                }
                // Runs after whichever branch ran, giving the listener one place for handling
                // shared by success and both errors.
                listener.onNext(bean);
            }
        }.execute();
    }


}
