/*
 * Plain holder for the texts and animation location of one trigger scene: a description, an assets
 * folder name, an animation resource name, a title and two subtitles. The constructor sets all six
 * fields at once, and the setters replace them one by one. Nothing is checked, so null or empty
 * values pass straight through.
 */
package com.kq.atad.common.ui.template.model;

import java.io.Serializable;

public class MkAtTriggerType implements Serializable {
    /**
     * A fixed stream id, so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1678360280827338308L;

    //场景简介
    private String descript;
    //动画资源所在的assets目录
    private String assetsFolderName;
    private String animResName;
    private String title;
    private String subTitle1;
    private String subTitle2;

    /**
     * All six parameters are strings, so arguments given in the wrong order still compile. Keep
     * the order: description, folder, animation, title, subtitle 1, subtitle 2.
     */
    public MkAtTriggerType(String descript, String assetsFolderName, String animResName, String title, String subTitle1, String subTitle2) {
        this.descript = descript;
        this.assetsFolderName = assetsFolderName;
        this.animResName = animResName;
        this.title = title;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
    }

    public String getAnimResName() {
        return animResName;
    }

    public String getAssetsFolderName() {
        return assetsFolderName;
    }

    public String getDescript() {
        return descript;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getTitle() {
        return title;
    }

    public void setAnimResName(String animResName) {
        this.animResName = animResName;
    }

    public void setAssetsFolderName(String assetsFolderName) {
        this.assetsFolderName = assetsFolderName;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
