package com.kq.atad.sdk;

/**
 * The constant names are compared as strings with the source field of MkAdTpAdSourceModel, so
 * renaming one changes which presenter is chosen.
 */
public enum AdSource {
    tt,//穿山甲
    gdt,//广点通
    host
}
