/*
 * Hosts a navigation drawer and a single fragment container. onCreate binds the activity-scoped
 * SearchViewModel, wires the toolbar toggle to the drawer and puts a MainFragment in the
 * container. Each drawer item then stores a service name in the view model and swaps in a new
 * fragment on the back stack, so Back returns to the previous screen. Back closes an open drawer
 * before it pops fragments or leaves the activity.
 */
package com.galsavik.nic.lakship;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.drawerlayout.widget.DrawerLayout;

import app.http.ui.FareListFragment;
import app.http.ui.MainFragment;
import app.http.ui.SearchViewModel;
import app.http.ui.SelectListFragment;
import app.http.ui.ShipScheduleFragment;
import app.http.ui.TicketSearchFragment;

import com.google.android.material.navigation.NavigationView;

/**
 * Kept in a field so that item selection and Back can close the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    public DrawerLayout drawerLayout;
    /**
     * The same instance that fragments get through ViewModelProviders.of with this activity.
     */
    public SearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        // create ViewModel
        this.viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, and the drawer toggle draws its indicator into it.
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_main);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Item clicks are handled by this activity in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open , R.string.navigation_drawer_close);

        // Registered as a drawer listener so the arrow icon follows the drawer as it slides.
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the toggle indicator with the drawer state
        drawerToggle.setPosition(drawerToggle.drawerLayout.isDrawerOpen(Gravity.START) ? 1.0F : 0.0F);
        // The icon is updated only when drawerIndicatorEnabled is set. The warning is logged at most
        // once per toggle, because warnedForDisplayHomeAsUp is set right after it.
        if (drawerToggle.drawerIndicatorEnabled)
        {
            DrawerArrowDrawable arrowDrawable = drawerToggle.arrowDrawable;
            // An open drawer is described with the close text and a closed one with the open text,
            // matching what a tap would do.
            int contentDescription = drawerToggle.drawerLayout.isDrawerOpen(Gravity.START) ? drawerToggle.closeDrawerContentDescRes : drawerToggle.openDrawerContentDescRes;
            if (!drawerToggle.warnedForDisplayHomeAsUp && !drawerToggle.toolbarDelegate.isNavigationVisible())
            {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.warnedForDisplayHomeAsUp = true;
            }
            // Installs the arrow as the toolbar's navigation icon, together with the description
            // chosen above.
            drawerToggle.toolbarDelegate.setActionBarUpIndicator(arrowDrawable, contentDescription);
        }

        // Open the first fragment
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        // Unlike the menu transactions, this one is not added to the back stack.
        MainFragment mainFragment = new MainFragment();
        // Runs on every onCreate, including recreation with saved state, so the container always
        // starts from a new MainFragment.
        transaction.replace(R.id.fragment_container, mainFragment, null);
        transaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        // Each case stores the service name before committing, so the shared view model already
        // holds it by the time the new fragment's views are built.
        switch (menuItem.getItemId())
        {
            // Both schedule items store the same service name but open different fragments.
            case R.id.nav_detail_schedule:
                this.viewModel.setSelectedService("ship_schedule");
                final ShipScheduleFragment detailScheduleFragment = new ShipScheduleFragment();
                FragmentTransaction detailScheduleTransaction = getFragmentManager().beginTransaction();
                detailScheduleTransaction.replace(R.id.fragment_container, detailScheduleFragment, null);
                detailScheduleTransaction.addToBackStack(null);
                detailScheduleTransaction.commit();
                break;
            case R.id.nav_schedule:
                this.viewModel.setSelectedService("ship_schedule");
                final SelectListFragment scheduleFragment = new SelectListFragment();
                FragmentTransaction scheduleTransaction = getFragmentManager().beginTransaction();
                scheduleTransaction.replace(R.id.fragment_container, scheduleFragment, null);
                scheduleTransaction.addToBackStack(null);
                scheduleTransaction.commit();
                break;
            // Uses the same fragment class as nav_schedule; only the service name stored in the
            // view model differs.
            case R.id.nav_seat_availability:
                this.viewModel.setSelectedService("seat_availability");
                final SelectListFragment seatAvailabilityFragment = new SelectListFragment();
                FragmentTransaction seatAvailabilityTransaction = getFragmentManager().beginTransaction();
                seatAvailabilityTransaction.replace(R.id.fragment_container, seatAvailabilityFragment, null);
                seatAvailabilityTransaction.addToBackStack(null);
                seatAvailabilityTransaction.commit();
                break;
            case R.id.nav_fare:
                this.viewModel.setSelectedService("ship_fare");
                final FareListFragment fareListFragment = new FareListFragment();
                FragmentTransaction fareTransaction = getFragmentManager().beginTransaction();
                fareTransaction.replace(R.id.fragment_container, fareListFragment, null);
                fareTransaction.addToBackStack(null);
                fareTransaction.commit();
                break;
            case R.id.nav_status:
                // This item opens the ticket search screen, and the service name it stores differs
                // from the one for the fare list.
                this.viewModel.setSelectedService("ticket_fare");
                final TicketSearchFragment ticketSearchFragment = new TicketSearchFragment();
                FragmentTransaction ticketSearchTransaction = getFragmentManager().beginTransaction();
                ticketSearchTransaction.replace(R.id.fragment_container, ticketSearchFragment, null);
                ticketSearchTransaction.addToBackStack(null);
                ticketSearchTransaction.commit();
                break;
            default:
                // Unknown items are reported as handled, but the drawer stays open and the screen
                // does not change.
                return true;
        }

        // Reached only after a fragment swap.
        drawerLayout.closeDrawers();

        // Returning true shows the tapped item as selected in the NavigationView.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer takes the Back press, so a fragment is popped only once the drawer is
        // closed.
        if(drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else
        {
            // With the drawer closed, the default handling pops the last transaction added with
            // addToBackStack, or leaves the activity when none is left.
            super.onBackPressed();
        }
    }
}
