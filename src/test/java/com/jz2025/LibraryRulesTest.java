/*
 * Tests the HTTP envelope rules, the cached user and the event bus through the app's own client.
 * Before each test, a local HttpServer is started on a free port and the app's client is pointed
 * at it. Its single handler records the request's Cookie header and replies with the status and
 * body last set by call(). call() sets those fields, makes one getUserInfo request and waits for
 * the HttpSubscriber's result, which each test then checks. The server is stopped after every
 * test.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.jz2025.ac.login.LoginActivity;
import com.jz2025.vo.RxBusVo;
import com.jz2025.vo.UserInfoVo;
import com.sun.net.httpserver.HttpServer;
import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The library layer the jobs rest on: the HTTP envelope rules, the user cache and the event bus. */
public class LibraryRulesTest extends AppTestBase {
    /**
     * Written by the test thread in call() and read or written by the server's handler thread,
     * hence volatile.
     */
    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private volatile String cookie;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 tells HttpServer there is no body, so only a 200 reply carries the
            // JSON.
            ex.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                if (status == 200) {
                    os.write(bytes);
                }
            }
        });
        server.start();
        // The base URL is built from the port actually bound and ends with a slash.
        XhxBaseApp.getAppLication().initHttp("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Calls user/info/getById through the app's own client and returns what the subscriber saw. */
    private RespBase call(int httpStatus, String json) {
        status = httpStatus;
        body = json;
        List<RespBase> seen = new ArrayList<>();
        JlHttpUtils.getInterface(WebApiPublicService.class).getUserInfo().subscribe(new HttpSubscriber() {
            @Override
            public void onNetReqResult(RespBase result) {
                seen.add(result);
            }
        });
        // The test fails if the subscriber sees nothing within 5000 ms. Only the first result is
        // returned.
        UiWait.until("a result", 5000, () -> !seen.isEmpty());
        return seen.get(0);
    }

    @Test
    public void envelopeCodesDecideSuccessAndMessage() {
        RespBase ok = call(200, "{\"code\":200,\"success\":true,\"message\":\"ok\",\"data\":{\"nickName\":\"Ann\",\"telPhone\":\"13800000001\"}}");
        assertTrue(ok.isSuccess());
        assertEquals("ok", ok.getMsg());
        // an object in data is kept as its JSON text and parses into the app's bean
        assertEquals("Ann", Json.str2Obj(ok.getData(), UserInfoVo.class).getNickName());
        assertEquals("Ann", JSONObject.parseObject(ok.getData()).getString("nickName"));

        // With success true but code 500, the result is still a failure, and the server's message
        // is passed through.
        RespBase refused = call(200, "{\"code\":500,\"success\":true,\"message\":\"余额不足\"}");
        assertFalse(refused.isSuccess());
        assertEquals("余额不足", refused.getMsg());

        // For codes 1001 and 1030, fixed texts replace the server's message "x".
        assertEquals("系统异常", call(200, "{\"code\":1001,\"success\":false,\"message\":\"x\"}").getMsg());
        assertEquals("非法操作", call(200, "{\"code\":1030,\"success\":false,\"message\":\"x\"}").getMsg());
    }

    @Test
    public void http401SendsTheUserToLogin() {
        // A 401 keeps its code and shows the expiry toast. It also starts LoginActivity instead of
        // only reporting a failure.
        RespBase expired = call(401, "");
        assertEquals(401, expired.getCode());
        assertFalse(expired.isSuccess());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectionAndServerErrorsBecomeFailures() {
        RespBase broken = call(500, "");
        // An HTTP 500 becomes code -1 with the same fixed text used for code 1001.
        assertEquals(-1, broken.getCode());
        assertEquals("系统异常", broken.getMsg());

        // With the server stopped, the request cannot connect, which gives -1 with a different
        // fixed text.
        server.stop(0);
        RespBase down = call(200, "{}");
        assertEquals(-1, down.getCode());
        assertEquals("网络连接异常", down.getMsg());
    }

    @Test
    public void cachedUserIsSavedSentAsCookieAndCleared() {
        assertNull(XhxBaseApp.getUserInfo());
        RxUserInfoVo user = new RxUserInfoVo();
        user.setSessionId("s-42");
        user.setUserName("Ann");
        XhxBaseApp.saveUserInfo(user);
        assertEquals("Ann", XhxBaseApp.getUserInfo().getUserName());

        call(200, "{\"code\":200,\"success\":true}");
        // The session id of the cached user is sent as JZ2025_SSID=<sessionId>.
        assertEquals("JZ2025_SSID=s-42", cookie);

        XhxBaseApp.saveUserInfo(null);
        assertNull(XhxBaseApp.getUserInfo());
        call(200, "{\"code\":200,\"success\":true}");
        // Once the cached user is cleared, no Cookie header is sent at all.
        assertNull(cookie);
    }

    @Test
    public void rxBusDeliversByEventClassUntilUnregistered() {
        List<Integer> got = new ArrayList<>();
        Observable<RxBusVo> events = RxBus.get().register(RxBusVo.class);
        Disposable d = events.subscribe(vo -> got.add(vo.getType()));
        RxBus.get().post(new RxBusVo(10, "x"));
        // The bus delivers only to subscribers registered for the posted object's class, so the
        // Boolean is not received. The size check right after post shows that delivery is
        // synchronous.
        RxBus.get().post(Boolean.TRUE);
        assertEquals(1, got.size());
        assertEquals(10, (int) got.get(0));

        // After unregister, posts no longer reach this observable. Only then is the subscription
        // disposed.
        RxBus.get().unregister(RxBusVo.class, events);
        RxBus.get().post(new RxBusVo(11, "y"));
        assertEquals(1, got.size());
        d.dispose();
    }
}
