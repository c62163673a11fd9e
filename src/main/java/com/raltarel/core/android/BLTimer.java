/*
 * Runs a Runnable once after a delay, or repeatedly through self-resending messages that carry the
 * interval in arg1 and the remaining count in arg2. stop cancels pending repeats and quits a
 * non-main looper.
 */
package com.raltarel.core.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltarel.core.BLLog;

public class BLTimer extends Handler {

	private static final int TASK_SCHDULE = 1000;

	public BLTimer() {

	}

	public BLTimer(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (TASK_SCHDULE == msg.what) {
			Runnable task = (Runnable) msg.obj;
			task.run();
			// A count of 3 gives three runs, while a count of 0 or 1 gives one run.
			int remaining = msg.arg2 - 1;
			if (remaining > 0) {
				int interval = msg.arg1;
				Message newMsg = obtainMessage(TASK_SCHDULE);
				newMsg.arg1 = interval;
				newMsg.arg2 = remaining;
				newMsg.obj = task;
				sendMessageDelayed(newMsg, interval);//再次发定时器消息，循环定时器，直到次数为0（0表示停止）
			}
		}
	}

	public void startOnce(Runnable task, long delayMillis) {
		postDelayed(task, delayMillis);
	}

	public void startSchedule(Runnable task, long delayMillis, int interval, int count) {
		Message msg = obtainMessage(TASK_SCHDULE);
		msg.arg1 = interval;
		msg.arg2 = count;
		msg.obj = task;
		sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * Only scheduled messages are removed; startOnce posts go away only if the looper quits.
	 */
	public void stop() {
		removeMessages(TASK_SCHDULE);
		Looper looper = getLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			BLLog.d("looper quit:" + looper.getThread().getName());
			looper.quit();//截线程，移除等待队列中的消息
		}
	}
}
