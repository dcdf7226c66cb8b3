// Stand-in for the app's business servers: start, sign-in, registration and enterprise choice.
// It stands in for the licence server too, and that part always refuses: every enterprise's licence is answered as
// expired (licenseStatus 1) wherever a CheckLoginBean is answered; no key, setting or date makes it answer licensed.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Shape;
import server.BizServer.User;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(BizServer s) {
        for (String[] ind : new String[][]{{"1", "互联网"}, {"2", "制造业"}, {"3", "金融"}, {"4", "教育"}, {"5", "其他"}}) {
            s.industries.add(map("id", ind[0], "name", ind[1]));
        }
        String uc = "/mobileapp/";
        s.path(uc + "getAuthCode.do", Shape.PLAIN, r -> {
            if (empty(r.p("appId"))) throw new Refused("appId不能为空");
            String code = java.util.UUID.randomUUID().toString();
            s.authCodes.add(code);
            return code;
        });
        s.path(uc + "checkMobile.do", Shape.PLAIN, r -> {
            if (s.userByPhone("86", r.p("phoneNum")) == null) throw new Refused("该手机号未注册");
            return null;
        });
        s.path(uc + "getVerifyCode.do", Shape.PLAIN, r -> {
            String phone = r.p("phoneNum"), type = r.p("type");
            if (empty(phone)) throw new Refused("手机号不能为空");
            boolean known = s.userByPhone("86", phone) != null, fresh = "1".equals(type) || "4".equals(type); // 4: binding a phone
            if (fresh && known) throw new Refused("该手机号已注册");
            if (!fresh && !known) throw new Refused("该手机号未注册");
            s.issueCode(type, phone);
            return null;
        });
        s.path(uc + "checkVerifyCode.do", Shape.PLAIN, r -> {
            s.checkCode(r.p("type"), r.p("phoneNum"), r.p("identifyCode"), false);
            return null;
        });
        s.path(uc + "updatePwd.do", Shape.PLAIN, r -> {
            User u = s.userByPhone("86", r.p("phoneNum"));
            if (u == null) throw new Refused("该手机号未注册");
            if (empty(r.p("password"))) throw new Refused("密码不能为空");
            s.checkCode("3", u.phone, r.p("identifyCode"), true);
            u.password = r.p("password");
            return null;
        });
        s.path(uc + "registerUser.action", Shape.PLAIN, r -> {
            useAuthCode(s, r.p("code"));
            String phone = r.p("phoneNum");
            if (empty(phone) || empty(r.p("name")) || empty(r.p("password"))) throw new Refused("请填写完整的注册信息");
            if (s.userByPhone("86", phone) != null) throw new Refused("该手机号已注册");
            s.checkCode("1", phone, r.p("identifyCode"), true);
            Map<String, Object> login = s.login(s.addUser(r.p("name"), "86", phone, r.p("password")));
            login.put("companyId", "");
            return login;
        });
        // type 0 account and password, 1 SMS code, 2 international number and password
        s.path(uc + "new-login.do", Shape.PLAIN, r -> {
            useAuthCode(s, r.p("code"));
            int type = r.i("type", 0);
            String nation = type == 2 && !empty(r.p("nationalCode")) ? r.p("nationalCode").replace("+", "") : "86";
            User u = s.userByPhone(nation, r.p("account"));
            if (type == 1) {
                if (u == null) throw new Refused("该手机号未注册");
                s.checkCode("0", u.phone, r.p("identifyCode"), true);
            } else if (u == null || u.password == null || !u.password.equals(r.p("password"))) {
                throw new Refused("账号或密码错误");
            }
            return s.login(u);
        });
        s.path(uc + "createCompany.action", Shape.PLAIN, r -> {
            User u = s.users.get(r.p("userId"));
            if (u == null) throw new Refused("用户不存在");
            String name = r.p("companyName");
            if (empty(name)) throw new Refused("企业名称不能为空");
            for (Company c : s.companies.values()) if (c.name.equals(name)) throw new Refused("该企业名称已被注册");
            Company c = s.addCompany(name, r.p("industryId"), u);
            return map("companyId", c.id, "empId", c.members.get(u.id));
        });
        s.path(uc + "AppGetIndustry.action", Shape.PLAIN, r -> s.industries);
        s.path(uc + "webLogin.action", Shape.PLAIN, r -> {
            User u = r.user();
            String icode = r.p("icode");
            if (icode == null || !s.webLogins.containsKey(icode) || s.webLogins.get(icode) != null) {
                throw new Refused("二维码已失效");
            }
            if ("2".equals(r.p("status"))) s.webLogins.put(icode, u.id);
            return null;
        });

        // the quick-experience account: a new user with an enterprise of the given name
        s.api("/mobileapp/appKeyExperience.action", Shape.GATEWAY, r -> {
            String phone = r.p("phone"), name = r.p("name");
            if (empty(phone) || empty(name)) throw new Refused("请填写企业名称和手机号");
            if (s.userByPhone("86", phone) != null) throw new Refused("该手机号已注册");
            User u = s.addUser(name, "86", phone, null);
            s.addCompany(name, null, u);
            return s.login(u);
        });
        // the start's session check and the choice of enterprise
        BizServer.Handler check = r -> empty(r.p("companyId")) ? choice(s, r.user()) : enter(s, r.user(), r.company());
        s.api("validateLastLoginAppII.action", Shape.GATEWAY, check);
        s.api("/checkIfTrustedII.action", Shape.GATEWAY, check);
        s.api("/mobileapp/getCompanyListByUserId.action", Shape.GATEWAY, r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Company c : s.companies.values()) {
                if (c.members.containsKey(u.id)) {
                    list.add(map("id", c.id, "userId", u.id, "empId", c.members.get(u.id), "name", c.name,
                            "simpleName", c.name, "code", c.id, "industryName", industry(s, c.industryId)));
                }
            }
            return list;
        });
        // the enterprise's root folder
        s.api("/mobileapp/initBaseNode.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            if (!c.adminId.equals(r.user().id)) throw new Refused("只有企业管理员可以初始化");
            if (!s.nodes.containsKey(c.id)) {
                s.nodes.put(c.id, map("id", c.id, "companyId", c.id, "pid", null, "name", c.name, "type", 1));
            }
            return null;
        });
        s.api("/mobileapp/getInitData.action", Shape.GATEWAY, r -> adverts(s, "edp", "Android", "2", BizServer.BANNER));

        // gateway host: version check and adverts
        s.path("/operations/api/application/deploy/upgrade-check", Shape.RAW, r -> {
            Map<String, Object> v = s.latestVersion;
            boolean newer = v != null && Integer.parseInt(String.valueOf(v.get("build"))) > r.i("build", 0);
            return map("dataMap", map("data", newer ? BizServer.GSON.toJson(v) : ""));
        });
        s.path("/currency/api/delivery/get-list-by-target", Shape.RAW,
                r -> map("dataMap", map("code", "000000", "msg", "成功", "data",
                        adverts(s, r.p("targetName"), r.p("targetComponent"), r.p("type"), r.p("location")))));
    }

    /** The stored adverts for that target, type and location whose time window holds now. */
    private static List<Map<String, Object>> adverts(BizServer s, String target, String component, String type, String location) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : s.adverts) {
            if (a.get("targetName").equals(target) && a.get("targetComponent").equals(component) && String.valueOf(a.get("type")).equals(type)
                    && a.get("location").equals(location) && (long) a.get("startTime") <= now && now <= (long) a.get("endTime")) list.add(a);
        }
        return list;
    }

    private static void useAuthCode(BizServer s, String code) {
        if (code == null || !s.authCodes.remove(code)) throw new Refused("授权码无效");
    }

    private static String industry(BizServer s, String id) {
        for (Map<String, Object> m : s.industries) if (m.get("id").equals(id)) return (String) m.get("name");
        return null;
    }

    /** No enterprise chosen: 1 to register one, else the check of the enterprise last chosen (or the first one). */
    private static Map<String, Object> choice(BizServer s, User u) {
        Company chosen = null;
        for (Company c : s.companies.values()) {
            if (c.members.containsKey(u.id) && (chosen == null || c.id.equals(u.company))) chosen = c;
        }
        return chosen == null ? map("registOrSwitch", 1) : enter(s, u, chosen);
    }

    /**
     * The enterprise check (CheckLoginBean.DataBean): the licence is always refused as expired, answered without a
     * message of its own so that the app shows its admin's or member's text.
     */
    private static Map<String, Object> enter(BizServer s, User u, Company c) {
        u.company = c.id;
        Refused expired = new Refused("000000", "");
        expired.data = map("companyId", c.id, "companyName", c.name, "empId", c.members.get(u.id),
                "adminName", s.users.get(c.adminId).name, "ifAdmin", c.adminId.equals(u.id),
                "licenseStatus", 1, "authStatus", 0, "controllStatus", 0, "registOrSwitch", 0);
        throw expired;
    }
}
