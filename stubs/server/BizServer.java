// Stand-in for the app's business servers (user centre, proof, api, file and gateway roles on one port), in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Routes: a business action comes as "?trxCode=ACTION" (api role), anything else by its path (user centre,
 * proof, file, gateway). Each route names the answer shape the app's HttpHelper call reads.
 */
public class BizServer {

    /** PLAIN {code,msg,data}; GATEWAY {resultCode,resultMessage,data:"PLAIN as text"}; GATEWAY_DATA data is the text of data itself; RAW as returned; PAGE a Page as it is (404 when refused); BYTES the returned byte[] (a Range asks for its tail). */
    public enum Shape { PLAIN, GATEWAY, GATEWAY_DATA, RAW, PAGE, BYTES }

    /** A page or file answered as it is. */
    public static final class Page {
        final String type;
        final byte[] body;

        public Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: its code and message go into the answer. Code "E00000" is an invalid session. */
    public static class Refused extends RuntimeException {
        final String code;
        /** what the answer's data carries with the refusal */
        Object data;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refused(String msg) {
            this("100001", msg);
        }
    }

    public static class User {
        public String id, name, phone, nation, password, token, icon, company;
    }

    public static class Company {
        public String id, name, industryId, adminId;
        /** user id to employee id */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** department id to {id, pid (null = top level), name}; employee id to department id (none = top level) */
        public final Map<String, Map<String, Object>> depts = new LinkedHashMap<>();
        public final Map<String, String> deptOf = new HashMap<>();
    }

    public static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Object[]> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Company> companies = new LinkedHashMap<>();
    /** every token issued, to its user; only the user's latest one is valid */
    public final Map<String, String> tokens = new HashMap<>();
    public final Set<String> authCodes = new HashSet<>();
    /** "type/phone" to code */
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    /** web-login code to the user who confirmed it (null while waiting) */
    public final Map<String, String> webLogins = new HashMap<>();
    public final Map<String, Map<String, Object>> nodes = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> shares = new LinkedHashMap<>();
    /** stored file versions (TransferRoutes): vid to path, md5, sha512, size, name */
    public final Map<String, Map<String, Object>> versions = new LinkedHashMap<>();
    public final Map<String, CirculationRoutes.Circ> circulations = new LinkedHashMap<>();
    public final List<Map<String, Object>> adverts = new ArrayList<>();
    public final List<Map<String, Object>> industries = new ArrayList<>();
    public Map<String, Object> latestVersion;
    /** the seal SDK's server (SealRoutes) */
    public SealRoutes seal;
    /** the jobs tab's counts (undoItem, unreadPassRead, otherShare, latelyRead), each counted by the routes that keep its state */
    public final Map<String, java.util.function.ToIntFunction<Req>> counts = new HashMap<>();
    /** employee id to the function rights granted to that employee (an enterprise's admin has them all) */
    public final Map<String, Set<String>> rights = new HashMap<>();

    private BizServer(HttpServer http) {
        this.http = http;
    }

    public static BizServer start() throws IOException {
        return start(new InetSocketAddress("127.0.0.1", 0), null);
    }

    /** With an SSLContext it serves https (for the fixed gateway host). */
    public static BizServer start(InetSocketAddress at, SSLContext ssl) throws IOException {
        HttpServer h = ssl == null ? HttpServer.create(at, 0) : HttpsServer.create(at, 0);
        if (ssl != null) ((HttpsServer) h).setHttpsConfigurator(new HttpsConfigurator(ssl));
        BizServer s = new BizServer(h);
        SealRoutes.install(s);
        AccountRoutes.install(s);
        DocumentRoutes.install(s);
        CirculationRoutes.install(s);
        OrgRoutes.install(s);
        TransferRoutes.install(s);
        ApprovalRoutes.install(s);
        ImRoutes.install(s);
        ShareRoutes.install(s);
        MeRoutes.install(s);
        h.createContext("/", s::serve);
        h.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(new InetSocketAddress("127.0.0.1", port), null).baseUrl());
    }

    /** Serves the same routes and state on another address too (the TLS gateway and static host on 443). */
    public HttpServer listen(InetSocketAddress at, SSLContext ssl) throws IOException {
        HttpServer h = ssl == null ? HttpServer.create(at, 0) : HttpsServer.create(at, 0);
        if (ssl != null) ((HttpsServer) h).setHttpsConfigurator(new HttpsConfigurator(ssl));
        h.createContext("/", this::serve);
        h.start();
        return h;
    }

    public String baseUrl() {
        return (http instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A business action reached as BASE_URL_BIZ + action, e.g. "/mobileapp/getFileList.action". */
    public void api(String action, Shape shape, Handler h) {
        routes.put("?" + (action.startsWith("/") ? action : "/" + action), new Object[]{shape, h});
    }

    /** A path on the user-centre, proof, file or gateway role, e.g. "/mobileapp/new-login.do". */
    public void path(String path, Shape shape, Handler h) {
        routes.put(path, new Object[]{shape, h});
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req(this, ex);
        String trx = r.query.get("trxCode");
        Object[] route = routes.get(trx != null ? "?" + (trx.startsWith("/") ? trx : "/" + trx) : ex.getRequestURI().getPath());
        if (route != null && route[0] == Shape.BYTES) {
            TransferRoutes.send(this, ex, r, (Handler) route[1]);
            return;
        }
        Page page = route != null && route[0] == Shape.PAGE ? page((Handler) route[1], r) : null;
        if (page == null && route != null && route[0] == Shape.PAGE) route = null;
        byte[] b = page != null ? page.body : (route == null ? GSON.toJson(map("code", "404", "msg", "no such action"))
                : answer((Shape) route[0], (Handler) route[1], r)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page != null ? page.type : "application/json;charset=utf-8");
        ex.sendResponseHeaders(route == null ? 404 : 200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private synchronized Page page(Handler h, Req r) {
        try {
            return (Page) h.handle(r);
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized String answer(Shape shape, Handler h, Req r) {
        String code = "000000", msg = "成功";
        Object data = null;
        try {
            data = h.handle(r);
        } catch (Refused e) {
            code = e.code;
            msg = e.getMessage();
            data = e.data;
        } catch (Exception e) {
            code = "999999";
            msg = String.valueOf(e);
        }
        boolean ok = "000000".equals(code);
        if (shape == Shape.RAW && ok) return GSON.toJson(data);
        String plain = GSON.toJson(map("code", code, "msg", msg, "data", data));
        if (shape == Shape.PLAIN || shape == Shape.RAW) return plain;
        String gwCode = ok ? code : "E00000".equals(code) || shape == Shape.GATEWAY_DATA ? "E00000" : "000000";
        return GSON.toJson(map("resultCode", gwCode, "resultMessage", msg,
                "data", ok && shape == Shape.GATEWAY_DATA ? GSON.toJson(data) : plain));
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public synchronized String newId(String prefix) {
        return prefix + (++seq);
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public User userByPhone(String nation, String phone) {
        for (User u : users.values()) if (phone.equals(u.phone) && nation.equals(u.nation)) return u;
        return null;
    }

    public synchronized User addUser(String name, String nation, String phone, String password) {
        User u = new User();
        u.id = newId("U");
        u.name = name;
        u.nation = nation;
        u.phone = phone;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    public synchronized Company addCompany(String name, String industryId, User admin) {
        Company c = new Company();
        c.id = newId("C");
        c.name = name;
        c.industryId = industryId;
        c.adminId = admin.id;
        companies.put(c.id, c);
        join(c.id, admin.id);
        admin.company = c.id;
        return c;
    }

    /** Makes the user a member (the admin accepting a join request); gives the employee id. */
    public synchronized String join(String companyId, String userId) {
        return companies.get(companyId).members.computeIfAbsent(userId, k -> newId("E"));
    }

    /** Starts a session: a new token that replaces the user's earlier one. Gives the LoginResult. */
    public synchronized Map<String, Object> login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return map("userId", u.id, "token", u.token, "userName", u.name, "icon", u.icon, "phone", u.phone,
                "companyId", u.company);
    }

    public synchronized String issueCode(String type, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + "/" + phone, code);
        lastCode.put(phone, code);
        System.out.println("[BizServer] verify code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** The last verify code issued for a phone (what the SMS would carry). */
    public synchronized String verifyCode(String phone) {
        return lastCode.get(phone);
    }

    public synchronized void checkCode(String type, String phone, String code, boolean use) {
        String key = type + "/" + phone;
        if (empty(code) || !code.equals(codes.get(key))) throw new Refused("验证码错误");
        if (use) codes.remove(key);
    }

    /** A new web-login code, as the web page shows it in its QR code. */
    public synchronized String newWebLogin() {
        String icode = UUID.randomUUID().toString().replace("-", "");
        webLogins.put(icode, null);
        return icode;
    }

    /** Where the jobs tab's banner shows (its request names no location). */
    public static final String BANNER = "EDP_Android_jobs_banner";

    /** An advert of the Android app (type 2) at that location, shown from now for a year; its map may be changed. */
    public synchronized Map<String, Object> addAdvert(String location, String content) {
        long now = System.currentTimeMillis();
        Map<String, Object> a = map("id", newId("A"), "content", content, "targetName", "edp", "targetComponent", "Android",
                "type", 2, "location", location, "startTime", now, "endTime", now + 365L * 86400000);
        adverts.add(a);
        return a;
    }

    /** The request: parameters from the JSON envelope's data, the envelope, the form body and the query. */
    public static class Req {
        public final BizServer server;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public JsonObject json;
        /** the request body as sent, and its Content-Type (for multipart uploads) */
        public final byte[] raw;
        public final String type;

        Req(BizServer server, HttpExchange ex) throws IOException {
            this.server = server;
            decode(ex.getRequestURI().getRawQuery(), query);
            raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{")) json = JsonParser.parseString(body).getAsJsonObject();
            else if (type.contains("urlencoded")) decode(body, form);
        }

        private static void decode(String s, Map<String, String> into) {
            if (empty(s)) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private static String text(JsonObject o, String name) {
            JsonElement e = o == null ? null : o.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String p(String name) {
            JsonElement data = json == null ? null : json.get("data");
            String v = data != null && data.isJsonObject() ? text(data.getAsJsonObject(), name) : null;
            if (v == null) v = text(json, name);
            if (v == null) v = form.get(name);
            return v != null ? v : query.get(name);
        }

        public int i(String name, int orElse) {
            String v = p(name);
            return empty(v) ? orElse : Integer.parseInt(v);
        }

        /** The signed-in user that the token names; refused when there is none or a newer sign-in replaced it. */
        public User user() {
            String t = p("token");
            User u = t == null || server.tokens.get(t) == null ? null : server.users.get(server.tokens.get(t));
            if (u == null) throw new Refused("E00000", "登录已失效，请重新登录");
            if (!t.equals(u.token)) throw new Refused("E00000", "您的账号已在其他设备登录，请重新登录");
            return u;
        }

        /** The signed-in user's company named by companyId; refused if not a member. */
        public Company company() {
            User u = user();
            Company c = server.companies.get(p("companyId"));
            if (c == null || !c.members.containsKey(u.id)) throw new Refused("您不是该企业的成员");
            return c;
        }
    }
}
