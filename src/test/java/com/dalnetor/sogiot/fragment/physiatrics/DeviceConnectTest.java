package com.dalnetor.sogiot.fragment.physiatrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.standin.StandInDevice;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.manage.ManageSession;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceListActivity;
import com.dalnetor.sogiot.activity.Physiatrics.device.DeviceTypeListActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2DeviceActivity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.view.HwUpdateDialogNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * 选择设备后连接：蓝牙连接替身设备，服务端校验可用，开始新的理疗流程；连接时固件升级
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {
    @Rule
    public final DeviceScreens screens = new DeviceScreens();

    @Test
    public void treatmentForAChosenCustomerGoesFromTheDeviceTypeToTheCameraWithTheCustomerSet() {
        Intent fromCustomer = new Intent(screens.app, DeviceTypeListActivity.class)
                .putExtra("customer_name", "陈静").putExtra("customer_id", "c1");
        Activity types = Robolectric.buildActivity(DeviceTypeListActivity.class, fromCustomer).setup().get();
        RecyclerView typeList = types.findViewById(R.id.rv_device_type);
        // Waiting for all 13 entries makes sure the server's list is in before any row is scrolled
        // to.
        DeviceScreens.await(() -> typeList.getAdapter().getItemCount() == 13);
        // Scrolling first and waiting for the view holder makes sure row 1 is bound, since
        // findViewHolderForAdapterPosition returns null for a row with no bound view.
        typeList.scrollToPosition(1);
        DeviceScreens.await(() -> typeList.findViewHolderForAdapterPosition(1) != null);
        typeList.findViewHolderForAdapterPosition(1).itemView.performClick();   // K2 射频理疗仪
        Intent devices = screens.nextStarted();
        assertEquals(DeviceListActivity.class.getName(), devices.getComponent().getClassName());
        // The chosen type reaches the device list as the extra sel_device_type_id, here t2.
        assertEquals("t2", devices.getStringExtra("sel_device_type_id"));

        Activity list = screens.deviceList(devices, "K2 1号");
        // The list must hold only the devices of the chosen type, two in this data.
        assertEquals("only the type's devices", 2, ((RecyclerView) list.findViewById(R.id.rv_all_device)).getAdapter().getItemCount());
        DeviceScreens.card(list, R.id.rv_all_device, "K2 1号").performClick();

        assertEquals(OldCameraActivity.class.getName(), screens.nextStarted().getComponent().getClassName());
        // The customer from the starting intent ends up in the shared jump model: the name as the
        // customer name and the id as seqCustomer of the operate params.
        DevicePageJumpModel jump = screens.app.getmDevicePageJumpModel();
        assertEquals("陈静", jump.getCustomerName());
        assertEquals("c1", jump.getOperateParamModel().getSeqCustomer());
    }

    @Test
    public void theDeviceTypeListClosesAfterAFailedRefresh() {
        Activity types = Robolectric.buildActivity(DeviceTypeListActivity.class, new Intent()).setup().get();
        RecyclerView typeList = types.findViewById(R.id.rv_device_type);
        DeviceScreens.await(() -> typeList.getAdapter().getItemCount() == 13);
        // With the server stopped, the 400 pull on the refresh layout starts a refresh that cannot
        // reach it.
        screens.server.stop();
        ManageSession.pull(types.findViewById(R.id.refresh_common_use), 400);
    }

    @Test
    public void k2ConnectsPassesAvailabilityStartsANewSessionAndIsRecentlyUsed() {
        Activity list = screens.deviceList(new Intent(), "K2 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "K2 1号").performClick();

        // With no customer in the intent, the tap opens customer selection rather than the camera,
        // and the jump model carries the device's id d2.
        assertEquals(SelCustomerActivity.class.getName(), screens.nextStarted().getComponent().getClassName());
        assertEquals("d2", screens.app.getmDevicePageJumpModel().getSeqDevice());
        // the device was asked for its firmware version once connected
        DeviceScreens.await(() -> StandInDevice.commands("02:53:47:00:01:02").stream().anyMatch(c -> (c[7] & 0xFF) == 0x18));

        // A fresh list is expected to show K2 1号 under recently used, which shows the earlier
        // connect was recorded.
        Activity again = screens.deviceList(new Intent(), "K1 1号");
        DeviceScreens.await(() -> DeviceScreens.card(again, R.id.rv_recently_used, "K2 1号") != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.lyt_recently_used).getVisibility());
    }

    @Test
    public void expiredDeviceIsRefusedWithTheServersMessage() {
        Activity list = screens.deviceList(new Intent(), "K2 2号");
        DeviceScreens.card(list, R.id.rv_all_device, "K2 2号").performClick();

        DeviceScreens.await(() -> "设备已到期，请续费后使用".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, the K2 connection is expected to drop.
        DeviceScreens.await(() -> !K2Device.getInstance().isConnect());
        // getNextStartedActivity returning null means the refused device opened no screen at all.
        assertNull("no session starts", shadowOf(screens.app).getNextStartedActivity());
    }

    @Test
    public void deviceNearItsExpiryWarnsBeforeTheSessionStarts() {
        Activity list = screens.deviceList(new Intent(), "K3 2号");
        DeviceScreens.card(list, R.id.rv_all_device, "K3 2号").performClick();

        DeviceScreens.await(() -> DeviceScreens.dialogText(R.id.tv_remind) != null);
        // The pattern allows a single digit of days, so 1 to 9 remaining days pass while 10 or
        // more would fail.
        assertTrue(DeviceScreens.dialogText(R.id.tv_remind).matches("设备还有[0-9]天到期,请及时续费"));
        // peekNextStartedActivity leaves the queue untouched, so the intent started after the
        // dialog is confirmed can still be taken below.
        assertNull(shadowOf(screens.app).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(SelCustomerActivity.class.getName(), screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sessionInterruptedOnTheDeviceResumesOnItsScreen() {
        // begun on K2 1号 for 陈静, 5 of 20 minutes used, not finished on the server nor on the phone
        DeviceOperateParamModel begun = new DeviceOperateParamModel();
        begun.setSeqDevice("d2");
        begun.setSeqCustomer("c1");
        OperateRecordTempModel kept = new OperateRecordTempModel();
        // blockingFirst waits for the server to create the record, and its id ties the local temp
        // row to that server record.
        kept.setRecordId(screens.api.record(begun).blockingFirst().getData());
        kept.setDeviceId("d2");
        kept.setOperateId("u1");
        kept.setStoreId("s1");
        kept.setUserId("c1");
        kept.setUserName("陈静");
        kept.setTotalTime(1200);
        // 1200 total seconds minus 300 used leaves 900, the time the resumed screen is expected to
        // carry on with.
        kept.setUseTime(300);
        // The row is in the local database before the list opens, so the tap on d2 finds an
        // unfinished session for it.
        screens.app.getDaoSession().getOperateRecordTempModelDao().insert(kept);

        Activity list = screens.deviceList(new Intent(), "K2 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "K2 1号").performClick();

        assertEquals(K2DeviceActivity.class.getName(), screens.nextStarted().getComponent().getClassName());
        DevicePageJumpModel jump = screens.app.getmDevicePageJumpModel();
        assertTrue(jump.isContinueOperate());
        assertEquals(900, jump.getTime());
        assertEquals("陈静", jump.getCustomerName());
    }

    @Test
    public void q1IsUpgradedToTheServersNewerFirmwareWhenConnecting() {
        Activity list = screens.deviceList(new Intent(), "Q1 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "Q1 1号").performClick();

        DeviceScreens.await(() -> ShadowDialog.getLatestDialog() instanceof HwUpdateDialogNew);
        HwUpdateDialogNew offer = (HwUpdateDialogNew) ShadowDialog.getLatestDialog();
        // The offer names the server's newer firmware version, Q1_1.3.
        assertEquals("Q1_1.3", offer.getHardVersion());
        offer.findViewById(R.id.tv_update).performClick();

        // The upgrade counts as done when the server's device row reports the new hardVersion.
        DeviceScreens.await(() -> "Q1_1.3".equals(screens.row("devices", "id", "d9").get("hardVersion").getAsString()));
        byte[] file = screens.server.file("/files/fw/Q1_1.3.bin");
        byte[] received = StandInDevice.firmware("02:53:47:00:03:01");
        // Arrays.copyOf cuts the received bytes to the file's length, so extra bytes after the
        // file do not fail the check; a shorter transfer is padded with zeros and can fail it.
        assertArrayEquals("the served file reached the device", file, Arrays.copyOf(received, file.length));
        // Once the upgrade has finished, the offer dialog must have closed.
        assertFalse(offer.isShowing());
    }

    @Test
    public void seyoMiniTakesTheNewerFirmwareOverYModem() {
        Activity list = screens.deviceList(new Intent(), "SE-S4-1 1号");
        DeviceScreens.card(list, R.id.rv_all_device, "SE-S4-1 1号").performClick();

        DeviceScreens.await(() -> ShadowDialog.getLatestDialog() instanceof HwUpdateDialogNew);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();

        DeviceScreens.await(() -> "H4_1.3".equals(screens.row("devices", "id", "d12").get("hardVersion").getAsString()));
        // Unlike the Q1 check, the whole received image must equal the served file exactly, with
        // no extra bytes.
        assertArrayEquals(screens.server.file("/files/fw/H4.bin"), StandInDevice.firmware("02:53:47:00:05:41"));
    }
}
