// Stand-in for tkrefreshlayout's end-of-refresh callback (not served by Maven Central), under the
// name the app uses: a header calls it when its closing is done.
package refresh;

public interface RefreshFinishCallback {
    void onFinished();
}
