package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * A description: a format with %s places and the values for them.
 */
public class DescModel implements MkAdNeedKeep, Serializable {
    private String format;
    private String value;

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }
}
