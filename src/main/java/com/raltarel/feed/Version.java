/*
 * Holds this library's version name and numeric version code as compile-time constants.
 */
package com.raltarel.feed;

public class Version {
    public static final String NAME = "";
    public static final int CODE = 200219;
}
