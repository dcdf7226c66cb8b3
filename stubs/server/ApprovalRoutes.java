// Stand-in for the app's business servers: approvals: applications by workflow, their steps and approvers, opinions, read state, links and the approval password.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.BizServer.Company;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;
import server.BizServer.User;

/**
 * A form is a map of the fields the app's ApprovalForm / ApprovalFormDetailVo read; keys starting with "_" stay on
 * the server: _type (0 permission, 1 share), _steps (the workflow's steps, each {name, approvers: employee ids}),
 * _step (0 = with the applicant, n = the n-th step), _reads, _handlers, _cc (employee ids), _props (the form page's
 * fields as JSON), _comments (the track), _links. Status: 0 draft, 1 approving, 2 passed, -1 refused.
 */
public final class ApprovalRoutes {
    public static final String[] WORKFLOWS = {"权限申请", "分享申请"};
    public static final String AGREE = "同意", DISAGREE = "不同意", BACK = "退回", REVOKE = "撤回", SUBMIT = "提交";

    /** What the replacement keeps for approvals. */
    public static final class State {
        public final Map<String, Map<String, Object>> forms = new LinkedHashMap<>();
        /** "companyId/type" to the workflow's steps, each {name, approvers}; by default one step by the company admin */
        public final Map<String, List<Map<String, Object>>> workflows = new HashMap<>();
        /** "companyId/type" to the employees copied on its applications */
        public final Map<String, List<String>> cc = new HashMap<>();
        /** user id to approval password */
        public final Map<String, String> passwords = new HashMap<>();
        /** employee id to the departments it belongs to besides the enterprise itself, each {orgId, orgStr} */
        public final Map<String, List<Map<String, Object>>> orgs = new HashMap<>();
    }

    private static final Map<BizServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ApprovalRoutes() {
    }

    public static State state(BizServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    /** The workflow's steps (editable), created with one step "审批" by the company admin. */
    public static List<Map<String, Object>> workflow(BizServer s, String companyId, int type) {
        return state(s).workflows.computeIfAbsent(companyId + "/" + type, k -> {
            Company c = s.companies.get(companyId);
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(map("name", "审批", "approvers", new ArrayList<>(List.of(c.members.get(c.adminId)))));
            return steps;
        });
    }

    static void install(BizServer s) {
        State st = state(s);
        s.counts.put("undoItem", r -> {
            Company c = r.company();
            return (int) st.forms.values().stream().filter(f -> c.id.equals(f.get("companyId")) && inList(f, c.members.get(r.user().id), 0)).count();
        });
        String m = "/mobileapp/";
        s.api(m + "searchApplicationFormList.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id), key = r.p("keyword"), cond = r.p("status");
            int flag = r.i("flag", 0), offset = r.i("offset", 0), limit = r.i("limit", 20);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> f : st.forms.values()) {
                if (!c.id.equals(f.get("companyId")) || !inList(f, emp, flag)) continue;
                if (!empty(cond) && !cond.equals(String.valueOf(f.get("status")))) continue;
                if (!empty(key) && !(f.get("applName") + " " + f.get("workflowName") + " " + f.get("applNo") + " "
                        + f.get("creatorName")).contains(key)) continue;
                all.add(f);
            }
            all.sort((a, b) -> Long.compare((long) b.get("applTime"), (long) a.get("applTime")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))) {
                Map<String, Object> row = pub(f);
                row.put("isRead", read(f, emp, flag) ? 1 : 0);
                row.put("isStartFromMe", emp.equals(f.get("applicantId")) ? 1 : 0);
                row.put("isCcMe", cc(f).contains(emp) ? 1 : 0);
                row.put("type", flag);
                rows.add(row);
            }
            return map("type", flag, "cunrrentPage", offset / Math.max(limit, 1) + 1, "queryTime", now(),
                    "unreadCount", unread(st, c, emp, 0), "myCCUnreadCount", unread(st, c, emp, 3), "deleteIds", "",
                    "total", all.size(), "rows", rows.isEmpty() ? null : rows);
        });
        s.api(m + "countUnreadApplicationFormList.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id);
            return map("undoCount", unread(st, c, emp, 0), "myccCount", unread(st, c, emp, 3));
        });
        s.api(m + "getEmpBelongOrg.action", Shape.GATEWAY, r -> map("empOrgPosList", orgs(s, r)));
        s.api(m + "getApplicationForm.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            User u = r.user();
            int type = r.i("type", 0);
            if (type < 0 || type >= WORKFLOWS.length) throw new Refused("没有该审批流程");
            Map<String, Object> node = s.nodes.get(r.p("nodeIds"));
            if (node == null || node.get("_deleted") != null) throw new Refused("文档不存在");
            String emp = c.members.get(u.id), id = s.newId("F");
            long now = System.currentTimeMillis();
            Map<String, Object> org = orgs(s, r).get(0);
            Map<String, Object> f = map("id", id, "applNo", c.id + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date(now))
                            + id.substring(1), "applName", u.name + "的" + WORKFLOWS[type], "workflowId", c.id + "/" + type,
                    "workflowName", WORKFLOWS[type], "status", 0, "applicantId", emp, "creatorId", emp, "creatorName", u.name,
                    "creatorUserId", u.id, "creatorIcon", u.icon, "companyId", c.id, "versionId", c.id + "/" + type + "/1",
                    "applTime", now, "updateDate", now(), "belongId", org.get("orgId"), "belongName", org.get("orgStr"),
                    "appIsLinked", 0);
            f.put("_type", type);
            f.put("_node", node.get("id"));
            f.put("_step", 0);
            f.put("_reads", new LinkedHashSet<String>());
            f.put("_handlers", new LinkedHashSet<String>());
            f.put("_comments", new ArrayList<Map<String, Object>>());
            f.put("_links", new ArrayList<Map<String, Object>>());
            st.forms.put(id, f);
            return detail(s, f, emp);
        });
        s.api(m + "getApplicationFormById.action", Shape.GATEWAY, r -> {
            Map<String, Object> f = form(st, r);
            String emp = r.company().members.get(r.user().id);
            if (approvers(f).contains(emp) || cc(f).contains(emp)) reads(f).add(emp);
            return detail(s, f, emp);
        });
        for (String action : new String[]{"saveDraft", "submitNextStep"}) {
            boolean submit = action.startsWith("submit");
            s.api(m + action + ".action", Shape.GATEWAY, r -> {
                Map<String, Object> f = form(st, r);
                String emp = r.company().members.get(r.user().id), title = r.p("title"), org = r.p("orgId");
                if (!emp.equals(f.get("applicantId"))) throw new Refused("只有申请人可以修改申请");
                if ((int) f.get("status") != 0) throw new Refused("E06029", "该审批单已被处理");
                if (submit && (empty(title) || title.trim().isEmpty())) throw new Refused("标题不能为空");
                if (submit && required(r.p("propJson")) != null) throw new Refused(required(r.p("propJson")) + "不能为空");
                Map<String, Object> dept = null;
                for (Map<String, Object> o : orgs(s, r)) if (o.get("orgId").equals(org)) dept = o;
                if (submit && dept == null) throw new Refused("请选择申请部门");
                if (!empty(title)) f.put("applName", title);
                if (!empty(r.p("propJson"))) f.put("_props", r.p("propJson"));
                if (dept != null) {
                    f.put("belongId", dept.get("orgId"));
                    f.put("belongName", dept.get("orgStr"));
                }
                f.put("updateDate", now());
                if (!submit) return null;
                comment(s, f, emp, "发起", SUBMIT, empty(r.p("outcome")) ? SUBMIT : r.p("outcome"));
                f.put("status", 1);
                f.put("_steps", copy(workflow(s, (String) f.get("companyId"), (int) f.get("_type"))));
                f.put("_cc", new ArrayList<>(st.cc.getOrDefault(f.get("companyId") + "/" + f.get("_type"), List.of())));
                reads(f).clear();
                advance(s, f);
                return null;
            });
        }
        s.api(m + "cancelApply.action", Shape.GATEWAY, r -> {
            Map<String, Object> f = form(st, r);
            String emp = r.company().members.get(r.user().id);
            if (!emp.equals(f.get("applicantId"))) throw new Refused("只有申请人可以撤回申请");
            int status = (int) f.get("status");
            if (status != 0 && status != 1) throw new Refused("E06029", "该审批单已被处理");
            st.forms.remove(f.get("id"));
            for (Map<String, Object> o : st.forms.values()) links(o).removeIf(l -> f.get("id").equals(l.get("linkApplFormId")));
            return null;
        });
        String[][] ops = {{"agreeApply", AGREE}, {"deagreeApply", DISAGREE}, {"backApply", BACK}};
        for (String[] op : ops) {
            s.api(m + op[0] + ".action", Shape.GATEWAY, r -> {
                Map<String, Object> f = form(st, r);
                operate(s, f, r.company().members.get(r.user().id), op[1], r.p("opinion"), r.p("propJson"), null);
                return null;
            });
        }
        s.api(m + "batchApproveForm.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id), op = "1".equals(r.p("type")) ? AGREE : DISAGREE;
            String[] ids = String.valueOf(r.p("formIdList")).split(",");
            String[] signs = empty(r.p("signIds")) ? new String[0] : r.p("signIds").split(",");
            List<String> others = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> f = st.forms.get(ids[i]);
                try {
                    if (f == null || !c.id.equals(f.get("companyId"))) throw new Refused("审批单不存在");
                    operate(s, f, emp, op, r.p("option"), null, i < signs.length ? signs[i] : null);
                } catch (Refused e) {
                    others.add(f == null ? ids[i] : (String) f.get("applNo"));
                }
            }
            Map<String, Object> errors = map("writeFormIdList", new ArrayList<>(), "moreForkList", new ArrayList<>(),
                    "ohterList", others);
            if (!others.isEmpty()) throw new Data("E06032", "审批操作失败", errors);
            return errors;
        });
        s.api(m + "getApplicatiomTrackComment.action", Shape.GATEWAY, r -> {
            Map<String, Object> f = form(st, r);
            List<Map<String, Object>> track = new ArrayList<>(comments(f));
            int step = (int) f.get("_step");
            if ((int) f.get("status") == 1) {
                for (String emp : approvers(f)) {
                    track.add(map("id", f.get("id") + "/" + step + "/" + emp, "applicationFormId", f.get("id"),
                            "taskName", taskName(f), "applUserId", emp, "applUserName", name(s, f, emp),
                            "status", reads(f).contains(emp) ? 1 : 0, "outcomeTimeString", "", "device", 1));
                }
            }
            int begin = Math.max(0, r.i("begin", 0)), end = Math.min(track.size(), r.i("end", track.size()));
            return begin >= end ? new ArrayList<>() : track.subList(begin, end);
        });
        s.api(m + "getAlreadyLinkedForm.action", Shape.GATEWAY, r -> {
            Map<String, Object> f = form(st, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> l : links(f)) {
                Map<String, Object> o = st.forms.get(l.get("linkApplFormId"));
                if (o == null) continue;
                Map<String, Object> vo = new LinkedHashMap<>(l);
                vo.put("applicationForm", pub(o));
                vo.put("workflow", map("id", o.get("workflowId"), "name", o.get("workflowName")));
                list.add(vo);
            }
            return list;
        });
        s.api(m + "getCanLinkedForm.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id), key = r.p("keyword"), self = r.p("applicationFormId");
            int flag = r.i("flag", 1), offset = r.i("offset", 0), limit = r.i("limit", 20);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : st.forms.values()) {
                if (!c.id.equals(f.get("companyId")) || f.get("id").equals(self) || (int) f.get("status") == 0) continue;
                if (flag == 1 ? !emp.equals(f.get("applicantId")) : !handlers(f).contains(emp)) continue;
                if (!empty(key) && !String.valueOf(f.get("applName")).contains(key)) continue;
                list.add(pub(f));
            }
            return map("list", list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
        });
        s.api(m + "addLinkedForm.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id);
            JsonArray list = JsonParser.parseString(r.p("linkedApplicationForm")).getAsJsonObject().getAsJsonArray("list");
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> f = st.forms.get(text(o, "applicationFormId"));
                Map<String, Object> other = st.forms.get(text(o, "linkApplFormId"));
                if (f == null || other == null || !c.id.equals(f.get("companyId")) || !c.id.equals(other.get("companyId")))
                    throw new Data("E06005", "添加关联审批失败", "审批单不存在");
                if (!emp.equals(f.get("applicantId")) && !approvers(f).contains(emp))
                    throw new Data("E06005", "添加关联审批失败", "只有申请人或当前审批人可以关联");
                if (f == other) throw new Data("E06005", "添加关联审批失败", "不能关联自己");
                for (Map<String, Object> l : links(f)) {
                    if (other.get("id").equals(l.get("linkApplFormId")))
                        throw new Data("E06005", "添加关联审批失败", other.get("applName") + " 已关联");
                }
                links(f).add(map("id", s.newId("L"), "linkApplFormId", other.get("id"), "linkApplFormNo", other.get("applNo"),
                        "linkApplFormName", other.get("applName"), "uploadUserId", emp, "uploadTime", System.currentTimeMillis(),
                        "applicationFormId", f.get("id"), "companyId", c.id));
            }
            return null;
        });
        s.api(m + "deleteLinkedForm.action", Shape.GATEWAY, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id), id = r.p("id");
            for (Map<String, Object> f : st.forms.values()) {
                for (Map<String, Object> l : links(f)) {
                    if (!id.equals(l.get("id"))) continue;
                    if (!c.id.equals(f.get("companyId")) || !emp.equals(l.get("uploadUserId")) && !emp.equals(f.get("applicantId")))
                        throw new Data("E06013", "删除关联审批失败", "没有权限");
                    links(f).remove(l);
                    return null;
                }
            }
            throw new Data("E06013", "删除关联审批失败", "关联不存在");
        });
        s.api(m + "appValidateApprovalPassword.action", Shape.GATEWAY, r -> {
            String pw = st.passwords.get(r.user().id);
            if (pw == null) throw new Refused("请先设置审批密码");
            if (!pw.equals(r.p("approvalPassword"))) throw new Refused("审批密码错误");
            return null;
        });
        s.api(m + "appUpdateApprovalPassword.action", Shape.GATEWAY, r -> {
            User u = r.user();
            String old = st.passwords.get(u.id), pw = r.p("newPassword");
            // the first setting has no earlier password to check
            if (old != null && !old.equals(r.p("oldPassword"))) throw new Refused("原密码错误");
            if (pw == null || !pw.matches("\\d{6}")) throw new Refused("审批密码必须为6位数字");
            st.passwords.put(u.id, pw);
            return null;
        });
        s.path("/pc/viewApplicationFormAppUI", Shape.PAGE, r -> html(formPage(s, st, r)));
        s.path("/pc/workflowChartAppUI", Shape.PAGE, r -> html(chartPage(s, st, r)));
    }

    /** A refusal that carries data (the app reads it from the answer's data). */
    static final class Data extends Refused {

        Data(String code, String msg, Object data) {
            super(code, msg);
            this.data = data;
        }
    }

    /** Agree, disagree or send back at the form's current step: only one of that step's approvers may. */
    static void operate(BizServer s, Map<String, Object> f, String emp, String op, String opinion, String props, String signId) {
        if ((int) f.get("status") != 1) throw new Refused("E06029", "该审批单已被处理");
        if (REVOKE.equals(op)) throw new Refused("请使用撤回");
        if (!approvers(f).contains(emp)) throw new Refused("您不是当前步骤的审批人");
        Map<String, Object> c = comment(s, f, emp, taskName(f), op, empty(opinion) ? op : opinion);
        if (signId != null) {
            c.put("signatureData", map("id", signId, "trackId", c.get("id"), "content", c.get("opinion"),
                    "signaturePosition", 0, "state", 1));
            c.put("signtrueType", 1);
        }
        handlers(f).add(emp);
        if (!empty(props)) f.put("_props", props);
        f.put("updateDate", now());
        reads(f).clear();
        if (AGREE.equals(op)) {
            advance(s, f);
        } else if (DISAGREE.equals(op)) {
            f.put("status", -1);
        } else {
            f.put("status", 0);
            f.put("_step", 0);
        }
    }

    private static void advance(BizServer s, Map<String, Object> f) {
        int next = (int) f.get("_step") + 1;
        if (next > steps(f).size()) {
            f.put("status", 2);
        } else {
            f.put("_step", next);
        }
    }

    private static Map<String, Object> comment(BizServer s, Map<String, Object> f, String emp, String task, String button, String opinion) {
        long now = System.currentTimeMillis();
        Map<String, Object> c = map("id", s.newId("T"), "applicationFormId", f.get("id"), "taskName", task, "applUserId", emp,
                "applUserName", name(s, f, emp), "opinion", opinion, "operateButton", button, "outCome", button,
                "outcomeTime", now, "outcomeTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "status", 2, "device", 1, "companyId", f.get("companyId"));
        comments(f).add(c);
        return c;
    }

    private static boolean inList(Map<String, Object> f, String emp, int flag) {
        switch (flag) {
            case 0:
                return approvers(f).contains(emp);
            case 1:
                return handlers(f).contains(emp);
            case 2:
                return emp.equals(f.get("applicantId"));
            default:
                return cc(f).contains(emp) && (int) f.get("status") != 0;
        }
    }

    private static boolean read(Map<String, Object> f, String emp, int flag) {
        return flag != 0 && flag != 3 || reads(f).contains(emp);
    }

    private static int unread(State st, Company c, String emp, int flag) {
        int n = 0;
        for (Map<String, Object> f : st.forms.values()) {
            if (c.id.equals(f.get("companyId")) && inList(f, emp, flag) && !read(f, emp, flag)) n++;
        }
        return n;
    }

    private static Map<String, Object> detail(BizServer s, Map<String, Object> f, String emp) {
        Map<String, Object> d = pub(f);
        int status = (int) f.get("status");
        boolean applicant = emp.equals(f.get("applicantId"));
        d.put("isFirstWorkflowTask", status == 0 && applicant ? 1 : 0);
        d.put("formRise", f.get("workflowName"));
        d.put("isRead", reads(f).contains(emp) ? 1 : 0);
        d.put("belongIdStr", f.get("belongName"));
        String buttons = null;
        if (status == 0 && applicant) buttons = SUBMIT;
        else if (status == 1 && approvers(f).contains(emp)) buttons = AGREE + "," + DISAGREE + "," + BACK;
        else if (status == 1 && applicant) buttons = REVOKE;
        d.put("buttons", buttons);
        return d;
    }

    /** The fields the app may see, with the step the form stands at. */
    private static Map<String, Object> pub(Map<String, Object> f) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : f.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        o.put("activityTaskName", taskName(f));
        return o;
    }

    private static Map<String, Object> form(State st, Req r) {
        Company c = r.company();
        Map<String, Object> f = st.forms.get(r.p("applicationFormId"));
        if (f == null || !c.id.equals(f.get("companyId"))) throw new Refused("E06033", "审批单不存在或已撤回");
        return f;
    }

    private static List<Map<String, Object>> orgs(BizServer s, Req r) {
        Company c = r.company();
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("orgId", c.id, "orgStr", c.name));
        list.addAll(state(s).orgs.getOrDefault(c.members.get(r.user().id), List.of()));
        return list;
    }

    /** The name of the first required field the form page's values leave empty, or null. */
    private static String required(String props) {
        if (empty(props)) return "申请理由";
        for (JsonElement e : JsonParser.parseString(props).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ("reason".equals(text(o, "name"))) return empty(text(o, "value")) || text(o, "value").trim().isEmpty() ? "申请理由" : null;
        }
        return "申请理由";
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> steps) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> step : steps) {
            out.add(map("name", step.get("name"), "approvers", new ArrayList<>((List<?>) step.get("approvers"))));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> steps(Map<String, Object> f) {
        Object v = f.get("_steps");
        return v == null ? List.of() : (List<Map<String, Object>>) v;
    }

    /** The employees who may act on the form now. */
    @SuppressWarnings("unchecked")
    static List<String> approvers(Map<String, Object> f) {
        int step = (int) f.get("_step");
        if ((int) f.get("status") != 1 || step < 1 || step > steps(f).size()) return List.of();
        return (List<String>) steps(f).get(step - 1).get("approvers");
    }

    private static String taskName(Map<String, Object> f) {
        int step = (int) f.get("_step");
        return step == 0 || step > steps(f).size() ? "起草" : (String) steps(f).get(step - 1).get("name");
    }

    @SuppressWarnings("unchecked")
    private static List<String> cc(Map<String, Object> f) {
        Object v = f.get("_cc");
        return v == null ? List.of() : (List<String>) v;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> reads(Map<String, Object> f) {
        return (Set<String>) f.get("_reads");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> handlers(Map<String, Object> f) {
        return (Set<String>) f.get("_handlers");
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> comments(Map<String, Object> f) {
        return (List<Map<String, Object>>) f.get("_comments");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> links(Map<String, Object> f) {
        return (List<Map<String, Object>>) f.get("_links");
    }

    private static String name(BizServer s, Map<String, Object> f, String emp) {
        for (Map.Entry<String, String> e : s.companies.get(f.get("companyId")).members.entrySet()) {
            if (e.getValue().equals(emp)) return s.users.get(e.getKey()).name;
        }
        return emp;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The form page the app's WebView shows: its fields and the script the app calls to validate and collect them. */
    private static BizServer.Page html(String page) {
        return new BizServer.Page("text/html;charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String formPage(BizServer s, State st, Req r) {
        r.user();
        Map<String, Object> f = form(st, r);
        String reason = "";
        if (f.get("_props") != null) {
            for (JsonElement e : JsonParser.parseString((String) f.get("_props")).getAsJsonArray()) {
                if ("reason".equals(text(e.getAsJsonObject(), "name"))) reason = text(e.getAsJsonObject(), "value");
            }
        }
        boolean editable = (int) f.get("status") == 0;
        return "<html><body><h3>" + esc(f.get("applName")) + "</h3><label>申请理由 *</label><textarea id=\"reason\""
                + (editable ? "" : " readonly") + ">" + esc(reason) + "</textarea><script>var ApplicationForm={"
                + "validateFormBeforeSave:function(submit){var v=document.getElementById('reason').value;"
                + "if(submit==1&&!v.trim()){alert('申请理由不能为空');return {success:false};}"
                + "return {success:true,postData:{applicationFormId:'" + f.get("id") + "',propArray:[{name:'reason',value:v}]}};}};"
                + "</script></body></html>";
    }

    /** The flow sheet: each step with its approvers and what they did. */
    private static String chartPage(BizServer s, State st, Req r) {
        // the app's chart address carries no token: the employee must be one of the form's company
        Company c = s.companies.get(r.p("companyId"));
        Map<String, Object> f = st.forms.get(r.p("applicationFormId"));
        if (c == null || f == null || !c.id.equals(f.get("companyId")) || !c.members.containsValue(r.p("empId")))
            throw new Refused("审批单不存在");
        StringBuilder b = new StringBuilder("<html><body><ol><li>起草：").append(esc(f.get("creatorName")))
                .append((int) f.get("status") == 0 ? "（起草中）" : "（已提交）").append("</li>");
        List<Map<String, Object>> steps = steps(f).isEmpty() ? workflow(s, (String) f.get("companyId"), (int) f.get("_type")) : steps(f);
        int at = (int) f.get("_step");
        for (int i = 0; i < steps.size(); i++) {
            b.append("<li>").append(esc(steps.get(i).get("name"))).append("：");
            for (Object emp : (List<?>) steps.get(i).get("approvers")) {
                String done = null;
                for (Map<String, Object> t : comments(f)) {
                    if (emp.equals(t.get("applUserId")) && steps.get(i).get("name").equals(t.get("taskName"))) done = (String) t.get("operateButton");
                }
                b.append(esc(name(s, f, (String) emp))).append("（").append(done != null ? done
                        : (int) f.get("status") == 1 && at == i + 1 ? "待审批" : "未到达").append("） ");
            }
            b.append("</li>");
        }
        return b.append("</ol></body></html>").toString();
    }
}
