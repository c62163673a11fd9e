package com.kq.atad.common.utils;

/**
 * Marks the ad SDK's JSON models, whose field names must stay as the server writes them.
 */
public interface MkAdNeedKeep {
}
