/*
 * Robolectric tests that drive the app's documents tab, and the recent-reading screen on the jobs
 * tab, end to end against an in-process business server held by DocsHost. Each test seeds node
 * maps straight into host.server.nodes through node or picture, opens MainActivity, then locates
 * the visible fragments. It lays out their recycler rows at a fixed 1080x1920 size and clicks or
 * taps through them, polling with AppHost.await until the UI or the server catches up. Screens
 * started for a result are built by hand from the recorded next intent (started), and their
 * results are fed back (result). Assertions check both what the lists show and how the server-side
 * maps changed.
 */
package com.belvavik.app.edp.view.document.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.dao.impl.AuthorityDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.impl.AuthorityActivity;
import com.belvavik.app.edp.view.document.impl.AuthorityManagementActivity;
import com.belvavik.app.edp.view.document.impl.DocumentSearchActivity;
import com.belvavik.app.edp.view.document.impl.FileAttributeActivity;
import com.belvavik.app.edp.view.document.impl.FileManagerActivity;
import com.belvavik.app.edp.view.document.impl.ReadLogActivity;
import com.belvavik.app.edp.view.document.impl.InputRemarkActivity;
import com.belvavik.app.edp.view.jobs.adapter.RecentViewAdapter;
import com.belvavik.app.edp.view.jobs.impl.RecentViewActivity;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.document.impl.ShareViewDetailActivity;
import com.belvavik.app.edp.view.document.impl.SelectManagerActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.document.impl.TransferToManagerActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.BizServer;
import server.DocumentRoutes;
import server.TransferRoutes;

/** The documents tab's jobs, from the main screen against the business-API replacement. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    /**
     * Built anew for every test, so nodes, shares and users never carry from one test to the next;
     * host.as switches which user the app acts as.
     */
    private DocsHost host;
    /**
     * Set by open, or directly in recentDocuments; every helper that looks up fragments reads it,
     * so a test must open the main screen before using them.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new DocsHost();
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    /**
     * Builds MainActivity through the full setup (create, start, resume) and switches to the
     * documents tab. Calling it again replaces main with a fresh activity, which is how a test
     * sees the tab as another acting user.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_documents));
    }

    /**
     * Depth-first over the fragments and their child fragments. Only a fragment that is visible
     * and whose view is shown counts, so a hidden fragment of the same class elsewhere in the
     * hierarchy is passed over. Returns null when none is shown yet.
     */
    private <T extends Fragment> T find(Class<T> type, List<Fragment> in) {
        for (Fragment f : in) {
            if (type.isInstance(f) && f.isVisible() && f.getView().isShown()) return type.cast(f);
            T t = find(type, f.getChildFragmentManager().getFragments());
            if (t != null) return t;
        }
        return null;
    }

    private DocumentTreeFragment tree() {
        // The tree currently on screen, or null while the tab is still loading.
        return find(DocumentTreeFragment.class, main.getSupportFragmentManager().getFragments());
    }

    private View options() {
        // The panel inside the documents fragment where a row's down-arrow options appear.
        return find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.document_options);
    }

    /**
     * Names in adapter order. The result is empty, never null, while the tree, its adapter or its
     * list is not ready, so await can poll it from the start.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        DocumentTreeFragment t = tree();
        if (t != null && t.getAdapter() != null && t.getAdapter().getList() != null) {
            for (Object n : t.getAdapter().getList()) names.add(((BaseNode) n).getName());
        }
        return names;
    }

    /**
     * A RecyclerView only binds view holders during a layout pass, and none runs on its own here.
     * So the list scrolls to the position, is measured at an exact 1080x1920 and laid out, and
     * only then is the holder looked up.
     */
    private View row(int position) {
        RecyclerView list = tree().mRecyclerView;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture of one colour, stored as its own version (as an upload would). */
    private Map<String, Object> picture(String pid, String name, int colour) throws Exception {
        // A file node (type 0) whose suffix becomes png. Its vid points at an 8x8 PNG stored
        // through TransferRoutes, so the app can fetch real image bytes for the thumbnail.
        Map<String, Object> n = node(pid, name, 0);
        n.put("suffix", "png");
        n.put("vid", TransferRoutes.store(host.server, name, DocsHost.png(8, 8, colour)));
        return n;
    }

    /** Whether a row's file icon is of that colour in its middle (a picture's thumbnail once it has come; Glide may keep it as JPEG). */
    private static boolean iconIs(View row, int colour) {
        // Anything other than a BitmapDrawable, such as a placeholder, counts as not yet loaded,
        // so polling goes on.
        Drawable d = ((ImageView) row.findViewById(R.id.iv_document_icon)).getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // The sum of per-channel differences must stay under 24 to allow for lossy re-encoding. A
        // red decoded as (250,3,2) gives 5+3+2=10 and passes, while blue against red gives
        // 255+0+255=510.
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour)) + Math.abs(Color.blue(p) - Color.blue(colour)) < 24;
    }

    private Map<String, Object> node(String pid, String name, int type) {
        // Type 1 makes a folder with suffix "folder"; any other type gets suffix "txt". Every node
        // has size 12 and the same operation time.
        Map<String, Object> n = BizServer.map("id", host.server.newId("N"), "companyId", host.company.id, "pid", pid,
                "name", name, "type", type, "suffix", type == 1 ? "folder" : "txt", "size", 12L, "opertTime", "2026-01-01 10:00:00");
        // The very map the server keeps is returned, so a test reads later server-side changes
        // (pid, _remark, _rights, _deleted) straight from it.
        host.server.nodes.put((String) n.get("id"), n);
        return n;
    }

    @Test
    public void browseEnterpriseDocuments() throws Exception {
        // Two nodes at the company root and one inside the folder, so the root list must hold
        // exactly 2.
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        node(host.company.id, "说明.txt", 0);
        node((String) plans.get("id"), "预算.txt", 0);
        open();
        assertTrue(names().toString(), AppHost.await(() -> names().size() == 2));
        assertEquals("计划", names().get(0));

        // Clicking the folder's row enters it, and the list is replaced by its single child.
        DocsHost.click(row(0));
        assertTrue(AppHost.await(() -> names().equals(List.of("预算.txt"))));

        // These pictures are added after the folder's list was loaded, so only the pull-to-refresh
        // below brings them in, giving 1 + 2 = 3 names.
        picture((String) plans.get("id"), "红.png", Color.RED);
        picture((String) plans.get("id"), "蓝.png", Color.BLUE);
        tree().mRefreshLayout.autoRefresh();
        assertTrue(names().toString(), AppHost.await(() -> names().size() == 3 && names().contains("蓝.png")));
        // Both colours are checked, so a row that reused the other picture's thumbnail would fail.
        assertTrue("each picture shows its own thumbnail", AppHost.await(() -> iconIs(row(names().indexOf("红.png")), Color.RED)
                && iconIs(row(names().indexOf("蓝.png")), Color.BLUE)));
    }

    @Test
    public void organiseDocuments() throws Exception {
        node(host.company.id, "计划", 1);
        open();
        assertTrue(AppHost.await(() -> names().size() == 1));
        // This title button opens the add menu, which holds the create-folder entry.
        View add = find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView()
                .findViewById(R.id.ib_right_second);
        DocsHost.click(add);
        DocsHost.tap(main.getString(R.string.string_create_folder));
        // Confirming with an empty name is refused with the empty-name toast.
        DocsHost.press(R.id.tv_confirm);
        assertEquals(main.getString(R.string.no_null_folder_name), AppHost.toast());
        // A name that an existing folder already has is refused with the duplicate-name toast.
        DocsHost.type(R.id.et_input_text, "计划");
        DocsHost.press(R.id.tv_confirm);
        assertEquals(main.getString(R.string.no_echo_folder_name), AppHost.toast());
        DocsHost.type(R.id.et_input_text, "合同");
        DocsHost.press(R.id.tv_confirm);
        assertTrue(names().toString(), AppHost.await(() -> names().contains("合同")));
        assertEquals(main.getString(R.string.string_create_new_folder_successfully), AppHost.toast());

        // The new folder's position is looked up afresh rather than assumed, since it depends on
        // the list's order.
        int i = names().indexOf("合同");
        DocsHost.click(row(i).findViewById(R.id.iv_down_option));
        tapWhenShown(options(), main.getString(R.string.string_rename));
        DocsHost.type(R.id.et_input_text, "合同2026");
        DocsHost.press(R.id.tv_confirm);
        assertTrue(names().toString(), AppHost.await(() -> names().contains("合同2026") && !names().contains("合同")));

        assertTrue(names().toString(), names().contains("计划"));
        DocsHost.click(row(names().indexOf("计划")).findViewById(R.id.iv_down_option));
        tapWhenShown(options(), main.getString(R.string.common_delete));
        // Deleting asks for confirmation in a dialog, tapped here by its text.
        DocsHost.tap(main.getApplication().getString(R.string.string_confirm_delete_file));
        // Exactly the renamed folder must remain, which proves both the rename and the delete
        // reached the server.
        assertTrue(names().toString(), AppHost.await(() -> names().equals(List.of("合同2026"))));
    }

    @Test
    public void netDiskAndFavourites() throws Exception {
        node(host.company.id, "计划", 1);
        // The net-disk root's id is "my" followed by the user's member id in the company, so this
        // file belongs to the personal disk, not the company tree.
        node("my" + host.company.members.get(host.user.id), "私人.txt", 0);
        open();
        assertTrue(AppHost.await(() -> names().size() == 1));
        DocsHost.click(row(0).findViewById(R.id.iv_down_option));
        tapWhenShown(options(), main.getString(R.string.string_collect));
        // The collected flag on the adapter's item turns to 1 once the favourite request has come
        // back.
        assertTrue(AppHost.await(() -> ((BaseNode) tree().getAdapter().getList().get(0)).getCollected() == 1));

        View docs = find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView();
        // The title's back control opens the list of document kinds in select_view, from which a
        // kind is tapped by its label.
        DocsHost.click(docs.findViewById(R.id.title_back));
        DocsHost.tapIn(docs.findViewById(R.id.select_view), main.getString(R.string.string_my_favorite));
        // The favourites root must be on screen and list only the collected folder, not the
        // uncollected file or the private one.
        assertTrue(names().toString(), AppHost.await(() -> find(MyFavoriteRootFragment.class,
                main.getSupportFragmentManager().getFragments()) != null && names().equals(List.of("计划"))));

        DocsHost.click(docs.findViewById(R.id.title_back));
        DocsHost.tapIn(docs.findViewById(R.id.select_view), main.getString(R.string.string_my_sky_driver));
        // The net disk shows only the private file, none of the company nodes.
        assertTrue(names().toString(), AppHost.await(() -> names().equals(List.of("私人.txt"))));
    }

    /** Picks an option for the row of that name from its down arrow. */
    private void option(String name, int option) {
        // Waits for the name first, since the list may still be loading.
        assertTrue(names().toString(), AppHost.await(() -> names().contains(name)));
        DocsHost.click(row(names().indexOf(name)).findViewById(R.id.iv_down_option));
        tapWhenShown(options(), main.getString(option)); // a folder's options come after asking whether the user manages it
    }

    /** Starts the screen that the activity asked for, as the system would. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // AppHost.next gives the intent the activity asked to start. Its target class is checked
        // before the activity is built with it, so the new screen reads the same extras. Call this
        // right after the action that starts the screen.
        Intent i = AppHost.next(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    private static void result(Activity from, Activity to) {
        // The finished screen's own intent is passed as the request, so the shadow can match it to
        // the pending start-for-result and call onActivityResult with the code and data the screen
        // set. Call this only after that screen has set its result.
        ShadowActivity done = Shadows.shadowOf(from);
        Shadows.shadowOf(to).receiveResult(from.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** Taps the text once that part of the screen shows it. */
    private static void tapWhenShown(View part, String text) {
        // tapIn fails with AssertionError while the text is absent. That is turned into false so
        // await tries again, and any other exception goes straight up.
        assertTrue(text, AppHost.await(() -> {
            try {
                DocsHost.tapIn(part, text);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        }));
    }

    /** Taps a button of the popup that shows the message, once it shows. */
    private static void tapWhenShown(String message, String button) {
        // Dialogs are separate windows, so every root window is scanned for the message, and the
        // button is tapped in that same window.
        assertTrue(message, AppHost.await(() -> {
            try {
                for (View root : DocsHost.windows()) {
                    if (shows(root, message)) {
                        DocsHost.tapIn(root, button);
                        return true;
                    }
                }
            } catch (Exception e) {
                // Exceptions are rethrown as AssertionError rather than turned into a false poll.
                throw new AssertionError(e);
            }
            return false;
        }));
    }

    private static void confirm(Activity a, int titleId) {
        // On these screens the confirm action is the right-hand text view of their TitleView.
        DocsHost.click(((TitleView) a.findViewById(titleId)).getChild(TitleView.TEXTVIEW_RIGHT));
    }

    @Test
    public void moveRemarkAndHandOver() throws Exception {
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        Map<String, Object> deals = node(host.company.id, "合同", 1);
        BizServer.User li = host.server.addUser("李四", "86", "13700000001", "pw123456");
        // join returns the new member's employee id, the key under which folder rights are stored.
        String liEmp = host.server.join(host.company.id, li.id);
        open();

        option("合同", R.string.string_move);
        // The move option starts the folder picker for a result.
        SelectTargetFolderActivity pick = started(main, SelectTargetFolderActivity.class);
        tapWhenShown(pick.findViewById(R.id.vp_target_folder), "计划");
        DocsHost.click(pick.findViewById(R.id.tv_move));
        // The picker finishes once the move request is done; only then is its result handed back
        // to main.
        assertTrue(AppHost.await(pick::isFinishing));
        result(pick, main);
        // Both maps are the server's own, so the moved folder's new parent shows here directly.
        assertEquals(plans.get("id"), deals.get("pid"));
        // The moved folder leaves the root, so only the target folder is listed.
        assertTrue(names().toString(), AppHost.await(() -> names().equals(List.of("计划"))));

        option("计划", R.string.string_remark);
        InputRemarkActivity remark = started(main, InputRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_input_remark)).setText("年度计划");
        confirm(remark, R.id.title_input_remark);
        assertTrue(AppHost.await(remark::isFinishing));
        // The remark lands on the server node under "_remark".
        assertEquals("年度计划", plans.get("_remark"));

        option("计划", R.string.string_handover_manager);
        TransferToManagerActivity transfer = started(main, TransferToManagerActivity.class);
        DocsHost.click(transfer.findViewById(R.id.select_manager));
        // The transfer screen starts its own picker for a result, so the result goes back to
        // transfer, not to main.
        SelectManagerActivity managers = started(transfer, SelectManagerActivity.class);
        tapWhenShown(managers.findViewById(R.id.recyclerview), "李四");
        result(managers, transfer);
        confirm(transfer, R.id.title_handover_manager);
        assertTrue(AppHost.await(transfer::isFinishing));
        // After the handover the chosen member holds DocumentRoutes.ALL on the folder.
        assertEquals(DocumentRoutes.ALL, grantOf(plans, liEmp));
    }

    /** Opens one of the document kinds from the title's list (my shares, shares with me ...). */
    private <T extends Fragment> T kind(int name, Class<T> type) {
        // Opens the kind selector as netDiskAndFavourites does, taps the kind by its label, and
        // waits until a fragment of the requested type is shown.
        View docs = find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView();
        DocsHost.click(docs.findViewById(R.id.title_back));
        DocsHost.tapIn(docs.findViewById(R.id.select_view), main.getString(name));
        assertTrue(AppHost.await(() -> find(type, main.getSupportFragmentManager().getFragments()) != null));
        return find(type, main.getSupportFragmentManager().getFragments());
    }

    /** The only row of a share list. */
    private static View firstRow(DocumentBaseFragment<?> list) {
        // Waits for exactly one item, then binds position 0 with a layout pass so its holder
        // exists.
        assertTrue(AppHost.await(() -> list.getAdapter().getList() != null && list.getAdapter().getList().size() == 1));
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The row of a list (shares, recycle bin) that shows the name. */
    private static View rowOf(DocumentBaseFragment<?> list, String name) {
        return rowOf(list.mRecyclerView, name);
    }

    private static View rowOf(RecyclerView rv, String name) {
        // A one-element array, because the lambda can only capture effectively final locals.
        View[] row = new View[1];
        assertTrue(name, AppHost.await(() -> {
            // Each position is scrolled to and laid out before its holder is looked up, so rows
            // below the fold are bound too. The loop stops at the first row showing the name, and
            // await repeats the whole scan until the list has loaded one.
            for (int i = 0; i < rv.getAdapter().getItemCount() && row[0] == null; i++) {
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                View v = rv.findViewHolderForAdapterPosition(i).itemView;
                if (shows(v, name)) row[0] = v;
            }
            return row[0] != null;
        }));
        return row[0];
    }

    /** Long-presses the first row of a share list and picks it (by its check box where it shows one). */
    private static void pickFirst(DocumentBaseFragment<?> list) {
        // The long press puts the list into picking mode. Each later step calls firstRow again, so
        // it acts on the row as bound after the previous action's layout. The check box is clicked
        // when it shows; otherwise the row itself is.
        firstRow(list).performLongClick();
        View check = firstRow(list).findViewById(R.id.cb_check);
        DocsHost.click(check != null && check.getVisibility() == View.VISIBLE ? check : firstRow(list));
    }

    private static void lay(View part) {
        // Lays the view out at the same fixed 1080x1920 size used for the lists.
        part.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        part.layout(0, 0, 1080, 1920);
    }

    private static boolean shows(View part, String text) {
        // Laid out first, so freshly inflated or changed children have their text and layout
        // before the search. The match is on the whole text (contentEquals), not a substring, and
        // goes depth-first through the children.
        lay(part);
        if (part instanceof TextView && text.contentEquals(((TextView) part).getText())) return true;
        if (part instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) part).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) part).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void shareWithWorkmates() throws Exception {
        Map<String, Object> doc = node(host.company.id, "说明.txt", 0);
        BizServer.User li = host.server.addUser("李四", "86", "13700000002", "pw123456");
        String liEmp = host.server.join(host.company.id, li.id);
        // The count before the test, so the new share is found by size and by index.
        int shares = host.server.shares.size();
        open();
        option("说明.txt", R.string.string_share);
        View docs = find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView();
        ((CheckBox) docs.findViewById(R.id.cb_share_preview)).setChecked(true);
        DocsHost.click(docs.findViewById(R.id.tv_share_user));
        PersonSelectActivity people = started(main, PersonSelectActivity.class);
        tapWhenShown(people.findViewById(R.id.rv_person_select), "李四");
        confirm(people, R.id.title_person_select);
        result(people, main);
        assertTrue(AppHost.await(() -> host.server.shares.size() == shares + 1));
        // The entry at index shares is the new one; its "to" list must hold only the chosen
        // member's employee id.
        assertEquals(List.of(liEmp), new java.util.ArrayList<>(host.server.shares.values()).get(shares).get("to"));

        // the workmate opens it under shares with me
        host.as(li);
        // Acting as the member, the main screen is rebuilt so the member's shares load.
        open();
        OthersShareRootFragment others = kind(R.string.string_others_share, OthersShareRootFragment.class);
        // Clicking the share opens its contents in a tree, listing the shared file.
        DocsHost.click(firstRow(others));
        assertTrue(names().toString(), AppHost.await(() -> names().equals(List.of("说明.txt"))));
        // the sharer deletes it: it drops out of the workmate's cached list
        host.as(host.user);
        // Deleted through the DAO as the sharer, blocking until the server answers.
        new DocumentDao().deleteFile((String) doc.get("id")).toBlocking().first();
        host.as(li);
        // Back as the member, a refresh must drop the deleted file from the list that was already
        // shown.
        tree().mRefreshLayout.autoRefresh();
        assertTrue(names().toString(), AppHost.await(() -> names().isEmpty()));

        // the sharer sees the visit in the share's details and revokes it
        host.as(host.user);
        open();
        MyShareRootFragment mine = kind(R.string.string_my_share, MyShareRootFragment.class);
        pickFirst(mine);
        // The view-log button on the documents panel opens the share's detail screen for the
        // picked share.
        DocsHost.click(docs(main).findViewById(R.id.tv_share_view_log));
        ShareViewDetailActivity detail = started(main, ShareViewDetailActivity.class);
        // The detail list must show the member's visit as one whole line of text.
        assertTrue(AppHost.await(() -> shows(detail.findViewById(R.id.recyclerview), "李四 查看了分享")));
        // If returning from the detail screen left nothing picked, the share is picked again so
        // revoke has a target.
        if (mine.getAdapter().getPicker().getCount() == 0) pickFirst(mine);
        DocsHost.click(docs(main).findViewById(R.id.tv_revoke));
        DocsHost.tap(main.getString(R.string.common_confirm));
        // Revoking removes the share from the server, so the count returns to its start, and
        // empties the list.
        assertTrue(AppHost.await(() -> host.server.shares.size() == shares && mine.getAdapter().getList().isEmpty()));
    }

    private View docs(MainActivity m) {
        return find(DocumentFragment.class, m.getSupportFragmentManager().getFragments()).getView();
    }

    @Test
    public void copyMakesANewNodeAndDuplicateNamesAreRefused() throws Exception {
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        Map<String, Object> deals = node(host.company.id, "合同", 1);
        // A child inside the folder, so the copy can be checked for its contents.
        node((String) deals.get("id"), "条款.txt", 0);
        open();
        // Copies the folder into the target twice; the first copy succeeds and the second hits the
        // name already there.
        for (int i = 0; i < 2; i++) {
            option("合同", R.string.string_move);
            SelectTargetFolderActivity pick = started(main, SelectTargetFolderActivity.class);
            tapWhenShown(pick.findViewById(R.id.vp_target_folder), "计划");
            DocsHost.click(pick.findViewById(R.id.tv_copy));
            assertTrue(AppHost.await(pick::isFinishing));
        }
        // This is the message from the second, refused copy.
        assertEquals("目标文件夹中已存在同名文件", AppHost.toast());
        List<Map<String, Object>> copies = new ArrayList<>();
        // Gathers every node whose parent is the target folder: exactly one, the first copy.
        for (Map<String, Object> n : host.server.nodes.values()) if (plans.get("id").equals(n.get("pid"))) copies.add(n);
        assertEquals(1, copies.size());
        assertEquals("合同", copies.get(0).get("name"));
        // The copy has its own id and its own child of the same name, so copying also duplicates
        // the folder's contents.
        assertTrue(copies.get(0).get("id") != deals.get("id") && host.server.nodes.values().stream()
                .anyMatch(n -> copies.get(0).get("id").equals(n.get("pid")) && "条款.txt".equals(n.get("name"))));
        // Copying leaves the original at the company root.
        assertEquals(host.company.id, deals.get("pid"));

        // A move into the same folder is refused as well, since the copy already holds the name,
        // and the original stays where it was.
        option("合同", R.string.string_move);
        SelectTargetFolderActivity pick = started(main, SelectTargetFolderActivity.class);
        tapWhenShown(pick.findViewById(R.id.vp_target_folder), "计划");
        DocsHost.click(pick.findViewById(R.id.tv_move));
        assertTrue(AppHost.await(pick::isFinishing));
        assertEquals("目标文件夹中已存在同名文件", AppHost.toast());
        assertEquals(host.company.id, deals.get("pid"));
    }

    @Test
    public void recoverIntoAChosenFolderWhenTheOldOneIsGone() throws Exception {
        Map<String, Object> old = node(host.company.id, "旧", 1);
        Map<String, Object> fresh = node(host.company.id, "新", 1);
        Map<String, Object> report = node((String) old.get("id"), "报告.txt", 0);
        DocumentDao dao = new DocumentDao();
        // The child goes to the bin before its folder, so the child's original folder no longer
        // exists.
        dao.deleteFile((String) report.get("id")).toBlocking().first();
        dao.deleteFile((String) old.get("id")).toBlocking().first();
        // Two deleted pictures put four entries in the bin: the report, its folder and the two
        // pictures.
        dao.deleteFile((String) picture((String) fresh.get("id"), "红.png", Color.RED).get("id")).toBlocking().first();
        dao.deleteFile((String) picture((String) fresh.get("id"), "蓝.png", Color.BLUE).get("id")).toBlocking().first();
        open();
        RecyclerBinRootFragment bin = kind(R.string.string_recycle_bin, RecyclerBinRootFragment.class);
        assertTrue("each picture shows its own thumbnail", AppHost.await(() -> iconIs(rowOf(bin, "红.png"), Color.RED)
                && iconIs(rowOf(bin, "蓝.png"), Color.BLUE)));
        DocsHost.click(rowOf(bin, "报告.txt").findViewById(R.id.iv_down_option));
        DocsHost.click(docs(main).findViewById(R.id.tv_recover));
        DocsHost.tap(main.getString(R.string.common_confirm));
        // The popup says the original folder is gone; confirming it opens the folder picker.
        tapWhenShown(main.getString(R.string.string_alert_orginal_folder_not_exits), main.getString(R.string.common_confirm));
        SelectTargetFolderActivity pick = started(main, SelectTargetFolderActivity.class);
        tapWhenShown(pick.findViewById(R.id.vp_target_folder), "新");
        DocsHost.click(pick.findViewById(R.id.tv_confirm));
        result(pick, main);
        // The report is recovered once its "_deleted" mark is cleared, and its parent becomes the
        // chosen folder.
        assertTrue(AppHost.await(() -> report.get("_deleted") == null));
        assertEquals(fresh.get("id"), report.get("pid"));
        // Four entries minus the recovered report leaves 3 in the bin.
        assertTrue(AppHost.await(() -> bin.getAdapter().getList().size() == 3));
    }

    @Test
    public void recoveringNeedsTheOldFolderOrAChosenOne() {
        Map<String, Object> old = node(host.company.id, "旧", 1);
        Map<String, Object> report = node((String) old.get("id"), "报告.txt", 0);
        DocumentDao dao = new DocumentDao();
        dao.deleteFile((String) report.get("id")).toBlocking().first();
        dao.deleteFile((String) old.get("id")).toBlocking().first();
        // Only DAO calls here, no UI: the child cannot be recovered while its folder is deleted,
        // and the parent check answers 0.
        assertEquals("原文件夹已不存在", dao.directRecoverDocument((String) report.get("id")).toBlocking().first().getMsg());
        assertEquals(Integer.valueOf(0), dao.checkIfParentFolderExist((String) report.get("id")).toBlocking().first());
        // The refused recovery leaves the child still marked deleted.
        assertTrue(report.get("_deleted") != null);
        // Recovering the folder itself succeeds, after which the parent check answers 1.
        assertTrue(dao.directRecoverDocument((String) old.get("id")).toBlocking().first().isSuccessfully());
        assertEquals(Integer.valueOf(1), dao.checkIfParentFolderExist((String) report.get("id")).toBlocking().first());
        // Recovering the folder also cleared the child's mark, and the child kept its old parent.
        assertEquals(null, report.get("_deleted"));
        assertEquals(old.get("id"), report.get("pid"));
    }

    @Test
    public void recentDocuments() throws Exception {
        Map<String, Object> plan = node(host.company.id, "计划.txt", 0);
        node(host.company.id, "说明.txt", 0);
        // Three of the four files are renamed, and the recent list must hold exactly those three:
        // the untouched file is not expected.
        new DocumentDao().renameFile((String) plan.get("id"), "方案.txt").toBlocking().first();
        new DocumentDao().renameFile((String) picture(host.company.id, "红.png", Color.RED).get("id"), "红色.png").toBlocking().first();
        new DocumentDao().renameFile((String) picture(host.company.id, "蓝.png", Color.BLUE).get("id"), "蓝色.png").toBlocking().first();
        // Built directly instead of through open, because this test uses the jobs tab rather than
        // the documents tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        DocsHost.click(main.findViewById(R.id.layout_jobs_recent_reading));
        RecentViewActivity recent = started(main, RecentViewActivity.class);
        RecentViewAdapter list = (RecentViewAdapter) ((RecyclerView) recent.findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(AppHost.await(() -> list.getDataList() != null && list.getDataList().size() == 3
                && list.getDataList().stream().anyMatch(n -> "方案.txt".equals(n.getFullName()))));
        RecyclerView rows = recent.findViewById(R.id.recyclerview);
        assertTrue("each picture shows its own thumbnail", AppHost.await(() -> iconIs(rowOf(rows, "红色.png"), Color.RED)
                && iconIs(rowOf(rows, "蓝色.png"), Color.BLUE)));
    }

    @Test
    public void searchDocuments() throws Exception {
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        node((String) plans.get("id"), "预算.txt", 0);
        node(host.company.id, "预算表.xls", 0);
        node(host.company.id, "说明.txt", 0);
        new DocumentDao().getEnterpriseNodeList(2, "my", null).toBlocking().first();
        node("my" + host.company.members.get(host.user.id), "预算草稿.txt", 0);
        open();
        DocsHost.click(docs(main).findViewById(R.id.layout_search));
        DocumentSearchActivity search = started(main, DocumentSearchActivity.class);
        Spinner range = search.findViewById(R.id.spinner_range);
        // The range spinner must have its three choices before searching.
        assertTrue(AppHost.await(() -> range.getCount() == 3));
        RecyclerView results = search.findViewById(R.id.rv_search_file_result);
        EditText key = search.findViewById(R.id.et_search_file);
        // The search field is given focus before the search key is sent through its editor action.
        Shadows.shadowOf(search).setCurrentFocus(key);
        key.setText("预算");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // In the first range, "预算" matches two names: the file inside the folder and the
        // spreadsheet at the root.
        assertTrue(AppHost.await(() -> results.getAdapter().getItemCount() == 2));

        range.setSelection(0);
        assertTrue(AppHost.await(() -> {
            // A spinner reports a new selection during a layout pass, so the window is laid out on
            // every poll. Range 0 adds the net-disk draft, making 3.
            lay(search.getWindow().getDecorView());
            return results.getAdapter().getItemCount() == 3;
        }));
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search is given a full second; the earlier 3 results must still be listed after
        // it.
        long later = System.currentTimeMillis() + 1000;
        AppHost.await(() -> System.currentTimeMillis() > later);
        assertEquals(3, results.getAdapter().getItemCount());

        // 21 hits come as a page of 20, the last one when the list is scrolled to its end
        for (int i = 0; i < 21; i++) node(host.company.id, "报表" + i + ".txt", 0);
        key.setText("报表");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.await(() -> results.getAdapter().getItemCount() == 20));
        // A 300-pixel height is far shorter than 20 rows, so the large scroll below reaches the
        // end and asks for the next page.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 300);
        results.scrollBy(0, 100000);
        assertTrue(AppHost.await(() -> results.getAdapter().getItemCount() == 21));
    }

    @Test
    public void attributesAndLogs() throws Exception {
        DocumentDao dao = new DocumentDao();
        // Made through the DAO rather than node, so the server records its creation; the rename
        // below is recorded too, and the log screen must show both.
        BaseNode plans = dao.createFolder("计划", "root").toBlocking().first();
        node(plans.getId(), "预算.txt", 0);
        node(plans.getId(), "进度.txt", 0);
        dao.renameFile(plans.getId(), "年度计划").toBlocking().first();
        open();
        option("年度计划", R.string.string_attr);
        FileAttributeActivity attr = started(main, FileAttributeActivity.class);
        // The attributes must show the acting user's name, the folder's child count of 2 and its
        // path under its new name.
        assertTrue(AppHost.await(() -> attr.findViewById(R.id.vp_attribute) != null
                && shows(attr.findViewById(R.id.vp_attribute), "张三") && shows(attr.findViewById(R.id.vp_attribute), "2")
                && shows(attr.findViewById(R.id.vp_attribute), "/测试企业/年度计划")));

        option("年度计划", R.string.string_view_lock);
        ReadLogActivity logs = started(main, ReadLogActivity.class);
        assertTrue(AppHost.await(() -> shows(logs.findViewById(R.id.recyclerview), "重命名")
                && shows(logs.findViewById(R.id.recyclerview), "新建文件夹")));
    }

    private static Object grantOf(Map<String, Object> node, String emp) {
        // Rights are a per-node map keyed by employee id. The result is null when the node has
        // none, or when that member has none.
        return node.get("_rights") == null ? null : ((Map<?, ?>) node.get("_rights")).get(emp);
    }

    @Test
    public void rightsOfAFolder() throws Exception {
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        BizServer.User li = host.server.addUser("李四", "86", "13700000003", "pw123456");
        String liEmp = host.server.join(host.company.id, li.id);
        open();
        option("计划", R.string.string_permission);
        AuthorityActivity rights = started(main, AuthorityActivity.class);
        // Waits until the holders list has loaded, with the acting user's row in it.
        rowOf((RecyclerView) rights.findViewById(R.id.rv_single_authoriry), "张三");
        // The right-hand image in the title adds holders through the person picker.
        DocsHost.click(((TitleView) rights.findViewById(R.id.title)).getChild(TitleView.IMAGEVIEW_RIGHT));
        PersonSelectActivity people = started(rights, PersonSelectActivity.class);
        tapWhenShown(people.findViewById(R.id.rv_person_select), "李四");
        confirm(people, R.id.title_person_select);
        result(people, rights);
        // A newly added holder starts with DocumentRoutes.READ.
        assertTrue(AppHost.await(() -> DocumentRoutes.READ.equals(grantOf(plans, liEmp))));

        DocsHost.click(rowOf((RecyclerView) rights.findViewById(R.id.rv_single_authoriry), "李四"));
        AuthorityManagementActivity manage = started(rights, AuthorityManagementActivity.class);
        rowOf((RecyclerView) manage.findViewById(R.id.recyclerview), "删除"); // the sub-rights, ticked as held, have come
        DocsHost.click(rowOf((RecyclerView) manage.findViewById(R.id.recyclerview), main.getString(R.string.right_edit)));
        confirm(manage, R.id.title_view);
        assertTrue(AppHost.await(manage::isFinishing));
        // The grant string must now include the code for the ticked right.
        assertTrue(String.valueOf(grantOf(plans, liEmp)).contains("110201"));
        option("计划", R.string.string_permission); // 编辑 alone: 查看's other sub-rights are not granted with it
        AuthorityActivity again = started(main, AuthorityActivity.class);
        RecyclerView holders = again.findViewById(R.id.rv_single_authoriry);
        // Waits for the reopened holders list to show the edit right's label for the member.
        rowOf(holders, com.belvavik.app.edp.common.AuthorityRight.EDIT.getRight());

        // 查看 ticked over the 3 of its sub-rights that a member holds brings all 6; 删除 unticked from the held 编辑
        // drops 编辑 with it, and 编辑's other sub-rights stay as sent
        DocsHost.click(rowOf(holders, "李四"));
        AuthorityManagementActivity ticks = started(again, AuthorityManagementActivity.class);
        RecyclerView boxes = ticks.findViewById(R.id.recyclerview);
        DocsHost.click(rowOf(boxes, "删除"));
        DocsHost.click(rowOf(boxes, main.getString(R.string.right_check)));
        confirm(ticks, R.id.title_view);
        assertTrue(AppHost.await(ticks::isFinishing));
        // The grant is a comma-separated list of codes, checked for the ones that must be held and
        // the ones that must be gone.
        List<String> held = java.util.Arrays.asList(String.valueOf(grantOf(plans, liEmp)).split(","));
        assertTrue(held.toString(), held.containsAll(List.of("1101", "110101", "110102", "110103", "110104", "110105", "110106", "110201", "110210"))
                && !held.contains("1102") && !held.contains("110206"));

        // The delete button on the member's row in the first rights screen removes the grant, so
        // grantOf turns to null.
        DocsHost.click(rowOf((RecyclerView) rights.findViewById(R.id.rv_single_authoriry), "李四").findViewById(R.id.del_btn_auth_menu));
        assertTrue(AppHost.await(() -> grantOf(plans, liEmp) == null));
    }

    @Test
    public void rightsDecideWhatAUserMayDo() {
        Map<String, Object> plans = node(host.company.id, "计划", 1);
        Map<String, Object> doc = node((String) plans.get("id"), "预算.txt", 0);
        BizServer.User li = host.server.addUser("李四", "86", "13700000004", "pw123456");
        String liEmp = host.server.join(host.company.id, li.id);
        // Acting as a member with no grant on the folder.
        host.as(li);
        DocumentDao dao = new DocumentDao();
        // Renaming is refused with the no-rights message, listing the folder still returns its one
        // child, and reading the folder's rights is refused too.
        assertEquals("没有权限", dao.renameFile((String) doc.get("id"), "预算2.txt").toBlocking().first().getMsg());
        assertEquals(1, dao.getEnterpriseNodeList(2, (String) plans.get("id"), null).toBlocking().first().getList().size());
        assertEquals("没有权限", new AuthorityDao().getObject((String) plans.get("id"))
                .toBlocking().first().getMsg());

        host.as(host.user);
        // As the first user, the two rights joined by "_" are granted to the member on the folder.
        new AuthorityDao().updateAuthority(null, (String) plans.get("id"), "1101_1102", "0", liEmp, 0)
                .toBlocking().first();
        host.as(li);
        // With the grant the rename succeeds and reaches the server node.
        assertTrue(dao.renameFile((String) doc.get("id"), "预算2.txt").toBlocking().first().isSuccessfully());
        assertEquals("预算2.txt", doc.get("name"));
        // The grant does not cover creating a folder inside it, so the call yields null rather
        // than a node.
        assertEquals(null, dao.createFolder("子", (String) plans.get("id")).toBlocking().first());
    }

    @Test
    public void fileManagerFromTheTree() throws Exception {
        // A real folder and file under Robolectric's external storage, for the file manager to
        // list.
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "资料");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        java.nio.file.Files.writeString(new java.io.File(dir, "合同.pdf").toPath(), "pdf");
        // The read permission is granted so the file manager may list that storage.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        open();
        // Waits for the tree and its parent rights to load before using the add menu.
        assertTrue(AppHost.await(() -> tree() != null && tree().getParentRights() != null));
        DocsHost.click(docs(main).findViewById(R.id.ib_right_second));
        DocsHost.tap(main.getString(R.string.string_upload_file));
        FileManagerActivity files = started(main, FileManagerActivity.class);
        // At the top of the tree the parent id passed to the file manager is "root".
        assertEquals("root", files.getIntent().getStringExtra(DocumentTreeFragment.KEY_PARENT_ID));
        DocsHost.tapIn(files.findViewById(R.id.recyclerview), "资料");
        DocsHost.tapIn(files.findViewById(R.id.recyclerview), "合同.pdf");
        confirm(files, R.id.title_view);
        // Uploading off Wi-Fi asks first; choosing mobile data queues the file.
        tapWhenShown(main.getString(R.string.tips_network_not_wifi_upload), main.getString(R.string.mobile_data_upload));
        assertEquals(main.getString(R.string.string_already_add_to_upload_list), AppHost.toast());
        // The file manager has finished, with the file added to the upload list.
        assertTrue(files.isFinishing());
    }
}
