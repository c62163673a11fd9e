package app.view;

import android.content.Context;

import com.bellevio.weather.db.model.FriendInviteData;

/**
 * View side of the friend invite screen: InvitePresenter hands it the user's invite code.
 */
public interface FriendInviteView {
    boolean isActivityDead();

    void showInviteCode(FriendInviteData inviteData);

    Context getContext();

    void initViews();
}
