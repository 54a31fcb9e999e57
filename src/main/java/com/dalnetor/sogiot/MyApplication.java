/*
 * Process-wide state holder, reached through the static getInstance. onCreate sets the instance
 * and then opens the router and the database; init is called later and sets up the HTTP parameters
 * and location updates. Each location fix stores latitude and longitude immediately on the
 * callback. A background Geocoder thread then fills country through address, and a sequence number
 * stops older lookups from overwriting newer ones. The store and device-type caches are final
 * lists that are cleared and refilled, so a list reference taken from a getter sees later
 * replacements; replacing stores also posts an EventBus event.
 */
package com.dalnetor.sogiot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$login;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.sogiot.entity.DaoMaster;
import com.dalnetor.sogiot.entity.DaoSession;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.project.core.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：保存登录用户、当前操作流程、门店/设备类型缓存和位置信息，启动时初始化路由、数据库和网络参数。
 */
public class MyApplication extends BaseApplication implements LocationListener {

    /**
     * File name passed to the greenDAO DevOpenHelper in initDb.
     */
    private static final String DB_NAME = "sogiot.db";

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    private UserModel userModel;
    private DaoSession daoSession;
    //操作设备界面跳转数据模型
    private DevicePageJumpModel mDevicePageJumpModel = new DevicePageJumpModel();
    //S1 使用模式：QP / FY / QP_FY / XD
    private String s1Mode = "";
    //当前选中的设备
    private DeviceModel deviceModel;
    /**
     * Final and refilled in place, never reassigned, so references returned by the getters stay
     * current.
     */
    private final List<StoreModel> storeModels = new ArrayList<>();
    private final List<DeviceTypeModel> deviceTypeList = new ArrayList<>();

    //位置信息
    private volatile String country;
    private volatile String province;
    private volatile String city;
    private volatile String district;
    private volatile String address;
    //反查序号：只让较新的定位结果覆盖地址
    private long locationSeq;
    /**
     * Sequence number of the newest fix whose geocode result was written; read and written only
     * under the lock on this object.
     */
    private long appliedLocationSeq;
    /**
     * Written straight from onLocationChanged before any geocoding, so the coordinates can be
     * newer than the address fields.
     */
    private String latitude;
    private String longitude;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the init helpers run, so anything they trigger can
        // already call getInstance.
        instance = this;
        initRouter();
        initDb();
    }

    /**
     * 欢迎页同意隐私协议、申请权限之后调用：读取网络类型、手机型号、系统版本等公共参数并初始化网络框架。
     */
    public void init() {
        initHttpParam();
        initLocation();
    }

    /**
     * 有定位权限时监听各个定位源（GPS 稍后打开也能收到）：经纬度直接保存，国家、省、市、区和地址由 Geocoder 反查。
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        // Without fine-location permission, no listener is registered and every location field
        // stays null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Every provider is registered, with updates at most every 60 s or 100 m.
        for (String provider : locationManager.getAllProviders()) {
            locationManager.requestLocationUpdates(provider, 60 * 1000, 100, this);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        // Each fix gets the next number: the first fix gets 1, the next gets 2, and so on.
        final long seq = ++locationSeq;
        // Geocoder lookups block, so each fix starts its own thread instead of running on the
        // callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(MyApplication.this, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // With no result, the previous address fields are kept as they are.
                    if (addresses == null || addresses.isEmpty()) return;
                    Address a = addresses.get(0);
                    synchronized (MyApplication.this) {
                        // Example: fixes 4 and 5 are both looking up; 5 finishes first and sets
                        // applied to 5; then 4 sees 4 < 5 and is dropped.
                        if (seq < appliedLocationSeq) return;
                        appliedLocationSeq = seq;
                        country = a.getCountryName();
                        province = a.getAdminArea();
                        city = a.getLocality();
                        district = a.getSubLocality();
                        address = a.getAddressLine(0);
                    }
                } catch (IOException e) {
                    // 反查失败时只保留经纬度
                }
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void initRouter() {
        ARouter.init(this);
        // 扫描不到 dex 中的路由表时，直接注册编译期生成的 login 分组
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$login());
    }

    private void initDb() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // The writable database is opened synchronously during onCreate, before any screen runs.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public DevicePageJumpModel getmDevicePageJumpModel() {
        return mDevicePageJumpModel;
    }

    public void setmDevicePageJumpModel(DevicePageJumpModel mDevicePageJumpModel) {
        this.mDevicePageJumpModel = mDevicePageJumpModel;
    }

    public String getS1Mode() {
        return s1Mode;
    }

    public void setS1Mode(String s1Mode) {
        this.s1Mode = s1Mode;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public List<StoreModel> getStoreModels() {
        return storeModels;
    }

    /**
     * 用最新的门店列表替换缓存
     */
    public void addStoreModels(List<StoreModel> models) {
        // A null argument leaves the cache empty instead of failing.
        storeModels.clear();
        if (models != null) {
            storeModels.addAll(models);
        }
        // 门店列表有变: 管理端首页的门店筛选、仓库页和营收统计按它刷新
        EventBus.getDefault().post(MessageStoreModifyEvent.getInstance("modify_store"));
    }

    public List<DeviceTypeModel> getDeviceTypeList() {
        return deviceTypeList;
    }

    /**
     * 用最新的设备类型列表替换缓存
     */
    public void addDeviceTypeList(List<DeviceTypeModel> models) {
        // Same replace-in-place rule as the store cache, but no event is posted.
        deviceTypeList.clear();
        if (models != null) {
            deviceTypeList.addAll(models);
        }
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
