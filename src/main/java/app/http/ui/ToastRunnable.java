/*
 * Runnable that shows message 81 as a short toast in the activity of the given task's fragment;
 * that activity is read only when the runnable runs.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class ToastRunnable implements Runnable
{
    public final ProductListFragment.ProductLoadTask task;

    public ToastRunnable(ProductListFragment.ProductLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Messages.show(81, this.task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
