package com.raltarel.feed.comment.ui.cells;

import com.raltarel.feed.comment.model.CommentItem;

/**
 * cell 列表中需要显示的项
 */
public interface ICommentCell {
    /**
     * 更新 item，一般是重用时候用
     *
     * @param item item
     */
    void updateItem(CommentItem item);

    /**
     * 获取 cell 对应的 item
     *
     * @return item
     */
    CommentItem getItem();
}
