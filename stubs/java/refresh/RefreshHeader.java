// Stand-in for the header view interface of tkrefreshlayout (not served by Maven Central), under the
// name the app uses: TwinklingRefreshLayout reports the pull and the refresh to it.
package refresh;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void onPullProgress(float viewHeight, float miniHeight, float totalHeight);

    void onOverPull(float viewHeight, float miniHeight, float totalHeight);

    void onRefreshStart(float pullDownY, float totalHeight);

    void onRelease(RefreshFinishCallback callBack);

    void reset();
}
