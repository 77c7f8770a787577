package app.http.ui;

/**
 * Re-reads region and month from the view model on each change. It does not start a new load.
 */
public class SummaryObserver implements a.l.q { // UI thread
    public final ProductDetailFragment fragment;

    @Override
    public void a(Object txt){
        fragment.selectedRegion=fragment.getViewModel(fragment).getSourceName().a().toString();
        fragment.selectedMonth=fragment.getViewModel(fragment).getDestinationName().a().toString();

    }

    public SummaryObserver(ProductDetailFragment fragment) {
        this.fragment = fragment;

    }
}
