/*
 * Base for rewarded video ads that forwards playback progress, duration, start, pause, resume,
 * end, errors and generic events to a RewardVideoAdListener, each suppressed while getState()
 * returns 5. Muting itself is left to the subclass through doMute: setMute wraps it in a Callable
 * handed to runTask, while a back press calls it directly with false.
 */
package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.api.reward.RewardVideoAd;
import com.ixtavio.mobad.api.reward.RewardVideoAdListener;

import java.util.concurrent.Callable;

public abstract class AbstractVideoAd extends DensityUtils implements RewardVideoAd {
    private RewardVideoAdListener adListener;

    public AbstractVideoAd(RewardVideoAdListener adListener) {
        super(adListener);
        this.adListener = adListener;
    }

    protected final void notifyProgress(long progress) {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onProgress(progress);
    }

    protected final void notifyDuration(long duration) {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onDuration(duration);
    }

    protected final void notifyError(String errorInfo) {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onError(errorInfo);
    }

    protected final void notifyPlayStart() {
        if(getState() == 5)
            return;
        
        if(adListener != null)
            adListener.onPlayStart();
    }

    protected final void notifyPlayPause() {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onPlayPause();
    }

    protected final void notifyPlayResume() {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onPlayResume();
    }

    protected final void notifyPlayEnd() {
       if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onPlayEnd();
    }

    @Override
    public void setMute(final boolean isMute) {
        // isMute is a final parameter so the anonymous Callable can still read it whenever runTask
        // invokes call().
        runTask(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return doMute(isMute);
            }
        });
    }

     /**
      * A back press always unmutes and returns whatever the subclass's doMute(false) reports.
      */
     @Override
    protected boolean onBackPressed(final Activity activity) {
        return doMute(false);
    }

    /**
     * The variable arguments reach onEvent as one array, so a call with no arguments gives the
     * listener an empty array rather than null.
     */
    protected final void notifyEvent(Object... objects) {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onEvent(objects);
    }

    /**
     * Subclasses apply the mute state to their player; the boolean result is passed back through
     * runTask's Callable and onBackPressed.
     */
    protected abstract boolean doMute(final boolean isMute);
}
