package com.bellevio.weather.mvp.presenter;

/**
 * The news screen's presenter: sets up the view, loads the channel list, and loads it again on a
 * tap on the no-data view.
 */
public interface FeedNewsPresenter {

    /**
     * Call init before start, so the view exists when the channels arrive.
     */
    void init();

    void start();

    void reload();
}
