package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BizServerTest {
    private static final String PHONE = "13800001111";
    private BizServer server;

    @Before
    public void setUp() throws IOException {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject user(String action, String form) throws IOException {
        String auth = call("/mobileapp/getAuthCode.do?appId=A", null, null).get("data").getAsString();
        return call("/mobileapp/" + action, "application/x-www-form-urlencoded", form + "&code=" + auth);
    }

    private String token(String password) throws IOException {
        JsonObject r = user("new-login.do", "type=0&account=" + PHONE + "&password=" + password);
        return "000000".equals(r.get("code").getAsString()) ? r.getAsJsonObject("data").get("token").getAsString() : null;
    }

    @Test
    public void registersWithIssuedCodeThenLogsIn() throws IOException {
        assertEquals("000000", call("/mobileapp/getVerifyCode.do?phoneNum=" + PHONE + "&type=1", null, null).get("code").getAsString());
        String code = server.verifyCode(PHONE);
        String form = "name=Li&phoneNum=" + PHONE + "&password=pw1&identifyCode=";
        assertNotEquals("000000", user("registerUser.action", form + code + "9").get("code").getAsString());
        assertEquals("000000", user("registerUser.action", form + code).get("code").getAsString());

        JsonObject refused = user("new-login.do", "type=0&account=" + PHONE + "&password=bad");
        assertEquals("账号或密码错误", refused.get("msg").getAsString());
        assertNotNull(token("pw1"));
    }

    @Test
    public void businessCallsNeedTheLatestToken() throws IOException {
        server.addUser("Li", "86", PHONE, "pw1");
        String list = "/icon_service?trxCode=/mobileapp/getCompanyListByUserId.action";
        String json = "application/json";
        assertEquals("E00000", call(list, json, "{}").get("resultCode").getAsString());
        String old = token("pw1");
        String current = token("pw1");
        assertEquals("E00000", call(list, json, "{\"token\":\"" + old + "\"}").get("resultCode").getAsString());
        assertEquals("000000", call(list, json, "{\"token\":\"" + current + "\"}").get("resultCode").getAsString());
    }
}
