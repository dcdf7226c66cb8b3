/*
 * Serves fixed answers from a LocalServer and checks HttpHelper's two layers. getResponseObject
 * gives the same response object whether the body is the inner answer itself or that answer
 * wrapped in a gateway envelope. getData goes on to parse the data field into a bean. The failure
 * cases check what reaches a subscriber for an error code, an HTTP 500 status and a body that is
 * not JSON.
 */
package com.belvavik.app.edp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.okgo.LocalServer;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Both answer shapes of the servers, and the failures the DAOs' subscribers receive. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    /**
     * The inner answer carries code, msg and data with a userId; the gateway form carries this
     * text as a string in its own data property.
     */
    private static final String INNER = "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"userId\":\"u1\"}}";
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * data is added as a JSON string value, so the inner body ends up escaped inside the envelope.
     */
    private static String gateway(String code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", message);
        o.addProperty("data", data);
        return o.toString();
    }

    /**
     * Waits up to 5 seconds, requires that no value arrived, and returns the first error; if no
     * error arrived, get(0) throws and the test fails.
     */
    private static Throwable error(Observable<?> o) {
        TestSubscriber<Object> ts = new TestSubscriber<>();
        o.subscribe(ts);
        ts.awaitTerminalEvent(5, TimeUnit.SECONDS);
        ts.assertNoValues();
        return ts.getOnErrorEvents().get(0);
    }

    @Test
    public void plainAndGatewayAnswersBecomeTheSameResponseObject() {
        // answer registers a path with its status and body and returns the full URL, and each URL
        // is checked through both helpers.
        for (String url : new String[]{server.answer("/plain", 200, INNER),
                server.answer("/gw", 200, gateway("000000", "done", INNER))}) {
            ResponseObject<?> r = HttpHelper.getResponseObject(OkGo.get(url)).toBlocking().first();
            assertTrue(url, r.isSuccessfully());
            assertEquals("ok", r.getMsg());
            assertEquals("u1", HttpHelper.getData(OkGo.get(url), LoginResult.class).toBlocking().first().getUserId());
        }
    }

    @Test
    public void expiredSessionBadStatusAndBrokenBodyEndInErrors() {
        String denied = server.answer("/denied", 200, gateway("E00000", "登录失效", ""));
        // The gateway's code and message reach the error text joined by an underscore.
        assertTrue(error(HttpHelper.getData(OkGo.get(denied), LoginResult.class)).getMessage().contains("E00000_登录失效"));

        Throwable status = error(HttpHelper.getResponseObject(OkGo.get(server.answer("/boom", 500, INNER))));
        assertTrue(status instanceof OkGoException);
        // A 500 status fails as an OkGoException whose message starts with the status.
        assertTrue(status.getMessage().startsWith("HTTP 500"));

        String broken = server.answer("/html", 200, "<html>502 Bad Gateway</html>");
        // A body that is not JSON gives a null response object rather than an error, but getData
        // on the same body ends in an error.
        assertNull(HttpHelper.getResponseObject(OkGo.get(broken)).toBlocking().first());
        error(HttpHelper.getData(OkGo.get(broken), LoginResult.class));
    }
}
