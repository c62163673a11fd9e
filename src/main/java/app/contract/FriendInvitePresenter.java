package app.contract;

import com.bellevio.weather.db.model.FriendInviteData;

/**
 * What the friend invite screen asks of its presenter.
 */
public interface FriendInvitePresenter {
    FriendInviteData getInviteData();

    void start();

    void onStart();

    void shareInvite();
}
