package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template b_002: a picture, a button and a description. Parsed from the template's style_content JSON.
 */
public class ButtonPromptModel implements MkAdNeedKeep, Serializable {
    private String pic;
    private String btnTxt;
    private String btnColor;
    private int btnRadius;
    private DescModel desc;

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
