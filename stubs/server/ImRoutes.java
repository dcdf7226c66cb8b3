/*
 * Registers the message server's checks on BizServer: /im/auth accepts a login whose JSON password
 * equals the user's token, /im/user tells whether the user exists, and two paths build picture
 * addresses from keys.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The message server's questions to the business server (its login plugin, src/test/resources/ejabberd):
 * is a login's password the user's current session token, and is there such a user (for offline storage).
 * The app logs in as "userId_cloud-web" with {"device":"android","password":token,...} as the password.
 */
final class ImRoutes {
    private ImRoutes() {
    }

    static void install(BizServer s) {
        s.path("/im/auth", BizServer.Shape.RAW, r -> {
            BizServer.User u = user(r.server, r.p("user"));
            JsonObject login = JsonParser.parseString(r.p("password")).getAsJsonObject();
            return u != null && u.token != null && login.has("password") && u.token.equals(login.get("password").getAsString());
        });
        s.path("/im/user", BizServer.Shape.RAW, r -> user(r.server, r.p("user")) != null);
        // chat pictures: where an uploaded picture (the user centre's /upload/123 key) is served, the original
        // (user centre) and a scaled one (proof server)
        s.path("/visitByApi", BizServer.Shape.PLAIN, r -> picture(r.server, r.p("key")));
        s.path("/scaleByApi", BizServer.Shape.PLAIN, r -> picture(r.server, r.p("fileKey")) + "?width=" + r.i("width", 0)
                + "&height=" + r.i("height", 0));
    }

    /** The address of a picture key "a_b_ext_d": /a/b/ext/d.ext on this server. */
    private static String picture(BizServer s, String key) {
        String[] n = BizServer.empty(key) ? new String[0] : key.split("_");
        if (n.length < 4) throw new BizServer.Refused("图片不存在");
        return s.baseUrl() + "/" + n[0] + "/" + n[1] + "/" + n[2] + "/" + n[3] + "." + n[2];
    }

    /** The user of an IM name ("U1", or a login "U1_cloud-web"); the server compares names in lower case. */
    private static BizServer.User user(BizServer s, String name) {
        if (BizServer.empty(name)) return null;
        String id = name.endsWith("_cloud-web") ? name.substring(0, name.length() - "_cloud-web".length()) : name;
        synchronized (s) {
            for (BizServer.User u : s.users.values()) if (u.id.equalsIgnoreCase(id)) return u;
        }
        return null;
    }
}
