// Stand-in for tkrefreshlayout's refresh listener (not served by Maven Central), under the name the
// app uses: told when a pull down asks for a refresh or a pull up for more.
package refresh;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public interface RefreshListener {
    void onRefresh(TwinklingRefreshLayout refreshLayout);

    void onLoadmore(TwinklingRefreshLayout refreshLayout);
}
