package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template c_004: a picture, an icon, a button and four descriptions. Parsed from the template's style_content JSON.
 */
public class ImageDescModel implements MkAdNeedKeep, Serializable {
    private String pic;
    private String icon;
    private String btnTxt;
    private String btnColor;
    private int btnRadius;
    private DescModel descPrimary;
    private DescModel descSecond;
    private DescModel descThird;
    private DescModel descFourth;

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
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

    public DescModel getDescPrimary() {
        return descPrimary;
    }

    public DescModel getDescSecond() {
        return descSecond;
    }

    public DescModel getDescThird() {
        return descThird;
    }

    public DescModel getDescFourth() {
        return descFourth;
    }
}
