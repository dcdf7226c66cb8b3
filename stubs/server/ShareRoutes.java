// Stand-in for the app's business servers: shares of documents with workmates and by link, their visits and revoking.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;

/**
 * A share (BizServer.shares): nodes, from (employee), to (employees; none for a link), rights (codes the receivers get
 * on the nodes and everything under them), deadline, visits. Revoked shares are kept as removal events for deleteIds.
 */
public final class ShareRoutes {
    private ShareRoutes() {
    }

    static void install(BizServer s) {
        List<Object[]> gone = new ArrayList<>();
        s.counts.put("otherShare", r -> ((List<?>) list(s, r, gone, false).get("list")).size());
        String m = "/mobileapp/";
        s.api(m + "addShareToColleagues.action", Shape.GATEWAY, r -> {
            List<String> to = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(String.valueOf(r.p("shareUserInfo"))).getAsJsonArray()) {
                String emp = e.getAsJsonObject().get("shareUser").getAsString();
                if (!r.company().members.containsValue(emp)) throw new Refused("共享人员不在本企业");
                if (!to.contains(emp) && !emp.equals(DocumentRoutes.emp(r))) to.add(emp);
            }
            if (to.isEmpty()) throw new Refused("请选择共享人员");
            add(s, r, to, null);
            return null;
        });
        s.api(m + "addShareLink.action", Shape.GATEWAY, r -> {
            if (empty(r.p("shareUrl"))) throw new Refused("分享链接无效");
            add(s, r, List.of(), r.p("shareUrl"));
            return null;
        });
        s.api(m + "getMyNodeShare.action", Shape.GATEWAY, r -> list(s, r, gone, true));
        s.api(m + "getOtherNodeShare.action", Shape.GATEWAY, r -> list(s, r, gone, false));
        s.api(m + "getShareList.action", Shape.GATEWAY, r -> {
            Map<String, Object> sh = share(s, r, r.p("shareId"), "1".equals(r.p("type")));
            String emp = DocumentRoutes.emp(r);
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> removed = new ArrayList<>();
            for (String id : nodes(sh)) {
                Map<String, Object> n = s.nodes.get(id);
                if (n != null && n.get("_deleted") == null) list.add(DocumentRoutes.out(s, r, n, emp));
                else removed.add(id);
            }
            if ("1".equals(r.p("type"))) visit(sh, r.user().name + " 查看了分享", r);
            return map("shareRights", sh.get("rights"), "queryTime", String.valueOf(System.currentTimeMillis()),
                    "deleteIds", String.join(",", removed), "list", list);
        });
        s.api(m + "getShareVisitRecordList.action", Shape.GATEWAY, r -> {
            Map<String, Object> sh = share(s, r, r.p("shareId"), "1".equals(r.p("type")));
            @SuppressWarnings("unchecked") List<Map<String, Object>> visits = (List<Map<String, Object>>) sh.get("visits");
            return map("deadline", sh.get("deadline"), "viewTimes", visits.size(), "downloadTimes", sh.get("downloads"),
                    "list", visits);
        });
        s.api(m + "cancelShare.action", Shape.GATEWAY, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : String.valueOf(r.p("ids")).split(",")) list.add(share(s, r, id.trim(), false));
            for (Map<String, Object> sh : list) {
                s.shares.remove((String) sh.get("id"));
                long now = System.currentTimeMillis();
                gone.add(new Object[]{"mine:" + sh.get("from"), sh.get("id"), now});
                for (String emp : to(sh)) gone.add(new Object[]{"others:" + emp, sh.get("id"), now});
            }
            return null;
        });
    }

    /** The codes shares to the user give on a node (it or a folder above it shared, the share not expired); "" if none. */
    static String rights(BizServer s, Req r, Map<String, Object> n) {
        String emp = DocumentRoutes.emp(r), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> sh : s.shares.values()) {
            if (!to(sh).contains(emp) || sh.get("deadline") != null && today.compareTo((String) sh.get("deadline")) > 0) continue;
            for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) {
                if (nodes(sh).contains(o.get("id"))) {
                    out.append(out.length() > 0 ? "," : "").append("110101,").append(sh.get("rights"));
                    break;
                }
            }
        }
        return out.toString();
    }

    /** The ids with each share (received) among them replaced by its nodes: the list of shares with me copies by share id. */
    static String nodeIds(BizServer s, Req r, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            Map<String, Object> sh = s.shares.get(id.trim());
            if (sh != null && to(sh).contains(DocumentRoutes.emp(r))) out.addAll(nodes(sh));
            else out.add(id.trim());
        }
        return String.join(",", out);
    }

    private static void add(BizServer s, Req r, List<String> to, String url) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> n : DocumentRoutes.nodes(s, r, r.p("nodeIds"))) {
            if (!DocumentRoutes.has(DocumentRoutes.rights(s, r, n), "1105")) throw new Refused("没有分享权限");
            ids.add((String) n.get("id"));
        }
        String rights = String.valueOf(r.p("shareRights"));
        if (empty(r.p("shareRights")) || !rights.matches("(110103|110106)(,(110103|110106))?")) throw new Refused("请选择分享权限");
        String id = s.newId("S");
        Map<String, Object> sh = map("id", id, "companyId", r.company().id, "nodes", ids, "from", DocumentRoutes.emp(r),
                "to", to, "rights", rights, "url", url, "password", r.p("password"), "reason", r.p("useReason"),
                "deadline", "1".equals(r.p("ifUseDeadline")) ? r.p("deadline") : null, "downloads", 0,
                "created", DocumentRoutes.now(), "visits", new ArrayList<Map<String, Object>>());
        s.shares.put(id, sh);
        for (String nid : ids) DocumentRoutes.log(s, r, s.nodes.get(nid), "分享", url != null ? "链接分享" : "共享给 " + to.size() + " 人");
    }

    /** My shares (mine) or shares with me, as Share beans, with the revoked ones since time in deleteIds. */
    private static Map<String, Object> list(BizServer s, Req r, List<Object[]> gone, boolean mine) {
        String emp = DocumentRoutes.emp(r);
        Company c = r.company();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> sh : s.shares.values()) {
            if (!c.id.equals(sh.get("companyId")) || !(mine ? emp.equals(sh.get("from")) : to(sh).contains(emp))) continue;
            Map<String, Object> first = s.nodes.get(nodes(sh).get(0));
            String name = DocumentRoutes.bare(first), suffix = (String) first.get("suffix");
            String from = (String) sh.get("from");
            @SuppressWarnings("unchecked") List<Object> visits = (List<Object>) sh.get("visits");
            list.add(map("id", sh.get("id"), "name", name + (nodes(sh).size() > 1 ? "等" : ""), "companyId", c.id,
                    "shareUrl", sh.get("url"), "direction", mine ? "0" : "1", "type", first.get("type"),
                    "userReason", sh.get("reason"), "ifUserDeadline", sh.get("deadline") != null ? 1 : 0,
                    "ifUserPassword", empty((String) sh.get("password")) ? 0 : 1, "password", sh.get("password"),
                    "shareRight", sh.get("rights"), "viewTimes", visits.size(), "downloadTimes", sh.get("downloads"),
                    "createUser", from, "size", first.get("size"), "fileType", String.valueOf(first.get("type")),
                    "suffix", suffix, "vid", first.get("vid"), "empId", from, "userName", DocumentRoutes.name(s, c, from),
                    "opertTime", sh.get("created")));
        }
        long since = empty(r.p("time")) ? 0 : Long.parseLong(r.p("time"));
        List<String> ids = new ArrayList<>();
        for (Object[] g : gone) if (((mine ? "mine:" : "others:") + emp).equals(g[0]) && (long) g[2] >= since) ids.add((String) g[1]);
        return map("queryTime", String.valueOf(System.currentTimeMillis()), "deleteIds", String.join(",", ids), "list", list);
    }

    /** A share the user made (received = false) or received. */
    private static Map<String, Object> share(BizServer s, Req r, String id, boolean received) {
        Map<String, Object> sh = id == null ? null : s.shares.get(id);
        String emp = DocumentRoutes.emp(r);
        if (sh == null || !(received ? to(sh).contains(emp) : emp.equals(sh.get("from")))) throw new Refused("分享不存在或已被取消");
        return sh;
    }

    @SuppressWarnings("unchecked")
    private static void visit(Map<String, Object> sh, String content, Req r) {
        List<Map<String, Object>> visits = (List<Map<String, Object>>) sh.get("visits");
        Map<String, Object> v = map("content", content, "opertTime", DocumentRoutes.now(), "equipment", "android", "ip", r.p("ip"));
        if (visits.isEmpty() || !visits.get(0).equals(v)) visits.add(0, v); // the screen's cached and fresh loads are one visit
    }

    @SuppressWarnings("unchecked")
    private static List<String> nodes(Map<String, Object> sh) {
        return (List<String>) sh.get("nodes");
    }

    @SuppressWarnings("unchecked")
    private static List<String> to(Map<String, Object> sh) {
        return (List<String>) sh.get("to");
    }
}
