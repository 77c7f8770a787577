package com.galsavik.nic.lakship;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import server.ShipServer;

/**
 * Drives MainActivity as a user would, for the tests and the launcher: the replacement server
 * runs in-process, and the screens' AsyncTasks run on threads that settle() waits for.
 */
public class Screen {
    public static final ExecutorService background = Executors.newCachedThreadPool();
    public static final List<Future<?>> tasks = new ArrayList<>();
    /** The server that answerWith started in place of the ship server, if any. */
    public static HttpServer answering;
    public static ActivityController<MainActivity> controller;

    public static MainActivity start() throws Exception {
        if (answering != null) answering.stop(0);
        answering = null;
        ShipServer.start();
        ShadowPausedAsyncTask.overrideExecutor(task -> tasks.add(background.submit(task)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Stops the ship server and answers every request with this body instead, until the next start(). */
    public static void answerWith(String body) throws Exception {
        ShipServer.stop();
        answering = HttpServer.create(new InetSocketAddress("localhost", ShipServer.PORT), 0);
        answering.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        answering.start();
    }

    /** Waits for the started tasks, then runs what they posted to the main thread. */
    public static void settle() throws Exception {
        shadowOf(getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            tasks.remove(0).get(20, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps the drawer entry of this menu item, as the navigation view lists it. */
    public static void openDrawerEntry(MainActivity activity, int itemId) throws Exception {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        CharSequence title = navigationView.getMenu().findItem(itemId).getTitle();
        for (int i = 0; i < navigationView.getChildCount(); i++) {
            TextView entry = (TextView) navigationView.getChildAt(i);
            if (entry.getText().equals(title)) entry.performClick();
        }
        settle();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    /** Chooses the item at this position of a spinner of the shown screen. */
    public static void choose(MainActivity activity, int spinnerId, int position) throws Exception {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    public static TextView cell(MainActivity activity, int row, int column) {
        TableLayout table = shown(activity).getView().findViewById(R.id.tableLayoutProduct);
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    /** The texts of the shown table, a list per row. */
    public static List<List<String>> rows(MainActivity activity) {
        TableLayout table = shown(activity).getView().findViewById(R.id.tableLayoutProduct);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            for (int j = 0; j < ((TableRow) table.getChildAt(i)).getChildCount(); j++) {
                cells.add(cell(activity, i, j).getText().toString().trim());
            }
            rows.add(cells);
        }
        return rows;
    }
}
