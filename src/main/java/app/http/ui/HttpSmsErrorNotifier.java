/*
 * Runnable that SmsLoadTask posts when its request throws; it shows message 244 as a short toast
 * on the fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpSmsErrorNotifier implements Runnable {
    public final HttpSmsFragment.SmsLoadTask task;

    public HttpSmsErrorNotifier(HttpSmsFragment.SmsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(244, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
