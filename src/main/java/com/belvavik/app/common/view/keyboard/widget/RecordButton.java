/*
 * Implements a press-and-hold voice recording button: pressing starts a MediaRecorder writing a
 * new .aac file and shows a dialog, and releasing either deletes the file or reports its path and
 * duration to the finished listener. The decision depends on how far the finger moved upward from
 * where it went down. While recording, a background thread polls every 200 ms and posts
 * elapsed-time ticks and decibel values to a main-thread Handler, which updates the dialog's timer
 * and volume image. When the maximum length is reached, the thread posts a message that finishes
 * the recording. The dialog's dismiss listener stops the recorder, and stopRecording nulls its
 * fields, so whichever of the two stop calls comes second finds nothing to stop and returns true.
 */
package com.belvavik.app.common.view.keyboard.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import com.belvavik.app.common.R;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.PermissionUtils;
import com.belvavik.app.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音按钮
 */
public class RecordButton extends AppCompatButton {


    /**
     * Set by the polling thread when the maximum length is reached, so the later ACTION_UP does
     * nothing because the Handler has already finished the recording; reset on every ACTION_DOWN.
     */
    private boolean autoCancleFlag;

    /**
     * Called only when stopping succeeded and the recording lasted at least MIN_INTERVAL_TIME,
     * with the file's absolute path and the elapsed milliseconds since recording started.
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath, long audioTimeLength);
    }

    /**
     * 按下录音按钮时调用
     */
    public interface OnClickRecordListener {
        /**
         * Fired on every ACTION_DOWN before the permission check, so it runs even when recording
         * cannot start.
         */
        void onClick(View v);
    }

    private OnClickRecordListener mListener;
    private OnFinishedRecordListener finishedListener;
    private Dialog mDialog;
    private ImageView mImageView;
    private TextView mTimeTv;
    private TextView mTitleTv;
    private MediaRecorder mRecorder;
    private ObtainDecibelThread mthread;
    private Handler mVolumeHandler;
    /**
     * Message codes handled by ShowVolumeHandler: volume update, timer tick, and finishing at the
     * maximum length.
     */
    private final int Volume_What_100 = 100;
    private final int Time_What_101 = 101;
    private final int CancelRecordWhat_102 = 102;
    /**
     * Set when recording starts; read by the polling thread for the length limit, by the Handler
     * for the timer and by finishRecord for the reported duration.
     */
    private long mStartTime;
    private String saveDir;
    //录制音频文件
    private String mFilePath = null;
    /**
     * Recordings shorter than this are deleted with a toast instead of being reported.
     */
    private int MIN_INTERVAL_TIME = 1000;// 1s

    private int MAX_INTERVAL_TIME = 60 * 1000;// 60s

    /**
     * Negative because moving up lowers y; replaced by minus the measured height on each start, so
     * for a 150 px tall button, moving more than 150 px above the touch-down point means cancel.
     */
    private int CANCLE_LENGTH = -200; // 放手与下面的y抽距离上移，取消录制。

    /**
     * Every constructor calls init so the Handler exists however the view is created.
     */
    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 设置录音文件存储路径
     */
    public void setSaveDir(Context context, String audioDir) {
        // With a non-empty audioDir a subdirectory of that name is created inside the returned
        // cache directory and becomes saveDir; with an empty one saveDir keeps its earlier value,
        // and a null saveDir makes recordings go to the "other" cache directory.
        File audioCacheDir = FileUtils.getAudioCacheDir(context, audioDir);
        if (!audioCacheDir.exists()) {
            audioCacheDir.mkdir();
        }
        if (!TextUtils.isEmpty(audioDir)) {
            File dir = new File(audioCacheDir, audioDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            this.saveDir = dir.getAbsolutePath();
        }
    }

    /**
     * 设置录音的最大长度 15s~600s
     *
     * @param maxLength
     */
    public void setMaxIntervalTime(int maxLength) {
        // Both bounds are exclusive and the argument is in seconds: 30 becomes 30,000 ms, while
        // 15, 600 or anything outside keeps the previous limit.
        if (maxLength > 15 && maxLength < 600) {
            this.MAX_INTERVAL_TIME = maxLength * 1000;
        }
    }

    /**
     * Each call picks a new file named by the current time in milliseconds, so each press records
     * into its own file; a failed createNewFile is only logged and the path is still used.
     */
    private void setDefaultFilePath() {
        File file;
        if (!TextUtils.isEmpty(this.saveDir)) {
            File dir = new File(this.saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(this.saveDir, System.currentTimeMillis() + ".aac");
        } else {
            File audioCacheDir = FileUtils.getAudioCacheDir(getContext(), "other");
            if (!audioCacheDir.exists()) {
                audioCacheDir.mkdir();
            }
            file = new File(audioCacheDir, System.currentTimeMillis() + ".aac");
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        mFilePath = file.getAbsolutePath();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    /**
     * 初始化
     */
    private void init() {
        // The no-argument Handler binds to the Looper of the constructing thread, normally the
        // main thread, so UI updates posted by the polling thread run there.
        mVolumeHandler = new ShowVolumeHandler();
    }
    /**
     * Y position of ACTION_DOWN in view coordinates; MOVE and UP compare against it and return
     * early when it is negative.
     */
    int startY=0;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN when permission is missing stops further events of that
        // gesture reaching the view; the permission request casts the context to Activity, so the
        // button must live in an Activity context.
        switch (event.getAction()) { // 按下录音,提示松开结束，并初始化dialog
            case MotionEvent.ACTION_DOWN: {
                if(mListener!=null){
                    this.mListener.onClick(this);
                }
                autoCancleFlag = false;
                startY = (int) event.getY();
                // 没有录音权限时先请求权限
                if (!PermissionUtils.isHasAudioRecordPermission(getContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    } else {
                        ToastUtils.showToast(getContext(), "录音权限可能已经被禁止，请在系统设置");
                    }
                    return false;
                }
                initDialogAndStartRecord();
                this.setText(getResources().getString(R.string.btn_text_speak_over));

                break;
            }
            // 手指移动时，更新提示文字
            case MotionEvent.ACTION_MOVE: {
                // 判断手势按下的位置是否需要取消
                int y = (int) event.getY();
                if(startY<0){
                    return true;
                }
                // Example: startY 100, CANCLE_LENGTH -150, y -60 gives -160, below -150, so the
                // release-to-cancel hint is shown.
                if (y - startY < CANCLE_LENGTH) { // 上移取消
                    mTitleTv.setText(getContext().getString(R.string.string_finger_up_to_cancel_send));
                } else {
                    mTitleTv.setText(getContext().getString(R.string.string_releasing_finger_to_cancel_send));
                }
                break;
            }
            // 手指抬起时，进入下一步操作
            case MotionEvent.ACTION_UP: {

                // The Handler has already finished this recording at the length limit, so the
                // release skips both cancel and finish.
                if (autoCancleFlag) {
                    break;
                }

                int y = (int) event.getY();
                if(startY<0){
                    return true;
                }
                if (y - startY < CANCLE_LENGTH) {
                    cancelRecord();
                } else {
                    finishRecord();
                }
                this.setText(getResources().getString(R.string.btn_text_speak));
                break;
            }
            // A gesture taken away from the view discards the recording and deletes its file.
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 初始化录音相关
     */
    private void initDialogAndStartRecord() {
        // The dismiss listener is set before the dialog is shown, so any dismissal stops the
        // recorder; mTitleTv is assigned here, which MOVE relies on.
        setDefaultFilePath();
        //重置录音取消长度
        CANCLE_LENGTH = -getMeasuredHeight();
        if (TextUtils.isEmpty(mFilePath)) {// 进行录制和命名;
            setDefaultFilePath();
        }
        mStartTime = System.currentTimeMillis(); // 初始化开始时间

        mDialog = new Dialog(getContext(), R.style.record_button_alert_dialog);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_record_button, null);
        mImageView = (ImageView) view
                .findViewById(R.id.iv_record_button_dialog);
        mTimeTv = (TextView) view.findViewById(R.id.tv_record_button_dialog_time);
        mTitleTv = (TextView) view
                .findViewById(R.id.tv_record_button_dialog_title);
        mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 对话框关闭时，自动停止录音
        mDialog.setOnDismissListener(onDismiss);
        startRecording();
        mDialog.show();
    }

    /**
     * 完成录音操作
     */
    private void finishRecord() {
        mDialog.dismiss();

        // A false result means MediaRecorder.stop threw, for example when no audio data was
        // captured, so the partial file is deleted and nothing is reported.
        if (!stopRecording()) {//没有录音权限
            //删除文件
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        //判断时间长短
        long time = System.currentTimeMillis() - mStartTime;
        if (time < MIN_INTERVAL_TIME) {//时间太短
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.string_time_too_short), Toast.LENGTH_SHORT).show();
            //删除文件
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (this.finishedListener != null) {
                finishedListener.onFinishedRecord(mFilePath, time);
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // Stopping the recorder is left to the dialog's dismiss listener; this only removes the
        // file.
        mDialog.dismiss();
        //删除文件
        File file = new File(mFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 准备录制
     */
    private void startRecording() {
        // MediaRecorder requires source, format and encoder to be set before prepare; here that is
        // mono 16 kHz AAC at 8 kbps.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //从麦克风采集声音数据
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// 设置保存文件格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置音频编码
        mRecorder.setAudioChannels(1); // 设置通道数
        mRecorder.setAudioSamplingRate(16000); //设置采样率
        mRecorder.setAudioEncodingBitRate(8000); //设置编码比特率
        mRecorder.setOutputFile(mFilePath);//保存文件
        try {
            // A failed prepare is logged, the recorder is released and recording does not start.
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // 录制声音
        mRecorder.start();
        // 实例化和开启获取分贝大小线程
        mthread = new ObtainDecibelThread();
        mthread.start();
    }

    /**
     * 结束录音操作
     * 防止没有权限录制导致程序崩溃
     *
     * @return 是否成功停止录音
     */
    private boolean stopRecording() {

        // The polling thread is signalled before the recorder is released, and release runs in
        // finally so the recorder is freed even when stop throws.
        try {
            if (mthread != null) {
                mthread.exit();
                mthread = null;
            }
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } finally {
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        } catch (Exception e) {
            Log.e("tree", "请先授予权限");
            return false;
        }
        return true;
    }


    /**
     * 设置音量大小
     *
     * @param audioVolume
     */
    private void setLevel(int audioVolume) {
        // Maps decibels linearly onto the drawable level (Drawable levels run 0–10000): 40 gives
        // 40*6000/100+3000 = 5400, 90 gives 8400.
        if (mImageView != null) {
            mImageView.getDrawable().setLevel(audioVolume * 6000 / 100 + 3000);
        }
    }


    /**
     * 显示声音大小Handler
     */

    class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Volume_What_100: {//显示音量
                    // The polling thread boxes the decibel int into obj, which is unboxed here.
                    int volume = (int) msg.obj;
                    setLevel(volume);
                }
                break;
                case Time_What_101: {//显示时间
                    // The cast applies to the millisecond difference before dividing: 75,000 ms
                    // gives 75 s, shown as "01:15"; 5 s shows "00:05"; 60 minutes or more leaves
                    // the text unchanged.
                    int currentTime = (int) (System.currentTimeMillis() - mStartTime) / 1000;
                    int second = currentTime % 60;
                    int minute = currentTime / 60;
                    if (minute < 10) {
                        if (second < 10) {
                            mTimeTv.setText("0" + minute + ":0" + second);
                        } else {
                            mTimeTv.setText("0" + minute + ":" + second);
                        }
                    } else if (minute >= 10 && minute < 60) {
                        if (second < 10) {
                            mTimeTv.setText(minute + ":0" + second);
                        } else {
                            mTimeTv.setText(minute + ":" + second);
                        }
                    }
                }
                break;
                case CancelRecordWhat_102: {
                    // Reaching the length limit is handled like a normal release, so the file is
                    // kept and reported.
                    finishRecord();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取音量的线程
     */
    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile because exit is called from the main thread while run reads it on the polling
         * thread.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {

            // An interrupt is only logged and the loop keeps polling until running is cleared or
            // the recorder is gone.
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // A local copy keeps the null check and the getMaxAmplitude call on the same
                // object while the main thread may null the field.
                MediaRecorder recorder = mRecorder;
                if (recorder == null || !running) {
                    break;
                }
                // Posts the finish message, then flags the auto-finish for ACTION_UP and ends the
                // thread.
                if (System.currentTimeMillis() - mStartTime >= MAX_INTERVAL_TIME) {
                    mVolumeHandler.sendEmptyMessage(CancelRecordWhat_102);
                    autoCancleFlag = true;
                    return;
                }
                // One tick per loop, so the timer text refreshes about five times a second.
                mVolumeHandler.sendEmptyMessage(Time_What_101);
                int amplitude;
                try {
                    amplitude = recorder.getMaxAmplitude();// 获取声音幅值
                } catch (IllegalStateException e) {
                    // getMaxAmplitude throws once the recorder has been stopped or released, which
                    // ends polling.
                    break;
                }
                if (amplitude != 0) {
                    // Converts amplitude to 20·log10(amplitude): an amplitude of 100 gives 40,
                    // 1000 gives 60, 32767 gives about 90. A zero amplitude is skipped because
                    // log(0) is negative infinity.
                    int decibels = (int) (20 * Math.log(amplitude) / Math.log(10));// 计算分贝值
                    Message message = new Message();
                    message.obj = decibels;
                    message.what = Volume_What_100;
                    mVolumeHandler.sendMessage(message);//传入主线程Handler
                }
            }
        }
    }

    /**
     * A dismissal outside finishRecord and cancelRecord stops the recorder but neither deletes nor
     * reports the file.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface arg0) {
            stopRecording();
        }
    };

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void addOnClickRecordListener(OnClickRecordListener listener) {
        this.mListener = listener;
    }

}
