/*
 * Runnable that shows message 161 from Messages as a short toast in the activity of the ticket
 * fetch task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class DetailFailureNotifier implements Runnable {
    public final TicketStatusFragment.TicketFetchTask task;

    @Override
    public void run() {
        Messages.show(161, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }

    public DetailFailureNotifier(TicketStatusFragment.TicketFetchTask task) {
        this.task = task;
    }
}
