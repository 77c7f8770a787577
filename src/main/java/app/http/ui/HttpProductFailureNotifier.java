/*
 * Runnable that ProductLoadTask.onPostExecute posts for an unusable reply; it shows message 195 as
 * a short toast on the fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpProductFailureNotifier implements Runnable {
    public final HttpProductFragment.ProductLoadTask task;

    public HttpProductFailureNotifier(HttpProductFragment.ProductLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(195, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
