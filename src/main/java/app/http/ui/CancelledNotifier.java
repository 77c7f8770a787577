/*
 * Runnable that shows message 82 from Messages as a short toast in the activity of the product
 * load task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class CancelledNotifier implements Runnable { // UI thread
    public final ProductListFragment.ProductLoadTask task;

    @Override
    public void run() {
        Messages.show(82, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }

    public CancelledNotifier(ProductListFragment.ProductLoadTask task) {
        this.task = task;
    }
}
