/*
 * Runnable that shows message 83 from Messages as a short toast in the activity of the product
 * load task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class FailureNotifier implements Runnable { // UI thread
    public final ProductListFragment.ProductLoadTask task;

    @Override
    public void run() {
        Messages.show(83, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }

    public FailureNotifier(ProductListFragment.ProductLoadTask task) {
        this.task = task;
    }
}
