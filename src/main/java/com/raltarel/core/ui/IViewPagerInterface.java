package com.raltarel.core.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * A page of a tab host, told when it is selected, left, selected again or scrolled into view
 * (offset 0 to 1 of it showing).
 */
public interface IViewPagerInterface {

    void onPageScrolled(Context context, float offset);

    void onReSelected(Context context, Bundle extras);

    void onSelected(Context context, Bundle extras);

    void onUnSelected(Context context, Bundle extras);
}
