/*
 * Creates the CommentDetailView, wrapped in an action bar and a swipe-back layout. Once the view
 * exists it gets the title bar and loads the feed item and comment parsed from the arguments. The
 * options handler and onDestroy forward back presses and teardown to the same view, so detailView
 * must be set in onCreateView before either can run.
 */
package com.raltarel.feed.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.components.CommentDetailView;
import com.raltarel.feed.model.ExtFeedItem;

/**
 * One comment with its replies, under a title bar that counts them. The arguments hold the feed
 * item ("item") and the comment ("commentItem") as JSON.
 */
public class CommentDetailFragment extends Fragment {
    private CommentDetailView detailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new CommentDetailView(inflater.getContext());
        View view = attachActionBarView(detailView);
        return attachSwipeBackLayout(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailView.setTitleBar(getActionTopBarView());
        Bundle bundle = getArguments();
        // Both keys are required; with either one missing nothing is loaded.
        if (bundle != null && bundle.containsKey("item") && bundle.containsKey("commentItem")) {
            detailView.load(new ExtFeedItem(bundle.getString("item")), new CommentItem(bundle.getString("commentItem")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The event counts as handled only when the view consumes the back action for this menu
        // id; otherwise the base fragment gets it.
        if (item.getItemId() == 88880001 && detailView.onBackPressed()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        detailView.onDestroy();
        super.onDestroy();
    }
}
