/*
 * Covers the route screen for the schedule and seat services. chooseRoute is the shared setup, and
 * FareTest uses it too. The schedule tests check the grouped table, the server's message for a
 * route with no sailings, the failure toast when the server is stopped or answers without its
 * schedule array, and how many sailings one group can hold. The seat tests check the heading, the
 * class label and the numbers for one class and for the catch-all class.
 */
package com.galsavik.nic.lakship;

import static app.textdata.PackedStringTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.http.ui.ProductListFragment;
import app.http.ui.ScheduleFragment;
import server.ShipServer;

/** Ship schedule and seat availability: SelectListFragment, then ScheduleFragment or ProductListFragment. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Starts the activity, opens the drawer entry and sets the two port spinners by position, but
     * does not tap submit. Callers can therefore change the class spinner or the server's answer
     * first.
     */
    public static MainActivity chooseRoute(int drawerEntry, int source, int destination) throws Exception {
        MainActivity activity = Screen.start();
        Screen.openDrawerEntry(activity, drawerEntry);
        Screen.choose(activity, R.id.source, source);
        Screen.choose(activity, R.id.destination, destination);
        return activity;
    }

    @Test
    public void scheduleOfARoute() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_schedule, 0, 1);
        Screen.tap(activity.findViewById(R.id.submit));

        assertTrue(Screen.shown(activity) instanceof ScheduleFragment);
        List<List<String>> rows = Screen.rows(activity);
        assertEquals(12, rows.size());
        // Each group is a row of times followed by a row with the date, the ship and one status
        // per time. Here row 0 holds the times from column 2 on and row 1 is its data row.
        assertEquals(List.of("10:00"), rows.get(0).subList(2, 3));
        assertEquals(List.of("2026-12-20", "MV Coral Queen", "Scheduled"), rows.get(1));
        assertEquals(List.of("2026-12-20", "MV Lagoon Star", "Cancelled"), rows.get(4));
        // Cell (4, 2), the first status of row 4, must be red, and cell (1, 2) must use the colour
        // parsed from packed string 72.
        assertEquals(Color.RED, Screen.cell(activity, 4, 2).getCurrentTextColor());
        assertEquals(Color.parseColor(decode(72)), Screen.cell(activity, 1, 2).getCurrentTextColor());
        assertEquals(List.of("2026-12-23", "MV Coral Queen", "Scheduled"), rows.get(7));
        // two sailings of one ship on one day are one group
        assertEquals(List.of("18:00", "23:30"), rows.get(9).subList(2, 4));
        // Row 10 pairs with the two times of row 9, so it has two statuses after the date and
        // ship.
        assertEquals(List.of("2026-12-23", "MV Reef Runner", "Delayed", "Scheduled"), rows.get(10));
    }

    @Test
    public void routeWithoutSailingsShowsTheServersMessage() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_schedule, 1, 3);
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals("No sailings from Kavaratti to Minicoy", Screen.text(activity, R.id.heading));
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void scheduleWithoutServerShowsItsFailureToast() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_schedule, 0, 1);
        // With the server stopped, the request must end in the toast of packed string 42 and an
        // empty table.
        ShipServer.stop();
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals(decode(42), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void scheduleAnswerWithoutItsArrayShowsTheFailureToast() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_schedule, 0, 1);
        // The reply {} has no schedule key, and it must take the same failure path as a stopped
        // server.
        Screen.answerWith("{}");
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals(decode(42), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void tenSailingsOfOneShipOnOneDayAreOneGroup() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_schedule, 0, 1);
        // Only the first array entry carries the date and ship. The ten entries added after it
        // carry only a time and a status, and all of them must join that first entry's group.
        JSONArray schedule = new JSONArray().put(new JSONObject().put("date", "2026-12-24").put("ship", "MV Sea Swift"));
        for (int hour = 10; hour < 20; hour++) {
            schedule.put(new JSONObject().put("time", hour + ":00").put("status", "Scheduled"));
        }
        Screen.answerWith(new JSONObject().put("schedule", schedule).toString());
        Screen.tap(activity.findViewById(R.id.submit));

        List<List<String>> rows = Screen.rows(activity);
        // Ten times fill columns 2 to 11 of row 0, so 10:00 is at index 2 and 19:00 at index 11.
        // Row 1 has 2 + 10 = 12 cells, and the table has 3 rows in all.
        assertEquals(3, rows.size());
        assertEquals(List.of("10:00", "19:00"), List.of(rows.get(0).get(2), rows.get(0).get(11)));
        assertEquals(12, rows.get(1).size());
    }

    @Test
    public void choosingTheChosenItemOfASpinnerWithoutListener() throws Exception {
        // A CustomSpinner with no listener must accept the already chosen item again, both with
        // and without the animate flag, and still report position 1.
        MainActivity activity = Screen.start();
        CustomSpinner spinner = new CustomSpinner(activity);
        spinner.setAdapter(ArrayAdapter.createFromResource(activity, R.array.spinner_items, android.R.layout.simple_spinner_item));
        spinner.setSelection(1);
        spinner.setSelection(1);
        spinner.setSelection(1, false);

        assertEquals(1, spinner.getSelectedItemPosition());
    }

    @Test
    public void seatsOfOneClass() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_seat_availability, 0, 1);
        // Class position 1 is chosen after the ports. The heading joins packed strings 97 and 98
        // with the port names, and the category label puts packed string 96 before the class name.
        Screen.choose(activity, R.id.ship_class, 1);
        Screen.tap(activity.findViewById(R.id.submit));

        assertTrue(Screen.shown(activity) instanceof ProductListFragment);
        assertEquals(decode(97) + "Kochi" + decode(98) + "Kavaratti", Screen.text(activity, R.id.heading));
        assertEquals(decode(96) + "Second Class", Screen.text(activity, R.id.category));
        List<List<String>> rows = Screen.rows(activity);
        // One class gives 15 rows. Row 0 names the class in column 1, and each data row checked
        // holds a date and one number.
        assertEquals(15, rows.size());
        assertEquals(List.of("Second Class"), rows.get(0).subList(1, 2));
        assertEquals(List.of("2026-12-20", "18"), rows.get(1));
        assertEquals(List.of("2026-12-20", "25"), rows.get(4));
        assertEquals(List.of("2026-12-23", "0"), rows.get(7));
        assertEquals(List.of("2026-12-23", "7"), rows.get(10));
        assertEquals(List.of("2026-12-23", "20"), rows.get(13));
    }

    @Test
    public void seatsOfEveryClassForTheCatchAllCategory() throws Exception {
        MainActivity activity = chooseRoute(R.id.nav_seat_availability, 0, 2);
        // Class position 3 is the catch-all entry. Row 0 then lists every class from column 1 on,
        // and each data row gets one number per class, as in row 1 with a date and two numbers.
        Screen.choose(activity, R.id.ship_class, 3);
        Screen.tap(activity.findViewById(R.id.submit));

        assertEquals(decode(96) + "All Classes", Screen.text(activity, R.id.category));
        List<List<String>> rows = Screen.rows(activity);
        assertEquals(List.of("Bunk", "Second Class"), rows.get(0).subList(1, 3));
        assertEquals(List.of("2026-12-19", "50", "20"), rows.get(1));
    }
}
