/*
 * Sends real calls through DefaultRetrofit against a MockWebServer whose JSON body says 401. It
 * checks that the token handling posts a MessageEvent on the default EventBus while the caller
 * still receives the failed BaseResult. It also checks that /api-auth/ calls post nothing. The
 * last test drives an AbstractObserver by hand and shows that destroying its presenter cuts
 * delivery. setUp starts the server, initializes DefaultRetrofit and registers this instance on
 * the bus; tearDown undoes both.
 */
package com.project.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.project.core.BasicsPresenter;
import com.project.core.BasicsView;
import com.project.core.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 登录失效：TokenInterceptor 发出 MessageEvent("401")；回调仍收到失败结果；
 * 页面销毁后 AbstractObserver 的订阅被取消
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenExpiryTest {

    interface Api {
        @GET("/api-app/personal/userinfo")
        Observable<BaseResult<Object>> userInfo();

        /**
         * Under /api-auth/, unlike userInfo. authEndpointFailureIsLeftToCaller uses this call to
         * show that such replies post no event.
         */
        @POST("/api-auth/oauth/refresh/token")
        Observable<BaseResult<Object>> refresh();
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * A thread-safe list, because EventBus's default mode calls onEvent on whichever thread posts
     * the event, which need not be the test thread.
     */
    private final List<MessageEvent> events = new CopyOnWriteArrayList<>();
    private Api api;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Retrofit requires a base URL ending in '/', which url("/") gives, on the port the server
        // picked at start().
        final String baseUrl = server.url("/").toString();
        DefaultRetrofit.getInstance().initialize(RuntimeEnvironment.getApplication(), new AbstractConfig() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }

            @Override
            public Map<String, String> getGetRequestParameter() {
                return Collections.singletonMap("access_token", "t1");
            }

            @Override
            public Map<String, String> getPostRequestParameter() {
                return Collections.singletonMap("access_token", "t1");
            }

            @Override
            public String getBaseUrl() {
                return baseUrl;
            }
        });
        // Built only after initialize has received this test's config with the server's URL.
        api = DefaultRetrofit.createHttpRequest(Api.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // EventBus.getDefault() is process-wide, so without this, a finished test's instance would
        // keep collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private void replyExpired() {
        // MockResponse defaults to HTTP 200, so the expiry is signalled only by the code inside
        // the JSON body.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody("{\"code\":401,\"msg\":\"登录已过期\",\"data\":null}"));
    }

    @Test
    public void expiredReplyPostsEventAndStillReachesCaller() {
        replyExpired();
        BaseResult<Object> result = api.userInfo().blockingFirst();

        assertFalse(result.isSuccess());
        assertEquals("登录已过期", result.getMsg());
        // Exactly one event: the expired reply must be reported once, not once per layer that sees
        // it.
        assertEquals(1, events.size());
        assertEquals(NetConfig.TOKEN_EXPIRE_CODE, events.get(0).message);
    }

    @Test
    public void authEndpointFailureIsLeftToCaller() {
        replyExpired();
        // The same 401 body as userInfo gets, yet the events list stays empty.
        assertFalse(api.refresh().blockingFirst().isSuccess());
        assertTrue(events.isEmpty());
    }

    @Test
    public void destroyedPresenterStopsDeliveringReplies() {
        final Context context = RuntimeEnvironment.getApplication();
        BasicsPresenter presenter = new BasicsPresenter(new BasicsView() {
            @Override
            public Context getContext() {
                return context;
            }
        });
        final List<String> received = new ArrayList<>();
        PublishSubject<String> replies = PublishSubject.create();
        // The observer is handed the presenter, which is what lets presenter.onDestroy() reach
        // this subscription.
        replies.subscribe(new AbstractObserver<String>(context, presenter) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                received.add(value);
            }
        });

        // PublishSubject delivers synchronously, so "before" is in received as soon as onNext
        // returns.
        replies.onNext("before");
        presenter.onDestroy();
        replies.onNext("after");

        assertEquals(Collections.singletonList("before"), received);
        // Checks that the subscription was actually disposed, not just muted, since the subject
        // has no observers left.
        assertFalse(replies.hasObservers());
    }
}
