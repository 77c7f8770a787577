/*
 * Shows message 265 as a short toast on the owning fetch task's activity; onPostExecute posts it
 * for null, empty, marker, matching or unparseable responses.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class ErrorToastRunnable implements Runnable {
    public final ShipDetailFragment.ShipDetailFetchTask owner;

    public ErrorToastRunnable(ShipDetailFragment.ShipDetailFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Messages.show(265, owner.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
