/*
 * Composite audio-message button whose layout and icons depend on a direction attribute: 0 picks
 * the default layout, any other value the left-hand layout. A text view acts as the clickable
 * button, and an image view shows the voice icon. The icon becomes a frame animation while playing
 * and returns to a static icon when stopped. setAudioDuration widens the button by filling its
 * text with spaces.
 */
package com.belvavik.app.common.view.keyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.app.common.R;

public class AudioPlayButton extends RelativeLayout {
    private Context context;

    private TextView btnAudio;

    private ImageView ivAudio;

    private int direction;

    public AudioPlayButton(Context context) {
        this(context, null);
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
                .AudioPlayButton);
        // Falls back to 0 when the attribute is not set in XML.
        direction = a.getInteger(R.styleable.AudioPlayButton_direction, 0);
        if (direction == 0) {
            LayoutInflater.from(context).inflate(R.layout.layout_audio_play_button, this,
                    true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_audio_play_button_left, this,
                    true);
        }
        // Both layout variants must provide these two ids, or the fields are null and every later
        // method fails.
        btnAudio = ((TextView) findViewById(R.id.btn_audio));
        ivAudio = ((ImageView) findViewById(R.id.iv_audio_icon));
    }

    public void playAudioAnimation() {
        if (direction == 0) {
            ivAudio.setImageResource(R.drawable.audio_button_animation);
        } else {
            ivAudio.setImageResource(R.drawable.audio_button_animation_left);
        }
        // The cast holds only while both animation resources are frame animations.
        AnimationDrawable drawable = (AnimationDrawable) ivAudio.getDrawable();
        drawable.start();
    }

    public void stopPlayAnimation() {
        Drawable drawable = ivAudio.getDrawable();
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
        // Only direction 1 gets the left static icon, so other nonzero values keep the last
        // animation frame after stopping.
        if (direction == 0) {
            ivAudio.setImageResource(R.drawable.icon_voice_whirt_me_3x);
        } else if(direction == 1) {
            ivAudio.setImageResource(R.drawable.icon_voice_whirt_your_3x);
        }
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btnAudio.setOnClickListener(listener);
    }

    public TextView getBtnAudio() {
        return btnAudio;
    }

    public void setAudioDuration(long audioDuration) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.delete(0, stringBuilder.length());
        // One space per whole second, truncated: 3500 ms gives 3 spaces, and anything under 1000
        // ms gives an empty label.
        int temp = (int) (audioDuration / 1000);
        for (int i = 0; i < temp; i++) {
            stringBuilder.append(" ");
        }
        btnAudio.setText(stringBuilder.toString());
    }


}
