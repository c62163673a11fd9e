package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the Baidu content feed view: an empty FrameLayout. The content server can't be
 * had, so every request answers loadDataError on the main thread.
 */
public class CpuAdView extends FrameLayout {
    private final int channelId;
    private final CpuAdViewInternalStatusListener listener;

    /**
     * appsid and param are dropped; the Baidu view requests content with them.
     */
    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
            CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.listener = listener;
    }

    public void requestData() {
        post(() -> listener.loadDataError("no content for channel " + channelId));
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> info);
    }
}
