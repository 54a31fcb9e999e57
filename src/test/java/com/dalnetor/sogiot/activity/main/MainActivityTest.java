/*
 * Logs in as staff before each test and drives the main screen: logout and cache cleaning on the
 * mine tab, the update dialog shown after login, the customer and record tabs, and the resend of
 * queued requests. Server data is made through ApiService with the session's login and checked
 * through the StartSession server's tables and files. Tests that open their own dialog first wait
 * for the update dialog, so the latest dialog is the one they opened.
 */
package com.dalnetor.sogiot.activity.main;

import static com.dalnetor.sogiot.StartSession.await;
import static com.dalnetor.sogiot.StartSession.click;
import static com.dalnetor.sogiot.StartSession.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.StartSession;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.NetRequestModel;
import com.dalnetor.sogiot.entity.NetRequestModelDao;
import com.dalnetor.sogiot.view.HwUpdateDialog;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.FileUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * On the staff main screen: logout, app update, cache, the customer
 * and record tabs, and the resend of records saved while the server was unreachable.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final StartSession s = new StartSession();
    /**
     * The main screen of the logged-in staff member, set before each test.
     */
    private Activity main;

    @Before
    public void setUp() {
        main = s.login(s.start(), StartSession.STAFF, false);
    }

    /** A treatment record of the logged-in staff member on the server; returns its id. */
    private String record(String customerId) {
        // Posts device d1 and the given customer as a new record with the app's own Retrofit
        // client; blockingFirst waits for the reply, whose data is the record id.
        DeviceOperateParamModel p = new DeviceOperateParamModel();
        p.setSeqDevice("d1");
        p.setSeqCustomer(customerId);
        return DefaultRetrofit.createHttpRequest(ApiService.class).record(p).blockingFirst().getData();
    }

    @Test
    public void logoutReturnsToLogin() {
        click(main, R.id.lyt_mine);
        click(main, R.id.tv_logout);
        assertTrue(s.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // Logout clears the refresh token to an empty string.
        assertEquals("", s.app.getRefreshToken());
    }

    @Test
    public void expiredLoginTakesTheRouteToLogin() {
        // Both tokens are replaced by a value the server rejects, so the record tab's next request
        // must route back to login.
        s.app.setToken("expired", "expired");
        click(main, R.id.lyt_record);
        assertTrue(s.next() instanceof LoginActivity);
    }

    @Test
    public void updateOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // The update dialog appears by itself after login, and the server offers version 1.0.1.
        await(() -> ShadowDialog.getLatestDialog() instanceof HwUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_version)).getText().toString().endsWith("V1.0.1"));
        update.findViewById(R.id.tv_update).performClick();
        await(() -> shadowOf(s.app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent peeked above, which is the install view
        // intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(s.app).getNextStartedActivity().getAction());
        // the install screen is asked for once the last bytes are read, the file is written just after
        byte[] apk = s.server.file("/files/app/sogiot-1.0.1.apk");
        File saved = new File(FileUtil.getStoragePath(), "APP_1.0.1.apk");
        // Bytes are compared only once the length matches, so a half-written file is never read.
        await(() -> saved.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadGivesTheUpdateButtonBack() {
        await(() -> ShadowDialog.getLatestDialog() instanceof HwUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // With the server stopped the download fails; the dialog must show the update button again
        // and hide the progress bar.
        s.server.stop();
        update.findViewById(R.id.tv_update).performClick();
        await(() -> update.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, update.findViewById(R.id.hu_progress).getVisibility());
    }

    @Test
    public void cleaningEmptiesTheCache() throws Exception {
        // Waiting for the update dialog first keeps it from appearing later and becoming the
        // latest dialog when the cleaning confirmation is looked up.
        await(() -> ShadowDialog.getLatestDialog() instanceof HwUpdateDialog);
        File junk = new File(s.app.getCacheDir(), "junk.bin");
        // 4096 bytes of junk make the cache non-empty, so reading (0.0KB) afterwards shows that
        // the clean ran.
        Files.write(junk.toPath(), new byte[4096]);
        click(main, R.id.lyt_mine);
        click(main, R.id.lyt_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TextView size = main.findViewById(R.id.tv_clean_size);
        await(() -> size.getText().toString().equals("(0.0KB)"));
        assertFalse(junk.exists());
    }

    @Test
    public void customerTabShowsTheServersCustomers() {
        // The customer tab is shown first and lists a customer from the server's data.
        await(() -> texts(main).contains("陈静"));
    }

    @Test
    public void recordTabShowsTheServersRecords() {
        // A record for c2 is made first, so the record tab has a row naming that customer.
        record("c2");
        click(main, R.id.lyt_record);
        await(() -> texts(main).contains("刘洋"));
    }

    @Test
    public void recordsSavedOfflineAreSentWhenMainStarts() {
        String id = record("c1");
        // A queued request row for a record update: the record URL, the post method, the record id
        // as key, the user id and a JSON body setting totalUsedTime to 60.
        NetRequestModel row = new NetRequestModel();
        row.setUrl("/api-app/physiatrics/record");
        row.setRequestModel("post");
        row.setRequestKey(id);
        row.setUserId(s.app.getUserModel().getId());
        row.setRequestContent("{\"id\":\"" + id + "\",\"totalUsedTime\":\"60\"}");
        NetRequestModelDao dao = s.app.getDaoSession().getNetRequestModelDao();
        dao.insert(row);
        // Starting again lands on MainActivity, which sends the queued row; the row is deleted
        // once sent, and the server's record then carries totalUsedTime 60.
        assertTrue(s.start() instanceof MainActivity);
        await(() -> dao.count() == 0);
        assertTrue(s.server.table("records").stream()
                .anyMatch(r -> r.get("id").getAsString().equals(id) && r.get("totalUsedTime").getAsString().equals("60")));
    }
}
