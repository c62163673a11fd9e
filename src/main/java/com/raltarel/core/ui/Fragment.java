/*
 * Provides a base fragment that sends most UI requests to the activity hosting it: action bars,
 * panels and menus, dialogs, titles, edit mode and fragment stack navigation. Those requests go
 * through IActivityInterface, IFragmentInterface or this package's Activity class. Each request
 * looks for the host in the same order: getActivity(), then the activity stored by attachActivity,
 * and in some methods the context given to setContext. View lookups search the fragment's own view
 * first (kept from onViewCreated until onDestroyView) and only then ask the host. setContext
 * should run before the layout wrappers, inflaters and slide animators are used, because they read
 * mContext and the cached screen size.
 */
package com.raltarel.core.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMeasure;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.componet.SwipeBackLayout;
import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.framework.R;

/**
 * Hosts that call addFragment must implement IFragmentInterface. Hosts that want bar, panel and
 * edit-mode calls to take effect must implement IActivityInterface.
 */
public class Fragment extends android.app.Fragment {

    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static final int THEME_TRANSPARENT = 3;

    /**
     * Context set by setContext and returned by getContext. It can differ from the activity the
     * framework attaches, and it stays null until setContext is called.
     */
    protected Context mContext;
    /**
     * Fallback host set by attachActivity. It is used whenever getActivity() returns null and is
     * cleared in onDestroy.
     */
    protected android.app.Activity mAttachActivity;
    /**
     * Set by finish() and reset in onCreate, so isFinishing reports a finish request even before
     * the host has removed the fragment.
     */
    protected boolean mFinishing;
    /**
     * Caller-assigned tag for setCustomTag/getCustomTag. It is separate from the tag the fragment
     * manager uses.
     */
    protected String mFixTag;

    public static int WINDOWS_PANEL_ACTION_TOP_BAR = Activity.WINDOWS_PANEL_ACTION_TOP_BAR;
    public static int WINDOWS_PANEL_ACTION_BOTTOM_BAR = Activity.WINDOWS_PANEL_ACTION_BOTTOM_BAR;
    public static int WINDOWS_PANEL_OPTION_MENU = Activity.WINDOWS_PANEL_OPTION_MENU;
    public static int WINDOWS_PANEL_CONTEXT_MENU = Activity.WINDOWS_PANEL_CONTEXT_MENU;

    /**
     * Screen size in pixels, cached by setContext. While both stay 0, onCreateAnimator leaves the
     * animation to the superclass.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private View contentView;
    /**
     * Timer named after the runtime class, created in onCreate. It runs only while the fragment is
     * resumed and not hidden.
     */
    private BLMeasure measure;

    /**
     * Returns null when the named class is not a subclass of this Fragment type, even though the
     * framework created an instance of it.
     */
    public static Fragment instantiate(Context context, String fname, Bundle args) {
        Fragment f = null;
        android.app.Fragment fm = android.app.Fragment.instantiate(context, fname, args);
        if (fm instanceof Fragment) {
            f = (Fragment) fm;
        }
        return f;
    }

    /**
     * Casts the live host without a check, so the activity must be attached and must implement
     * IFragmentInterface. The context and tag are passed through unchanged.
     */
    public void addFragment(Context context, String tag, Bundle args) {
        ((IFragmentInterface) getActivity()).addFragment(context, tag, args);
    }

    /**
     * Passes this fragment's own arguments on, so the new fragment receives the same Bundle
     * object.
     */
    public void addFragment(String tag) {
        addFragment(tag, getArguments());
    }

    /**
     * Uses mContext, so setContext must have been called for the host to get a non-null context.
     */
    public void addFragment(String tag, Bundle args) {
        addFragment(mContext, tag, args);
    }

    /**
     * Wraps content in a vertical column: a top bar with the light theme, then the content, then a
     * bottom bar that starts hidden.
     */
    protected View attachActionBarView(View content) {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        ActionTopBarView actionTopBarView = new ActionTopBarView(mContext);
        setActionBarTheme(actionTopBarView, THEME_LIGHT); // default lite theme.
        container.addView(actionTopBarView);

        // MATCH_PARENT height together with weight 1 lets the content take all height the two bars
        // leave over.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.f;
        container.addView(content, lp);

        // The bottom bar gets a fixed height from a dimension resource. While it is GONE, the
        // weighted content also fills that space.
        ActionBottomBarView actionBottomBarView = new ActionBottomBarView(mContext);
        actionBottomBarView.setVisibility(View.GONE);
        container.addView(actionBottomBarView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.araapp_framework_action_bottom_bar_height)));
        return container;
    }

    /**
     * Stacks the content under a transparent top bar in a FrameLayout, so the content can show
     * through the bar area.
     */
    protected View attachActionBarViewOverlay(View view) {
        FrameLayout container = new FrameLayout(mContext);
        ActionTopBarView actionTopBarView = new ActionTopBarView(mContext);
        setActionBarTheme(actionTopBarView, THEME_TRANSPARENT);
        container.addView(actionTopBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Moves the content down only by the status bar height. The content is still drawn behind
        // the transparent action bar below the status bar.
        lp.topMargin = actionTopBarView.getStatusBarHeight();

        // Index 0 puts the content before the bar in drawing order, so the bar, added first, is
        // drawn on top.
        container.addView(view, 0, lp);
        return container;
    }

    /**
     * Stores a fallback host for the time getActivity() returns null, for example before attach or
     * after detach. Most routing methods here check it.
     */
    public void attachActivity(android.app.Activity activity) {
        BLLog.d("attachActivity:" + activity);
        mAttachActivity = activity;
    }

    /**
     * The content moves into a SwipeBackLayout that is bound to this fragment, and the caller must
     * use the returned layout as the view.
     */
    protected View attachSwipeBackLayout(View content) {
        SwipeBackLayout layout = new SwipeBackLayout(mContext);
        layout.attachToFragment(this, content);
        return layout;
    }

    /**
     * Paints the top bar and asks it to update the system status bar for the live activity. A bar
     * outside the fragment's view comes from the host.
     */
    protected void changeStatusBarColor(int color) {
        BLLog.d("color:%s", color);
        // 0 means "no change" here. Because Color.TRANSPARENT is also 0, a fully transparent color
        // is ignored.
        if (color == 0) {
            return;
        }

        ActionTopBarView actionTopBarView = getActionTopBarView();
        if (actionTopBarView != null) {
            actionTopBarView.setBackgroundColor(color);
            actionTopBarView.changeSystemStatusbar(getActivity());
        }
    }

    /**
     * Asks the host to build the panel identified by featureId into menu. It returns false when no
     * IActivityInterface host can be found.
     */
    protected boolean createPanel(int featureId, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).createPanel(featureId, menu);
        }
        return false;
    }

    /**
     * Finishing is done by sending a back press to the host, so what gets removed depends on how
     * that activity handles back.
     */
    protected void finish() {
        // Set before delegating, so the flag is true even when onBackPressed throws or has no
        // effect.
        mFinishing = true;
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            // An IllegalStateException from the back press is logged and not rethrown, so callers
            // never see it.
            try {
                activity.onBackPressed();
            } catch (IllegalStateException e) {
                BLLog.e(e);
            }
        }
    }

    /**
     * Returns null when the host does not implement IFragmentInterface or is not found. Otherwise
     * the host decides which fragment counts as first.
     */
    public Fragment firstFragment() {
        Fragment onfront = null;
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity instanceof IFragmentInterface) {
            onfront = ((IFragmentInterface) activity).firstFragment();
        }
        return onfront;
    }

    /**
     * First searches this fragment's view for R.id.actionbottombar, then asks the host. The cast
     * assumes any view with that id is an ActionBottomBarView.
     */
    public ActionBottomBarView getActionBottomBarView() {
        ActionBottomBarView actionBottomBar = null;
        if (contentView != null) {
            actionBottomBar = (ActionBottomBarView) contentView.findViewById(R.id.actionbottombar);
        }
        if (actionBottomBar != null) {
            return actionBottomBar;
        }

        // If neither the live activity nor the attached one exists, mContext is tried when it is
        // itself an activity.
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
            if (activity == null && mContext instanceof android.app.Activity) {
                activity = (android.app.Activity) mContext;
            }
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).getActionBottomBar();
        }
        return null;
    }

    /**
     * Unlike getActionTopBarView, a view whose id matches but whose type is wrong (or a missing
     * view) falls through to the host here, instead of being returned or yielding null.
     */
    protected ActionTopBarView getActionTopBar() {
        if (contentView != null) {
            View temp = contentView.findViewById(R.id.actiontopbar);
            if (temp instanceof ActionTopBarView) {
                return (ActionTopBarView) temp;
            }
        }

        // mContext is used only when no activity was found at all. When an activity exists but
        // lacks IActivityInterface, the result is null.
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            if (activity instanceof IActivityInterface) {
                return ((IActivityInterface) activity).getActionTopBar();
            }
        } else {
            if (mContext != null && mContext instanceof IActivityInterface) {
                return ((IActivityInterface) mContext).getActionTopBar();
            }
        }
        return null;
    }

    /**
     * Once the view exists, only that view is searched. A view without R.id.actiontopbar gives
     * null, and the host is not asked.
     */
    public ActionTopBarView getActionTopBarView() {
        if (contentView != null) {
            return (ActionTopBarView) contentView.findViewById(R.id.actiontopbar);
        }

        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
            if (activity == null && mContext instanceof android.app.Activity) {
                activity = (android.app.Activity) mContext;
            }
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).getActionTopBar();
        }
        return null;
    }

    /**
     * Searches only the given parent, which helps before onViewCreated has stored contentView. A
     * null parent falls back to the normal lookup.
     */
    public ActionTopBarView getActionTopBarView(View parent) {
        if (parent != null) {
            return (ActionTopBarView) parent.findViewById(R.id.actiontopbar);
        }
        return getActionTopBarView();
    }

    public android.app.Activity getAttachActivity() {
        return mAttachActivity;
    }

    /**
     * Returns the context from setContext rather than the host activity, so it is null until
     * setContext runs.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public String getCustomTag() {
        return mFixTag;
    }

    /**
     * Returns 0 before onCreate has created the timer. Otherwise it reports the time the timer has
     * recorded.
     */
    public long getDuration() {
        if (measure != null) {
            return measure.getDuration();
        }
        return 0;
    }

    /**
     * Reads only the live activity, not the attached fallback, so it returns null while the
     * fragment is detached.
     */
    public Intent getIntent() {
        if (getActivity() != null) {
            return getActivity().getIntent();
        }
        return null;
    }

    /**
     * Prefers the inflater service of mContext, so views are inflated with that context's theme
     * and resources. Without it, the activity's inflater is used.
     */
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        if (mContext != null) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            return activity.getLayoutInflater();
        }
        return null;
    }

    /**
     * Returns 0 when no IFragmentInterface host is found. Otherwise it reports the host's fragment
     * count.
     */
    public int getStackCount() {
        int count = 0;
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity instanceof IFragmentInterface) {
            count = ((IFragmentInterface) activity).getCount();
        }
        return count;
    }

    /**
     * Sets the bar to GONE, so it gives up its layout space. When getActionBottomBarView finds no
     * bar, nothing happens.
     */
    protected void hideActionBottomBar() {
        View view = getActionBottomBarView();
        BLLog.d("hideActionBottomBar:" + view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the top bar the same way, using the same lookup order as getActionTopBarView.
     */
    protected void hideActionTopBar() {
        View view = getActionTopBarView();
        BLLog.d("hideActionTopBar:" + view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode belongs to the host, so every fragment on the same activity sees the same value.
     * Without an IActivityInterface host it is false.
     */
    protected boolean isEditMode() {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).isEditMode();
        }
        return false;
    }

    protected boolean isFinishing() {
        return mFinishing;
    }

    /**
     * Sends the task to the back through the host. An IllegalStateException is logged and not
     * rethrown.
     */
    public void moveTaskToBack(boolean nonRoot) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            try {
                activity.moveTaskToBack(nonRoot);
            } catch (IllegalStateException e) {
                BLLog.e(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is created here but started only in onResume or when the fragment is shown.
        measure = new BLMeasure(getClass().getSimpleName());
        BLLog.d("onCreate:" + this);
        mFinishing = false;

        // Without this, the framework would not send menu callbacks such as onOptionsItemSelected
        // to this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Each of these three hooks builds its menu through createPanel, using a different panel
     * constant.
     */
    protected boolean onCreateActionBarMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_OPTION_MENU, menu);
    }


    protected boolean onCreateActionBottomMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_ACTION_BOTTOM_BAR, menu);
    }

    protected boolean onCreateActionTopBarMenu(Menu menu) {
        return createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, menu);
    }

    /**
     * Reuses the animator resource's property but sets its values in pixels from the cached screen
     * size, so slides cover the full screen on any device.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        if (enter) {
            // Example with a 1080x1920 screen: an entering translationX animator runs 1080 to 0,
            // so the fragment slides in from the right edge. A translationY animator runs 1920 to
            // 0.
            if (nextAnim != 0 && screenWidth > 0) {
                Animator tempAnm = AnimatorInflater.loadAnimator(mContext, nextAnim);
                if (tempAnm instanceof ObjectAnimator) {
                    ObjectAnimator oa = (ObjectAnimator) tempAnm;

                    // Only a top-level ObjectAnimator is changed. An AnimatorSet or another
                    // animator type is returned as the resource defines it.
                    if ("translationX".equals(oa.getPropertyName())) {
                        oa.setFloatValues(screenWidth, 0f);
                    } else if ("translationY".equals(oa.getPropertyName())) {
                        oa.setFloatValues(screenHeight, 0f);
                    }
                }
                return tempAnm;
            }
        } else {
            // The exit case reverses the values: with a screen 1080 wide, translationX runs 0 to
            // 1080, moving the fragment off to the right.
            if (nextAnim != 0 && screenWidth > 0) {
                Animator tempAnm = AnimatorInflater.loadAnimator(mContext, nextAnim);
                if (tempAnm instanceof ObjectAnimator) {
                    ObjectAnimator oa = (ObjectAnimator) tempAnm;
                    if ("translationX".equals(oa.getPropertyName())) {
                        oa.setFloatValues(0f, screenWidth);
                    } else if ("translationY".equals(oa.getPropertyName())) {
                        oa.setFloatValues(0f, screenHeight);
                    }
                }
                return tempAnm;
            }
        }

        // Used when no animation resource was given or setContext has not cached a screen size.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (measure != null) {
            BLLog.d("onDestroy:" + this + " dura:" + measure.getDuration());
        }

        // Drops the fallback host so a destroyed fragment no longer holds a reference to that
        // activity.
        mAttachActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the view makes later bar and title lookups go to the host instead of a view
        // that is no longer shown.
        contentView = null;
    }

    /**
     * Follows the same order as getLayoutInflater: first mContext's inflater service, then the
     * live or attached activity. It returns null when none exists.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mContext != null) {
            return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            return activity.getLayoutInflater();
        }
        return null;
    }

    /**
     * Together with onPause and onResume, this keeps the timer running only while the fragment is
     * both visible and resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (measure != null) {
            if (hidden) {
                measure.end();
            } else {
                measure.start();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handle = false;
        BLLog.i("onOptionsItemSelected id:" + id);
        // back item of the action top bar
        if (id == 88880002) {
            finish();
            return true;
        }

        // Any other id returns false, so the host activity or other fragments can still handle the
        // item.
        return handle;
    }

    @Override
    public void onPause() {
        // A hidden fragment already stopped its timer in onHiddenChanged, so it is not stopped a
        // second time here.
        if (!isHidden() && measure != null) {
            measure.end();
        }
        super.onPause();
        BLLog.d("onPause:" + this);
    }


    @Override
    public void onResume() {
        // A hidden fragment does not start its timer. Showing it later starts the timer through
        // onHiddenChanged.
        if (!isHidden() && measure != null) {
            measure.start();
        }
        super.onResume();
        BLLog.d("onResume:" + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        BLLog.d("onStart:" + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BLLog.d("onStop:" + this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be stored before the lookup below, so getActionTopBarView searches the new view
        // first.
        contentView = view;

        // Connects the top bar to the host's action listener, so taps on the bar reach the
        // activity.
        ActionTopBarView actionTopBarView = getActionTopBarView();
        if (actionTopBarView != null) {
            android.app.Activity activity = getActivity();
            if (activity == null) {
                activity = getAttachActivity();
                if (activity == null && mContext instanceof android.app.Activity) {
                    activity = (android.app.Activity) mContext;
                }
            }
            if (activity != null && activity instanceof IActivityInterface) {
                actionTopBarView.setActionListener(((IActivityInterface) activity).getActionListener());
            }
        }
    }

    /**
     * Asks the host which fragment comes before this one. It returns null when the host does not
     * implement IFragmentInterface.
     */
    public Fragment preFragment() {
        Fragment onfront = null;
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity instanceof IFragmentInterface) {
            onfront = ((IFragmentInterface) activity).preFragment(this);
        }
        return onfront;
    }

    /**
     * Uses getActionTopBar, which falls back to the host when this view has no top bar of the
     * right type.
     */
    protected void setActionBarBackground(int resid) {
        ActionTopBarView view = getActionTopBar();

        if (view != null) {
            view.setBackgroundResource(resid);
        }
    }

    /**
     * These two methods apply a theme to the bar found by getActionTopBarView. If no bar is found,
     * nothing happens.
     */
    public void setActionBarDarkTheme() {
        setActionBarTheme(getActionTopBarView(), THEME_DARK);
    }

    public void setActionBarLightTheme() {
        setActionBarTheme(getActionTopBarView(), THEME_LIGHT);
    }


    /**
     * Sets the bar's look for the chosen theme, then asks the bar to update the system status bar.
     * The activity passed may be null when no live or attached host exists.
     */
    public void setActionBarTheme(ActionTopBarView actionTopBarView, int theme) {
        // A null bar ends the call at once, so callers can pass a lookup result without checking
        // it first.
        if (actionTopBarView == null) return;
        android.app.Activity activity = null;

        switch (theme) {
            case THEME_LIGHT:
                actionTopBarView.setLightTheme(true);
                actionTopBarView.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
                actionTopBarView.setDividerVisibility(View.GONE);
                activity = getActivity();
                if (activity == null) activity = getAttachActivity();
                break;

            case THEME_DARK:
                actionTopBarView.setLightTheme(false);
                actionTopBarView.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_dark);
                actionTopBarView.setDividerVisibility(View.GONE);
                activity = getActivity();
                if (activity == null) activity = getAttachActivity();
                break;

            // Only the action bar area becomes transparent. The status bar area of the view is
            // painted black.
            case THEME_TRANSPARENT:
                actionTopBarView.setLightTheme(false);
                actionTopBarView.setRealActionBarBackgroundResource(android.R.color.transparent);
                actionTopBarView.setStatusBarBackgroundColor(Color.BLACK);
                actionTopBarView.setDividerVisibility(View.GONE);
                activity = getActivity();
                if (activity == null) activity = getAttachActivity();
                break;

            // An unknown theme value changes nothing, and the status bar is not updated.
            default:
                return;
        }

        // Runs once, after the switch, for all three known themes.
        actionTopBarView.changeSystemStatusbar(activity);
    }

    /**
     * Must be called before the fragment inflates views or plays transitions. It stores the
     * context and caches the screen size that onCreateAnimator uses.
     */
    public void setContext(Context context) {
        BLLog.d("setContext:" + context);
        mContext = context;
        screenWidth = BLUtils.getScreenWidthPixels(this.mContext);
        screenHeight = BLUtils.getScreenHeightPixels(this.mContext);
    }

    /**
     * Stores a free-form tag that only getCustomTag reads back.
     */
    public void setCustomTag(String tag) {
        mFixTag = tag;
    }

    /**
     * Passes the flag to the host. Nothing happens without an IActivityInterface host.
     */
    protected void setEditMode(boolean editMode) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setEditMode(editMode);
        }
    }

    /**
     * Asks the host to change the visibility of a panel, such as the WINDOWS_PANEL constants
     * above. Nothing happens without an IActivityInterface host.
     */
    protected void setPanelVisibility(int panel, int visibility) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setPanelVisibility(panel, visibility);
        }
    }

    /**
     * The string is resolved through mContext. Before setContext, the call does nothing.
     */
    public void setTitle(int resid) {
        if (mContext != null) {
            setTitle(mContext.getString(resid));
        }
    }

    /**
     * Sets the text of this fragment's own top bar when there is one. Otherwise it falls back to
     * the window title of the activity.
     */
    public void setTitle(CharSequence title) {

        BLLog.d("setTitle:" + title);
        if (contentView != null) {
            View temp = contentView.findViewById(R.id.actiontopbar);
            BLLog.d("mContentView:" + contentView);

            if (temp instanceof ActionTopBarView) {
                ((ActionTopBarView) temp).setTitle(title);
                return;
            }
        }


        // Without a live or attached activity, mContext is used only if it is this package's
        // Activity subclass.
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }

        if (activity != null) {
            activity.setTitle(title);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).setTitle(title);
        }
    }

    /**
     * Changes the activity's window title color, not this fragment's top bar. The fallback order
     * is the same as in setTitle.
     */
    public void setTitleColor(int color) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }

        if (activity != null) {
            activity.setTitleColor(color);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).setTitleColor(color);
        }
    }

    /**
     * Makes the bottom bar visible. attachActionBarView creates that bar in the GONE state.
     */
    protected void showActionBottomBar() {
        View view = getActionBottomBarView();
        BLLog.d("showActionBottomBar:" + view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the bar from getActionTopBarView visible again, for example after hideActionTopBar.
     */
    protected void showActionTopBar() {
        View view = getActionTopBarView();
        BLLog.d("showActionTopBar:" + view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dialogs need this package's Activity subclass. If the found host is another kind of
     * activity, mContext is tried instead.
     */
    protected void showConfirmDialog(int title, int msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negativelistener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(title, msg, listener, negativelistener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(title, msg, listener, negativelistener);
        }
    }

    /**
     * Same routing as the overload above, with a custom content view instead of a message
     * resource.
     */
    protected void showConfirmDialog(CharSequence title, View content, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negativelistener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(title, content, listener, negativelistener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(title, content, listener, negativelistener);
        }
    }

    /**
     * Same routing, with the title and message passed as text.
     */
    protected void showConfirmDialog(CharSequence title, CharSequence message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negativelistener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showConfirmDialog(title, message, listener, negativelistener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showConfirmDialog(title, message, listener, negativelistener);
        }
    }

    /**
     * Context menus follow the same routing and need this package's Activity type, as the dialog
     * helpers do.
     */
    protected void showContextMenu(Menu menu, View fromView) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showContextMenu(menu, fromView);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showContextMenu(menu, fromView);
        }
    }

    /**
     * Passes the offsets through unchanged. Note that the vertical offset comes before the
     * horizontal offset in the argument list.
     */
    protected void showContextMenu(Menu menu, View fromView, int verticalOffset, int horizontalOffset) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showContextMenu(menu, fromView, verticalOffset, horizontalOffset);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showContextMenu(menu, fromView, verticalOffset, horizontalOffset);
        }
    }

    /**
     * Hands the menu to the activity's onMenuOpened callback for the options panel, so what the
     * user sees depends on how the host handles that call.
     */
    public void showOptionsMenu(Menu menu) {
        showPanel(Window.FEATURE_OPTIONS_PANEL, menu);
    }

    /**
     * Does nothing when neither a live nor an attached activity exists.
     */
    protected void showPanel(int featureId, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null) {
            activity.onMenuOpened(featureId, menu);
        }
    }

    /**
     * Tips dialogs follow the same routing as the confirm dialogs.
     */
    protected void showTipsDialog(int title, int msg) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(title, msg);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(title, msg);
        }
    }

    /**
     * Passes a null listener, so the dialog's button has no extra callback here.
     */
    protected void showTipsDialog(CharSequence title, CharSequence message) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(title, message, null);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(title, message, null);
        }
    }

    /**
     * Same routing as the other tips dialogs, with a click listener for the dialog's button.
     */
    protected void showTipsDialog(CharSequence title, CharSequence message, DialogInterface.OnClickListener listener) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).showTipsDialog(title, message, listener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).showTipsDialog(title, message, listener);
        }
    }

    protected boolean supportImmersiveMode() { //是否支持4.4沉浸式系统UI特性
        if ("SD4930UR".equals(Build.MODEL)) { //特例机型不支持
            return false;
        }

        // Apart from that one model, the answer depends only on the platform version check.
        if (BLPlatform.isKITKAT4_4OrLater()) {
            return true;
        }
        return false;
    }

    /**
     * Asks the host to refresh an existing panel. It returns false when no IActivityInterface host
     * is found.
     */
    protected boolean updatePanel(int featureId, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            activity = getAttachActivity();
        }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).updatePanel(featureId, menu);
        }
        return false;
    }
}
