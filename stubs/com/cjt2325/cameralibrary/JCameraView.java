// Stand-in for cjt2325's camera view (a device library, not served by any registry): this host has
// no camera, so the view shows its tip, a back button and a shutter that "captures" a blank frame.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tip;
    private final Button back;
    /** the shutter: hands the listener a blank 640x480 frame, as a capture would */
    public final Button shutter;
    private JCameraListener listener;
    private String saveVideoPath;
    private int features;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tip = new TextView(context);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back = new Button(context);
        back.setText("<");
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        shutter = new Button(context);
        shutter.setText("O");
        shutter.setOnClickListener(v -> {
            if (listener != null) listener.captureSuccess(android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888));
        });
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /**
     * Stored but never read, so the shutter only ever captures a still. The library uses these
     * flags to choose capture, recording or both.
     */
    public void setFeatures(int features) {
        this.features = features;
    }

    public void setLeftClickListener(Runnable listener) {
        back.setOnClickListener(v -> listener.run());
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here, whereas the library's view starts the camera preview on resume.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
