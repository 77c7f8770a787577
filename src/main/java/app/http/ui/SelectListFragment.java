/*
 * Lets the user pick a route and a class from three CustomSpinners and hands the result to the
 * next screen through the activity's SearchViewModel. onItemSelected maps each spinner position
 * through parallel string arrays into the view model. onClick reads selectedService, which is set
 * elsewhere, to pick the next fragment, then replaces the container with it.
 */
package app.http.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProviders;

import com.galsavik.nic.lakship.CustomSpinner;
import com.galsavik.nic.lakship.R;

/**
 * Chooses source, destination and class. The codes go to sourceName, destinationName and category,
 * the shown port names to destinationCode and destinationId; the button then opens the service
 * named by selectedService.
 */
public class SelectListFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    public CustomSpinner source;
    public CustomSpinner destination;
    public CustomSpinner shipClass;
    public SearchViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_list, container, false);
        // Must run before the spinner calls below, because each of them selects item 0 and
        // onItemSelected then writes through viewModel at once.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        source = spinner(view, R.id.source, R.array.spinner_items);
        destination = spinner(view, R.id.destination, R.array.spinner_items);
        // FareListFragment hides this spinner after super.onCreateView returns, but by then its
        // first selection has already stored the first class code in category.
        shipClass = spinner(view, R.id.ship_class, R.array.category_values);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    /**
     * Fills the spinner and selects its first item, which CustomSpinner reports to the listener.
     */
    public CustomSpinner spinner(View view, int id, int items) {
        CustomSpinner spinner = view.findViewById(id);
        spinner.setAdapter(ArrayAdapter.createFromResource(getActivity(), items, android.R.layout.simple_spinner_item));
        spinner.setOnItemSelectedListener(this);
        spinner.setSelection(0);
        return spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both arrays are indexed by the same position, so they must keep the same order and
        // length. For example, position 1 stores the second code and the second shown name.
        String[] names = getResources().getStringArray(R.array.spinner_items);
        String[] codes = getResources().getStringArray(R.array.spinner_values);
        // Source and destination share one array pair, so the spinner is told apart by reference.
        // Any other parent, which here can only be shipClass, is treated as the class spinner.
        if (parent == source) {
            viewModel.setSourceName(codes[position]);
            viewModel.setDestinationCode(names[position]);
        } else if (parent == destination) {
            viewModel.setDestinationName(codes[position]);
            viewModel.setDestinationId(names[position]);
        } else {
            // Shown classes come from R.array.category_values and the stored codes from
            // R.array.category_codes, matched by position.
            viewModel.setCategory(getResources().getStringArray(R.array.category_codes)[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        Fragment next;
        switch (viewModel.getSelectedService().getValue()) {
            case "ship_schedule":
                next = new ScheduleFragment();
                break;
            case "seat_availability":
                next = new ProductListFragment();
                break;
            default:
                next = new ProductDetailFragment();
                break;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment not yet added has a null tag, so the replacement is committed without a tag.
        transaction.replace(R.id.fragment_container, next, next.getTag());
        // Puts this screen on the back stack, so Back returns to it.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
