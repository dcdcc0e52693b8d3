/*
 * Drives the singleton HttpRequestEngine against a JDK HttpServer on a loopback port chosen per
 * test, with the reply scripted through replyBody. The server handler decodes each form-encoded
 * request body into received, so tests can check what was sent. post() then pumps the Robolectric
 * main looper until the engine's callback fills success or failure. The listener registered in
 * setUp records account events in listenerCalls, letting a test check which events fired and in
 * what order.
 */
package com.http.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.teldero.main.entity.user.TelderoUserLoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The request engine's rules, through HttpRequestEngine against a scripted loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestEngineTest {

    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile. It must
     * be set before post().
     */
    private volatile String replyBody;
    /**
     * Filled on the server thread under its own lock and never cleared. Within one test, a later
     * request's keys overwrite earlier ones, and keys it lacks stay from before.
     */
    private final Map<String, String> received = new LinkedHashMap<>();
    private Context context;
    private String success;
    private String failure;
    private BaseEntity entity;
    private final StringBuilder listenerCalls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, so the test does not depend on any fixed port
        // being available.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int c; (c = in.read()) >= 0; ) buf.write(c);
            synchronized (received) {
                // Pairs without "=" are dropped, so an empty body or a bare key adds nothing;
                // names and values are URL-decoded.
                for (String kv : buf.toString("UTF-8").split("&")) {
                    String[] p = kv.split("=", 2);
                    if (p.length == 2) received.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
                }
            }
            byte[] body = replyBody.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points requests at this server by storing its address under the preference the engine
        // uses. commit, unlike apply, finishes the write before returning.
        context.getSharedPreferences("HTTPS_URL", Context.MODE_PRIVATE).edit()
                .putString("HTTPS_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/index.php").commit();
        // Each callback only appends its name, so the accumulated string shows both which account
        // events fired and their order.
        HttpRequestEngine.getInstance().addHttpUserInvalidListener(new HttpUserInvalidListener() {
            @Override
            public void onHttpUserInvalidListener(BaseEntity entity, String result) {
                listenerCalls.append("invalid;");
            }

            @Override
            public void onHttpBindPhoneListener(BaseEntity entity, String result) {
                listenerCalls.append("bindPhone;");
            }

            @Override
            public void onCreditRunningLow(BaseEntity entity, String result) {
                listenerCalls.append("creditLow;");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Returns once either callback field is set or 10 s of real time pass. It does not reset the
     * fields, so a test that posts again must first null the one the last call set, or the loop
     * ends at once on the old value.
     */
    private void post(Map<String, String> params) throws InterruptedException {
        HttpRequestEngine.getInstance().postRequest(context, params, TelderoUserLoginEntity.class, new RequestCallback<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity e, String result) {
                entity = e;
                success = result;
            }

            @Override
            public void onRequestFailed(String msg) {
                failure = msg;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            // Sleeping lets the server and network threads progress. idleFor advances the main
            // looper's clock by 600 ms so that posted and delayed callbacks run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Takes alternating keys and values. An odd count throws on the missing value, and a repeated
     * key keeps its last value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void postAddsSignAndLeavesEmptyValuesOutOfTheForm() throws Exception {
        replyBody = "{\"ret\":200,\"data\":{\"code\":0,\"msg\":\"\",\"info\":{\"uid\":\"7\"}}}";
        // The empty password must not reach the server. The sign is expected over only the
        // non-empty pairs, as the getSign call below rebuilds them.
        post(params("service", "User.Login", "mobile", "13800138000", "password", ""));
        assertNotNull(success);
        assertEquals("13800138000", received.get("mobile"));
        assertFalse(received.containsKey("password"));
        assertEquals(HttpTools.getSign(params("service", "User.Login", "mobile", "13800138000")), received.get("sign"));
        assertTrue(entity.isSuccesses());
        assertEquals("7", ((TelderoUserLoginEntity) entity).getData().getInfo().getUid());
    }

    @Test
    public void accountCodesGoToTheListenerAndFailTheRequest() throws Exception {
        // Three account codes, each ending the request in onRequestFailed. 1030043 and 1100023
        // fail with an empty message, while 1030005 passes the server's msg through; listenerCalls
        // grows across all three.
        replyBody = "{\"ret\":200,\"data\":{\"code\":1030043,\"msg\":\"locked\"}}";
        post(params("service", "User.GetUserInfo"));
        assertEquals("", failure);
        assertEquals("invalid;", listenerCalls.toString());

        failure = null;
        replyBody = "{\"ret\":200,\"data\":{\"code\":1030005,\"msg\":\"bind your phone\"}}";
        post(params("service", "User.GetUserInfo"));
        assertEquals("bind your phone", failure);

        failure = null;
        replyBody = "{\"ret\":200,\"data\":{\"code\":1100023,\"msg\":\"low\"}}";
        post(params("service", "User.GetUserInfo"));
        assertEquals("", failure);
        assertEquals("invalid;bindPhone;creditLow;", listenerCalls.toString());
    }

    @Test
    public void bracketedBodyAndEmptyArraysAreParsedAsTheCommentsSay() throws Exception {
        // The surrounding parentheses are stripped, and the empty "tags" array is dropped from the
        // string handed to onRequestSuccess.
        replyBody = "({\"ret\":200,\"data\":{\"code\":0,\"msg\":\"\",\"info\":{\"uid\":\"9\",\"tags\":[]}}})";
        post(params("service", "User.GetUserInfo"));
        assertEquals("{\"ret\":200,\"data\":{\"code\":0,\"msg\":\"\",\"info\":{\"uid\":\"9\"}}}", success);
        assertEquals("9", ((TelderoUserLoginEntity) entity).getData().getInfo().getUid());

        success = null;
        // A data field of 0 is removed, leaving only ret, and the parsed entity has no data
        // object.
        replyBody = "{\"ret\":200,\"data\":0}";
        post(params("service", "User.GetUserInfo"));
        assertEquals("{\"ret\":200}", success);
        assertNull(((TelderoUserLoginEntity) entity).getData());

        success = null;
        // A top-level array is not an object, so the request fails with an empty message and
        // success stays null.
        replyBody = "[1,2]";
        post(params("service", "User.GetUserInfo"));
        assertNull(success);
        assertEquals("", failure);
    }

    @Test
    public void withoutNetworkTheRequestFailsBeforeSending() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the engine reports its network error message, and the server's
        // received map stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        post(params("service", "User.Login", "mobile", "13800138000"));
        assertEquals("网络异常,请检查网络", failure);
        assertTrue(received.isEmpty());
    }
}
