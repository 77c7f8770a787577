/*
 * Offers one spinner of ships and, when the button is tapped, replaces the container with
 * HttpProductFragment. That fragment reads the choice from the activity-scoped SearchViewModel.
 * The view model is fetched before the listener is attached, since the first selection already
 * writes three values through it.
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
 * Chooses a ship, or one of the lists of several ships (positions 0, 9 and 10), for
 * HttpProductFragment: voyageName is the shown name, voyageDate the ship's URL parameter (its
 * name) and voyageId the position.
 */
public class ShipScheduleFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    public CustomSpinner ship;
    public SearchViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ship_schedule, container, false);
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        ship = view.findViewById(R.id.ship);
        ship.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.ship_list, android.R.layout.simple_spinner_item));
        ship.setOnItemSelectedListener(this);
        // CustomSpinner reports the first item to the listener.
        ship.setSelection(0);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the same array that fills the spinner, so position and shown entry always match.
        // Reordering R.array.ship_list changes both the names stored and the positions written to
        // voyageId.
        String name = getResources().getStringArray(R.array.ship_list)[position];
        viewModel.setVoyageName(name);
        viewModel.setVoyageDate(name);
        viewModel.setVoyageId(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // Creates a fresh fragment on each tap with no arguments; it relies on the values the
        // listener has already put in the view model.
        HttpProductFragment productFragment = new HttpProductFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, productFragment, productFragment.getTag());
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
