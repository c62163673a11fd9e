/*
 * Callback for a tapped child view and the cell that holds it.
 */
package com.raltarel.feed.comment.ui.cells;

import android.view.View;

public interface ICommentCellChild {

    void onCellChildClickListener(View v, ICommentCell cell);

}
