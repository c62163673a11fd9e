/*
 * Builds a focusable drop-down of text rows under an anchor view and reports row taps and
 * dismissal to a public listener. init must run before setMenus or show, which use the layout and
 * window it creates. A tap hands the row's url to the listener but does not close the popup by
 * itself.
 */
package reader.sdk.core.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import reader.sdk.core.model.MenuItem2;

/**
 * The reader's drop-down menu under the title bar; a tap on an entry hands its url to the
 * listener.
 */
public class MenuPopup {
    public interface MenuPopupListener {
        void hidePopup();

        void onMoreButtonUrl(String url);
    }

    public MenuPopupListener listener;
    public PopupWindow popupWindow;
    private LinearLayout menuLayout;

    public void init(Activity activity) {
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.WHITE);
        // Focusable, so the back key and touches outside dismiss it, and it takes key input.
        popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    // Runs on every dismissal, whether by touch, the back key or a dismiss call.
                    listener.hidePopup();
                }
            }
        });
    }

    public void setMenus(List<MenuItem2> menus) {
        // Old rows are removed first, so repeated calls replace the menu instead of stacking it.
        menuLayout.removeAllViews();
        // 12 dp in whole pixels, truncated; e.g. density 2.75 gives 33.
        int padding = (int) (12 * menuLayout.getResources().getDisplayMetrics().density);
        for (final MenuItem2 item : menus) {
            TextView view = new TextView(menuLayout.getContext());
            view.setText(item.title);
            view.setTextColor(Color.DKGRAY);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreButtonUrl(item.url);
                    }
                }
            });
            menuLayout.addView(view);
        }
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
