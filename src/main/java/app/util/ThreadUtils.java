/*
 * Posts work to the main thread through one Handler bound to the main Looper. runOnUiThread runs
 * inline when already on the main thread, while the delayed variant always posts.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 多线程
 */
public class ThreadUtils {
	public static Looper mainLooper = Looper.getMainLooper();
	/** 主线程handler */
	public static Handler mainHandler = new Handler(mainLooper);

	private static ExecutorService threadPool = null;

	public static void runOnUiThread(Runnable r) {
		// Running inline skips the message queue, so the Runnable finishes before this call
		// returns.
		if(Thread.currentThread() == mainLooper.getThread()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}

	public static void runOnUiThreadDelayed(Runnable r, long delay) {
		// The delay is in milliseconds, counted by the Handler from the moment of posting.
		mainHandler.postDelayed(r, delay);
	}
}
