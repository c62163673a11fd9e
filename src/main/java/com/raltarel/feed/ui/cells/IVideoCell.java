/*
 * Playback controls for video cells: set an event listener, start, stop.
 */
package com.raltarel.feed.ui.cells;

import com.raltarel.video.VideoEventListener;

public interface IVideoCell {
    public void setVideoViewEventListener(VideoEventListener listener);
    public void startPlay();
    public void stopPlay();
}
