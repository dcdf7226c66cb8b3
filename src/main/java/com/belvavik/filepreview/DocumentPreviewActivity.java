/*
 * Shows a document file full screen through a TbsReaderView. onCreate reads the file path and
 * title-bar styling from intent extras. It lays the content under a transparent status bar, with a
 * spacer view sized to the bar's height. The reader is built only when the path holds both a slash
 * and a dot, and the extension cut from the path decides, through preOpen, whether openFile is
 * called. onDestroy stops the reader only if it was created.
 */
package com.belvavik.filepreview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZUtils;

import com.tencent.smtt.sdk.TbsReaderView;

public class DocumentPreviewActivity extends AppCompatActivity {

    LinearLayout title_view;

    ImageView iv_back;
    TextView tv_title;
    RelativeLayout view_rl;
    TextView load_error;

    View statusBarView;

    private boolean isShowTitle;
    /**
     * A value of 1 selects the black back icon with a light status bar, and any other value
     * selects the white icon with a dark one.
     */
    private int backIcon;
    private String title;
    private int titleColor;
    private int titleTextColor;
    private String url;
    private TbsReaderView tbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_preview);

        title_view = findViewById(R.id.title_view);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());
        tv_title = findViewById(R.id.tv_title);
        view_rl = findViewById(R.id.view_rl);
        load_error = findViewById(R.id.load_error);
        statusBarView = findViewById(R.id.statusBarView);

        // Defaults when an extra is absent: titleColor -1 is 0xFFFFFFFF (opaque white), backIcon 1
        // (black icon), text black, and title bar shown.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleColor = getIntent().getIntExtra("titleColor", -1);
        backIcon = getIntent().getIntExtra("backIcon", 1);
        titleTextColor = getIntent().getIntExtra("titleTextColor", Color.BLACK);
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);

        if (isShowTitle) {
            title_view.setBackgroundColor(titleColor);
            statusBarView.setBackgroundColor(titleColor);
            title_view.setVisibility(View.VISIBLE);
        } else {
            title_view.setVisibility(View.GONE);
        }

        // The window lays content under the status bar and makes that bar fully transparent
        // (colour 0), so statusBarView's background shows through as the bar colour.
        Window window = getWindow();
        window.setEnterTransition(new Fade().setDuration(500));
        //绘制状态栏，与电量等信息一条颜色的那种
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //允许窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏背景色
        window.setStatusBarColor(0);

        // The spacer takes the status bar height so the title bar starts below the bar despite the
        // fullscreen layout flags.
        statusBarView.getLayoutParams().height = JZUtils.getStatusBarHeight(this);
        statusBarView.requestLayout();

        // A url extra takes priority, and localUrl is read only when url is missing or empty.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("localUrl");
        }

        // A path without a slash and a dot makes onCreate return early, with the title untouched
        // and no reader created. This is why onDestroy checks for null.
        if (!TextUtils.isEmpty(url) && url.contains("/") && url.contains(".")) {
            tv_title.setTextColor(titleTextColor);
            if (backIcon == 1) {
                iv_back.setImageDrawable(getDrawable(R.mipmap.icon_back_black));
                utils.setStatusBarLightMode(this);
            } else {
                iv_back.setImageDrawable(getDrawable(R.mipmap.icon_back_white));
                utils.setStatusBarDarkMode(this);
            }
            if (TextUtils.isEmpty(title)) {
                tv_title.setText(getString(R.string.preview));
            } else {
                tv_title.setText(title);
            }
        } else {
            return;
        }

        // The callback ignores every action the reader reports.
        TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
            }
        };
        tbsReaderView = new TbsReaderView(this, readerCallback);
        // The reader fills the whole view_rl area.
        view_rl.addView(tbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Bundle bundle = new Bundle();
        bundle.putString("filePath", url);
        bundle.putString("tempPath", getCacheDir().getPath());
        // For /sdcard/docs/report.v2.pdf, fileName is report.v2.pdf and filePrefix is pdf, since
        // both cuts use the last separator. If the name has no dot, lastIndexOf gives -1 and the
        // whole name becomes the type.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String filePrefix = fileName.substring(fileName.lastIndexOf('.') + 1);
        // openFile runs only when preOpen accepts the extension; otherwise nothing is opened.
        boolean flag = tbsReaderView.preOpen(filePrefix, false);
        if (flag) {
            tbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // tbsReaderView stays null when onCreate returned early.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
        super.onDestroy();
    }
}
