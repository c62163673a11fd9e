/*
 * A dialog that plays satellite cloud images as a looping slideshow. When the view is ready, the
 * dialog fixes the window width and then starts loadCloudList. loadCloudList fetches the satellite
 * list and downloads each image separately. Each downloaded image is inserted into frames at the
 * slot matching its place in the list, and frameOrder runs in parallel to record those places.
 * Once more than three frames exist, startAnimation runs a Timer that moves to the next frame
 * every 400 ms on the UI thread and stretches a progress bar. The network callback, the image
 * callbacks and the timer task all share satellites, frames, frameOrder, frameIndex and
 * slideTimer. dismiss cancels the timer.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ShareConfig;
import com.bellevio.weather.http.response.RadarCloudResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.ApiClient;
import util.DensityUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class RadarCloudDialog extends AbsDialogFragment implements View.OnClickListener {
    private static final String PAGE_NAME = "RadarCloudDialog";
    private ImageView closeButton;
    private ImageView satelliteImage;
    private View progressIndicator;
    private LinearLayout leftOptionLayout;
    private LinearLayout rightOptionLayout;
    private LinearLayout loadingLayout;
    /**
     * This class never assigns it, so while it is null both option layouts are hidden in
     * onViewReady.
     */
    private ShareConfig shareConfig;

    /**
     * Null until the animation first starts. onResourceReady checks for null so the animation is
     * started only once.
     */
    private Timer slideTimer;
    /**
     * Holds the fetched satellite list. Its size sets the step of the progress bar, even when
     * fewer frames have loaded.
     */
    private List<RadarCloudResponse.Satellite> satellites = new ArrayList<>();
    /**
     * Index of the next frame to show; it wraps to 0 once it passes the last loaded frame.
     */
    private int frameIndex = 0;
    private List<Drawable> frames = new ArrayList<>();
    /**
     * Parallel to frames: frameOrder.get(i) is the satellite index of frames.get(i), and the
     * values are kept in ascending order.
     */
    private List<Integer> frameOrder = new ArrayList<>();

    /**
     * Any earlier timer is cancelled first, so only one task ever advances frames. The task runs
     * at once and then every 400 ms on the timer's background thread.
     */
    private void startAnimation() {
        if (!isAdded()) return;
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        slideTimer = new Timer();
        frameIndex = 0;
        TimerTask animationTask = new TimerTask() {
            @Override
            public void run() {
                // The fragment has lost its activity, so nothing can be posted to the UI thread;
                // the timer stops itself.
                if (getActivity() == null) {
                    slideTimer.cancel();
                    return;
                }
                // Views may only be changed on the UI thread, so each tick posts its work there.
                getActivity().runOnUiThread(()->{
                    if (!isAdded()) {
                        frameIndex = 0;
                        slideTimer.cancel();
                        return;
                    }
                    // Frames may still be arriving, so the loop replays only the frames loaded so
                    // far and starts over when it reaches the end.
                    if (frameIndex >= frames.size()) {
                        frameIndex = 0;
                    }
                    satelliteImage.setImageDrawable(frames.get(frameIndex));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressIndicator.getLayoutParams();
                    // With 10 satellites each step is 30 dp, so the fifth frame (index 4) gives a
                    // 150 dp bar. The full 300 dp is reached only when every satellite's frame has
                    // loaded.
                    params.width = DensityUtils.dpToPx(getContext(), 300.0F / satellites.size() * (frameIndex+1));
                    params.height = DensityUtils.dpToPx(getContext(), 4);
                    progressIndicator.setLayoutParams(params);
                    frameIndex++;
                });
            }
        };
        slideTimer.schedule(animationTask, 0L ,400L);
    }

    /**
     * The dialog is not attached at call time, so each callback checks isAdded() before touching
     * views.
     */
    private void loadCloudList() {
        ApiClient.getInstance().getApiService().getCloudList().enqueue(new CustomCallback<RadarCloudResponse>() {
            @Override
            public void onResponse(Call<RadarCloudResponse> call, Response<RadarCloudResponse> response) {
                if (!isAdded()) return;
                // An empty or missing list does nothing further, so the loading layout stays
                // visible.
                if (response != null && response.body() != null && ListUtils.isNotEmpty(response.body().getSatelliteList())) {
                    satellites.clear();
                    satellites.addAll(response.body().getSatelliteList());

                    int position = 0;
                    for (RadarCloudResponse.Satellite satellite : satellites) {
                        // Captures this satellite's place in the list, so its frame can be slotted
                        // into order whenever its download finishes.
                        final int index = position++;
                        String cloudUrl = satellite.getPngUrl() + "?imageView2/2/h/433";
                        RequestOptions options = new RequestOptions();
                        options.fitCenter();
                        Glide.with(getActivity())
                                .load(cloudUrl)
                                .apply(options)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // Downloads can finish after the dialog is dismissed, so
                                        // late results are dropped.
                                        if (!isAdded()) return;
                                        // Frames are inserted in satellite list order, whatever
                                        // order the downloads complete in.
                                        int pos = 0;
                                        while (pos < frameOrder.size() && frameOrder.get(pos) < index) pos++;
                                        // Example: downloads for indices 2, 0, 1 arrive in that
                                        // order. frameOrder then goes from [2] to [0,2] to
                                        // [0,1,2], and frames is inserted at the same positions.
                                        frameOrder.add(pos, index);
                                        frames.add(pos, resource);
                                        // Hides the loading view as soon as any frame arrives.
                                        loadingLayout.setVisibility(View.GONE);
                                        // Playback starts on the fourth frame. Frames that arrive
                                        // later join the running loop at their ordered slot.
                                        if (frames.size() > 3 && slideTimer == null) {
                                            startAnimation();
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<RadarCloudResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void dismiss() {
        // Stops any further ticks before the dialog goes away.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return PAGE_NAME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cloud_radar;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View contentView) {
        closeButton = contentView.findViewById(R.id.close_button);
        satelliteImage = contentView.findViewById(R.id.satellite_image);
        progressIndicator = contentView.findViewById(R.id.progress_indicator);
        leftOptionLayout = contentView.findViewById(R.id.left_option_layout);
        rightOptionLayout = contentView.findViewById(R.id.right_option_layout);
        loadingLayout = contentView.findViewById(R.id.loading_layout);

        closeButton.setOnClickListener(this);
        leftOptionLayout.setOnClickListener(this);
        rightOptionLayout.setOnClickListener(this);

        if (shareConfig == null || shareConfig.getSwitch() != 1) {
            leftOptionLayout.setVisibility(View.GONE);
            rightOptionLayout.setVisibility(View.GONE);
        }

        // Fixes the window at 330 dp wide, with the height wrapping the content; this needs
        // getDialog() to be non-null at this point.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(getContext(), 330);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);

        // Runs after the views are bound, because the download callbacks write to loadingLayout
        // and satelliteImage.
        loadCloudList();
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }
}
