package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map coordinate systems.
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
