package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template a_002: its title, two button texts and description. Parsed from the template's style_content JSON.
 */
public class MkAdTpModel002 implements MkAdNeedKeep, Serializable {
    private String title;
    private String btnPrimary;
    private String btnSecond;
    private DescModel desc;

    public String getTitle() {
        return title;
    }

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
