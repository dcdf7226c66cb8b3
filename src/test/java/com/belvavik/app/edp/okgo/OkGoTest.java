/*
 * Sends real OkGo requests to a LocalServer through HttpHelper.getBodyString and checks what
 * arrived. A GET keeps the query already in its URL and appends its params after it. A plain POST
 * sends form-encoded params. NettyHttpRequestUtils.setPostParams instead sends a JSON body that
 * wraps the params under data, next to the session token and company id. A new server is started
 * for each test and stopped afterwards.
 */
package com.belvavik.app.edp.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests reach the server with HttpHelper.init's common headers and the params as the DAOs set them. */
@RunWith(RobolectricTestRunner.class)
public class OkGoTest {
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
     * Blocks until the response body arrives, so the server's recorded fields are set before the
     * assertions read them.
     */
    private String send(com.belvavik.app.edp.okgo.request.base.Request<String, ?> request) {
        return HttpHelper.getBodyString(request).toBlocking().first();
    }

    @Test
    public void getAppendsParamsToTheChannelQueryAndSendsCommonHeaders() {
        String url = server.answer("/icon_service", 200, "ok") + "?trxCode=validateLastLoginAppII.action";
        GetRequest<String> request = OkGo.get(url);
        // A Chinese value with a space checks the encoding end to end, since LocalServer compares
        // the decoded query.
        request.params("account", "李 1", new boolean[0]);
        request.params("type", 0, new boolean[0]);
        assertEquals("ok", send(request));
        assertEquals("GET", server.method);
        // The trxCode already in the URL stays first, and the params follow in the order they were
        // set.
        assertEquals("trxCode=validateLastLoginAppII.action&account=李 1&type=0", server.query);
        assertEquals("android", server.headers.getFirst("from"));
        assertEquals("Android", server.headers.getFirst("appFlag"));
        assertEquals("2", server.headers.getFirst("clientType"));
        assertEquals("1.15.0", server.headers.getFirst("version"));
    }

    @Test
    public void postSendsFormParamsOrTheSessionJsonBody() {
        String url = server.answer("/registerUser.action", 200, "ok");
        PostRequest<String> form = OkGo.post(url);
        form.params("name", "Li");
        form.params("phoneNum", "13800001111");
        send(form);
        assertEquals("POST", server.method);
        // Form params are joined with & in the order they were added.
        assertEquals("name=Li&phoneNum=13800001111", server.body);
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));

        // The token and company id are read from GlobalInfoEDP when the JSON body is built, so
        // they must be set before that call.
        GlobalInfoEDP.getInstance().setToken("t1");
        GlobalInfoEDP.getInstance().setCompanyId("c1");
        send(NettyHttpRequestUtils.setPostParams(OkGo.post(url), Collections.singletonMap("empId", "e1")));
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("android", server.headers.getFirst("from"));
        JsonObject json = JsonParser.parseString(server.body).getAsJsonObject();
        assertEquals("t1", json.get("token").getAsString());
        assertEquals("c1", json.get("companyId").getAsString());
        // The map passed in lands under data, not at the top level.
        assertEquals("e1", json.getAsJsonObject("data").get("empId").getAsString());
    }
}
