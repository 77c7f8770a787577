/*
 * Shows message 264 as a short toast on the fetch task's fragment activity;
 * ShipDetailFetchTask.onCancelled posts it through runOnUiThread.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class CancelToastRunnable implements Runnable {
    public final ShipDetailFragment.ShipDetailFetchTask owner;

    public CancelToastRunnable(ShipDetailFragment.ShipDetailFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Messages.show(264, owner.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
