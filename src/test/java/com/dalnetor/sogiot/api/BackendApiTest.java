package com.dalnetor.sogiot.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.project.core.BaseApplication;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.server.BackendServer;

/**
 * 接口经 app 自己的 DefaultRetrofit (BaseApplication 的公共参数和 token) 访问 stubs/server
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BackendApiTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private BackendServer server;
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, server.baseUrl());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initDefaultRetrofit();
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendServer.SETTING);
        server.stop();
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static ApiService api() {
        return DefaultRetrofit.createHttpRequest(ApiService.class);
    }

    private static ManageApiService manage() {
        return DefaultRetrofit.createHttpRequest(ManageApiService.class);
    }

    /** Logs in as the app does and keeps the tokens, which later requests carry. */
    private void login(String user, String type) throws Exception {
        BaseResult<LoginModel> r = api().pwdLogin("password", user, md5("123456"), type, "app", "app", "app").blockingFirst();
        assertTrue(r.getMsg(), r.isSuccess());
        app.setToken(r.getData().getAccess_token(), r.getData().getRefresh_token());
    }

    @Test
    public void loginChecksTheStoredPasswordHashAndTheTokenSelectsTheUser() throws Exception {
        BaseResult<LoginModel> wrong = api().pwdLogin("password", "13800000001", md5("654321"), "PERSONNEL", "app", "app", "app").blockingFirst();
        assertFalse(wrong.isSuccess());
        assertEquals("账号或密码错误", wrong.getMsg());
        // a staff account is no manager account
        assertFalse(api().pwdLogin("password", "13800000001", md5("123456"), "ORGANIZATION", "app", "app", "app").blockingFirst().isSuccess());

        login("13800000001", "PERSONNEL");
        UserModel user = api().getUserInfo().blockingFirst().getData();
        assertEquals("李娜", user.getNickname());
        assertEquals("s1", user.getStoreId());
        assertEquals(2, user.getStoreCount());
        // staff may not use the manager's side
        assertFalse(manage().getUserInfo().blockingFirst().isSuccess());
    }

    @Test
    public void savedCustomerIsListedUnderTheInitialOfItsName() throws Exception {
        login("13800000001", "PERSONNEL");
        assertTrue(api().saveOrUpdate("", "张三", "1990-01-01", "13611112222", 0, "油性皮肤", "s1", null).blockingFirst().isSuccess());
        BaseResult duplicate = api().saveOrUpdate("", "李四", "1990-01-01", "13611112222", 1, "", "s1", null).blockingFirst();
        assertEquals("该手机号已存在", duplicate.getMsg());

        Map<String, List<CustomerModel>> byLetter = api().getCustomerList(2, "张", "").blockingFirst().getData();
        assertEquals(1, byLetter.size());
        CustomerModel c = byLetter.get("Z").get(0);
        assertEquals("13611112222", c.getPhone());
        assertEquals("油性皮肤", c.getRemark());
        assertEquals("旗舰店", c.getStoreNameAbbreviation());
    }

    private String postRecord() {
        DeviceOperateParamModel p = new DeviceOperateParamModel();
        p.setSeqDevice("d1");
        p.setSeqCustomer("c1");
        p.setCustomerName("陈静");
        p.setSeqStore("s1");
        p.setPicBefore("http://pic/before.jpg");
        p.setProblemAnalysis("干燥");
        BaseResult<String> r = api().record(p).blockingFirst();
        assertTrue(r.getMsg(), r.isSuccess());
        return r.getData();
    }

    @Test
    public void recordPostedThenUpdatedKeepsItsParametersAndPhotos() throws Exception {
        login("13800000001", "PERSONNEL");
        String id = postRecord();
        String end = "{\"id\":\"" + id + "\",\"devParam\":{\"operateParam\":[{\"operateName\":\"强度\",\"operatePower\":5,\"operateTime\":60}]},"
                + "\"isNormal\":\"1\",\"totalTime\":\"1200\",\"totalUsedTime\":\"60\",\"tmePause\":\"0\"}";
        assertTrue(api().updateRecord(RequestBody.create(JSON, end)).blockingFirst().isSuccess());
        String pic = "{\"id\":\"" + id + "\",\"picAfter\":\"http://pic/after.jpg\"}";
        assertTrue(api().updatePic(RequestBody.create(JSON, pic)).blockingFirst().isSuccess());

        CustomerPicRecordModel detail = api().devLogDetail(id).blockingFirst().getData();
        assertEquals("陈静", detail.getCustomerName());
        assertEquals("K1 射频美容仪", detail.getProject());
        assertEquals("http://pic/before.jpg", detail.getPicBefore());
        assertEquals("http://pic/after.jpg", detail.getPicAfter());
        assertTrue(detail.getDevParam().contains("\"operatePower\":5"));
        assertFalse(detail.getTmeEnd().isEmpty());
        assertFalse(api().devLogDetail("r0").blockingFirst().isSuccess());
    }

    @Test
    public void dailyRevenueFollowsFromThePostedRecordsAndTheStoresScheme() throws Exception {
        login("13800000001", "PERSONNEL");
        postRecord();
        postRecord();
        login("13900000001", "ORGANIZATION");
        String today = LocalDate.now().toString();
        List<OneWeekDetailModel> days = manage().getOneWeekDetail("s1", today, today).blockingFirst().getData();
        assertEquals(1, days.size());
        // s1's scheme sells K1 at 200 with cost 50
        assertEquals(400, days.get(0).getPerformance(), 0.001);
        assertEquals(300, days.get(0).getProfits(), 0.001);
        assertEquals(0, manage().getOneWeekDetail("s2", today, today).blockingFirst().getData().get(0).getPerformance(), 0.001);
    }

    @Test
    public void objectPutThroughTheOssClientIsDownloadedFromItsPublicUrl() throws Exception {
        OSS oss = new OSSClient(app, System.getProperty(BackendServer.SETTING),
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"));
        byte[] photo = "a jpeg photo".getBytes(StandardCharsets.UTF_8);
        oss.putObject(new PutObjectRequest("sog-niot", "App/sogiot/image/202401/abc.jpg", photo));
        String url = oss.presignPublicObjectURL("sog-niot", "App/sogiot/image/202401/abc.jpg");
        assertArrayEquals(photo, server.file("/sog-niot/App/sogiot/image/202401/abc.jpg"));

        assertArrayEquals(photo, read(oss.getObject(new GetObjectRequest("sog-niot", "App/sogiot/image/202401/abc.jpg")).getObjectContent()));
        assertArrayEquals(photo, api().downloadApk(url).blockingFirst().bytes());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toByteArray();
    }
}
