/*
 * On each change it copies the view model's seat and code values into the ticket fragment's
 * ticketNumber and sourceCode; both must already be set, since toString is called on each.
 */
package app.http.ui;

import androidx.lifecycle.Observer;

public class DetailSummaryObserver implements Observer { // UI thread
    public final TicketStatusFragment fragment;

    @Override
    public void onChanged(Object txt){
        fragment.ticketNumber=fragment.getViewModel(fragment).getVoyageSeat().getValue().toString();
        fragment.sourceCode=fragment.getViewModel(fragment).getVoyageCode().getValue().toString();

    }

    public DetailSummaryObserver(TicketStatusFragment fragment) {
        this.fragment = fragment;

    }
}
