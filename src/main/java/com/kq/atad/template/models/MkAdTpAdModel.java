/*
 * Serializable pair of one ad's content and its source info. MkAdBaseAdView reads src to choose a
 * presenter and passes content to it, and MkAdOuterAdHolder requires both to be non-null before it
 * builds a view.
 */
package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

public class MkAdTpAdModel implements MkAdNeedKeep, Serializable {

    private static final long serialVersionUID = 5144467737970770023L;

    // 广告承载实体
    private MkAdTpAdContentModel content;
    // 广告渠道信息
    private MkAdTpAdSourceModel src;

    public MkAdTpAdContentModel getContent() {
        return content;
    }

    public MkAdTpAdSourceModel getSrc() {
        return src;
    }

    public void setContent(MkAdTpAdContentModel content) {
        this.content = content;
    }

    public void setSrc(MkAdTpAdSourceModel src) {
        this.src = src;
    }
}
