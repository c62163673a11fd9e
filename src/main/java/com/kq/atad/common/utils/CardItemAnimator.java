package com.kq.atad.common.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The result cards' animator: a handled card slides out over 300 ms.
 */
public class CardItemAnimator extends DefaultItemAnimator {
    public CardItemAnimator() {
        // Only removals are slowed; other changes keep the default timings.
        setRemoveDuration(300);
    }
}
