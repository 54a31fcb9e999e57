/*
 * Builds and caches two Retrofit instances from one AbstractConfig. The API instance uses Gson
 * conversion, the asynchronous RxJava2 adapter, and an OkHttp client with a fixed interceptor
 * chain, a disk cache and the NetConfig timeouts. The download instance has no converter, and its
 * client carries a single progress interceptor whose listener is replaced on each request.
 * initialize must run first, because both getters read the base URL from the config. Each client
 * builder is created once and reused; the setters can replace or clear the cached Retrofit or
 * builder.
 */
package com.project.core.net;

import android.app.Application;

import com.project.core.R;
import com.project.core.net.interceptor.HttpCacheInterceptor;
import com.project.core.net.interceptor.HttpDownloadInterceptor;
import com.project.core.net.interceptor.HttpHeadersInterceptor;
import com.project.core.net.interceptor.HttpInterceptSimpleLog;
import com.project.core.net.interceptor.HttpInterceptorDetailLog;
import com.project.core.net.interceptor.HttpParameterInterceptor;
import com.project.core.net.interceptor.TokenInterceptor;
import com.project.core.util.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BasicsRetrofit {


    /**
     * 上下文对象
     */
    private Application mApplication = null;
    /**
     * 不能为空提示
     */
    private final String NULL_BASE_URL = BasicsRetrofit.class.getName() + "--->基础地址为空，请配置";
    private final String NULL_OK_HTTP_CLIENT = BasicsRetrofit.class.getName() + "--->OkHttp3Client配置为空，请配置";

    /**
     * Built on first use and reused after that; setting it to null through setmRetrofit forces a
     * rebuild on the next getRetrofit call.
     */
    private Retrofit mRetrofit = null;
    private Retrofit mDownloadRetrofit = null;
    /**
     * Builders are kept so later calls build clients from the same configuration without adding
     * interceptors again.
     */
    private OkHttpClient.Builder mBuilder = null;
    private OkHttpClient.Builder mDownLoadBuilder = null;
    private File mCacheFile = null;

    private HttpCacheInterceptor mHttpCacheInterceptor = null;
    private HttpParameterInterceptor mHttpParameterInterceptor = null;
    private HttpHeadersInterceptor mHttpHeadersInterceptor = null;
    private HttpInterceptSimpleLog mHttpInterceptSimpleLog = null;
    private HttpLoggingInterceptor mHttpLoggingInterceptor = null;
    private HttpDownloadInterceptor mHttpDownloadInterceptor = null;
    private TokenInterceptor mTokenInterceptor = null;
    /**
     * 配置对象
     */
    private AbstractConfig mAbstractConfig = null;

    /**
     * 构造函数
     *
     * @param application 上下文
     */
    protected BasicsRetrofit(Application application) {
        mApplication = application;
    }

    /**
     * Without a config, the getBaseUrl call below throws before checkInitialized is reached. A
     * null base URL throws a NullPointerException carrying NULL_BASE_URL.
     */
    protected Retrofit getRetrofit() {

        if (mRetrofit != null) {
            return mRetrofit;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Only logs the configured base URL; it has no effect on the build.
        if (mAbstractConfig != null && mAbstractConfig.getBaseUrl() != null) {
            Logger.d("BasicsRetrofit", "mAbstractConfig.getBaseUrl()=" + mAbstractConfig.getBaseUrl());
        } else {
            Logger.d("BasicsRetrofit", "mAbstractConfig.getBaseUrl()=null");
        }

        retrofitBuilder    //设置基础访问地址
                .baseUrl(checkNotNull(mAbstractConfig.getBaseUrl(), NULL_BASE_URL))
                //设置Gson转换器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                //配置OkHttpClient3.0
                .client(checkNotNull(initOkHttp3Client(), NULL_OK_HTTP_CLIENT));
        mRetrofit = retrofitBuilder.build();
        return mRetrofit;
    }

    /**
     * Each call puts its listener on the single shared download interceptor, so only the most
     * recent caller receives progress.
     */
    protected Retrofit getDownloadRetrofit(DownloadProgressListener progressListener) {

        if (mDownloadRetrofit != null) {
            //retrofit 重置监听
            mHttpDownloadInterceptor.setDownloadProgressListener(progressListener);
            return mDownloadRetrofit;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder
                //设置基础访问地址
                .baseUrl(checkNotNull(mAbstractConfig.getBaseUrl(), NULL_BASE_URL))
                //配置下载服务
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(checkNotNull(initDownloadClient(), NULL_OK_HTTP_CLIENT));
        //retrofit 重置监听
        mHttpDownloadInterceptor.setDownloadProgressListener(progressListener);
        mDownloadRetrofit = retrofitBuilder.build();
        return mDownloadRetrofit;
    }

    /**
     * 初始框架
     *
     * @param abstractConfig 自定义配置类
     */
    protected void initialize(AbstractConfig abstractConfig) {
        // Also hands the config to the RequestBodyParameter singleton so its body helpers can
        // merge the configured post parameters.
        mAbstractConfig = abstractConfig;
        //RequestBodyParameter 需要配置中的post请求参数
        RequestBodyParameter.getInstance().setAbstractConfig(mAbstractConfig);
    }

    /**
     * 是否初始化
     */
    private void checkInitialized() {
        // Throws a RuntimeException with the localised network failure text when initialize was
        // never called.
        if (mAbstractConfig == null) {
            Logger.e("BasicsRetrofit", "请先初始DefaultRetrofit类");
            throw new RuntimeException(mApplication.getString(R.string.netfail));
        }
    }

    //文件下载 接口设置
    private OkHttpClient initDownloadClient() {
        // After the first call, only a new client is built from the kept builder, so the
        // interceptor and its listener slot are created once. The timeouts, 180 * 1000 ms, equal 3
        // minutes, written here directly.
        if (mDownLoadBuilder != null) {
            return mDownLoadBuilder.build();
        }
        mDownLoadBuilder = new OkHttpClient.Builder();
        mDownLoadBuilder.retryOnConnectionFailure(true);
        mHttpDownloadInterceptor = new HttpDownloadInterceptor();
        mDownLoadBuilder.addInterceptor(mHttpDownloadInterceptor);
        mDownLoadBuilder.connectTimeout(180 * 1000, TimeUnit.MILLISECONDS);
        mDownLoadBuilder.readTimeout(180 * 1000, TimeUnit.MILLISECONDS);
        mDownLoadBuilder.writeTimeout(180 * 1000, TimeUnit.MILLISECONDS);
        return mDownLoadBuilder.build();
    }

    /**
     * 单列模式获取OkHttpClient
     */
    private OkHttpClient initOkHttp3Client() {
        //判断初始框架是否被初始化
        checkInitialized();
        // A builder injected through setmBuilder short-circuits this method, so it must already
        // carry its own interceptors, cache and timeouts.
        if (mBuilder != null) {
            return mBuilder.build();
        }
        //固定的网络拦截器声明，或者修改已声明的参数
        initInterceptor();
        Logger.d("TrueLies", "initOkHttp3Client");
        mBuilder = new OkHttpClient.Builder();
        mBuilder.retryOnConnectionFailure(true);
        // OkHttp applies application interceptors in the order added: cache, parameters, headers,
        // simple log, detailed log, then token.
        mBuilder.addInterceptor(mHttpCacheInterceptor);
        mBuilder.addInterceptor(mHttpParameterInterceptor);
        mBuilder.addInterceptor(mHttpHeadersInterceptor);
        mBuilder.addInterceptor(mHttpInterceptSimpleLog);
        mBuilder.addInterceptor(mHttpLoggingInterceptor);
        mBuilder.addInterceptor(mTokenInterceptor);
        // Setting the level after adding still takes effect, because the builder holds this same
        // object.
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (mCacheFile == null) {
            // The cache lives in a "cache" folder under the app cache directory and holds at most
            // NetConfig.CACHE_SIZE bytes.
            mCacheFile = new File(mApplication.getCacheDir(), "cache");
        }
        Cache cache = new Cache(mCacheFile, NetConfig.CACHE_SIZE);
        mBuilder.cache(cache);
        //设置连接超时时间
        mBuilder.connectTimeout(NetConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        //设置读取超时时间
        mBuilder.readTimeout(NetConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS);
        //设置写的超时时间
        mBuilder.writeTimeout(NetConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        //网络重定向
        mBuilder.followRedirects(NetConfig.FOLLOW_REDIRECTS);
        return mBuilder.build();
    }

    private void initInterceptor() {
        mHttpCacheInterceptor = new HttpCacheInterceptor(mApplication);
        //封装请求Body信息   和 请求时添加到url "?"号之后的请求
        mHttpParameterInterceptor = new HttpParameterInterceptor(mAbstractConfig.getPostRequestParameter(), mAbstractConfig.getGetRequestParameter());
        //封装请求头信息
        mHttpHeadersInterceptor = new HttpHeadersInterceptor(mAbstractConfig.getHeaders());
        //打印返回日志信息
        mHttpInterceptSimpleLog = new HttpInterceptSimpleLog();
        //token拦截器
        mTokenInterceptor = new TokenInterceptor();
        //打印请求及返回日志信息
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpInterceptorDetailLog());
    }


    private <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public void setmRetrofit(Retrofit mRetrofit) {
        this.mRetrofit = mRetrofit;
    }

    public void setmBuilder(OkHttpClient.Builder mBuilder) {
        this.mBuilder = mBuilder;
    }

    /**
     * Pushes the config's current GET and POST parameters into the existing interceptor. It does
     * nothing until the first API client has been built.
     */
    public void updateHttpParameter() {
        if (mHttpParameterInterceptor != null) {
            mHttpParameterInterceptor.setHttpParameter(mAbstractConfig.getPostRequestParameter(), mAbstractConfig.getGetRequestParameter());
        }
    }
}
