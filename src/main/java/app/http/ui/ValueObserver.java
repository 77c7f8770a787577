package app.http.ui;

/**
 * On any change, reloads region, month and category from the fragment's view model.
 */
public class ValueObserver implements a.l.q {
    public final ProductListFragment target;

    public ValueObserver(ProductListFragment target) {
        this.target = target;
    }

    @Override
    public void a(final Object o) {
        // The cast throws ClassCastException for a non-CharSequence value; the value itself is
        // never used.
        CharSequence charSequence = (CharSequence) o;
        target.selectedRegion = ProductListFragment.getViewModel(target).getSourceName().a().toString();
        target.selectedMonth = ProductListFragment.getViewModel(target).getDestinationName().a().toString();
        target.selectedCategoryCode = ProductListFragment.getViewModel(target).getCategory().a().toString();
    }
}
