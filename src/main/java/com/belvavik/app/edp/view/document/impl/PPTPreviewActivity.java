/*
 * Shows a slide deck as a series of JPEG page images, with a swipeable pager, a thumbnail strip
 * and optional timed auto-play. On create it reads the node from the intent and asks the presenter
 * whether a preview is ready. The presenter answers through showBeforePreViewFileResult and
 * showPreviewFileUrl, which either request the preview URL, poll again after two seconds, or build
 * both adapters from the returned page count. The progress bar starts at 20 and is advanced by
 * onItemPrepare until it reaches 100, when the pager is made visible. Auto-play runs on a
 * single-thread scheduler whose ticks are posted back to the UI thread.
 */
package com.belvavik.app.edp.view.document.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.presenter.DocumentPreviewPresenter;
import com.belvavik.app.edp.view.document.adapter.ImagePagerAdapter;
import com.belvavik.app.edp.view.document.adapter.PPTThumbAdapter;
import com.belvavik.app.edp.view.document.iview.IPreviewCheckView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PPTPreviewActivity extends Activity implements ViewPager.OnPageChangeListener,
        ImagePagerAdapter.OnImageClickListener, IPreviewCheckView, PPTThumbAdapter.OnItemClickListener {

    @BindView(R.id.vp_ppt_preview)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.iv_auto_play)
    ImageView mAutoplay;
    @BindView(R.id.layout_title)
    LinearLayout mTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgress;
    @BindView(R.id.rv_ppt_thumb)
    RecyclerView mRecyclerView;

    /**
     * Built by initPPTViewer and handed to both adapters, so thumbnail i and pager page i name the
     * same image path.
     */
    private List<String> imageList;
    private LinearLayoutManager mLayoutManager;
    private PPTThumbAdapter mThumbAdapter;
    private ImagePagerAdapter mAdapter;
    private BaseNode mNode;
    private DocumentPreviewPresenter mPresenter;
    /**
     * Replaced on every startPlay; stopPlay shuts it down but keeps the reference.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * True between startPlay and stopPlay; onPageSelected reads it to keep the thumbnail strip and
     * title hidden while slides advance.
     */
    private boolean mPlayFlag;
    /**
     * Decides what a null pre-check result does: on the first null the presenter is asked for the
     * preview URL, and once showPreviewFileUrl has seen a null, later nulls poll again instead.
     */
    private boolean isFirstTime = true;
    private int mCurrentProgress;
    /**
     * Page count from the preview bean, used by onItemPrepare to size each progress step.
     */
    private int mTotalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt_preview);
        ButterKnife.bind(this);

        initData();
    }

    public void initData() {
        // The requireNonNull on the next line makes a missing "key_node_id" extra fail at once
        // with a NullPointerException rather than later in the presenter calls.
        mNode = (BaseNode) getIntent().getSerializableExtra("key_node_id");
        mName.setText(Objects.requireNonNull(mNode).getFullName());
        mPresenter = new DocumentPreviewPresenter(this);
        // Zero delay for the first check; showPreviewFileUrl repeats this call with 2000 ms when
        // no preview comes back.
        mPresenter.doBeforePreviewFile(mNode.getId(), 0L);
    }

    private void initPPTViewer(DocumentPreviewBean previewBean) {
        imageList = new ArrayList<>();
        // Pages are named pic-0.jpg up to pic-(n-1).jpg under the bean's path; for getFileNum() =
        // 3 and path P the list is P/pic-0.jpg, P/pic-1.jpg, P/pic-2.jpg.
        for (int i = 0; i < previewBean.getFileNum(); i++) {
            imageList.add(previewBean.getFilePath() + "/pic-" + i + ".jpg");
        }

        mThumbAdapter = new PPTThumbAdapter(this, imageList);
        mThumbAdapter.setOnItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);

        // Thumbnails scroll vertically in landscape and horizontally in portrait.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mThumbAdapter);

        mAdapter = new ImagePagerAdapter(this, imageList);
        mAdapter.setOnImageClickListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the selected page's thumbnail in view; during auto-play the strip and title are
        // hidden again on every page change, since a tap on the slide may have shown the title.
        mRecyclerView.scrollToPosition(position);
        if (mPlayFlag) {
            mRecyclerView.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.iv_auto_play})
    public void onClick(View view) {
        // The title is hidden on every toggle, and stopPlay then shows it again, so it stays
        // hidden only when play starts.
        mTitle.setVisibility(View.GONE);
        if (mPlayFlag) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        // The activity starts finishing first, then stopPlay shuts the scheduler down so no new
        // tick advances the pager.
        super.onBackPressed();
        stopPlay();
    }

    @Override
    public void onImageClick(int position) {
        if (mTitle.getVisibility() == View.VISIBLE) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean previewBean) {
        if (previewBean != null) {
            showPreviewFileUrl(previewBean);
        } else {
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(mNode.getId());
            } else {
                showPreviewFileUrl(null);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean previewBean) {
        // Every answer, even an empty one, resets the bar to 20, leaving 80 to be filled by
        // onItemPrepare as pages are prepared.
        mCurrentProgress = 20;
        mProgress.setProgress(mCurrentProgress);
        if (previewBean == null) {
            isFirstTime = false;
            // 未获取到数据，2s后再次获取
            mPresenter.doBeforePreviewFile(mNode.getId(), 2000L);
        } else {
            // Set before initPPTViewer creates the adapters, because onItemPrepare divides by it.
            mTotalPage = previewBean.getFileNum();
            initPPTViewer(previewBean);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Only the bar is hidden; the pager's visibility is left as it is.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showFailureMsg(String msg) {

    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo resultVo) {

    }

    @Override
    public void onItemClick(int position) {
        // A thumbnail tap moves the pager, which then fires onPageSelected to scroll the strip.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onItemPrepare() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            // With more than four pages each prepared item adds 20, so four items take the bar
            // from 20 to 100. With four or fewer it adds ceil(80 / pages): three pages give 27
            // each, reaching 20 + 81 = 101.
            int step = mTotalPage > 4 ? 20 : (int) Math.ceil(80.0 / mTotalPage);
            mProgress.setProgress(mProgress.getProgress() + step);
        }
        // Checked even after the bar is hidden, so later item callbacks keep the pager visible.
        if (mProgress.getProgress() >= 100) {
            mProgress.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // sendActionPage gets this screen's label with an enter-page label before the framework's
        // onResume; onDestroy passes the exit-page label the same way.
        AbstractBaseActivity.sendActionPage("PPT预览页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AbstractBaseActivity.sendActionPage("PPT预览页", "退出页面");
        super.onDestroy();
    }

    public void startPlay() {
        // Any scheduler still running is shut down first, so two tickers never advance the pager
        // at once.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance after 5 s, then every 5 s; the button image switches to pause while
        // playing.
        scheduledExecutorService.scheduleAtFixedRate(new AutoPlayTask(), 5, 5, TimeUnit.SECONDS);
        mPlayFlag = true;
        mAutoplay.setImageResource(R.mipmap.play_rdi_btn_pause);
        mRecyclerView.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
    }

    public void stopPlay() {
        if (scheduledExecutorService != null) {
            // shutdown stops further ticks, but a tick already posted to the UI thread can still
            // run once.
            scheduledExecutorService.shutdown();
        }
        mPlayFlag = false;
        mAutoplay.setImageResource(R.mipmap.play_rdi_btn_play);
        mRecyclerView.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the scheduler thread and only posts to the UI thread, since the ViewPager may be
     * changed only there.
     */
    private class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            PPTPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Until the pages have loaded there is nothing to advance, so this tick is skipped.
                    if (imageList == null) {
                        return;
                    }
                    // On the last page the show stops instead of wrapping to the first.
                    if (mViewPager.getCurrentItem() == imageList.size() - 1) {
                        stopPlay();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            });
        }
    }
}
