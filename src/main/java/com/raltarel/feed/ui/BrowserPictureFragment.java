/*
 * Picture viewer that places a PictureListView of image URLs inside a VerticalDragLayout. Either a
 * tap on the list or a drag that reaches the layout's exit point closes the fragment. During a
 * drag, each offset is passed to the list view, and the previous fragment's view is made visible
 * while the drag is still short. The URLs and the starting position come from the "urls" and "pos"
 * arguments.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.ui.componets.PictureListView;

import java.util.ArrayList;

public class BrowserPictureFragment extends Fragment {

    private PictureListView pictureListView;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        pictureListView = new PictureListView(mContext);
        pictureListView.setOnClickListener(clickListener);

        VerticalDragLayout dragLayout = new VerticalDragLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragLayout.addView(pictureListView, layoutParams);
        // Drag detection works on the list view's own drag content view, not on the whole list.
        dragLayout.setContentView(pictureListView.getDragContentView());

        dragLayout.addScrollListener(new VerticalDragLayout.OnScrollListener() {
            @Override
            public void onScroll(float scroll) {
                BLLog.d("onScroll:" + scroll);
                // The value grows three times faster than the drag moves through the screen
                // height. With a 1920-pixel screen, a scroll of -320 gives 0.5. Any drag of 640 or
                // more clamps the value to 1 and skips the branch below.
                float alpha = Math.abs(3 * scroll / BLDensity.getScreenHeight());
                alpha = (alpha > 1 ? 1 : alpha);
                if (alpha < 1) {
                    Fragment fragment = preFragment();
                    if (fragment != null) {
                        // The previous fragment's view is only ever set visible here, so it shows
                        // behind the picture during the drag.
                        fragment.getView().setVisibility(View.VISIBLE);
                    }
                }
                pictureListView.onDragScroll(scroll);
            }

            @Override
            public void onScrollToExit() {
                finish();
            }
        });

        return dragLayout;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BLLog.d("view bg:" + view.getBackground());

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> urls = bundle.getStringArrayList("urls");
            // getStringArrayList returns null when "urls" is absent, and that value goes to load
            // as is. "pos" defaults to 0.
            pictureListView.load(urls);
            int pos = bundle.getInt("pos");
            pictureListView.select(pos);
        }
    }

}
