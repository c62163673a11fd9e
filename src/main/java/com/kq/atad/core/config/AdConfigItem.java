package com.kq.atad.core.config;

import com.kq.atad.common.utils.MkAdNeedKeep;

/**
 * Settings of one template scene: the clean button's animation and text.
 */
public class AdConfigItem implements MkAdNeedKeep {
    /**
     * 0 when the key is absent; btn_text is then null.
     */
    private int btn_anim;
    private String btn_text;

    public int getBtn_anim() {
        return btn_anim;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
