// Stand-in for the app's business servers: the documents, one folder tree a company, net disks, rights, favourites and recycle bin.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;

/**
 * Nodes live in BizServer.nodes; keys starting with "_" stay on the server: _owner (on a net disk's root: the
 * employee whose it is), _rights (employee id to right codes, inherited down the tree), _deleted/_deletedBy (in the
 * recycle bin), _collectors, _remark, _creator/_created/_updator, _logs (the operation log, newest first) and _used
 * (employee id to when they last worked on it: the recent documents). Removals are kept as events so that cached
 * lists get their deleteIds.
 */
public final class DocumentRoutes {
    /** What the company admin and a net disk's owner may do. */
    public static final String ALL = "1101,110101,110102,110103,110104,110105,110106,1102,110201,110202,110203,"
            + "110204,110205,110206,110207,110208,110209,110210,1103,1104,1105,1106,1107,1108,1116,1142";
    /** What other members may do in the enterprise tree unless granted more (a group code only with all its sub-rights). */
    public static final String READ = "110101,110102,110103";

    /** The names of the sub-rights. */
    private static final Map<String, String> SUB = Map.ofEntries(Map.entry("110101", "浏览"), Map.entry("110102", "收藏"),
            Map.entry("110103", "在线预览"), Map.entry("110104", "打印"), Map.entry("110105", "下载PDF"), Map.entry("110106", "下载源文件"),
            Map.entry("110201", "重命名"), Map.entry("110202", "移动"), Map.entry("110203", "复制"), Map.entry("110204", "加标签"),
            Map.entry("110205", "签入"), Map.entry("110206", "删除"), Map.entry("110207", "属性"), Map.entry("110208", "锁定"),
            Map.entry("110209", "解锁"), Map.entry("110210", "修订"));

    private DocumentRoutes() {
    }

    static void install(BizServer s) {
        s.counts.put("latelyRead", r -> (int) s.nodes.values().stream().filter(n -> used(n).containsKey(emp(r))
                && r.company().id.equals(n.get("companyId")) && alive(s, (String) n.get("id"))).count());
        List<Object[]> gone = new ArrayList<>();
        String m = "/mobileapp/";
        s.api(m + "getFileList.action", Shape.GATEWAY, r -> {
            String emp = emp(r), pid = r.p("pid");
            Map<String, Object> folder = folder(s, r, pid);
            String fid = (String) folder.get("id"), rights = rights(s, r, folder);
            if (!rights.contains("110101")) throw new Refused("没有权限");
            long since = time(r.p("time"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.nodes.values()) {
                if (fid.equals(n.get("pid")) && n.get("_deleted") == null) {
                    Map<String, Object> o = out(s, r, n, emp);
                    o.put("pid", pid);
                    list.add(o);
                }
            }
            list.sort((a, b) -> (int) b.get("type") - (int) a.get("type"));
            Map<String, Object> vo = map("id", fid, "pid", pid, "parentRights", rights, "maxSize", 10L << 30,
                    "nodeSize", 0L, "singleDocLimit", 1L << 30, "allowSetSecureAuth", 1, "allowSetShare", 1,
                    "allowSetWatermark", 1, "allowSetShareWatermark", 1, "allowSetShareWatermarkType", 1,
                    "showWatermarkType", 0, "list", list);
            return changes(vo, gone, "dir:" + fid, since);
        });
        s.api(m + "addFolder.action", Shape.GATEWAY, r -> {
            Map<String, Object> parent = folder(s, r, r.p("pid"));
            need(s, r, parent, "1104");
            String name = name(r.p("name"));
            String pid = (String) parent.get("id");
            for (Map<String, Object> n : s.nodes.values()) {
                if (pid.equals(n.get("pid")) && n.get("_deleted") == null && (int) n.get("type") == 1
                        && name.equals(n.get("name"))) throw new Refused("文件夹名称已存在");
            }
            Map<String, Object> f = map("id", s.newId("N"), "companyId", parent.get("companyId"), "pid", pid,
                    "name", name, "type", 1, "suffix", "folder", "size", 0L);
            f.put("opertTime", now());
            f.put("_creator", emp(r));
            f.put("_created", now());
            s.nodes.put((String) f.get("id"), f);
            log(s, r, f, "新建文件夹", path(s, f));
            return out(s, r, f, emp(r));
        });
        s.api(m + "renameBaseNode.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = node(s, r, r.p("id"));
            need(s, r, n, "110201");
            String name = name(r.p("name"));
            for (Map<String, Object> o : s.nodes.values()) {
                if (o != n && o.get("pid") != null && o.get("pid").equals(n.get("pid")) && o.get("_deleted") == null
                        && o.get("type").equals(n.get("type")) && name.equals(o.get("name"))) throw new Refused("名称已存在");
            }
            log(s, r, n, "重命名", n.get("name") + " → " + name);
            n.put("name", name);
            n.put("opertTime", now());
            return null;
        });
        s.api(m + "lockOrNotAction.action", Shape.GATEWAY, r -> {
            boolean lock = "1".equals(r.p("lock"));
            for (Map<String, Object> n : nodes(s, r, r.p("ids"))) {
                need(s, r, n, lock ? "110208" : "110209");
                if (!lock && n.get("locker") != null && !n.get("locker").equals(emp(r)) && !admin(r)) {
                    throw new Refused("文件已被他人锁定");
                }
                n.put("isLock", lock ? 1 : 0);
                n.put("locker", lock ? emp(r) : null);
                log(s, r, n, lock ? "锁定" : "解锁", "");
            }
            return null;
        });
        s.api(m + "deleteBaseNode.action", Shape.GATEWAY, r -> {
            List<Map<String, Object>> list = nodes(s, r, r.p("ids"));
            for (Map<String, Object> n : list) {
                need(s, r, n, "110206");
                if (n.get("pid") == null) throw new Refused("根目录不能删除");
                if (Integer.valueOf(1).equals(n.get("isLock"))) throw new Refused("文件已锁定，不能删除");
            }
            for (Map<String, Object> n : list) {
                n.put("_deleted", System.currentTimeMillis());
                n.put("_deletedBy", emp(r));
                log(s, r, n, "删除", path(s, n));
                gone.add(new Object[]{"dir:" + n.get("pid"), n.get("id"), System.currentTimeMillis()});
            }
            return null;
        });
        s.api(m + "collectionOrNot.action", Shape.GATEWAY, r -> {
            String emp = emp(r);
            for (Map<String, Object> n : nodes(s, r, r.p("ids"))) {
                Set<String> c = collectors(n);
                if ("1".equals(r.p("type"))) {
                    need(s, r, n, "110102");
                    c.add(emp);
                } else if (c.remove(emp)) {
                    gone.add(new Object[]{"fav:" + emp, n.get("id") + "_" + emp, System.currentTimeMillis()});
                }
            }
            return null;
        });
        s.api(m + "getFavoritesList.action", Shape.GATEWAY, r -> {
            String emp = emp(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.nodes.values()) {
                if (collectors(n).contains(emp) && n.get("_deleted") == null && n.get("companyId").equals(r.company().id)) {
                    list.add(map("collectId", n.get("id") + "_" + emp, "nodeId", n.get("id"), "nodePath", path(s, n),
                            "nodeName", n.get("name"), "admin", admin(r) ? "1" : "0", "nodeType", n.get("type"),
                            "rights", rights(s, r, n), "suffix", n.get("suffix"), "updateDate", n.get("opertTime"),
                            "vid", n.get("vid"), "versionCode", 0));
                }
            }
            return changes(map("list", list), gone, "fav:" + emp, time(r.p("time")));
        });
        s.api(m + "getNodeRightsById.action", Shape.GATEWAY_DATA,
                r -> map("isAdmin", ALL.equals(rights(s, r, node(s, r, r.p("nodeId")))) ? 1 : 0));
        s.api(m + "checkFileExist.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = s.nodes.get(r.p("fid"));
            if (n == null || n.get("_deleted") != null || !n.get("companyId").equals(r.company().id)) {
                throw new Refused("文件不存在");
            }
            return null;
        });
        s.api(m + "getRecycleBinList.action", Shape.GATEWAY, r -> {
            String emp = emp(r), cid = r.company().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.nodes.values()) {
                if (emp.equals(n.get("_deletedBy")) && cid.equals(n.get("companyId"))) {
                    list.add(map("nodeId", n.get("id"), "companyId", cid, "name", bare(n), "type", n.get("type"),
                            "opertTime", n.get("_deleted"), "size", n.get("size"), "suffix", n.get("suffix"),
                            "vid", n.get("vid"), "empId", emp));
                }
            }
            return changes(map("list", list), gone, "bin:" + emp, time(r.p("time")));
        });
        s.api(m + "recycleBinDelete.action", Shape.GATEWAY, r -> {
            for (Map<String, Object> n : binned(s, r, r.p("ids"))) {
                purge(s, (String) n.get("id"));
                gone.add(new Object[]{"bin:" + emp(r), n.get("id"), System.currentTimeMillis()});
            }
            return null;
        });
        s.api(m + "checkIfExistParent.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = binned(s, r, r.p("nodeId")).get(0);
            if (!alive(s, (String) n.get("pid"))) return 0;
            restore(n, gone, emp(r));
            return 1;
        });
        s.api(m + "restore.action", Shape.GATEWAY, r -> {
            List<Map<String, Object>> list = binned(s, r, r.p("sourceIds"));
            for (Map<String, Object> n : list) if (!alive(s, (String) n.get("pid"))) throw new Refused("原文件夹已不存在");
            for (Map<String, Object> n : list) restore(n, gone, emp(r));
            return null;
        });
        s.api(m + "selectFolderRestore.action", Shape.GATEWAY, r -> {
            Map<String, Object> target = node(s, r, r.p("folderId"));
            need(s, r, target, "1103");
            for (Map<String, Object> n : binned(s, r, r.p("sourceIds"))) {
                n.put("pid", target.get("id"));
                restore(n, gone, emp(r));
            }
            return null;
        });
        s.api(m + "getDocSearch.action", Shape.GATEWAY, r -> {
            String key = r.p("key"), range = r.p("range");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.nodes.values()) {
                String name = (String) n.get("name");
                if (n.get("pid") != null && alive(s, (String) n.get("id")) && n.get("companyId").equals(r.company().id)
                        && !empty(key) && name.contains(key) && rights(s, r, n).contains("110101")
                        && (empty(range) || path(s, n).startsWith(path(s, s.nodes.get(range))))) {
                    list.add(map("id", n.get("id"), "name", name, "suffix", n.get("suffix"), "size", n.get("size"),
                            "vid", n.get("vid"), "nodePid", n.get("pid"), "fileType", n.get("type"), "path", path(s, n),
                            "hightName", name.replace(key, "<em>" + key + "</em>"), "hightDepict", ""));
                }
            }
            int page = Math.max(1, r.i("currentPage", 1)), from = Math.min(list.size(), (page - 1) * 20);
            return map("currentPage", page, "totalPage", Math.max(1, (list.size() + 19) / 20),
                    "list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20))));
        });
        // the search screen's ranges, which it knows by these names
        s.api(m + "getSearchFolderTree.action", Shape.GATEWAY, r -> List.of(map("id", "", "name", "全部"),
                map("id", folder(s, r, "root").get("id"), "name", "企业文档"), map("id", folder(s, r, "my").get("id"), "name", "我的网盘")));
        s.api(m + "getFolderList.action", Shape.GATEWAY, r -> {
            // with a pid: its sub-folders; without: every folder the user may see, the two roots first, the sources' own trees left out
            Map<String, Object> ent = folder(s, r, "root"), my = folder(s, r, "my");
            Set<String> skip = new HashSet<>(Arrays.asList(String.valueOf(r.p("sourceId")).split(",")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (empty(r.p("pid"))) {
                list.add(map("id", ent.get("id"), "pid", "root", "name", "企业文档"));
                list.add(map("id", my.get("id"), "pid", "root", "name", "我的网盘"));
            }
            for (Map<String, Object> n : s.nodes.values()) {
                if (n.get("pid") != null && (int) n.get("type") == 1 && alive(s, (String) n.get("id"))
                        && r.company().id.equals(n.get("companyId")) && rights(s, r, n).contains("110101")
                        && (empty(r.p("pid")) ? !under(s, n, skip) : r.p("pid").equals(n.get("pid")))) {
                    list.add(map("id", n.get("id"), "pid", n.get("pid"), "name", n.get("name")));
                }
            }
            return list;
        });
        s.api(m + "moveBaseNode.action", Shape.GATEWAY, r -> {
            Map<String, Object> target = node(s, r, r.p("targetId"));
            need(s, r, target, "1103");
            List<Map<String, Object>> list = nodes(s, r, r.p("sourceId"));
            for (Map<String, Object> n : list) {
                need(s, r, n, "110202");
                if (n.get("pid") == null) throw new Refused("根目录不能移动");
                if (Integer.valueOf(1).equals(n.get("isLock"))) throw new Refused("文件已锁定，不能移动");
                if (under(s, target, Set.of((String) n.get("id")))) throw new Refused("不能移动到自身或其子文件夹中");
                unique(s, target, n, (String) n.get("name"));
            }
            for (Map<String, Object> n : list) {
                gone.add(new Object[]{"dir:" + n.get("pid"), n.get("id"), System.currentTimeMillis()});
                n.put("pid", target.get("id"));
                log(s, r, n, "移动", "移动到 " + path(s, target));
            }
            return null;
        });
        s.api(m + "copyBaseNode.action", Shape.GATEWAY, r -> {
            Map<String, Object> target = node(s, r, r.p("targetId"));
            need(s, r, target, "1103");
            List<Map<String, Object>> list = nodes(s, r, ShareRoutes.nodeIds(s, r, r.p("sourceId")));
            for (Map<String, Object> n : list) {
                if (!has(rights(s, r, n), "110203") && ShareRoutes.rights(s, r, n).isEmpty()) throw new Refused("没有权限");
                unique(s, target, n, (String) n.get("name"));
            }
            for (Map<String, Object> n : list) {
                log(s, r, copy(s, r, n, (String) target.get("id"), "1".equals(r.p("onlyDir"))), "复制", "复制自 " + path(s, n));
            }
            return null;
        });
        s.api(m + "remarkNode.action", Shape.GATEWAY, r -> {
            for (Map<String, Object> n : nodes(s, r, r.p("ids"))) {
                need(s, r, n, "110210");
                n.put("_remark", r.p("remark"));
                log(s, r, n, "备注", r.p("remark"));
            }
            return null;
        });
        s.api(m + "getNodeRemarkByNodeId.action", Shape.GATEWAY, r -> {
            Object remark = node(s, r, r.p("nodeId")).get("_remark");
            return remark == null ? List.of() : List.of(map("remarkContent", remark));
        });
        s.api(m + "updateBaseNodeAdmin.action", Shape.GATEWAY, r -> {
            String to = r.p("tarEmpId");
            if (!r.company().members.containsValue(to)) throw new Refused("该员工不在本企业");
            for (Map<String, Object> n : nodes(s, r, r.p("ids"))) {
                need(s, r, n, "1116");
                if (n.get("_owner") != null || n.get("pid") == null) throw new Refused("该文件夹不能移交");
                grant(s, (String) n.get("id"), to, ALL);
                if (!to.equals(emp(r))) grants(n).remove(emp(r));
                log(s, r, n, "移交管理员", "移交给 " + name(s, r.company(), to));
            }
            return null;
        });
        s.api(m + "getFolderInfo.action", Shape.GATEWAY_DATA, r -> {
            Map<String, Object> n = node(s, r, r.p("id"));
            need(s, r, n, "110101");
            long[] count = new long[3];
            count(s, n, count);
            Company c = r.company();
            Map<String, Object> attr = map("id", n.get("id"), "name", n.get("name"), "location", path(s, n),
                    "creator", name(s, c, (String) n.get("_creator")), "createDate", n.get("_created"),
                    "updator", name(s, c, (String) n.get("_updator")), "updateDate", n.get("opertTime"),
                    "securityLevel", "0", "fileSize", count[0], "folderQuantity", (int) count[1], "fileQuantity", (int) count[2],
                    "theme", n.get("_remark"), "fileMaxSize", 1L << 30, "maxCapacity", 10L << 30);
            return attr;
        });
        s.api(m + "getDataOperatorFlow.action", Shape.GATEWAY_DATA, r -> {
            Map<String, Object> n = node(s, r, r.p("id"));
            need(s, r, n, "1108");
            List<Map<String, Object>> all = logs(n);
            int from = Math.min(all.size(), (r.i("flowPage", 1) - 1) * 20);
            return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))));
        });
        s.api(m + "getLatelyUseNodeList.action", Shape.GATEWAY_DATA, r -> {
            String emp = emp(r);
            List<Map<String, Object>> used = new ArrayList<>();
            for (Map<String, Object> n : s.nodes.values()) {
                if (used(n).containsKey(emp) && n.get("pid") != null && alive(s, (String) n.get("id"))
                        && r.company().id.equals(n.get("companyId")) && rights(s, r, n).contains("110101")) used.add(n);
            }
            used.sort((a, b) -> Long.compare(used(b).get(emp), used(a).get(emp)));
            int page = Math.max(1, r.i("currPage", 1)), from = Math.min(used.size(), (page - 1) * 20);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : used.subList(from, Math.min(used.size(), from + 20))) {
                list.add(map("id", n.get("id"), "nodeId", n.get("id"), "nodeContent", n.get("name"), "nodePid", n.get("pid"),
                        "nodeSize", ((Number) n.getOrDefault("size", 0L)).intValue(), "nodeType", n.get("type"),
                        "updateDate", used(n).get(emp), "updateDateString", n.get("opertTime"), "fullName", n.get("name"),
                        "collected", collectors(n).contains(emp) ? 1 : 0, "admin", ALL.equals(rights(s, r, n)) ? "1" : "0",
                        "suffix", n.get("suffix"), "isLock", n.getOrDefault("isLock", 0), "vid", n.get("vid"),
                        "pathName", path(s, s.nodes.get((String) n.get("pid"))), "rightsIds", rights(s, r, n)));
            }
            return map("code", "000000", "msg", "", "currPage", page, "data", list);
        });
        // rights: the holders of a node (the admin, then the nearest grant of each employee up the tree), and their rights
        s.api(m + "getNodeManagerAndRight.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = node(s, r, r.p("nodeId"));
            need(s, r, n, "1107");
            Company c = r.company();
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(holder(s, c, n, c.members.get(c.adminId), ALL));
            Set<String> seen = new HashSet<>(Set.of(c.members.get(c.adminId)));
            for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) {
                for (Map.Entry<String, String> g : grants(o).entrySet()) {
                    if (seen.add(g.getKey())) list.add(holder(s, c, o, g.getKey(), g.getValue()));
                }
            }
            return list;
        });
        s.api(m + "getRigthsById.action", Shape.GATEWAY, r -> {
            String[] id = String.valueOf(r.p("nodeRightsId")).split("\\|");
            Map<String, Object> n = node(s, r, id[0]);
            need(s, r, n, "1107");
            String held = id.length > 1 ? grants(n).getOrDefault(id[1], "") : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (String code : ALL.split(",")) {
                if (code.length() == 6) list.add(map("id", code, "pid", code.substring(0, 4), "name", SUB.get(code), "checked", has(held, code)));
            }
            return list;
        });
        s.api(m + "saveOrUpdNodeRights.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = node(s, r, r.p("nodeId"));
            need(s, r, n, "1107");
            for (String emp : String.valueOf(r.p("operateObject")).split("_")) {
                if (!r.company().members.containsValue(emp)) throw new Refused("该员工不在本企业");
                if (emp.equals(r.company().members.get(r.company().adminId))) throw new Refused("不能修改管理员的权限");
            }
            for (String emp : r.p("operateObject").split("_")) {
                String rights = empty(r.p("rights")) ? READ : expand(r.p("rights"), held(s, n, emp));
                grant(s, (String) n.get("id"), emp, rights);
                log(s, r, n, "授权", name(s, r.company(), emp) + ": " + rights);
            }
            return null;
        });
        s.api(m + "deleteNodeRights.action", Shape.GATEWAY, r -> {
            Map<String, Object> n = node(s, r, r.p("nodeId"));
            need(s, r, n, "1107");
            String emp = r.p("operateObject");
            if (emp.equals(r.company().members.get(r.company().adminId))) throw new Refused("不能删除管理员");
            boolean found = false;
            for (Map<String, Object> o = n; o != null && !found; o = s.nodes.get((String) o.get("pid"))) {
                found = grants(o).remove(emp) != null;
            }
            if (!found) throw new Refused("该人员没有单独的权限");
            log(s, r, n, "删除授权", name(s, r.company(), emp));
            return null;
        });
    }

    /** Grants an employee right codes on a node and everything under it. */
    @SuppressWarnings("unchecked")
    public static void grant(BizServer s, String nodeId, String empId, String rights) {
        ((Map<String, String>) s.nodes.get(nodeId).computeIfAbsent("_rights", k -> new HashMap<>())).put(empId, rights);
    }

    /** Records an operation in the node's log and in the user's recent documents. */
    @SuppressWarnings("unchecked")
    public static void log(BizServer s, Req r, Map<String, Object> n, String type, String remark) {
        logs(n).add(0, map("createDateString", now(), "operateObject", n.get("name"), "createUser", r.user().name,
                "catalogue", path(s, n), "flowRemark", remark, "equipment", "android", "operateIp", r.p("ip"), "operateType", type));
        used(n).put(emp(r), System.currentTimeMillis());
        n.put("_updator", emp(r));
    }

    /** Marks a document as read by the user now (a preview or a download): it is among the recent documents. */
    static void read(Req r, Map<String, Object> n) {
        used(n).put(emp(r), System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> logs(Map<String, Object> n) {
        return (List<Map<String, Object>>) n.computeIfAbsent("_logs", k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> used(Map<String, Object> n) {
        return (Map<String, Long>) n.computeIfAbsent("_used", k -> new HashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> grants(Map<String, Object> n) {
        return (Map<String, String>) n.computeIfAbsent("_rights", k -> new HashMap<>());
    }

    static boolean has(String rights, String code) {
        return Arrays.asList(rights.split(",")).contains(code);
    }

    /**
     * Codes joined by "_" as the screen sends them. A group code (4 digits) that the holder did not hold before brings
     * all its sub-rights; a group is held only with all its sub-rights, as the screen ticks it.
     */
    private static String expand(String codes, String before) {
        List<String> sent = Arrays.asList(codes.split("_"));
        Set<String> out = new java.util.LinkedHashSet<>(sent);
        for (String g : ALL.split(",")) {
            List<String> subs = Arrays.stream(ALL.split(",")).filter(a -> a.length() == 6 && a.startsWith(g)).toList();
            if (g.length() != 4 || subs.isEmpty()) continue;
            if (sent.contains(g) && !has(before, g)) out.addAll(subs);
            if (out.containsAll(subs)) out.add(g);
            else out.remove(g);
        }
        return String.join(",", out);
    }

    private static Map<String, Object> holder(BizServer s, Company c, Map<String, Object> at, String emp, String rights) {
        return map("id", emp, "name", name(s, c, emp), "type", "0", "rights", rights.replace(",", "_"), "rightType", "0",
                "nodeRightsId", at.get("id") + "|" + emp, "des", "");
    }

    /** A file's name without its suffix, for beans that the app shows as name + "." + suffix. */
    static String bare(Map<String, Object> n) {
        String name = String.valueOf(n.get("name")), suffix = (String) n.get("suffix");
        return (int) n.get("type") == 0 && suffix != null && name.endsWith("." + suffix)
                ? name.substring(0, name.length() - suffix.length() - 1) : name;
    }

    /** The employee's name. */
    static String name(BizServer s, Company c, String emp) {
        for (Map.Entry<String, String> e : c.members.entrySet()) if (e.getValue().equals(emp)) return s.users.get(e.getKey()).name;
        return null;
    }

    /** The node is one of ids or lies under one of them. */
    private static boolean under(BizServer s, Map<String, Object> n, Set<String> ids) {
        for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) if (ids.contains(o.get("id"))) return true;
        return false;
    }

    /** Refuses a second node of the same name and kind in a folder. */
    private static void unique(BizServer s, Map<String, Object> folder, Map<String, Object> n, String name) {
        for (Map<String, Object> o : s.nodes.values()) {
            if (o != n && folder.get("id").equals(o.get("pid")) && o.get("_deleted") == null && o.get("type").equals(n.get("type"))
                    && name.equals(o.get("name"))) throw new Refused("目标文件夹中已存在同名文件");
        }
    }

    /** A new node (and, for a folder, new nodes under it) with the same content under pid. */
    private static Map<String, Object> copy(BizServer s, Req r, Map<String, Object> n, String pid, boolean onlyDirs) {
        Map<String, Object> c = new HashMap<>();
        n.forEach((k, v) -> {
            if (!k.startsWith("_")) c.put(k, v);
        });
        c.put("id", s.newId("N"));
        c.put("pid", pid);
        c.put("isLock", 0);
        c.put("locker", null);
        c.put("opertTime", now());
        c.put("_creator", emp(r));
        c.put("_created", now());
        s.nodes.put((String) c.get("id"), c);
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> o : s.nodes.values()) {
            if (n.get("id").equals(o.get("pid")) && o.get("_deleted") == null && (!onlyDirs || (int) o.get("type") == 1)) kids.add(o);
        }
        for (Map<String, Object> kid : kids) copy(s, r, kid, (String) c.get("id"), onlyDirs);
        return c;
    }

    /** Adds up the size, folders and files under a node. */
    private static void count(BizServer s, Map<String, Object> n, long[] into) {
        for (Map<String, Object> o : new ArrayList<>(s.nodes.values())) {
            if (n.get("id").equals(o.get("pid")) && o.get("_deleted") == null) {
                into[(int) o.get("type") == 1 ? 1 : 2]++;
                into[0] += ((Number) o.getOrDefault("size", 0L)).longValue();
                count(s, o, into);
            }
        }
    }

    static String emp(Req r) {
        return r.company().members.get(r.user().id);
    }

    static boolean admin(Req r) {
        return r.company().adminId.equals(r.user().id);
    }

    /** "root" is the enterprise's root folder, "my" the user's net disk (made on first use). */
    static Map<String, Object> folder(BizServer s, Req r, String pid) {
        Company c = r.company();
        if ("root".equals(pid)) {
            Map<String, Object> root = s.nodes.get(c.id);
            if (root == null) throw new Refused("企业文档尚未初始化");
            return root;
        }
        if ("my".equals(pid)) {
            String id = "my" + emp(r);
            return s.nodes.computeIfAbsent(id, k -> map("id", id, "companyId", c.id, "pid", null, "name", "我的网盘",
                    "type", 1, "suffix", "folder", "_owner", emp(r)));
        }
        return node(s, r, pid);
    }

    static Map<String, Object> node(BizServer s, Req r, String id) {
        Map<String, Object> n = id == null ? null : s.nodes.get(id);
        if (n == null || n.get("_deleted") != null || !r.company().id.equals(n.get("companyId"))) {
            throw new Refused("文件不存在或已被删除");
        }
        return n;
    }

    static List<Map<String, Object>> nodes(BizServer s, Req r, String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) list.add(node(s, r, id.trim()));
        return list;
    }

    /** The user's own nodes in the recycle bin. */
    private static List<Map<String, Object>> binned(BizServer s, Req r, String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            Map<String, Object> n = s.nodes.get(id.trim());
            if (n == null || !emp(r).equals(n.get("_deletedBy"))) throw new Refused("回收站中没有该文件");
            list.add(n);
        }
        return list;
    }

    private static void restore(Map<String, Object> n, List<Object[]> gone, String emp) {
        n.remove("_deleted");
        n.remove("_deletedBy");
        gone.add(new Object[]{"bin:" + emp, n.get("id"), System.currentTimeMillis()});
    }

    private static void purge(BizServer s, String id) {
        s.nodes.remove(id);
        for (Object k : s.nodes.values().stream().filter(n -> id.equals(n.get("pid"))).map(n -> n.get("id")).toArray()) {
            purge(s, (String) k);
        }
    }

    /** The node and all its folders are there and not in the recycle bin. */
    static boolean alive(BizServer s, String id) {
        for (Map<String, Object> n = s.nodes.get(id); ; n = s.nodes.get((String) n.get("pid"))) {
            if (n == null || n.get("_deleted") != null) return false;
            if (n.get("pid") == null) return true;
        }
    }

    /** The user's rights on a node: a net disk's owner has all, others none; in the enterprise tree the admin has all, others the nearest grant up the tree. */
    private static String own(BizServer s, Req r, Map<String, Object> n) {
        String emp = emp(r);
        for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) {
            if (o.get("_owner") != null) return emp.equals(o.get("_owner")) ? ALL : "";
            if (o.get("pid") == null) break;
        }
        return admin(r) ? ALL : held(s, n, emp);
    }

    /** What a member holds on a node in the enterprise tree: the nearest grant up the tree, else what members may do. */
    @SuppressWarnings("unchecked")
    private static String held(BizServer s, Map<String, Object> n, String emp) {
        for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) {
            Map<String, String> g = (Map<String, String>) o.get("_rights");
            if (g != null && g.containsKey(emp)) return g.get(emp);
            if (o.get("pid") == null) break;
        }
        return READ;
    }

    /** rights as above, with what shares to the user add (the enterprise tree and net disks alike). */
    static String rights(BizServer s, Req r, Map<String, Object> n) {
        Set<String> all = new java.util.LinkedHashSet<>(Arrays.asList(own(s, r, n).split(",")));
        all.addAll(Arrays.asList(ShareRoutes.rights(s, r, n).split(",")));
        all.remove("");
        return String.join(",", all);
    }

    static void need(BizServer s, Req r, Map<String, Object> n, String right) {
        if (!Arrays.asList(rights(s, r, n).split(",")).contains(right)) throw new Refused("没有权限");
    }

    @SuppressWarnings("unchecked")
    static Set<String> collectors(Map<String, Object> n) {
        return (Set<String>) n.computeIfAbsent("_collectors", k -> new HashSet<String>());
    }

    static Map<String, Object> out(BizServer s, Req r, Map<String, Object> n, String emp) {
        Map<String, Object> o = new HashMap<>();
        n.forEach((k, v) -> {
            if (!k.startsWith("_")) o.put(k, v);
        });
        o.put("fullName", n.get("name"));
        o.put("rights", rights(s, r, n));
        o.put("collected", collectors(n).contains(emp) ? 1 : 0);
        return o;
    }

    static String path(BizServer s, Map<String, Object> n) {
        return n == null ? "" : (n.get("pid") == null ? "" : path(s, s.nodes.get((String) n.get("pid")))) + "/" + n.get("name");
    }

    static Map<String, Object> changes(Map<String, Object> vo, List<Object[]> gone, String key, long since) {
        List<String> ids = new ArrayList<>();
        for (Object[] g : gone) if (key.equals(g[0]) && (long) g[2] >= since) ids.add((String) g[1]);
        vo.put("deleteIds", String.join(",", ids));
        vo.put("queryTime", String.valueOf(System.currentTimeMillis()));
        return vo;
    }

    private static long time(String t) {
        return empty(t) ? 0 : Long.parseLong(t);
    }

    private static String name(String name) {
        if (empty(name) || name.trim().isEmpty()) throw new Refused("名称不能为空");
        if (name.matches(".*[\\\\/:*?\"<>|].*")) throw new Refused("名称不能包含特殊字符");
        return name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
