/*
 * Builds the chat input bar from one layout and switches it between text and voice input, between
 * the soft keyboard and two FuncLayout panels, and between the send and multimedia buttons. The
 * emoticon ViewPager is created here under FUNC_TYPE_EMOTION; the host adds the apps panel with
 * addFuncView and fills the pages with setAdapter. Clicks, touches, text changes and the back key
 * all route through showText, toggleFunc and reset.
 */
package com.belvavik.app.common.view.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.common.R;
import com.belvavik.app.common.view.keyboard.widget.EmoticonsEditText;
import com.belvavik.app.common.view.keyboard.widget.FuncLayout;

/**
 * 聊天输入栏：文字/语音切换、输入框、表情面板、更多功能面板与发送键
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * Negative keys for the two panels in the FuncLayout; the face button's selected state follows
     * FUNC_TYPE_EMOTION.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    private final View mBtnVoiceOrText;
    private final Button mBtnVoice;
    private final View mRlInput;
    private final EmoticonsEditText mEtChat;
    private final View mBtnFace;
    private final View mBtnMultimedia;
    private final Button mBtnSend;
    private final FuncLayout mLyKvml;
    private final ViewPager mEmoticonPager;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_xhs, this, true);
        mBtnVoiceOrText = findViewById(R.id.btn_voice_or_text);
        mBtnVoice = findViewById(R.id.btn_voice);
        mRlInput = findViewById(R.id.rl_input);
        mEtChat = findViewById(R.id.et_chat);
        mBtnFace = findViewById(R.id.btn_face);
        mBtnMultimedia = findViewById(R.id.btn_multimedia);
        mBtnSend = findViewById(R.id.btn_send);
        mLyKvml = findViewById(R.id.ly_kvml);

        mEmoticonPager = new ViewPager(context);
        // A unique id lets the view hierarchy save and restore the pager's state, which it skips
        // for views without one.
        mEmoticonPager.setId(View.generateViewId());
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonPager);

        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        // A touch-down in the field closes any open panel first, so the keyboard the field then
        // raises never shares the screen with a panel. Returning false leaves the touch to the
        // field for focus and cursor placement.
        mEtChat.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLyKvml.hideAllFuncView();
                mBtnFace.setSelected(false);
            }
            return false;
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                // The send and multimedia buttons swap on every edit: any text shows send, and an
                // empty field shows multimedia.
                mBtnSend.setVisibility(empty ? GONE : VISIBLE);
                mBtnMultimedia.setVisibility(empty ? VISIBLE : GONE);
            }
        });
        // No send button, voice button or panel is shown until the user acts.
        mBtnSend.setVisibility(GONE);
        mBtnVoice.setVisibility(GONE);
        mLyKvml.setVisibility(GONE);
    }

    /**
     * 表情页的适配器，页来自 PageEntity
     */
    public void setAdapter(PagerAdapter adapter) {
        mEmoticonPager.setAdapter(adapter);
    }

    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    /**
     * 收起软键盘与功能面板
     */
    public void reset() {
        hideSoftInput();
        mLyKvml.hideAllFuncView();
        mBtnFace.setSelected(false);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_voice_or_text) {
            if (mRlInput.getVisibility() == VISIBLE) {
                // Leaving text mode hides the keyboard and any panel first, since neither belongs
                // with the voice button.
                reset();
                showText(false);
            } else {
                showText(true);
                showSoftInput();
            }
        } else if (id == R.id.btn_face) {
            toggleFunc(FUNC_TYPE_EMOTION);
        } else if (id == R.id.btn_multimedia) {
            toggleFunc(FUNC_TYPE_APPS);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLyKvml.getVisibility() == VISIBLE) {
            // While a panel shows, both the down and up events of back are consumed so the window
            // never sees back; the panel closes on the up event only, once per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void toggleFunc(int key) {
        // Panels belong to text mode, so the text field is shown even when the toggle came from
        // voice mode.
        showText(true);
        // Tapping the button of the open panel closes it and returns to the keyboard; any other
        // tap hides the keyboard before the panel appears.
        if (mLyKvml.isShown(key)) {
            mLyKvml.hideAllFuncView();
            showSoftInput();
        } else {
            hideSoftInput();
            mLyKvml.showFuncView(key);
        }
        // The face button stays selected exactly while the emotion panel is reported shown,
        // whichever button was tapped.
        mBtnFace.setSelected(mLyKvml.isShown(FUNC_TYPE_EMOTION));
    }

    private void showText(boolean text) {
        mRlInput.setVisibility(text ? VISIBLE : GONE);
        mBtnVoice.setVisibility(text ? GONE : VISIBLE);
        mBtnVoiceOrText.setSelected(!text);
    }

    private void showSoftInput() {
        // The field takes focus first because the input method shows for the focused view.
        mEtChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mEtChat, 0);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
    }
}
