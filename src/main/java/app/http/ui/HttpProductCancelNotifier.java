/*
 * Runnable that ProductLoadTask.onCancelled posts to the UI thread; it shows message 194 as a
 * short toast on the owning fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpProductCancelNotifier implements Runnable {
    public final HttpProductFragment.ProductLoadTask task;

    public HttpProductCancelNotifier(HttpProductFragment.ProductLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(194, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
