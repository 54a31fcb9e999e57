/*
 * Tests the pages that come before a device screen: customer choice, before photo with complaint,
 * consumable scan, the back key on the S1 scan page, and the after-photo upload. Each test chooses
 * a device through TreatmentSession, fills the jump model (customer and position) and calls
 * skip(), then opens whatever page that started with s.next. The tests drive that page and check
 * either the jump model or the server's row. The positions used here lead as follows: none set
 * opens customer selection, 1 and 5 open the camera, and 3 opens the scan page.
 */
package com.dalnetor.sogiot.activity.Physiatrics;

import static com.dalnetor.sogiot.activity.Physiatrics.TreatmentSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.activity.Physiatrics.showphoto.ShowPhotoActivity;
import com.dalnetor.sogiot.activity.zxing.ScanQrHwActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.K3DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1ScanActivity;
import com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto.UploadPhotoActivity;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The pages before a device screen: customer, before photo and complaint, consumable scan. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentChainTest {
    /**
     * The rule logs in the seed staff and resets StandInDevice before each test, and closes the
     * opened pages afterwards.
     */
    @Rule
    public final TreatmentSession s = new TreatmentSession();

    @Before
    public void setUp() {
        // The camera and storage permissions are granted up front, because the photo pages use
        // them as soon as they open.
        shadowOf(s.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The customer list comes from the server; a tap sets the customer and opens the camera. */
    @Test
    public void chooseCustomer() {
        DevicePageJumpModel jump = s.choose("d3");
        // With no customer or position set, skip opens customer selection.
        jump.skip();
        SelCustomerActivity page = s.next(SelCustomerActivity.class);
        RecyclerView groups = page.findViewById(R.id.rv_my_customer);
        // The list is two levels deep: group rows, each holding a list of customers. The test
        // waits until the first group has at least one customer row from the server.
        await(() -> groups.getChildCount() > 0
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_customer_list)).getChildCount() > 0);
        View row = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_customer_list)).getChildAt(0);
        String shown = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.cl_customer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name on the tapped row becomes the jump model's customer name.
        assertEquals(shown, jump.getCustomerName());
        s.next(OldCameraActivity.class);
    }

    /** The photo taken goes to the photo page; confirming uploads it with the complaint. */
    @Test
    public void beforePhotoAndComplaint() throws Exception {
        DevicePageJumpModel jump = s.choose("d3");
        jump.setCustomerInfo("陈静", "c1");
        // Position 1 followed by skip opens the camera for the before photo.
        jump.setPosition(1);
        jump.skip();
        OldCameraActivity camera = s.next(OldCameraActivity.class);
        // The surface callbacks must run before the take button is pressed, because they are what
        // open the camera.
        TreatmentSession.cameraReady(camera);
        camera.findViewById(R.id.iv_take_phone).performClick();
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        ShowPhotoActivity photo = s.next(ShowPhotoActivity.class);
        ((TextView) photo.findViewById(R.id.edit_content)).setText("皮肤干燥");
        // Confirming uploads the photo with the complaint and moves on to the consumable scan
        // page.
        photo.findViewById(R.id.btn_definite).performClick();
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        s.next(ScanQrHwActivity.class);
        // the record as the device screen sends it
        String id = s.api.record(jump.getOperateParamModel()).blockingFirst().getData();
        // The record posted through the API carries the complaint and the picBefore URL saved in
        // the jump model.
        JsonObject stored = s.row("records", "id", id);
        assertEquals("皮肤干燥", stored.get("problemAnalysis").getAsString());
        // The path of the picture URL must name a file the server actually holds, which proves the
        // upload happened.
        assertNotNull(s.server.file(new URL(stored.get("picBefore").getAsString()).getPath()));
    }

    /** A scanned consumable is checked by the server, kept for the record, and the device screen opens. */
    @Test
    public void consumableScan() throws Exception {
        DevicePageJumpModel jump = s.choose("d3");
        jump.setCustomerInfo("陈静", "c1");
        jump.setPosition(3);
        jump.skip();
        ScanQrHwActivity scan = s.next(ScanQrHwActivity.class);
        // The code is read from the mc parameter of the scanned URL. MCMT10001 is rejected for d3
        // with a toast and no page is started.
        TreatmentSession.scan(scan, "https://x/q?mc=MCMT10001");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("耗材与设备不匹配", ShadowToast.getTextOfLatestToast());
        TreatmentSession.scan(scan, "https://x/q?mc=MCMT20008");
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        s.next(K3DeviceActivity.class);
        // The accepted code and its duration of 15 are written into the operate parameters that
        // the device screen will post.
        assertEquals("MCMT20008", jump.getOperateParamModel().getMatlCode());
        assertEquals(15, jump.getOperateParamModel().getUseDuration());
    }

    /** On the S1 scan page, once a function is chosen, the back key leaves the page. */
    @Test
    public void s1ScanBackLeaves() {
        S1ScanActivity scan = s.s1Scan();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key finishes the page at once, with no dialog asking first.
        assertTrue(scan.isFinishing());
    }

    /** After the treatment the after photo is taken, uploaded and set on the server's record. */
    @Test
    public void afterPhotoUploaded() {
        DevicePageJumpModel jump = s.choose("d3");
        jump.setCustomerInfo("陈静", "c1");
        DeviceOperateParamModel record = jump.getOperateParamModel();
        record.setSeqStore("s1");
        // The record is posted directly with a store set, standing for the one the device screen
        // would have created.
        String id = s.api.record(record).blockingFirst().getData();
        // The upload page updates the record whose id the jump model holds, so it must be set
        // before skip.
        jump.setRecordId(id);
        jump.setPosition(5);
        jump.skip();
        OldCameraActivity camera = s.next(OldCameraActivity.class);
        TreatmentSession.cameraReady(camera);
        camera.findViewById(R.id.iv_take_phone).performClick();
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        UploadPhotoActivity upload = s.next(UploadPhotoActivity.class);
        TextView remind = upload.findViewById(R.id.tv_remind);
        // Waits for the success text, which the page shows once the upload and the record update
        // have both returned.
        await(() -> upload.getString(R.string.data_upload_success).equals(remind.getText().toString()));
        String picAfter = s.row("records", "id", id).get("picAfter").getAsString();
        assertFalse(picAfter.isEmpty());
    }
}
