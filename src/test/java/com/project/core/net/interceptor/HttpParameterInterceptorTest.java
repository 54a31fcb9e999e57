/*
 * Sends requests of each shape through the interceptor chain that DefaultRetrofit builds, then
 * inspects what reached a MockWebServer. GET requests get the public parameters in the query. Form
 * posts get them as extra fields. JSON bodies get them merged in, plus a Bearer Authorization
 * header. A text body is left alone. The params map feeds both config getters, so a test can
 * change the token and call updateHttpParameter to see later requests follow it.
 */
package com.project.core.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.project.core.net.AbstractConfig;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 公共参数和 token 随请求发出：GET 拼到 url，表单追加字段，JSON 合并进请求体并加 Authorization
 * （经 DefaultRetrofit 组装的拦截器链）
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpParameterInterceptorTest {
    /**
     * Bodies of this type are the ones expected to have the public parameters merged in; see the
     * text/plain case for the contrast.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    interface Api {
        @GET("/api-app/customer/list")
        Observable<BaseResult<Object>> list(@Query("name") String name);

        @FormUrlEncoded
        @POST("/api-auth/oauth/user/token")
        Observable<BaseResult<Object>> login(@Field("username") String username);

        /**
         * A raw RequestBody, so each test picks both the content and the media type the
         * interceptor sees.
         */
        @POST("/api-app/customer")
        Observable<BaseResult<Object>> add(@Body RequestBody body);

        @PUT("/api-app/physiatrics/record")
        Observable<BaseResult<Object>> update(@Body RequestBody body);
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * Shared by both getters, which return copies. A test edits this map and calls
     * updateHttpParameter to change what later requests carry. LinkedHashMap keeps insertion
     * order.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        params.put("access_token", "t1");
        params.put("clientid", "APP");
        // The null value shows each path's rule. GET keeps the name in the query (checked only by
        // name at 413). The form drops it entirely (429). JSON keeps it as JSON null (442).
        params.put("hwVersion", null);
        final String baseUrl = server.url("/").toString();
        DefaultRetrofit.getInstance().initialize(RuntimeEnvironment.getApplication(), new AbstractConfig() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new LinkedHashMap<>();
                // A fixed header that must reach even a GET request, as checked at 421.
                headers.put("Content-type", "application/json;charset=utf-8");
                return headers;
            }

            @Override
            public Map<String, String> getGetRequestParameter() {
                return new LinkedHashMap<>(params);
            }

            @Override
            public Map<String, String> getPostRequestParameter() {
                return new LinkedHashMap<>(params);
            }

            @Override
            public String getBaseUrl() {
                return baseUrl;
            }
        });
        api = DefaultRetrofit.createHttpRequest(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Observable<BaseResult<Object>> call) throws Exception {
        // One canned success reply per call; the server answers queued replies in order.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"msg\":\"\"}"));
        // The 10 s timeout turns a hung call into a failure instead of a test that never ends.
        call.timeout(10, TimeUnit.SECONDS).blockingFirst();
        // takeRequest blocks until the server has recorded the request and returns the oldest one
        // not yet taken.
        return server.takeRequest();
    }

    @Test
    public void getCarriesPublicParamsInQueryAndFollowsTokenChange() throws Exception {
        HttpUrl url = send(api.list("amy")).getRequestUrl();
        assertEquals("amy", url.queryParameter("name"));
        assertEquals("t1", url.queryParameter("access_token"));
        assertEquals("APP", url.queryParameter("clientid"));
        assertTrue(url.queryParameterNames().contains("hwVersion"));

        // 登录后刷新参数，之后的请求带新 token
        params.put("access_token", "t2");
        DefaultRetrofit.getInstance().getmBasicsRetrofit().updateHttpParameter();
        RecordedRequest second = send(api.list("amy"));
        assertEquals("t2", second.getRequestUrl().queryParameter("access_token"));
        // The GET carries its token only in the query, never as an Authorization header.
        assertNull(second.getHeader("Authorization"));
        assertEquals("application/json;charset=utf-8", second.getHeader("Content-type"));
    }

    @Test
    public void formGetsExtraFieldsWithoutNullsOrAuthorization() throws Exception {
        RecordedRequest request = send(api.login("amy"));
        // The form body is split on '&' into a set, so field order does not matter.
        Set<String> fields = new HashSet<>(Arrays.asList(request.getBody().readUtf8().split("&")));

        // Exactly three fields: hwVersion is left out because its value is null, and nothing else
        // is added.
        assertEquals(new HashSet<>(Arrays.asList("username=amy", "access_token=t1", "clientid=APP")), fields);
        assertNull(request.getHeader("Authorization"));
    }

    @Test
    public void jsonBodyMergesPublicParamsAndSendsBearerToken() throws Exception {
        RecordedRequest request = send(api.add(RequestBody.create(JSON, "{\"name\":\"amy\",\"clientid\":\"X\"}")));
        JSONObject body = new JSONObject(request.getBody().readUtf8());

        // The header value is "Bearer " followed by the access_token value, here "Bearer t1".
        assertEquals("Bearer t1", request.getHeader("Authorization"));
        assertEquals("amy", body.getString("name"));
        assertEquals("APP", body.getString("clientid"));
        assertEquals("t1", body.getString("access_token"));
        assertTrue(body.has("hwVersion") && body.isNull("hwVersion"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void plainTextBodyIsSentAsItIsWithBearerToken() throws Exception {
        // A text/plain body with non-ASCII text. It must come back byte-for-byte unchanged (read
        // as UTF-8) while still getting the Bearer header.
        RecordedRequest request = send(api.add(RequestBody.create(MediaType.parse("text/plain"), "门店备注 hello")));

        assertEquals("门店备注 hello", request.getBody().readUtf8());
        assertEquals("Bearer t1", request.getHeader("Authorization"));
    }

    @Test
    public void emptyPutBodyBecomesPublicParams() throws Exception {
        // An empty JSON body on a PUT arrives as a JSON object holding only the public parameters,
        // so it still parses and has no name key.
        RecordedRequest request = send(api.update(RequestBody.create(JSON, "")));
        JSONObject body = new JSONObject(request.getBody().readUtf8());

        assertEquals("PUT", request.getMethod());
        assertEquals("Bearer t1", request.getHeader("Authorization"));
        assertEquals("t1", body.getString("access_token"));
        assertFalse(body.has("name"));
    }
}
