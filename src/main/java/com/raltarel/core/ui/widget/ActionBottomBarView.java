/*
 * Builds a horizontal bar of equal-width buttons, one for each visible menu item, and each button
 * forwards its click to the given ActionListener. setMenu rebuilds the whole bar, so it is called
 * again whenever the menu changes.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raltarel.core.ui.Activity;
import com.raltarel.core.ui.MenuAdapter;
import com.raltarel.framework.R;

/**
 * The bar under a framework page's content, one button per menu item; fragments find it by its id
 * (actionbottombar).
 */
public class ActionBottomBarView extends LinearLayout {

    public ActionBottomBarView(Context context) {
        this(context, null);
    }

    public ActionBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance gets the same id, so a lookup by id returns the first bar found in the
        // view tree.
        setId(R.id.actionbottombar);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
    }

    public void setMenu(Menu menu, final Activity.ActionListener listener) {
        // Old buttons go first; without this each call would append another set.
        removeAllViews();
        MenuAdapter adapter = new MenuAdapter(getContext(), menu);
        // Going through MenuAdapter means hidden items get no button.
        for (int i = 0; i < adapter.getCount(); i++) {
            final MenuItem item = adapter.getItem(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            // Title and enabled state are copied now; later changes to the item show only after
            // setMenu runs again.
            button.setEnabled(item.isEnabled());
            button.setBackgroundResource(R.drawable.araapp_framework_topbar_item_bg);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuItemClick(item);
                }
            });
            // Width 0 with weight 1 splits the bar equally: three items each get a third.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
