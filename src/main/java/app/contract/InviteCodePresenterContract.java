package app.contract;

/**
 * What the invite code screen asks of its presenter.
 */
public interface InviteCodePresenterContract {
    void start();

    void onStart();

    void submitInviteCode(String inviteCode);
}
