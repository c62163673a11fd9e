package app.contract;

import android.content.Intent;

/**
 * The presenter of the main screen: the navigation extras of the launching intent.
 */
public interface MainPresenter {

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onResume();

    void setChooseTab(String chooseTab);

    void initData();

    void onStart();

    String getSlidePosition();

    void setSlidePosition(String slidePosition);

    String getChooseTab();

    void setFrom(String from);
}
