/*
 * Callbacks a page receives: creation, visibility and selection changes, resume, pause, destroy,
 * back-press handling and scroll to top.
 */
package com.raltarel.feed.ui.componets;

import android.os.Bundle;

public interface IPage {
    public void onCreate(Bundle savedInstanceState);

    public void onHiddenChanged(boolean hidden);

    public void onDestroy();

    public void onReSelected();

    public void onSelected();

    public void onUnSelected();

    public void onResume();

    public void onPause();

    public boolean onBackPressed();

    public void scrollToTop();
}
