/*
 * Inflates three layouts and asserts that each listed integer id finds a view in them. The ids are
 * written as raw numbers, so the test fails when the generated resource ids stop matching them. No
 * view is attached to a window or shown.
 */
package com.belvavik.app.edp.view;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.belvavik.app.edp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The views that JobsFragment, DocumentFragment and LookApprovalDetailActivity click by number. */
@RunWith(RobolectricTestRunner.class)
public class NumericIdsTest {

    @Test
    public void numericClickIdsStandInTheirLayouts() {
        assertIds(R.layout.fragment_jobs, 2131296868, 2131296869, 2131296870, 2131296871);
        assertIds(R.layout.fragment_document, 2131296898, 2131297255, 2131297438, 2131297441, 2131297447,
                2131297458, 2131297516, 2131297527, 2131297536, 2131297538, 2131297540, 2131297544);
        assertIds(R.layout.activity_approval_detail, 2131296396, 2131296397, 2131296398, 2131296788,
                2131296939, 2131297568);
    }

    private static void assertIds(int layout, int... ids) {
        // Inflated without a parent, so root is the layout's top view, and findViewById searches
        // its whole tree.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
        for (int id : ids) {
            assertNotNull("view " + id, root.findViewById(id));
        }
    }
}
