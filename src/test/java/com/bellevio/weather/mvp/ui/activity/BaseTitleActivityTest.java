/*
 * Tests BaseTitleActivity through TitledActivity, a minimal subclass that supplies the
 * base_loading layout and the title "Title". The first test checks that the title is shown and the
 * page layout is placed inside fl_content. It also checks that setTitle updates the same TextView,
 * and that showErrorView and showContentView swap fl_content and tv_error between VISIBLE and
 * GONE. The second test checks that finish() without a main screen starts MainActivity instead of
 * closing.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTitleActivityTest {

    /**
     * This class is public and static so Robolectric can instantiate it. It supplies only the
     * layout and title hooks of the base class.
     */
    public static class TitledActivity extends BaseTitleActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.base_loading;
        }

        @Override
        protected String getTitleText() {
            return "Title";
        }
    }

    @Test
    public void showsTitleAndContentThenSwitchesToErrorView() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.common_title_view_layout_title);
        assertEquals("Title", title.getText().toString());
        // The page's own layout sits in the content frame under the title.
        View content = activity.findViewById(R.id.fl_content);
        assertNotNull(((android.view.ViewGroup) content).getChildAt(0));

        activity.setTitle("Air quality");
        assertEquals("Air quality", title.getText().toString());

        // showErrorView hides the content frame and shows tv_error, and showContentView reverses
        // both, so after either call exactly one of the two is visible.
        activity.showErrorView();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        activity.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void finishWithoutMainScreenOpensMainScreenInsteadOfClosing() {
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class).setup();
        TitledActivity activity = controller.get();
        activity.finish();

        // isFinishing stays false because the close is replaced by starting MainActivity, and no
        // main screen exists in this test.
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
