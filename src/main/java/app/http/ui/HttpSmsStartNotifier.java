/*
 * Runnable that SmsLoadTask.onPreExecute posts; it shows message 243 as a short toast on the
 * fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpSmsStartNotifier implements Runnable {
    public final HttpSmsFragment.SmsLoadTask task;

    public HttpSmsStartNotifier(HttpSmsFragment.SmsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(243, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
