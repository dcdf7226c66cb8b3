/*
 * Streams an audio file from a URL in the intent extras through MediaPlayer while a disk image
 * spins and a needle image swings onto it. onCreate binds the views, shows a loading dialog and
 * builds the animators; initData then starts the animations and prepares the player
 * asynchronously. onPrepared either starts playback and the progress loop, or leaves everything
 * paused if the page went to the background meanwhile. The seek bar counts thousandths of the
 * duration, and mUpdateProgress refreshes it every 200 ms while audio plays. finishInit gates the
 * play button until preparation ends, and mPaused records whether the page sits between onPause
 * and onResume.
 */
package com.belvavik.app.edp.view.document.impl;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;

import java.io.IOException;

/**
 * 音频播放页面
 */
public class MusicPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.needle)
    ImageView mNeedle;
    @BindView(R.id.music_duration_played)
    TextView mPlayedTime;
    @BindView(R.id.play_seek)
    SeekBar mSeekBar;
    @BindView(R.id.music_duration)
    TextView mDuration;
    @BindView(R.id.playing_play)
    ImageView mBtnPlay;
    @BindView(R.id.iv_disk)
    ImageView mDisk;
    /**
     * Created in initMediaPlayer and released in onDestroy.
     */
    private MediaPlayer mPlayer;

    private static final String ROTATE_PROPERTY_NAME = "rotation";

    private static final int DEFAULT_START_ANGEL = 0;
    /**
     * The needle rests at -25 degrees and swings to 0 while audio plays.
     */
    private static final int DEFAULT_NEEDLE_END_ANGEL = -25;

    /**
     * One full disk turn lasts 8 seconds.
     */
    private static final int DEFUALT_DISK_DURATION = 8 * 1_000;  //唱片旋转动画时长
    private ObjectAnimator mRotateAnim;
    private ObjectAnimator mNeedleAnimStart;
    private ObjectAnimator mNeedleAnimStop;
    private BaseNode mBaseNode;
    private String mMusicUrl;
    /**
     * Becomes true only in onPrepared; until then, play taps are ignored.
     */
    private boolean finishInit;
    /**
     * True from onPause until onResume; onPrepared reads it to decide whether to start.
     */
    private boolean mPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        showLoading();
        // Must run before initData, which uses the animators built here.
        initAnimation();
        initData();
    }

    public void initData() {
        mRotateAnim.setInterpolator(new LinearInterpolator());
        // A max of 1000 makes progress a per-mille of the duration: progress 250 on a 200,000 ms
        // track means 50,000 ms.
        mSeekBar.setMax(1000);
        setSeekBarListener();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mBaseNode = (BaseNode) bundle.getSerializable("key_node_id");
            mMusicUrl = bundle.getString("file_url_key");
            mTitle.setText(mBaseNode.getFullName());
        }
        // The playing state is shown before the player is ready; onPrepared switches it back if
        // the page was paused meanwhile.
        mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_pause);
        // resume continues from the paused angle, while start begins again from 0 degrees.
        if (mRotateAnim.isPaused()) mRotateAnim.resume();
        else mRotateAnim.start();
        mNeedleAnimStart.start();
        initMediaPlayer();
    }

    private void initAnimation() {
        mNeedleAnimStart = ObjectAnimator.ofFloat(mNeedle, ROTATE_PROPERTY_NAME,
                new float[]{DEFAULT_NEEDLE_END_ANGEL, DEFAULT_START_ANGEL})
                .setDuration(200);
        mNeedleAnimStart.setInterpolator(new LinearInterpolator());
        mNeedleAnimStop = ObjectAnimator.ofFloat(mNeedle, ROTATE_PROPERTY_NAME,
                new float[]{DEFAULT_START_ANGEL, DEFAULT_NEEDLE_END_ANGEL})
                .setDuration(200);
        mNeedleAnimStop.setInterpolator(new LinearInterpolator());

        mRotateAnim = ObjectAnimator.ofFloat(mDisk, ROTATE_PROPERTY_NAME,
                new float[]{0, 360})
                .setDuration(DEFUALT_DISK_DURATION);
        // Loops forever until paused in onMusicPause or ended in onCompletion.
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @OnClick(R.id.iv_back)
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the playing check, so a preparation that finishes while backgrounded leaves
        // playback paused.
        mPaused = true;
        if (mPlayer != null && mPlayer.isPlaying()) {
            onMusicPause();
        }
    }

    @OnClick(R.id.playing_play)
    public void onPlayClick() {
        // Taps before preparation finishes, or after a failed data source, do nothing.
        if (finishInit) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                onMusicPause();
            } else if (mPlayer != null) {
                mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_pause);
                if (mRotateAnim.isPaused()) mRotateAnim.resume();
                else mRotateAnim.start();
                mNeedleAnimStart.start();
                mPlayer.start();
                // Restarts the progress loop, which stops itself whenever the player is not
                // playing.
                mSeekBar.postDelayed(mUpdateProgress, 0);
            }
        }
    }

    /**
     * Pauses the rotation rather than ending it, so the next play resumes from the same angle.
     */
    private void onMusicPause() {
        mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
        mPlayer.pause();
        mNeedleAnimStop.start();
        mRotateAnim.pause();
    }

    private void initMediaPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(false); //不循环播放
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        try {
            mPlayer.setDataSource(mMusicUrl);
            // Preparing asynchronously keeps the UI thread free; onPrepared starts playback unless
            // the page was left meanwhile.
            mPlayer.prepareAsync();//prepare之后自动播放
        } catch (IOException e) {
            dismissLoading();
            // The player is never prepared here, so finishInit stays false and the play button
            // stays inert.
            ToastUtils.showToast(this, getString(R.string.string_audio_play_error));
        }
    }

    private void setSeekBarListener() {
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Seeks only while playing; e.g. a drag to 500 on a 180,000 ms track seeks to
                    // 90,000 ms. The long cast keeps progress times duration from overflowing int.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        int tempDuration = mPlayer.getDuration();
                        int tempPosition = (int) ((long) progress * tempDuration / 1000);
                        // Progress set by mUpdateProgress arrives with fromUser false, so it never
                        // seeks.
                        if (fromUser) {
                            mPlayer.seekTo(tempPosition);
                            mPlayedTime.setText(CustomizeTimeUtils.makeTimeString(tempPosition));
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = mp.getDuration();
        mDuration.setText(CustomizeTimeUtils.makeTimeString(duration));
        // Prepared after the page was left: it stays paused until the user taps play.
        if (mPaused) {
            mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
            mNeedleAnimStop.start();
            mRotateAnim.pause();
            finishInit = true;
            dismissLoading();
            return;
        }
        mp.start();
        // A zero delay runs the first progress update at once.
        mSeekBar.postDelayed(mUpdateProgress, 0);
        // Set only once prepared, so onPlayClick never acts on an unprepared player.
        finishInit = true;
        dismissLoading();
    }

    public void showLoading() {
        // A dialog that is already showing is reused, and it cannot be cancelled while preparation
        // runs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
            LoadingDialogs.setCancelable(false);
        }
    }

    public void dismissLoading() {
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // end() finishes the disk animation, so it is no longer paused and the next play tap
        // restarts it; calling start() on the completed player plays again from the beginning.
        mSeekBar.removeCallbacks(mUpdateProgress);
        mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
        mNeedleAnimStop.start();
        mRotateAnim.end();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSeekBar.setSecondaryProgress(percent);

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        dismissLoading();
        ToastUtils.showToast(this, "音频播放失败");
        // Returning false makes MediaPlayer call onCompletion next, which resets the button and
        // animations.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }


    @Override
    protected void onResume() {
        AbstractBaseActivity.sendActionPage("音乐播放页","进入页面");
        super.onResume();
        // Cleared after the super call so that a later onPrepared may start playback.
        mPaused = false;
    }

    @Override
    protected void onDestroy() {
        // Removes the progress loop, then releases the native player.
        mSeekBar.removeCallbacks(mUpdateProgress);
        // mPlayer is null only if onCreate never reached initMediaPlayer.
        if (null != mPlayer) mPlayer.release();
        AbstractBaseActivity.sendActionPage("音乐播放页","退出页面");
        super.onDestroy();
    }


    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            if (mSeekBar != null) {
                long position = mPlayer.getCurrentPosition();
                long duration = mPlayer.getDuration();
                // Updates only for a positive duration below the fixed bound; e.g. 30,000 ms of
                // 120,000 ms sets progress to 250.
                if (duration > 0 && duration < 627080716L) {
                    long pos = 1000 * position / duration;
                    mSeekBar.setProgress((int) pos);
                    mPlayedTime.setText(CustomizeTimeUtils.makeTimeString(position));
                }
                // Reschedules every 200 ms while playing; otherwise the loop ends until
                // onPlayClick or onPrepared posts it again.
                if (mPlayer.isPlaying()) {
                    mSeekBar.postDelayed(mUpdateProgress, 200);
                } else {
                    mSeekBar.removeCallbacks(mUpdateProgress);
                }
            }
        }
    };
}
