/*
 * Copies the shared view model's ticket number into ShipDetailFragment.ticketNumber and logs it
 * each time the observed source name changes; the changed value itself is ignored.
 */
package app.http.ui;

import static app.textdata.PackedStringTable.decode;

import androidx.lifecycle.Observer;

public class ResultObserver implements Observer {
    public final ShipDetailFragment owner;

    public ResultObserver(ShipDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newName) {

        owner.ticketNumber = ShipDetailFragment.getViewModel(owner).getTicketNumber().getValue();
        System.out.println(decode(263) + owner.ticketNumber);
    }
}
