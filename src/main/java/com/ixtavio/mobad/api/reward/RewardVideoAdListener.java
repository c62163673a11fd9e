/*
 * Callbacks of reward video playback: progress and duration values, errors as text, play state
 * changes, and untyped extra events.
 */
package com.ixtavio.mobad.api.reward;

public interface RewardVideoAdListener {
    void onProgress(long progress);

    void onDuration(long duration);

    void onError(String errorInfo);

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayEnd();

    void onEvent(Object... objects);
}
