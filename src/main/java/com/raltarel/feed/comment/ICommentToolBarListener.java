/*
 * Single callback that receives a child view of the comment tool bar.
 */
package com.raltarel.feed.comment;

import android.view.View;

public interface ICommentToolBarListener {
    void onChildClickListener(View childView);
}
