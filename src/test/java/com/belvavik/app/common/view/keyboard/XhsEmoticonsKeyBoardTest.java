/*
 * Opens a ChatActivity with a peer, places the cursor in the chat input, opens the emoticon panel
 * and clicks grid cells. It checks where the emoji text goes and that the delete cell removes it.
 */
package com.belvavik.app.common.view.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.common.view.keyboard.widget.EmoticonSpan;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.messages.impl.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The chat screen's emoticon keyboard: a clicked emoji cell goes into the input at the cursor. */
@RunWith(RobolectricTestRunner.class)
public class XhsEmoticonsKeyBoardTest {

    @Test
    public void emojiCellInsertsAtCursorAndDeleteCellRemovesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "peer1").putExtra("userName", "Peer");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("ab");
        // The cursor sits between a and b, so the insertion lands between them.
        bar.getEtChat().setSelection(1);

        chat.findViewById(R.id.btn_face).performClick();
        // Delayed UI tasks are run so the emoticon pager has built its first page before its cells
        // are looked up.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ViewPager pager = (ViewPager) ((ViewGroup) chat.findViewById(R.id.ly_kvml)).getChildAt(0);
        GridView page = (GridView) pager.getChildAt(0);
        page.getChildAt(0).performClick();

        Editable text = bar.getEtChat().getText();
        assertEquals("a\uD83D\uDE00b", text.toString());
        // The inserted text carries exactly one EmoticonSpan, and the now non-empty input makes
        // the send button visible.
        assertEquals(1, text.getSpans(0, text.length(), EmoticonSpan.class).length);
        assertEquals(View.VISIBLE, bar.getBtnSend().getVisibility());

        // The last cell of the page is the delete cell; it removes the whole inserted emoji, both
        // UTF-16 units, leaving "ab".
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals("ab", bar.getEtChat().getText().toString());
    }
}
