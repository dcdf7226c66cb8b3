/*
 * Builds emoji pages for the keyboard pager and turns emoji characters in text into drawn images.
 * Both uses rely on draw, which renders a string into a square bitmap: the picker draws at the
 * cell size and spanEmoji at the text size. Editable text is re-spanned after every change through
 * a TextWatcher, while spannableEmoticonFilter spans plain text once before showing it.
 */
package com.belvavik.app.edp.view.customerview.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belvavik.app.common.view.keyboard.adpater.EmoticonsAdapter;
import com.belvavik.app.common.view.keyboard.interfaces.EmoticonClickListener;
import com.belvavik.app.common.view.keyboard.widget.EmoticonSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat keyboard's emoji (the Unicode emoticons block): pages to pick them from, and drawing
 * them as images inside chat text so they look the same on every device.
 */
public class EmojiUtils {
    /**
     * The range holds 80 code points, inclusive. All of them lie above the Basic Multilingual
     * Plane, so each one is two chars in Java.
     */
    private static final int FIRST = 0x1F600, LAST = 0x1F64F;
    /**
     * Seven columns by three rows give 21 cells: 20 hold emoji and one is left for delete, so the
     * 80 emoji fill exactly 4 pages.
     */
    private static final int COLUMNS = 7, PER_PAGE = COLUMNS * 3 - 1;
    public static final int ACTION_EMOJI = 301;

    private static boolean isEmoji(int codePoint) {
        return codePoint >= FIRST && codePoint <= LAST;
    }

    private static Bitmap draw(String emoji, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size and baseline are both 80% of the side: a 60 px cell gets 48 px text on a
        // baseline 48 px down, centred across.
        new Canvas(bitmap).drawText(emoji, size / 2f, size * 0.8f, paint);
        return bitmap;
    }

    /**
     * Pager of emoji grids; the last cell of each page deletes. Clicks go to the listener with an
     * EmojiBean and ACTION_EMOJI.
     */
    public static PagerAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        final List<List<EmojiBean>> pages = new ArrayList<>();
        // Each page starts PER_PAGE code points after the previous one. The inner bound stops the
        // last page at LAST if the range does not divide evenly.
        for (int cp = FIRST; cp <= LAST; cp += PER_PAGE) {
            List<EmojiBean> page = new ArrayList<>();
            for (int i = cp; i < cp + PER_PAGE && i <= LAST; i++) page.add(new EmojiBean(new String(Character.toChars(i))));
            pages.add(page);
        }
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the grid itself, so matching by identity is enough.
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView grid = new GridView(context);
                grid.setNumColumns(COLUMNS);
                EmoticonsAdapter<EmojiBean> adapter = new EmoticonsAdapter<>(context, pages.get(position), true, ACTION_EMOJI, listener);
                adapter.setOnDisPlayListener((pos, parent, holder, bean, isDelBtn) -> {
                    if (isDelBtn) holder.iv_emoticon.setImageResource(android.R.drawable.ic_input_delete);
                    else holder.iv_emoticon.setImageBitmap(draw(bean.getEmoji(), holder.iv_emoticon.getLayoutParams().width));
                });
                grid.setAdapter(adapter);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    /**
     * Replaces every emoji in text with an image span of the given size.
     */
    private static void spanEmoji(Context context, Spannable text, int size) {
        // Steps by whole code points, so a surrogate pair is never split.
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            int end = i + Character.charCount(cp);
            // Ranges that already carry an EmoticonSpan are skipped, so repeated passes after
            // every edit do not stack spans.
            if (isEmoji(cp) && text.getSpans(i, end, EmoticonSpan.class).length == 0) {
                BitmapDrawable d = new BitmapDrawable(context.getResources(), draw(text.subSequence(i, end).toString(), size));
                d.setBounds(0, 0, size, size);
                text.setSpan(new EmoticonSpan(d), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
    }

    public static void initEmoticonsEditText(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The image size follows the field's text size in pixels, so emoji match the line
                // height.
                spanEmoji(et.getContext(), s, (int) et.getTextSize());
            }
        });
    }

    public static void spannableEmoticonFilter(TextView tv, String content) {
        if (content == null) {
            // A null content clears the view rather than reaching SpannableString.
            tv.setText(null);
            return;
        }
        SpannableString text = new SpannableString(content);
        spanEmoji(tv.getContext(), text, (int) tv.getTextSize());
        tv.setText(text);
    }

    /**
     * Deletes the character (or whole emoji) before the cursor, as the delete key does.
     */
    public static void delClick(EditText et) {
        et.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
