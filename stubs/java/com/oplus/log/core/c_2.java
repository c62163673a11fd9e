package com.oplus.log.core;

/**
 * Stand-in for the oplus log appender settings (a minified name of the oplus log library, which
 * no registry serves); the app only hands one on.
 */
public class c_2 {
}
