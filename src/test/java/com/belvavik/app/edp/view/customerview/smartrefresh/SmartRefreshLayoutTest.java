/*
 * Inflates the feedback-history layout into a plain activity, fills its RecyclerView with 30
 * fixed-height rows and installs a CustomerFooter plus listeners that record the RefreshLayout
 * they receive. One test drives refresh through autoRefresh and synthetic drag gestures, with and
 * without pure scroll mode. The other scrolls the list to its end and checks that load-more fires
 * once per cycle, again after finishLoadMore, and not at all after setNoMoreData. setUp resumes,
 * shows and idles the activity first so the views are laid out before any gesture or scroll.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The lists' refresh layout, in the feedback-history screen's layout: pull to refresh, scroll to the end to load more. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {
    private SmartRefreshLayout layout;
    private RecyclerView list;
    private CustomerFooter footer;
    /**
     * Each listener call appends its argument, so the list sizes count the calls.
     */
    private final List<RefreshLayout> refreshed = new ArrayList<>(), loaded = new ArrayList<>();

    @Before
    public void setUp() {
        // Only create() runs before setContentView; start, resume and visible come after the
        // footer and listeners are in place.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        activity.setContentView(R.layout.activity_feedback_history);
        layout = activity.findViewById(R.id.srl_feedback);
        list = activity.findViewById(R.id.rv_feedback);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 30 rows of 100 px make 3000 px of content, taller than the screen, so the list
                // can reach its end.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        footer = new CustomerFooter(activity);
        layout.setRefreshFooter(footer);
        layout.setOnRefreshListener(refreshed::add);
        layout.setOnLoadMoreListener(loaded::add);
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends DOWN at fromY, a MOVE a tenth of the way, a MOVE at toY and UP at toY, 20 ms apart in
     * event time; drag(10, 400) gives ys 10, 49, 400, 400. It then idles the looper for one second
     * of clock time so the layout's animations advance.
     */
    private void drag(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void autoRefreshReachesRefreshListenerAndPullStartsSpinnerUnlessPureScroll() {
        assertTrue(layout.autoRefresh());
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshed.size());
        assertSame(layout, refreshed.get(0).getLayout());
        // autoRefresh returns false while a refresh is already running.
        assertFalse(layout.autoRefresh());
        layout.finishRefresh();
        assertFalse(layout.isRefreshing());
        // Robolectric never ends the spinner's view animation, where the pull would call the listener.
        drag(10, 400);
        assertTrue(layout.isRefreshing());
        layout.finishRefresh();

        // In pure scroll mode the drag neither starts refreshing nor lets autoRefresh start, so
        // the listener count stays at 1.
        layout.setEnablePureScrollMode(true);
        drag(10, 400);
        assertFalse(layout.isRefreshing());
        assertFalse(layout.autoRefresh());
        assertEquals(1, refreshed.size());
    }

    @Test
    public void scrollToEndLoadsMoreOnceUntilFinishedAndNotAfterNoMoreData() {
        // Scrolling 5000 px goes past the 3000 px of content to the end, which calls load-more
        // once and shows the footer.
        list.scrollBy(0, 5000);
        assertEquals(1, loaded.size());
        assertSame(layout, loaded.get(0).getLayout());
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Leaving the end and reaching it again while the load is still running does not call the
        // listener again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        assertEquals(1, loaded.size());

        // finishLoadMore(true) hides the footer and lets the next scroll to the end load again.
        layout.finishLoadMore(true);
        assertEquals(View.GONE, footer.getVisibility());
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        assertEquals(2, loaded.size());
        layout.finishLoadMore();
        // After setNoMoreData, reaching the end no longer calls the listener, and the footer shows
        // the footer_no_more_data text.
        layout.setNoMoreData(true);
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        assertEquals(2, loaded.size());
        assertEquals(layout.getContext().getString(R.string.footer_no_more_data), footer.getText().toString());
    }
}
