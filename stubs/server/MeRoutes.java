// Stand-in for the app's business servers: the jobs tab, the "me" pages, feedback work orders and their attachments.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.BizServer.Company;
import server.BizServer.Page;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;
import server.BizServer.User;

final class MeRoutes {
    /** the function rights an enterprise's admin has: net disk, security settings */
    static final List<String> ALL_RIGHTS = List.of("p1102", "1142", "1143", "1144", "1145", "1146", "1147");

    private MeRoutes() {
    }

    static void install(BizServer s) {
        String m = "/mobileapp/";
        Map<String, String> accounts = new HashMap<>(), emails = new HashMap<>();
        Map<String, Page> files = new HashMap<>();
        // the feedback system's upload credentials: app id and key, and the tokens issued for them
        String appId = "edp", appKey = UUID.randomUUID().toString();
        Set<String> appTokens = new java.util.HashSet<>();
        List<Map<String, Object>> orders = new ArrayList<>();

        s.api(m + "getStatisticalNumber.action", Shape.GATEWAY, r -> {
            r.company();
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String k : new String[]{"undoItem", "unreadPassRead", "otherShare", "latelyRead"}) {
                counts.put(k, s.counts.containsKey(k) ? s.counts.get(k).applyAsInt(r) : 0);
            }
            counts.put("redDotFlag", (int) counts.get("undoItem") + (int) counts.get("unreadPassRead") > 0 ? 1 : 0);
            return counts;
        });
        s.api("/getUserRight.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id);
            Map<String, Object> granted = new LinkedHashMap<>();
            for (String right : ALL_RIGHTS) {
                if (c.adminId.equals(r.user().id) || s.rights.getOrDefault(emp, Set.of()).contains(right)) granted.put(right, 1);
            }
            return map("functionRight", granted);
        });

        s.api(m + "getMyUserInfo.action", Shape.GATEWAY, r -> {
            User u = r.user();
            String emp = r.p("empId");
            if (!empty(emp)) {
                u = null;
                for (Map.Entry<String, String> e : r.company().members.entrySet()) if (e.getValue().equals(emp)) u = s.users.get(e.getKey());
                if (u == null) throw new Refused("该员工不存在");
            }
            List<Map<String, Object>> positions = new ArrayList<>();
            for (Company c : s.companies.values()) {
                if (!c.members.containsKey(u.id)) continue;
                // the department the member is placed in (OrgRoutes); at the top level, the company itself
                String dept = c.deptOf.get(c.members.get(u.id));
                positions.add(map("companyId", c.id, "companyName", c.name, "list", List.of(map("pid", dept == null ? c.id : dept,
                        "department", dept == null ? c.name : c.depts.get(dept).get("name"), "position", c.adminId.equals(u.id) ? "管理员" : "员工"))));
            }
            return map("userId", u.id, "userName", u.name, "avatar", u.icon, "phone", u.phone, "account", accounts.get(u.id),
                    "email", emails.get(u.id), "queryTime", String.valueOf(System.currentTimeMillis()), "data", positions);
        });
        s.api(m + "modifyPassword.action", Shape.GATEWAY, r -> {
            User u = r.user();
            if (u.password == null || !u.password.equals(r.p("oldPassword"))) throw new Refused("原密码错误");
            if (empty(r.p("newPassword"))) throw new Refused("新密码不能为空");
            u.password = r.p("newPassword");
            return null;
        });
        s.api(m + "bindPhoneNum.action", Shape.GATEWAY, r -> {
            User u = r.user();
            String phone = String.valueOf(r.p("phone")).replaceFirst("^\\+86", "");
            User other = s.userByPhone("86", phone);
            if (other != null && other != u) throw new Refused("该手机号已注册");
            s.checkCode("4", phone, r.p("verifyCode"), true);
            u.phone = phone;
            return null;
        });
        s.api(m + "saveIcon.action", Shape.GATEWAY, r -> {
            User u = r.user();
            String key = r.p("icon");
            if (empty(key) || !files.containsKey(path(key))) throw new Refused("头像不存在");
            u.icon = key;
            return null;
        });
        // the user centre: one address sets the account name (account, userId) and, asked with the session alone, gives the service contacts
        s.path(m + "appUpdateAccount.action", Shape.PLAIN, r -> {
            if (r.p("account") == null) {
                r.user();
                return map("customerServicePhone", "400-800-1234", "customerServiceEmail", "service@acmesoft.example");
            }
            User u = s.users.get(r.p("userId"));
            String account = r.p("account").trim();
            if (u == null) throw new Refused("用户不存在");
            if (accounts.containsKey(u.id)) throw new Refused("账号不可修改");
            if (account.isEmpty() || accounts.containsValue(account)) throw new Refused("该账号已被使用");
            accounts.put(u.id, account);
            return null;
        });
        s.api(m + "getMyCompanyInfo.action", Shape.GATEWAY, r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Company c : s.companies.values()) {
                if (!c.members.containsKey(u.id)) continue;
                User admin = s.users.get(c.adminId);
                list.add(map("id", c.id, "empId", c.members.get(u.id), "name", c.name, "simpleName", c.name, "code", c.id,
                        "industryName", industry(s, c.industryId), "contact", admin.name, "contactsTel", admin.phone));
            }
            return map("queryTime", String.valueOf(System.currentTimeMillis()), "deleteIds", "", "list", list);
        });
        // the user centre's picture upload: the key "a_b_ext_d" names the picture https://static host/a/b/ext/d.ext
        s.path("/upload/123", Shape.RAW, r -> {
            if (empty(r.p("accessToken"))) throw new Refused("未授权");
            Map<String, byte[]> parts = parts(r);
            if (!parts.containsKey("file")) throw new Refused("没有文件");
            String ext = empty(r.p("ext")) ? "png" : r.p("ext"), key = "icon_" + s.newId("P") + "_" + ext + "_" + UUID.randomUUID();
            Page pic = new Page("image/" + ext, parts.get("file"));
            files.put(path(key), pic);
            s.path(path(key), Shape.PAGE, x -> pic);
            return map("code", "000000", "msg", "成功", "data", key);
        });

        // feedback: upload credentials, attachments on the file server, work orders on the gateway
        s.path("/work_order/edp/common/getUploadIdAndKey", Shape.RAW,
                r -> map("code", "000000", "dataMap", map("data", map("appId", appId, "appKey", appKey))));
        s.path("/cloud/doSafetyAuth", Shape.RAW, r -> {
            if (!appId.equals(r.p("appId")) || !appKey.equals(r.p("appKey"))) return netty("E00001", "应用认证失败", null);
            String token = UUID.randomUUID().toString();
            appTokens.add(token);
            return netty("000000", "成功", token);
        });
        s.path("/cloud/uploadOA", Shape.RAW, r -> {
            Map<String, byte[]> parts = parts(r);
            if (!appTokens.contains(r.p("token"))) return netty("E00001", "认证已失效", null);
            if (!parts.containsKey("file")) return netty("E00002", "没有文件", null);
            String id = s.newId("D"), name = r.p("fileName");
            files.put(id, new Page(java.net.URLConnection.guessContentTypeFromName(name), parts.get("file")));
            return netty("000000", "上传成功", id);
        });
        s.path("/cloud/deleteOA", Shape.RAW, r -> {
            if (!appTokens.contains(r.p("token"))) return netty("E00001", "认证已失效", null);
            for (String id : String.valueOf(r.p("docIds")).split(",")) {
                if (files.remove(id) == null) return netty("E00003", "文件不存在", null);
            }
            return netty("000000", "删除成功", null);
        });
        s.path("/cloud/previewOA", Shape.PAGE, r -> appTokens.contains(r.p("token")) ? files.get(r.p("docId")) : null);
        s.path("/work_order/add", Shape.RAW, r -> {
            if (s.users.get(r.p("userId")) == null) return map("code", "100001", "message", "用户不存在");
            if (empty(r.p("content")) || r.p("content").trim().isEmpty()) return map("code", "100001", "message", "反馈内容不能为空");
            String attachments = empty(r.p("attachments")) ? "" : r.p("attachments");
            for (String id : attachments.split(",")) {
                if (!id.isEmpty() && !files.containsKey(id)) return map("code", "100001", "message", "附件不存在");
            }
            orders.add(0, map("userId", r.p("userId"), "source", r.p("source"), "name", r.p("classify"), "content", r.p("content"),
                    "attachments", attachments, "submitDate", String.valueOf(System.currentTimeMillis() / 1000), "operateStatus", 1, "result", ""));
            return map("code", "000000", "message", "提交成功");
        });
        s.path("/work_order/find_list_by_user", Shape.RAW, r -> {
            int page = r.i("pageIndex", 1), size = r.i("pageSize", 20);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (o.get("userId").equals(r.p("userId")) && String.valueOf(o.get("source")).equals(r.p("source"))) mine.add(o);
            }
            List<Map<String, Object>> part = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return map("code", "000000", "dataMap", map("currPage", page, "data", new ArrayList<>(part)));
        });
        // the support chat is told who asks: the signed-in user's name and phone
        s.api("/getCustomerServiceName.action", Shape.GATEWAY, r -> {
            User u = r.user();
            r.company();
            return map("name", u.name, "phone", u.phone);
        });
    }

    private static Map<String, Object> netty(String code, String msg, Object data) {
        return map("resultCode", code, "resultMessage", msg, "data", data);
    }

    /** the static host's path of a picture key */
    private static String path(String key) {
        String[] n = key.split("_");
        return n.length < 4 ? key : "/" + n[0] + "/" + n[1] + "/" + n[2] + "/" + n[3] + "." + n[2];
    }

    private static String industry(BizServer s, String id) {
        for (Map<String, Object> i : s.industries) if (i.get("id").equals(id)) return (String) i.get("name");
        return null;
    }

    /** The parts of a multipart body: files by name; text parts go into the request's form. */
    static Map<String, byte[]> parts(Req r) {
        Map<String, byte[]> files = new HashMap<>();
        int b = r.type.indexOf("boundary=");
        if (b < 0) return files;
        byte[] sep = ("--" + r.type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(r.raw, StandardCharsets.ISO_8859_1), d = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(d))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String h = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(h);
            if (!name.find()) continue;
            String body = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
            if (h.contains("filename=")) files.put(name.group(1), bytes);
            else r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
        return files;
    }
}
