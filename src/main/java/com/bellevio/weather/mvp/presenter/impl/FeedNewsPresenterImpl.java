/*
 * Presenter that asks the view to build itself, then requests the home tab's channel list and
 * hands the result to the view. start() sends a request only while loaded is false. loaded becomes
 * true only after a successful answer with status 0, so after a failure the next start() tries
 * again. reload() sends a new request every time it is called, whatever the value of loaded.
 */
package com.bellevio.weather.mvp.presenter.impl;

import android.content.Context;

import com.bellevio.weather.http.request.RequestNewsAppInfoModelBuilder;
import com.bellevio.weather.http.request.RequestNewsChannelModelBuilder;
import com.bellevio.weather.http.request.RequestNewsModelBuilder;
import com.bellevio.weather.http.response.FeedNewsChannelResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.presenter.FeedNewsPresenter;
import com.bellevio.weather.mvp.ui.view.FeedNewsView;

import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the news channels of the home tab from the feed's channel interface (pid cds001002) once
 * the screen starts; a failed or empty answer shows the no-data view.
 */
public class FeedNewsPresenterImpl implements FeedNewsPresenter {

    private Context context;
    private FeedNewsView view;
    /**
     * This flag is set only on a successful response and is never reset in this class.
     */
    private boolean loaded;

    public FeedNewsPresenterImpl(Context context, FeedNewsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {
        view.initView();
    }

    @Override
    public void start() {
        if (!loaded) {
            reload();
        }
    }

    @Override
    public void reload() {
        RequestNewsChannelModelBuilder channelModel = new RequestNewsChannelModelBuilder()
                .setAppInfo(new RequestNewsAppInfoModelBuilder().builder(context))
                .setPid(RequestNewsModelBuilder.PID_CDS_CHANNEL)
                .setTabId(RequestNewsChannelModelBuilder.TAB_ID_HOME);
        // builder() is called here, before getEdValue() is read for the outer request on the next
        // statement.
        channelModel.builder();
        RequestNewsModelBuilder request = new RequestNewsModelBuilder()
                .builder(channelModel.getEdValue(), RequestNewsModelBuilder.PID_CDS_CHANNEL);
        ApiClient.getInstance().getApiService().getNewsChannels(request).enqueue(new CustomCallback<FeedNewsChannelResponse>() {
            @Override
            public void onResponse(Call<FeedNewsChannelResponse> call, Response<FeedNewsChannelResponse> response) {
                // Three checks must all pass: HTTP success, a non-null body and status 0. Anything
                // else, including a 2xx answer with another status, shows the no-data view and
                // leaves loaded unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 0) {
                    loaded = true;
                    view.showChannels(response.body().getResult());
                } else {
                    view.showNoData();
                }
            }

            @Override
            public void onFailure(Call<FeedNewsChannelResponse> call, Throwable t) {
                // A network or conversion failure leaves loaded false, so the next start() retries
                // the request.
                view.showNoData();
            }
        });
    }
}
