/*
 * Logs the action of every broadcast it receives and does nothing else.
 */
package com.bellevio.weather.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtils2;

public class TransferMessageReceiver extends BroadcastReceiver {

	private final String tag = "TransferMessageReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The intent's extras are not read.
		LogUtils2.logDebug(tag, "onReceive action : " + intent.getAction());
	}
}
