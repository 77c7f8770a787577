package com.galsavik.nic.lakship;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's program (not a test): starts the replacement server, runs MainActivity under
 * Robolectric, its host here, and prints what the screen shows: the toolbar, the home grid and the
 * drawer, then the ship schedule from Kochi to Kavaratti as the server computed it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(AppLauncher.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void show() throws Exception {
        MainActivity activity = Screen.start();
        System.out.println("Toolbar: " + activity.getActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Home grid: " + ((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText());
        }
        ViewGroup navigationView = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < navigationView.getChildCount(); i++) {
            System.out.println("Drawer: " + ((TextView) navigationView.getChildAt(i)).getText());
        }
        Screen.openDrawerEntry(activity, R.id.nav_schedule);
        ((Spinner) activity.findViewById(R.id.destination)).setSelection(1);
        Screen.settle();
        Screen.tap(activity.findViewById(R.id.submit));
        System.out.println(Screen.text(activity, R.id.heading));
        for (Object row : Screen.rows(activity)) {
            System.out.println("  " + row);
        }
    }
}
