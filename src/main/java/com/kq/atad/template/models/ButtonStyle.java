package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Ad view c_002's button look. Parsed from the template's style_content JSON.
 */
public class ButtonStyle implements MkAdNeedKeep, Serializable {
    private String btnColor;
    private int btnRadius;

    public String getBtnColor() {
        return btnColor;
    }

    public int getBtnRadius() {
        return btnRadius;
    }
}
