package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template a_001: its two button texts and description. Parsed from the template's style_content JSON.
 */
public class MkAdTpModel001 implements MkAdNeedKeep, Serializable {
    private String btnPrimary;
    private String btnSecond;
    private DescModel desc;

    public String getBtnPrimary() {
        return btnPrimary;
    }

    public String getBtnSecond() {
        return btnSecond;
    }

    public DescModel getDesc() {
        return desc;
    }
}
