/*
 * Runnable that shows message 116 from Messages as a short toast in the activity of the detail
 * load task it holds.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class LoadEndNotifier implements Runnable { // UI thread
    public final ProductDetailFragment.DetailLoadTask task;

    @Override
    public void run() {
        Messages.show(116, task.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
    public  LoadEndNotifier(ProductDetailFragment.DetailLoadTask task){this.task=task;}
}
