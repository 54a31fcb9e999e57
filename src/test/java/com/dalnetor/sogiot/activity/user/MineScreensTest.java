/*
 * Exercises the screens opened from the staff member's own page, each built directly with
 * Robolectric under a StaffSession rule whose server stores what the screens submit. Most tests
 * drive a screen, wait with StaffSession.await for the asynchronous server round trip, and then
 * check the server's table rows or files as well as the app's cached user model. The photo tests
 * also cover UploadHelperUtil's download path: which thread sets the bitmap, and that a download
 * cut short leaves no thread running in it. Two tests read private SearchPop fields by reflection,
 * and one points the backend setting at its own MockWebServer.
 */
package com.dalnetor.sogiot.activity.user;

import static com.dalnetor.sogiot.StaffSession.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.manage.ManageSession;
import com.dalnetor.manage.activity.mine.binding.ManageBindingActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StaffSession;
import com.dalnetor.sogiot.activity.WebActivity;
import com.dalnetor.sogiot.activity.aboutus.AboutUsActivity;
import com.dalnetor.sogiot.activity.feedback.FeedbackActivity;
import com.dalnetor.sogiot.activity.user.center.UserCenterActivity;
import com.dalnetor.sogiot.activity.user.service.SelServiceStoreActivity;
import com.dalnetor.sogiot.utils.UploadHelperUtil;
import com.dalnetor.sogiot.view.SelServiceStoreDialog;
import com.dalnetor.sogiot.view.StoreSelDialog;
import com.dalnetor.sogiot.view.editspinner.SearchPop;
import com.google.gson.JsonObject;
import com.project.core.util.PackageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import stubs.server.BackendServer;

/**
 * “我的”页打开的页面：个人信息、服务门店、意见反馈、网页、关于我们、功能页
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Rule
    public final StaffSession session = new StaffSession();

    @Test
    public void profileChangeOfPhotoNameAndStoreIsStoredAndTheSexKept() throws Exception {
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("李娜", ((EditText) screen.findViewById(R.id.edit_name)).getText().toString());
        // the store list arrives from the server; until then the row only says so
        StaffSession.await(() -> {
            // The click sits inside the await so it is retried until a tap actually opens the
            // store dialog.
            StaffSession.click(screen, R.id.lyt_store);
            return ShadowDialog.getLatestDialog() instanceof StoreSelDialog;
        });
        // Idling the main looper lets the dialog's RecyclerView lay out its rows before row 1 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.rv_store);
        // Row 1 is the second store, and both the name checked next and the storeId s2 checked on
        // the server follow from this pick.
        StaffSession.row(stores, 1).performClick();
        assertEquals("美丽佳人东门店", text(screen, R.id.tv_store));

        ((EditText) screen.findViewById(R.id.edit_name)).setText("李娜娜");
        byte[] photo = session.pickPhoto(screen, R.id.rl_modify_head);
        StaffSession.click(screen, R.id.btn_submit);
        String saved = screen.getString(R.string.user_info_modify_success);
        // The success toast marks the end of the submit round trip, so the server row below is
        // read only after the save.
        StaffSession.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        JsonObject user = session.row("users", "id", "u1");
        assertEquals("李娜娜", user.get("nickname").getAsString());
        // Sex is never changed on screen, so the value 1 shows that the submit kept the stored
        // value.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("s2", user.get("storeId").getAsString());
        // headImgUrl is a full URL; only its path is looked up in the server's file store and
        // compared byte for byte with the picked photo.
        assertArrayEquals(photo, session.server.file(new URL(user.get("headImgUrl").getAsString()).getPath()));
        assertEquals("李娜娜", session.app.getUserModel().getNickname());
        // After a successful save the screen is expected to leave result code 1 for the screen
        // that opened it.
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void aDownloadedPhotoIsSetOnTheMainThread() throws Exception {
        File file = new File(session.app.getCacheDir(), "head.jpg");
        Files.write(file.toPath(), "photo".getBytes());
        // uploadImage returns the object's URL, and dropping the leading /sog-niot/ from its path
        // gives the key to download; for example /sog-niot/a/b.jpg becomes a/b.jpg.
        String key = new URL(UploadHelperUtil.uploadImage(file.getPath())).getPath().substring("/sog-niot/".length());
        Thread[] setOn = new Thread[1];
        // The subclass records which thread calls setImageBitmap, so the test can compare that
        // thread with the main looper's thread.
        ImageView photo = new ImageView(session.app) {
            @Override
            public void setImageBitmap(Bitmap bm) {
                setOn[0] = Thread.currentThread();
                super.setImageBitmap(bm);
            }
        };
        // Setting the view as an activity's content gives it a window, as a view on screen would
        // have.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(photo);
        UploadHelperUtil.asyncGetObjectSample(key, photo);
        StaffSession.await(() -> setOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), setOn[0]);
    }

    @Test
    public void aPhotoDownloadCutShortEndsItsThread() throws Exception {
        MockWebServer oss = new MockWebServer();
        // DISCONNECT_DURING_RESPONSE_BODY cuts the 4096-byte body part way through, so the client
        // reads a truncated stream.
        oss.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        oss.start();
        // The backend setting is pointed at this mock's port so the download below goes to it.
        System.setProperty(BackendServer.SETTING, "http://127.0.0.1:" + oss.getPort());
        // The key itself does not matter, because the mock answers whatever request comes next
        // with the queued, cut response.
        UploadHelperUtil.asyncGetObjectSample("App/sogiot/portrait/cut.jpg", new ImageView(session.app));
        // the broken read is logged, then no thread stays in the download
        StaffSession.await(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.contains("end of stream"))
                && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(UploadHelperUtil.class.getName())));
        // The mock is shut down only after the await has seen the logged read error and no
        // UploadHelperUtil frame left on any thread's stack.
        oss.shutdown();
    }

    @Test
    public void serviceStoreChosenFromTheOrganisationsStoresIsStored() throws Exception {
        SelServiceStoreActivity screen = Robolectric.buildActivity(SelServiceStoreActivity.class).setup().get();
        SearchPop store = screen.findViewById(R.id.sv_store);
        // listView is private in SearchPop, so it is read through reflection, and it may still be
        // null until the store list arrives.
        Field listField = SearchPop.class.getDeclaredField("listView");
        listField.setAccessible(true);
        StaffSession.await(() -> {
            try {
                ListView list = (ListView) listField.get(store);
                // Waiting until the adapter holds 2 entries keeps the pick below from running
                // against a list that has not loaded.
                return list != null && list.getAdapter().getCount() == 2;
            } catch (IllegalAccessException e) {
                // Wrapping the checked exception lets the reflection call fit inside await's
                // condition while still failing the test.
                throw new AssertionError(e);
            }
        });
        assertEquals("美丽佳人美容连锁", ((SearchPop) screen.findViewById(R.id.sv_org)).getText());

        // The show-all arrow opens the full drop-down, and position 1 with id 1 then picks the
        // second store, s2.
        StaffSession.click(store, R.id.iv_show_all);
        ((ListView) listField.get(store)).performItemClick(null, 1, 1);
        assertEquals("美丽佳人东门店", store.getText());
        StaffSession.click(screen, R.id.btn_definite);
        // isFinishing marks the end of the save, so the server row and the cached model are read
        // only after it.
        StaffSession.await(screen::isFinishing);
        assertEquals("s2", session.row("users", "id", "u1").get("storeId").getAsString());
        assertEquals("s2", session.app.getUserModel().getStoreId());
    }

    @Test
    public void serviceStoreDialogShowsTheRemindItIsGiven() {
        SelServiceStoreDialog dialog = new SelServiceStoreDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setText("请选择今天服务的门店");
        assertEquals("请选择今天服务的门店", ((TextView) dialog.findViewById(R.id.tv_remind)).getText().toString());
    }

    @Test
    public void staffSearchTheirDevicesAndMoveOneToAnotherStore() {
        // The type extra is put as a boxed Integer with the value 2.
        Intent fromMine = new Intent(session.app, ManageBindingActivity.class).putExtra("type", Integer.valueOf(2));
        ManageBindingActivity binding = Robolectric.buildActivity(ManageBindingActivity.class, fromMine).setup().get();
        View screen = binding.getWindow().getDecorView();
        // The first device number appearing shows the server's list has loaded, so the search
        // below does not race that load.
        StaffSession.await(() -> ManageSession.find(screen, "025347000101") != null);
        EditText search = binding.findViewById(R.id.edit_search);
        search.setText("025347010101");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search counts as applied only when the searched device shows and the other device is
        // gone.
        StaffSession.await(() -> ManageSession.find(screen, "025347010101") != null && ManageSession.find(screen, "025347000101") == null);

        ManageSession.inRow(screen, "025347010101", R.id.lyt_replace).performClick();
        // The store dialog fills in asynchronously, so the test waits for the store name before
        // clicking it.
        StaffSession.await(() -> ManageSession.find(StaffSession.dialog(), "旗舰店") != null);
        ManageSession.click(StaffSession.dialog(), "旗舰店");
        StaffSession.click(StaffSession.dialog(), R.id.tv_definite);
        // The move is checked on the server, where the device row's seqStoreId must become s1.
        StaffSession.await(() -> "s1".equals(session.row("devices", "deviceNum", "025347010101").get("seqStoreId").getAsString()));
    }

    @Test
    public void feedbackWithAPhotoIsStoredAndTooShortTextIsRefused() throws Exception {
        // The camera and storage permissions are granted before the activity is built, so the
        // screen finds them already held.
        shadowOf(session.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idling runs whatever the screen posted during setup before the text is set.
        shadowOf(Looper.getMainLooper()).idle();
        EditText question = screen.findViewById(R.id.edit_question);

        // Three characters are refused: the feedback_length toast shows and the feedback table
        // stays empty.
        question.setText("太短了");
        StaffSession.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.feedback_length), ShadowToast.getTextOfLatestToast());
        assertTrue(session.server.table("feedback").isEmpty());

        question.setText("设备连接后偶尔断开，请尽快处理");
        byte[] photo = session.pickPhoto(screen, R.id.iv_fb);
        // The counter reads 1/3 after one photo has been picked.
        assertEquals("1/3", text(screen, R.id.tv_image_num));
        StaffSession.click(screen, R.id.btn_submit);
        StaffSession.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        JsonObject stored = session.server.table("feedback").get(0);
        assertEquals("设备连接后偶尔断开，请尽快处理", stored.get("feedbackContent").getAsString());
        // flgFeedbackType is expected to hold the function_suggest string itself, not a code.
        assertEquals(screen.getString(R.string.function_suggest), stored.get("flgFeedbackType").getAsString());
        assertArrayEquals(photo, session.server.file(new URL(stored.get("feedbackImgPath").getAsString()).getPath()));
    }

    @Test
    public void permissionPageOpensInTheWebScreen() throws Exception {
        // The page is opened with the same loadUrl and title extras the page that shows it sends.
        Intent permissions = new Intent(session.app, WebActivity.class)
                .putExtra("loadUrl", "file:///android_asset/permission_description.html")
                .putExtra("title", session.app.getString(R.string.permission_description));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, permissions).setup().get();
        assertEquals(session.app.getString(R.string.permission_description), text(page, R.id.tv_title));
        assertEquals("file:///android_asset/permission_description.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the page it loads is in the app's assets
        try (java.util.Scanner in = new java.util.Scanner(page.getAssets().open("permission_description.html"), "UTF-8")) {
            // The \A delimiter makes next() return the whole asset as one token, so the contains
            // check sees the entire page.
            assertTrue(in.useDelimiter("\\A").next().contains("相机"));
        }
        StaffSession.click(page, R.id.iv_back);
        // The back arrow is expected to finish the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutPageShowsTheVersion() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(page.getString(R.string.about_us), text(page, R.id.tv_title));
        // The version row is 版本：V followed by the package's version name.
        assertEquals("版本：V" + PackageUtil.getVersionName(page), text(page, R.id.tv_version));
        // An empty version name would make the row read just 版本：V and still pass the check above,
        // so its length is tested separately.
        assertTrue(PackageUtil.getVersionName(page).length() > 0);
    }

    @Test
    public void functionPageOpensAndCloses() {
        FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        // The title must come from the function_title string.
        assertEquals(page.getString(R.string.function_title), text(page, R.id.tv_title));
        StaffSession.click(page, R.id.iv_back);
        assertTrue(page.isFinishing());
    }
}
