/*
 * Holds a menu item's data: every setter stores its value and returns the same item for chaining,
 * and the getters read those fields back without touching any view. Submenus, show-as-action flags
 * and expandable action views are not supported, so those calls answer false or null, or do
 * nothing. Setters that take a resource id resolve it through the stored Context and are skipped
 * when there is none.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * A menu item held by MenuBuilder and the action bars: id, title, icon, and its check, enable and
 * visible states. Resource titles and icons need the Context constructor.
 */
public class BLMenuItem implements MenuItem {

    /**
     * Null when the item is built with the id-only constructor; each resource-id setter then
     * leaves its field unchanged.
     */
    private Context mContext;
    private int mItemId;
    /**
     * No setter changes the group or the order, so both stay 0.
     */
    private int mGroupId;
    private int mOrder;
    private CharSequence mTitle;
    private CharSequence mTitleCondensed;
    private Drawable mIcon;
    private Intent mIntent;
    private char mNumericShortcut;
    private char mAlphabeticShortcut;
    private boolean mCheckable;
    private boolean mChecked;
    /**
     * Items start visible and enabled, and neither checkable nor checked.
     */
    private boolean mVisible = true;
    private boolean mEnabled = true;
    private View mActionView;
    private ActionProvider mActionProvider;
    private OnMenuItemClickListener mClickListener;

    public BLMenuItem(int itemId) {
        mItemId = itemId;
    }

    public BLMenuItem(Context context, int itemId) {
        mContext = context;
        mItemId = itemId;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    @Override
    public int getGroupId() {
        return mGroupId;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // Without a Context, the old title is kept rather than cleared.
        if (mContext != null) {
            mTitle = mContext.getString(title);
        }
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed one was set, so it is null only when both
        // are.
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        if (mContext != null) {
            // Resource 0 clears the icon; any other id is loaded through the Context's resources.
            mIcon = iconRes != 0 ? mContext.getResources().getDrawable(iconRes) : null;
        }
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        // Replaces both shortcuts at once; each single setter changes only one of them.
        mNumericShortcut = numericChar;
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mNumericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return mNumericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mAlphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return mAlphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        // Stored even when the item is not checkable; the two flags are independent here.
        mChecked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        return this;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean hasSubMenu() {
        // No submenus: hasSubMenu is false and getSubMenu returns null.
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        mClickListener = menuItemClickListener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Show-as-action settings are dropped; the flags variant still returns this for chaining.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        mActionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        if (mContext != null) {
            // Inflated without a parent, so the layout root's layout parameter attributes are not
            // applied.
            mActionView = View.inflate(mContext, resId, null);
        }
        return this;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        mActionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return mActionProvider;
    }

    /**
     * Action views never expand or collapse; both calls report false, and the expand listener is
     * not kept.
     */
    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

}
