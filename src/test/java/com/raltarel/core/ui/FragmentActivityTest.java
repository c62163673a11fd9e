/*
 * Checks the fragment stack that FragmentActivity keeps. A second page added with the flag set
 * leaves the first one hidden below it. Each back press pops the top page and shows the one
 * beneath. A back press with one page left finishes the activity instead.
 */
package com.raltarel.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentActivityTest {

    /**
     * Shows the "title" argument, or an empty string when there are no arguments, and returns the
     * view as wrapped by attachActionBarView.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(getContext());
            view.setText(getArguments() != null ? getArguments().getString("title") : "");
            return attachActionBarView(view);
        }
    }

    private static Bundle title(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        return args;
    }

    @Test
    public void pushesFragmentsAndPopsThemOnBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.addFragment(Page.class.getName(), title("first"), false);
        // After this second add, the test expects two pages, with the first one hidden.
        activity.addFragment(Page.class.getName(), title("second"), true);
        // Fragment transactions are posted to the main looper; idling runs them before the stack
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.getCount());
        // firstFragment gives the top page, and preFragment gives the page just below the one
        // passed in.
        Fragment first = activity.preFragment(activity.firstFragment());
        Fragment second = activity.firstFragment();
        assertEquals("second", second.getArguments().getString("title"));
        assertTrue(first.isHidden());
        assertSame(activity, second.getActivity());
        assertEquals(2, second.getStackCount());

        activity.onBackPressed();
        // The pop is posted as well, so the looper is idled before the first page is checked to be
        // shown again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCount());
        assertSame(first, activity.firstFragment());
        assertFalse(first.isHidden());
        assertFalse(second.isAdded());
        // The bottom page has nothing below it, so preFragment returns null.
        assertNull(activity.preFragment(first));

        activity.onBackPressed();
        // With only one page left, back finishes the activity; the test expects this at once, with
        // no looper idle.
        assertTrue(activity.isFinishing());
    }
}
