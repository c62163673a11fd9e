/*
 * Holds the parameter keys and fixed values for feed requests, such as the channel id, scene names
 * and action key, plus integer codes for the lock screen mode. Every member is a compile-time
 * constant, so callers get the values inlined and must be recompiled when one changes.
 */
package com.raltarel.feed.constant;

public class Constants {
    /**
     * 频道：默认频道
     */
    public static final String FEED_CHANNEL_DEFAULT = "10000";
    /**
     * 场景：default是默认，second是二级
     */
    public static final String FEED_SCENE_DEFAULT = "default";
    public static final String FEED_SCENE_SECOND = "second";
    public static final String FEED_SCENE_FEEDTAB = "feedtab";
    public static final String FEED_SCENE_ICON = "icon";
    public static final String FEED_SCENE_SHORTCUT = "shortcut";
    public static final String FEED_SCENE_LOCKSCREEN = "lockscreen";
    public static final String FEED_SCENE_MIX = "mix";
    public static final String FEED_SCENE_LOCKSCREEN_GALLERY = "gallery";
    /**锁屏功能模式*/
    public static final int LOCKSCREEN_MODE_NONE = 0;
    public static final int LOCKSCREEN_MODE_FEED = 1;
    public static final int LOCKSCREEN_MODE_GALLERY = 2;
    /**
     * feed参数的key：频道ID
     */
    public static final String FEED_KEY_CHANNELID = "cid";
    /**
     * feed参数的key：场景
     */
    public static final String FEED_KEY_SCENE = "scene";
    /**
     * feed参数的key：行为ID
     */
    public static final String FEED_KEY_ACTION = "act";
    /**
     * Key for an index value, sent alongside the channel, scene and action keys.
     */
    public static final String FEED_KEY_INDEX = "index";
}
