package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Ad view c_003's two buttons: their colours, corner radius and the second one's text. Parsed from the template's style_content JSON.
 */
public class DualButtonStyle implements MkAdNeedKeep, Serializable {
    private String btnPrimaryColor;
    private String btnSecondColor;
    private String btnSecondTxt;
    private int btnRadius;

    public String getBtnPrimaryColor() {
        return btnPrimaryColor;
    }

    public String getBtnSecondColor() {
        return btnSecondColor;
    }

    public String getBtnSecondTxt() {
        return btnSecondTxt;
    }

    public int getBtnRadius() {
        return btnRadius;
    }
}
