/*
 * Runnable that shows message 160 from Messages as a short toast in the activity of the ticket
 * fetch task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class DetailCancelNotifier implements Runnable {
    public final TicketStatusFragment.TicketFetchTask task;

    public DetailCancelNotifier(TicketStatusFragment.TicketFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(160, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
