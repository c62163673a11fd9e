package com.kq.atad.common.model;

/**
 * One step of a template's progress toasts: the text, shown after the delay in ms.
 */
public class ToastPhase {
    public final long delay;
    public final String text;

    /**
     * The delay is stored as given; zero or negative values are not rejected.
     */
    public ToastPhase(long delay, String text) {
        this.delay = delay;
        this.text = text;
    }
}
