/*
 * Acts as the process-wide application singleton and holds the device and session values that go
 * out with every HTTP request. onCreate publishes the instance and sets up theming and folders,
 * but networking starts only when initHttpParam is called. initHttpParam fills the client,
 * network, version and language fields, registers for network changes and hands abstractConfig to
 * DefaultRetrofit. That config rebuilds the public parameter map from the current fields on each
 * request. The token and gps setters also ask the basics Retrofit to refresh its parameters.
 */
package com.project.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.project.core.base.ThemeManager;
import com.project.core.net.AbstractConfig;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.NetworkType;
import com.project.core.util.NetworkUtil;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.SystemUtil;
import com.project.core.view.NetStateChangeReceiver;
import com.squareup.leakcanary.RefWatcher;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application implements NetStateChangeReceiver.NetStateChangeObserver {
    /**
     * 标记项目
     */
    public String appId;
    public String channel;
    public static String language = "cn";
    public HashMap<String, String> publicParamerter;//公共参数
    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static volatile BaseApplication mBaseApplication;
    public static RefWatcher mRefWatcher;//Leak检测

    public static BaseApplication getInstance() {
        return mBaseApplication;
    }

    private String Authorization;
    /**
     * 获取Token
     */
    private String access_token;
    /**
     * 客户端标识
     */
    private String clientid;
    /**
     * 网络类型(4G....)
     */
    private String nwType;
    /**
     * 基带版本号
     */
    private String hwVersion;
    /**
     * 手机型号
     */
    private String phoneVersion;
    /**
     * 软件版本号
     */
    private String appVersion;
    /**
     * 系统版本
     */
    private String sysVersion;
    /**
     * gps坐标
     */
    private String gps;

    /**
     * 当前网络状态
     */
    private String mNetwork;
    private Context context;


    private String apiVersion = "1.0";

    public String getToken() {
        return access_token;
    }

    /**
     * Unlike the two-argument overload, this only sets the in-memory token: nothing is persisted
     * and refreshParam is not called.
     */
    public void setToken(String access_token) {
        this.access_token = access_token;


    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
        refreshParam();
    }

    /**
     * Does nothing until DefaultRetrofit has a basics Retrofit, so token or gps changes made
     * before initDefaultRetrofit are not pushed here.
     */
    private void refreshParam() {
        if (DefaultRetrofit.getInstance().getmBasicsRetrofit() != null)
            DefaultRetrofit.getInstance().getmBasicsRetrofit().updateHttpParameter();
    }

    public void setToken(String accessToken, String refreshToken) {
        this.access_token = accessToken;
        SPUtils.save(this, "access_token", accessToken);
        SPUtils.save(this, "refresh_token", refreshToken);
        refreshParam();
    }

    public String getAccessToken() {
        // Reads storage only when the cached token is null or empty. If nothing was saved, the
        // default single space is cached, and TextUtils.isEmpty treats it as non-empty, so later
        // calls return it without rereading.
        if (TextUtils.isEmpty(access_token)) {
            access_token = SPUtils.get(this, "access_token", " ");
        }
        return access_token;
    }

    public String getRefreshToken() {
        return SPUtils.get(this, "refresh_token", " ");
    }

    /**
     * Gives DefaultRetrofit a JSON content-type header, the same public parameters for GET and
     * POST, and a base URL. The base URL is taken from the sogiot.server system property when it
     * is set, else from BuildConfig.BASEURL.
     */
    AbstractConfig abstractConfig = new AbstractConfig() {
        @Override
        public Map<String, String> getHeaders() {
            /***头部固定设置Content-type 指定是json格式请求*/
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-type", "application/json;charset=utf-8");
            return headers;
        }

        @Override
        public Map<String, String> getGetRequestParameter() {
            return getPublicParams();
        }

        @Override
        public Map<String, String> getPostRequestParameter() {
            return getPublicParams();
        }

        @Override
        public String getBaseUrl() {
            return System.getProperty("sogiot.server", BuildConfig.BASEURL);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;
        this.context = this;
        /*增加第三方SDK库时,建议在此添加初始化代码*/
        ThemeManager.get(this);//初始化皮肤管理
        FileUtil.initPath();//初始化文件夹
    }

    /**
     * Not called from onCreate; until it runs, the parameter fields stay null and no network
     * observer is registered.
     */
    public void initHttpParam() {
        clientid = "APP";
        initToken();
        networkListener();
        nwType = NetworkUtil.getNetworkState(this).toString();
        appVersion = PackageUtil.getVersionName(this);
        phoneVersion = SystemUtil.getSystemModel();
        sysVersion = SystemUtil.getSystemVersion();
        language = SystemUtil.getSystemLanguage();//获取当前手机语言
        initDefaultRetrofit();//初始化网络框架
    }

    /**
     * Empty hook that subclasses can override to load a token before the network framework starts.
     */
    public void initToken() {
    }

    private void networkListener() {
        //注册网络状态监听
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(this);
    }

    public void initDefaultRetrofit() {
        DefaultRetrofit.getInstance().initialize(this, abstractConfig);
    }

    /**
     * Undoes the registration done in networkListener.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        //注销网络监听
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    /**
     * Builds a new map on every call and stores it in publicParamerter, so an edit made through
     * changePublicParams lasts only until the next call. access_token is added only when
     * non-empty; other null fields are put as null values.
     */
    private HashMap<String, String> getPublicParams() {
        publicParamerter = new HashMap<String, String>();//创建HashMap对象
        publicParamerter.put("appVersion", appVersion);
        publicParamerter.put("apiVersion", apiVersion);
        publicParamerter.put("hwVersion", hwVersion);
        publicParamerter.put("nwType", nwType);
        publicParamerter.put("phoneVersion", phoneVersion);
        publicParamerter.put("sysVersion", sysVersion);
        publicParamerter.put("gps", gps);
        if (!TextUtils.isEmpty(access_token))
            publicParamerter.put("access_token", access_token);
        publicParamerter.put("clientid", clientid);
        publicParamerter.put("language", language);
        return publicParamerter;
    }

    /**
     * Has no effect until getPublicParams has run once, since publicParamerter starts null.
     */
    public void changePublicParams(String key, String value) {
        if (publicParamerter != null) {
            publicParamerter.put(key, value);//入参key，value字符串
            // 只记录参数名，参数中可能含有token
            Logger.d("BaseApplication", key + "修改公用参数");
        }
    }

    //当无网络
    @Override
    public void onNetDisconnected() {
        Logger.e("onNetConnected: receive", "无网络");
    }

    //当有网络
    @Override
    public void onNetConnected(NetworkType networkType) {
        // Updates nwType so the next parameter map reports the new type; a disconnect leaves the
        // old value in place.
        nwType = networkType.toString();
    }
}
