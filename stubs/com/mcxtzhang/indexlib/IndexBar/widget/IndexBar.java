// Small replacement for mcxtzhang's IndexBar library (not served by any registry): the letter bar
// beside a list. It gives each item its letter (from the pinyin of its target, through pinyin4j),
// sorts the list by letter, draws the letters, and a touch on one scrolls the list to its section
// and shows the letter in the hint view.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IndexBar extends View {
    private static final String TOP = "↑";
    private static final String OTHER = "#";
    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = new ArrayList<>(ALL_LETTERS);
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private List<? extends BaseIndexPinyinBean> sourceDatas;

    /**
     * XML attributes are ignored: text is always dark grey at 12sp with no pressed background,
     * whereas the library reads its text size and pressed background from attributes.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        for (BaseIndexPinyinBean bean : datas) {
            if (TOP.equals(bean.getBaseIndexTag())) {
                continue;
            }
            String pinyin = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            String letter = pinyin.isEmpty() ? OTHER : pinyin.substring(0, 1).toUpperCase();
            bean.setBaseIndexTag(ALL_LETTERS.contains(letter) ? letter : OTHER);
        }
        Collections.sort(datas, (a, b) -> rank(a).compareTo(rank(b)));
        if (needRealIndex) {
            indexes = new ArrayList<>();
            for (BaseIndexPinyinBean bean : datas) {
                if (!indexes.contains(bean.getBaseIndexTag())) {
                    indexes.add(bean.getBaseIndexTag());
                }
            }
        }
        requestLayout();
        return this;
    }

    /** Pinned items first, then A to Z by pinyin, then the others. */
    private static String rank(BaseIndexPinyinBean bean) {
        String tag = bean.getBaseIndexTag();
        if (TOP.equals(tag)) {
            return "0";
        }
        return (OTHER.equals(tag) ? "2" : "1") + (bean.getBaseIndexPinyin() == null ? "" : bean.getBaseIndexPinyin());
    }

    static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
                sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0].replaceAll("[0-9]", "") : String.valueOf(c));
            }
        }
        return sb.toString().toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty() || getHeight() == 0) {
            return false;
        }
        int i = Math.max(0, Math.min(indexes.size() - 1, (int) (event.getY() / getHeight() * indexes.size())));
        String letter = indexes.get(i);
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (pressedShowTextView != null) {
            pressedShowTextView.setText(letter);
            pressedShowTextView.setVisibility(up ? GONE : VISIBLE);
        }
        if (!up && layoutManager != null && sourceDatas != null) {
            for (int position = 0; position < sourceDatas.size(); position++) {
                if (letter.equals(sourceDatas.get(position).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    break;
                }
            }
        }
        return true;
    }
}
