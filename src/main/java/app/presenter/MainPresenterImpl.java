/*
 * Presenter for the main screen that mostly holds navigation state. onNewIntent copies the
 * channel, tab, slide position and origin extras into fields, and the view reads or overrides the
 * tab and slide position through the getters and setters. initData builds the view and then
 * publishes launcher shortcuts. onResume refreshes the app session and logs an analytics event on
 * every resume. onDestroy, onPause and onStart do nothing.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.City;

import app.account.ShortcutPublisher;
import app.contract.MainPresenter;
import app.data.AppSessionUtils;
import util.Analytics;
import app.view.MainView2;

import java.util.ArrayList;
import java.util.List;

public class MainPresenterImpl implements MainPresenter {
    private Context context = null;
    private MainView2 view = null;
    private City city = null;

    private long defaultCityId = 101020100L;
    private String channelId = "";
    private String chooseTab = "";
    private String slidePosition = "";
    private String from = "";
    private List<City> cityList = new ArrayList<>();

    public MainPresenterImpl(Context context, MainView2 view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.context = context;
        this.view = view;

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // A null intent leaves all four fields unchanged. An exception while reading extras is
        // reported as an analytics event and stops the copying, so fields read before it keep
        // their new values.
        if (intent != null) {
            try {
                // getStringExtra returns null for a missing key, so these fields can become null
                // even though they start as empty strings.
                this.channelId = intent.getStringExtra("channelId");
                this.chooseTab = intent.getStringExtra("choose_tab");
                this.slidePosition = intent.getStringExtra("slide_position");
                this.from = intent.getStringExtra("from");
            } catch (Exception ex) {
                Analytics.onEvent("TransferModelException");
            }
        }
    }

    @Override
    public void onPause() {
    }


    @Override
    public void onResume() {
        AppSessionUtils.update();
        Analytics.onEvent("main");
    }

    @Override
    public void setChooseTab(String chooseTab) {
        this.chooseTab = chooseTab;
    }

    @Override
    public void initData() {
        this.view.initView();
        reset();

        ShortcutPublisher.getInstance().publishShortcuts(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public String getSlidePosition() {
        return slidePosition;
    }

    @Override
    public void setSlidePosition(String slidePosition) {
        this.slidePosition = slidePosition;
    }

    @Override
    public String getChooseTab() {
        return chooseTab;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    private void reset() {
    }
}
