// Stand-in for the seal-signing SDK's server (jcsealsdk.http): apps, seal users and devices, phone codes, seals, signatures.
package server;

import static server.BizServer.GSON;
import static server.BizServer.empty;
import static server.BizServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;

/** Answers {resultCode: 1 success / 0 refused, resultMessage, data}; images at GET /visit?key=. */
public final class SealRoutes {

    public static class SealUser {
        public String mobile;
        /** device serials (ANDROID_ID) registered for this user */
        public final Set<String> serials = new LinkedHashSet<>();
        public final List<Map<String, Object>> seals = new ArrayList<>();
    }

    public static class Signature {
        public String id, docId, content, chapterId, icon, user;
        public int location;
        public boolean revoked;
    }

    /** appId to its key pair: the public key is the appKey the caller passes to SealManager.init */
    public final Map<String, KeyPair> apps = new LinkedHashMap<>();
    /** "appId/serviceId/userId" to the seal user */
    public final Map<String, SealUser> users = new LinkedHashMap<>();
    public final Map<String, Signature> signatures = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final BizServer s;

    private SealRoutes(BizServer s) {
        this.s = s;
    }

    static void install(BizServer s) {
        SealRoutes seal = new SealRoutes(s);
        s.seal = seal;
        seal.on("send-code", r -> {
            if (empty(r.p("mobile"))) throw new Refused("手机号不能为空");
            s.issueCode(seal.codeKind(r), r.p("mobile"));
            return null;
        });
        seal.on("check-code", r -> {
            if (seal.users.get(seal.userKey(r)) == null) throw new Refused("签章用户未注册");
            s.checkCode(seal.codeKind(r), r.p("mobile"), r.p("code"), true);
            return null;
        });
        seal.on("register", r -> {
            String serial = r.p("serial");
            if (empty(serial)) throw new Refused("设备号不能为空");
            s.checkCode(seal.codeKind(r), r.p("mobile"), r.p("code"), true);
            SealUser u = seal.users.computeIfAbsent(seal.userKey(r), k -> new SealUser());
            u.mobile = r.p("mobile");
            u.serials.add(serial);
            if (u.seals.isEmpty()) seal.addSeal(u);
            String until = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 365L * 86400000));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, seal.apps.get(r.p("appId")).getPrivate());
            return Base64.getEncoder().encodeToString(c.doFinal((serial + "," + until).getBytes(StandardCharsets.UTF_8)));
        });
        seal.on("chapter-list", r -> seal.device(r).seals);
        seal.on("sign", r -> {
            SealUser u = seal.device(r);
            Map<String, Object> chapter = null;
            for (Map<String, Object> m : u.seals) if (m.get("id").equals(r.p("chapterId"))) chapter = m;
            if (chapter == null) throw new Refused("章模不存在");
            JsonElement contents = empty(r.p("contents")) ? null : JsonParser.parseString(r.p("contents"));
            if (contents == null || !contents.isJsonArray() || contents.getAsJsonArray().size() == 0) throw new Refused("签章内容不能为空");
            List<Map<String, Object>> signed = new ArrayList<>();
            for (JsonElement e : contents.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Signature g = new Signature();
                g.id = s.newId("SG");
                g.docId = o.has("docId") ? o.get("docId").getAsString() : null;
                g.content = o.has("content") ? o.get("content").getAsString() : null;
                g.location = o.has("location") ? o.get("location").getAsInt() : 0;
                if (empty(g.docId)) throw new Refused("文档不能为空");
                g.chapterId = (String) chapter.get("id");
                g.icon = (String) chapter.get("icon");
                g.user = seal.userKey(r);
                seal.signatures.put(g.id, g);
                signed.add(map("signId", g.id, "docId", g.docId, "content", g.content, "location", g.location));
            }
            return signed;
        });
        seal.on("sign-check", r -> {
            Signature g = seal.signatures.get(r.p("signId"));
            if (g == null || g.revoked || !g.docId.equals(r.p("docId")) || !String.valueOf(g.content).equals(String.valueOf(r.p("content")))
                    || g.location != r.i("location", -1)) throw new Refused("验章失败");
            return g.icon;
        });
        seal.on("sign-cancel", r -> {
            int n = 0;
            for (Signature g : seal.signatures.values()) {
                if (!g.revoked && (g.id.equals(r.p("docId")) || g.docId.equals(r.p("docId")))) {
                    g.revoked = true;
                    n++;
                }
            }
            if (n == 0) throw new Refused("签章不存在");
            return n;
        });
        s.path("/visit", Shape.PAGE, r -> {
            byte[] png = seal.images.get(r.p("key"));
            if (png == null) throw new Refused("图片不存在");
            return new BizServer.Page("image/png", png);
        });
    }

    /** A call of the SDK; all but the check and the revoking name the caller's app. */
    private void on(String name, BizServer.Handler h) {
        s.path("/service-api/" + name, Shape.RAW, r -> {
            try {
                if (!name.startsWith("sign-") && !apps.containsKey(String.valueOf(r.p("appId")))) throw new Refused("应用未授权");
                return map("resultCode", 1, "resultMessage", "成功", "data", h.handle(r));
            } catch (Refused e) {
                return map("resultCode", 0, "resultMessage", e.getMessage());
            }
        });
    }

    private String userKey(Req r) {
        if (empty(r.p("serviceId")) || empty(r.p("userId"))) throw new Refused("用户不能为空");
        return r.p("appId") + "/" + r.p("serviceId") + "/" + r.p("userId");
    }

    private String codeKind(Req r) {
        return "seal:" + userKey(r);
    }

    /** The seal user whose device (serial) is registered. */
    private SealUser device(Req r) {
        SealUser u = users.get(userKey(r));
        if (u == null || !u.serials.contains(r.p("serial"))) throw new Refused("设备未注册");
        return u;
    }

    /** A new app of a caller: gives {appId, appKey} (the Base64 X.509 public key). */
    public synchronized String[] addApp() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        String id = s.newId("APP");
        apps.put(id, g.generateKeyPair());
        return new String[]{id, Base64.getEncoder().encodeToString(apps.get(id).getPublic().getEncoded())};
    }

    /** A new seal (a red ring image) for the user; the first one is the default. */
    public synchronized Map<String, Object> addSeal(SealUser u) throws Exception {
        int size = 96, hue = u.seals.size() * 60;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                double d = Math.hypot(x - size / 2.0, y - size / 2.0);
                if (d < size / 2.0 && d > size / 2.0 - 8) img.setRGB(x, y, 0xFFD00000 | hue);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        String key = s.newId("IMG");
        images.put(key, out.toByteArray());
        Map<String, Object> seal = map("id", s.newId("CH"), "icon", key, "isDefault", u.seals.isEmpty() ? 1 : 0);
        u.seals.add(seal);
        return seal;
    }
}
