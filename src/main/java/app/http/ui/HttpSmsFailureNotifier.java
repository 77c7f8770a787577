/*
 * Runnable that SmsLoadTask.onPostExecute posts for an unusable reply; it shows message 246 as a
 * short toast on the fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpSmsFailureNotifier implements Runnable {
    public final HttpSmsFragment.SmsLoadTask task;

    public HttpSmsFailureNotifier(HttpSmsFragment.SmsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(246, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
