/*
 * Single callback that receives a child view of a comment title bar.
 */
package com.raltarel.feed.comment;

import android.view.View;

public interface ICommentTitleBarListener {
    void onChildClickListener(View v);
}
