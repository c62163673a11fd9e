/*
 * Hands a fixed list of cells to the shadow TelephonyManager and checks how CellTowerHelper turns
 * it into tower records. The registered cell comes first and the rest keep their list order. A
 * repeated cell is dropped, and so is a cell whose id is 0.
 */
package com.tallano.location.toolkit.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.tallano.location.toolkit.model.CellTowerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellTowerHelperTest {

    @Test
    public void cellInfoListBecomesRecordsRegisteredFirstWithoutDuplicatesOrEmptyCells() {
        Context context = RuntimeEnvironment.getApplication();
        CellInfo gsm = CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                .setMcc("460").setMnc("00").setLac(4101).setCid(33001).build()).build();
        // Only this LTE cell is marked as registered, which is why it is expected at the front of
        // the result.
        CellInfo lte = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityLteBuilder.newBuilder()
                .setMcc("460").setMnc("01").setTac(7).setCi(123456).build()).build();
        CellInfo nr = CellInfoNrBuilder.newBuilder().setCellIdentity(CellIdentityNrBuilder.newBuilder()
                .setMcc("460").setMnc("11").setTac(9).setNci(5000000001L).build()).build();
        // This cell has the same MCC, MNC and TAC as the LTE cell above, but a cell id of 0, so it
        // is expected to be left out.
        CellInfo noCell = CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder()
                .setMcc("460").setMnc("01").setTac(7).setCi(0).build()).build();
        List<CellInfo> cells = new ArrayList<>();
        cells.add(gsm);
        cells.add(lte);
        cells.add(nr);
        cells.add(noCell);
        // The same LTE object is added a second time to check that duplicates are dropped.
        cells.add(lte);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(cells);

        List<CellTowerInfo> towers = CellTowerHelper.getAllCellInfo(context, DefaultTelephonyStatusMonitor.getInstance(context));

        // Five entries go in and three come out: the cell with id 0 and the repeated LTE cell are
        // removed.
        assertEquals(3, towers.size());
        // The radio type strings are compared exactly, including case: "lte", "gsm" and "Nr".
        assertEquals("lte", towers.get(0).radioType);
        assertEquals(123456L, towers.get(0).cid);
        // For LTE and NR cells, the TAC is stored in the lac field.
        assertEquals(7L, towers.get(0).lac);
        assertEquals("gsm", towers.get(1).radioType);
        assertEquals(33001L, towers.get(1).cid);
        assertEquals("Nr", towers.get(2).radioType);
        // The NR cell id 5000000001 is larger than Integer.MAX_VALUE (2147483647), so it is kept
        // only because cid is a long.
        assertEquals(5000000001L, towers.get(2).cid);
        // The MNC string "11" is stored as the number 11.
        assertEquals(11L, towers.get(2).mnc);
        assertEquals(9L, towers.get(2).lac);
    }
}
