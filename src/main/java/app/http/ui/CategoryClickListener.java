/*
 * Click handler for one voyage's price cell: it stores that voyage's values in the shared view
 * model, then replaces the current screen with a new TicketStatusFragment.
 */
package app.http.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.galsavik.nic.lakship.R;

public class CategoryClickListener implements View.OnClickListener { // UI thread
    public final ProductDetailFragment.DetailLoadTask outerTask;
    public final String[] codes;
    public final int index;
    public final String[] names;

    public CategoryClickListener(ProductDetailFragment.DetailLoadTask task, String[] codes, int index, String[] names) {

        this.outerTask = task;
        this.codes = codes;
        this.index = index;
        this.names = names;
    }

    @Override
    public void onClick(View v) {
        SearchViewModel vm = ProductDetailFragment.getViewModel(outerTask.fragment);
        // codes[index] becomes the seat value and names[index] the code value, the pairing
        // DetailSummaryObserver reads back; both are set before the transaction so the new
        // fragment can find them.
        vm.setVoyageSeat(this.codes[this.index]);
        vm.setVoyageCode(this.names[this.index]);
        Fragment ticketStatusFragment = new TicketStatusFragment();
        FragmentTransaction transaction = outerTask.fragment.getFragmentManager().beginTransaction();
        // Puts TicketStatusFragment into fragment_container using the fragment's own
        // fragment manager.
        transaction.replace(R.id.fragment_container, ticketStatusFragment, ticketStatusFragment.getTag());
        // Back then removes TicketStatusFragment and restores the fragment it replaced.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
