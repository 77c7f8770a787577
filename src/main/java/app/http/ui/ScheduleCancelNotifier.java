/*
 * Runnable that shows message 41 as a short toast on the activity of the fragment that owns the
 * given FetchTask.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class ScheduleCancelNotifier implements Runnable {
    public final ScheduleFragment.FetchTask task;

    public ScheduleCancelNotifier(ScheduleFragment.FetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(41, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
