// Stand-in for the app's business servers: circulations, their readers' read state, files (nodes of DocumentRoutes' tree) and replies.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;

/**
 * A circulation is sent by one employee (its owner) to readers; each reader's state is unread (0) until the reader
 * opens it (1, with the time). The owner sees his own as -1 (nothing to read). Only the owner removes files and
 * readers; readers add them only when the owner allowed it (addFileFlag / addObjectFlag). Replies are seen by all
 * when publicReplyFlag is 1, else each reader sees the owner's and his own.
 */
public final class CirculationRoutes {
    public static final class Circ {
        public String id, companyId, owner, theme, content;
        public int addObjectFlag, addFileFlag, publicReplyFlag;
        public long updated;
        /** reader employee id to [ifOpen, time read] */
        public final Map<String, long[]> readers = new LinkedHashMap<>();
        public final Set<String> files = new LinkedHashSet<>(), goneFiles = new LinkedHashSet<>(), goneReaders = new LinkedHashSet<>();
        public final List<Map<String, Object>> replies = new ArrayList<>();
        /** readers who took it off their own list */
        final Set<String> hidden = new LinkedHashSet<>();
    }

    private CirculationRoutes() {
    }

    static void install(BizServer s) {
        s.counts.put("unreadPassRead", r -> unreadCount(s, r.company().id, r.company().members.get(r.user().id)));
        String m = "/mobileapp/";
        s.api(m + "addPassRead.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = emp(r);
            if (empty(r.p("theme")) || r.p("theme").trim().isEmpty()) throw new Refused("必须填写主题");
            List<String> readers = emps(c, r.p("empIds"));
            if (readers.isEmpty()) throw new Refused("传阅对象不能为空");
            Circ x = new Circ();
            x.id = String.format("PR%06d", Integer.parseInt(s.newId("")));
            x.companyId = c.id;
            x.owner = emp;
            x.theme = r.p("theme");
            x.content = String.valueOf(r.p("content"));
            x.addObjectFlag = r.i("addObjectFlag", 0);
            x.addFileFlag = r.i("addFileFlag", 0);
            x.publicReplyFlag = r.i("publicReplyFlag", 0);
            x.files.addAll(files(s, r, r.p("nodeIds")));
            for (String e : readers) if (!e.equals(emp)) x.readers.put(e, new long[]{0, 0});
            if (x.readers.isEmpty()) throw new Refused("传阅对象不能为空");
            x.updated = System.currentTimeMillis();
            s.circulations.put(x.id, x);
            return null;
        });
        s.api(m + "getPassReadList.action", Shape.GATEWAY, r -> list(s, r, false));
        s.api(m + "getUnreadPassReadList.action", Shape.GATEWAY, r -> list(s, r, true));
        s.api(m + "updatePassReadStatus.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("id"));
            long[] state = x.readers.get(emp(r));
            if (state != null && state[0] == 0) {
                state[0] = 1;
                state[1] = System.currentTimeMillis();
            }
            return null;
        });
        s.api(m + "getPassReadInfo.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("id"));
            String emp = emp(r);
            Company c = r.company();
            List<Map<String, Object>> files = new ArrayList<>(), objects = new ArrayList<>(), replies = new ArrayList<>();
            for (String id : x.files) {
                Map<String, Object> n = s.nodes.get(id);
                if (n == null) continue;
                files.add(map("id", id, "nodeId", id, "passReadId", x.id, "companyId", x.companyId, "nodeName", n.get("name"),
                        "fullName", n.get("name"), "suffix", n.get("suffix"), "nodeSize", ((Number) n.get("size")).intValue(),
                        "nodeType", n.get("type"), "vid", n.get("vid"), "nodePid", n.get("pid"), "versionCode", 0));
            }
            x.readers.forEach((e, st) -> {
                BizServer.User u = user(s, c, e);
                objects.add(map("passReadUser", e, "passReadUserStr", u == null ? e : u.name, "avatar", u == null ? null : u.icon,
                        "ifOpen", (int) st[0], "updateDateString", st[0] == 1 ? time(st[1]) : ""));
            });
            for (Map<String, Object> reply : x.replies) {
                Object by = reply.get("replyUser");
                if (x.publicReplyFlag == 1 || emp.equals(x.owner) || emp.equals(by) || x.owner.equals(by)) replies.add(reply);
            }
            return map("id", x.id, "queryTime", String.valueOf(System.currentTimeMillis()),
                    "deleteFileIds", String.join(",", x.goneFiles), "deleteObjectIds", String.join(",", x.goneReaders),
                    "deleteReplyIds", "", "passReadFile", files, "passReadObject", objects, "passReadReply", replies);
        });
        s.api(m + "addPassReadReply.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("id"));
            String content = r.p("content");
            if (empty(content) || content.trim().isEmpty()) throw new Refused("回复内容不能为空");
            BizServer.User u = r.user();
            String id = String.format("RP%06d", Integer.parseInt(s.newId("")));
            x.replies.add(map("replyId", id, "id", id, "passReadId", x.id, "companyId", x.companyId, "content", content,
                    "createDateString", time(System.currentTimeMillis()), "replyUser", emp(r), "replyUserStr", u.name,
                    "personIcon", u.icon));
            x.updated = System.currentTimeMillis();
            return null;
        });
        s.api(m + "deletePassRead.action", Shape.GATEWAY, r -> {
            for (String id : String.valueOf(r.p("ids")).split(",")) {
                Circ x = circ(s, r, id.trim());
                if (x.owner.equals(emp(r))) s.circulations.remove(x.id);
                else x.hidden.add(emp(r));
            }
            return null;
        });
        s.api(m + "addPassReadDoc.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("id"));
            may(x, r, x.addFileFlag, "只有发起人可以添加附件");
            List<String> ids = files(s, r, r.p("nodeIds"));
            for (String id : ids) if (x.files.contains(id)) throw new Refused("文件已在传阅中");
            x.files.addAll(ids);
            x.goneFiles.removeAll(ids);
            x.updated = System.currentTimeMillis();
            return null;
        });
        s.api(m + "deletePassReadDoc.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("passReadId"));
            may(x, r, 0, "只有发起人可以删除附件");
            if (!x.files.remove(r.p("id"))) throw new Refused("附件不存在");
            x.goneFiles.add(r.p("id"));
            return null;
        });
        s.api(m + "addPassReadUser.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("id"));
            may(x, r, x.addObjectFlag, "只有发起人可以添加传阅对象");
            List<String> add = emps(r.company(), r.p("empIds"));
            if (add.isEmpty()) throw new Refused("传阅对象不能为空");
            for (String e : add) {
                if (!e.equals(x.owner)) x.readers.putIfAbsent(e, new long[]{0, 0});
                x.goneReaders.remove(e);
                x.hidden.remove(e);
            }
            return null;
        });
        s.api(m + "deletePassReadUser.action", Shape.GATEWAY, r -> {
            Circ x = circ(s, r, r.p("passReadId"));
            may(x, r, 0, "只有发起人可以删除传阅对象");
            List<String> del = emps(r.company(), r.p("empIds"));
            if (!x.readers.keySet().containsAll(del)) throw new Refused("不是传阅对象");
            if (del.containsAll(x.readers.keySet())) throw new Refused("传阅对象不能为空");
            for (String e : del) x.readers.remove(e);
            x.goneReaders.addAll(del);
            return null;
        });
    }

    /** How many circulations of the company the employee has still to read (the jobs tab's count). */
    public static int unreadCount(BizServer s, String companyId, String emp) {
        int n = 0;
        for (Circ x : s.circulations.values()) {
            long[] st = x.readers.get(emp);
            if (x.companyId.equals(companyId) && st != null && st[0] == 0 && !x.hidden.contains(emp)) n++;
        }
        return n;
    }

    /** Whether the node is a file of a circulation that the employee sends or reads (a preview with type 2). */
    public static boolean circulated(BizServer s, String companyId, String emp, String nodeId) {
        for (Circ x : s.circulations.values()) {
            if (x.companyId.equals(companyId) && x.files.contains(nodeId) && (x.owner.equals(emp) || x.readers.containsKey(emp))) {
                return true;
            }
        }
        return false;
    }

    /** All the employee's circulations (sent and received), or only those still unread; always whole. */
    private static Map<String, Object> list(BizServer s, Req r, boolean unread) {
        String emp = emp(r), cid = r.company().id;
        long since = empty(r.p("time")) ? 0 : Long.parseLong(r.p("time"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> gone = new ArrayList<>();
        for (Circ x : s.circulations.values()) {
            long[] st = x.readers.get(emp);
            if (!x.companyId.equals(cid) || x.hidden.contains(emp) || (st == null && !x.owner.equals(emp))) continue;
            if (unread && (st == null || st[0] != 0)) {
                if (st != null && st[1] >= since) gone.add(x.id);
                continue;
            }
            BizServer.User u = user(s, r.company(), x.owner);
            list.add(map("id", x.id, "companyId", cid, "theme", x.theme, "content", x.content, "createUserStr", u == null ? "" : u.name,
                    "personIcon", u == null ? null : u.icon, "ifOpen", st == null ? -1 : (int) st[0], "isAttach", x.files.isEmpty() ? 0 : 1,
                    "updateDate", x.updated, "updateDateString", time(x.updated)));
        }
        return map("queryTime", String.valueOf(System.currentTimeMillis()), "deleteIds", String.join(",", gone), "list", list);
    }

    private static Circ circ(BizServer s, Req r, String id) {
        Circ x = id == null ? null : s.circulations.get(id);
        String emp = emp(r);
        if (x == null || !x.companyId.equals(r.company().id) || !(x.owner.equals(emp) || x.readers.containsKey(emp))) {
            throw new Refused("传阅不存在或已被删除");
        }
        return x;
    }

    /** The owner may; a reader only when the circulation's flag allows. */
    private static void may(Circ x, Req r, int flag, String refusal) {
        if (!x.owner.equals(emp(r)) && flag != 1) throw new Refused(refusal);
    }

    /** The company's employees named in a list joined by "_" (the reader pickers) or ",". */
    private static List<String> emps(Company c, String ids) {
        List<String> list = new ArrayList<>();
        for (String e : String.valueOf(empty(ids) ? "" : ids).split("[_,]")) {
            if (e.trim().isEmpty() || list.contains(e.trim())) continue;
            if (!c.members.containsValue(e.trim())) throw new Refused("传阅对象不是本企业员工");
            list.add(e.trim());
        }
        return list;
    }

    /** Files of the company's tree that the sender may circulate (right 1106). */
    private static List<String> files(BizServer s, Req r, String ids) {
        List<String> list = new ArrayList<>();
        if (empty(ids)) return list;
        for (String id : ids.split(",")) {
            Map<String, Object> n = s.nodes.get(id.trim());
            if (n == null || n.get("_deleted") != null || !r.company().id.equals(n.get("companyId"))) throw new Refused("文件不存在或已被删除");
            if (!Arrays.asList(DocumentRoutes.rights(s, r, n).split(",")).contains("1106")) throw new Refused("没有传阅该文件的权限");
            if (!list.contains(id.trim())) list.add(id.trim());
        }
        return list;
    }

    private static String emp(Req r) {
        return r.company().members.get(r.user().id);
    }

    private static BizServer.User user(BizServer s, Company c, String emp) {
        for (Map.Entry<String, String> e : c.members.entrySet()) if (e.getValue().equals(emp)) return s.users.get(e.getKey());
        return null;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
