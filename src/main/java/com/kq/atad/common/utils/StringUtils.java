package com.kq.atad.common.utils;

public class StringUtils {
    /**
     * A string of only whitespace also counts as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
