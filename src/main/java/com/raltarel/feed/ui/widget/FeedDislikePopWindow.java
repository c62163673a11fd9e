/*
 * Shows a full-screen, focusable popup that hosts a FeedDislikePopView and dims the hosting
 * activity while it is open. show() measures where the bound list sits on screen, hands those
 * margins and the item to the pop view, sets it as content and displays the popup. dismiss()
 * restores the activity's alpha and, if the pop view reports a submit, passes its submit model to
 * the registered listener. The context must be an Activity, because the alpha change casts it.
 */
package com.raltarel.feed.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.FeedItem;

public class FeedDislikePopWindow extends PopupWindow {

    private ViewGroup listView;

    /**
     * Must be an Activity: setWindowAlpha casts it to reach the activity window.
     */
    private Context context;

    private FeedDislikePopView popView;

    private OnDisLikeSubmitClickListener submitListener;

    /**
     * One pop view is created here and reused by every show() call; the pop view also receives a
     * reference back to this popup.
     */
    public FeedDislikePopWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        setFocusable(true);
        popView = new FeedDislikePopView(this.context);
        this.popView.bindPopWindow(this);
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 on show and 1 on dismiss.
     * FLAG_DIM_BEHIND is added on every call and is never cleared here.
     */
    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
    }

    public void bindListView(ViewGroup listView) {
        this.listView = listView;
    }

    /**
     * Returns {distance from the screen top to the list top, distance from the list bottom to the
     * full device height}. For example, a list at y=200 with a measured height of 1500 on a 1920
     * px device gives {200, 220}. Returns null when no list has been bound.
     */
    private int[] computeListViewMargin() {
        if (this.listView != null) {
            int[] location = new int[2];
            listView.getLocationOnScreen(location);
            return new int[] {location[1],
                    BLDensity.getFullDeviceHeight() - (location[1] + this.listView.getMeasuredHeight())};
        }
        return null;
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Any popup already open is dismissed first, which also runs its submit callback, before the
     * popup is shown again.
     */
    private void showAtView(View anchorView) {
        dismissIfShowing();
        setWindowAlpha(0.7f);
        // A full-size popup placed at 0,0 covers the window that the anchor belongs to.
        this.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The activity's alpha is restored after the popup closes, and then the submit model is
     * reported, but only when the pop view is marked as submitted and a listener is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
        if (this.popView.isSubmit() && this.submitListener != null) {
            this.submitListener.onSubmit(this.popView.getSubmitModel());
        }
    }

    public void setOnDisLikeSubmitClickListener(OnDisLikeSubmitClickListener listener) {
        this.submitListener = listener;
    }

    /**
     * The margins are null if bindListView was never called. The content view is set again on each
     * show.
     */
    public void show(View anchorView, FeedItem model) {
        this.popView.setListViewMargin(computeListViewMargin());
        this.popView.setDataToView(model, anchorView);
        setContentView(this.popView);
        showAtView(anchorView);
    }

    public static interface OnDisLikeSubmitClickListener {
        void onSubmit(FeedItem model);
    }

}
