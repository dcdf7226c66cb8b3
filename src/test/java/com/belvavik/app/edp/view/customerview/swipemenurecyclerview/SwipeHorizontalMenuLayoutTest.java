/*
 * Sends scripted horizontal touch streams to one swipe row and checks where its horizontal scroll
 * settles. The test inflates the authority item layout in a plain activity, reads the right menu's
 * laid-out width, and after each gesture compares getScrollX with that width or with 0. The row
 * field must be set before gesture runs, because gesture dispatches to the row and draws the row's
 * parent.
 */
package com.belvavik.app.edp.view.customerview.swipemenurecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvavik.app.edp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A swipe-menu row (the authority list's item layout): a left drag past half the menu opens it, a tap shuts it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeHorizontalMenuLayoutTest {
    private SwipeHorizontalMenuLayout row;

    /**
     * Each x becomes one event at y 10, 16 ms apart: the first is ACTION_DOWN, the last ACTION_UP
     * and any between ACTION_MOVE, so (50, 50) is a plain tap and (300, 280, 100, 100) is a 200 px
     * leftward drag.
     */
    private void gesture(int... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, xs[i], 10, 0);
            row.dispatchTouchEvent(e);
            e.recycle();
        }
        View parent = (View) row.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty rounds of a 16 ms looper step plus a full draw of the parent give the row about
        // 480 ms of frames to finish its settling scroll before getScrollX is read.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            parent.draw(canvas);
        }
    }

    @Test
    public void dragPastHalfOpensMenuAndTapOrShortDragLeavesItShut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.viewholder_authrity);
        ShadowLooper.idleMainLooper();
        row = activity.findViewById(R.id.sml);
        int menuWidth = activity.findViewById(R.id.smMenuViewRight).getWidth();
        // A zero width would mean no layout pass has run, and every expected scroll value below
        // would be meaningless.
        assertTrue(menuWidth > 0);

        gesture(300, 280, 100, 100);
        assertEquals(menuWidth, row.getScrollX());
        gesture(50, 50);
        assertEquals(0, row.getScrollX());

        // Stops 10 px short of half the menu, so the row springs back: for a 200 px menu the last
        // x is 210, a 90 px drag.
        gesture(300, 280, 300 - menuWidth / 2 + 10, 300 - menuWidth / 2 + 10);
        assertEquals(0, row.getScrollX());
    }
}
