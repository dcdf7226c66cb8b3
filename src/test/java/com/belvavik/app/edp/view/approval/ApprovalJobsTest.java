/*
 * Drives the approval screens and ApprovalImpl against an in-process business server that DocsHost
 * sets up. ApprovalRoutes.State holds the forms, passwords, workflows and departments, which the
 * tests read and seed directly. Robolectric's main looper is paused: waitFor idles it in 100 ms
 * steps until a condition holds. The WebView form page is simulated by firing its page callbacks
 * and answering its validation script, and taps go through DocsHost. The admin is the host's own
 * user and the only approver unless a test adds a step. host.as picks the acting user before each
 * DAO call or screen.
 */
package com.belvavik.app.edp.view.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.view.approval.fragment.ApprovalListFragment;
import com.belvavik.app.edp.view.approval.fragment.LinkFormFragment;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.user.impl.ChangeApprovalPasswordActivity;
import com.belvavik.app.edp.view.user.impl.SafetyActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApprovalRoutes;
import server.BizServer;
import server.BizServer.User;

/** The approval jobs against the business-API replacement: an employee applies, the admin approves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // a Chinese phone: ApprovalImpl picks the action by the application's localized button texts
public class ApprovalJobsTest {
    private DocsHost host;
    private BizServer s;
    /**
     * Holds forms keyed by id, approval passwords by user id and department lists by employee id.
     */
    private ApprovalRoutes.State st;
    private User admin, applicant;
    private String nodeId;
    private final ApprovalImpl dao = new ApprovalImpl();

    @Before
    public void setUp() throws Exception {
        host = new DocsHost();
        s = host.server;
        st = ApprovalRoutes.state(s);
        admin = host.user;
        applicant = addMember("李四");
        // A document node that the applications refer to; startApproval is given its id.
        nodeId = s.newId("N");
        s.nodes.put(nodeId, BizServer.map("id", nodeId, "companyId", host.company.id, "pid", host.company.id,
                "name", "合同.docx", "type", 0, "suffix", "docx", "size", 12L, "opertTime", "2026-01-01 10:00:00"));
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    private User addMember(String name) {
        // The phone number grows with the user count, so each added member gets a distinct one.
        User u = s.addUser(name, "86", "138" + (10000000 + s.users.size()), "pw123456");
        // Joining the company gives the member an employee id in host.company.members, which the
        // screens and the DAO use.
        s.join(host.company.id, u.id);
        u.company = host.company.id;
        return u;
    }

    /**
     * Puts the reason into the JSON without escaping, so a reason must not contain quotes.
     */
    private static String props(String reason) {
        return "[{\"name\":\"reason\",\"value\":\"" + reason + "\"}]";
    }

    /** The applicant starts and submits an application through the app's DAO; gives its id. */
    private String apply(String title) {
        host.as(applicant);
        // Creating gives a draft; submitting it with the company id as department makes it pending
        // with status 1.
        String id = dao.startApproval(0, nodeId).toBlocking().first().getData().getId();
        ResponseObject r = dao.submitApplicationForm(id, title, props("出差"), "提交", 1, host.company.id, 1).toBlocking().first();
        assertTrue(r.getMsg(), r.isSuccessfully());
        return id;
    }

    private Map<String, Object> form(String id) {
        return st.forms.get(id);
    }

    /** Runs the main looper, letting its clock go on, until done holds (ten seconds at most). */
    static boolean waitFor(BooleanSupplier done) {
        // Uses a wall-clock limit, because idleFor advances the looper's own clock, which does not
        // follow real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Advancing the looper runs posted and delayed work; the short sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The form page in the WebView has loaded. */
    static void pageLoaded(WebView w) {
        // Robolectric runs no page, so the client's start and finish callbacks are called by hand
        // for the last loaded URL; a further 400 ms is idled for work the app posts after them.
        String url = shadowOf(w).getLastLoadedUrl();
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The form page's script answers the app's validateFormBeforeSave with the reason field's value. */
    static void pageAnswers(WebView w, String reason) {
        // Fails, showing the last toast, unless the app asked for validateFormBeforeSave. A null
        // reason answers with a failed validation; otherwise the answer reports success with one
        // reason property.
        assertTrue(AppHost.toast(), String.valueOf(shadowOf(w).getLastEvaluatedJavascript()).contains("ApplicationForm.validateFormBeforeSave"));
        shadowOf(w).getLastEvaluatedJavascriptCallback().onReceiveValue(reason == null ? "{\"success\":false}"
                : "{\"success\":true,\"postData\":{\"propArray\":" + props(reason) + "}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types on the SDK's password keyboard of the newest window. */
    static void typePassword(String pw) throws Exception {
        // Each digit is tapped by its label.
        for (char c : pw.toCharArray()) DocsHost.tap(String.valueOf(c));
    }

    /** Picks the item of the newest action sheet. */
    static void pick(String item) {
        // Finds the item by its text in the newest AlertDialog's list and clicks it; fails if no
        // item has that text.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                shadowOf(d).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    static void typeText(int id, String text) throws Exception {
        // Searches every window, not only the activity, so inputs in dialogs are found; only an
        // EditText that is shown counts.
        for (View root : DocsHost.windows()) {
            View v = root.findViewById(id);
            if (v instanceof EditText && v.isShown()) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no input");
    }

    /** Forgets the last tap time, so the next tap isn't taken as a double tap. */
    static void slow() throws Exception {
        // set(null, …) works because the field is static; 0 puts the last action far in the past.
        java.lang.reflect.Field f = SystemUtils.class.getDeclaredField("lastActionTime");
        f.setAccessible(true);
        f.set(null, 0L);
    }

    static boolean shows(View root, String text) {
        // The recursion stops at any view that is not VISIBLE, so text under a hidden parent never
        // counts; text matches as a substring.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String get(String url) throws Exception {
        // Fetches a URL the app loaded, so the content actually served can be checked.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so the screen is
        // ready when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ApprovalListFragment page(ApprovalListActivity a, int type) {
        // The list activity holds one ApprovalListFragment per tab, told apart by getType.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApprovalListFragment && ((ApprovalListFragment) f).getType() == type) return (ApprovalListFragment) f;
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(Fragment f, int id) {
        RecyclerView rv = f.getView().findViewById(id);
        // Robolectric performs no layout here, so the list is measured and laid out at 1080 by
        // 1920 to bind its visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(Fragment f, int id, int position) {
        RecyclerView rv = f.getView().findViewById(id);
        // Scrolls first so the row is among those bound after the layout; otherwise the view
        // holder lookup finds nothing.
        rv.scrollToPosition(position);
        return list(f, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Fragment f, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) f.getView().findViewById(id)).getAdapter();
        // Reads 0 until an adapter is set.
        return a == null ? 0 : a.getItemCount();
    }

    private ApprovalListActivity openListFromMain() {
        // AppHost.next gives the intent that the main screen started after the application button
        // was clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_application));
        return open(ApprovalListActivity.class, AppHost.next(main));
    }

    @Test
    public void approvalListWithCountsLoadMoreBatchAndCache() throws Exception {
        List<String> ids = new ArrayList<>();
        // Creates 23 pending forms, three more than the first page of 20.
        for (int i = 0; i < 23; i++) ids.add(apply("出差申请" + i));
        // Stores the admin's approval password, which the batch step below asks for.
        st.passwords.put(admin.id, "246810");
        host.as(admin);
        ApprovalListActivity a = openListFromMain();
        ApprovalListFragment todo = page(a, 0);
        TabLayout tabs = a.findViewById(R.id.tab_approval);
        assertTrue(waitFor(() -> count(todo, R.id.rv_approval) == 20));
        // The tab title shows the server's total of 23, not the 20 rows loaded.
        assertTrue(waitFor(() -> "待我审批(23)".contentEquals(tabs.getTabAt(0).getText())));
        // The page of type 2 stays empty.
        assertEquals(0, count(page(a, 2), R.id.rv_approval));

        // Scrolling far past the end loads the next page, which brings the remaining 3.
        list(todo, R.id.rv_approval).scrollBy(0, 100000);
        assertTrue(waitFor(() -> count(todo, R.id.rv_approval) == 23));

        // read one: the count goes down, also on the server
        DocsHost.click(row(todo, R.id.rv_approval, 0));
        Intent detail = AppHost.next(a);
        assertEquals(ApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        open(ApprovalDetailActivity.class, detail);
        // The server's undo count drops from 23 to 22 once the detail screen has opened.
        assertTrue(waitFor(() -> dao.getApprovalReadOrUnreadCount(host.company.id, admin.id).toBlocking().first()
                .getData().getUndoCount() == 22));

        // batch: long press, select all, agree with an opinion and the approval password
        row(todo, R.id.rv_approval, 0).performLongClick();
        // The long press enters selection mode; the right title button then selects every row and
        // turns into the cancel-all label.
        DocsHost.click(a.findViewById(R.id.tv_right));
        assertEquals(a.getString(R.string.string_cancel_all_pick), ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        DocsHost.click(todo.getView().findViewById(R.id.btn_batch_pass));
        typeText(R.id.et_input_opinion, "批量同意");
        // Confirming the opinion opens the password keyboard, and the typed password is checked
        // before the batch runs.
        DocsHost.press(R.id.btn_opinion_confirm);
        typePassword("246810");
        assertTrue(waitFor(() -> "批量审批成功".equals(AppHost.toast())));
        // All 23 forms reach status 2, and the entry at index 1 of the first form's comments
        // carries the batch opinion.
        for (String id : ids) assertEquals(2, form(id).get("status"));
        assertEquals("批量同意", ApprovalRoutes.comments(form(ids.get(0))).get(1).get("opinion"));
        assertTrue(waitFor(() -> todo.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));

        // without a network the list comes from the local database, where the approved forms are still cached
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // pageSelect reloads the tab; all 23 come back from the cache even though none of them is
        // pending any more.
        todo.pageSelect();
        assertTrue(waitFor(() -> count(todo, R.id.rv_approval) == 23
                && todo.getView().findViewById(R.id.empty_view).getVisibility() != View.VISIBLE));
    }

    @Test
    public void startApplicationPickDepartmentDraftSubmitCancel() throws Exception {
        host.as(applicant);
        // Seeds one department for the applicant's employee id; the screen offers it in an action
        // sheet.
        st.orgs.put(host.company.members.get(applicant.id), new ArrayList<>(List.of(BizServer.map("orgId", "D1", "orgStr", "财务部"))));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartApprovalActivity.class)
                .putExtra("type", 0).putExtra("approvalType", 0).putExtra("nodeId", nodeId);
        // Relies on the forms keeping insertion order: the form this screen creates sits at index
        // before.
        int before = st.forms.size();
        StartApprovalActivity a = open(StartApprovalActivity.class, start);
        EditText title = a.findViewById(R.id.et_title);
        // Opening the screen creates the form and fills in a default title built from the
        // applicant's name.
        assertTrue(waitFor(() -> "李四的权限申请".equals(title.getText().toString())));
        String id = new ArrayList<>(st.forms.keySet()).get(before);
        WebView web = a.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pc/viewApplicationFormAppUI?applicationFormId=" + id));
        // The served page defines the ApplicationForm object whose validateFormBeforeSave the app
        // calls later.
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("ApplicationForm={validateFormBeforeSave"));
        pageLoaded(web);

        // Waits, reading the activity's mOrgInfoList by reflection, until the departments have
        // loaded before opening the picker.
        assertTrue(waitFor(() -> !String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(a, "mOrgInfoList")).matches("null|\\[\\]")));
        DocsHost.click(a.findViewById(R.id.select_dep));
        pick("财务部");
        assertTrue(shows(a.findViewById(R.id.select_dep), "财务部"));

        // save a draft
        title.setText("采购合同查阅");
        // btn_2 saves a draft; the page's answer supplies the reason, and the screen finishes once
        // the draft is saved.
        DocsHost.click(a.findViewById(R.id.btn_2));
        pageAnswers(web, "核对条款");
        assertTrue(waitFor(a::isFinishing));
        // Status 0 is a draft, stored with the picked department and the edited title.
        assertEquals(0, form(id).get("status"));
        assertEquals("财务部", form(id).get("belongName"));
        assertEquals("采购合同查阅", form(id).get("applName"));

        // the draft opens from my applications and is submitted; an empty title is refused first
        StartApprovalActivity b = open(StartApprovalActivity.class, new Intent(a, StartApprovalActivity.class)
                .putExtra("type", 1).putExtra("id", id).putExtra("name", "权限申请"));
        // type 1 with an id reopens the existing form instead of creating a new one.
        EditText title2 = b.findViewById(R.id.et_title);
        assertTrue(waitFor(() -> "采购合同查阅".equals(title2.getText().toString())));
        WebView web2 = b.findViewById(R.id.web_view);
        pageLoaded(web2);
        title2.setText("");
        DocsHost.click(b.findViewById(R.id.btn_3));
        // An empty title is refused with a toast before any page validation.
        assertEquals(b.getString(R.string.tips_input_title), AppHost.toast());
        title2.setText("采购合同查阅");
        DocsHost.click(b.findViewById(R.id.btn_3));
        // Submitting asks for confirmation first.
        DocsHost.tap(b.getString(R.string.common_confirm));
        pageAnswers(web2, "核对条款");
        assertTrue(waitFor(b::isFinishing));
        // A submitted form moves to status 1 and keeps its properties as a JSON string under
        // _props.
        assertEquals(1, form(id).get("status"));
        assertEquals("核对条款", new com.google.gson.JsonParser().parse((String) form(id).get("_props")).getAsJsonArray()
                .get(0).getAsJsonObject().get("value").getAsString());

        // a new application left without saving is cancelled
        StartApprovalActivity c = open(StartApprovalActivity.class, start);
        // Opening a new application creates a form at once, so the count is two above before.
        assertTrue(waitFor(() -> st.forms.size() == before + 2 && ((EditText) c.findViewById(R.id.et_title)).length() > 0));
        c.onBackPressed();
        // Answering no to the leave dialog cancels the new form, so only the submitted one
        // remains.
        DocsHost.tap(c.getString(R.string.common_no));
        assertTrue(waitFor(() -> st.forms.size() == before + 1));
    }

    @Test
    public void approveBehindPasswordWithOpinionsAndFlowSheet() throws Exception {
        String id = apply("报销申请");
        st.passwords.put(admin.id, "135790");
        host.as(admin);
        // The extras name the form, its status 1, the company and the receiving employee; later
        // screens reuse this intent.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class).putExtra("id", id)
                .putExtra("status", 1).putExtra("type", 0).putExtra("companyId", host.company.id)
                .putExtra("receiverId", host.company.members.get(admin.id));
        ApprovalDetailActivity a = open(ApprovalDetailActivity.class, i);
        TextView agree = a.findViewById(R.id.btn_1);
        // Under the zh-rCN qualifier, the first button carries the agree text.
        assertTrue(waitFor(() -> "同意".contentEquals(agree.getText())));
        assertTrue(waitFor(() -> shows(a.findViewById(R.id.layout_reply), "李四"))); // the replies come by their own request
        pageLoaded(a.findViewById(R.id.web_view));

        slow();
        DocsHost.click(agree);
        typeText(R.id.et_input_opinion, "费用属实");
        // Cleared again because the confirm tap follows the agree tap within milliseconds.
        slow();
        DocsHost.press(R.id.btn_opinion_confirm);
        typePassword("111111");
        // A wrong password shows the error toast and leaves the form at status 1, and the keyboard
        // stays open for a second try.
        assertTrue(waitFor(() -> "审批密码错误".equals(AppHost.toast())));
        assertEquals(1, form(id).get("status"));
        typePassword("135790");
        // After the right password, the app asks the page to validate, and the page's answer
        // completes the approval.
        assertTrue(waitFor(() -> shadowOf(a.<WebView>findViewById(R.id.web_view)).getLastEvaluatedJavascriptCallback() != null));
        pageAnswers(a.findViewById(R.id.web_view), "出差");
        assertTrue(waitFor(a::isFinishing));
        assertEquals(2, form(id).get("status"));

        // the opinions and the flow sheet show who did what
        LookApprovalDetailActivity look = open(LookApprovalDetailActivity.class, new Intent(a, LookApprovalDetailActivity.class)
                .putExtra("id", id).putExtra("status", 2).putExtra("type", 5).putExtra("companyId", host.company.id)
                .putExtra("receiverId", host.company.members.get(admin.id)));
        assertTrue(waitFor(() -> shows(look.findViewById(R.id.layout_reply), "费用属实")));
        DocsHost.click(look.findViewById(R.id.tv_right));
        FlowSheetActivity sheet = open(FlowSheetActivity.class, AppHost.next(look));
        String chart = get(shadowOf(sheet.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        // The flow chart served for the form lists the submission and the admin's agreement.
        assertTrue(chart, chart.contains("李四（已提交）") && chart.contains("审批：张三（同意）"));

        // disagree and send back
        String refused = apply("加班申请"), back = apply("采购申请");
        host.as(admin);
        // Each pair is a form and its action text. The button carrying that text may be any of the
        // three, so each one is checked.
        for (String[] op : new String[][]{{refused, "不同意"}, {back, "退回"}}) {
            ApprovalDetailActivity d = open(ApprovalDetailActivity.class, new Intent(i).putExtra("id", op[0]));
            assertTrue(waitFor(() -> op[1].contentEquals(d.<TextView>findViewById(R.id.btn_3).getText())
                    || op[1].contentEquals(d.<TextView>findViewById(R.id.btn_2).getText())));
            pageLoaded(d.findViewById(R.id.web_view));
            slow();
            for (int b : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3}) {
                if (op[1].contentEquals(d.<TextView>findViewById(b).getText())) DocsHost.click(d.findViewById(b));
            }
            slow();
            DocsHost.press(R.id.btn_opinion_confirm);
            typePassword("135790");
            assertTrue(waitFor(() -> shadowOf(d.<WebView>findViewById(R.id.web_view)).getLastEvaluatedJavascriptCallback() != null));
            pageAnswers(d.findViewById(R.id.web_view), "出差");
            assertTrue(waitFor(d::isFinishing));
        }
        // Disagreeing ends the form at status -1, and sending it back returns it to draft, status
        // 0; on failure the message shows the comments.
        assertEquals(ApprovalRoutes.comments(form(refused)).toString(), -1, form(refused).get("status"));
        assertEquals(0, form(back).get("status"));
    }

    @Test
    public void linkFormsAndRemoveALink() throws Exception {
        apply("设备采购");
        String second = apply("设备验收");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class).putExtra("id", second)
                .putExtra("status", 1).putExtra("type", 0).putExtra("companyId", host.company.id)
                .putExtra("receiverId", host.company.members.get(applicant.id));
        // The applicant opens their own second form, and the add-link button becomes visible once
        // the form has loaded.
        ApprovalDetailActivity a = open(ApprovalDetailActivity.class, i);
        View add = a.findViewById(R.id.iv_add_linked_form);
        assertTrue(waitFor(() -> add.getVisibility() == View.VISIBLE));
        slow();
        DocsHost.click(add);
        Intent toPick = AppHost.next(a);
        ApprovalLinkSelectActivity pick = open(ApprovalLinkSelectActivity.class, toPick);
        LinkFormFragment mine = (LinkFormFragment) pick.getSupportFragmentManager().getFragments().get(0);
        // Only the other form is offered for linking, shown with its pending status.
        assertTrue(waitFor(() -> count(mine, R.id.rv_approval_form) == 1));
        assertEquals("审批中-审批", ((TextView) row(mine, R.id.rv_approval_form, 0).findViewById(R.id.tv_approval_status)).getText().toString());
        DocsHost.click(row(mine, R.id.rv_approval_form, 0).findViewById(R.id.cb_check));
        DocsHost.click(pick.findViewById(R.id.tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picker's result is handed to the detail screen by hand, because Robolectric does not
        // pass it between the two activities.
        shadowOf(a).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(waitFor(() -> shows(a.findViewById(R.id.layout_related_approval), "设备采购")));

        // Tapping the linked form's title opens an action sheet; its delete removes the link on
        // the server as well.
        DocsHost.tapIn(a.findViewById(R.id.layout_related_approval), a.getString(R.string.string_title_append, "设备采购"));
        pick("删除");
        assertTrue(waitFor(() -> !shows(a.findViewById(R.id.layout_related_approval), "设备采购")));
        assertEquals(0, dao.getLinkedForms(second).toBlocking().first().getData().size());
    }

    @Test
    public void searchApprovals() throws Exception {
        apply("年度预算");
        apply("出差报销");
        host.as(admin);
        ApprovalListActivity a = openListFromMain();
        DocsHost.click(a.findViewById(R.id.layout_search));
        SearchApprovalActivity search = open(SearchApprovalActivity.class, AppHost.next(a));
        EditText key = search.findViewById(R.id.et_search);
        key.setText("预算");
        shadowOf(search).setCurrentFocus(key);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.rv_search);
        // Only the title containing the keyword matches; the list is then laid out so its row text
        // can be read.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertTrue(shows(rv, "年度预算"));
        key.setText("没有这个");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty view.
        assertTrue(waitFor(() -> search.findViewById(R.id.layout_empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void setAndChangeApprovalPassword() throws Exception {
        host.as(admin);
        SafetyActivity safety = open(SafetyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SafetyActivity.class));
        DocsHost.tap(safety.getString(R.string.lbl_approval_psw));
        ChangeApprovalPasswordActivity c = open(ChangeApprovalPasswordActivity.class, AppHost.next(safety));
        // With no password stored yet, the old-password box is not matched, and 123456 becomes the
        // password.
        DocsHost.type(R.id.ibv_psw1, "000000");
        DocsHost.type(R.id.ibv_psw2, "123456");
        DocsHost.type(R.id.ibv_psw3, "123456");
        DocsHost.click(c.findViewById(R.id.btn_sure));
        assertTrue(waitFor(c::isFinishing));
        assertEquals("123456", st.passwords.get(admin.id));

        ChangeApprovalPasswordActivity d = open(ChangeApprovalPasswordActivity.class, new Intent(c, ChangeApprovalPasswordActivity.class));
        DocsHost.type(R.id.ibv_psw1, "654321");
        DocsHost.type(R.id.ibv_psw2, "112233");
        DocsHost.type(R.id.ibv_psw3, "112233");
        DocsHost.click(d.findViewById(R.id.btn_sure));
        // A wrong old password is refused with a toast and the screen stays open; correcting the
        // first box alone is enough.
        assertTrue(waitFor(() -> "原密码错误".equals(AppHost.toast())));
        assertFalse(d.isFinishing());
        DocsHost.type(R.id.ibv_psw1, "123456");
        DocsHost.click(d.findViewById(R.id.btn_sure));
        assertTrue(waitFor(d::isFinishing));
        assertTrue(dao.validateApprovalPassword("112233").toBlocking().first().isSuccessfully());
    }

    @Test
    public void onlyTheCurrentStepsApproverMayAct() {
        User second = addMember("王五");
        // Adds a second review step with the new member as approver to workflow type 0.
        ApprovalRoutes.workflow(s, host.company.id, 0).add(BizServer.map("name", "复核",
                "approvers", new ArrayList<>(List.of(host.company.members.get(second.id)))));
        String id = apply("借款申请");
        // The applicant is not an approver, and the new member cannot act before the admin's step.
        ResponseObject own = dao.operateApprovalForm(id, "", props("出差"), "同意").toBlocking().first();
        assertEquals("您不是当前步骤的审批人", own.getMsg());
        host.as(second);
        assertFalse(dao.operateApprovalForm(id, "", props("出差"), "同意").toBlocking().first().isSuccessfully());
        host.as(admin);
        assertTrue(dao.operateApprovalForm(id, "可以", props("出差"), "同意").toBlocking().first().isSuccessfully());
        // After the admin agrees, the form stays at status 1 until the second step, and acting
        // twice on the same step is refused.
        assertEquals(1, form(id).get("status"));
        assertFalse(dao.operateApprovalForm(id, "", props("出差"), "同意").toBlocking().first().isSuccessfully());
        host.as(second);
        assertTrue(dao.operateApprovalForm(id, "复核通过", props("出差"), "同意").toBlocking().first().isSuccessfully());
        assertEquals(2, form(id).get("status"));
        // Once the form is approved, further actions give E06029, and the applicant cannot cancel
        // it.
        assertEquals("E06029", dao.operateApprovalForm(id, "", props("出差"), "不同意").toBlocking().first().getCode());
        host.as(applicant);
        assertFalse(dao.cancelApplicationForm(id).toBlocking().first().isSuccessfully());
    }

    @Test
    public void batchApprovalOfSeveralFormsReportsTheOnesItCouldNot() {
        String a = apply("甲"), b = apply("乙"), done = apply("丙");
        host.as(admin);
        // Refusing the third form first leaves it unable to take part in the batch.
        assertTrue(dao.operateApprovalForm(done, "", props("出差"), "不同意").toBlocking().first().isSuccessfully());
        // The ids are joined by commas; the two pending forms are approved, and code E06032 lists
        // the refused form's number in getOhterList.
        ResponseObject<com.belvavik.app.edp.beans.ErrorFormBean> r =
                dao.onBatchApprovalEvent(1, a + "," + done + "," + b, "同意", null, 0).toBlocking().first();
        assertEquals("E06032", r.getCode());
        assertEquals(List.of(form(done).get("applNo")), r.getData().getOhterList());
        assertEquals(2, form(a).get("status"));
        assertEquals(2, form(b).get("status"));
        assertEquals(-1, form(done).get("status"));
    }

    @Test
    public void passwordAndRequiredFieldsAreChecked() {
        host.as(admin);
        // With no stored password, validation asks for one to be set first.
        assertEquals("请先设置审批密码", dao.validateApprovalPassword("123456").toBlocking().first().getMsg());
        st.passwords.put(admin.id, "123456");
        assertEquals("审批密码错误", dao.validateApprovalPassword("654321").toBlocking().first().getMsg());
        assertTrue(dao.validateApprovalPassword("123456").toBlocking().first().isSuccessfully());

        host.as(applicant);
        String id = dao.startApproval(0, nodeId).toBlocking().first().getData().getId();
        // A blank reason, an empty title and an unknown department are each refused with their own
        // message, and the form stays a draft until every check passes.
        assertEquals("申请理由不能为空", dao.submitApplicationForm(id, "请假", props(" "), "提交", 1, host.company.id, 1)
                .toBlocking().first().getMsg());
        assertEquals("标题不能为空", dao.submitApplicationForm(id, "", props("病假"), "提交", 1, host.company.id, 1)
                .toBlocking().first().getMsg());
        assertEquals("请选择申请部门", dao.submitApplicationForm(id, "请假", props("病假"), "提交", 1, "别的部门", 1)
                .toBlocking().first().getMsg());
        assertEquals(0, form(id).get("status"));
        assertTrue(dao.submitApplicationForm(id, "请假", props("病假"), "提交", 1, host.company.id, 1).toBlocking().first().isSuccessfully());
    }
}
