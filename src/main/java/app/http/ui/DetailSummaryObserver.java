package app.http.ui;

/**
 * Copies seat and code from the view model on each change. It does not start a fetch.
 */
public class DetailSummaryObserver implements a.l.q { // UI thread
    public final TicketStatusFragment fragment;

    @Override
    public void a(Object txt){
        fragment.ticketNumber=fragment.getViewModel(fragment).getVoyageSeat().a().toString();
        fragment.sourceCode=fragment.getViewModel(fragment).getVoyageCode().a().toString();

    }

    public DetailSummaryObserver(TicketStatusFragment fragment) {
        this.fragment = fragment;

    }
}
