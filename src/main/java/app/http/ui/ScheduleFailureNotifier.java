/*
 * Runnable that shows message 42 as a short toast on the activity of the fragment that owns the
 * given FetchTask.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class ScheduleFailureNotifier implements Runnable {
    public final ScheduleFragment.FetchTask task;

    public ScheduleFailureNotifier(ScheduleFragment.FetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(42, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
