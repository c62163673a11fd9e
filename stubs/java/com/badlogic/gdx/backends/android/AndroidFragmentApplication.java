package com.badlogic.gdx.backends.android;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Stand-in for libGDX's Android backend fragment (gdx-backend-android is not served here, and a GL
 * surface cannot render under Robolectric). initializeForView loads gdx's natives, sets up
 * Gdx.app, graphics, input, files and gl for the listener, and returns a plain view; the listener
 * is then driven from the main looper: create and resize on the first frame, render while resumed,
 * pause on onPause, dispose on onDestroy.
 */
public class AndroidFragmentApplication extends Fragment {
    protected AndroidGraphics graphics;

    /** What the hosting activity implements. */
    public interface Callbacks {
    }

    /**
     * The config is ignored here, while libGDX sets up its surface from it.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        graphics = new AndroidGraphics(getActivity(), listener);
        return graphics.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (graphics != null) {
            graphics.resume();
        }
    }

    @Override
    public void onPause() {
        if (graphics != null) {
            graphics.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (graphics != null) {
            graphics.destroy();
        }
        super.onDestroy();
    }
}
