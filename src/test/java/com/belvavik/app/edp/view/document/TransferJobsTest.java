/*
 * Drives uploads, downloads and previews from the documents tab against the in-process BizServer,
 * and checks stored bytes through the server's node and version maps. Local files are written to
 * external storage and picked in the app's file manager. Upload tasks are found in OkUpload and
 * finished downloads in DownloadManager by file name, which is why both task singletons are
 * cleared before and after every test. The network type, the media store and the system download
 * service are set per test, and holding the server's monitor stops its routes so a task can be
 * caught mid-transfer.
 */
package com.belvavik.app.edp.view.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.download.DownloadManager;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.view.user.fragment.DownloadingFragment;
import com.belvavik.app.edp.view.user.impl.DownloadListActivity;
import com.belvavik.app.edp.okserver.upload.UploadTask;
import com.belvavik.app.edp.view.user.fragment.UploadingFragment;
import com.belvavik.app.edp.view.user.impl.UploadListActivity;
import com.belvavik.app.edp.view.document.fragment.DocumentFragment;
import com.belvavik.app.edp.view.document.adapter.ImageGridAdapter;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.ImageGridActivity;
import com.belvavik.app.edp.view.document.impl.ImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;
import com.belvavik.app.edp.view.user.impl.CameraViewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.PPTPreviewActivity;
import com.belvavik.app.edp.view.jobs.impl.RecentViewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.fragment.DocumentTreeFragment;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.main.impl.ShareUploadToEdpActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.BizServer;

/** Upload, download and preview from the documents tab, against the business-API replacement. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    private DocsHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clearing both singletons first means status, upload and downloaded see only this test's
        // tasks, since they look up by file name and several tests reuse the same names.
        OkUpload.clearInstance();
        OkDownload.clearInstance();
        host = new DocsHost();
        // Tests start on Wi-Fi, so Wi-Fi-only transfers run at once unless a test turns it off.
        wifi(true);
        // Storage permissions are granted up front for the screens that read or write external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        OkUpload.clearInstance();
        OkDownload.clearInstance();
        // Ends the main screen so its session work does not run on into the next test.
        AppHost.endMainScreen();
    }

    static void wifi(boolean on) {
        // Sets a connected active network whose type is Wi-Fi or mobile; the app's Wi-Fi-only
        // transfer choices depend on this type.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    static File local(String name, byte[] bytes) throws Exception {
        // Writes to the external storage root, where the tests then find the file by name in the
        // file manager.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    static byte[] random(int size) {
        byte[] b = new byte[size];
        // Seeded with the size, so a given size always gives the same bytes from run to run.
        new Random(size).nextBytes(b);
        return b;
    }

    private Map<String, Object> folder(String name) {
        // A folder node (type 1) under the company root. The live map is returned so tests can set
        // flags such as previewWatermark before any screen loads the folder.
        Map<String, Object> n = BizServer.map("id", host.server.newId("N"), "companyId", host.company.id, "pid", host.company.id,
                "name", name, "type", 1, "suffix", "folder", "size", 0L, "opertTime", "2026-01-01 10:00:00");
        host.server.nodes.put((String) n.get("id"), n);
        return n;
    }

    private Map<String, Object> file(Map<String, Object> folder, String name) {
        // Looks up a child by parent id and exact name. It returns null until the server has
        // created the node, which is what the await loops wait on.
        synchronized (host.server) { // as the replacement's routes hold it while they change its nodes
            for (Map<String, Object> n : host.server.nodes.values()) {
                if (folder.get("id").equals(n.get("pid")) && name.equals(n.get("name"))) return n;
            }
        }
        return null;
    }

    private byte[] stored(Map<String, Object> node) throws Exception {
        // Follows the node's vid into the versions map and reads the stored bytes from that
        // entry's path; the node must already exist.
        return Files.readAllBytes((Path) host.server.versions.get(node.get("vid")).get("path"));
    }

    private <T extends Fragment> T find(Class<T> type, List<Fragment> in) {
        for (Fragment f : in) {
            // Unlike a plain visibility check, the fragment's view must also be shown, so a
            // visible fragment inside a hidden parent is skipped.
            if (type.isInstance(f) && f.isVisible() && f.getView().isShown()) return type.cast(f);
            T t = find(type, f.getChildFragmentManager().getFragments());
            if (t != null) return t;
        }
        return null;
    }

    private DocumentTreeFragment tree() {
        return find(DocumentTreeFragment.class, main.getSupportFragmentManager().getFragments());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        DocumentTreeFragment t = tree();
        // Gives an empty list while the tree fragment, its adapter or the adapter's list is not
        // ready, so await conditions just stay false.
        if (t != null && t.getAdapter() != null && t.getAdapter().getList() != null) {
            for (Object n : t.getAdapter().getList()) names.add(((BaseNode) n).getName());
        }
        return names;
    }

    /** Taps the list's row that shows this name. */
    static void tapRow(RecyclerView list, String name) {
        // Rows are matched on tv_document_name exactly; the list must already have an adapter, and
        // a miss throws with the name.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i);
            if (name.contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_document_name)).getText())) {
                DocsHost.click(v);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private View row(int position) {
        // Always reads the tree fragment that is currently shown, so it follows navigation into
        // folders.
        return row(tree().mRecyclerView, position);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then forcing an exact 1080 by 1920 measure and layout binds the holder at
        // this position before it is fetched.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The documents tab, inside the named folder of the enterprise root. */
    private void openFolder(String name) {
        // Each call builds a new MainActivity and replaces main, so calling it again switches to
        // another folder.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_documents));
        assertTrue(names().toString(), AppHost.await(() -> names().contains(name)));
        DocsHost.click(row(names().indexOf(name)));
        // The folder's name leaving the list and the parent rights being set together mean the
        // folder's own contents and rights have arrived.
        assertTrue(AppHost.await(() -> !names().contains(name) && tree().getParentRights() != null));
    }

    private void addMenu(int item) throws Exception {
        // The documents fragment's second right button opens the add menu; the item is then tapped
        // by the text of the given string resource.
        View add = find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView()
                .findViewById(R.id.ib_right_second);
        DocsHost.click(add);
        DocsHost.tap(main.getString(item));
    }

    private <A extends Activity> A follow(Activity from, Class<A> type) {
        // Checks that the started intent targets the expected class, then builds that activity
        // from the same intent so its extras carry over.
        Intent next = AppHost.next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Picks local files in the file manager (opened from the add menu) for the open folder. */
    private Activity pickFiles(String... names) throws Exception {
        // Only picks the files. The caller taps upload, or holds the server first, as
        // pauseResumeAndDeleteUploads does.
        addMenu(R.string.string_upload_file);
        Activity files = follow(main, com.belvavik.app.edp.view.document.impl.FileManagerActivity.class);
        for (String n : names) tapRow(files.findViewById(R.id.recyclerview), n);
        return files;
    }

    /** Picks local files in the file manager and uploads them into the open folder. */
    private void uploadFiles(String... names) throws Exception {
        Activity files = pickFiles(names);
        DocsHost.tap(files.getString(R.string.right_upload));
    }

    @Test
    public void uploadFilesIntoAFolder() throws Exception {
        Map<String, Object> plans = folder("计划");
        // 2 × 1048576 + 1000 = 2098152 bytes. Both uploads must be finished before the stored
        // bytes are compared.
        byte[] report = random(2 * 1048576 + 1000);
        local("报告.pdf", report);
        local("说明.txt", "第一版".getBytes("UTF-8"));
        openFolder("计划");
        uploadFiles("报告.pdf", "说明.txt");
        assertTrue(AppHost.await(() -> UploadManager.getInstance().getFinished().size() == 2));
        assertArrayEquals(report, stored(file(plans, "报告.pdf")));
        assertEquals("第一版", new String(stored(file(plans, "说明.txt")), "UTF-8"));

        // Files uploaded after the tree loaded appear only after a refresh.
        tree().mRefreshLayout.autoRefresh();
        assertTrue(names().toString(), AppHost.await(() -> names().contains("报告.pdf") && names().contains("说明.txt")));

        Activity list = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        // The upload list's finished tab uses the same download_complete format string, here with
        // "(2)".
        assertEquals(main.getString(R.string.download_complete, "(2)"),
                list.<android.widget.RadioButton>findViewById(R.id.rb_finish).getText().toString());
    }

    static UploadTask<?> upload(String name) {
        // Finds the task whose progress has this file name, or null when no task exists because it
        // never started or was deleted.
        for (UploadTask<?> t : OkUpload.getInstance().getTaskMap().values()) {
            if (name.equals(t.getProgress().getFileName())) return t;
        }
        return null;
    }

    static int status(String name) {
        UploadTask<?> t = upload(name);
        // -1 stands for no task and matches no Progress status.
        return t == null ? -1 : t.getProgress().getStatus();
    }

    private RecyclerView uploading(UploadListActivity list) {
        // The uploading fragment's list, whose id is rv_downloading.
        return find(UploadingFragment.class, list.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.rv_downloading);
    }

    @Test
    public void pauseResumeAndDeleteUploads() throws Exception {
        Map<String, Object> plans = folder("计划");
        // 3 × 1048576 + 10 = 3145738 bytes.
        byte[] big = random(3 * 1048576 + 10);
        local("大.bin", big);
        local("小.txt", "稍后".getBytes("UTF-8"));
        openFolder("计划");
        UploadListActivity list;
        Activity files = pickFiles("大.bin");
        synchronized (host.server) {
            // the replacement answers nothing while held: the task stays on its first request
            DocsHost.tap(files.getString(R.string.right_upload));
            assertTrue(AppHost.await(() -> status("大.bin") == Progress.LOADING));
            list = Robolectric.buildActivity(UploadListActivity.class).setup().get();
            // Tapping the row's progress bar pauses the task while the server is still held, so no
            // request has completed yet.
            DocsHost.click(row(uploading(list), 0).findViewById(R.id.progressBar_upload_vh));
            assertEquals(Progress.PAUSE, status("大.bin"));
        }
        // After the monitor is released, a second plus a looper pass gives a task that resumed by
        // mistake time to move; it must still be paused, with less than the whole file sent and no
        // node in the folder.
        Thread.sleep(1000);
        AppHost.await(() -> true);
        assertEquals(Progress.PAUSE, status("大.bin"));
        assertTrue(upload("大.bin").getProgress().getCurrentSize() < big.length);
        assertNull(file(plans, "大.bin"));
        // A second tap on the progress bar resumes the task, and the finished file's stored bytes
        // must match.
        DocsHost.click(row(uploading(list), 0).findViewById(R.id.progressBar_upload_vh));
        assertTrue(AppHost.await(() -> status("大.bin") == Progress.FINISH && file(plans, "大.bin") != null));
        assertArrayEquals(big, stored(file(plans, "大.bin")));

        // off Wi-Fi, "Wi-Fi upload" leaves the task waiting in the list; deleting it there forgets it
        wifi(false);
        uploadFiles("小.txt");
        // Off Wi-Fi, an upload brings up a prompt whose Wi-Fi upload choice is taken here.
        DocsHost.tap(main.getString(R.string.wifi_upload));
        assertTrue(AppHost.await(() -> status("小.txt") == Progress.PAUSE));
        list = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        // Edit mode, then selecting the row and pressing the bottom button (id btn_right_download)
        // deletes the waiting task.
        DocsHost.tap(main.getString(R.string.common_edit));
        DocsHost.click(row(uploading(list), 0));
        DocsHost.press(R.id.btn_right_download);
        // Both the manager's uploading list and the task map must lose it, and nothing may reach
        // the folder.
        assertTrue(AppHost.await(() -> UploadManager.getInstance().getUploading().isEmpty() && upload("小.txt") == null));
        assertEquals(0, uploading(list).getAdapter().getItemCount());
        assertNull(file(plans, "小.txt"));
    }

    @Test
    public void aFileTheServerHasIsNotSentAgain() throws Exception {
        Map<String, Object> plans = folder("计划");
        Map<String, Object> copies = folder("副本");
        // 1048576 + 5 = 1048581 bytes, the size the version filter below matches on.
        local("报告.pdf", random(1048576 + 5));
        openFolder("计划");
        uploadFiles("报告.pdf");
        assertTrue(AppHost.await(() -> status("报告.pdf") == Progress.FINISH && file(plans, "报告.pdf") != null));
        // Counts stored versions with this name and size after the first upload; the second upload
        // into another folder must not add to this count.
        long versions = host.server.versions.values().stream().filter(v -> "报告.pdf".equals(v.get("name")) && v.get("size").equals(1048581L)).count();

        openFolder("副本");
        uploadFiles("报告.pdf");
        assertTrue(AppHost.await(() -> file(copies, "报告.pdf") != null));
        assertEquals(versions, host.server.versions.values().stream().filter(v -> "报告.pdf".equals(v.get("name")) && v.get("size").equals(1048581L)).count());
        // Both nodes point at the same version id, so the second upload reused the stored copy.
        assertEquals(file(plans, "报告.pdf").get("vid"), file(copies, "报告.pdf").get("vid"));
    }

    private View options() {
        return find(DocumentFragment.class, main.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.document_options);
    }

    /** Opens the row's option panel and taps one of its actions. */
    private void option(String name, int action) {
        // Refreshing first makes rows created after the tree loaded appear before the name is
        // looked up.
        tree().mRefreshLayout.autoRefresh();
        assertTrue(names().toString(), AppHost.await(() -> names().contains(name)));
        // The row's down-arrow opens the option panel, and the action is tapped once its text
        // shows there.
        DocsHost.click(row(names().indexOf(name)).findViewById(R.id.iv_down_option));
        tapWhenShown(options(), main.getString(action));
    }

    private static Progress downloaded(String name) {
        // A finished download with this file name, or null until it is done.
        for (Progress p : DownloadManager.getInstance().getFinished()) if (name.equals(p.getFileName())) return p;
        return null;
    }

    @Test
    public void downloadAFile() throws Exception {
        // 1048576 + 4321 = 1052897 bytes.
        byte[] report = random(1048576 + 4321);
        local("报告.pdf", report);
        folder("计划");
        openFolder("计划");
        uploadFiles("报告.pdf");
        assertTrue(AppHost.await(() -> status("报告.pdf") == Progress.FINISH));

        option("报告.pdf", R.string.string_download);
        assertTrue(AppHost.await(() -> downloaded("报告.pdf") != null));
        assertArrayEquals(report, Files.readAllBytes(new File(downloaded("报告.pdf").getFilePath()).toPath()));
        // The first local copy is deleted before the same file is downloaded again, so the second
        // comparison reads the new copy.
        new File(downloaded("报告.pdf").getFilePath()).delete();

        // Wi-Fi only: off Wi-Fi the task waits in the download list until "start all" on Wi-Fi
        wifi(false);
        option("报告.pdf", R.string.string_download);
        // The Wi-Fi prompt shows asynchronously, so the tap is retried inside the await until its
        // text can be found.
        assertTrue(AppHost.await(() -> {
            try {
                DocsHost.tap(main.getString(R.string.wifi_download));
                return true;
            } catch (Exception | AssertionError e) {
                return false;
            }
        }));
        // The Wi-Fi-only choice leaves exactly one paused task in the downloading list.
        assertTrue(AppHost.await(() -> DownloadManager.getInstance().getDownloading().size() == 1
                && DownloadManager.getInstance().getDownloading().get(0).getStatus() == Progress.PAUSE));
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        // Laying out the downloading list binds its first row before the start-all button is
        // pressed.
        row(find(DownloadingFragment.class, list.getSupportFragmentManager().getFragments()).getView()
                .findViewById(R.id.rv_downloading), 0);
        // Wi-Fi goes back on before the press, so the resumed task runs; the finished count then
        // reaches two, counting the first download as well.
        wifi(true);
        DocsHost.press(R.id.btn_right_download);
        assertTrue(AppHost.await(() -> DownloadManager.getInstance().getFinished().size() == 2));
        assertArrayEquals(report, Files.readAllBytes(new File(downloaded("报告.pdf").getFilePath()).toPath()));
        assertTrue(AppHost.await(() -> main.getString(R.string.download_complete, "(2)")
                .equals(list.<android.widget.RadioButton>findViewById(R.id.rb_finish).getText().toString())));
    }

    /** Taps the file in the open folder and gives the screen that opens. */
    private Intent open(String name) {
        // The row index comes from names; the intent is the next one main started.
        DocsHost.click(row(names().indexOf(name)));
        return AppHost.next(main);
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8, since the previews are checked by their served text.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void previewFiles() throws Exception {
        Map<String, Object> plans = folder("计划");
        // The watermark flag is set on the folder's map before the tree loads it; the text
        // preview's body must then carry the user's and the company's names.
        plans.put("previewWatermark", 1);
        local("说明.txt", "第一版内容".getBytes("UTF-8"));
        local("歌.mp3", "ID3 歌".getBytes("UTF-8"));
        local("片.mp4", "ftyp 片".getBytes("UTF-8"));
        local("图.png", "PNG 图".getBytes("UTF-8"));
        local("数据.bin", "?".getBytes("UTF-8"));
        local("图纸.dwg", "AC1027".getBytes("UTF-8"));
        // A zip with a presentation entry and two empty slide entries; the deck screen later shows
        // two pages for it.
        java.io.ByteArrayOutputStream slides = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(slides)) {
            for (String e : new String[]{"ppt/presentation.xml", "ppt/slides/slide1.xml", "ppt/slides/slide2.xml"}) zip.putNextEntry(new java.util.zip.ZipEntry(e));
        }
        local("演示.pptx", slides.toByteArray());
        openFolder("计划");
        uploadFiles("说明.txt", "歌.mp3", "片.mp4", "图.png", "数据.bin", "图纸.dwg", "演示.pptx");
        // All seven uploads must finish, and after a refresh the tree lists all seven names.
        assertTrue(AppHost.await(() -> UploadManager.getInstance().getFinished().size() == 7));
        tree().mRefreshLayout.autoRefresh();
        assertTrue(names().toString(), AppHost.await(() -> names().size() == 7));

        Intent doc = open("说明.txt");
        assertEquals(DocumentPreviewActivity.class.getName(), doc.getComponent().getClassName());
        assertTrue(get(doc.getStringExtra("file_url_key")).contains("第一版内容"));
        assertTrue(get(doc.getStringExtra("file_url_key")).contains(host.user.name + " " + host.company.name)); // the folder's watermark
        DocumentPreviewActivity page = Robolectric.buildActivity(DocumentPreviewActivity.class, doc).setup().get();
        assertEquals(doc.getStringExtra("file_url_key"),
                shadowOf(page.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent music = open("歌.mp3");
        assertEquals(MusicPlayerActivity.class.getName(), music.getComponent().getClassName());
        assertEquals("ID3 歌", get(music.getStringExtra("file_url_key")));
        // the device's player: Robolectric's, told the stream's length
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                music.getStringExtra("file_url_key")), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // Only building the player screens is checked: setup must not throw.
        Robolectric.buildActivity(MusicPlayerActivity.class, music).setup();
        Intent video = open("片.mp4");
        assertEquals(MP4PreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("ftyp 片", get(video.getStringExtra("file_url_key")));
        Robolectric.buildActivity(MP4PreviewActivity.class, video).setup();
        Intent image = open("图.png");
        assertEquals(DocumentImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        // "view original": a tap on its label fetches the original, then the label goes
        android.widget.TextView original = Robolectric.buildActivity(DocumentImagePreviewActivity.class, image).setup().get().findViewById(R.id.view);
        // The label is tapped by its own current text.
        DocsHost.tap(original.getText().toString());
        assertTrue(AppHost.await(() -> !original.isShown()));

        // no preview for this type: the check screen says so, and asking again gets the same answer
        Intent check = open("数据.bin");
        assertEquals(PreviewCheckActivity.class.getName(), check.getComponent().getClassName());
        PreviewCheckActivity why = Robolectric.buildActivity(PreviewCheckActivity.class, check).setup().get();
        String text = main.getString(R.string.string_no_support_application_to_preview);
        assertEquals(text, why.<android.widget.TextView>findViewById(R.id.tv_content).getText().toString());
        // Pressing the button asks again; after the looper drains, the text is unchanged and no
        // other screen was started.
        DocsHost.click(why.findViewById(R.id.btn_sure));
        AppHost.await(() -> false);
        assertEquals(text, why.<android.widget.TextView>findViewById(R.id.tv_content).getText().toString());
        assertNull(shadowOf(why).getNextStartedActivity());

        // a drawing reaches the CAD viewer from the check screen (as the list opens it after a failed check)
        Intent cad = new Intent(main, PreviewCheckActivity.class).putExtra("reason", "unknown")
                .putExtra("key_node_id", (BaseNode) tree().getAdapter().getList().get(names().indexOf("图纸.dwg")));
        // The intent carries the reason extra and the drawing's node, taken from the tree adapter
        // at the drawing's position.
        why = Robolectric.buildActivity(PreviewCheckActivity.class, cad).setup().get();
        DocsHost.click(why.findViewById(R.id.btn_sure));
        Intent viewer = AppHost.next(why);
        assertEquals(CADPreviewActivity.class.getName(), viewer.getComponent().getClassName());
        // The served body must contain the drawing's text.
        assertTrue(get(viewer.getStringExtra("file_url_key")).contains("AC1027"));
        Robolectric.buildActivity(CADPreviewActivity.class, viewer).setup();

        // previewed documents are the recent ones; the deck opens there as its slides' pictures
        assertEquals(DocumentPreviewActivity.class.getName(), open("演示.pptx").getComponent().getClassName());
        // Switching to the jobs tab before tapping its recent-reading entry.
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        assertTrue(AppHost.await(() -> { // the tab ignores a tap within 700 ms of the last one
            DocsHost.click(main.findViewById(R.id.layout_jobs_recent_reading));
            return shadowOf(main).peekNextStartedActivity() != null;
        }));
        Activity recent = follow(main, RecentViewActivity.class);
        // The deck is opened from the recent list, which includes it because it was previewed
        // above.
        tapWhenShown(recent.findViewById(R.id.recyclerview), "演示.pptx");
        Activity deck = follow(recent, PPTPreviewActivity.class);
        RecyclerView thumbs = deck.findViewById(R.id.rv_ppt_thumb); // its thumbnails count the pictures that load
        assertTrue(AppHost.await(() -> thumbs.getAdapter() != null && row(thumbs, 0) != null
                && deck.findViewById(R.id.progress_bar).getVisibility() == View.GONE && deck.findViewById(R.id.vp_ppt_preview).isShown()));
        assertEquals(100, deck.<android.widget.ProgressBar>findViewById(R.id.progress_bar).getProgress()); // each prepared slide fills its share
        // Two pages, one for each slide entry in the zip.
        assertEquals(2, deck.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_ppt_preview).getAdapter().getCount());
    }

    /** The device's media store (a stand-in provider): the pictures under DCIM/Camera. */
    public static class MediaStand extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row per file under DCIM/Camera, in the order id (from 1), path, name and length.
            // The projection must therefore name four columns, because MatrixCursor rejects rows
            // of another length, and a missing folder gives an empty cursor.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                c.addRow(new Object[]{i + 1, files[i].getPath(), files[i].getName(), files[i].length()});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only queries are served: no type is reported, and inserts, deletes and updates
            // change nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A finger's tap at the middle of the list's first row (the folder list reads touches, not clicks). */
    static void touchFirstRow(RecyclerView list) {
        View v = row(list, 0);
        // Coordinates are the center of the first row after layout, so the touch lands inside it.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN and ACTION_UP at the same point, 50 ms apart, form a tap; the await pass
        // then runs whatever the tap posted.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppHost.await(() -> true);
    }

    @Test
    public void pickPicturesAndTakeAPhoto() throws Exception {
        // Registers MediaStand under the authority "media" before any screen queries for pictures.
        Robolectric.setupContentProvider(MediaStand.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // 7000 and 9000 random bytes give each picture its own content to compare after upload.
        byte[] beach = random(7000), hill = random(9000);
        Files.write(new File(camera, "海边.jpg").toPath(), beach);
        Files.write(new File(camera, "山.jpg").toPath(), hill);
        Map<String, Object> photos = folder("照片");
        openFolder("照片");

        addMenu(R.string.album);
        SelectImageFolderActivity folders = follow(main, SelectImageFolderActivity.class);
        RecyclerView list = folders.findViewById(R.id.rv_image_folders);
        // Exactly one image folder is expected, built from the camera folder's files.
        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        touchFirstRow(list);
        // The folder list starts the grid for a result, and the grid is built from that same
        // intent so its result can be handed back later.
        Intent gridIntent = shadowOf(folders).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, gridIntent).setup().get();
        android.widget.GridView images = grid.findViewById(R.id.gv_images);
        assertTrue(AppHost.await(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2));
        // The grid needs a layout pass before getChildAt returns its cells.
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 1080, 1920);
        DocsHost.click(images.getChildAt(0).findViewById(R.id.cb_check));
        // the full-size preview of the folder's pictures (the grid takes its answer as request 1003; nothing in
        // the app opens it): the second is picked there, then "done"
        ImageGridAdapter adapter = (ImageGridAdapter) images.getAdapter();
        // Position 1 opens the preview on the second picture, with both grid items as its list.
        Intent look = new Intent(grid, ImagePreviewActivity.class).putExtra("position", 1).putExtra(
                ImageGridActivity.INTENT_CODE_IMAGE_LIST, new ArrayList<>(List.of(adapter.getItem(0), adapter.getItem(1))));
        grid.startActivityForResult(look, 1003);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, look).setup().get();
        DocsHost.click(preview.findViewById(R.id.cb_check));
        DocsHost.click(preview.findViewById(R.id.btn_ok));
        // Only the result code is handed back, with no data.
        shadowOf(grid).receiveResult(look, shadowOf(preview).getResultCode(), null);
        // The grid's result then goes back to the folder list, after which both pictures must
        // appear in the folder with their exact bytes.
        shadowOf(folders).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(AppHost.await(() -> file(photos, "海边.jpg") != null && file(photos, "山.jpg") != null));
        assertArrayEquals(beach, stored(file(photos, "海边.jpg")));
        assertArrayEquals(hill, stored(file(photos, "山.jpg")));

        // the camera (a stand-in with a shutter that gives a blank frame): the photo goes into the folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addMenu(R.string.string_take_photo);
        CameraViewActivity shot = follow(main, CameraViewActivity.class);
        // After the shutter, the await looks for any new jpg in the folder besides the two
        // pictures, scanning under the server's monitor as file does.
        DocsHost.click(shot.<com.cjt2325.cameralibrary.JCameraView>findViewById(R.id.camera_view).shutter);
        assertTrue(AppHost.await(() -> {
            synchronized (host.server) {
                for (Map<String, Object> n : host.server.nodes.values()) {
                    if (photos.get("id").equals(n.get("pid")) && String.valueOf(n.get("name")).endsWith(".jpg")
                            && !n.get("name").equals("海边.jpg") && !n.get("name").equals("山.jpg")) return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void aRefusedUploadFailsAndStartsOver() throws Exception {
        Map<String, Object> plans = folder("计划");
        // 2 × 1048576 + 7 = 2097159 bytes.
        byte[] big = random(2 * 1048576 + 7);
        local("大.bin", big);
        openFolder("计划");
        String emp;
        Activity files = pickFiles("大.bin");
        // Held so the task is still on its first request when the membership goes; remove returns
        // the member id, which is kept to restore it later.
        synchronized (host.server) {
            DocsHost.tap(files.getString(R.string.right_upload));
            assertTrue(AppHost.await(() -> status("大.bin") == Progress.LOADING));
            // no longer a member: the file server refuses the chunks
            emp = host.company.members.remove(host.user.id);
        }
        // Once the refused chunks come back the task is in ERROR, no node exists, and the row
        // shows the upload-error text.
        assertTrue(AppHost.await(() -> status("大.bin") == Progress.ERROR));
        assertNull(file(plans, "大.bin"));
        UploadListActivity list = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        View row = row(uploading(list), 0);
        assertEquals(main.getString(R.string.string_upload_error),
                ((android.widget.TextView) row.findViewById(R.id.document_rate_upload_vh)).getText().toString());

        // Membership is restored before the progress bar is tapped, so the restarted upload
        // finishes with matching bytes.
        host.company.members.put(host.user.id, emp);
        DocsHost.click(row.findViewById(R.id.progressBar_upload_vh));
        assertTrue(AppHost.await(() -> status("大.bin") == Progress.FINISH && file(plans, "大.bin") != null));
        assertArrayEquals(big, stored(file(plans, "大.bin")));
    }

    @Test
    public void downloadAFolderAsAZip() throws Exception {
        Map<String, Object> plans = folder("计划");
        byte[] budget = random(70000);
        // A 70000-byte file node inside the folder, with a stored version and versionCode 0. The
        // tree stays at the root, so the folder itself is the row whose option is used.
        Map<String, Object> n = BizServer.map("id", host.server.newId("N"), "companyId", host.company.id, "pid", plans.get("id"),
                "name", "预算.xlsx", "type", 0, "suffix", "xlsx", "size", (long) budget.length, "versionCode", 0,
                "vid", server.TransferRoutes.store(host.server, "预算.xlsx", budget), "opertTime", "2026-01-01 10:00:00");
        host.server.nodes.put((String) n.get("id"), n);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_documents));
        option("计划", R.string.string_download);
        // Downloading a folder gives a zip named after it, whose entry holds the file's exact
        // bytes.
        assertTrue(AppHost.await(() -> downloaded("计划.zip") != null));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(downloaded("计划.zip").getFilePath())) {
            assertArrayEquals(budget, zip.getInputStream(zip.getEntry("预算.xlsx")).readAllBytes());
        }
    }

    private static android.widget.CheckBox checkBox(View v) {
        // Depth-first search for the first CheckBox, which may be the view itself or inside it;
        // null when there is none.
        if (v instanceof android.widget.CheckBox) return (android.widget.CheckBox) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.CheckBox c = checkBox(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void watermarkSettingsShow() throws Exception {
        Map<String, Object> plans = folder("计划");
        plans.put("previewWatermark", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_documents));
        assertTrue(AppHost.await(() -> names().contains("计划")));
        // the admin's functional rights for security settings and watermarks (1142 is not among getUserRight's yet)
        com.belvavik.app.edp.common.GlobalInfoEDP.getInstance().setRight("p1102,1142,1143,1144,1145,1146,1147");
        // The security settings option shows the security panel once the rights are set.
        option("计划", R.string.security_settings);
        com.belvavik.app.edp.view.customerview.SecurityView security = main.findViewById(R.id.document_security);
        assertTrue(AppHost.await(security::isShown));
        // The preview watermark switch follows the folder's flag, and the share watermark, never
        // set on the map, stays unchecked.
        assertTrue(checkBox(security.findViewById(R.id.preview_watermark_switch)).isChecked());
        assertTrue(!checkBox(security.findViewById(R.id.share_watermark_switch)).isChecked());
    }

    /** Taps the text once that part of the screen shows it. */
    private static void tapWhenShown(View part, String text) {
        // Retries tapIn until the text is found in that view, and fails with the text as message
        // if the await gives up.
        assertTrue(text, AppHost.await(() -> {
            try {
                DocsHost.tapIn(part, text);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        }));
    }

    @Test
    public void fileSharedFromAnotherApp() throws Exception {
        Map<String, Object> plans = folder("计划");
        byte[] minutes = random(5000);
        File shared = local("会议纪要.docx", minutes);
        // A Word document type with the local file's Uri as its stream.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/msword")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(shared));
        List<android.content.pm.ResolveInfo> apps = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        // Exactly one activity of the app must accept the send, and the intent is made explicit to
        // it.
        assertEquals(1, apps.size());
        send.setClassName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name);

        ShareUploadToEdpActivity share = Robolectric.buildActivity(ShareUploadToEdpActivity.class, send).setup().get();
        android.widget.TextView target = share.findViewById(R.id.tv_folder_name);
        // The share screen first targets the personal drive, whose name is awaited in the target
        // label.
        assertTrue(AppHost.await(() -> share.getString(R.string.string_my_sky_driver).equals(target.getText().toString())));
        DocsHost.click(share.findViewById(R.id.layout_enterprise_document));
        Intent pickIntent = AppHost.next(share);
        SelectTargetFolderActivity pick = Robolectric.buildActivity(SelectTargetFolderActivity.class, pickIntent).setup().get();
        // the folders come first: their first answer also turns the picker to its default page
        assertTrue(AppHost.await(() -> DocsHost.shownIn(pick.findViewById(R.id.vp_target_folder), "计划") != null));
        // After the enterprise tab is chosen and the folder tapped, confirming finishes the
        // picker, and its result sets the label to the folder's name.
        DocsHost.click(pick.findViewById(R.id.rb_enterprise_document));
        tapWhenShown(pick.findViewById(R.id.vp_target_folder), "计划");
        DocsHost.click(pick.findViewById(R.id.tv_confirm));
        assertTrue(AppHost.await(pick::isFinishing));
        shadowOf(share).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("计划", target.getText().toString());

        // The title's right text starts the upload; the file must be stored with its bytes, and
        // the next started screen is the main screen.
        DocsHost.click(((com.belvavik.app.edp.view.customerview.TitleView) share.findViewById(R.id.title_upload_to_edp))
                .getChild(com.belvavik.app.edp.view.customerview.TitleView.TEXTVIEW_RIGHT));
        assertTrue(AppHost.await(() -> file(plans, "会议纪要.docx") != null));
        assertArrayEquals(minutes, stored(file(plans, "会议纪要.docx")));
        assertEquals(MainActivity.class.getName(), AppHost.next(share).getComponent().getClassName());
    }

    /** The device's download service as the app queries it (Robolectric's cursor gives sizes only as longs). */
    @org.robolectric.annotation.Implements(android.app.DownloadManager.class)
    public static class DeviceDownloads extends org.robolectric.shadows.ShadowDownloadManager {
        @org.robolectric.annotation.Implementation
        protected android.database.Cursor query(android.app.DownloadManager.Query query) {
            // Builds a cursor with id, bytes so far, total size and status for each queried id, so
            // the app reads whatever the test sets on the request.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.app.DownloadManager.COLUMN_ID,
                    android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                    android.app.DownloadManager.COLUMN_STATUS});
            for (long id : shadowOf(query).getIds()) {
                // Ids without a request are skipped, giving no row for them.
                if (getRequest(id) == null) continue;
                org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = shadowOf(getRequest(id));
                c.addRow(new Object[]{id, r.getBytesSoFar(), r.getTotalSize(), r.getStatus()});
            }
            return c;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = DeviceDownloads.class)
    public void systemDownloadOfANewVersion() throws Exception {
        byte[] apk = random(300000);
        String vid = server.TransferRoutes.store(host.server, "edp.apk", apk);
        // The Version is built by a round trip through GSON, so its fields are set exactly as
        // parsed from JSON. Its package URL points at the server's version file route for the
        // stored package, with the package's length and md5.
        com.belvavik.app.edp.beans.Version v = BizServer.GSON.fromJson(BizServer.GSON.toJson(BizServer.map("version", "1.16.0",
                "summary", "修复问题", "mode", 0, "packgeUrl", host.server.baseUrl() + "/version/file?vid=" + vid,
                "packgeSize", (long) apk.length, "md5", server.TransferRoutes.md5(apk))), com.belvavik.app.edp.beans.Version.class);
        // The Wi-Fi-only setting is saved and set to 1 so the request is limited to Wi-Fi, then
        // restored once checked so later tests start from the prior value.
        int wifiOnly = com.belvavik.app.edp.common.GlobalInfoEDP.getWifiOnly();
        com.belvavik.app.edp.common.GlobalInfoEDP.setWifiOnly(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what the main screen's version check shows
        com.belvavik.app.edp.upgrade.DownloadDialog.getInstance(main, v).show();
        AppHost.await(() -> true);
        // Confirming the version dialog enqueues one system download request.
        DocsHost.tap(main.getString(R.string.common_confirm));

        android.app.DownloadManager dm = main.getSystemService(android.app.DownloadManager.class);
        assertTrue(AppHost.await(() -> shadowOf(dm).getRequestCount() == 1));
        // Request ids are not known in advance, so the scan starts at 0 and stops at the first id
        // that has a request.
        long id = 0;
        while (shadowOf(dm).getRequest(id) == null) id++;
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(android.app.DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        com.belvavik.app.edp.common.GlobalInfoEDP.setWifiOnly(wifiOnly);
        // the device's download service: fetches the package into the destination and reports it done
        byte[] got;
        // The test acts as the download service here: it fetches the request's URI, writes the
        // file and then marks the request successful.
        try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
            got = in.readAllBytes();
        }
        // (where a device puts it: the app's external files folder; Robolectric's own path differs)
        Files.write(new File(main.getExternalFilesDir(null), new File(request.getDestination().getPath()).getName()).toPath(), got);
        request.setTotalSize(got.length);
        request.setBytesSoFar(got.length);
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // notifyChange on the app's download content URI makes it query again, and the loop
        // repeats until the upgrade broadcast arrives, whose fileName is the version name plus
        // ".apk".
        assertTrue(AppHost.await(() -> {
            main.getContentResolver().notifyChange(com.belvavik.app.edp.upgrade.DownloadManagerPro.CONTENT_URI, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.belvavik.app.edp.upgrade".equals(i.getAction())) return "1.16.0.apk".equals(i.getStringExtra("fileName"));
            }
            return false;
        }));

        // a download that fails closes the progress dialog, which can't be cancelled
        com.belvavik.app.edp.upgrade.DownloadDialog.getInstance(main, v).show();
        AppHost.await(() -> true);
        DocsHost.tap(main.getString(R.string.common_confirm));
        assertTrue(AppHost.await(() -> shadowOf(dm).getRequestCount() == 2));
        // The second request's id comes after the first, so the scan starts there.
        long failed = id + 1;
        while (shadowOf(dm).getRequest(failed) == null) failed++;
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest broken = shadowOf(shadowOf(dm).getRequest(failed));
        // Marked failed with zero of the full size received.
        broken.setTotalSize(apk.length);
        broken.setBytesSoFar(0);
        broken.setStatus(android.app.DownloadManager.STATUS_FAILED);
        // Waits until the progress dialog, the one with downloadprogress_tv2, is showing before
        // reporting the failure.
        assertTrue(AppHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.downloadprogress_tv2) != null));
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Notifies repeatedly until the failure closes that progress dialog.
        assertTrue(AppHost.await(() -> {
            main.getContentResolver().notifyChange(com.belvavik.app.edp.upgrade.DownloadManagerPro.CONTENT_URI, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return !progress.isShowing();
        }));
    }
}
