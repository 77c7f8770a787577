/*
 * Runnable that shows message 115 from Messages as a short toast in the activity of the detail
 * load task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class LoadStartNotifier implements Runnable { // UI thread
    public final ProductDetailFragment.DetailLoadTask task;

    public LoadStartNotifier(ProductDetailFragment.DetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(115, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
