/*
 * Contract for a telephony source. Cell info is read with a Context, and CDMA and GSM details come
 * back as the holder classes. startListen, stop and clearState control its state as
 * implementations define.
 */
package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

public interface TelephonyStatusMonitor {
    void clearState();

    List<CellInfo> getAllCellInfo(Context context);

    CdmaNetworkInfo getCdmaNetwork();

    int getCellTowerSignalStrength();

    String getDeviceID();

    String getDeviceNumber();

    GsmNetworkInfo getGsmNetwork();

    int getNetworkType();

    CellInfo getRegisteredCellInfo(Context context);

    boolean isNetworkLocationAllowed();

    boolean isOnCall();

    void startListen();

    void stop();
}
