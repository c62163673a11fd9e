package com.oplus.log.core;

/**
 * Stand-in for the oplus log settings holder (a minified name of the oplus log library, which no
 * registry serves); the app only hands its nested settings on.
 */
public class e_2 {

    public static class b_2 {
    }
}
