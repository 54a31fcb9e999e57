/*
 * Covers the device list screen opened through DeviceScreens: what it shows, and how search, the
 * all-stores switch, QR lookup by camera or by a chosen photo, renaming, and moving a device to
 * another store change it. Scanning runs in a ScanQrDeviceActivity built from the intent the list
 * asked to start, and the scanner's result is handed back to the list by hand with receiveResult.
 * Native graphics mode, together with the PictureFromFile shadow, lets a real PNG holding a
 * generated QR code be decoded. The checks read the list's adapter count, cards found by name,
 * dialog texts and the server's rows.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 设备列表：门店设备、搜索、扫码查找、改名、换绑门店；扫码激活屏幕设备
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceListTest {
    @Rule
    public final DeviceScreens screens = new DeviceScreens();

    private static int shown(Activity list) {
        // This counts the adapter's items, not the views on screen, so devices scrolled out of
        // view still count.
        return ((RecyclerView) list.findViewById(R.id.rv_all_device)).getAdapter().getItemCount();
    }

    @Test
    public void deviceListShowsTheOrganisationsDevicesSearchAndAllStores() {
        Activity list = screens.deviceList(new Intent(), "K2 1号");
        // At first the list must hold exactly the server's devices whose seqOrgId is o1.
        assertEquals(screens.server.table("devices").stream()
                .filter(d -> "o1".equals(d.get("seqOrgId").getAsString())).count(), shown(list));

        EditText search = list.findViewById(R.id.edit_search);
        search.setText("S1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching S1 narrows the list to two devices.
        DeviceScreens.await(() -> shown(list) == 2);

        list.findViewById(R.id.all_shop_layout).performClick();
        DeviceScreens.await(() -> DeviceScreens.card(list, R.id.rv_all_device, "S1 2号") != null
                && DeviceScreens.card(list, R.id.rv_all_device, "S1 2号").findViewById(R.id.tv_device_function).getVisibility() == View.VISIBLE);
        TextView store = DeviceScreens.card(list, R.id.rv_all_device, "S1 2号").findViewById(R.id.tv_device_function);
        assertEquals("当前：美丽佳人东门店", store.getText().toString());

        // back with no device tapped since login
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void scanningADevicesCodeFindsItInTheList() throws Exception {
        Activity list = screens.deviceList(new Intent(), "K2 1号");
        list.findViewById(R.id.iv_qr_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The scan request carries the int extra type with the value 2.
        assertEquals(2, request.intent.getIntExtra("type", 0));

        ActivityController<ScanQrDeviceActivity> scanner = Robolectric.buildActivity(ScanQrDeviceActivity.class, request.intent).setup();
        DeviceScreens.scan(scanner.get(), "025347000301");
        // The scanner finishes with result code 11 and a result intent, and both are passed
        // unchanged to the list.
        assertEquals(11, shadowOf(scanner.get()).getResultCode());
        shadowOf(list).receiveResult(request.intent, 11, shadowOf(scanner.get()).getResultIntent());

        // After the scan only the scanned device, Q1 1号, is left in the list.
        DeviceScreens.await(() -> shown(list) == 1 && DeviceScreens.card(list, R.id.rv_all_device, "Q1 1号") != null);
    }

    /** The chosen picture as a phone reads it; Robolectric's MediaStore hands back a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureFromFile {
        /**
         * Decodes the bytes behind the Uri so that the QR code drawn into the file reaches the
         * scanner; BitmapFactory returns null for data it cannot decode.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = PictureFromFile.class)
    public void aCodeInAChosenPhotoFindsTheDeviceInTheList() throws Exception {
        Activity list = screens.deviceList(new Intent(), "K2 1号");
        list.findViewById(R.id.iv_qr_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ScanQrDeviceActivity scanner = Robolectric.buildActivity(ScanQrDeviceActivity.class, request.intent).setup().get();

        File photo = new File(screens.app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The quality value of 100 is ignored for PNG, which is lossless, so the code's pixels
            // are stored exactly.
            DeviceScreens.qr("025347000301").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.findViewById(R.id.iv_sel_photo).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The picker request is answered with RESULT_OK and the file's Uri in the intent's data,
        // the form a picked image comes back in.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(11, shadowOf(scanner).getResultCode());
        // The code read from the photo is returned in the valueId extra.
        assertEquals("025347000301", shadowOf(scanner).getResultIntent().getStringExtra("valueId"));
        shadowOf(list).receiveResult(request.intent, 11, shadowOf(scanner).getResultIntent());

        DeviceScreens.await(() -> shown(list) == 1 && DeviceScreens.card(list, R.id.rv_all_device, "Q1 1号") != null);
    }

    @Test
    public void scannedScreenDeviceAndItsConsumableAreActivatedOnTheServer() throws Exception {
        Activity list = screens.deviceList(new Intent(), "DBE2-1 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "DBE2-1 1号").performClick();
        // The scan request is started some time after the tap, so the test waits until it is
        // queued.
        DeviceScreens.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // phy_sel_seyo carries the device code the first scan has to match.
        assertEquals("SCR000001", request.intent.getStringExtra("phy_sel_seyo"));
        ActivityController<ScanQrDeviceActivity> scanner = Robolectric.buildActivity(ScanQrDeviceActivity.class, request.intent).setup();

        // The first scan is a URL whose mc parameter holds the device code SCR000001 checked
        // above.
        DeviceScreens.scan(scanner.get(), "https://sogiot.example/d?mc=SCR000001");
        DeviceScreens.await(() -> "设备校验成功，请扫描耗材二维码".equals(DeviceScreens.dialogText(R.id.tv_remind)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // After the device check is confirmed, the second scan is the consumable's code.
        DeviceScreens.scan(scanner.get(), "MCMT30015");
        DeviceScreens.await(() -> scanner.get().isFinishing());

        // The consumable's server row must be marked used with the value 1.
        assertEquals(1, screens.row("matls", "matlCode", "MCMT30015").get("used").getAsInt());
        // The list is given result code 10 and no intent, and is expected to answer with the
        // success dialog.
        shadowOf(list).receiveResult(request.intent, 10, null);
        assertEquals("校验成功，请开启设备", DeviceScreens.dialogText(R.id.tv_remind));
    }

    @Test
    public void renamedDeviceKeepsItsNameOnTheServerAndInTheList() {
        Activity list = screens.deviceList(new Intent(), "K3 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "K3 1号").findViewById(R.id.tv_device_name).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = input.findViewById(R.id.edit_input);

        // A single character is refused with the at-least-two-characters toast while the dialog
        // stays open for another try.
        name.setText("水");
        input.findViewById(R.id.tv_sure).performClick();
        assertEquals("设备别名至少2个字", ShadowToast.getTextOfLatestToast());
        // Idling lets the refusal finish before the second name is entered.
        DeviceScreens.idle();

        name.setText("水氧一号");
        input.findViewById(R.id.tv_sure).performClick();
        DeviceScreens.await(() -> DeviceScreens.card(list, R.id.rv_all_device, "水氧一号") != null);
        // The new name must be stored on the server's row for d3 as well as shown on the card.
        assertEquals("水氧一号", screens.row("devices", "id", "d3").get("deviceName").getAsString());
    }

    @Test
    public void deviceOfAnotherStoreIsMovedToTheChosenStore() {
        Activity list = screens.deviceList(new Intent(), "K1 2号");
        DeviceScreens.card(list, R.id.rv_all_device, "K1 2号").performClick();
        // Idling lets the dialog asking whether to rebind the device to the current store appear.
        DeviceScreens.idle();
        assertEquals("该设备不属于当前门店，是否变更绑定到当前门店？", DeviceScreens.dialogText(R.id.tv_remind));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        DeviceScreens.idle();

        Dialog stores = ShadowDialog.getLatestDialog();
        RecyclerView rows = stores.findViewById(R.id.rv_store);
        DeviceScreens.await(() -> rows.getChildCount() == 2);
        // Row 0 of the two is 旗舰店, the store whose id s1 is then checked on the server.
        rows.getChildAt(0).findViewById(R.id.lyt_store).performClick();   // 旗舰店
        stores.findViewById(R.id.tv_definite).performClick();

        DeviceScreens.await(() -> "s1".equals(screens.row("devices", "id", "d17").get("seqStoreId").getAsString()));
        DeviceScreens.await(() -> "K1 射频美容仪绑定成功".equals(DeviceScreens.dialogText(R.id.tv_remind)));
        // A successful rebind shows its dialog without starting another screen.
        assertNull(shadowOf(screens.app).getNextStartedActivity());
    }
}
