/*
 * Shows the images in a list of FileObject entries passed in the intent as a full-screen swipeable
 * gallery, with a horizontal thumbnail strip and a header that shows the title. onCreate reads the
 * extras and builds a pager adapter and a thumbnail adapter over the same list and downloadPath.
 * Tapping a thumbnail moves the pager, and onPageSelected then updates the title, the strip
 * position and the "view original" bar for the new page. Tapping that bar downloads the original
 * with OkHttp into downloadPath, and an ImageDownloadListener reports progress, errors and
 * completion on the UI thread. On completion both adapters are refreshed so they can show the
 * saved file.
 */
package com.belvavik.filepreview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one builder and client are shared by every instance of this activity; both are
     * created lazily by the first download.
     */
    private static OkHttpClient.Builder okHttpClientBuilder;

    private static OkHttpClient client;

    CustomerViewPager mViewPager;
    RecyclerView mRecyclerView;
    LinearLayout mLayoutHeader;
    ConstraintLayout view_l;
    TextView view, titleView;
    ImageView backView;
    ProgressBar progressBar;
    View statusBarView;

    private ImagePagerAdapter mAdapter;
    private ImageThumbsAdapter mThumbAdapter;
    private ArrayList<FileObject> imageList;
    private int mCurrentPosition;
    private String downloadPath;
    private boolean hasOriginal;
    private String title;
    /**
     * Keyed by download URL. An entry exists only while that download runs; onFinish ignores a
     * completion whose key is gone.
     */
    private Map<Object, ImageDownloadListener> listeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mViewPager = findViewById(R.id.image_preview_view_pager);
        mRecyclerView = findViewById(R.id.rv_image_preview);
        mLayoutHeader = findViewById(R.id.layout_header);
        view_l = findViewById(R.id.view_l);
        view = findViewById(R.id.view);
        progressBar = findViewById(R.id.progress);
        statusBarView = findViewById(R.id.statusBarView);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        backView.setImageResource(R.mipmap.icon_back_white);
        backView.setOnClickListener(view -> onBackPressed());

        Window window = getWindow();
        window.setEnterTransition(new Fade().setDuration(500));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The window is laid out full screen with a transparent status bar, so this spacer view is
        // set to the status bar height to keep the header below it.
        statusBarView.getLayoutParams().height = JZUtils.getStatusBarHeight(this);
        statusBarView.requestLayout();

        utils.setStatusBarDarkMode(this);

        // The index defaults to 0. The code assumes it is a valid index into the image list.
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);
        title = getIntent().getStringExtra("title");
        hasOriginal = getIntent().getBooleanExtra("hasOriginal", false);
        downloadPath = getIntent().getStringExtra("downloadPath");

        if (getIntent() != null && getIntent().getExtras() != null) {
            // A "localUrl" list takes priority, and "url" is read only when "localUrl" is absent.
            imageList = (ArrayList<FileObject>) getIntent().getExtras().getSerializable("localUrl");
            if (imageList == null) {
                imageList = (ArrayList<FileObject>) getIntent().getExtras().getSerializable("url");
            }
        } else {
            Toast.makeText(this, "图片地址错误", Toast.LENGTH_LONG).show();
            return;
        }

        // With no images the activity shows a toast and returns before any adapter is set, leaving
        // the pager empty.
        if (imageList == null || imageList.isEmpty()) {
            Toast.makeText(this, "图片地址错误", Toast.LENGTH_LONG).show();
            return;
        }

        listeners = new HashMap<>();

        // Without a download folder, originals are saved to the app cache directory. The thumbnail
        // adapter also uses this folder to find saved files.
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = getCacheDir().getPath();
        }

        // An explicit title stays fixed for every page. Otherwise the file name is shown: the full
        // name, or else name + "." + suffix, e.g. "photo" + "." + "jpg" gives "photo.jpg".
        if (TextUtils.isEmpty(title)) {
            titleView.setText(TextUtils.isEmpty(imageList.get(mCurrentPosition).getFullName()) ? (imageList.get(mCurrentPosition).getName() + "." + imageList.get(mCurrentPosition).getSuffix()) : imageList.get(mCurrentPosition).getFullName());
        } else {
            titleView.setText(title);
        }

        // The original bar is hidden when the image already exists at its local path. It is shown
        // only when originals are allowed and the item has a download URL.
        if (!TextUtils.isEmpty(imageList.get(mCurrentPosition).getLocalPath()) && new File(imageList.get(mCurrentPosition).getLocalPath()).exists()) {
            view_l.setVisibility(View.GONE);
        } else {
            if (hasOriginal && !TextUtils.isEmpty(imageList.get(mCurrentPosition).getDownloadUrl())) {
                // A size of 0 means no known size, so the label is shown without a size.
                if (imageList.get(mCurrentPosition).getSize() == 0) {
                    view.setText(getString(R.string.view_original));
                } else {
                    view.setText(getString(R.string.view_original_with_size, Formatter.formatFileSize(this, imageList.get(mCurrentPosition).getSize())));
                }
                view_l.setVisibility(View.VISIBLE);
            } else {
                view_l.setVisibility(View.GONE);
            }
        }

        // The download always starts for the page that is current when the bar is tapped.
        view_l.setOnClickListener(view -> download(imageList.get(mCurrentPosition), new ImageDownloadListener()));

        // With only one image the thumbnail strip serves no purpose, so it starts hidden.
        if (imageList.size() == 1) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mAdapter = new ImagePagerAdapter(imageList, downloadPath, this);
        mAdapter.setPhotoViewClickListener(new ImagePagerAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                onImageSingleTap();
            }
        });
        mViewPager.setAdapter(mAdapter);
        // Passing false jumps to the start page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(this);

        mThumbAdapter = new ImageThumbsAdapter(this, imageList, downloadPath);
        // Thumbnail taps only move the pager. onPageSelected then does all the follow-up work.
        mThumbAdapter.setOnItemClickListener(position -> mViewPager.setCurrentItem(position));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mThumbAdapter);
        mRecyclerView.scrollToPosition(mCurrentPosition);

    }

    private void download(FileObject fileObject, ImageDownloadListener downloadListener) {
        Request request = new Request.Builder()
                .url(fileObject.getDownloadUrl())
                .build();
        // The client is built once and reused, so every call shares the same dispatcher. onDestroy
        // relies on this to cancel calls.
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
            client = okHttpClientBuilder.build();
        }
        // The listener is registered before the call is queued, so onFinish finds its key.
        listeners.put(fileObject.getDownloadUrl(), downloadListener);
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // OkHttp calls back on a worker thread, so every listener call is posted
                        // to the UI thread.
                        runOnUiThread(() -> downloadListener.onError(fileObject, e.getMessage()));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        byte[] buf = new byte[2048];
                        try {
                            inputStream = response.body().byteStream();
                            // The body stream is taken before the status check, so a non-success
                            // response still closes it in the finally block. The thrown error
                            // takes the catch path to onError.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            long total = response.body().contentLength();
                            // The file is named by getFullName inside downloadPath. onPageSelected
                            // and the thumbnail adapter look for the same path.
                            File file = new File(downloadPath, fileObject.getFullName());
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            int len;
                            while ((len = inputStream.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // The fraction is bytes so far over the declared length, e.g. 512
                                // of 2048 bytes gives 0.25. The same FileObject is updated in
                                // place and handed to onProgress.
                                fileObject.setFraction(sum * 1.0f / total);
                                fileObject.setCurrentSize(sum);
                                runOnUiThread(() -> downloadListener.onProgress(fileObject));
                            }
                            fos.flush();
                            runOnUiThread(() -> downloadListener.onFinish(file, fileObject));
                        } catch (Exception e) {
                            // A non-null stream means the target file was created, so the partial
                            // file is deleted before the error is reported.
                            if (fos != null) {
                                new File(downloadPath, fileObject.getFullName()).delete();
                            }
                            runOnUiThread(() -> downloadListener.onError(fileObject, e.getMessage()));
                        } finally {
                            try {
                                if (inputStream != null) inputStream.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                            }
                        }

                    }
                });

    }

    /**
     * 图片单击响应
     */
    private void onImageSingleTap() {
        // Hiding the header also hides the strip. Showing it brings the strip back only when there
        // is more than one image.
        if (mLayoutHeader.getVisibility() == View.VISIBLE) {
            mLayoutHeader.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            if (imageList.size() > 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mLayoutHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored so that a later tap on the bar downloads the page now on screen.
        mCurrentPosition = position;
        FileObject fileObject = imageList.get(position);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(TextUtils.isEmpty(fileObject.getFullName()) ? (fileObject.getName() + "." + fileObject.getSuffix()) : fileObject.getFullName());
        }
        mRecyclerView.scrollToPosition(position);
        if (!TextUtils.isEmpty(fileObject.getLocalPath()) && new File(fileObject.getLocalPath()).exists()) {
            view_l.setVisibility(View.GONE);
        } else {
            // A file saved earlier in downloadPath counts as the original being present, so the
            // bar stays hidden.
            if (!TextUtils.isEmpty(fileObject.getFullName()) && new File(downloadPath, fileObject.getFullName()).exists()) {
                view_l.setVisibility(View.GONE);
            } else {
                if (hasOriginal && !TextUtils.isEmpty(fileObject.getDownloadUrl())) {
                    // The progress bar is reset so the last page's progress does not show on this
                    // one.
                    progressBar.setProgress(0);
                    if (fileObject.getSize() == 0) {
                        view.setText(getString(R.string.view_original));
                    } else {
                        view.setText(getString(R.string.view_original_with_size, Formatter.formatFileSize(this, fileObject.getSize())));
                    }
                    view_l.setVisibility(View.VISIBLE);
                } else {
                    view_l.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ImageDownloadListener implements DownloadListener<File> {

        @Override
        public void onProgress(FileObject fileObject) {
            // The fraction becomes a percent rounded to two decimals, e.g. 0.12345 × 10000 =
            // 1234.5, rounded to 1235, then /100 gives 12.35. The bar gets the integer 12, and the
            // label shows "12.35%".
            progressBar.setProgress((int) (Math.round((fileObject.getFraction() * 10000.0f)) * 1.0f / 100.0f));
            if (fileObject.getSize() == 0) {
                view.setText(getString(R.string.view_original));
            } else {
                view.setText(getString(R.string.view_original_with_size, Math.round((fileObject.getFraction() * 10000.0f)) * 1.0f / 100.0f + "%"));
            }
        }

        @Override
        public void onError(FileObject fileObject, String errorMsg) {
            if (fileObject.getSize() == 0) {
                view.setText(getString(R.string.view_original));
            } else {
                view.setText(getString(R.string.view_original_with_size, Formatter.formatFileSize(getApplicationContext(), fileObject.getSize())));
            }
            // Dropping the entry makes any later onFinish for this URL a no-op.
            listeners.remove(fileObject.getDownloadUrl());
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinish(File file, FileObject fileObject) {
            // Only a download that is still registered may hide the bar and refresh the views.
            if (!listeners.containsKey(fileObject.getDownloadUrl())) {
                return;
            }
            listeners.remove(fileObject.getDownloadUrl());
            view_l.setVisibility(View.GONE);
            if (file.exists()) {
                // Both adapters are rebound so each item can be reloaded from the downloaded file.
                mAdapter.notifyDataSetChanged();
                mThumbAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRemove(FileObject fileObject) {

        }
    }

    @Override
    protected void onDestroy() {
        // The client is shared and static, so this cancels every queued and running call,
        // including calls started by other instances.
        if (client != null) {
            for (Call call : client.dispatcher().queuedCalls()) {
                call.cancel();
            }
            for (Call call : client.dispatcher().runningCalls()) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
