/*
 * onCreate builds the view tree in code and keeps both bars in fields that the panel, title and
 * visibility methods use afterwards, so those methods need onCreate to have run first. One action
 * listener is shared by the top bar, the bottom bar and the popup menus, and it turns every click
 * into an options-panel selection. onResume and onPause bracket each stay in front: BLMeasure
 * tracks the total and a field keeps the last stay. Dialogs come from the framework's
 * AlertDialog.Builder with the platform's OK and cancel labels.
 */
package com.raltarel.core.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.raltarel.core.BLMeasure;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.framework.R;

/**
 * The framework's activity: an action top bar, the content (fragment_container) and a hidden
 * action bottom bar. Bar menu items go to onMenuItemSelected, so the activity's and its
 * fragments' onOptionsItemSelected handle them; it also shows the framework's dialogs and popup
 * menus and measures the time it is in front.
 */
public class Activity extends android.app.Activity implements IActivityInterface {

    /**
     * Panel ids for the two bars, taken by createPanel, updatePanel and setPanelVisibility; the
     * option and context menu ids reuse the platform's Window feature ids.
     */
    public static final int WINDOWS_PANEL_ACTION_TOP_BAR = 100;
    public static final int WINDOWS_PANEL_ACTION_BOTTOM_BAR = 101;
    public static final int WINDOWS_PANEL_OPTION_MENU = Window.FEATURE_OPTIONS_PANEL;
    public static final int WINDOWS_PANEL_CONTEXT_MENU = Window.FEATURE_CONTEXT_MENU;

    /**
     * Receives the clicks on the action bars' items.
     */
    public interface ActionListener {
        void onMenuItemClick(MenuItem item);
    }

    private ActionTopBarView mActionTopBar;
    private ActionBottomBarView mActionBottomBar;
    /**
     * Only stored and reported; nothing in this class changes its behaviour because of it.
     */
    private boolean mEditMode;
    private BLMeasure mMeasure;
    private long mResumeTime;
    private long mSnapDuration;

    private ActionListener mActionListener = new ActionListener() {
        @Override
        public void onMenuItemClick(MenuItem item) {
            onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Named after the runtime class, so each subclass is measured under its own name.
        mMeasure = new BLMeasure(getClass().getSimpleName());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionTopBar = new ActionTopBarView(this);
        mActionTopBar.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
        mActionTopBar.setActionListener(mActionListener);
        root.addView(mActionTopBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The id lets fragment transactions place fragments in this container.
        container.setId(R.id.fragment_container);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1f;
        root.addView(container, lp);
        mActionBottomBar = new ActionBottomBarView(this);
        mActionBottomBar.setVisibility(View.GONE);
        root.addView(mActionBottomBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                R.dimen.araapp_framework_action_bottom_bar_height)));
        // setContentView replaces the whole content, so a subclass that calls it again after
        // super.onCreate loses both bars and the fragment container.
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock
        // changes.
        mResumeTime = SystemClock.elapsedRealtime();
        mMeasure.start();
    }

    @Override
    protected void onPause() {
        mMeasure.end();
        // A resume at 10,000 ms and a pause at 12,500 ms give 2,500 ms; the value stays until the
        // next pause.
        mSnapDuration = SystemClock.elapsedRealtime() - mResumeTime;
        super.onPause();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The bar is null until onCreate has built it, so a title set earlier reaches only the
        // window.
        if (mActionTopBar != null) {
            mActionTopBar.setTitle(title);
        }
    }

    /**
     * The time in front (between resume and pause) since creation.
     */
    public long getDuration() {
        return mMeasure != null ? mMeasure.getDuration() : 0;
    }

    /**
     * The time in front of the last resume, up to its pause.
     */
    public long getSnapDuration() {
        // Returns 0 until the first pause; while the activity is resumed it still holds the
        // previous stay.
        return mSnapDuration;
    }

    public void hideActionTopBar() {
        // There is no null check, so this method and the panel methods below must run after
        // onCreate.
        mActionTopBar.setVisibility(View.GONE);
    }

    @Override
    public ActionTopBarView getActionTopBar() {
        return mActionTopBar;
    }

    @Override
    public ActionBottomBarView getActionBottomBar() {
        return mActionBottomBar;
    }

    @Override
    public ActionListener getActionListener() {
        return mActionListener;
    }

    /**
     * The top bar (and the option menu) show the menu as their items, the bottom bar as its
     * buttons.
     */
    @Override
    public boolean createPanel(int featureId, Menu menu) {
        // The option menu feature also lands in the top bar. The bottom bar also receives the
        // listener, so its buttons route their clicks. Any other id returns false.
        if (featureId == WINDOWS_PANEL_ACTION_TOP_BAR || featureId == WINDOWS_PANEL_OPTION_MENU) {
            mActionTopBar.setMenu(menu);
            return true;
        } else if (featureId == WINDOWS_PANEL_ACTION_BOTTOM_BAR) {
            mActionBottomBar.setMenu(menu, mActionListener);
            return true;
        }
        return false;
    }

    @Override
    public boolean updatePanel(int featureId, Menu menu) {
        // An update rebuilds the bar from the menu exactly as a create does.
        return createPanel(featureId, menu);
    }

    @Override
    public void setPanelVisibility(int panel, int visibility) {
        // Only the two bar ids have an effect; the option and context menu ids are ignored here.
        if (panel == WINDOWS_PANEL_ACTION_TOP_BAR) {
            mActionTopBar.setVisibility(visibility);
        } else if (panel == WINDOWS_PANEL_ACTION_BOTTOM_BAR) {
            mActionBottomBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    /**
     * Returns false where the system cannot switch the status bar icons (before Android 6).
     */
    public boolean setStatusBarLightMode(boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        BLActivity.setStatusBarLightMode(this, light);
        return true;
    }

    public void showCompactMenu(Menu menu, View anchor) {
        showContextMenu(menu, anchor, 0, 0);
    }

    public void showContextMenu(Menu menu, View fromView) {
        showContextMenu(menu, fromView, 0, 0);
    }

    /**
     * A popup list of the menu's visible items under fromView; a click goes to the action
     * listener like a bar item.
     */
    public void showContextMenu(Menu menu, View fromView, int verticalOffset, int horizontalOffset) {
        // The adapter supplies the rows, and a clicked position is mapped back to its MenuItem
        // through it.
        final MenuAdapter adapter = new MenuAdapter(this, menu);
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(adapter);
        popup.setAnchorView(fromView);
        popup.setVerticalOffset(verticalOffset);
        popup.setHorizontalOffset(horizontalOffset);
        // Half the screen width, so a screen 1080 pixels wide gives a 540 pixel list.
        popup.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, then the item takes the same path as a bar click
                // to onMenuItemSelected.
                popup.dismiss();
                mActionListener.onMenuItemClick(adapter.getItem(position));
            }
        });
        popup.show();
    }

    public void showConfirmDialog(int title, int msg, DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener negativelistener) {
        showConfirmDialog(getString(title), getString(msg), listener, negativelistener);
    }

    public void showConfirmDialog(CharSequence title, View content,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener negativelistener) {
        // A null listener still lets either button close the dialog.
        new AlertDialog.Builder(this).setTitle(title).setView(content)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, negativelistener).show();
    }

    public void showConfirmDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener negativelistener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, negativelistener).show();
    }

    public void showTipsDialog(int title, int msg) {
        // With no listener, the OK button only closes the dialog.
        showTipsDialog(getString(title), getString(msg), null);
    }

    public void showTipsDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).show();
    }
}
