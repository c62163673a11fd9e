package com.raltarel.core.ui.widget;

import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Told when a tab of a tab bar is selected, left or selected again; the transaction (null where
 * the bar has no fragment manager) is committed after the calls.
 */
public interface TabListener {

    /**
     * Reselection has its own call, apart from onTabSelected.
     */
    void onTabReselected(TabItem item, FragmentTransaction ft, Bundle extras);

    void onTabSelected(TabItem item, FragmentTransaction ft, Bundle extras);

    void onTabUnselected(TabItem item, FragmentTransaction ft, Bundle extras);
}
