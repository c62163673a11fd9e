/*
 * Detects shakes from the default accelerometer and reports them through OnShakeListener. start
 * registers this object for sensor events and stop unregisters it; onSensorChanged compares each
 * sampled reading with the previous one.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class BLSensor implements SensorEventListener {
	public static interface OnShakeListener {
		void onShake();
	}

	private OnShakeListener shakeListener;

	private Context mContext;

	private SensorManager sensorManager;
	private Sensor sensor;
	
	private long lastUpdateTime;
	private float lastX, lastY, lastZ;

	public BLSensor(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Events less than 70 ms after the last sampled one are dropped, so the stored reading and
		// time only advance on kept samples.
		if (timeInterval < 70)
			return;
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float dx = x - lastX;
		float dy = y - lastY;
		float dz = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// Change magnitude per millisecond, scaled by 10000: a 30-unit change over 100 ms gives
		// 3000 and fires onShake.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / timeInterval
				* 10000;
		if (speed >= 3000) {
			if (shakeListener != null) {
				shakeListener.onShake();
			}
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		shakeListener = listener;
	}

	public void start() {
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		// Relies on the manager obtained in start, so start must run first.
		sensorManager.unregisterListener(this);
	}
}
