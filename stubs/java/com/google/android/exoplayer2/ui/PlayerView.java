// Stand-in for ExoPlayer 2's PlayerView (not served here), for the ad templates' video view: a
// frame holding the SurfaceView that a player draws its video into.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only the surface; ExoPlayer's view also has setPlayer and controls.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
