/*
 * Builds a vertical top bar for an activity: an optional spacer sized to the system status bar,
 * then a horizontal row holding a home button, a divider, a hidden close button, a weighted title
 * panel and a container of menu action views. Menu items become icon or text buttons in that
 * container. When there are more items than menuCompactLimit, the trailing items are moved into a
 * MenuBuilder behind an overflow button. Home, close, title and item clicks all go through one
 * shared listener, which hands the MenuItem stored in the view's tag to the ActionListener.
 * setMenuAdapter builds the action views, and onChanged or updateMenu later rewrite them in place
 * by child index.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.Activity;
import com.raltarel.core.ui.BLMenuItem;
import com.raltarel.core.ui.MenuAdapter;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.core.ui.drawable.MoreDrawable;
import com.raltarel.framework.R;

public class ActionTopBarView extends LinearLayout {
    /**
     * Horizontal row for all bar content below the optional status bar spacer; init gives it the
     * action bar height dimension as its height.
     */
    private LinearLayout actionBarLayout;

    /**
     * After setMenuAdapter, child i here is adapter item i, with the overflow button at
     * menuCompactLimit - 1; the update methods rely on this index match.
     */
    private LinearLayout actionContainer;

    /**
     * Shown or hidden through setDividerVisibility, which also shifts the title panel's margins.
     */
    private View divider;

    private IconFontTextView closeButton;

    private IconFontTextView homeButton;

    /**
     * FrameLayout inside the title panel; setCustomView shows it in place of titleView and
     * hideCustomView reverses that.
     */
    private ViewGroup customPanel;
    /**
     * Created only in immersive mode and null otherwise, which is why every status bar setter
     * checks for null first.
     */
    private View statusBarView;
    private View titlePanel;

    private Button titleView;

    /**
     * Receives item clicks; while it is null, clicks on items, home, close and title do nothing.
     */
    private Activity.ActionListener mActionListener;
    /**
     * Example with limit 3 and 5 items: items 0 and 1 get their own buttons, item 2 supplies only
     * the overflow button's icon, and items 3 and 4 go into the overflow menu.
     */
    private int menuCompactLimit = 3;
    /**
     * Zero means keep the text color from the inflated layout; a non-zero value is applied to text
     * buttons created later by addTextItem.
     */
    private int textMenuColor = 0;
    /**
     * Starts true, so setLightTheme(true) changes nothing until some call has switched the bar to
     * dark.
     */
    private boolean lightTheme = true;
    private boolean immersiveMode;

    /**
     * Stays 0 when not immersive, so getStatusBarHeight then reports 0.
     */
    private int statusBarHeightPx = 0;

    /**
     * Views whose tag is not a MenuItem would fail the cast; a null tag or a null listener simply
     * ignores the click.
     */
    private OnClickListener menuItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MenuItem menuItem = (MenuItem) v.getTag();
            if (mActionListener != null && menuItem != null) {
                mActionListener.onMenuItemClick(menuItem);
            }
        }
    };

    /**
     * The listener is only a gate here and is never called: the compact menu opens only when a
     * listener is set, the view's context is the framework Activity and the tag is a Menu.
     */
    private OnClickListener compactMenuListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActionListener != null) {
                Context context = v.getContext();
                if (context instanceof Activity) {
                    if (v.getTag() instanceof Menu) {
                        Menu menu = (Menu) v.getTag();
                        ((Activity) context).showCompactMenu(menu, v);
                    }
                }
            }
        }
    };

    /**
     * Both inflation-style constructors decide immersive mode from the device model and API level.
     */
    public ActionTopBarView(Context context) {
        super(context, null);
        immersiveMode = supportImmersiveMode();
        init(context);
    }

    public ActionTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        immersiveMode = supportImmersiveMode();
        init(context);
    }

    /**
     * Lets the caller force immersive mode on or off, skipping the device check.
     */
    public ActionTopBarView(Context context, boolean immersiveMode) {
        super(context, null);
        this.immersiveMode = immersiveMode;
        init(context);
    }

    /**
     * Added to the row after the divider; init hides it straight away, so it takes no space until
     * made visible.
     */
    private void addCloseButton() {
        closeButton = new IconFontTextView(getContext());
        closeButton.setIconSize(24);
        closeButton.setTextColor(0xFF222222);
        closeButton.setText("\uE60B");
        // The ActionListener receives this BLMenuItem, with its fixed id, when close is tapped.
        MenuItem item = new BLMenuItem(88880003);
        closeButton.setBackgroundResource(R.drawable.araapp_framework_topbar_item_bg);
        closeButton.setTag(item);
        closeButton.setOnClickListener(menuItemClickListener);
        actionBarLayout.addView(closeButton);
    }

    private void addDivider() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        divider = mInflater.inflate(R.layout.araapp_framework_action_bar_divider, this, false);
        actionBarLayout.addView(divider);
    }

    private void addHomeButton() {
        homeButton = new IconFontTextView(getContext());
        homeButton.setIconSize(24);
        homeButton.setTextColor(0xFF222222);
        homeButton.setText("\uE60C");
        MenuItem item = new BLMenuItem(88880002);
        homeButton.setBackgroundResource(R.drawable.araapp_framework_topbar_item_bg);
        homeButton.setTag(item);
        homeButton.setOnClickListener(menuItemClickListener);
        // Square button: both width and height use the action top bar height dimension.
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.araapp_framework_action_top_bar_height), getResources().getDimensionPixelSize(R.dimen.araapp_framework_action_top_bar_height));
        actionBarLayout.addView(homeButton, params);

    }

    /**
     * A StateListDrawable icon carries its own pressed states, so the default item background is
     * cleared; any other icon gets the shared item background.
     */
    @SuppressWarnings("deprecation")
    private void addIconItem(MenuItem item, boolean isAnim) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        ImageButton btn = (ImageButton) mInflater.inflate(R.layout.araapp_framework_action_bar_icon_button, this, false);
        Drawable itemIcon = item.getIcon();

        if (itemIcon instanceof StateListDrawable) {
            btn.setBackgroundDrawable(null);
        } else {
            btn.setBackgroundResource(R.drawable.araapp_framework_topbar_item_bg);
        }
        btn.setImageDrawable(itemIcon);
        btn.setTag(item);
        btn.setOnClickListener(menuItemClickListener);
        actionContainer.addView(btn);
    }

    private void addMenuContainer() {
        actionContainer = new LinearLayout(getContext());
        actionBarLayout.addView(actionContainer);
    }

    /**
     * Tagged with the Menu rather than a MenuItem and wired to the compact-menu listener current
     * at this moment, so a later setCompactMenuListener affects only overflow buttons built
     * afterwards.
     */
    @SuppressWarnings("deprecation")
    private void addOverflowButton(Drawable icon, Menu menu) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        ImageButton btn = (ImageButton) mInflater.inflate(R.layout.araapp_framework_action_bar_icon_button, this, false);
        // A missing icon falls back to a MoreDrawable tinted with the normal action bar text
        // color.
        if (icon == null) {
            MoreDrawable more = new MoreDrawable();
            more.setColor(getContext().getResources().getColor(R.color.araapp_framework_action_bar_text_color_normal));
            icon = more;
        }
        if (icon instanceof StateListDrawable) {
            btn.setBackgroundDrawable(null);
        } else {
            btn.setBackgroundResource(R.drawable.araapp_framework_topbar_item_bg);
        }
        btn.setImageDrawable(icon);
        btn.setTag(menu);
        btn.setOnClickListener(compactMenuListener);
        actionContainer.addView(btn);
    }

    /**
     * Items without icons are shown by title; textMenuColor overrides the layout color only when
     * it is non-zero.
     */
    private void addTextItem(MenuItem item) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        Button btn = (Button) mInflater.inflate(R.layout.araapp_framework_action_bar_text_button, this, false);
        if (textMenuColor != 0) {
            btn.setTextColor(textMenuColor);
        }
        btn.setText(item.getTitle());
        btn.setTag(item);
        btn.setOnClickListener(menuItemClickListener);
        actionContainer.addView(btn);
    }

    /**
     * Weight 1 makes the title panel take whatever row width is left between the buttons on its
     * left and the action container on its right.
     */
    private void addTitleButton() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        titlePanel = mInflater.inflate(R.layout.araapp_framework_action_bar_title_button, this, false);
        titleView = (Button) titlePanel.findViewById(R.id.title_panel);
        customPanel = (FrameLayout) titlePanel.findViewById(R.id.custom_panel);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1f;

        MenuItem item = new BLMenuItem(88880004);
        titleView.setTag(item);
        titleView.setOnClickListener(menuItemClickListener);
        actionBarLayout.addView(titlePanel, params);
    }

    /**
     * Order matters: the spacer must be added first to sit on top, the row children are added left
     * to right, and the close button must exist before setCloseVisibility is called.
     */
    private void init(Context context) {
        setId(R.id.actiontopbar);
        setOrientation(LinearLayout.VERTICAL);
        if (immersiveMode) {
            statusBarHeightPx = BLUtils.getStatusBarHeight(context);
            BLLog.d("statusBarHeight:" + statusBarHeightPx);
            statusBarView = new View(context);
            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeightPx);
            addView(statusBarView, params2);
        }
        // This is the action bar height dimension and becomes the row's height.
        int dividingLineSize = context.getResources().getDimensionPixelSize(R.dimen.araapp_framework_action_bar_height);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dividingLineSize);
        actionBarLayout = new LinearLayout(context);
        actionBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(actionBarLayout, layoutParams);
        addHomeButton();
        addDivider();

        addCloseButton();
        setCloseVisibility(View.GONE);
        addTitleButton();
        addMenuContainer();
    }

    /**
     * Returns false for one specific Build.MODEL; on every other device it returns true on KitKat
     * 4.4 or later and false before.
     */
    private boolean supportImmersiveMode() {
        if ("SD4930UR".equals(Build.MODEL)) {
            return false;
        }
        if (BLPlatform.isKITKAT4_4OrLater()) {
            return true;
        }
        return false;
    }

    /**
     * An out-of-range index is ignored. If the view at that index is not an ImageView (for example
     * a text button), nothing changes.
     */
    private void updateIconItem(int index, MenuItem menuItem) {
        int count = actionContainer.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        View v = actionContainer.getChildAt(index);
        if (v instanceof ImageView) {
            ImageView img = (ImageView) v;
            img.setImageDrawable(menuItem.getIcon());
            img.setEnabled(menuItem.isEnabled());
            img.setTag(menuItem);
            img.setEnabled(menuItem.isEnabled());
            img.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Assumes the overflow button sits at index menuCompactLimit - 1, as setMenuAdapter placed it;
     * a null icon again falls back to a tinted MoreDrawable.
     */
    private void updateOverflowButton(Drawable icon, Menu menu) {
        int count = actionContainer.getChildCount();
        int index = menuCompactLimit - 1;
        if (index < 0 || index >= count) {
            return;
        }
        View v = actionContainer.getChildAt(index);
        if (v instanceof ImageView) {
            ImageView img = (ImageView) v;
            if (icon == null) {
                MoreDrawable more = new MoreDrawable();
                more.setColor(getContext().getResources().getColor(R.color.araapp_framework_action_bar_text_color_normal));
                icon = more;
            }
            img.setImageDrawable(icon);
            img.setTag(menu);
        }
    }

    /**
     * Button extends TextView, so text buttons built by addTextItem match here; icon buttons do
     * not and are left unchanged.
     */
    private void updateTextItem(int index, MenuItem menuItem) {
        int count = actionContainer.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        View v = actionContainer.getChildAt(index);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(menuItem.getTitle());
            tv.setEnabled(menuItem.isEnabled());
            tv.setTag(menuItem);
            tv.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's width reserved in the container. It has no tag
     * or listener, so taps do nothing.
     */
    public void addRightPlaceButton() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        ImageButton btn = (ImageButton) mInflater.inflate(R.layout.araapp_framework_action_bar_icon_button, this, false);
        btn.setVisibility(View.INVISIBLE);
        actionContainer.addView(btn);
    }

    /**
     * change systemUI Statusbar
     */
    public void changeSystemStatusbar(android.app.Activity activity) {
        // Only framework Activity instances are handled. If switching the status bar icon mode
        // fails, the spacer gets half-transparent black in light theme or full transparency in
        // dark theme. That fallback only shows while the spacer is visible.
        if (lightTheme) {
            if (activity != null && activity instanceof com.raltarel.core.ui.Activity) {
                if (!((com.raltarel.core.ui.Activity) activity).setStatusBarLightMode(true)) {
                    setStatusBarBackgroundColor(0x7F000000);
                }
            }
        } else {
            if (activity != null && activity instanceof com.raltarel.core.ui.Activity) {
                if (!((com.raltarel.core.ui.Activity) activity).setStatusBarLightMode(false)) {
                    setStatusBarBackgroundColor(0x00000000);
                }
            }
        }
    }

    public IconFontTextView getCloseButton() {
        return closeButton;
    }

    public IconFontTextView getHomeButton() {
        return homeButton;
    }

    public int getStatusBarHeight() {
        return statusBarHeightPx;
    }

    /**
     * Restores the title and hides the whole custom panel; other children of the panel stay
     * attached but hidden with it.
     */
    public void hideCustomView(View customView) {
        if (customView != null) {
            titleView.setVisibility(View.VISIBLE);

            customPanel.removeView(customView);
            customPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BLLog.d("onAttachedToWindow");
    }

    /**
     * Mirrors the split in setMenuAdapter but rewrites the existing views instead of adding new
     * ones. The count should match the one used when building; otherwise bounds checks in the
     * update methods skip views. Example with limit 3 and 5 items: views 0 and 1 are refreshed,
     * and the overflow button gets item 2's icon and a new menu of items 3 and 4.
     */
    public void onChanged(MenuAdapter mAdapter) {

        int count = mAdapter.getCount();
        if (count > menuCompactLimit) {
            for (int i = 0; i < menuCompactLimit - 1; i++) {
                MenuItem item = mAdapter.getItem(i);
                if (item.getIcon() != null) {
                    updateIconItem(i, item);
                } else {
                    updateTextItem(i, item);
                }
            }
            // As in setMenuAdapter, a null icon falls back to a MoreDrawable, here inside
            // updateOverflowButton.
            Drawable last = mAdapter.getItem(menuCompactLimit - 1).getIcon();
            // The overflow menu is rebuilt from scratch, so the Menu tag on the overflow button is
            // replaced rather than edited.
            Menu compactMenu = new MenuBuilder(getContext());
            for (int i = menuCompactLimit; i < count; i++) {
                MenuItem menuItem = mAdapter.getItem(i);
                compactMenu
                        .add(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(), menuItem.getTitle())
                        .setIcon(menuItem.getIcon());
            }
            updateOverflowButton(last, compactMenu);
            return;
        }
        for (int i = 0; i < count; i++) {
            MenuItem item = mAdapter.getItem(i);
            if (item.getIcon() != null) {
                updateIconItem(i, item);
            } else {
                updateTextItem(i, item);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BLLog.d("onDetachedFromWindow");
    }

    /**
     * Treated the same as a change: every view is refreshed in place.
     */
    public void onInvalidated(MenuAdapter mAdapter) {
        onChanged(mAdapter);
    }

    /**
     * Clears every view in the container, menu buttons included, not just placeholders.
     */
    public void removeRightPlaceButton() {
        actionContainer.removeAllViews();
    }

    public void setActionListener(Activity.ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Also switches the light or dark theme from the color's lightness; setBackground and
     * setBackgroundResource leave the theme unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        setLightTheme(BLUtils.isLightColor(color));
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void setCloseButtonIcon(int resId) {
        closeButton.setImageResource(resId);
    }

    public void setCloseButtonIcon(Drawable drawable) {
        closeButton.setImageDrawable(drawable);
    }

    public void setCloseButtonIconColor(int color) {
        closeButton.setTextColor(color);
    }

    public void setCloseButtonVisibility(int visibility) {
        this.closeButton.setVisibility(visibility);
    }

    /**
     * Half alpha gives a visible cue that the close button is disabled.
     */
    public void setCloseEnabled(boolean enabled) {
        this.closeButton.setEnabled(enabled);
        this.closeButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setCloseVisibility(int visibility) {
        this.closeButton.setVisibility(visibility);
    }

    public void setCompactMenuListener(OnClickListener l) {
        this.compactMenuListener = l;
    }

    /**
     * A view with no parent is added on top of the panel's existing children, which keep their
     * visibility. A view that already has a parent is matched among the panel's children: the
     * match is shown and the rest become invisible, so a view parented elsewhere leaves all
     * children invisible.
     */
    public void setCustomView(View view) {
        if (view != null) {
            titleView.setVisibility(View.GONE);

            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                customPanel.addView(view, params);
            } else {
                int childCount = customPanel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = customPanel.getChildAt(i);
                    if (view == child) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.INVISIBLE);
                    }
                }
            }
            customPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false leaves the home button as it is.
     */
    public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUp) {
        if (displayHomeAsUp) {
            homeButton.setText("\uE60C");
        }
    }

    /**
     * Loads the application's icon through PackageManager; passing false leaves the button
     * unchanged.
     */
    public void setDisplayShowHomeEnabled(boolean displayShowHome) {
        if (displayShowHome) {
            Context context = getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            Drawable icon = info.loadIcon(pm);
            homeButton.setImageDrawable(icon);
        }
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * The early return keeps the margins from shifting twice for the same value. VISIBLE adds the
     * title padding to both margins and any other value subtracts it. With padding 16, going
     * VISIBLE to GONE takes 16 from each margin, and going back adds 16 again.
     */
    public void setDividerVisibility(int visibility) {
        if (divider.getVisibility() == visibility) {
            return;
        }
        divider.setVisibility(visibility);

        if (visibility == VISIBLE) {
            int paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.araapp_framework_title_padding_left);
            LayoutParams layoutParams = (LayoutParams) titlePanel.getLayoutParams();
            layoutParams.leftMargin = layoutParams.leftMargin + paddingLeft;
            layoutParams.rightMargin = layoutParams.rightMargin + paddingLeft;

            layoutParams.weight = 1;
            titlePanel.setLayoutParams(layoutParams);
        } else {
            int paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.araapp_framework_title_padding_left);
            LayoutParams layoutParams = (LayoutParams) titlePanel.getLayoutParams();
            layoutParams.leftMargin = layoutParams.leftMargin - paddingLeft;
            layoutParams.rightMargin = layoutParams.rightMargin - paddingLeft;

            layoutParams.weight = 1;
            titlePanel.setLayoutParams(layoutParams);

        }
    }

    public void setHomeButtonEnabled(boolean enabled) {
        homeButton.setEnabled(enabled);
    }

    public void setHomeButtonEnabledAlpha(boolean enabled) {
        homeButton.setEnabled(enabled);
        homeButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setHomeButtonIcon(int resId) {
        homeButton.setImageResource(resId);
    }

    public void setHomeButtonIcon(Drawable drawable) {
        homeButton.setImageDrawable(drawable);
    }

    public void setHomeButtonIconColor(int color) {
        homeButton.setTextColor(color);
    }

    public void setHomeButtonVisibility(int visibility) {
        homeButton.setVisibility(visibility);
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
        if (statusBarView != null) {
            statusBarView.setVisibility(immersiveMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A light theme gives black title and menu text with the normal action color on the home and
     * close icons; a dark theme makes all four white. An unchanged value returns early.
     */
    public void setLightTheme(boolean lightTheme) {
        if (lightTheme == this.lightTheme) {
            return;
        }
        this.lightTheme = lightTheme;
        if (this.lightTheme) {
            setTitleColor(getResources().getColor(R.color.araapp_framework_black_color));
            setTextMenuColor(getResources().getColor(R.color.araapp_framework_black_color));
            setHomeButtonIconColor(getResources().getColor(R.color.araapp_framework_action_bar_text_color_normal));
            setCloseButtonIconColor(getResources().getColor(R.color.araapp_framework_action_bar_text_color_normal));
        } else {
            setTitleColor(getResources().getColor(R.color.araapp_framework_white_color));
            setTextMenuColor(getResources().getColor(R.color.araapp_framework_white_color));
            setHomeButtonIconColor(getResources().getColor(R.color.araapp_framework_white_color));
            setCloseButtonIconColor(getResources().getColor(R.color.araapp_framework_white_color));
        }
    }

    /**
     * Wraps the menu in a new adapter and rebuilds every action view.
     */
    public void setMenu(Menu menu) {
        MenuAdapter adapter = new MenuAdapter(getContext(), menu);
        setMenuAdapter(adapter);
    }

    /**
     * Removes every existing action view first, so a null adapter leaves the container empty. With
     * count at or below the limit, each item gets its own icon or text button in adapter order.
     */
    public void setMenuAdapter(MenuAdapter mAdapter) {
        actionContainer.removeAllViews();
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            if (count > menuCompactLimit) {
                for (int i = 0; i < menuCompactLimit - 1; i++) {
                    MenuItem item = mAdapter.getItem(i);
                    if (item.getIcon() != null) {
                        addIconItem(item, false);
                    } else {
                        addTextItem(item);
                    }
                }
                // The item at the limit index gets no button of its own and is not added to the
                // overflow menu; only its icon is used, and addOverflowButton substitutes a
                // MoreDrawable when that icon is null.
                Drawable last = mAdapter.getItem(menuCompactLimit - 1).getIcon();
                Menu compactMenu = new MenuBuilder(getContext());
                for (int i = menuCompactLimit; i < count; i++) {
                    MenuItem menuItem = mAdapter.getItem(i);
                    compactMenu
                            .add(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(), menuItem.getTitle())
                            .setIcon(menuItem.getIcon());
                }
                addOverflowButton(last, compactMenu);
                return;
            }
            for (int i = 0; i < count; i++) {
                MenuItem item = mAdapter.getItem(i);
                if (item.getIcon() != null) {
                    addIconItem(item, false);
                } else {
                    addTextItem(item);
                }
            }
        }
    }

    /**
     * 设置 title 显示的菜单个数，以对齐方式 , 最后一个作为 more 按钮，比如 还有 5个菜单，那么 只能显示 3个，那么 后2个则会
     * 被收入到 more点击后的弹窗里面
     */
    public void setMenuCompactLimit(int limit) {
        // Stored only; the existing views are not rebuilt until the next setMenuAdapter or
        // onChanged call.
        this.menuCompactLimit = limit;
    }


    /**
     * Applies only while the row is visible; a hidden row keeps its old background.
     */
    public void setRealActionBarBackgroundColor(int resId) {
        if (null != actionBarLayout && actionBarLayout.getVisibility() == View.VISIBLE) {
            actionBarLayout.setBackgroundResource(resId);
        }
    }

    public void setRealActionBarBackgroundResource(int color) {
        if (null != actionBarLayout && actionBarLayout.getVisibility() == View.VISIBLE) {
            actionBarLayout.setBackgroundColor(color);

        }
    }

    /**
     * A no-op when the spacer was never created or is GONE or INVISIBLE, so call
     * setStatusBarVisibility first if needed.
     */
    public void setStatusBarBackgroundColor(int color) {
        if (null != statusBarView && statusBarView.getVisibility() == View.VISIBLE) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarBackgroundResource(int resid) {
        if (null != statusBarView && statusBarView.getVisibility() == View.VISIBLE) {
            statusBarView.setBackgroundResource(resid);
        }
    }

    public void setStatusBarVisibility(int visibility) {
        if (statusBarView != null) {
            statusBarView.setVisibility(visibility);
        }
    }

    /**
     * Stores the color for text buttons created later and recolors current Button children; icon
     * buttons are ImageButtons and are not touched.
     */
    public void setTextMenuColor(int color) {
        this.textMenuColor = color;
        int count = actionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = actionContainer.getChildAt(i);
            if (v instanceof Button) {
                BLLog.d("view:" + v);
                Button group = (Button) v;
                group.setTextColor(color);
            }
        }
    }

    /**
     * Recolors only the current text buttons; the state list is not stored, so text buttons
     * created later fall back to textMenuColor.
     */
    public void setTextMenuColor(ColorStateList color) {
        int count = actionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = actionContainer.getChildAt(i);
            if (v instanceof Button) {
                Button group = (Button) v;
                group.setTextColor(color);
            }
        }
    }

    /**
     * The padding depends on the home button's visibility at call time; hiding the home button
     * later does not update it.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
        if (homeButton.getVisibility() == GONE) {
            titleView.setPadding(30, 0, 0, 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        if (homeButton.getVisibility() == GONE) {
            titleView.setPadding(30, 0, 0, 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    public void setTitleEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
    }

    /**
     * Hides only the row; the status bar spacer keeps its own visibility.
     */
    public void showToolBar(boolean shown) {
        actionBarLayout.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The new item's icon decides which updater runs, and index is a child index in the action
     * container.
     */
    public void updateMenu(int index, MenuItem menuItem) {
        if (menuItem.getIcon() != null) {
            updateIconItem(index, menuItem);
        } else {
            updateTextItem(index, menuItem);
        }
    }

}
