/*
 * Runs end-to-end circulation flows against the in-process BizServer through DocsHost, with a
 * sender and a reader in one company. Helpers create file nodes directly in the server's node map
 * and send circulations through CirculationDao as the sender. Tests walk screens by taking each
 * started intent, building that activity from it, and handing its result back with receiveResult.
 * host.as decides whose session every later DAO call and screen uses, so each test switches user
 * before it reads, and the main screen is ended after every test.
 */
package com.belvavik.app.edp.view.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.dao.impl.CirculationDao;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.fragment.CirculationFragment;
import com.belvavik.app.edp.view.document.fragment.DocumentFragment;
import com.belvavik.app.edp.view.document.impl.CircularizeObjectsActivity;
import com.belvavik.app.edp.view.document.impl.CirculationDetailActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.InputRemarkActivity;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFileActivity;
import com.belvavik.app.edp.view.document.impl.StartCircularizeActivity;
import com.belvavik.app.edp.view.jobs.impl.UnreadCircularizeActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BizServer;
import server.CirculationRoutes;

/** The circulation jobs with a sender and a reader of one enterprise, switching the app's session between them. */
@RunWith(RobolectricTestRunner.class)
public class CirculationJobsTest {
    /**
     * Recreated before every test, so server nodes, company members and users never carry over
     * from one test to the next.
     */
    private DocsHost host;
    private BizServer.User sender, reader;

    @Before
    public void setUp() throws Exception {
        host = new DocsHost();
        // The host's initial user sends, and colleague adds a second member of the same company
        // who reads.
        sender = host.user;
        reader = host.colleague("李四");
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    /**
     * Maps a user to the member id the company keeps for them; circulations and the server's
     * unread count address readers by this id, not by user id.
     */
    private String emp(BizServer.User u) {
        return host.company.members.get(u.id);
    }

    /**
     * Puts a plain file node (type 0, 12 bytes, suffix txt) under the company root, where the file
     * pickers list it, and returns its new id. The node has no stored version unless a test adds a
     * vid, as circulationDetail does.
     */
    private String file(String name) {
        Map<String, Object> n = BizServer.map("id", host.server.newId("N"), "companyId", host.company.id, "pid", host.company.id,
                "name", name, "type", 0, "suffix", "txt", "size", 12L, "opertTime", "2026-01-01 10:00:00");
        host.server.nodes.put((String) n.get("id"), n);
        return (String) n.get("id");
    }

    /** The sender circulates through the app's DAO. */
    private void send(String theme, String text, String nodeIds) {
        // Leaves the session as the sender, so a caller that goes on as the reader must switch
        // back first.
        host.as(sender);
        // toBlocking().first() waits for the single response. The text goes through str2Unicode
        // and is read back with unicode2Str, and an empty nodeIds string sends no attachment.
        assertTrue(new CirculationDao().startCirculation(theme, emp(reader), "", "", 0, "", 0, 0, 0,
                EmojiUtils.str2Unicode(text), nodeIds).toBlocking().first().isSuccessfully());
    }

    /**
     * Scrolling and then forcing an exact 1080 by 1920 measure and layout binds the holder at this
     * position; without the layout pass findViewHolderForAdapterPosition could return null and
     * itemView would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int id, String name) {
        // Rows are scanned in adapter order, and the first whose given TextView shows exactly the
        // name is clicked; rows without that view are skipped.
        for (int i = 0; i < count(list); i++) {
            TextView v = row(list, i).findViewById(id);
            if (v != null && name.contentEquals(v.getText())) {
                DocsHost.click(row(list, i));
                return;
            }
        }
        // Reached only when no row matched, so a missing person or file fails with its name.
        throw new AssertionError("no " + name);
    }

    private static int count(RecyclerView list) {
        // Gives -1 while the list has no adapter, so await conditions such as count == 1 stay
        // false instead of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static <T extends Fragment> T find(Class<T> type, List<Fragment> in) {
        // Depth-first through fragments and their child fragments; a match must also be visible,
        // so fragments behind another tab are passed over, and null means none was found.
        for (Fragment f : in) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            T t = find(type, f.getChildFragmentManager().getFragments());
            if (t != null) return t;
        }
        return null;
    }

    /** Picks an item of the action sheet (AlertView) on screen. */
    private static void choose(String item) {
        // Uses the most recent alert dialog. If the wanted item is missing, the assertion message
        // lists the items actually shown.
        android.app.AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = java.util.Arrays.asList(shadowOf(sheet).getItems());
        assertTrue(items + "", items.contains(item));
        shadowOf(sheet).clickOnItem(items.indexOf(item));
        // Idling the main looper lets the item's click handlers run before the caller looks at the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Checks that the started intent targets the expected class, then builds the activity from
        // that same intent so its extras reach the new screen.
        Intent i = AppHost.next(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Hands the screen's result back to the activity that started it, as the system does. */
    private static void answer(Activity from, Intent started, Activity screen) {
        // Robolectric matches the result to its request through the started intent, so this must
        // be the intent peeked from the requester before the screen was opened.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void startCirculation() throws Exception {
        // A third member is picked and then removed again, so only the remaining reader should
        // receive the circulation.
        BizServer.User third = host.colleague("王五");
        file("计划.txt");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.app_document_circulation));
        assertTrue(AppHost.await(() -> find(CirculationFragment.class, main.getSupportFragmentManager().getFragments()) != null));
        // The documents fragment's second right button opens the start screen once the circulation
        // fragment is visible.
        DocsHost.click(find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView()
                .findViewById(R.id.ib_right_second));
        StartCircularizeActivity start = open(main, StartCircularizeActivity.class);
        View confirm = start.findViewById(R.id.title_startcc).findViewById(R.id.tv_right);
        // With nothing filled in, confirming stops at the theme check; the object check only shows
        // once a theme is set.
        DocsHost.click(confirm);
        assertEquals("必须填写主题", AppHost.toast());

        DocsHost.click(start.findViewById(R.id.horzitems_theme_startcc));
        // Peeked before open so that answer can later return the theme screen's result to this
        // exact request.
        Intent asked = shadowOf(start).peekNextStartedActivity();
        InputRemarkActivity theme = open(start, InputRemarkActivity.class);
        ((TextView) theme.findViewById(R.id.et_input_remark)).setText("季度通知");
        DocsHost.click(theme.findViewById(R.id.title_input_remark).findViewById(R.id.tv_right));
        answer(start, asked, theme);
        DocsHost.click(confirm);
        assertEquals("传阅对象不能为空", AppHost.toast());

        DocsHost.click(start.findViewById(R.id.horzitems_objects_startcc));
        asked = shadowOf(start).peekNextStartedActivity();
        CircularizeObjectsActivity objects = open(start, CircularizeObjectsActivity.class);
        // btn_1 opens the person picker. The test waits until at least five people are listed, so
        // the list has loaded before it taps names.
        DocsHost.click(objects.findViewById(R.id.btn_1));
        Intent people = shadowOf(objects).peekNextStartedActivity();
        PersonSelectActivity select = open(objects, PersonSelectActivity.class);
        RecyclerView persons = select.findViewById(R.id.rv_person_select);
        assertTrue(AppHost.await(() -> count(persons) >= 5));
        tapRow(persons, R.id.tv_person_name, "李四");
        tapRow(persons, R.id.tv_person_name, "王五");
        DocsHost.click(select.findViewById(R.id.title_person_select).findViewById(R.id.tv_right));
        answer(objects, people, select);
        RecyclerView readers = objects.findViewById(R.id.recyclerview);
        assertEquals(2, count(readers));
        for (int i = 0; i < count(readers); i++) {
            // Rows are matched by name, not by position, and the third member is removed through
            // the row's delete button.
            if ("王五".equals(text(row(readers, i), R.id.name_unread_vh))) DocsHost.click(row(readers, i).findViewById(R.id.del_btn_auth_menu));
        }
        assertEquals(1, count(readers));
        // The title's back button finishes the objects screen; answer then carries its result back
        // to the start screen.
        DocsHost.click(objects.findViewById(R.id.title_view).findViewById(R.id.title_back));
        answer(start, asked, objects);

        ((TextView) start.findViewById(R.id.et_input_startcc)).setText("请阅 😀");
        // The attachment button opens an action sheet whose file-manager entry leads to the
        // target-file picker, which lists the one file node made above.
        DocsHost.click(start.findViewById(R.id.attachment_startcc));
        choose(start.getString(R.string.filemanageractivity_title));
        asked = shadowOf(start).peekNextStartedActivity();
        SelectTargetFileActivity files = open(start, SelectTargetFileActivity.class);
        RecyclerView folder = files.findViewById(R.id.rv_documents);
        assertTrue(AppHost.await(() -> count(folder) == 1));
        tapRow(folder, R.id.tv_document_name, "计划.txt");
        DocsHost.click(files.findViewById(R.id.tv_confirm));
        answer(start, asked, files);
        // rv_startcc lists the chosen attachments, so a single row shows that the picker's result
        // arrived.
        assertEquals(1, count(start.findViewById(R.id.rv_startcc)));

        DocsHost.click(confirm);
        // On failure the assertion message is the latest toast; on success the screen finishes and
        // leaves the success toast.
        assertTrue(AppHost.toast(), AppHost.await(start::isFinishing));
        assertEquals(start.getString(R.string.send_circulation_success), AppHost.toast());

        // The removed third member gets nothing, and the reader's unread list holds the item with
        // its theme, its decoded content and isAttach 1.
        host.as(third);
        assertTrue(new CirculationDao().getCirculationList("").toBlocking().first().getList().isEmpty());
        host.as(reader);
        PassRead got = new CirculationDao().getUnreadCirculationList("").toBlocking().first().getList().get(0);
        assertEquals("季度通知", got.getTheme());
        assertEquals("请阅 😀", EmojiUtils.unicode2Str(got.getContent()));
        assertEquals(1, got.getIsAttach());
    }

    @Test
    public void circulationList() throws Exception {
        // send leaves the session as the sender, hence the switch to the reader before the main
        // screen is built.
        send("通知一", "请阅", "");
        host.as(reader);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.app_document_circulation));
        assertTrue(AppHost.await(() -> find(CirculationFragment.class, main.getSupportFragmentManager().getFragments()) != null));
        CirculationFragment list = find(CirculationFragment.class, main.getSupportFragmentManager().getFragments());
        assertTrue(AppHost.await(() -> count(list.mRecyclerView) == 1));
        assertEquals("通知一", text(row(list.mRecyclerView, 0), R.id.tv_type));
        // The unread marker shows on a circulation the reader has not opened.
        assertEquals(View.VISIBLE, row(list.mRecyclerView, 0).findViewById(R.id.iv_unread).getVisibility());

        send("通知二", "再阅", "");
        host.as(reader);
        // autoRefresh reloads from the server, which now has the second circulation, so the list
        // reaches two rows.
        list.mRefreshLayout.autoRefresh();
        assertTrue(AppHost.await(() -> count(list.mRecyclerView) == 2));

        // A long click followed by a click selects the second row; the delete button and the
        // confirm dialog then remove it from the reader's list.
        row(list.mRecyclerView, 1).performLongClick();
        DocsHost.click(row(list.mRecyclerView, 1));
        DocsHost.press(R.id.tv_circulation_delete);
        DocsHost.tap(main.getString(R.string.common_confirm));
        assertTrue(AppHost.await(() -> count(list.mRecyclerView) == 1));
        // Refreshing again after the deletion shows that the server dropped the item and not just
        // the adapter.
        list.mRefreshLayout.autoRefresh();
        assertTrue(AppHost.await(() -> !list.mRefreshLayout.isRefreshing()));
        assertEquals(1, count(list.mRecyclerView));

        host.as(sender);
        // The sender's own list still holds both circulations after the reader's deletion.
        List<PassRead> mine = new CirculationDao().getCirculationList("").toBlocking().first().getList();
        assertEquals(2, mine.size());
        assertEquals(-1, mine.get(0).getIfOpen());
    }

    @Test
    public void unreadCirculations() throws Exception {
        send("通知一", "请阅", "");
        send("通知二", "再阅", "");
        host.as(reader);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The jobs screen's unread entry opens the unread list, which shows both circulations.
        DocsHost.click(main.findViewById(R.id.layout_jobs_unread));
        UnreadCircularizeActivity unread = open(main, UnreadCircularizeActivity.class);
        RecyclerView list = unread.findViewById(R.id.recyclerview);
        assertTrue(AppHost.await(() -> count(list) == 2));

        DocsHost.click(row(list, 0));
        open(unread, CirculationDetailActivity.class);
        // Opening a row drops it from this list at once, while the server's unread count for the
        // reader falls to one only after the detail screen's request, hence the await.
        assertEquals(1, count(list));
        assertTrue(AppHost.await(() -> CirculationRoutes.unreadCount(host.server, host.company.id, emp(reader)) == 1));
        SmartRefreshLayout refresh = unread.findViewById(R.id.srl_documents);
        // A refresh from the server still gives one row, so the read state was stored.
        refresh.autoRefresh();
        assertTrue(AppHost.await(() -> !refresh.isRefreshing()));
        assertEquals(1, count(list));
    }

    @Test
    public void circulationDetail() throws Exception {
        BizServer.User third = host.colleague("王五");
        // Two file nodes: the plan is attached when sending, and the budget is added later by the
        // sender through the picker.
        String plan = file("计划.txt");
        // stored as an upload stores it (with its digests: later uploads' fast-upload check reads every version)
        String vid = server.TransferRoutes.store(host.server, "计划.txt", "第一季度计划".getBytes("UTF-8"));
        host.server.nodes.get(plan).putAll(BizServer.map("vid", vid, "_owner", emp(sender))); // in the sender's net disk
        // Made after the plan's version is stored, so the picker later shows two files in the
        // root.
        file("预算.txt");
        send("通知", "请阅 😀", plan);
        host.as(reader);
        PassRead item = new CirculationDao().getCirculationList("").toBlocking().first().getList().get(0);
        // The same PassRead extra opens the detail screen for whichever user the session holds, so
        // show is reused for the reader, the sender and the reader again.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), CirculationDetailActivity.class).putExtra("pass_read", item);
        CirculationDetailActivity detail = Robolectric.buildActivity(CirculationDetailActivity.class, show).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rv_circulation_detail);
        // Row 0 holds the content and the target-count line, and row 1 holds the attachment list.
        assertTrue(AppHost.await(() -> count(rv) >= 2));
        assertEquals("请阅 😀", text(row(rv, 0), R.id.tv_circulation_content));
        // The expected count text comes from the same resource with fixed arguments, so formatting
        // is compared rather than a literal string.
        assertEquals(detail.getString(R.string.string_circulation_target_count, 1, 0, 0, 1), text(row(rv, 0), R.id.tv_target_count));
        RecyclerView files = row(rv, 1).findViewById(R.id.recyclerview);
        assertEquals("计划.txt", text(row(files, 0), R.id.name_attachment_vh));
        // the reader opens the file through the preview path (type 2: circulation), the page shows its text
        DocsHost.click(row(files, 0));
        // The preview entry of the attachment's action sheet starts the preview screen with the
        // file's URL.
        choose(detail.getString(R.string.string_preview));
        Intent page = AppHost.next(detail);
        assertEquals(DocumentPreviewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is fetched directly to check that the served body is the stored text.
        try (java.io.InputStream in = new java.net.URL(page.getStringExtra("file_url_key")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("第一季度计划"));
        }
        DocumentPreviewActivity shown = Robolectric.buildActivity(DocumentPreviewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("file_url_key"), shadowOf(shown.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());

        ((TextView) detail.findViewById(R.id.et_input_reply)).setText("收到 👍");
        DocsHost.click(detail.findViewById(R.id.btn_send_reply));
        // The reply grows the list to four rows, with the reply last at index 3.
        assertTrue(AppHost.await(() -> count(rv) == 4));
        assertEquals("收到 👍", text(row(rv, 3), R.id.tv_reply_content));

        host.as(sender);
        // A fresh detail screen built as the sender shows the reader's reply too.
        detail = Robolectric.buildActivity(CirculationDetailActivity.class, show).setup().get();
        RecyclerView mine = detail.findViewById(R.id.rv_circulation_detail);
        assertTrue(AppHost.await(() -> count(mine) == 4));
        assertEquals("收到 👍", text(row(mine, 3), R.id.tv_reply_content));

        // Adding an attachment from row 0: the picker lists both file nodes, and after choosing
        // the budget the attachment list holds two.
        DocsHost.click(row(mine, 0).findViewById(R.id.iv_add_attachment));
        choose(detail.getString(R.string.filemanageractivity_title));
        Intent pick = shadowOf(detail).peekNextStartedActivity();
        SelectTargetFileActivity select = open(detail, SelectTargetFileActivity.class);
        RecyclerView folder = select.findViewById(R.id.rv_documents);
        assertTrue(AppHost.await(() -> count(folder) == 2));
        tapRow(folder, R.id.tv_document_name, "预算.txt");
        DocsHost.press(R.id.tv_confirm);
        answer(detail, pick, select);
        assertTrue(AppHost.await(() -> count(row(mine, 1).<RecyclerView>findViewById(R.id.recyclerview)) == 2));

        // Deleting the first attachment, the plan, through its action sheet leaves only the
        // budget.
        DocsHost.click(row(row(mine, 1).findViewById(R.id.recyclerview), 0));
        choose(detail.getString(R.string.common_delete));
        assertTrue(AppHost.await(() -> count(row(mine, 1).<RecyclerView>findViewById(R.id.recyclerview)) == 1));

        host.as(reader);
        // A new screen built as the reader sees only the budget, so the attachment changes were
        // stored on the server.
        CirculationDetailActivity theirs = Robolectric.buildActivity(CirculationDetailActivity.class, show).setup().get();
        RecyclerView their = theirs.findViewById(R.id.rv_circulation_detail);
        assertTrue(AppHost.await(() -> count(their) == 4));
        RecyclerView left = row(their, 1).findViewById(R.id.recyclerview);
        assertEquals(1, count(left));
        assertEquals("预算.txt", text(row(left, 0), R.id.name_attachment_vh));

        host.as(sender);
        // Changing readers: the objects screen starts with the one reader, the picker adds the
        // third member, and deleting row 0 removes the original reader.
        DocsHost.click(row(mine, 0).findViewById(R.id.layout_circulation_target));
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        CircularizeObjectsActivity objects = open(detail, CircularizeObjectsActivity.class);
        RecyclerView readers = objects.findViewById(R.id.recyclerview);
        assertEquals(1, count(readers));
        DocsHost.click(objects.findViewById(R.id.btn_1));
        Intent people = shadowOf(objects).peekNextStartedActivity();
        PersonSelectActivity select2 = open(objects, PersonSelectActivity.class);
        RecyclerView persons = select2.findViewById(R.id.rv_person_select);
        assertTrue(AppHost.await(() -> count(persons) >= 5));
        tapRow(persons, R.id.tv_person_name, "王五");
        DocsHost.click(select2.findViewById(R.id.title_person_select).findViewById(R.id.tv_right));
        answer(objects, people, select2);
        assertTrue(AppHost.await(() -> count(readers) == 2));
        DocsHost.click(row(readers, 0).findViewById(R.id.del_btn_auth_menu));
        assertTrue(AppHost.await(() -> count(readers) == 1));
        assertEquals("王五", text(row(readers, 0), R.id.name_unread_vh));
        DocsHost.click(objects.findViewById(R.id.title_view).findViewById(R.id.title_back));
        answer(detail, asked, objects);
        // The target-count line is formatted again from the same resource with the changed
        // arguments after the objects screen's result arrives.
        assertEquals(detail.getString(R.string.string_circulation_target_count, 1, 0, 1, 1), text(row(mine, 0), R.id.tv_target_count));

        host.as(third);
        // The new reader now has one unread item, and the removed reader's list is empty.
        assertEquals(1, new CirculationDao().getUnreadCirculationList("").toBlocking().first().getList().size());
        host.as(reader);
        assertTrue(new CirculationDao().getCirculationList("").toBlocking().first().getList().isEmpty());
    }
}
