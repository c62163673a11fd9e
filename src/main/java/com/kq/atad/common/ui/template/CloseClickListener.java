package com.kq.atad.common.ui.template;

public interface CloseClickListener {
    void onClose();

    /** The close icon was tapped; jump is the config's closed_icon_jump. */
    void onCloseClick(boolean jump);
}
