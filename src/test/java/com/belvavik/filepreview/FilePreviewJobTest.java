/*
 * Starts each of the four preview screens the way a caller would, with intent extras for the
 * address and the title, and checks what each screen shows. Files come from the shared in-process
 * server: stored bytes get an id, and that id is appended to the file route's vid= prefix. The
 * image step is the most involved one. It waits for asynchronous loading, taps the button that
 * fetches the original, and then searches the pager's pages for the larger blue picture.
 */
package com.belvavik.filepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.JzvdStd;
import server.BizServer;
import server.TransferRoutes;

/** The file-preview library's four screens, started as the README shows, on files the replacement serves. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewJobTest {

    @Test
    public void previewScreensStartWithTheirExtras() throws Exception {
        BizServer server = AppHost.server();
        // Every served file is read through this prefix plus the id that TransferRoutes.store
        // returns for it.
        String base = server.baseUrl() + "/version/file?vid=";
        // The PDF is a local file in the cache directory that holds only a header line, because
        // the document screen is handed a path here and not a server address.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "报告.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));

        DocumentPreviewActivity doc = Robolectric.buildActivity(DocumentPreviewActivity.class, new Intent()
                .putExtra("url", pdf.getPath()).putExtra("title", "报告.pdf")).setup().get();
        assertEquals("报告.pdf", doc.<TextView>findViewById(R.id.tv_title).getText().toString());
        android.view.ViewGroup page = doc.findViewById(R.id.view_rl);
        // The reader is taken to be the last child of the page layout, and its first child is
        // expected to show the file name.
        TbsReaderView reader = (TbsReaderView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("报告.pdf", ((TextView) reader.getChildAt(0)).getText().toString());

        FileObject beach = new FileObject(), hill = new FileObject();
        beach.setFullName("海边.jpg");
        // The first image's two bytes don't decode as a picture, and it has no thumbnail or
        // download address; only the second image has both.
        beach.setUrl(base + TransferRoutes.store(server, "海边.jpg", new byte[]{1, 2}));
        hill.setFullName("山.jpg");
        hill.setUrl(base + TransferRoutes.store(server, "山.jpg", com.belvavik.app.edp.DocsHost.png(80, 60, Color.RED)));
        hill.setThumbnail(hill.getUrl());
        // The original is a larger blue picture, while the preview is red, so a blue pixel found
        // later proves that the original replaced the preview.
        hill.setDownloadUrl(base + TransferRoutes.store(server, "山.jpg", com.belvavik.app.edp.DocsHost.png(320, 240, Color.BLUE)));
        // currentPosition 1 opens the pager on the second image, so the title awaited below is its
        // name; hasOriginal makes the original button appear.
        ImagePreviewActivity images = Robolectric.buildActivity(ImagePreviewActivity.class, new Intent()
                .putExtra("url", new ArrayList<>(List.of(beach, hill))).putExtra("currentPosition", 1).putExtra("hasOriginal", true)).setup().get();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) images.findViewById(R.id.image_preview_view_pager)).getAdapter().getCount());
        assertTrue(AppHost.await(() -> images.titleView.getText().toString().equals("山.jpg")));
        TextView original = images.findViewById(R.id.view);
        // The button is tapped by its own text. Afterwards it should be hidden, and the original
        // should be saved under the file's full name in the cache directory.
        com.belvavik.app.edp.DocsHost.tap(original.getText().toString());
        assertTrue(AppHost.await(() -> !original.isShown() && new File(images.getCacheDir(), "山.jpg").exists()));
        androidx.viewpager.widget.ViewPager pager = images.findViewById(R.id.image_preview_view_pager);
        assertTrue("the open page shows the fetched original", AppHost.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable d = ((android.widget.ImageView) pager.getChildAt(i)).getDrawable();
                // Pixel (1,1) is tested on every child, because the pager may hold pages beside
                // the one that is shown.
                if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(1, 1) == Color.BLUE) return true;
            }
            return false;
        }));

        String music = base + TransferRoutes.store(server, "歌.mp3", new byte[]{4});
        // The player is told about this address, with a 1000 ms duration and no preparation delay,
        // because Robolectric's media player fails on a source it has not been given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicPreviewActivity player = Robolectric.buildActivity(MusicPreviewActivity.class, new Intent()
                .putExtra("url", music).putExtra("title", "歌.mp3")).setup().get();
        assertEquals("歌.mp3", player.<TextView>findViewById(R.id.tv_title).getText().toString());

        String video = base + TransferRoutes.store(server, "片.mp4", new byte[]{5});
        VideoPreviewActivity movie = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent()
                .putExtra("url", video).putExtra("title", "片.mp4")).setup().get();
        // The video screen is only checked for handing the address, unchanged, to the player's
        // data source.
        assertEquals(video, movie.<JzvdStd>findViewById(R.id.video_player).jzDataSource.getCurrentUrl().toString());
    }
}
