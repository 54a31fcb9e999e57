package com.dalnetor.sogiot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The staff screens' session (a rule): the seed staff account logged in as LoginPresenter does it.
 */
public class StaffSession extends AppSession {
    public ApiService api;

    @Override
    protected void before() throws Throwable {
        super.before();
        app.init();
        api = logIn(STAFF, "PERSONNEL");
        app.setUserModel(api.getUserInfo().blockingFirst().getData());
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

    /** A picture of a QR code with the text. */
    public static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** The scan screen's camera sees a QR code with the text. */
    public static void scan(Activity screen, String text) throws Exception {
        ViewGroup preview = screen.findViewById(R.id.preview_view);
        ((RemoteView) preview.getChildAt(0)).scanFrame(qr(text));
        idle();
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
