/*
 * Turns app lifecycle, crash, connectivity and screen events, plus timers, into named event
 * batches for TriggerWorker. The constructor wires an AppListener and a CrashListener and starts a
 * background HandlerThread. Its handler re-arms a periodic MAX_DELAY tick and delivers the
 * three-second follow-ups after screen-on and after the first activity. The constructor registers
 * the broadcast receiver last. Every triggerPolicy call is queued on one single-thread executor,
 * so batches reach the worker one at a time in submission order, while the worker runs triggers on
 * its own pool.
 */
package com.zennora.open.data.trigger;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zennora.open.data.log.WKLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TriggerSource {
    /**
     * Message codes for the handler. Any code other than the two three-second ones is treated as
     * the periodic tick.
     */
    static final int MSG_MAX_DELAY = 1;
    static final int MSG_START_DELAY_3_SECONDS = 2;
    static final int MSG_SCREEN_ON_3_SECONDS = 3;

    final TriggerWorker triggerWorker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // Both names go in one batch, so a trigger registered for both fires
                            // once, not twice. Connections of other types send nothing.
                            triggerPolicy("WIFI_CONNECT", "NETWORK_CONNECT");
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            triggerPolicy("MOBILE_CONNECT", "NETWORK_CONNECT");
                        }
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    triggerPolicy("SCREEN_OFF");
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    triggerPolicy("SCREEN_ON");
                    // The follow-up arrives from the handler thread three seconds later as a
                    // separate SCREEN_ON_3_SECONDS batch.
                    handler.sendEmptyMessageDelayed(MSG_SCREEN_ON_3_SECONDS, 3000L);// screen on after 3 seconds
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    triggerPolicy("USER_PRESENT");
                }
            } catch (Throwable e) {
                WKLog.wtf(e);
            }
        }
    };
    private final AppStateDetector detector;

    private final CrashListener crashListener;

    TriggerSource(Application application, Map<Trigger, Set<String>> triggerMap) {
        AppStateDetector.init(application);
        this.detector = AppStateDetector.getInstance();
        this.detector.addListener(new AppListener(this)); // app前后台监听
        crashListener = new CrashListener(this);

        Context context = application.getApplicationContext();
        this.triggerWorker = new TriggerWorker(context, triggerMap);
        // The handler is assigned before the receiver is registered below, because the screen-on
        // branch posts to it.
        HandlerThread handlerThread = new HandlerThread("com.zennora.open.data.trigger", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                if (triggerWorker == null) {
                    return;
                }

                int what = message.what;
                if (what == MSG_START_DELAY_3_SECONDS) {
                    TriggerSource.this.triggerPolicy("START_DELAY_3_SECONDS");
                } else if (what == MSG_SCREEN_ON_3_SECONDS) {
                    TriggerSource.this.triggerPolicy("SCREEN_ON_3_SECONDS");
                } else {
                    try {
                        TriggerSource.this.triggerPolicy("MAX_DELAY");
                        // Re-posting after each tick keeps the MAX_DELAY event recurring at the
                        // check interval. The first post below starts the cycle.
                        this.sendEmptyMessageDelayed(MSG_MAX_DELAY, Def.TRIGGER_CHECK_INTERVAL);
                    } catch (Throwable e) {
                        WKLog.wtf(e);
                    }
                }
            }

        };
        this.handler.sendEmptyMessageDelayed(MSG_MAX_DELAY, Def.TRIGGER_CHECK_INTERVAL);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this.receiver, filter);
    }

    void onFirstActivityOpenAfterBoot() {
        this.triggerPolicy("FIRST_ACTIVITY_START");
        this.handler.sendEmptyMessageDelayed(MSG_START_DELAY_3_SECONDS, 3000L); // activity start & wait after 3 seconds
    }

    /**
     * The event array is turned into a set on the executor thread, so duplicate names collapse:
     * MAX_COUNT passed twice reaches the worker once.
     */
    public void triggerPolicy(final int businessId, final String... eventSets) {
        if (this.triggerWorker != null) {
            this.executor.execute(new Runnable() {
                public void run() {
                    try {
                        Set<String> disSet = new HashSet<String>();
                        disSet.addAll(Arrays.asList(eventSets));
                        triggerWorker.triggerBy(businessId, disSet);
                    } catch (Throwable e) {
                        WKLog.e(e);
                    }

                }
            });
        }
    }

    public void triggerPolicy(final String... eventSets) {
        // Passes -1 as the business id when the caller has none.
        this.triggerPolicy(-1, eventSets);
    }
}
