package app.view;

import android.content.Context;

/**
 * View side of the invite code screen: InviteCodePresenter tells it when a code was accepted.
 */
public interface InviteCodeView {
    void initViews();

    boolean isFinishingOrDestroyed();

    Context getContext();

    void onInviteSuccess();
}
