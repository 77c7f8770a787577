package app.http.ui;

import androidx.lifecycle.Observer;

/**
 * Re-reads source and destination from the view model on each change. It does not start a new load.
 */
public class SummaryObserver implements Observer { // UI thread
    public final ProductDetailFragment fragment;

    @Override
    public void onChanged(Object txt){
        fragment.selectedSource=fragment.getViewModel(fragment).getSourceName().getValue().toString();
        fragment.selectedDestination=fragment.getViewModel(fragment).getDestinationName().getValue().toString();

    }

    public SummaryObserver(ProductDetailFragment fragment) {
        this.fragment = fragment;

    }
}
