/*
 * Plays an MP4 from a URL passed in the intent extras in a JzvdStd player, titled with the node's
 * full name. initView sets the layout, then initData reads the extras and starts playback at once.
 * The lifecycle methods report page entry and exit, and playback is released on pause.
 */
package com.belvavik.app.edp.view.document.impl;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;

/**
 * mp4 视频预览页面
 */
public class MP4PreviewActivity extends AbstractBaseActivity {
    @BindView(R.id.video_player)
    JzvdStd mVideoPlayer;
    private String mVideoUrl;
    private BaseNode mBaseNode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_html_preview);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the player is never set up and only an error toast appears.
        if (null != bundle) {
            mBaseNode = (BaseNode) bundle.getSerializable("key_node_id");
            mVideoUrl = bundle.getString("file_url_key");
            // A missing node yields an empty title instead of a dereference of null.
            mVideoPlayer.setUp(mVideoUrl, mBaseNode != null ? mBaseNode.getFullName() : "");
            mVideoPlayer.titleTextView.setOnClickListener(view -> finish());
            mVideoPlayer.backButton.setVisibility(View.VISIBLE);
            mVideoPlayer.backButton.setOnClickListener(view -> finish());
            mVideoPlayer.tinyBackImageView.setVisibility(View.GONE);
            mVideoPlayer.fullscreenButton.setOnClickListener(view -> {

            });
            mVideoPlayer.startVideo();
        } else {
            ToastUtils.showToast(MP4PreviewActivity.this, "视频播放错误");
        }

    }

    @Override
    protected void onResume() {
        sendActionPage("视频播放页","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("视频播放页","退出页面");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every Jzvd video on pause stops playback whenever the page leaves the
        // foreground.
        JzvdStd.releaseAllVideos();
    }
}
