package app.http.ui;

import static app.textdata.PackedStringTable.decode;

/**
 * On every change it rereads the ticket number from the view model and ignores the value passed
 * in.
 */
public class ResultObserver implements a.l.q {
    public final ShipDetailFragment owner;

    public ResultObserver(ShipDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object newName) {

        owner.ticketNumber = (String) ShipDetailFragment.getViewModel(owner).getTicketNumber().a();
        System.out.println(decode(263) + owner.ticketNumber);
    }
}
