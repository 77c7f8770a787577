/*
 * Runnable that SmsLoadTask.onCancelled posts to the UI thread; it shows message 245 as a short
 * toast on the fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpSmsCancelNotifier implements Runnable {
    public final HttpSmsFragment.SmsLoadTask task;

    public HttpSmsCancelNotifier(HttpSmsFragment.SmsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(245, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
