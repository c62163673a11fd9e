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
    private boolean ad_no_show = true;
    private boolean toast_open;
    private boolean feedad_open;
    private boolean rewardad_open;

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

    public boolean isAd_no_show() {
        return ad_no_show;
    }

    public boolean isToast_open() {
        return toast_open;
    }

    public boolean isFeedad_open() {
        return feedad_open;
    }

    public boolean isRewardad_open() {
        return rewardad_open;
    }
}
