package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration (gdx-backend-android is not served here).
 * The project only creates it with its defaults and hands it to initializeForView.
 */
public class AndroidApplicationConfiguration {
}
