/*
 * Runnable that shows message 159 from Messages as a short toast in the activity of the ticket
 * fetch task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class DetailStartNotifier implements Runnable {
    public final TicketStatusFragment.TicketFetchTask task;

    @Override
    public void run() {
        Messages.show(159, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }

    public DetailStartNotifier(TicketStatusFragment.TicketFetchTask task) {
        this.task = task;
    }
}
