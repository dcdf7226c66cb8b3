// Stand-in for the app's business servers: the organisation (departments and their employees) of a company.
package server;

import static server.BizServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;
import server.BizServer.User;

/** One tree a company: its departments (Company.depts) and its members, each in one department or at the top (pid null). */
public final class OrgRoutes {
    private OrgRoutes() {
    }

    static void install(BizServer s) {
        String m = "/mobileapp/";
        s.api(m + "getEmpByDeptId.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String pid = dept(c, r.p("pid"));
            return map("queryTime", String.valueOf(System.currentTimeMillis()), "deleteEmpIds", "", "deleteOrgIds", "",
                    "oList", depts(c, pid), "eList", emps(s, c, pid, false));
        });
        s.api(m + "getEmpByGroupId.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String pid = dept(c, r.p("pid"));
            return map("gList", depts(c, pid), "eList", emps(s, c, pid, false));
        });
        s.api(m + "getEmployeeList.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            return map("companyId", c.id, "companyName", c.name, "list", emps(s, c, null, true), "deleteIds", "",
                    "queryTime", String.valueOf(System.currentTimeMillis()));
        });
    }

    /** Adds a department under pid (null = top level); gives its id. */
    public static synchronized String addDept(BizServer s, String companyId, String pid, String name) {
        String id = s.newId("D");
        s.companies.get(companyId).depts.put(id, map("id", id, "pid", pid, "name", name));
        return id;
    }

    /** Puts a member (by user id) into a department (null = top level). */
    public static synchronized void place(BizServer s, String companyId, String userId, String deptId) {
        Company c = s.companies.get(companyId);
        c.deptOf.put(c.members.get(userId), deptId);
    }

    private static String dept(Company c, String pid) {
        if (pid != null && !c.depts.containsKey(pid)) throw new Refused("部门不存在");
        return pid;
    }

    private static List<Map<String, Object>> depts(Company c, String pid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : c.depts.values()) {
            if (pid == null ? d.get("pid") == null : pid.equals(d.get("pid"))) list.add(d);
        }
        return list;
    }

    /** The members in department pid (SimpleWorkmate), or all of them (SimpleUerInfo). */
    private static List<Map<String, Object>> emps(BizServer s, Company c, String pid, boolean all) {
        List<Map<String, Object>> list = new ArrayList<>();
        c.members.forEach((userId, emp) -> {
            String d = c.deptOf.get(emp);
            if (!all && (pid == null ? d != null : !pid.equals(d))) return;
            User u = s.users.get(userId);
            list.add(all ? map("id", emp, "userId", userId, "name", u.name, "avatar", u.icon)
                    : map("id", emp, "userId", userId, "pid", pid, "name", u.name, "icon", u.icon));
        });
        return list;
    }
}
