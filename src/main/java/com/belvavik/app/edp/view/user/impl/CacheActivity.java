/*
 * Shows how much space the download and online-preview folders use, and lets the user clear either
 * one or, from the title's right-hand action, everything. Each clear first asks for confirmation
 * in a popup. It then deletes files on a new background thread, while the size label is set to
 * zero on the main thread at once, without waiting for the deletion. Clearing downloads also
 * removes finished tasks from the OkDownload task map through clearDownloadRecords.
 */
package com.belvavik.app.edp.view.user.impl;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.LogUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.download.DownloadTask;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CacheActivity extends AbstractBaseActivity {

    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.horzitems_clear_file)
    HorizontalItemsView mDownloadCache;
    @BindView(R.id.horzitems_clear_online)
    HorizontalItemsView mOnlinePreview;

    @Override
    public void initView() {
        setContentView(R.layout.activity_cache);
    }

    @Override
    public void initData() {
        // Both folder sizes are summed on the calling thread while the screen is being set up,
        // then shown as human-readable sizes by Formatter.
        long downloadCacheSize = FileUtils.getTotalSizeOfFilesInDir(FileUtils.getDownloadFolder(this));
        mDownloadCache.setRightText(Formatter.formatFileSize(CacheActivity.this, downloadCacheSize));
        long previewCacheSize = FileUtils.getTotalSizeOfFilesInDir(FileUtils.getPreviewFolder(this));
        mOnlinePreview.setRightText(Formatter.formatFileSize(CacheActivity.this, previewCacheSize));
        // A click on the title's right-hand side opens the clear-all confirmation that
        // ClearAllListener handles.
        mTitle.setTvRightClickListener(new ClearAllListener());
    }

    @OnClick(R.id.horzitems_clear_file)
    public void clearFileCache(View view) {
        sendActionEvent("缓存", "清空下载文件缓存");
        PopupWindows.showSimplePopWindow(this, getResources().getString(R.string.tips_confirm_clear_cache), getResources().getString(R.string.tips_content_clear_cache),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                clickedView -> {
                    // The popup reports only the pressed view, so the choice is read from its
                    // text. Any text other than the confirm string, such as cancel, does nothing.
                    if (((TextView) clickedView).getText().equals(getString(R.string.common_confirm))) {
                        sendActionEvent("缓存", "清空下载文件缓存-确定");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //清空下载文件夹
                                FileUtils.delAllFile(FileUtils.getDownloadFolder(CacheActivity.this), false);
                                // The view's text is set on the main thread once the files are
                                // gone; the same text is also set at once below.
                                runOnUiThread(() -> mDownloadCache.setRightText(Formatter.formatFileSize(CacheActivity.this, 0L)));
                                // Runs after the folder is emptied, still on this background
                                // thread, so the records are removed only after their files are
                                // deleted.
                                clearDownloadRecords();
                            }
                        }.start();
                        mDownloadCache.setRightText(Formatter.formatFileSize(this, 0L));

                    }
                });

    }

    @OnClick(R.id.horzitems_clear_online)
    public void clearOnlineCache(View view) {
        sendActionEvent("缓存", "清空在线预览缓存");
        PopupWindows.showSimplePopWindow(this, getResources().getString(R.string.tips_confirm_clear_preview_cache), null,
                new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                clickedView -> {
                    if (((TextView) clickedView).getText().equals(getString(R.string.common_confirm))) {
                        sendActionEvent("缓存", "清空在线预览缓存-确定");
                        // Glide's clearDiskCache must not run on the main thread, so this work
                        // goes on a new thread, followed by the app cache directory and the
                        // preview folder.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //single thread to clear
                                Glide.get(getApplicationContext()).clearDiskCache();
                                FileUtils.delAllFile(getCacheDir(), false);
                                FileUtils.delAllFile(FileUtils.getPreviewFolder(getApplicationContext()), false);
                            }
                        }.start();
                        // The label shows a zero size before the thread has finished deleting.
                        mOnlinePreview.setRightText(Formatter.formatFileSize(this, 0));
                    }
                });
    }

    /**
     * Attached as the title's right-hand listener. It shows one popup and, on confirm, clears
     * Glide's disk cache, the cache directory and the folder from getDataDirPath, then the
     * finished download records.
     */
    class ClearAllListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AbstractBaseActivity.sendActionEvent("缓存", "全部清空");
            PopupWindows.showSimplePopWindow(CacheActivity.this, getResources().getString(R.string.tips_confirm_clear_all_cache), null,
                    new String[]{CacheActivity.this.getString(R.string.common_cancel), CacheActivity.this.getString(R.string.common_confirm)},
                    clickedView -> {
                        // Unlike the other two handlers, this one returns early for any button
                        // that is not confirm.
                        if (!((TextView) clickedView).getText().equals(CacheActivity.this.getString(R.string.common_confirm))) {
                            return;
                        }
                        sendActionEvent("缓存", "全部清空-确定");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //clear glide cache
                                Glide.get(getApplicationContext()).clearDiskCache();
                                //clear cache folder
                                FileUtils.delAllFile(getCacheDir(), false);
                                //清空所有文件夹
                                FileUtils.delAllFile(FileUtils.getDataDirPath(getApplicationContext(), ""), false);
                                clearDownloadRecords();
                            }
                        }.start();
                        // Both labels are zeroed at once, while the deletion still runs in the
                        // background.
                        mOnlinePreview.setRightText(Formatter.formatFileSize(CacheActivity.this, 0L));
                        mDownloadCache.setRightText(Formatter.formatFileSize(CacheActivity.this, 0L));
                    });
        }
    }

    /**
     * 清除已完成的下载记录
     */
    final void clearDownloadRecords() {
        // The map belongs to the OkDownload singleton, and a null or empty map returns without
        // subscribing.
        Map<String, DownloadTask> list = OkDownload.getInstance().getTaskMap();
        if (list == null || list.isEmpty()) return;
        Observable.from(list.values()).filter(new Func1<DownloadTask, Boolean>() {
            @Override
            public Boolean call(DownloadTask task) {
                // Only tasks whose progress status is FINISH pass, so any other task stays in the
                // map.
                return task.getProgress().getStatus() == Progress.FINISH;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<DownloadTask>() {
            @Override
            public void call(DownloadTask task) {
                // remove(true) is called for each finished task on the io scheduler. An error is
                // logged with its message and ends the stream, so any tasks after it are not
                // removed.
                task.remove(true);
            }
        }, e -> LogUtils.i("wmgCache", e.getMessage()));
    }

    @Override
    protected void onResume() {
        // Page events bracket the screen, with entry sent on resume and exit on destroy.
        sendActionPage("缓存","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("缓存","退出页面");
        super.onDestroy();
    }
}
