package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template b_001: its title, picture, button and description. Parsed from the template's style_content JSON.
 */
public class MkAdTpModelB001 implements MkAdNeedKeep, Serializable {
    private String title;
    private String pic;
    private String btnTxt;
    private String btnColor;
    private int btnRadius;
    private DescModel desc;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public int getBtnRadius() {
        return btnRadius;
    }

    public DescModel getDesc() {
        return desc;
    }
}
