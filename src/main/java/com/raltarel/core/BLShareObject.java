package com.raltarel.core;

import java.util.HashMap;

/**
 * Hands an object to a page started through a Bundle: put keeps it under a new key, take gives it
 * back once and forgets it.
 */
public class BLShareObject {

    private static final HashMap<String, Object> sObjects = new HashMap<String, Object>();
    private static long sNext;

    public static synchronized String put(Object object) {
        // The counter never repeats within the process, so keys cannot collide.
        String key = "share_" + (++sNext);
        sObjects.put(key, object);
        return key;
    }

    public static synchronized Object take(String key) {
        // An object that is never taken stays in the map for the life of the process.
        return key != null ? sObjects.remove(key) : null;
    }
}
