/*
 * Drives TwinklingRefreshLayout with vertical drags sent through dispatchTouchEvent. It checks how
 * far the content view is moved and which header and listener callbacks fire, and in what order.
 */
package touch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import refresh.RefreshHeader;
import refresh.RefreshFinishCallback;
import refresh.RefreshListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshTouchHandlerTest {
    /**
     * JUnit creates a new instance for each test method, so calls starts empty in both tests.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void pullDownPastTheHeaderRefreshesUntilFinished() {
        Application app = RuntimeEnvironment.getApplication();
        TwinklingRefreshLayout layout = new TwinklingRefreshLayout(app);
        View content = new View(app);
        layout.addView(content);
        layout.setHeaderView(new RefreshHeader() {
            public View getView() { return new View(app); }
            public void onPullProgress(float h, float mini, float total) { calls.add("pull"); }
            public void onOverPull(float h, float mini, float total) { calls.add("over"); }
            public void onRefreshStart(float y, float total) { calls.add("start"); }
            public void onRelease(RefreshFinishCallback callBack) { calls.add("release"); callBack.onFinished(); }
            public void reset() { calls.add("reset"); }
        });
        layout.setHeaderHeight(40);
        layout.setOnRefreshListener(new RefreshListener() {
            public void onRefresh(TwinklingRefreshLayout l) { calls.add("onRefresh"); }
            public void onLoadmore(TwinklingRefreshLayout l) { calls.add("onLoadmore"); }
        });

        touch(layout, MotionEvent.ACTION_DOWN, 0, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 1000, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 2000, 300);
        // A 200 px drag, from y 100 to 300, leaves the content 80 px down, which is twice the 40
        // px header height.
        assertEquals(80f, content.getTranslationY(), 0);
        touch(layout, MotionEvent.ACTION_UP, 3000, 300);
        // Releasing past the header keeps the content one header height, 40 px, down.
        assertEquals(40f, content.getTranslationY(), 0);
        layout.C();
        assertEquals(0f, content.getTranslationY(), 0);
        // No pull entry appears: during this drag the header got onOverPull but never
        // onPullProgress.
        assertEquals("[over, start, onRefresh, release, reset]", calls.toString());
    }

    @Test
    public void shortPullClosesWithoutRefresh() {
        Application app = RuntimeEnvironment.getApplication();
        TwinklingRefreshLayout layout = new TwinklingRefreshLayout(app);
        View content = new View(app);
        layout.addView(content);
        layout.setOnRefreshListener(new RefreshListener() {
            public void onRefresh(TwinklingRefreshLayout l) { calls.add("onRefresh"); }
            public void onLoadmore(TwinklingRefreshLayout l) { calls.add("onLoadmore"); }
        });
        touch(layout, MotionEvent.ACTION_DOWN, 0, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 1000, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 2000, 230);
        touch(layout, MotionEvent.ACTION_UP, 3000, 230);
        // A 130 px drag with no header or header height set returns to 0 on release and calls
        // neither onRefresh nor onLoadmore.
        assertEquals(0f, content.getTranslationY(), 0);
        assertEquals("[]", calls.toString());
    }

    private static void touch(View view, int action, long time, float y) {
        // Every event uses downTime 0 and x 50, so calls differ only in action, event time and y.
        MotionEvent ev = MotionEvent.obtain(0, time, action, 50, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
