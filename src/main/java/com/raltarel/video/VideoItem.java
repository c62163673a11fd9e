/*
 * Plain mutable settings for one video, with public fields and no validation.
 */
package com.raltarel.video;

public class VideoItem {

    public boolean mAutoPlay;
    public long mPreloadSize;
    public String mSrc;
    public String mPoster;
    public String mTitle;
    public boolean mControls;
    public long mSize;
    public long mDuration;
    public boolean mLoop;
    public boolean mMuted;

    /**
     * Defaults to 1, the same value as MOBILE_NETWORK_TIP_ONCE.
     */
    public int mNeworkTipMode = 1; // once
}
