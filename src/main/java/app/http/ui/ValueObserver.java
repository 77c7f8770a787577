/*
 * Observer that copies three view-model values into public fields of a ProductListFragment
 * whenever the observed LiveData changes.
 */
package app.http.ui;

import androidx.lifecycle.Observer;

/**
 * On any change, reloads source, destination and category from the fragment's view model.
 */
public class ValueObserver implements Observer {
    public final ProductListFragment target;

    public ValueObserver(ProductListFragment target) {
        this.target = target;
    }

    @Override
    public void onChanged(final Object o) {
        CharSequence charSequence = (CharSequence) o;
        // The observed value itself is not used; all three values are re-read, and each getValue()
        // must be non-null or toString throws.
        target.selectedSource = ProductListFragment.getViewModel(target).getSourceName().getValue().toString();
        target.selectedDestination = ProductListFragment.getViewModel(target).getDestinationName().getValue().toString();
        target.selectedCategoryCode = ProductListFragment.getViewModel(target).getCategory().getValue().toString();
    }
}
