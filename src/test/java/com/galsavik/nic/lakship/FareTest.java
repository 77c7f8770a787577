/*
 * Drives the fare path under Robolectric. ScheduleTest.chooseRoute opens the fare drawer entry and
 * picks the ports, the submit button opens the voyage table, and a tap on a voyage cell opens that
 * voyage's fare table. Rows come from Screen.rows and are checked against the server's data. The
 * remaining tests cover cancelling the loading dialog and going back, a route with no voyages, and
 * a key prefix that the server rejects.
 */
package com.galsavik.nic.lakship;

import static app.textdata.PackedStringTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.http.ui.ProductDetailFragment;
import app.http.ui.TicketStatusFragment;

/** Fares: FareListFragment, then ProductDetailFragment's voyages, then TicketStatusFragment. */
@RunWith(RobolectricTestRunner.class)
public class FareTest {

    @Test
    public void faresOfTheSecondVoyage() throws Exception {
        // Uses source position 0 and destination position 1 of the port spinners.
        MainActivity activity = ScheduleTest.chooseRoute(R.id.nav_fare, 0, 1);
        Screen.tap(activity.findViewById(R.id.submit));

        assertTrue(Screen.shown(activity) instanceof ProductDetailFragment);
        List<List<String>> rows = Screen.rows(activity);
        assertEquals(15, rows.size());
        assertEquals(List.of("MV Coral Queen", "2026-12-20", "CQ101", "Scheduled"), rows.get(1));
        assertEquals(List.of("MV Lagoon Star", "2026-12-20", "LS201", "Cancelled"), rows.get(4));
        assertEquals(List.of("MV Coral Queen", "2026-12-23", "CQ102", "Scheduled"), rows.get(7));
        assertEquals(Color.RED, Screen.cell(activity, 7, 3).getCurrentTextColor());
        // Compares against the colour parsed from packed string 151, so the test follows that
        // table entry rather than a literal colour.
        assertEquals(Color.parseColor(decode(151)), Screen.cell(activity, 1, 3).getCurrentTextColor());

        // Tapping column 0 of row 4 opens the fares of that voyage. The heading then joins packed
        // strings 174 and 175 with the voyage's ship name and code.
        Screen.tap(Screen.cell(activity, 4, 0));

        assertTrue(Screen.shown(activity) instanceof TicketStatusFragment);
        assertEquals(decode(174) + "MV Lagoon Star" + decode(175) + "LS201", Screen.text(activity, R.id.heading));
        rows = Screen.rows(activity);
        // The fare table has six rows, and each data row checked holds three cells.
        assertEquals(6, rows.size());
        assertEquals(List.of("Bunk", "430", "60"), rows.get(1));
        assertEquals(List.of("Second Class", "1150", "25"), rows.get(4));
    }

    @Test
    public void leavingTheFaresWhileTheyLoad() throws Exception {
        MainActivity activity = ScheduleTest.chooseRoute(R.id.nav_fare, 0, 1);
        Screen.tap(activity.findViewById(R.id.submit));
        // The click and the pending transactions are run directly. The latest dialog is then
        // cancelled and Back is pressed before settling, and the voyage table must come back with
        // its 15 rows.
        Screen.cell(activity, 4, 0).performClick();
        activity.getFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().cancel();
        activity.onBackPressed();
        Screen.settle();

        assertTrue(Screen.shown(activity) instanceof ProductDetailFragment);
        assertEquals(15, Screen.rows(activity).size());
    }

    @Test
    public void routeWithoutVoyagesShowsTheServersMessage() throws Exception {
        MainActivity activity = ScheduleTest.chooseRoute(R.id.nav_fare, 1, 3);
        Screen.tap(activity.findViewById(R.id.submit));

        // The heading shows the server's message text as sent, and the table has no rows.
        assertEquals("No sailings from Kavaratti to Minicoy", Screen.text(activity, R.id.heading));
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void wrongTokenIsAnsweredWithTheErrorMarker() throws Exception {
        MainActivity activity = ScheduleTest.chooseRoute(R.id.nav_fare, 0, 1);
        Screen.tap(activity.findViewById(R.id.submit));
        // keyPrefix is a static shared by every test in the process, so the finally block restores
        // it from packed string 191 even if the tap throws.
        TicketStatusFragment.keyPrefix = "wrong key";
        try {
            Screen.tap(Screen.cell(activity, 1, 0));
        } finally {
            TicketStatusFragment.keyPrefix = decode(191);
        }

        // The rejected request must show the toast of packed string 161 and leave the table empty.
        assertEquals(decode(161), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }
}
