/*
 * Drives the detailed schedule flow as a user would: each test starts MainActivity through Screen,
 * opens the schedule drawer entry, picks a ship and taps submit, and Screen.settle runs the
 * background request and whatever it posts. Answers come from ShipServer on the local port unless
 * a test stops it, swaps in a fixed answer or changes the key prefix. The assertions then read the
 * heading, the table rows or the toasts.
 */
package com.galsavik.nic.lakship;

import static app.textdata.PackedStringTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.http.ui.HttpProductFragment;
import server.ShipServer;

/** Detailed ship schedule: ShipScheduleFragment, then HttpProductFragment. */
@RunWith(RobolectricTestRunner.class)
public class ShipScheduleTest {

    /**
     * Each call starts a fresh activity. Positions count from the top of the ship spinner: the
     * tests below expect 0 to give the all-ships list and 3 to give MV Reef Runner.
     */
    public static MainActivity chooseShip(int position) throws Exception {
        MainActivity activity = Screen.start();
        Screen.openDrawerEntry(activity, R.id.nav_detail_schedule);
        Screen.choose(activity, R.id.ship, position);
        return activity;
    }

    @Test
    public void sailingsOfOneShip() throws Exception {
        MainActivity activity = chooseShip(3);
        Screen.tap(activity.findViewById(R.id.submit));

        assertTrue(Screen.shown(activity) instanceof HttpProductFragment);
        assertEquals(decode(208) + "MV Reef Runner", Screen.text(activity, R.id.heading));
        List<List<String>> rows = Screen.rows(activity);
        assertEquals(6, rows.size());
        assertEquals(4, rows.get(0).size());
        assertEquals(List.of("2026-12-23", "Kochi - Kavaratti", "18:00", "12:00"), rows.get(1));
        assertEquals(List.of(decode(230), "Kochi - Kavaratti", "23:30", "17:30"), rows.get(4));
    }

    @Test
    public void listOfAllShipsHasTheShipColumnAndEndsAtTheEndEntry() throws Exception {
        MainActivity activity = chooseShip(0);
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals(decode(208) + "All ships" + decode(210) + decode(211), Screen.text(activity, R.id.heading));
        List<List<String>> rows = Screen.rows(activity);
        // Tied to ShipServer.MAX_SAILINGS, which is 6, so 18 rows are expected, and the count
        // follows any change to that cap.
        assertEquals(ShipServer.MAX_SAILINGS * 3, rows.size());
        assertEquals(5, rows.get(0).size());
        assertEquals(List.of("2026-12-19", "MV Island Breeze", "Kochi - Agatti", "11:00", "08:30"), rows.get(1));
        assertEquals(List.of("2026-12-20", "MV Sea Swift", "Kavaratti - Amini", "08:00", "10:15"), rows.get(4));
        assertEquals(List.of(decode(230), "MV Coral Queen", "Kochi - Kavaratti", "10:00", "06:00"), rows.get(7));
    }

    @Test
    public void errorMarkerShowsTheNoDataToast() throws Exception {
        MainActivity activity = chooseShip(3);
        // keyPrefix is static and outlives this test, so the finally block puts back the value the
        // other tests use, even if the tap throws.
        HttpProductFragment.keyPrefix = "wrong key";
        try {
            Screen.tap(activity.findViewById(R.id.submit));
        } finally {
            HttpProductFragment.keyPrefix = decode(240);
        }

        assertEquals(decode(195), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void answerWithoutEntriesShowsTheNoDataToast() throws Exception {
        MainActivity activity = chooseShip(3);
        Screen.answerWith("{}");
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals(decode(195), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void failedRequestShowsItsToastsAndNoTable() throws Exception {
        MainActivity activity = chooseShip(3);
        // Nothing listens on the port after this. The next Screen.start brings ShipServer back,
        // because start only returns early while a server is running.
        ShipServer.stop();
        Screen.tap(activity.findViewById(R.id.submit));

        // showedToast only needs decode(193) among this test's toasts, while decode(194) must be
        // the latest one.
        assertTrue(ShadowToast.showedToast(decode(193)));
        assertEquals(decode(194), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }
}
