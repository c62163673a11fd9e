package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * Template b_003: a title, a picture, a button and a description. Parsed from the template's style_content JSON.
 */
public class TitlePromptModel implements MkAdNeedKeep, Serializable {
    private String title;
    private String pic;
    private String btnTxt;
    private String btnColor;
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

    public DescModel getDesc() {
        return desc;
    }
}
