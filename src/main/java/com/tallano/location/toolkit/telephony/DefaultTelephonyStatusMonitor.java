/*
 * Caches the serving cell's identity and signal strength from `TelephonyManager` and hands them
 * out as GSM or CDMA snapshots. A `PhoneStateListener` is registered once the manager is obtained.
 * It records whether the phone is in service and, at most once per second, refreshes the cached
 * cell location and signal strength. `getGsmNetwork` and `getCdmaNetwork` refresh the cache when
 * it is 15 seconds old or more, then build snapshot objects. `getNetworkType` classifies the
 * legacy `CellLocation` as 1 (GSM), 2 (CDMA) or 0, and that code decides which cached fields
 * `updateCellLocation` writes. `getAllCellInfo` and `getRegisteredCellInfo` query the live
 * `CellInfo` list instead, and emulator builds get fixed CDMA answers.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.tallano.location.toolkit.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class DefaultTelephonyStatusMonitor implements TelephonyStatusMonitor {
	private static DefaultTelephonyStatusMonitor instance = null;
	/**
	 * Holds a back-reference to the monitor whose fields it writes; `destroy` clears it so that
	 * later signal callbacks return at once.
	 */
	static class PalPhoneStateListener extends PhoneStateListener {
		DefaultTelephonyStatusMonitor outer = null;
		public PalPhoneStateListener(DefaultTelephonyStatusMonitor outer) {
			super();
			this.outer = outer;
		}

		public void destroy(){
			outer = null;
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			outer.inService = (serviceState.getState() == ServiceState.STATE_IN_SERVICE);
		}

		// get the cell tower signal strength
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// Locks on the listener instance, so signal callbacks never run at the same time.
			synchronized (this) {
				if(outer == null){
					return ;
				}
				try{
					long time = System.currentTimeMillis();
					// throttle updates to at most one per second
					if (time - outer.lastSignalUpdateTime > 1000) {
						// The test is strict: with `lastSignalUpdateTime` at 1000, a callback at
						// 2000 ms is dropped and one at 2001 ms is handled. The cached location is
						// refreshed before the strength is stored.
						outer.lastSignalUpdateTime = time;
						outer.updateCellLocation();
						super.onSignalStrengthsChanged(signalStrength);
						// CDMA stores dBm from `getCdmaDbm`, while GSM stores
						// `getGsmSignalStrength`, an ASU value, so `cellTowerSignalStrength` uses
						// different units depending on network type; -1 is stored for any other
						// type.
						if (outer.getNetworkType() == 2) {
							outer.cellTowerSignalStrength = signalStrength.getCdmaDbm();// cdma
						} else if (outer.getNetworkType() == 1) {
							outer.cellTowerSignalStrength = signalStrength.getGsmSignalStrength();//gsm场强
						} else {
							outer.cellTowerSignalStrength = -1;
						}
					}
				}catch(Exception e){

				}
			}
		}
	}

	// The neighboring cell IDs

	private List<NeighboringCellInfo> neighboringCells = new LinkedList<NeighboringCellInfo>();

	/**
	 * Stays null until `initTelephonyManager` succeeds; `getAllCellInfo` and
	 * `getRegisteredCellInfo` retry the setup while it is still null.
	 */
	private TelephonyManager telephonyManager = null;

	private PalPhoneStateListener phoneStateListener;

	// The base station identifier
	private int baseStationId = 0;

	// The system identification number
	private int systemId = 0;

	// Gets the network identifier
	private int networkId = 0;

	// Gets the cell identity
	private int cid = 0;

	// Gets the location area code
	private int lac = 0;

	// Gets the mobile country code
	private int mcc = 0;

	// Return the mobile networkcode of the current registered operator
	private int mnc = 0;

	// Return signal strength of cell tower
	private int cellTowerSignalStrength = 0;

	/**
	 * Set at the end of `updateCellLocation`, and compared against the 15-second limit in
	 * `getGsmNetwork` and `getCdmaNetwork`.
	 */
	private long lastCellUpdateTime = 0;

	private boolean isEmulator = false;
	/**
	 * The listener is created before `initTelephonyManager` so that `registerTelePhone` has
	 * something to register. Any exception is swallowed, which leaves `telephonyManager` null.
	 */
	public DefaultTelephonyStatusMonitor(Context context) {
		phoneStateListener = new PalPhoneStateListener(this);
		try{
			String prod = Build.PRODUCT;
			if("google_sdk".equals(prod) || "sdk".equals(prod)){
				isEmulator = true;
			}
			initTelephonyManager(context.getApplicationContext());
		}catch(Exception e){
			
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore the argument, which is how `getInstance(null)` below works.
	 */
	public synchronized static DefaultTelephonyStatusMonitor getInstance(
			Context context) {
		if (instance == null) {
			instance = new DefaultTelephonyStatusMonitor(context);
		}
		return instance;
	}
	@Override
	public void clearState(){}

	@SuppressLint("MissingPermission")
    @Override
	public List<CellInfo> getAllCellInfo(Context context) {
		List<CellInfo> cellInfos = null;
		try {
			if (telephonyManager == null) {
				initTelephonyManager(context.getApplicationContext());
			}
			cellInfos = telephonyManager.getAllCellInfo();
		} catch(Exception e) {
			Logger.e("WzException", Log.getStackTraceString(e));
		}
		if (cellInfos != null) {
			CellInfo registeredCell = null;
			for (CellInfo cellInfo : cellInfos) {
				if (cellInfo.isRegistered()) {
					registeredCell = cellInfo;
					break;
				}
			}
			// move the registered cell to the front of the list
			if (registeredCell != null) {
				cellInfos.remove(registeredCell);
				cellInfos.add(0, registeredCell);
			}
			
			return cellInfos;
		}
		return cellInfos;
	}

	@Override
    public CdmaNetworkInfo getCdmaNetwork() {
		
		if(isEmulator){
			
			// On an emulator, a fixed `CdmaNetworkInfo` is returned whatever the device state.
			return new CdmaNetworkInfo(2,0x37,0x1691,0xffffffa9);
		}
		boolean isCdma = getNetworkType() == 2;

		if (isCdma) {
			// Example: after an update at 10000 ms, a call at 24999 ms uses the cache and a call
			// at 25000 ms refreshes it.
			if (System.currentTimeMillis() - lastCellUpdateTime >= 15000) {
				updateCellLocation();
			}
			// All three ids still 0 means the cache was never filled. After a failed read they are
			// -1 instead, so a snapshot holding -1 values is returned rather than null.
			if(systemId == 0 && networkId == 0 && baseStationId == 0){
				return null;
			}
			DefaultTelephonyStatusMonitor phoneMgr = DefaultTelephonyStatusMonitor
					.getInstance(null);
			if (phoneMgr != null) {
				// Copies the strength held by the shared instance, which may be a different object
				// from this one if this monitor was built with the public constructor.
				cellTowerSignalStrength = phoneMgr.getCellTowerSignalStrength();
			}
			return new CdmaNetworkInfo(systemId, networkId, baseStationId,
					cellTowerSignalStrength);
		}
		return null;
	}

    @Override
    public int getCellTowerSignalStrength() {
		return cellTowerSignalStrength;
	}

    @Override
    @SuppressLint("MissingPermission")
	public String getDeviceID() {
		// The empty string is returned only when the call throws, for example when
		// `telephonyManager` is null; a null from the manager is passed through unchanged.
		String deviceId = "";
		try {
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;
	}

    @SuppressLint("MissingPermission")
	@Override
    public String getDeviceNumber() {
		String deviceNum = "";
		try {
			deviceNum = telephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		return deviceNum;
	}

	@Override
    public GsmNetworkInfo getGsmNetwork() {
		boolean isGsm = getNetworkType() == 1;
		if (isGsm) {
			/** if location data is older than 15 seconds then try to update it. */
			if (System.currentTimeMillis() - lastCellUpdateTime >= 15000) {
				updateCellLocation();
			}
			// All four ids 0 means the cache was never filled. After a failed read they are -1,
			// which still produces a snapshot.
			if(mcc == 0 && mnc == 0 && lac == 0 && cid == 0){
				return null;
			}
			DefaultTelephonyStatusMonitor phoneMgr = DefaultTelephonyStatusMonitor
					.getInstance(null);
			if (phoneMgr != null) {
				cellTowerSignalStrength = phoneMgr.getCellTowerSignalStrength();
			}
			return new GsmNetworkInfo(mcc, mnc, lac, cid,
					cellTowerSignalStrength);
		}
		return null;
	}

	@SuppressLint("MissingPermission")
	@Override
    public int getNetworkType() {
		// An emulator always reports CDMA, which matches the fixed snapshot that `getCdmaNetwork`
		// returns.
		if(isEmulator){
			return 2;
		}
		int type = 0;
		if (telephonyManager != null) {
			CellLocation cellLocation = null;
			try {
				cellLocation = telephonyManager.getCellLocation();
			} catch (Exception e) {
				cellLocation = null;
			}
			// A null manager, a thrown exception, a null location or any other `CellLocation`
			// subclass all give 0.
			if (cellLocation != null) {
				if (GsmCellLocation.class.isInstance(cellLocation)) {
					type = 1;
				} else if (CdmaCellLocation.class.isInstance(cellLocation)) {
					type = 2;
				} 
			}
		}
		return type;
	}
	@SuppressLint("MissingPermission")
    @Override
	public CellInfo getRegisteredCellInfo(Context context) {
		List<CellInfo> cellInfos = null;
		try {
			if (telephonyManager == null) {
				initTelephonyManager(context.getApplicationContext());
			}
			cellInfos = telephonyManager.getAllCellInfo();
		} catch(Exception e) {
			
		}

		if (cellInfos != null) {
			for (CellInfo cellInfo : cellInfos) {
				if (cellInfo.isRegistered()) {
					return cellInfo;
				}
			}
		}
		return null;
	}

	public int getSignalStrength() {
		return cellTowerSignalStrength;
	}

    @Override
	public boolean isNetworkLocationAllowed() {
		return true;
	}

    @Override
	public boolean isOnCall() {
		// Any state other than idle, that is ringing or off-hook, counts as being on a call.
		int callState = telephonyManager.getCallState();
		boolean isOnCall = false;
		if (callState != TelephonyManager.CALL_STATE_IDLE) {
			isOnCall = true;
		} else {
			isOnCall = false;
		}
		return (isOnCall);
	}

    /**
     * Subscribes the listener to signal-strength and service-state changes; `stop` undoes this
     * with `LISTEN_NONE`.
     */
    public void registerTelePhone(){
		if (telephonyManager != null && phoneStateListener != null) {
			telephonyManager
					.listen(
							phoneStateListener,
							PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
									| PhoneStateListener.LISTEN_SERVICE_STATE);
		}
	}
    @Override
    public void startListen() {
		registerTelePhone();
	}
	
	@Override
    public synchronized void stop() {
		if (telephonyManager != null && phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}
	
	
	/**
	 * Only the first non-null manager triggers listener registration; later calls do nothing.
	 */
	private void initTelephonyManager(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			registerTelePhone();
		}
	}

	/** The lastSignalUpdateTime in ms */
	private long lastSignalUpdateTime = 0;
	/** The inService flag */
	private boolean inService = false;

	@SuppressLint("MissingPermission")
	private void updateCellLocation() {
		if (telephonyManager == null || isEmulator) {
			return;
		}
		int type = getNetworkType();
		switch (type) {
		case 0:
			break;
		case 1:
			GsmCellLocation cellLocation = null;
			try {
				cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
			} catch (Exception e) {
				cellLocation = null;
			}
			if (cellLocation != null) {
				cid = cellLocation.getCid();
				lac = cellLocation.getLac();
				String networkOperator = telephonyManager.getNetworkOperator();
				if (networkOperator != null && networkOperator.length() > 0) {
					try {
						// The operator string is split after three characters, for example
						// "310260" gives mcc 310 and mnc 260. If parsing fails, the previous mcc
						// and mnc are kept.
						mcc = Integer.parseInt(networkOperator.substring(0, 3));
						mnc = Integer.parseInt(networkOperator.substring(3));
					} catch (NumberFormatException e) {
					}
				}
			} else {
				// -1 marks a failed read and differs from the all-zero "never filled" state that
				// `getGsmNetwork` tests for.
				cid = -1;
				lac = -1;
				mcc = -1;
				mnc = -1;
			}
			break;

		case 2:

			CdmaCellLocation loc = (CdmaCellLocation) telephonyManager
					.getCellLocation();
			if (loc != null) {
				baseStationId = loc.getBaseStationId();
				systemId = loc.getSystemId();
				networkId = loc.getNetworkId();
			} else {
				baseStationId = -1;
				systemId = -1;
				networkId = -1;
			}

			break;
		}
		// Written after every refresh that passed the early return, including ones that stored -1
		// markers.
		lastCellUpdateTime = System.currentTimeMillis();
	}

}
