package com.kq.atad.core.config;

import com.kq.atad.common.utils.MkAdNeedKeep;

public class AdGlobalConfig implements MkAdNeedKeep {
    // seconds before the close button shows
    private int close_btn;
    private boolean tip_show;
    private boolean mute = true;
    private boolean app_icon_name;
    private boolean closed_icon_jump;
    private boolean jump_result_page;

    public int getClose_btn() {
        return close_btn;
    }

    public boolean isTip_show() {
        return tip_show;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isApp_icon_name() {
        return app_icon_name;
    }

    public boolean getClosed_icon_jump() {
        return closed_icon_jump;
    }

    public boolean getJump_result_page() {
        return jump_result_page;
    }
}
