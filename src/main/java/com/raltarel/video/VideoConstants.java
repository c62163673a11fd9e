/*
 * Integer codes shared across the video package, in groups: resize modes, button-click events,
 * error events, playback-state events, method-call events and mobile-network tip modes. The values
 * are plain ints, so codes can collide across groups; for example 1 is RESIZE_MODE_FIXED_WIDTH,
 * EVENT_BTN_PLAY_CLICKED and MOBILE_NETWORK_TIP_ONCE.
 */
package com.raltarel.video;

public class VideoConstants {

    /**
     * VideoTextureView keeps private copies of modes 0 to 4 with the same values, but reads mode 5
     * from here, so these values must stay in step with that class.
     */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;
    /**
     * Mode 5 picks fixed width or fixed height from the video's own aspect ratio rather than the
     * view's.
     */
    public static final int RESIZE_MODE_FIXED_HEIGHT_OR_RESIZE_MODE_FIXED_WIDTH = 5;
    public static final int EVENT_BTN_PLAY_CLICKED = 1;
    public static final int EVENT_BTN_PAUSE_CLICKED = 2;
    public static final int EVENT_BTN_RESUME_CLICKED = 3;
    public static final int EVENT_BTN_STOP_CLICKED = 4;
    public static final int EVENT_BTN_FULLSCREEN_TOOGLE_CLICKED = 5;
    public static final int EVENT_BTN_FULLSCREEN_BACK_CLICKED = 6;
    public static final int EVENT_BTN_LOOPPLAY_CLICKED = 7;
    public static final int EVENT_BTN_SPEEDPLAY_CLICKED = 8;

    /**
     * The error codes cluster by hundreds and thousands, with network sub-codes 2001 and 2002
     * under 2000.
     */
    public static final int EVENT_ERROR_START_INVALID_SRC = 401;
    public static final int EVENT_ERROR_PAUSE_INVALID_SRC = 402;
    public static final int EVENT_ERROR_RESUME_INVALID_SRC = 403;
    public static final int EVENT_ERROR_STOP_INVALID_SRC = 404;
    public static final int EVENT_VIDEO_STARTED = 301;
    public static final int EVENT_VIDEO_COMPLETE = 302;
    public static final int EVENT_VIDEO_BUFFERING = 303;
    public static final int EVENT_SET_CURRENT_VIEW = 200;
    public static final int EVENT_VIDEO_FIRST_FRAME = 601;

    public static final int EVENT_ERROR_PLAY = 500;

    public static final int EVENT_ERROR_PLAYER = 1000;
    public static final int EVENT_ERROR_NETWORK = 2000;
    public static final int EVENT_ERROR_NETWORK_NO_NETWORK = 2001;
    public static final int EVENT_ERROR_NETWORK_TIMEOUT = 2002;
    public static final int EVENT_METHOD_START_CALL = 101;
    public static final int EVENT_METHOD_PAUSE_CALL = 102;
    public static final int EVENT_METHOD_RESUME_CALL = 103;
    public static final int EVENT_METHOD_STOP_CALL = 104;
    /**
     * VideoItem's default tip mode of 1 equals MOBILE_NETWORK_TIP_ONCE.
     */
    public static final int MOBILE_NETWORK_TIP_NONE = 0;
    public static final int MOBILE_NETWORK_TIP_ONCE = 1;
    public static final int MOBILE_NETWORK_TIP_ALWAYS = 999;
}
