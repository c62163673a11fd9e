/*
 * Four no-argument callbacks for the comment edit view, comment input and submission.
 */
package com.raltarel.feed.comment;

public interface ICommentListener {
    void showCommentEditView();

    void hideCommentEditView();

    void submitComment();
    
    void inputComment();
}
