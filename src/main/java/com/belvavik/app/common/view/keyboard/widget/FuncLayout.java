/*
 * Vertical container that holds panel views keyed by int and shows at most one of them at a time.
 * Views are added hidden. showFuncView makes the chosen view visible, fixes this layout's height
 * and reports that height to every registered listener. hideAllFuncView hides the whole layout and
 * tells listeners it closed. mCurrentFuncKey records the key last shown and falls back to DEF_KEY
 * when nothing is shown.
 */
package com.belvavik.app.common.view.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘下方的功能面板：按 key 存放若干视图（表情、更多功能），同一时间只显示一个
 */
public class FuncLayout extends LinearLayout {

    public interface OnFuncKeyBoardListener {
        /** 面板弹出，height 为面板高度 */
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    /**
     * Key value meaning no panel is shown.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListeners = new ArrayList<>();
    private int mCurrentFuncKey = DEF_KEY;
    private final int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 250 dp in pixels, e.g. 500 px at density 2.0; every shown panel uses this height.
        mHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
    }

    public void addFuncView(int key, View view) {
        // A second view for a key that is already present is ignored, and the first view is kept.
        if (mFuncViews.get(key) != null) {
            return;
        }
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public boolean isShown(int key) {
        // True only while this layout is visible and key is the one last shown.
        return getVisibility() == VISIBLE && mCurrentFuncKey == key;
    }

    public void showFuncView(int key) {
        // An unknown key changes nothing and notifies no listener.
        if (mFuncViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are null before the view has a parent, so the height is forced only once
        // params exist.
        if (lp != null && lp.height != mHeight) {
            lp.height = mHeight;
            setLayoutParams(lp);
        }
        setVisibility(VISIBLE);
        // Listeners are told on every call, even if this key was already showing.
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncPop(mHeight);
        }
    }

    public void hideAllFuncView() {
        // The key resets before the visibility check, but listeners hear OnFuncClose only when the
        // layout actually goes from shown to GONE.
        mCurrentFuncKey = DEF_KEY;
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncClose();
        }
    }
}
