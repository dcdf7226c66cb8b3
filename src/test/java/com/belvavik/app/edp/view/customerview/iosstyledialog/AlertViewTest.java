/*
 * Shows an ActionSheet-style AlertView on a bare Robolectric activity, with a cancel label, one
 * destructive item and two other items, and a listener that records each reported position. It
 * checks the row order, clicks the last row, then shows the sheet again and presses the negative
 * button. After each click the sheet must be closed, and the recorded positions must be 2 and then
 * -1.
 */
package com.belvavik.app.edp.view.customerview.iosstyledialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The iOS-style action sheet: destructive items then the others, a click reports its index (cancel -1) and closes it. */
@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {

    @Test
    public void showsItemsAndReportsClickedOneOrCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        AlertView sheet = new AlertView(null, null, "Cancel", new String[]{"Delete"}, new String[]{"Camera", "Album"},
                activity, AlertView.Style.ActionSheet, (o, position) -> clicks.add(position));
        sheet.setCancelable(true).show();
        assertTrue(sheet.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // The cancel label is not a row but the negative button, so there are three rows: Delete
        // at 0, Camera at 1 and Album at 2.
        assertEquals(3, items.getCount());
        assertEquals("Delete", items.getItemAtPosition(0));
        assertEquals("Album", items.getItemAtPosition(2));

        Shadows.shadowOf(dialog).clickOnItem(2);
        // Runs queued main-thread work before the sheet's state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());

        // The dialog taken earlier is reused here, so the test expects show() to display that same
        // AlertDialog again.
        sheet.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        assertEquals(List.of(2, -1), clicks);
    }
}
