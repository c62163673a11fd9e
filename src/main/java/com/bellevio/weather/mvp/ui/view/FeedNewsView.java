package com.bellevio.weather.mvp.ui.view;

import com.bellevio.weather.http.response.FeedNewsChannelResponse;

import java.util.List;

/**
 * The news screen as its presenter sees it.
 */
public interface FeedNewsView {

    void initView();

    void showChannels(List<FeedNewsChannelResponse.ChannelResult> channels);

    /**
     * The empty-state counterpart of showChannels.
     */
    void showNoData();
}
