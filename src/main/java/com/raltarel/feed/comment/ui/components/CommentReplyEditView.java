/*
 * Comment input variant for replies. setQuoteItem stores the item being answered and puts its user
 * name into the input hint, the submit button hands off to the listener's submitComment, and hide
 * restores the default hint and empties the text.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;

public class CommentReplyEditView extends CommentEditView {

    protected CheckBox mRepost;
    protected CommentItem mQuoteItem;

    public CommentReplyEditView(Context context) {
        super(context);
    }

    public CommentItem getQuoteItem() {
        return mQuoteItem;
    }

    public boolean isRepost() {
        return false;
    }

    @Override
    public void hide() {
        // Only the hint and the text are reset here; the stored quote item stays as it was.
        super.hide();
        mInput.setHint(R.string.araapp_feed_comment_input_hint);
        mInput.setText("");
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.submitComment();
                }

            }
        });

    }

    /**
     * Null clears the quote and restores the default hint; the item stays available through
     * getQuoteItem until it is replaced.
     */
    public void setQuoteItem(CommentItem item) {
        mQuoteItem = item;
        if (mQuoteItem != null) {
            String hint = getResources().getString(R.string.appara_feed_reply_quote,
                    item.getUserName());
            mInput.setHint(hint);
        } else {
            mInput.setHint(R.string.araapp_feed_comment_input_hint);
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
