/*
 * Plays one audio file from the launching intent's "localUrl" extra, or "url" when that is
 * missing, and spins a disk image and swings a needle image in step with playback. onCreate builds
 * the animators and the MediaPlayer, starts the visuals at once and prepares the player
 * asynchronously. onPrepared then sets finishInit, which gates the play button and onPause. While
 * playing, the mUpdateProgress runnable reposts itself every 200 ms to move the seek bar and the
 * elapsed time, and it stops once the player is no longer playing; onPause pauses and onDestroy
 * releases the player.
 */
package com.belvavik.filepreview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cn.jzvd.JZUtils;

import java.io.IOException;

public class MusicPreviewActivity extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {

    ImageView mBtnPlay;
    ImageView mDisk;
    ImageView mNeedle;
    TextView mPlayedTime;
    TextView mDuration;
    SeekBar mSeekBar;
    ImageView mBack;
    TextView mTitle;
    View statusBarView;

    /**
     * Spins mDisk from 0 to 360 degrees every 8 seconds, forever and at constant speed; it is
     * paused rather than cancelled when playback pauses, so resume() continues from the current
     * angle.
     */
    private ObjectAnimator mRotateAnim;
    /**
     * The start and stop animators swing mNeedle from -25 to 0 degrees and back over 200 ms;
     * callers start whichever matches the new playback state.
     */
    private ObjectAnimator mNeedleAnimStart;
    private ObjectAnimator mNeedleAnimStop;
    private String musicUrl;
    private String title;
    private static final String ROTATE_PROPERTY_NAME = "rotation";
    private static final int DEFAULT_START_ANGEL = 0;
    private static final int DEFAULT_NEEDLE_END_ANGEL = -25;
    private static final int DEFUALT_DISK_DURATION = 8000; // 8 sec
    private MediaPlayer mPlayer;
    /**
     * Set only in onPrepared; until then the play button ignores clicks and onPause leaves the
     * player alone, since the player is not yet prepared.
     */
    private boolean finishInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_preview);
        mTitle = findViewById(R.id.tv_title);
        mBack = findViewById(R.id.iv_back);
        mNeedle = findViewById(R.id.needle);
        mPlayedTime = findViewById(R.id.music_duration_played);
        mSeekBar = findViewById(R.id.play_seek);
        mDuration = findViewById(R.id.music_duration);
        mDisk = findViewById(R.id.iv_disk);
        mBtnPlay = findViewById(R.id.playing_play);
        statusBarView = findViewById(R.id.statusBarView);
        mBack.setOnClickListener(v -> onBackPressed());
        Window window = getWindow();
        Fade transition = new Fade();
        transition.setDuration(500);
        window.setEnterTransition(transition);
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under a transparent status bar; statusBarView is then sized to
        // the status bar height so the content below it starts beneath the bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = JZUtils.getStatusBarHeight(this);
        statusBarView.requestLayout();
        utils.setStatusBarDarkMode(this);

        Bundle extras = getIntent().getExtras();
        if (getIntent() != null) {
            // localUrl wins; url is used only when localUrl is missing or empty.
            musicUrl = extras.getString("localUrl");
            if (TextUtils.isEmpty(musicUrl))
                musicUrl = extras.getString("url");
            title = extras.getString("title");
            if (!TextUtils.isEmpty(title))
                mTitle.setText(title);
            // With no address the activity returns before any animator, player or play-button
            // listener exists, so later code must tolerate a null mPlayer.
            if (TextUtils.isEmpty(musicUrl)) {
                Toast.makeText(this, "音频地址错误", Toast.LENGTH_LONG).show();
                return;
            }
            mNeedleAnimStart = ObjectAnimator.ofFloat(mNeedle, ROTATE_PROPERTY_NAME, DEFAULT_NEEDLE_END_ANGEL, DEFAULT_START_ANGEL).setDuration(200);
            mNeedleAnimStart.setInterpolator(new LinearInterpolator());

            mNeedleAnimStop = ObjectAnimator.ofFloat(mNeedle, ROTATE_PROPERTY_NAME, DEFAULT_START_ANGEL, DEFAULT_NEEDLE_END_ANGEL).setDuration(200);
            mNeedleAnimStop.setInterpolator(new LinearInterpolator());
            mRotateAnim = ObjectAnimator.ofFloat(mDisk, ROTATE_PROPERTY_NAME, DEFAULT_START_ANGEL, 360).setDuration(DEFUALT_DISK_DURATION);
            mRotateAnim.setRepeatMode(ValueAnimator.RESTART);
            mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnim.setInterpolator(new LinearInterpolator());
            // The bar runs from 0 to 1000, so progress is per mille of the duration; for example,
            // 30 s into a 120 s track gives 250.
            mSeekBar.setMax(1000);
            setSeekBarListener();
            // The visuals start as if playing before the player is prepared; onPrepared reverts
            // them if the activity is no longer resumed by then.
            mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_pause);
            if (mRotateAnim.isPaused()) {
                mRotateAnim.resume();
            } else {
                mRotateAnim.start();
            }
            mNeedleAnimStart.start();

            mPlayer = new MediaPlayer();
            mPlayer.setLooping(false);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.setOnSeekCompleteListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnInfoListener(this);
            try {
                mPlayer.setDataSource(musicUrl);
                // Playback begins in onPrepared. An IOException from setDataSource leaves
                // finishInit false, so the play button stays inert.
                mPlayer.prepareAsync();
            } catch (IOException e) {
                Toast.makeText(this, "音频播放出错", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "音频地址错误", Toast.LENGTH_LONG).show();
        }
        // Toggles playback: it pauses when playing; otherwise it resumes the visuals and the
        // player and restarts the progress loop, which stopped itself when playback paused or
        // completed.
        mBtnPlay.setOnClickListener((e) -> {
            if(!finishInit) {
                return;
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                onMusicPause();
            } else if (mPlayer != null) {
                mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_pause);
                if (mRotateAnim.isPaused()) {
                    mRotateAnim.resume();
                } else {
                    mRotateAnim.start();
                }
                mNeedleAnimStart.start();

                mPlayer.start();
                mSeekBar.postDelayed(mUpdateProgress, 0);
            }
        });
    }

    /**
     * Shared by the button and onPause. It leaves mUpdateProgress posted; that runnable stops on
     * its next run because isPlaying() is then false.
     */
    private void onMusicPause() {
        mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
        mPlayer.pause();
        mNeedleAnimStop.start();
        mRotateAnim.pause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mDuration.setText(makeTimeString(mp.getDuration()));
        finishInit = true;
        // If the user left while the track was preparing, it stays unstarted and the screen shows
        // the paused state; the button can start it later because finishInit is already true.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
            mNeedleAnimStop.start();
            mRotateAnim.pause();
            return;
        }
        mp.start();
        mSeekBar.postDelayed(mUpdateProgress, 0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mSeekBar.removeCallbacks(mUpdateProgress);
        mBtnPlay.setImageResource(R.mipmap.play_rdi_btn_play);
        mNeedleAnimStop.start();
        // end() rather than pause() leaves isPaused() false, so the next play click takes the
        // start() branch and the disk spins from 0 again, while the completed player restarts from
        // the beginning.
        mRotateAnim.end();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSeekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion, so the UI falls back to the
        // stopped state after the toast.
        Toast.makeText(this, "音频播放失败", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Posted through the seek bar, so it runs on the UI thread; each run reads the position and
     * duration afresh.
     */
    private Runnable mUpdateProgress = new Runnable() {

        @Override
        public void run() {

            if (mSeekBar == null || mPlayer == null)
                return;

            long currentPosition = mPlayer.getCurrentPosition();
            long totalDuration = mPlayer.getDuration();

            // Progress and elapsed text change only for a positive duration below this fixed
            // bound; otherwise only the loop check below runs.
            if (totalDuration > 0 && totalDuration < 627080716L) {
                // Multiplying in long before dividing keeps precision and avoids int overflow;
                // 45000 ms of a 180000 ms track gives 250.
                mSeekBar.setProgress((int) (1000 * currentPosition / totalDuration));
                mPlayedTime.setText(makeTimeString(currentPosition));
            }

            // Keep refreshing only while playing
            if (mPlayer.isPlaying()) {
                mSeekBar.postDelayed(mUpdateProgress, 200);
            } else {
                mSeekBar.removeCallbacks(mUpdateProgress);
            }

        }
    };

    void setSeekBarListener() {

        if (mSeekBar == null)
            return;

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored while paused or before playback starts, so dragging the bar then moves
                // it without seeking.
                if (mPlayer == null || !mPlayer.isPlaying())
                    return;
                // Maps the 0 to 1000 bar back to milliseconds; 500 on a 240000 ms track gives
                // 120000 ms, and the long cast keeps progress times duration from overflowing int.
                long newposition = (long) progress * mPlayer.getDuration() / 1000;
                // Only user drags seek; progress set by mUpdateProgress arrives with fromUser
                // false and so never triggers a seek.
                if (fromUser) {
                    mPlayer.seekTo((int) newposition);
                    mPlayedTime.setText(makeTimeString(newposition));
                }
            }
        });

    }

    /**
     * Truncates leftover milliseconds and zero-pads minutes and seconds without wrapping into
     * hours; 125900 ms gives 02:05 and 6000000 ms gives 100:00.
     */
    String makeTimeString(long duration_ms) {
        final StringBuffer text = new StringBuffer();
        long totalSeconds = duration_ms / 1000;
        long minutes = (totalSeconds / 60);
        text.append(minutes < 10 ? "0" + minutes : minutes).append(":");
        long seconds = totalSeconds % 60;
        text.append(seconds < 10 ? "0" + seconds : seconds);
        return text.toString();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued progress update first, so none runs against the released player.
        mSeekBar.removeCallbacks(mUpdateProgress);
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Before preparation, onPrepared's lifecycle check handles leaving the screen, so only a
        // prepared player is paused here.
        if (mPlayer != null && finishInit) {
            onMusicPause();
        }
        super.onPause();
    }
}
