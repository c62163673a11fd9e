/*
 * Turns Android `CellInfo` records into `CellTowerInfo` objects, mapping each radio technology's
 * identity fields onto one shared set of slots: radioType, mcc, mnc, lac, cid and signalStrength.
 * The `Context` overload of `getAllCellInfo` gets the cell list through a
 * `TelephonyStatusMonitor`, converts each entry with `toCellTowerInfo`, and drops cells whose ids
 * are unavailable or zero, as well as repeats. It then appends one more entry that
 * `fillNetworkInfo` builds from the monitor's GSM or CDMA snapshot. `getCellTower` converts only
 * the registered cell, and the `TelephonyManager` overload reads the list from the manager
 * directly. Every method is static and no state is kept between calls.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.model.CellTowerInfo;

import app.signal.NrIdentityExtractor;
import app.signal.NrMccExtractor;
import app.signal.NrMncExtractor;
import app.signal.NrNciReader;
import app.signal.NrSignalExtractor;
import app.signal.NrTacExtractor;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public final class CellTowerHelper {

	/**
	 * Never returns null: a null cell, or a type none of the branches match, yields a
	 * `CellTowerInfo` left at its defaults. Types are tested in order GSM, LTE, CDMA, WCDMA, and
	 * NR is tried only on API 29 (Q) or later.
	 */
	private static CellTowerInfo toCellTowerInfo(final CellInfo cell) {
		final CellTowerInfo cellTowerInfo = new CellTowerInfo();
		final int sdk = Build.VERSION.SDK_INT;
		
		if (cell != null) {
		    if (cell instanceof CellInfoGsm) {
		        cellTowerInfo.radioType = "gsm";
                final CellInfoGsm cellInfoGsm = (CellInfoGsm) cell;
                final CellIdentityGsm identityGsm = ((CellInfoGsm) cell).getCellIdentity();
                final int dbm = cellInfoGsm.getCellSignalStrength().getDbm();
                
                cellTowerInfo.signalStrength = dbm;
                cellTowerInfo.mcc = identityGsm.getMcc();
                cellTowerInfo.mnc = identityGsm.getMnc();
                cellTowerInfo.lac = identityGsm.getLac();
                cellTowerInfo.cid = identityGsm.getCid();
            } else if (cell instanceof CellInfoLte) {
                cellTowerInfo.radioType = "lte";
                final CellInfoLte cellInfoLte = (CellInfoLte) cell;
                final CellIdentityLte identityLte = ((CellInfoLte) cell).getCellIdentity();
                final int dbm = cellInfoLte.getCellSignalStrength().getDbm();
                
                cellTowerInfo.signalStrength = dbm;
                cellTowerInfo.mcc = identityLte.getMcc();
                cellTowerInfo.mnc = identityLte.getMnc();
                // LTE has no location area code, so the tracking area code fills the lac slot and
                // the cell identity from `getCi` fills cid.
                cellTowerInfo.lac = identityLte.getTac();
                cellTowerInfo.cid = identityLte.getCi();
            } else if (cell instanceof CellInfoCdma) {
                cellTowerInfo.radioType = "cdma";
                final CellInfoCdma cellInfoCdma = (CellInfoCdma) cell;
                final int dbm = cellInfoCdma.getCellSignalStrength().getDbm();
                cellTowerInfo.signalStrength = dbm;
                CellIdentityCdma identityCdma = cellInfoCdma.getCellIdentity();
                
                // CDMA has no MCC or MNC here, so the system ID goes into mnc, the network ID into
                // lac and the base station ID into cid, while mcc keeps its default.
                cellTowerInfo.mnc = identityCdma.getSystemId();
                cellTowerInfo.lac = identityCdma.getNetworkId();
                cellTowerInfo.cid = identityCdma.getBasestationId();
            } else if(cell instanceof CellInfoWcdma){
                cellTowerInfo.radioType = "wcdma";
                final CellInfoWcdma wcdmaInfo = (CellInfoWcdma) cell;
                final int dbm = wcdmaInfo.getCellSignalStrength().getDbm();
                cellTowerInfo.signalStrength = dbm;
                final CellIdentityWcdma identityWcdma = ((CellInfoWcdma)cell).getCellIdentity();
                cellTowerInfo.mcc = identityWcdma.getMcc();
                cellTowerInfo.mnc = identityWcdma.getMnc();
                cellTowerInfo.lac = identityWcdma.getLac();
                cellTowerInfo.cid = identityWcdma.getCid();
            } else if(sdk >= Build.VERSION_CODES.Q){
				if(cell instanceof CellInfoNr){
					final CellInfoNr nrInfo = (CellInfoNr) cell;
					// The label "Nr" is mixed case, unlike the other lowercase labels, so any code
					// comparing radioType strings must match it exactly.
					cellTowerInfo.radioType = "Nr";
					final int dbm = NrSignalExtractor.getCellSignalStrength(nrInfo).getDbm();
					cellTowerInfo.signalStrength = dbm;
					CellIdentityNr identityNr = (CellIdentityNr) NrIdentityExtractor.getCellIdentity(nrInfo);
					String mnc = NrMncExtractor.getMncString(identityNr);
					// NR gives MCC and MNC as strings. A null or empty string becomes 0; otherwise
					// the string is parsed as a decimal, so "01" and "001" both become 1. A
					// non-numeric string throws `NumberFormatException` out of this method.
					cellTowerInfo.mnc = TextUtils.isEmpty(mnc) ? 0L : Long.valueOf(mnc).longValue();
					String mcc = NrMccExtractor.getMccString(identityNr);
					cellTowerInfo.mcc = TextUtils.isEmpty(mcc) ? 0L : Long.valueOf(mcc).longValue();
					// For NR, the NCI fills cid and the TAC fills lac, matching how LTE uses those
					// slots.
					cellTowerInfo.cid = NrNciReader.getNci(identityNr);
					cellTowerInfo.lac = NrTacExtractor.getTac(identityNr);
				}
			}else{
				// Reached only below API 29, for cell types none of the earlier branches match;
				// nothing is logged on newer versions for an unmatched type.
				Log.i("TAG_SIMI", "cell not type");
			}
		}
		
		return cellTowerInfo;
	}

	/**
	 * The result keeps the monitor's list order, followed by at most one network snapshot entry. A
	 * null or empty list from the monitor still produces that snapshot entry.
	 */
	public static List<CellTowerInfo> getAllCellInfo(final Context context, final TelephonyStatusMonitor telephonyStatusMonitor) {
	    final List<CellTowerInfo> cellTowerInfos = new ArrayList<>();
	    
        final List<CellInfo> cellInfos = telephonyStatusMonitor.getAllCellInfo(context);
        
        if (cellInfos != null && cellInfos.size() > 0) {
            for (final CellInfo cell : cellInfos) {
                CellTowerInfo cellTower = toCellTowerInfo(cell);
                
                // skip cells with unavailable or all-zero identifiers
                if (cellTower != null && cellTower.mcc != Integer.MAX_VALUE && cellTower.mnc != Integer.MAX_VALUE
                        && cellTower.cid != 0 && cellTower.cid != 0x7fffffff
                        && !(cellTower.mcc == 0 && cellTower.mnc == 0 && cellTower.lac == 0)) {
                    // Only cells that passed the filter get here. For example, a cell with cid 0,
                    // or with mcc, mnc and lac all 0 and cid 5, is dropped; 0x7fffffff is the same
                    // value as `Integer.MAX_VALUE`. `contains` uses `CellTowerInfo.equals`, so
                    // only the first of two equal cells is kept.
                    if (!cellTowerInfos.contains(cellTower)) {
                        cellTowerInfos.add(cellTower);
                    }
                }
            }
        }
        
        // radioType stays at its default unless `fillNetworkInfo` finds GSM or CDMA data, so the
        // check below adds the snapshot only when it was filled. It is not checked against the
        // list, so it may repeat a cell already added.
        CellTowerInfo currentCellInfo = new CellTowerInfo();
        fillNetworkInfo(telephonyStatusMonitor, currentCellInfo);
        
        if (!TextUtils.isEmpty(currentCellInfo.radioType) && !"null".equals(currentCellInfo.radioType)) {
			cellTowerInfos.add(currentCellInfo);
		}
    	
		return cellTowerInfos;
	}
	
	/**
	 * If no cell is registered, `toCellTowerInfo(null)` returns an empty `CellTowerInfo`, so
	 * callers get a default object rather than null.
	 */
	public static CellTowerInfo getCellTower(final Context context, final TelephonyStatusMonitor telephonyStatusMonitor) {
		CellInfo cellInfo = telephonyStatusMonitor.getRegisteredCellInfo(context);
		CellTowerInfo cellTowerInfo = null;
		
		cellTowerInfo = toCellTowerInfo(cellInfo);
		
		return cellTowerInfo;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static List<CellTowerInfo> getAllCellInfo(final TelephonyManager telephonyManager) {
		final List<CellTowerInfo> cellTowerInfos = new ArrayList<>();
		
		final List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
		
		if (cellInfos != null && cellInfos.size() > 0) {
			for (final CellInfo cell : cellInfos) {
				CellTowerInfo cellTower = toCellTowerInfo(cell);
				
				if (cellTower != null && cellTower.mcc != Integer.MAX_VALUE && cellTower.mnc != Integer.MAX_VALUE
						&& cellTower.cid != 0 && cellTower.cid != 0x7fffffff) {
					cellTowerInfos.add(cellTower);
				}
			}
		}
		CellTowerInfo currentCellInfo = new CellTowerInfo();
		
		if (!TextUtils.isEmpty(currentCellInfo.radioType) && !"null".equals(currentCellInfo.radioType)) {
			cellTowerInfos.add(currentCellInfo);
		}
		return cellTowerInfos;
	}

	/**
	 * The codes 1 and 2 are the GSM and CDMA values that
	 * `DefaultTelephonyStatusMonitor.getNetworkType` returns. For any other type, or when the
	 * monitor returns a null snapshot, `cellTowerInfo` is left untouched.
	 */
	private static void fillNetworkInfo(final TelephonyStatusMonitor telephonyStatusMonitor, final CellTowerInfo cellTowerInfo) {
		final int networkType = telephonyStatusMonitor.getNetworkType();
		if (networkType == 2) {
			CdmaNetworkInfo cdmaNetworkInfo = telephonyStatusMonitor.getCdmaNetwork();
			if (cdmaNetworkInfo != null) {
				cellTowerInfo.radioType = "cdma";
				cellTowerInfo.signalStrength = cdmaNetworkInfo.getSignalStrength();
				// mcc is fixed at 460 rather than read from the snapshot; the CDMA SID, NID and
				// cell ID fill mnc, lac and cid, in the same layout as the `CellInfoCdma` branch.
				cellTowerInfo.mcc = 460L;
				cellTowerInfo.mnc = cdmaNetworkInfo.getSID();
				cellTowerInfo.lac = cdmaNetworkInfo.getNID();
				cellTowerInfo.cid = cdmaNetworkInfo.getCellID();
			}
		} else if (networkType == 1) {
			GsmNetworkInfo gsmNetworkInfo = telephonyStatusMonitor.getGsmNetwork();
			if (gsmNetworkInfo != null) {
				cellTowerInfo.radioType = "gsm";
				cellTowerInfo.signalStrength = gsmNetworkInfo.getSignalStrength();
				cellTowerInfo.mcc = gsmNetworkInfo.getMCC();
				cellTowerInfo.mnc = gsmNetworkInfo.getMNC();
				cellTowerInfo.lac = gsmNetworkInfo.getLAC();
				cellTowerInfo.cid = gsmNetworkInfo.getCellID();
			}
		} else if (networkType == 13){
			CdmaNetworkInfo cdmaNetworkInfo = telephonyStatusMonitor.getCdmaNetwork();
			if(cdmaNetworkInfo != null){
				cellTowerInfo.radioType = "lte";
				cellTowerInfo.signalStrength = cdmaNetworkInfo.getSignalStrength();
				cellTowerInfo.mcc = 460L;
				cellTowerInfo.mnc = cdmaNetworkInfo.getSID();
				cellTowerInfo.lac = cdmaNetworkInfo.getNID();
				cellTowerInfo.cid = cdmaNetworkInfo.getCellID();
			}
		}
	}
}
