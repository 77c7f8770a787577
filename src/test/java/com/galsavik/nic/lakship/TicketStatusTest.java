/*
 * Checks the ticket status and notices screens through Screen: a test opens a drawer entry or taps
 * the home grid, then reads the shown fragment, heading, table, text fields or toasts once
 * Screen.settle has run the background requests. Requests reach ShipServer on the local port,
 * except where Screen.answerWith puts a fixed answer in its place.
 */
package com.galsavik.nic.lakship;

import static app.textdata.PackedStringTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.http.ui.HttpSmsFragment;
import app.http.ui.ShipDetailFragment;
import app.http.ui.TicketSearchFragment;

/** Ticket status (TicketSearchFragment, then ShipDetailFragment) and the notices (HttpSmsFragment). */
@RunWith(RobolectricTestRunner.class)
public class TicketStatusTest {

    /**
     * Submits through Screen.tap, so the returned activity already shows what the search led to:
     * the detail screen, the search screen with an error, or a message heading.
     */
    public static MainActivity searchTicket(String id) throws Exception {
        MainActivity activity = Screen.start();
        Screen.openDrawerEntry(activity, R.id.nav_status);
        ((EditText) activity.findViewById(R.id.editText)).setText(id);
        Screen.tap(activity.findViewById(R.id.submit));
        return activity;
    }

    @Test
    public void knownTicketShowsItsTwelveValues() throws Exception {
        MainActivity activity = searchTicket("ABCD1234");

        assertTrue(Screen.shown(activity) instanceof ShipDetailFragment);
        assertEquals(decode(307) + "Asha Koya", Screen.text(activity, R.id.heading));
        List<List<String>> rows = Screen.rows(activity);
        // Row 1 holds the first six fields in the order ShipServer.ticket puts them, id to status,
        // and row 4 holds the last six, passenger to arrival port. The ports come as names through
        // portName, so "Kochi" and "Kavaratti" appear rather than codes.
        assertEquals(List.of("ABCD1234", "2026-12-20", "Second Class", "S-14", "1200", "Confirmed"), rows.get(1));
        assertEquals(List.of("Asha Koya", "34", "F", "MV Coral Queen", "Kochi", "Kavaratti"), rows.get(4));
    }

    @Test
    public void invalidTicketIdIsMarkedAndNotFetched() throws Exception {
        // Three letters and five digits, unlike ABCD1234; the test expects the search screen to
        // stay, with an error set on the field.
        MainActivity activity = searchTicket("ABC12345");

        assertTrue(Screen.shown(activity) instanceof TicketSearchFragment);
        assertNotNull(((EditText) activity.findViewById(R.id.editText)).getError());
    }

    @Test
    public void unknownTicketShowsTheServersMessage() throws Exception {
        // ShipServer.ticket answers an unknown id with one message entry, "No ticket " plus the
        // id. That text is expected as the heading, with an empty table.
        MainActivity activity = searchTicket("ABCD9999");

        assertEquals("No ticket ABCD9999", Screen.text(activity, R.id.heading));
        assertEquals(0, Screen.rows(activity).size());
    }

    @Test
    public void closingTheAppWhileATicketLoads() throws Exception {
        MainActivity activity = Screen.start();
        Screen.openDrawerEntry(activity, R.id.nav_status);
        ((EditText) activity.findViewById(R.id.editText)).setText("ABCD1234");
        // Clicked without settle, so the request is still pending when the activity is paused,
        // stopped and destroyed. settle then lets it finish, and the dialog must be closed by
        // then.
        activity.findViewById(R.id.submit).performClick();
        activity.getFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        Screen.controller.pause().stop().destroy();
        Screen.settle();

        assertFalse(loading.isShowing());
    }

    @Test
    public void noticesShowTheNewestFour() throws Exception {
        MainActivity activity = Screen.start();
        GridView grid = activity.findViewById(R.id.grid);
        // Position 4 of the home grid is expected to open the notices screen; settle then runs its
        // request.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Screen.settle();

        assertTrue(Screen.shown(activity) instanceof HttpSmsFragment);
        String separator = decode(256);
        // ShipServer.notices sorts by date, newest first, and keeps MAX_NOTICES, which is 4. So m1
        // to m4 hold the four newest notices, each as a title and text joined by the decoded
        // separator.
        assertEquals("Cancellation" + separator + "MV Lagoon Star will not sail on 20 December.", Screen.text(activity, R.id.m1));
        assertEquals("Delay" + separator + "MV Reef Runner leaves Kochi two hours late on 23 December.", Screen.text(activity, R.id.m2));
        assertEquals("Counter hours" + separator + "Kochi booking counter opens at 08:00.", Screen.text(activity, R.id.m3));
        assertEquals("Winter timetable" + separator + "Winter timetable starts on 1 December.", Screen.text(activity, R.id.m4));
    }

    @Test
    public void noticesAnswerThatIsNoListShowsTheFailureToast() throws Exception {
        MainActivity activity = Screen.start();
        // An object in place of the array that notices() sends.
        Screen.answerWith("{}");
        GridView grid = activity.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Screen.settle();

        assertEquals(decode(246), ShadowToast.getTextOfLatestToast());
    }
}
