/*
 * Shows message 266 as a short toast on the owning task's activity; onPostExecute posts it when
 * reading the result array throws a JSONException.
 */
package app.http.ui;

import android.widget.Toast;

import app.messages.Messages;

public class NoDataToastRunnable implements Runnable {
    public final ShipDetailFragment.ShipDetailFetchTask owner;

    public NoDataToastRunnable(ShipDetailFragment.ShipDetailFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Messages.show(266, owner.fragment.getActivity(), Toast.LENGTH_SHORT);
    }
}
