package com.kq.atad.core.config;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.util.List;

/**
 * The floating ad: its images, and what a tap does (1 opens the link in the browser page).
 */
public class FloatConfig implements MkAdNeedKeep {
    public List<String> images;
    public int clickType;
    public String link;
}
