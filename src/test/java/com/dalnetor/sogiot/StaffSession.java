package com.dalnetor.sogiot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.google.gson.JsonObject;
import com.project.core.net.DefaultRetrofit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.server.BackendServer;

/**
 * Shared setup of the staff screens' tests: the server stand-in runs in-process, the app's
 * addresses point at it and the seed staff account is logged in as LoginPresenter does it.
 */
public final class StaffSession {
    public final BackendServer server;
    public final MyApplication app;
    public final ApiService api;

    public StaffSession() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        app = MyApplication.getInstance();
        // a phone on Wi-Fi: init() reads the network type into the public parameters
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.init();
        api = DefaultRetrofit.createHttpRequest(ApiService.class);
        LoginModel login = api.pwdLogin("password", "13800000001", MD5Util.getPwdMD5("123456"), "PERSONNEL", "app", "app", "app")
                .blockingFirst().getData();
        app.setToken(login.getAccess_token(), login.getRefresh_token());
        app.setUserModel(api.getUserInfo().blockingFirst().getData());
    }

    public void close() {
        System.clearProperty(BackendServer.SETTING);
        server.stop();
    }

    /** The stored row of a table whose field has the value, or null. */
    public JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Runs the main looper until the screen shows the result (requests run on io threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap on a view of the screen; ButterKnife takes the next tap only after the main looper ran. */
    public static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    public static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list at a position, laying the list out first where no frame has done it. */
    public static View row(RecyclerView list, int position) {
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the view that opens SelPhotoDialog, picks "album" there and hands the screen a small
     * picture file as the gallery would; returns the picture's bytes.
     */
    public byte[] pickPhoto(Activity activity, int viewId) throws Exception {
        click(activity, viewId);
        ShadowDialog.getLatestDialog().findViewById(com.project.core.R.id.tv_sel_photo).performClick();
        byte[] photo = ("photo " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return photo;
    }

    /** A finished treatment record as the device screens send it; returns its id. */
    public String record(String deviceId, String customerId, String picBefore, String picAfter, String operateParam) {
        DeviceOperateParamModel p = new DeviceOperateParamModel();
        p.setSeqDevice(deviceId);
        p.setSeqCustomer(customerId);
        p.setPicBefore(picBefore);
        p.setProblemAnalysis("皮肤干燥");
        String id = api.record(p).blockingFirst().getData();
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        api.updateRecord(RequestBody.create(json, "{\"id\":\"" + id + "\",\"devParam\":{\"operateParam\":" + operateParam
                + "},\"totalUsedTime\":\"60\"}")).blockingFirst();
        api.updatePic(RequestBody.create(json, "{\"id\":\"" + id + "\",\"picAfter\":\"" + picAfter + "\"}")).blockingFirst();
        return id;
    }
}
