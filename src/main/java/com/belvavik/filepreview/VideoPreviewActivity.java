/*
 * Plays one video in a JzvdStd widget, taking the URL from the "localUrl" extra or, failing that,
 * "url", plus an optional title. onCreate makes back and title taps close the activity and the
 * fullscreen button do nothing, then starts playback. Back presses go to the player first, and
 * onPause releases every player.
 */
package com.belvavik.filepreview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JzvdStd;

public class VideoPreviewActivity extends AppCompatActivity {

    JzvdStd videoPlayer;
    private String videoUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoPlayer = (JzvdStd) findViewById(R.id.video_player);
        Bundle extras = getIntent().getExtras();
        if (getIntent() != null) {
            videoUrl = extras.getString("localUrl");
            if (TextUtils.isEmpty(videoUrl)) videoUrl = extras.getString("url");
            title = extras.getString("title");
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "视频地址错误", Toast.LENGTH_LONG).show();
                return;
            }
            videoPlayer.setUp(videoUrl, title);
            videoPlayer.titleTextView.setOnClickListener(v -> finish());
            videoPlayer.titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            videoPlayer.backButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_back_white));
            videoPlayer.backButton.setVisibility(View.VISIBLE);
            videoPlayer.backButton.setOnClickListener(v -> finish());
            videoPlayer.tinyBackImageView.setVisibility(View.GONE);
            // Replaces the widget's own fullscreen handling with a no-op.
            videoPlayer.fullscreenButton.setOnClickListener(v -> {
            });
            videoPlayer.startVideo();
        } else {
            Toast.makeText(this, "视频地址错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes a Drawable despite the parameter name, and is usable only after onCreate has assigned
     * videoPlayer.
     */
    public void setBackButton(Drawable backButtonResId) {
        videoPlayer.backButton.setImageDrawable(backButtonResId);
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the press itself, so the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause leaves no video running while the screen is hidden.
        JzvdStd.releaseAllVideos();
    }
}
