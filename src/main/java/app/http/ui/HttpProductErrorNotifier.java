/*
 * Runnable that ProductLoadTask posts when its request throws; it shows message 193 as a short
 * toast on the owning fragment's activity.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class HttpProductErrorNotifier implements Runnable {
    public final HttpProductFragment.ProductLoadTask task;

    public HttpProductErrorNotifier(HttpProductFragment.ProductLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(193, task.getFragment().getActivity(), Toast.LENGTH_SHORT);
    }
}
