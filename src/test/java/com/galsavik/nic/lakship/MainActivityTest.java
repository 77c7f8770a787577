/*
 * Checks the home screen of MainActivity. The grid must list R.array.Service_Names in order, the
 * toolbar's navigation button must open the drawer and Back must close it, and a drawer row must
 * open its screen and close the drawer. The second test taps each of the six grid cells in turn.
 * For each one it checks the fragment shown and the value of selectedService, then presses Back to
 * return to the grid.
 */
package com.galsavik.nic.lakship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.http.ui.FareListFragment;
import app.http.ui.HttpSmsFragment;
import app.http.ui.SelectListFragment;
import app.http.ui.ShipScheduleFragment;
import app.http.ui.TicketSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeGridAndDrawer() throws Exception {
        MainActivity activity = Screen.start();

        GridView grid = activity.findViewById(R.id.grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        assertEquals(List.of(activity.getResources().getStringArray(R.array.Service_Names)), names);

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        View navigationButton = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is taken to be an ImageButton child of the toolbar; if there
            // are several, the last one found wins.
            if (toolbar.getChildAt(i) instanceof ImageButton) navigationButton = toolbar.getChildAt(i);
        }
        navigationButton.performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        navigationButton.performClick();
        ViewGroup navigationView = activity.findViewById(R.id.nav_view);
        // Child 4 of the navigation view must open TicketSearchFragment.
        Screen.tap(navigationView.getChildAt(4));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof TicketSearchFragment);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void gridItemsOpenTheirServices() throws Exception {
        MainActivity activity = Screen.start();
        Class<?>[] screens = {SelectListFragment.class, SelectListFragment.class, FareListFragment.class,
                TicketSearchFragment.class, HttpSmsFragment.class, ShipScheduleFragment.class};
        // Positions 3 and 4 both expect "ticket_fare". MainFragment's branch for position 4 opens
        // HttpSmsFragment without touching selectedService, so it keeps the value left by position
        // 3.
        String[] services = {"seat_availability", "ship_schedule", "ship_fare", "ticket_fare", "ticket_fare", "ship_schedule"};
        for (int i = 0; i < screens.length; i++) {
            // The grid is looked up again on each pass, because Back re-creates MainFragment's
            // view and a grid found earlier would belong to the old view.
            GridView grid = activity.findViewById(R.id.grid);
            // Passing i as both position and id reaches MainFragment.onItemClick with that
            // position.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Screen.settle();
            assertEquals(screens[i], Screen.shown(activity).getClass());
            assertEquals(services[i], activity.viewModel.getSelectedService().getValue());
            activity.onBackPressed();
            Screen.settle();
        }
    }
}
